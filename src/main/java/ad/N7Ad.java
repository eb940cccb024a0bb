/*
 * Static bridge between the JavaScript side and the ad code. vinit builds an AdMob around the
 * shared callback object, and each public static method then forwards to it. Every method does
 * nothing while __interface is still null, so vinit must run before any call has an effect. Ad
 * events come back through _cb_, which logs each one and passes it to SDKWrapper.n7calltojs under
 * the names n7ads.onstart, n7ads.onfinish, n7ads.onerror and n7ads.onclick.
 */
package ad;

import ad.intf.AdMob;
import ad.intf.n7ad_callback;
import ad.intf.n7ad_interface;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;

public class N7Ad{
    private static final boolean _OPEN_ = false;
    private static n7ad_interface __interface;
    public static void vinit(Context context){
        __interface = new AdMob(context, _cb_);
    }
    /**
     * Handed to the AdMob built in vinit; each handler passes its string argument on unchanged.
     */
    private static n7ad_callback _cb_ = new n7ad_callback() {
        @Override
        public void adsStart(String a) {
            SDKWrapper.n7jlog("ads_start:"+a);
            SDKWrapper.n7calltojs("n7ads.onstart",a);
        }

        @Override
        public void adsFinish(String type) {
            SDKWrapper.n7jlog("ads_finish:"+type);
            SDKWrapper.n7calltojs("n7ads.onfinish",type);
        }

        @Override
        public void adsError(String err) {
            SDKWrapper.n7jlog("ads_error:"+err);
            SDKWrapper.n7calltojs("n7ads.onerror",err);
        }

        @Override
        public void adsClick(String a) {
            SDKWrapper.n7jlog("ads_click:"+a);
            SDKWrapper.n7calltojs("n7ads.onclick",a);
        }
    };
    public static void onResume(){
        if(__interface!=null)
            __interface.onResume();
    }
    public static void onPause(){
        if(__interface!=null)
            __interface.onPause();
    }
    public static void onDestroy(){
        if(__interface!=null)
            __interface.onDestroy();
    }
    public static void canAdVideo(){
        if(__interface!=null)
            __interface.canAdVideo();
    }
    /**
     * Only the exact string "1" shows the banner; any other value, null included, hides it,
     * because "1".equals(null) is false.
     */
    public static void shBanners(String flag){
        if(__interface!=null)
            __interface.shBanners("1".equals(flag));
    }
    public static void centerBanner(String nullval){
        if(__interface!=null)
            __interface.centerBanner(nullval);
    }
    public static void mainshowed(String param){
        if (__interface != null)__interface.onMainShowed();
    }
    /**
     * Unlike the other forwarders, this one posts the call to the app activity's UI thread, so it
     * returns before the ad is shown; rt is final so the Runnable can capture it.
     */
    public static void showRewardAd(final String rt){
        if (__interface != null){
            SDKWrapper.getAppActivity().runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    __interface.showRewardAd(rt);
                }
            });
        }
    }
    public static void showIntersitialAd(String value){
        if(__interface!=null)
            __interface.showIntersitialAd(value);
    }
}

/*
 * Wraps the Google Mobile Ads SDK for one Activity. The constructor checks Google Play services
 * and, only if they are available, starts loading a rewarded ad and builds a hidden banner on top
 * of the activity's content. When the check fails, both ad fields stay null, so banner and
 * lifecycle calls do nothing and showRewardAd reports "not loaded". Rewarded ads are used once
 * each: a shown ad is dropped and a new one is loaded when it closes or fails to show, while
 * earned rewards and errors go back through the n7ad_callback.
 */
package ad.intf;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.note7g.townftpz.gp.R;

import org.cocos2dx.javascript.SDKWrapper;

public class AdMob implements n7ad_interface {
    private Context context;
    private n7ad_callback callback;
    /**
     * Used both as the banner's ad size height and, tripled, as the banner's offset from the
     * bottom of the screen in loadBannerAd.
     */
    private int BANNER_HEIGHT = 50;
    /**
     * Static and true here, so both ad units use the fixed IDs written in the load methods; when
     * false, the rewarded unit reads R.string.admob_rewarded_id and the banner uses
     * admob_banner_id.
     */
    private static boolean istest = true;
    private String admob_banner_id;
    private String admob_rewarded_id;
    private AdView mAdView;
    private RewardedAd mRewardedAd;
    /**
     * context must be an Activity, because the banner setup and showRewardAd cast it to one.
     */
    public AdMob(Context context,n7ad_callback call){
        this.context=context;
        this.callback=call;
        _msg_("inited istest:"+istest);
        // Returning here skips both loads, which leaves mAdView and mRewardedAd null for the null
        // checks in the other methods.
        if(!isGooglePlayServicesAvailable(context)){
            _msg_("error:googleplay services available false");
            return;
        }
        loadRewardedVideoAd();
        loadBannerAd();
    }
    private void _msg_(String str){SDKWrapper.n7jlog("admob:"+str);}
    private boolean isGooglePlayServicesAvailable(Context context){
        GoogleApiAvailability gapi = GoogleApiAvailability.getInstance();
        int res = gapi.isGooglePlayServicesAvailable(context);
        return res == ConnectionResult.SUCCESS;
    }
    /**
     * Builds the banner, starts its load, then places it hidden near the bottom of the screen,
     * above the activity's existing content.
     */
    private void loadBannerAd(){
        mAdView = new AdView(context);
        mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, BANNER_HEIGHT));
        String adMobId = admob_banner_id;
        if(istest) adMobId = "ca-app-pub-3940256099942544/6300978111";
        mAdView.setAdUnitId(adMobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                _msg_("banner onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
                _msg_("banner onAdFailedToLoad:"+errorCode);
            }
            @Override
            public void onAdOpened(){
                _msg_("banner onAdOpened");
            }
            @Override
            public void onAdClicked(){
                _msg_("banner onAdClicked");
            }
            @Override
            public void onAdLeftApplication(){
                _msg_("banner onAdLeftApplication");
            }
            @Override
            public void onAdClosed(){
                _msg_("banner onAdClosed");
            }
        });
        RelativeLayout.LayoutParams adParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        Activity activity=(Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        // For a screen 1920 pixels high, the banner's top sits at 1920 - 50*3 = 1770 pixels.
        height = height - BANNER_HEIGHT*3;
        mAdView.setY(height);
        // Stays hidden until shBanners(true) makes it visible.
        mAdView.setVisibility(View.GONE);
        activity.addContentView(mAdView,adParams);
    }
    /**
     * Each call replaces mRewardedAd with a new instance. Until that instance has loaded, isLoaded
     * is false and showRewardAd answers "not loaded". Load results are only logged.
     */
    private void loadRewardedVideoAd() {
        String adMobId="ca-app-pub-3940256099942544/5224354917";
        if(!istest)adMobId=context.getResources().getString(R.string.admob_rewarded_id);
        _msg_("loadRewardedVideoAd:"+adMobId);
        mRewardedAd = new RewardedAd(context,adMobId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                _msg_("onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
                _msg_("onRewardedVideoAdFailedToLoad:"+adError.getMessage());
            }
        };
        mRewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }
    public int[] canAdVideo(){
        return null;
    }
    /**
     * N7Ad passes true here only for the string "1"; if the banner was never built, the call only
     * logs.
     */
    public void shBanners(boolean flag){
        _msg_("showBanners:"+flag);
        if(mAdView!=null)
            mAdView.setVisibility(flag ? View.VISIBLE:View.GONE);
    }
    public void centerBanner(String flag){}
    public void showIntersitialAd(String value){
        _msg_("showIntersitialAd");
    }
    public void showRewardAd(String rewardType){
        _msg_("showRewardAd");
        // Both checks are needed: the field is null after a show or a failed Play services check,
        // and a new instance is not loaded until its load finishes.
        if (mRewardedAd != null && mRewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    _msg_("onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    _msg_("onRewardedVideoAdClosed");
                    // A fresh ad is loaded after a show, here or when the show fails.
                    loadRewardedVideoAd();
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // User earned reward.
                    _msg_("onRewardedVideoCompleted");
                    // Always reported as "0"; N7Ad passes it to JavaScript as n7ads.onfinish.
                    callback.adsFinish("0");
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    // Ad failed to display.
                    _msg_("onRewardedVideoAdFailedToLoad:"+adError.getCode()+","+adError.getMessage());
                    // The error code is appended to the message, so code 1 gives "failed:1".
                    callback.adsError("failed:"+adError.getCode());
                    loadRewardedVideoAd();
                }
            };
            mRewardedAd.show((Activity) context, adCallback);
            // A RewardedAd instance is shown once; clearing it makes further calls report "not
            // loaded" until onRewardedAdClosed or onRewardedAdFailedToShow loads a new one.
            mRewardedAd = null;
        } else {
            // Sent both when no ad exists and while one is still loading.
            callback.adsError("not loaded");
        }
    }
    public void onMainShowed(){

    }
    /**
     * The lifecycle calls act only on the banner; the rewarded ad has no pause, resume or destroy
     * step here.
     */
    public void onPause(){
        if(mAdView!=null) mAdView.pause();
    }
    public void onDestroy(){
        if(mAdView!=null) mAdView.destroy();
    }
    public void onResume(){
        if(mAdView!=null) mAdView.resume();
    }
}

/*
 * Robolectric tests of N7Ad against the ad stubs, reading the JS calls it makes from log lines
 * under the tag JS. They cover a rewarded video finishing and the next ad loading, a show before
 * any load, a failed show, and the banner's visibility.
 */
package ad;

import static org.cocos2dx.javascript.AppActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class N7AdTest {
    private static final String JS = "Cocos2dxJavascriptJavaBridge";

    private static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void rewardedVideoFinishesAndTheNextOneLoadsAfterClose() {
        start();
        // Runs the rewarded ad load posted during setup, so the first show finds an ad loaded.
        shadowOf(Looper.getMainLooper()).idle();
        N7Ad.showRewardAd("coin");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one JS call is expected once opened, reward and closed have all run on the
        // looper.
        assertEquals(1, ShadowLog.getLogsForTag(JS).size());
        assertTrue(logged(JS, "n7ads.onfinish(\"0\")"));

        // Passes only if closing the first ad started a new load, which the idle above has
        // finished.
        N7Ad.showRewardAd("coin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag(JS).size());
        assertTrue(logged(JS, "n7ads.onfinish(\"0\")"));
    }

    @Test
    public void showBeforeTheNextLoadFinishedIsNotLoaded() {
        start();
        // With no idle in between, the startup load has not run, so both shows find no ad and N7Ad
        // reports not loaded within the call itself.
        N7Ad.showRewardAd("coin");
        N7Ad.showRewardAd("coin");
        assertTrue(logged(JS, "n7ads.onerror(\"not loaded\")"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedShowLoadsTheNextAd() {
        AppActivity app = start();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing the activity makes the stub's show fail with code 3 when the looper runs it.
        app.finish();
        N7Ad.showRewardAd("coin");
        shadowOf(Looper.getMainLooper()).idle();
        N7Ad.showRewardAd("coin");
        shadowOf(Looper.getMainLooper()).idle();
        // Two calls: failed:3 and then a second show that found an ad, so the failure itself must
        // have requested the next ad.
        assertEquals(2, ShadowLog.getLogsForTag(JS).size());
        assertTrue(logged(JS, "n7ads.onerror(\"failed:3\")"));
        assertFalse(logged(JS, "n7ads.onerror(\"not loaded\")"));
    }

    @Test
    public void bannerShowsAndHidesAndTheOtherCallsReachAdMob() {
        ViewGroup content = start().findViewById(android.R.id.content);
        // The banner is taken to be the last view added to the content frame.
        AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.GONE, banner.getVisibility());
        N7Ad.shBanners("1");
        assertEquals(View.VISIBLE, banner.getVisibility());
        N7Ad.shBanners("0");
        assertEquals(View.GONE, banner.getVisibility());
        N7Ad.showIntersitialAd("x");
        // Interstitials are checked only through the line they log under SDKWrapper.
        assertTrue(logged("SDKWrapper", "admob:showIntersitialAd"));
    }
}

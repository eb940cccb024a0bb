/*
 * Checks that starting AppActivity starts every module and that destroying it reaches JGooglePlay
 * and its billing helper. It also provides logged, which other tests use to find a whole log line
 * under a tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Matches the whole message exactly, unlike JLogTest's sent, which looks for parts of a line.
     */
    public static boolean logged(String tag, String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(line)) return true;
        }
        return false;
    }

    @Test
    public void startSetsEveryModuleGoingAndDestroyReachesThem() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(logged("TalkingData", "init td-app-id-placeholder,gpt"));
        assertTrue(logged("Firebase", "getInstance"));
        assertTrue(logged("Facebook", "newLogger"));
        assertTrue(logged("SDKWrapper", "admob:inited istest:true"));
        assertTrue(logged("SDKWrapper", "JGooglePlay:__initPay:Success"));

        // Goes through pause and stop to destroy, as on a device. IabHelper logging Disposed shows
        // that billing was released.
        app.pause().stop().destroy();
        assertTrue(logged("SDKWrapper", "JGooglePlay:onDestroy"));
        assertTrue(logged("IabHelper", "Disposed."));
    }
}

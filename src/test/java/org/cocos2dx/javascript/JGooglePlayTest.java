/*
 * Robolectric tests of JGooglePlay's sign-in and purchases against the sign-in and billing stubs.
 * Each flow opens a screen for a result. The test answers that screen through the shadow activity,
 * so the result reaches AppActivity.onActivityResult, and then reads the JS calls from the
 * bridge's log lines.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.trivialdrive.util.IabHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JGooglePlayTest {
    private AppActivity app;

    /**
     * Every message under the bridge tag in order, so tests can compare whole calls and count
     * them.
     */
    private static List<String> js() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) calls.add(item.msg);
        return calls;
    }

    /** Answers the screen that the app started for a result, as that screen would. */
    private void answer(int resultCode, Intent data) {
        // Takes the next for-result intent off Robolectric's queue, so each answer needs a screen
        // that was started.
        Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(started, resultCode, data);
    }

    @Before
    public void start() {
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void signInIsRememberedUntilSignOut() {
        JGooglePlay.login("");
        // The GoogleSignIn stub reads these extras as the signed-in account.
        answer(Activity.RESULT_OK, new Intent().putExtra("id", "42").putExtra("idToken", "tok")
                .putExtra("displayName", "Ann"));
        assertEquals(List.of("sdk_gp.logined(\"42,tok,Ann,1\")"), js());

        // The second login starts no screen and repeats the first call, so the remembered account
        // is reused.
        JGooglePlay.login("");
        assertNull(shadowOf(app).getNextStartedActivityForResult());
        assertEquals(2, js().size());
        assertEquals(js().get(0), js().get(1));

        // After logout, the next login must open the sign-in screen again.
        JGooglePlay.logout("");
        assertEquals("sdk_gp.logout(\"1\")", js().get(2));
        JGooglePlay.login("");
        assertNotNull(shadowOf(app).getNextStartedActivityForResult());
    }

    @Test
    public void signInWithoutAnAccountIsAnError() {
        JGooglePlay.login("");
        // A result with no id fails as 12501, which reaches onerror together with its status name.
        answer(Activity.RESULT_CANCELED, new Intent());
        assertEquals(List.of("sdk_gp.onerror(\"12501,SIGN_IN_CANCELLED\")"), js());
    }

    @Test
    public void unpaidPurchaseAndBadJsonReachJs() {
        // While the store is not set to pay, this purchase reaches payed with the code -2.
        JGooglePlay.pay("{\"sku\":\"coins_100\",\"attach\":\"a1\"}");
        answer(Activity.RESULT_OK, new Intent());
        assertTrue(js().get(0).startsWith("sdk_gp.payed(\"-2,"));

        // JSON without a sku is reported at once with the code -5, with no screen to answer.
        JGooglePlay.pay("{}");
        assertTrue(js().get(1).startsWith("sdk_gp.payed(\"-5,"));
    }

    @Test
    public void paidPurchaseIsConsumedThenReported() {
        // The finally resets this static flag so that later tests see unpaid purchases again.
        IabHelper.setStorePays(true);
        try {
            JGooglePlay.pay("{\"sku\":\"coins_100\",\"attach\":\"a1\"}");
            answer(Activity.RESULT_OK, new Intent());
        } finally {
            IabHelper.setStorePays(false);
        }
        assertEquals(1, js().size());
        // Exactly one call: code 0, the sku, a 36-character id of hex digits and dashes, an order
        // id starting GPA., then the attach value.
        assertTrue(js().get(0), js().get(0).matches("sdk_gp\\.payed\\(\"0,coins_100,[-0-9a-f]{36},GPA\\.\\d+,a1\"\\)"));
    }
}

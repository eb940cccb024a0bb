package log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JLogTest {
    private static final String TD = "TalkingData", GA = "Firebase", FB = "Facebook";

    /** Whether one line that the service's stand-in wrote holds every part. */
    private static boolean sent(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            // The &= keeps checking every part, so one missing part rejects this line while later
            // lines are still tried.
            for (String part : parts) all &= item.msg.contains(part);
            if (all) return true;
        }
        return false;
    }

    @Before
    public void start() {
        // Setup runs SDKWrapper.init, which calls JLog.vinit, so the loggers exist before any test
        // calls JLog.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void loginReachesEveryServiceWithItsFields() {
        // The fields are account id, name, level and server, in that order. TalkingData's setters
        // all take the account id first.
        JLog.onLogin("42!bob!7!s1");
        assertTrue(sent(TD, "setAccount 42"));
        assertTrue(sent(TD, "setAccountName 42,bob"));
        assertTrue(sent(TD, "setLevel 42,7"));
        assertTrue(sent(TD, "setGameServer 42,s1"));
        assertTrue(sent(GA, "setUserId 42"));
        // Both parts must appear on the same line, so the level has to be a parameter of the login
        // event itself.
        assertTrue(sent(GA, "logEvent login", "level=7"));
        assertTrue(sent(FB, "logEvent login", "pid=42", "level=7"));
    }

    @Test
    public void eventsCarryTheirParametersAndMalformedJsonSendsNothing() {
        JLog.onEvent("shop!{\"item\":\"sword\"}");
        assertTrue(sent(TD, "onEvent shop {item=sword}"));
        assertTrue(sent(GA, "logEvent custom_shop", "item=sword"));
        assertTrue(sent(FB, "logEvent shop", "item=sword"));

        // FristUI4 with the value 0 sends Facebook two events, loadComplete and LoginUI, each with
        // the value 1.0.
        JLog.onEvent("FristUI4!0");
        assertTrue(sent(FB, "logEvent loadComplete 1.0"));
        assertTrue(sent(FB, "logEvent LoginUI 1.0"));

        // When the second field is not valid JSON, no service gets anything, not even the event
        // name.
        JLog.onEvent("broken!{item");
        assertFalse(sent(TD, "broken"));
        assertFalse(sent(GA, "broken"));
        assertFalse(sent(FB, "broken"));
    }

    @Test
    public void chargeSuccessIsSentOnlyWithAnOrderId() {
        // The fields are order id, product, price and amount. TalkingData gets a request in USD
        // with source gp and then a success, and Firebase gets the product with .gp appended.
        JLog.onChargeSuccess("A1!gem100!0.99!100");
        assertTrue(sent(TD, "onChargeRequest A1,gem100,0.99", "USD,100.0,gp"));
        assertTrue(sent(TD, "onChargeSuccess A1"));
        assertTrue(sent(GA, "logEvent earn_virtual_currency", "currency=A1", "virtual_currency_name=gem100.gp"));
        assertTrue(sent(FB, "logEvent pay 0.99", "fb_content=gem100"));

        // An id of B is not taken as an order id, so neither TalkingData nor Facebook gets this
        // charge.
        JLog.onChargeSuccess("B!gem5!0.5!5");
        assertFalse(sent(TD, "onChargeRequest B"));
        assertFalse(sent(FB, "fb_content=gem5"));
    }

    @Test
    public void fieldsAreSplitAsEachLoggerMapsThem() {
        // The fields are added, current and reason. Firebase and Facebook split gem_daily_login
        // after gem into daily_login, while TalkingData gets the current amount 100 as a double
        // and the reason whole.
        JLog.onReward("5!100!gem_daily_login");
        assertTrue(sent(GA, "logEvent Reward", "gem_add=5", "gem_cu=100", "gem_why=daily_login"));
        assertTrue(sent(FB, "logEvent onReward", "gem_add=5", "gem_cu=100", "gem_why=daily_login"));
        assertTrue(sent(TD, "onReward 100.0,gem_daily_login"));

        // Only Firebase splits timeout_0_boss on underscores into why, add_status and goal.
        // TalkingData and Facebook keep it whole, and Facebook names the event failedstage plus
        // the mission 3.
        JLog.onMissionFailed("3!timeout_0_boss");
        assertTrue(sent(GA, "logEvent level_end", "why=timeout", "add_status=0", "goal=boss"));
        assertTrue(sent(TD, "onFailed 3,timeout_0_boss"));
        assertTrue(sent(FB, "logEvent failedstage3 1.0", "why=timeout_0_boss"));

        // Facebook splits diamond:shop at the colon into currency type and reason. Firebase and
        // TalkingData keep it whole, TalkingData with count 1 and price 20.0.
        JLog.onPurchase("diamond:shop!20");
        assertTrue(sent(FB, "logEvent onItemPurchase 1.0", "amount=20", "currency_type=diamond", "why=shop"));
        assertTrue(sent(GA, "logEvent purchase_refund", "item_id=diamond:shop", "price=20"));
        assertTrue(sent(TD, "onPurchase diamond:shop,1,20.0"));
    }

    @Test
    public void levelItemAndMissionCallsReachEveryService() {
        // Logs in first because onLevelUp's TalkingData call reuses the account id 42.
        JLog.onLogin("42!bob!7");
        JLog.onLevelUp("8");
        assertTrue(sent(TD, "setLevel 42,8"));
        assertTrue(sent(GA, "logEvent level_up", "level=8"));
        assertTrue(sent(FB, "logEvent fb_level 8.0"));

        // The fields are item, count and level, and Facebook reports the third field, 5, as why.
        JLog.onItemUse("potion!2!5");
        assertTrue(sent(TD, "onUse potion,2"));
        assertTrue(sent(GA, "logEvent custom_itemuse", "item_id=potion", "value=2", "level=5"));
        assertTrue(sent(FB, "logEvent onItemUse 1.0", "item_id=potion", "item_count=2", "why=5"));

        // Begins and then completes mission 3, which Facebook names stage3 and cplstage3.
        JLog.onMissionBegin("3");
        JLog.onMissionCompleted("3");
        assertTrue(sent(TD, "onBegin 3"));
        assertTrue(sent(TD, "onCompleted 3"));
        assertTrue(sent(GA, "logEvent level_start", "mission_id=3"));
        assertTrue(sent(GA, "logEvent level_end", "mission_id=3", "completed=1"));
        assertTrue(sent(FB, "logEvent stage3"));
        assertTrue(sent(FB, "logEvent cplstage3 1.0"));
    }
}

/*
 * Forwards game analytics callbacks to the Facebook app events logger, turning the split string
 * arrays from JLog into named events with Bundle parameters. The constructor creates the logger
 * from the given context and turns on app-event logging behaviour, so it has to run before any
 * event method. Most methods log a fixed event name, sometimes with a value to sum. Mission events
 * build the name from the mission id, and charge events are dropped unless an order id is present.
 * Each event also writes a tag line through Msg.
 */
package log;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class FBLog implements LogBase {
    /**
     * Created once in the constructor and used by every event method; context is stored but not
     * read again here.
     */
    private AppEventsLogger logger;
    private Context context;

    public FBLog(Context context) {
        this.context = context;
        logger = AppEventsLogger.newLogger(context);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        Msg("init");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Needs at least three entries: str[0] becomes pid and str[2] must parse as an int, or
     * parseInt throws; str[1] is not sent.
     */
    @Override
    public void onLogin(String[] str) {
        Bundle extras = new Bundle();
        extras.putString("pid", str[0]);
        extras.putInt("level", Integer.parseInt(str[2]));
        Msg("onLogin:" + str[0]);
        logger.logEvent("login", extras);

    }

    @Override
    public void onLevelUp(String level) {
        // The level number itself is passed as the value to sum of fb_level, so "12" logs fb_level
        // with 12.
        logger.logEvent("fb_level", Integer.parseInt(level));

    }

    @Override
    public void onReward(String[] str) {
        Bundle extras = new Bundle();

        String cuType = "gold";
        // str[2] may carry a currency prefix before the first underscore: "diamond_daily" gives
        // the keys diamond_add, diamond_cu and diamond_why=daily. Plain "daily", or "_daily" with
        // the underscore at index 0, keeps the gold prefix and the whole text.
        String why = str[2];
        int i = why.indexOf("_");
        if (i > 0) {
            cuType = why.substring(0, i);
            why = why.substring(i + 1);
        }
        extras.putString(cuType + "_add", str[0]);
        extras.putString(cuType + "_cu", str[1]);
        extras.putString(cuType + "_why", why);
        Msg("onReward");
        logger.logEvent("onReward", extras);
    }

    @Override
    public void onEvent(String eventId, Map<String, Object> kv) {
        Bundle extras = new Bundle();
        // Values are cast to String, which holds for maps built by JLog.onEvent since it stores
        // only strings read with getString.
        for (Map.Entry<String, Object> entry : kv.entrySet()) {
            extras.putString(entry.getKey(), (String) entry.getValue());
        }
        // Known ids are renamed and logged with a fixed value to sum, and only the two
        // rewarded-video cases carry the extras. Any other id is logged under its own name with
        // the extras.
        switch (eventId) {
            case "FristUI2":
                logger.logEvent("initializeAsync", 1);
                break;
            case "FristUI3":
                logger.logEvent("loadAssets", 1);
                break;
            case "FristUI4":
                logger.logEvent("loadComplete", 1);
                logger.logEvent("LoginUI", 1);
                break;
            case "FristUI5":
                logger.logEvent("getData", 1);
                break;
            case "FristUI6":
                logger.logEvent("getDataSuccess", 1);
                break;
            case "AD_RewardedVideo":
                logger.logEvent("ad_show_reward", 1, extras);
                break;
            case "AD_RewardedVideo_OK":
                logger.logEvent("ad_show_rewardsuccess", 4, extras);
                break;
            default:
                logger.logEvent(eventId, extras);

        }
    }

    @Override
    public void onItemUse(String[] str) {
        String item_id = str[0];
        String count = str[1];
        String level = str[2];
        Bundle extras = new Bundle();
        extras.putString("item_id", item_id);
        extras.putInt("use_num", 1);
        extras.putString("item_count", count);
        extras.putString("why", level);
        Msg("onItemUse");
        logger.logEvent("onItemUse", 1, extras);
    }

    @Override
    public void onPurchase(String[] str) {
        String why = str[0];
        int num = Integer.parseInt(str[1]);
        String cuType = "gold";
        // Splits on a colon rather than an underscore: "gem:sword" gives currency_type gem and why
        // sword. With no colon, or one at index 0, the type stays gold. str[1] must parse as an
        // int.
        int i = why.indexOf(':');
        if (i > 0) {
            cuType = why.substring(0, i);
            why = why.substring(i + 1);
        }
        Bundle extras = new Bundle();
        extras.putInt("amount", num);
        extras.putString("currency_type", cuType);
        extras.putString("why", why);
        Msg("onItemPurchase");
        logger.logEvent("onItemPurchase", 1, extras);
    }

    @Override
    public void onMissionBegin(String[] str) {
        // The mission id is folded into the event name, so "3" logs stage3; begin events carry no
        // value or parameters.
        Msg("stage" + str[0]);
        logger.logEvent("stage" + str[0]);
    }

    @Override
    public void onMissionCompleted(String[] str) {
        Msg("cplstage" + str[0]);
        logger.logEvent("cplstage" + str[0], 1);
    }

    @Override
    public void onMissionFailed(String[] str) {
        Bundle extras = new Bundle();
        // Needs a second entry for the reason, which goes into the why parameter of failedstageN.
        extras.putString("why", str[1]);
        Msg("failedstage" + str[0]);
        logger.logEvent("failedstage" + str[0], 1, extras);
    }

    @Override
    public void Msg(String str) {
        SDKWrapper.n7jlog("Burying:FBLog:" + str);
    }

    @Override
    public void onChargeSuccess(JLog.PAY_DATA data) {
        // An order id of zero or one character counts as missing, so nothing is logged for it.
        if (!data.hasOrderId()) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("fb_currency", "USD");
        extras.putString("fb_content_type", "In-game purchase");
        extras.putString("fb_content", data.sku);
        Msg("pay:" + data.sku);
        // The float price is passed as the value to sum for pay, with the currency fixed to USD in
        // the parameters.
        logger.logEvent("pay", data.price, extras);
    }
}

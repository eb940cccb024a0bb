/*
 * Sends the same game callbacks to Firebase Analytics, mapping each onto a standard or custom_
 * event with string or number parameters. The constructor gets the analytics instance and only
 * logs a failure, so the field stays null if that lookup throws. Login also sets the user id and a
 * nkname user property before logging the login event. Mission completion and mission failure both
 * log level_end, told apart by the completed flag or the why fields.
 */
package log;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class GALog implements LogBase {
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Not assigned by the constructor, so it stays null.
     */
    private Context appContext = null;

    public GALog(Context context) {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Msg("init");
        } catch (Exception e) {
            Msg("init:error:" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onLogin(String[] str) {
        // Only str[0] is required; a missing name or level falls back to "name" and "1", so "p1"
        // alone logs login with level 1.
        mFirebaseAnalytics.setUserId(str[0]);
        String nkname = "name";
        if (str.length > 1)
            nkname = str[1];
        mFirebaseAnalytics.setUserProperty("nkname", nkname);
        String level = "1";
        if (str.length > 2)
            level = str[2];
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        mFirebaseAnalytics.logEvent("login", bundle);
        Msg("onLogin:" + nkname);
    }


    @Override
    public void onLevelUp(String level) {
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        mFirebaseAnalytics.logEvent("level_up", bundle);
    }

    @Override
    public void onReward(String[] str) {
        Bundle extras = new Bundle();
        String cuType = "gold";
        String why = str[2];
        // Same currency-prefix split as the other loggers: "diamond_daily" yields diamond_add,
        // diamond_cu and diamond_why=daily; otherwise the gold prefix is kept.
        int i = why.indexOf("_");
        if (i > 0) {
            cuType = why.substring(0, i);
            why = why.substring(i + 1);
        }
        extras.putString(cuType + "_add", str[0]);
        extras.putString(cuType + "_cu", str[1]);
        extras.putString(cuType + "_why", why);

        mFirebaseAnalytics.logEvent("Reward", extras);

        Msg("onReward:" + why);
    }

    @Override
    public void onEvent(String method, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), (String) entry.getValue());
        }
        // Event ids are prefixed with custom_, so "open" is logged as custom_open, with every JSON
        // pair from JLog as a string parameter.
        mFirebaseAnalytics.logEvent("custom_" + method, bundle);

    }

    @Override
    public void onItemUse(String[] str) {
        String itemId = str[0];
        String value = str[1];
        String level = str[2];
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putInt("use_num", 1);
        bundle.putString("value", value);
        bundle.putString("level", level);
        mFirebaseAnalytics.logEvent("custom_itemuse", bundle);
        Msg("onItemUse:" + itemId);

    }

    @Override
    public void onPurchase(String[] str) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", str[0]);
        bundle.putInt("value", 1);
        // str[1] must parse as an int; value is always 1.
        bundle.putInt("price", Integer.parseInt(str[1]));
        mFirebaseAnalytics.logEvent("purchase_refund", bundle);
        Msg("onPurchase:" + str[0]);

    }

    @Override
    public void onMissionBegin(String[] str) {
        Bundle bundle = new Bundle();
        bundle.putString("mission_id", str[0]);
        mFirebaseAnalytics.logEvent("level_start", bundle);
        Msg("onMissionBegin:" + str[0]);

    }

    @Override
    public void onMissionCompleted(String[] str) {
        Bundle bundle = new Bundle();
        bundle.putString("mission_id", str[0]);
        // The completed flag of 1 separates this level_end from the one logged by onMissionFailed,
        // which has no such flag.
        bundle.putInt("completed", 1);
        mFirebaseAnalytics.logEvent("level_end", bundle);
        Msg("onMissionCompleted:" + str[0]);

    }

    @Override
    public void onMissionFailed(String[] str) {
        Bundle bundle = new Bundle();
        bundle.putString("mission_id", str[0]);
        // str[1] must split on underscores into at least two parts, or why[1] throws.
        // "timeout_1_30" gives why timeout, add_status 1 and goal 30, while "timeout_1" leaves
        // goal empty.
        String why[] = str[1].split("_");
        bundle.putString("why", why[0]);
        bundle.putString("add_status", why[1]);
        bundle.putString("goal", (why.length > 2) ? why[2] : "");
        mFirebaseAnalytics.logEvent("level_end", bundle);
        Msg("onMissionFailed:" + str[0]);
    }

    @Override
    public void Msg(String str) {
        SDKWrapper.n7jlog("Burying:GALog:" + str);
    }

    @Override
    public void onChargeSuccess(JLog.PAY_DATA data) {
        // Logs without checking hasOrderId, so a charge with an empty order id is still sent.
        Bundle bundle = new Bundle();
        bundle.putFloat("price", data.price);
        // sku and platform are joined with a dot, e.g. "gems100.gp". The order id goes in the
        // currency parameter and USD in currency_type.
        bundle.putString("virtual_currency_name", data.sku + "." + data.platform);
        bundle.putString("currency", data.orderid);
        bundle.putString("currency_type", "USD");
        mFirebaseAnalytics.logEvent("earn_virtual_currency", bundle);
        Msg("onChargeSuccess:" + data.sku);
    }

}

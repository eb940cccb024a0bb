/*
 * Static hub that receives string-encoded analytics calls, splits them on "!" and fans each one
 * out to every registered logger in the order TalkingData, Firebase, Facebook. vinit must run
 * first; until then the list is empty and each call only writes its own log line. Charge data goes
 * through one shared PAY_DATA that is filled before the fan-out and cleared after it.
 */
package log;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class JLog {
    private static final String _SP_ = "!";
    /**
     * Filled only by vinit; calling vinit twice adds a second set of loggers, so every event would
     * be sent twice.
     */
    private static LinkedList<LogBase> logs = new LinkedList<LogBase>();
    private static PAY_DATA s_paydata = new PAY_DATA();

    public static void vinit(Context appContext) {
        try {
            // TDGA 需第三个参数
            logs.add(new TDLog(appContext, "gpt"));
            // If a constructor throws, the catch leaves the list as built so far, so the loggers
            // after it are never added.
            logs.add(new GALog(appContext));
            logs.add(new FBLog(appContext));
        } catch (Exception e) {
        }
    }


    public static void onLogin(String str) {
        if (str == null) {
            SDKWrapper.n7jlog("Burying:error:JLog:onLogin Missing parameters str = " + str);
            return;
        }
        // String.split drops trailing empty strings, so "p1!!" yields just ["p1"] and loggers see
        // a shorter array.
        String[] infs = str.split(_SP_);
        for (LogBase l : logs) l.onLogin(infs);
    }

    public static void onLevelUp(String level) {
        Msg("onLevelUp" + level);
        for (LogBase l : logs) l.onLevelUp(level);
    }

    // 玩家获得virtual currency 事件
    public static void onReward(String str) {
        Msg("onReward" + str);
        String[] item = str.split(_SP_);
        for (LogBase l : logs) l.onReward(item);
    }

    public static void onEvent(String str) {
        Msg("onEvent" + str);
        String[] item = str.split(_SP_);

        // split never returns null; the length check drops ids with no payload, e.g. "open" or
        // "open!".
        if (item == null || item.length < 2) return;
        String eid = item[0];
        Map<String, Object> v = new HashMap<String, Object>();
        String key, va;
        JSONObject json;
        // A one-character payload such as "0" is treated as no data and sends an empty map.
        // Anything longer must be a JSON object, or the whole event is dropped. getString turns
        // every value into a String before it reaches the loggers.
        if (item[1].length() > 1)
            try {
                json = new JSONObject(item[1]);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    va = json.getString(key);
                    v.put(key, va);
                }
            } catch (Exception ex) {
                SDKWrapper.n7jlog("onEvent error:" + item[1]);
                return;
            }
        for (LogBase l : logs) l.onEvent(eid, v);
    }

    public static void onItemUse(String str) {
        Msg("onItemUse" + str);
        String[] item = str.split(_SP_);
        for (LogBase l : logs) l.onItemUse(item);
    }

    public static void onPurchase(String str) {
        Msg("onPurchase" + str);
        String[] item = str.split(_SP_);
        for (LogBase l : logs) l.onPurchase(item);
    }

    // 游戏开始事件
    public static void onMissionBegin(String str) {
        Msg("onMissionBegin" + str);
        String[] item = str.split(_SP_);
        for (LogBase l : logs) l.onMissionBegin(item);
    }

    // 游戏成功结束事件
    public static void onMissionCompleted(String str) {
        Msg("onMissionCompleted" + str);
        String[] item = str.split(_SP_);
        for (LogBase l : logs) l.onMissionCompleted(item);
    }

    // 游戏失败结束事件
    public static void onMissionFailed(String str) {
        Msg("onMissionFailed" + str);
        String[] item = str.split(_SP_);
        for (LogBase l : logs) l.onMissionFailed(item);
    }

    //请求charge
    public static void onChargeRequest(String str) {
        Msg("onChargeRequest:" + str);
    }

    public static void Msg(String str) {
        SDKWrapper.n7jlog("Burying:JLog:" + str);
    }

    //确认收到了充值
    public static void onChargeSuccess(String str) {
        Msg("onChargeSuccess:" + str);
        // Expects orderid!sku!price!diamond, with price a float and diamond an int; a parse
        // failure throws before any logger runs.
        s_paydata.set(str.split(_SP_));
        for (LogBase l : logs) l.onChargeSuccess(s_paydata);
        // Only the order id is reset, so sku and price linger but hasOrderId turns false.
        s_paydata.clean();
    }

    public static void onResume() {
        for (LogBase l : logs) l.onResume();
    }

    public static void onPause() {
        for (LogBase l : logs) l.onPause();
    }

    public static void onDestroy() {
        for (LogBase l : logs) l.onPause();
    }

    /**
     * Mutable holder shared by all loggers for one charge; set fills every field and fixes
     * platform to gp.
     */
    public static class PAY_DATA {
        String orderid;
        String sku;
        float price;
        int diamond;
        String platform;

        public PAY_DATA() {
            orderid = "";
        }

        void set(String[] str) {
            orderid = str[0];
            sku = str[1];
            price = Float.parseFloat(str[2]);
            diamond = Integer.parseInt(str[3]);
            platform = "gp";
        }

        void clean() {
            orderid = "";
        }

        /**
         * Needs at least two characters, so an empty or one-character order id counts as absent.
         */
        boolean hasOrderId() {
            return orderid.length() > 1;
        }
    }
}

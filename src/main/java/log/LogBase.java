/*
 * Contract that every analytics backend implements; JLog calls each method on all registered
 * backends with arguments already split from its "!"-separated input strings.
 */
package log;

import java.util.Map;

public interface LogBase {
    public void onPause();

    public void onResume();

    public void onLogin(String[] str);

    public void onLevelUp(String level);

    public void onReward(String[] str);

    public void onEvent(String eventId, Map<String, Object> kv);

    public void onItemUse(String[] str);

    public void onPurchase(String[] str);

    public void onMissionBegin(String[] str);

    public void onMissionCompleted(String[] str);

    public void onMissionFailed(String[] str);

    public void Msg(String str);

    public void onChargeSuccess(JLog.PAY_DATA d);

}

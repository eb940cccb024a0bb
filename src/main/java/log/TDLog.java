/*
 * Reports game callbacks to TalkingData, which is set up with an app id read from string resources
 * and a channel name passed in. Login builds a static account that level updates then change, so
 * level updates sent before any login are ignored. Items, missions and virtual currency go
 * straight to the matching static TalkingData helpers.
 */
package log;

import android.content.Context;

import com.note7g.townftpz.gp.R;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class TDLog implements LogBase {
    /**
     * Static, so it is shared by all instances and kept until the next login replaces it.
     */
    private static TDGAAccount account;

    public TDLog(Context context, String ch) {
        String id = context.getResources().getString(R.string.TD_APP_ID);
        Msg("init:" + id + "," + ch);
        TalkingDataGA.init(context, id, ch);
    }

    private static TDGAAccount.AccountType GETACCTYPE(int n) {
        // Both branches give REGISTERED, so every account is typed as registered whatever n is.
        return (n == 0) ? TDGAAccount.AccountType.REGISTERED : TDGAAccount.AccountType.REGISTERED;
    }

    // 玩家登入事件
    public void onLogin(String str[]) {
        if (str == null) return;
        account = TDGAAccount.setAccount(str[0]);
        String name = "name";
        if (str.length > 1) name = str[1];
        account.setAccountName(name);
        // Only str[0] is required; the name and level default to "name" and 1, and a fourth entry
        // sets the game server.
        int level = (str.length > 2) ? Integer.parseInt(str[2]) : 1;
        account.setLevel(level);
        account.setAccountType(GETACCTYPE(0));
        if (str.length > 3) account.setGameServer(str[3]);
        Msg("account:" + name);
    }

    // 玩家实际等级事件
    public void onLevelUp(String level) {
        if (account != null) account.setLevel(Integer.parseInt(level));
    }

    // 玩家获得virtual currency 事件
    public void onReward(String str[]) {
        // Arrays shorter than three are ignored. str[1] is the amount parsed as a double and
        // str[2] the source, while str[0] is unused.
        if (str.length >= 3) {
            TDGAVirtualCurrency.onReward(Double.parseDouble(str[1]), str[2]);
        }
    }

    // 玩家自定义事件
    public void onEvent(String method, Map<String, Object> v) {
        TalkingDataGA.onEvent(method, v);
    }

    // 玩家使用道具
    public void onItemUse(String str[]) {
        // str[1] must parse as an int use count.
        TDGAItem.onUse(str[0], Integer.parseInt(str[1]));
    }

    // 玩家购买道具
    public void onPurchase(String str[]) {
        // Quantity is fixed at 1, and str[1] must parse as an int price.
        TDGAItem.onPurchase(str[0], 1, Integer.parseInt(str[1]));
    }

    // 游戏开始事件
    public void onMissionBegin(String str[]) {
        TDGAMission.onBegin(str[0]);
    }

    // 游戏成功结束事件
    public void onMissionCompleted(String str[]) {
        TDGAMission.onCompleted(str[0]);
    }

    // 游戏失败结束事件
    public void onMissionFailed(String str[]) {
        TDGAMission.onFailed(str[0], str[1]);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void Msg(String str) {
        SDKWrapper.n7jlog("Burying:TDLog:" + str);
    }

    @Override
    public void onChargeSuccess(JLog.PAY_DATA d) {
        if (d.hasOrderId()) {
            Msg("onChargeSuccess:" + d.orderid);
            // The request is reported first and then its success under the same order id, and only
            // when the order id has at least two characters.
            TDGAVirtualCurrency.onChargeRequest(d.orderid, d.sku,
                    d.price, "USD", d.diamond, d.platform);
            TDGAVirtualCurrency.onChargeSuccess(d.orderid);
        }
    }

}

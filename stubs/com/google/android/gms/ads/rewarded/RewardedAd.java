// Stand-in for Google Mobile Ads' rewarded video. The ad service always fills: a load reports
// onRewardedAdLoaded later on the main looper, and a show reports opened, reward and closed later
// on the main looper, never inside show; a show on a finishing activity fails to show instead.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(final Activity activity, final RewardedAdCallback callback) {
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    callback.onRewardedAdFailedToShow(new AdError(3, "app not in foreground"));
                    return;
                }
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() {});
                callback.onRewardedAdClosed();
            }
        });
    }
}

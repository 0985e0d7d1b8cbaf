package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for Google Mobile Ads' RewardedInterstitialAd: a load delivers an ad; showing it reports it
 * shown, then the reward, then its dismissal.
 */
public final class RewardedInterstitialAd {
    /** Test hook: when set, the next show fails with this message instead. */
    public static String nextShowFailure;

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedInterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new RewardedInterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        String failure = nextShowFailure;
        nextShowFailure = null;
        if (failure != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(failure));
            return;
        }
        callback.onAdShowedFullScreenContent();
        rewardListener.onUserEarnedReward(new RewardItem() {
        });
        callback.onAdDismissedFullScreenContent();
    }
}

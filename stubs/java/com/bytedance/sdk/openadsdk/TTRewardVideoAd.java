// Stands in for the Pangle/GroMore ad SDK's reward video ad: shows a placeholder, verifies the reward, then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardArrived(boolean isRewardValid);

        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdNative.play(activity, "激励视频", () -> listener.onAdShow(), () -> {
            listener.onRewardArrived(true);
            listener.onAdClose();
        });
    }
}

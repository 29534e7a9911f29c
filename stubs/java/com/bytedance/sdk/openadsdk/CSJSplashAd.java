// Stands in for the Pangle/GroMore ad SDK's splash ad: a placeholder that closes on tap (skip) or after SHOW_MS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public final class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        /** closeType: 1 skipped, 2 countdown over. */
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Handler handler = TTAdNative.main();
    private final View view;
    private final Runnable timeUp = () -> close(2);
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        view = TTAdNative.placeholder(context, "开屏");
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(v -> close(1));
        handler.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        });
        handler.postDelayed(timeUp, TTAdNative.SHOW_MS);
    }

    private void close(int closeType) {
        handler.removeCallbacks(timeUp);
        view.setOnClickListener(null);
        if (listener != null) listener.onSplashAdClose(this, closeType);
    }

    /** Stops the countdown and drops the listener, so nothing reports after destroy. */
    public void destroy() {
        handler.removeCallbacks(timeUp);
        listener = null;
    }
}

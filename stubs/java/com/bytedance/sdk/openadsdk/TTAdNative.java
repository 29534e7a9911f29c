// Stands in for the Pangle/GroMore ad SDK's loader: every load answers on the main looper with a placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    /** A fresh handler each time: the main looper may be replaced between test runs. */
    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** How long a splash or video placeholder stays up before it closes itself. */
    public static final long SHOW_MS = 3000;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashLoadFail(int code, String msg);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    private interface Fail {
        void on(int code, String msg);
    }

    /** Fails like the SDK does before start succeeded or without a code id. */
    private static void answer(AdSlot slot, Fail fail, Runnable load) {
        main().post(() -> {
            if (!TTAdSdk.isInitSuccess()) {
                fail.on(40000, "SDK 未初始化");
            } else if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                fail.on(40006, "代码位 id 为空");
            } else {
                load.run();
            }
        });
    }

    /**
     * timeoutMs is ignored: the placeholder always arrives, while the SDK reports a load failure
     * on timeout.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        answer(slot, listener::onSplashLoadFail, () -> listener.onSplashRenderSuccess(new CSJSplashAd(context)));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add(new TTFeedAd(context));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
    }

    /** The placeholder creative: a labelled plain block. */
    static TextView placeholder(Context context, String label) {
        TextView view = new TextView(context);
        view.setText("广告\n" + label);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.rgb(0xE3, 0xEC, 0xF7));
        view.setPadding(0, 60, 0, 60);
        return view;
    }

    /** Plays a video placeholder over the activity, then calls onEnd and takes it down. */
    static void play(Activity activity, String label, Runnable onShow, Runnable onEnd) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = placeholder(activity, label);
        view.setClickable(true);
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Handler handler = main();
        handler.post(onShow);
        handler.postDelayed(() -> {
            content.removeView(view);
            onEnd.run();
        }, SHOW_MS);
    }
}

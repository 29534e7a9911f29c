// Stands in for the Pangle/GroMore ad SDK entry point: start succeeds once init got a config; ads are placeholders.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;

import java.util.List;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean initSuccess;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public interface IMediationManager {
        void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Reports on the main looper, like the SDK's own start. */
    public static void start(Callback callback) {
        TTAdNative.main().post(() -> {
            if (config == null || config.appId.isEmpty()) {
                callback.fail(4000, "appId 为空");
            } else {
                initSuccess = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Placeholders are made on demand, so a preload has nothing to fetch. */
    public static IMediationManager getMediationManager() {
        return initSuccess ? (activity, requests, parallelNum, requestIntervalS) -> { } : null;
    }
}

// Stands in for the Pangle/GroMore ad SDK's feed ad: a placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public final class TTFeedAd {
    private final View adView;

    TTFeedAd(Context context) {
        adView = TTAdNative.placeholder(context, "信息流");
    }

    public View getAdView() {
        return adView;
    }
}

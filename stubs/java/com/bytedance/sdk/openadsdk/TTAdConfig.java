// Stands in for the Pangle/GroMore ad SDK's init config.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps only the app id, which TTAdSdk.start needs to be non-empty.
 */
public final class TTAdConfig {
    final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId = "";

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}

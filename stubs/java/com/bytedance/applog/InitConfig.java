/*
 * Stand-in for the Toutiao (ByteDance) AppLog SDK's settings, an ad-reporting service that is not
 * rebuilt.
 */
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Ignored here, unlike the real config.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}

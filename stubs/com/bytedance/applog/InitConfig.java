package com.bytedance.applog;

/** Stand-in for the AppLog analytics SDK's settings (the SDK is served by no registry): kept as given. */
public class InitConfig {
    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean logEnable;
    private boolean enablePlay;
    private ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAid() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setUriConfig(int value) {
        uriConfig = value;
    }

    public void setLogEnable(boolean value) {
        logEnable = value;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setEnablePlay(boolean value) {
        enablePlay = value;
    }

    public void setLogger(ILogger value) {
        logger = value;
    }

    public ILogger getLogger() {
        return logger;
    }
}

package app.sdk.social;

public interface WxConfigCallback {
    void onConfig(String config);
}

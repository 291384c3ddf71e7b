package app.flow.dispatch;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;

/**
 * 负责广告的加载和渲染
 */
public abstract class NativeRequestHandler extends FormatAgent {

    public abstract void onRequest(AdRequest aPostionParam);
    public abstract void onShow(AdRequest param, ActivityHost host);
    public abstract void onPayload(String title, String modem, String type, String tagSet);
    public abstract void onCancel();
    public AdLoader clickListener;
}

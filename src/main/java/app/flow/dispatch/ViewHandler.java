package app.flow.dispatch;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;

/**
 * 渲染 View
 */

public abstract class ViewHandler extends FormatAgent {

    public abstract void onRequest(AdRequest position, ActivityHost host);
    public abstract void onClose(AdRequest position);
    public abstract void onShow(AdRequest position);
}

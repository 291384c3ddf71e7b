package app.flow.dispatch;

import ads.bridge.AdParams;

/**
 * 负责加载广告
 */

public abstract class AdLoader {
    public  interface Callback2 {
        void onSuccess();
        void onFailure();
    }
    public boolean loaded = false;
    public abstract void load(AdParams adsCache, Callback2 cb);
}

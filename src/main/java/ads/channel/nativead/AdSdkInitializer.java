/*
 * Starts the ad SDK at most once per process. The first non-null app id given to init is kept and
 * passed to TTAdSdk.init, together with the application taken from AdManager2; every later call
 * only logs.
 */
package ads.channel.nativead;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welvidor.headlinead.HeadlineAdAdapter;

import ads.bridge.AdManager2;
import app.assets.crypt.LogUtil;

/** Starts the CSJ SDK once, with the app id of the adapter's source or of a launch splash. */
public class AdSdkInitializer {
    private static AdSdkInitializer instance;
    private String appId;

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    public void init(String appId) {
        LogUtil.logDebug(HeadlineAdAdapter.TAG, "init " + appId);
        // The log above runs for every call, but a null id is ignored, and so is any id after the
        // first, even a different one. The id is recorded before the SDK call, so a throwing init
        // is not retried.
        if (this.appId != null || appId == null) {
            return;
        }
        this.appId = appId;
        TTAdSdk.init(AdManager2.getInstance().getApplication(), new TTAdConfig.Builder().appId(appId).build());
    }
}

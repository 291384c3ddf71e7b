/*
 * Sets up the Baidu ad SDK once per process for a given app id. It then registers for a WeChat app
 * id and, when one arrives, builds a second SDK config carrying that id and initializes it again
 * after a one-second delay. The static initialized flag is the only shared state. It makes later
 * calls return early. The SDK permission switches are applied at the end of the first call with a
 * non-null id.
 */
package app.ad.reward;

import app.sdk.social.AgentManager;
import app.sdk.social.WxConfigCallback;
import ads.bridge.AdManager2;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.adapter.BaiduAdapter;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class BaiduSdkInitializer {
    /**
     * Static and set only to true in this class, so once it is set, every later call to initSdk
     * returns early.
     */
    public static boolean initialized;

    public static void initSdk(final String appId) {
        LogUtil.logDebug(BaiduAdapter.TAG,
                DecryptStringKt.decodeString(new byte[]{}, 172) + appId);
        // A null appId returns before the flag is set, so a later call with a real id can still
        // initialize. After a successful start, initSdk("a") followed by initSdk("b") keeps "a".
        if (initialized || appId == null) {
            return;
        }

        // The flag is set before the config is built, so an exception thrown while building still
        // leaves later calls returning early.
        initialized = true;
        // The config carries two extra key/value params from decoded strings, download dialog type
        // 0 with animation style 1, and a listener that only logs the outcome.
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(appId)
                .putExtraParam(
                        NativeStringDecoder.decodeString(new byte[]{}, 36),
                        NativeStringDecoder.decodeString(new byte[]{}, 168))
                .putExtraParam(
                        NativeStringDecoder.decodeString(new byte[]{}, 124),
                        DecryptStringKt.decodeString(new byte[]{}, 38))
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(1)
                        .build())
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void fail() {
                        LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 32), DecryptStringKt.decodeString(new byte[]{}, 5));
                    }

                    @Override
                    public void success() {
                        LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 156), DecryptStringKt.decodeString(new byte[]{}, 143));
                    }
                })
                .build(AdManager2.getInstance().getApplication());

        // The SDK is started only when the builder returned a config.
        if (config != null) {
            config.init();
        }
        LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 231));

        // Catching any Throwable from the registration lets the permission settings below still
        // run if the social agent cannot register the callback.
        try {
            // Re-initialize with the WeChat app id once it becomes available.
            AgentManager.getInstance().registerWxConfigCallback(new WxConfigCallback() {
                @Override
                public void onWxAppid(String wxAppid) {
                    // Runs the rebuild one second after the callback on the handler. It reuses the
                    // captured appId, adds the WeChat id and uses dialog animation style 3.
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BDAdConfig config = new BDAdConfig.Builder()
                                    .putExtraParam(DecryptStringKt.decodeString(new byte[]{}, 180), NativeStringDecoder.decodeString(new byte[]{}, 187))
                                    .putExtraParam(NativeStringDecoder.decodeString(new byte[]{}, 243), NativeStringDecoder.decodeString(new byte[]{}, 217))
                                    .setAppsid(appId)
                                    .setWXAppid(wxAppid)
                                    .setDialogParams(new BDDialogParams.Builder()
                                            .setDlDialogType(0)
                                            .setDlDialogAnimStyle(3)
                                            .build())
                                    .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                                        @Override
                                        public void fail() {
                                            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 209), NativeStringDecoder.decodeString(new byte[]{}, 88));
                                        }

                                        @Override
                                        public void success() {
                                            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 73), DecryptStringKt.decodeString(new byte[]{}, 148));
                                        }
                                    })
                                    .build(AdManager2.getInstance().getApplication());
                            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 199) + wxAppid);
                            // The initialized flag is not checked here, so each delivery of a
                            // WeChat id calls init again.
                            config.init();
                        }
                    }, 1000L);
                }
            });
        } catch (Throwable e) {
            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 70));
        }

        // These four SDK permission switches are set after the first init call has been made.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);
    }
}

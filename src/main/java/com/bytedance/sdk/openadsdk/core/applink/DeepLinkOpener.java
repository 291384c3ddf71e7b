/*
 * Opens an ad's app link. open() reads the ad's DownloadInfo and uses its size value and the
 * forceOpen flag to choose a path. It either gives up, requests a launch target for PluginLoader
 * (requestDeepLink), or requests a link directly with a 2000 ms timeout. Both requests show a
 * loading toast and answer through JsonResultListener. On a non-empty link the listener calls
 * openIntent to start an Intent with that URI; on error it resets the download state and calls
 * onFailure. Static accessors let the inner classes reach private fields, including the shared
 * toast.
 */
package com.bytedance.sdk.openadsdk.core.applink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ToastUtils;
import com.bytedance.sdk.openadsdk.core.AdDownloadCallback;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.VideoConfig;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.DownloadInfo;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;

import protect.strings.runtime.codec.cipher.StringCipher;

import java.util.HashMap;

import org.json.JSONObject;

public class DeepLinkOpener {

    /**
     * Shared by all instances; volatile so a value set on one thread is seen by others.
     */
    private static volatile boolean enabled;
    private final AdInfo4 adContext;
    private final Context context;
    /**
     * Read from adContext on the first open() call and reused afterwards, so later changes to the
     * ad's download info are not seen.
     */
    private DownloadInfo adModel;
    private String url;
    private int scene;
    private boolean forceOpen;
    /**
     * Current loading toast; it is replaced by showLoadingToast and cancelled before a link is
     * launched.
     */
    private Toast toast;

    public DeepLinkOpener(AdInfo4 ad, Context context) {
        this.adContext = ad;
        this.context = context;
    }

    public DeepLinkOpener setForceOpen(boolean force) {
        this.forceOpen = force;
        return this;
    }

    // Returns 0 when the ad cannot be opened, 1 when the caller should fall back, 2 when the request was started.
    private int handleDirectOpen(OpenCallback callback) {
        AdInfo4 ad = this.adContext;
        if (ad == null) {
            return 0;
        }
        DownloadInfo downloadModel = ad.getDownloadInfo();
        if (downloadModel == null) {
            return 0;
        }
        // Only version 1 with a supported plugin goes through the plugin request. Other versions,
        // or an unsupported plugin, return 1 so open() may try the direct request instead.
        if (downloadModel.getVersion() != 1) {
            return 1;
        }
        if (!PluginLoader.getInstance().isSupported()) {
            return 1;
        }
        // An empty md5 returns 0 even after the version and plugin checks pass, so open() reports
        // failure.
        if (TextUtils.isEmpty(downloadModel.getMd5())) {
            return 0;
        }
        requestDeepLink(callback, downloadModel);
        return 2;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public DeepLinkOpener setUrl(String url) {
        this.url = url;
        return this;
    }

    public DeepLinkOpener setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public boolean open(OpenCallback callback) {
        if (this.adModel == null) {
            AdInfo4 ad = this.adContext;
            this.adModel = ad != null ? ad.getDownloadInfo() : null;
        }
        DownloadInfo downloadModel = this.adModel;
        if (downloadModel == null) {
            return false;
        }
        int size = downloadModel.getSize();
        // Worked cases for size 2: when handleDirectOpen returns 2 the plugin request has started
        // and open() returns true. When it returns 1 and the name is non-empty, the timed direct
        // request starts and open() returns true. When it returns 0, or the name is empty, open()
        // returns false. Any size other than 1 or 2 returns false.
        if (size != 1) {
            if (size != 2) {
                return false;
            }
            int result = handleDirectOpen(callback);
            if (result == 0) {
                return false;
            }
            if (result == 2) {
                return true;
            }
            if (TextUtils.isEmpty(this.adModel.getName())) {
                return false;
            }
            requestDeepLinkTimeout(callback, this.adModel, 2000L);
            return true;
        }
        // Size 1 needs forceOpen. With a non-empty hash, open() returns true only if the plugin
        // request started. With an empty hash it returns true without sending any request.
        if (!this.forceOpen) {
            return false;
        }
        if (!TextUtils.isEmpty(this.adModel.getHash())) {
            int result = handleDirectOpen(callback);
            return result == 2;
        }
        return true;
    }

    private void showLoadingToast() {
        // Cancels any earlier toast before showing a new one, so only one loading toast stays on
        // screen; failures are logged, not thrown.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getToast(DeepLinkOpener.this) != null) {
                        getToast(DeepLinkOpener.this).cancel();
                    }
                    setToast(DeepLinkOpener.this,
                            ToastUtils.makeToast(getContext(DeepLinkOpener.this), NativeStringDecoder.decodeString(new byte[]{}, 56), 1, 17, 0, 0));
                    getToast(DeepLinkOpener.this).show();
                } catch (Throwable e) {
                    Logger2.logError(NativeStringDecoder.decodeString(new byte[]{}, 73) + e.getMessage());
                }
            }
        });
    }

    private void requestDeepLink(OpenCallback callback, DownloadInfo adModel) {
        showLoadingToast();
        // Overrides onSuccess to read a launch target and extra data from the reply and hand them
        // to PluginLoader instead of opening an Intent; onError is inherited unchanged.
        JsonResultListener listener = new JsonResultListener(callback, adModel, this.toast) {
            @Override
            public void onSuccess(JSONObject result) {
                String target = result.optString(StringCipher.decode(new byte[]{}, 39));
                String extra = result.optString(StringCipher.decode(new byte[]{}, 16));
                // An empty target is routed to onError with code 605, which resets the state and
                // calls onFailure.
                if (TextUtils.isEmpty(target)) {
                    onError(605, NativeStringDecoder.decodeString(new byte[]{}, 57));
                    return;
                }
                if (getToast(DeepLinkOpener.this) != null) {
                    getToast(DeepLinkOpener.this).cancel();
                }
                PluginLoader.getInstance().launch(getAdContext(DeepLinkOpener.this), target, extra, callback,
                        getUrl(DeepLinkOpener.this), getForceOpen(DeepLinkOpener.this));
            }
        };
        // The 1 here distinguishes this request from requestDeepLinkTimeout, which passes 2. The
        // last argument is in the same position that receives timeoutMs there.
        SdkContext.getInstance().requestDownload(adModel, this.adContext.getDeepLinkUrl(), this.adContext.getAdUrl(), listener, 1, 2000L);
    }

    private void requestDeepLinkTimeout(OpenCallback callback, DownloadInfo adModel, long timeoutMs) {
        showLoadingToast();
        // Uses the base listener unchanged, so a non-empty link in the reply is opened as an
        // Intent by openIntent.
        AdDownloadCallback.Listener<JSONObject> listener = new JsonResultListener(callback, adModel, this.toast);
        SdkContext.getInstance().requestDownload(adModel, this.adContext.getDeepLinkUrl(), this.adContext.getAdUrl(), listener, 2, timeoutMs);
    }

    private void openIntent(String deepLinkUrl, DownloadInfo adModel, OpenCallback callback) {
        // Cancels the loading toast before control moves to the other app.
        Toast t = this.toast;
        if (t != null) {
            t.cancel();
        }
        Uri deepLinkUri = Uri.parse(deepLinkUrl);
        Intent intent = new Intent(NativeStringDecoder.decodeString(new byte[]{}, 213));
        intent.setData(deepLinkUri);
        // NEW_TASK lets the start succeed when this.context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Deep-link ads report under the url set by setUrl; other ads use the label for the scene
        // set by setScene.
        final String tag = VideoConfig.isDeepLinkAd(this.adContext) ? DeepLinkOpener.this.url : AdUtils.getTypeLabel(this.scene);
        ActivityUtils.startIntent(this.context, intent, new ActivityUtils.ResultCallback() {
            @Override
            public void onSuccess() {
                // On a successful launch the state is set to 1 and three events are reported
                // before the caller's onSuccess runs. On failure the state goes back to 0.
                adModel.setState(1);
                EventReporter.reportErrorEvent(DeepLinkOpener.this.adContext, tag, StringCipher.decode(new byte[]{}, 49), (Throwable) null);
                HashMap<String, Object> customInfo = new HashMap<>();
                customInfo.put(StringCipher.decode(new byte[]{}, 14), NativeStringDecoder.decodeString(new byte[]{}, 90));
                EventReporter.reportAdWithDeviceInfo(DeepLinkOpener.this.adContext, tag, StringCipher.decode(new byte[]{}, 223), customInfo);
                EventReporter2.getInstance().reportAsync(DeepLinkOpener.this.adContext, tag, false);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                adModel.setState(0);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 152), NativeStringDecoder.decodeString(new byte[]{}, 184)));
    }

    /**
     * Static bridges that let the inner and anonymous classes read and write private fields;
     * setToast returns the toast it stored.
     */
    public static Context getContext(DeepLinkOpener deepLinkOpener) {
        return deepLinkOpener.context;
    }

    public static String getUrl(DeepLinkOpener deepLinkOpener) {
        return deepLinkOpener.url;
    }

    public static boolean getForceOpen(DeepLinkOpener deepLinkOpener) {
        return deepLinkOpener.forceOpen;
    }

    public static AdInfo4 getAdContext(DeepLinkOpener deepLinkOpener) {
        return deepLinkOpener.adContext;
    }

    public static Toast getToast(DeepLinkOpener deepLinkOpener) {
        return deepLinkOpener.toast;
    }

    public static Toast setToast(DeepLinkOpener deepLinkOpener, Toast toast) {
        deepLinkOpener.toast = toast;
        return toast;
    }

    public static void openDeepLink(DeepLinkOpener deepLinkOpener, String deepLinkUrl, DownloadInfo adModel, OpenCallback callback) {
        deepLinkOpener.openIntent(deepLinkUrl, adModel, callback);
    }

    /**
     * Default handling of a download request reply. It holds the toast passed at construction, and
     * that toast, not the current field, is the one onError cancels.
     */
    public class JsonResultListener implements AdDownloadCallback.Listener<JSONObject> {
        private final OpenCallback callback;
        private final DownloadInfo downloadInfo;
        private final Toast toast;

        public JsonResultListener(OpenCallback callback, DownloadInfo downloadInfo, Toast toast) {
            this.callback = callback;
            this.downloadInfo = downloadInfo;
            this.toast = toast;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            Logger2.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 35), StringCipher.decode(new byte[]{}, 189) + errorCode + StringCipher.decode(new byte[]{}, 226) + errorMsg);
            // Resets the state to 0, cancels its toast and calls onFailure, leaving the same end
            // state as a failed Intent launch.
            this.downloadInfo.setState(0);
            Toast t = this.toast;
            if (t != null) {
                t.cancel();
            }
            OpenCallback openCallback = this.callback;
            if (openCallback != null) {
                openCallback.onFailure();
            }
        }

        @Override
        public void onSuccess(JSONObject result) {
            // An empty or absent link becomes error 605 rather than an Intent with an empty URI.
            String deepLinkUrl = result.optString(StringCipher.decode(new byte[]{}, 61));
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                openDeepLink(DeepLinkOpener.this, deepLinkUrl, this.downloadInfo, this.callback);
            } else {
                onError(605, NativeStringDecoder.decodeString(new byte[]{}, 175));
            }
        }
    }

    /**
     * In this class, onSuccess follows a started Intent, and onFailure follows a request error, an
     * empty reply or a failed launch.
     */
    public interface OpenCallback {
        void onSuccess();

        void onFailure();
    }
}

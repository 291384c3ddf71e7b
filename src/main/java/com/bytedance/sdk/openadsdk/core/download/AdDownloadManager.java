/*
 * Configures the ad download library once and gives static access to it, handing most of its work
 * to a DownloadBridge. init builds the library's configuration a single time, registering adapters
 * that pass permission checks, HTTP requests, dialogs, event reports and task checks on to the
 * bridge returned by getCore. The bridge is created on first use and cached in coreManager, and
 * every adapter that consults it falls back to false, null or no action when it is missing. All
 * callers share the static state: the application context, the download directory, the interaction
 * listener and the map of event callbacks. getDownloadManager runs init before returning the
 * library, so the methods that go through it always find the library set up.
 */
package com.bytedance.sdk.openadsdk.core.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.cache4.BlurredAdPreloader;
import com.bytedance.sdk.openadsdk.core.download.adapter.callback.DownloadEventCallback;
import com.bytedance.sdk.openadsdk.feature.download.PluginSupportCheck;
import com.bytedance.sdk.openadsdk.feature.download.listener.InstallPermissionCallback;
import com.ss.android.socialbase.appdownloader.qv_2;
import com.ss.android.socialbase.downloader.qv.bj;
import com.ss.android.socialbase.downloader.qv.fb;
import com.ss.android.vf.vf.cy.qv;
import com.ss.android.vf.vf.s.bz;
import com.ss.android.vf.vf.s.if_;
import com.ss.android.vf.vf.s.kk;
import com.ss.android.vf.vf.s.tt;
import com.ss.android.vf.vf.vf_2;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadManager {
    /**
     * Volatile so a path written by init or setDownloadDir on one thread is seen by the others. It
     * starts as the plugin download directory from the static block and is only ever replaced by a
     * non-empty value.
     */
    public static volatile String downloadDir;
    /**
     * Filled lazily by getOrCreateCore and reused while it stays non-null.
     */
    public static DownloadBridge coreManager;
    /**
     * Passed to the bridge's getDownloadDir during init.
     */
    public static boolean enabled = true;
    /**
     * Null until init stores the application context, so getContext falls back to SdkContext
     * before then.
     */
    private static Context appContext;
    /**
     * Null until the first addCallback. It is a synchronized WeakHashMap, so an entry can be
     * dropped once its boxed Integer key is no longer referenced anywhere else.
     */
    private static Map<Integer, DownloadEventCallback> callbackMap;

    /**
     * Set only from initDownloader's result, so a failed setup leaves it false and the next init
     * call tries again.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Marks that a DownloadRecord fetch has been claimed. It is reset when no record comes back,
     * so a later init repeats the fetch.
     */
    private static final AtomicBoolean downloadChecked = new AtomicBoolean(false);

    static {
        // Runs before init has stored appContext, so the directory is resolved against SdkContext.
        // A failure is swallowed and leaves downloadDir null until something sets it.
        try {
            downloadDir = PluginDirs.getDir(getContext(), Environment.DIRECTORY_DOWNLOADS).getPath();
        } catch (Throwable ignored) {
        }
    }

    private static boolean isTargetProcess() {
        // Compares the build flavor with a decoded constant. initDownloader uses the result to
        // choose which builder variant to request.
        return DecryptStringKt.decodeString(new byte[]{}, 68).equals(SdkConstants.buildFlavor);
    }

    /**
     * Prefers the context saved by init and falls back to the SDK-wide context otherwise.
     */
    private static Context getContext() {
        if (appContext == null) {
            return SdkContext.getContext();
        }
        return appContext;
    }

    /**
     * Looks up the task info stored under key and passes its JSON, together with the key, to the
     * bridge. An empty key, an unknown task or a null JSON ends the call quietly.
     */
    private static void notifyDownloadInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        com.ss.android.s.vf.s.s taskInfo = com.ss.android.downloadlib.addownload.s.x.vf().vf(key);

        if (taskInfo == null) {
            return;
        }

        JSONObject jsonObject = taskInfo.uv();
        if (jsonObject == null) {
            return;
        }


        // Both getCore calls return the cached bridge once it exists. If the bridge cannot be
        // created, the forward is skipped.
        if (getCore() != null) {
            getCore().onDownloadInfo(jsonObject, key);
        }
    }

    /**
     * Returns the live shared map, or null if no callback was ever added.
     */
    public static Map<Integer, DownloadEventCallback> getCallbacks() {
        return callbackMap;
    }

    /**
     * Called by downloadListener, which passes its message string as the lookup key.
     */
    public static void onDownloadFinished(String sid) {
        notifyDownloadInfo(sid);
    }

    public static DownloadBridge getCore() {
        return getOrCreateCore();
    }

    /**
     * A null result from create is not cached, so every later call tries to create the bridge
     * again.
     */
    private static DownloadBridge getOrCreateCore() {
        if (coreManager == null) {
            coreManager = DownloadBridgeImpl.create();
        }
        return coreManager;
    }

    /**
     * Starts from the bridge's download settings. When the int under the first decoded key is 0 (a
     * missing key counts as 1), it writes 0 under a second key in that same object. A missing
     * bridge, a null settings object or any exception yields an empty JSONObject instead.
     */
    private static JSONObject buildExtraInfo() {
        try {
            DownloadBridge core = getOrCreateCore();
            if (core != null) {
                JSONObject extra = core.getDownloadSettings();
                if (extra.optInt(DecryptStringKt.decodeString(new byte[]{}, 212), 1) == 0) {
                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 35), 0);
                }
                return extra;
            }
        } catch (Exception ignored) {
        }
        return new JSONObject();
    }

    /**
     * Copies fifteen accessors of the event into one JSON object, each under its own decoded key.
     * If a JSONException occurs partway, it is logged and the fields put so far are returned.
     */
    private static JSONObject buildEventParams(qv event) {
        JSONObject json = new JSONObject();
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 156), event.vf());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 14), event.s());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 218), event.m());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 145), event.qv());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 94), event.cy());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 165), event.x());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 107), event.uv());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 154), event.ei());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 229), event.v());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 65), event.fc());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 204), event.n());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 58), event.b());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 51), event.p());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 100), event.g());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 186), event.d());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return json;
    }

    public static JSONObject buildEventJson(qv event) {
        return buildEventParams(event);
    }

    public static JSONObject getExtraInfo() {
        return buildExtraInfo();
    }

    /**
     * Calls init on every access; after the first successful setup this only repeats the cheap
     * downloadChecked step.
     */
    public static com.ss.android.downloadlib.b getDownloadManager() {
        init(getContext());
        return com.ss.android.downloadlib.b.vf(getContext());
    }

    /**
     * Stored only here and read back by getInteractionListener. Nothing else in this class uses
     * it.
     */
    private static TTAdInteractionListener interactionListener;

    public static void setInteractionListener(TTAdInteractionListener listener) {
        interactionListener = listener;
    }

    public static TTAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    /**
     * Builds the library's configuration from the application context and returns whether a
     * builder was obtained. init stores the result in initialized.
     */
    private static boolean initDownloader(Context context) {
        if (context == null) {
            return false;
        }

        // The caller's own context is kept for the file-URI and extra-parameter adapters.
        // Everything else uses the application context.
        final Context sourceContext = context;
        context = context.getApplicationContext();
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            // TextUtils.isEmpty is also true for null, so a null package name becomes an empty
            // string instead of the text "null" in the concatenation below.
            packageName = "";
        }

        vf_2 builder;
        // In the target process a named builder is requested first. Any Throwable from that call
        // falls back to the default builder.
        if (isTargetProcess()) {
            try {
                builder = com.ss.android.downloadlib.b.vf(context).vf(NativeStringDecoder.decodeString(new byte[]{}, 98));
            } catch (Throwable e) {
                builder = com.ss.android.downloadlib.b.vf(context).vf();
            }
        } else {
            builder = com.ss.android.downloadlib.b.vf(context).vf();
        }

        // Returning false leaves initialized false, so the next init call retries the whole setup.
        if (builder == null) {
            return false;
        }

        final Context ctx = context;
        // Identifies the host to the library with the SDK's version name and its version code,
        // converted to a string.
        com.ss.android.vf.vf.cy.vf config = new com.ss.android.vf.vf.cy.vf.vf_2()
                .s(NativeStringDecoder.decodeString(new byte[]{}, 122))
                .vf(DecryptStringKt.decodeString(new byte[]{}, 142))
                .m(SdkConstants.versionName)
                .qv(String.valueOf(SdkConstants.versionCode))
                .vf();

        // Each vf call registers one adapter on the builder, and the final vf() call applies them.
        // Every adapter below reads getCore or getExtraInfo when it is called, not at
        // registration, so changes made to the bridge later still take effect.
        builder.vf(new PermissionHandler())
                .vf(new EventReporter())
                .vf(new DialogFactory(ctx))
                .vf(new LogSender())
                .vf(new com.ss.android.socialbase.appdownloader.m.uv() {
                    @Override
                    public Uri vf(int downloadId, String path, String name) {
                        return DownloadFileHelper.getInstance(sourceContext).getFileUri(path, name);
                    }
                })
                .vf(new com.ss.android.socialbase.appdownloader.m.m() {
                    @Override
                    public Map<String, Object> vf(Object callback) {
                        // Returns null, meaning no extra parameters, when PluginSupportCheck
                        // rejects the current SDK version code.
                        if (!PluginSupportCheck.isSupported(SdkConstants.versionCode)) {
                            return null;
                        }
                        return DownloadFileHelper.getInstance(sourceContext).getExtraParams(callback);
                    }
                })
                .vf(new com.ss.android.vf.vf.s.n() {
                    @Override
                    public JSONObject vf() {
                        return getExtraInfo();
                    }
                })
                .vf(new DownloadPermissionChecker())
                .vf(new com.ss.android.vf.vf.s.s() {
                    @Override
                    public boolean vf() {
                        // Reports the bridge's enabled state, and false while no bridge can be
                        // created.
                        if (getCore() != null) {
                            return getCore().isEnabled();
                        }
                        return false;
                    }
                })
                .vf(config)
                .vf(new tt() {
                    @Override
                    public byte[] vf(byte[] data, int keyVersion) {
                        return new byte[0];
                    }
                })
                .vf(packageName + NativeStringDecoder.decodeString(new byte[]{}, 136))
                .vf(createDownloader(ctx, buildExtraInfo()))
                .vf();

        com.ss.android.downloadlib.uv.vf.vf();

        // Only when the build flavor differs from a second decoded constant does this register a
        // value of 1, downloadListener, and an intent handler that returns false for every intent.
        if (!SdkConstants.buildFlavor.equals(NativeStringDecoder.decodeString(new byte[]{}, 17))) {
            com.ss.android.downloadlib.b.vf(ctx).qv().vf(1);

            com.ss.android.downloadlib.b.vf(ctx).vf(downloadListener);

            qv_2.fc().vf(new bj() {
                @Override
                public boolean vf(Intent intent) {
                    return false;
                }
            });
        }

        return true;
    }

    /**
     * A null context falls back to SdkContext. If that is also null, the method returns without
     * changing any state.
     */
    public static void init(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }
        if (context == null) {
            return;
        }

        // Double-checked locking makes sure only one thread runs the setup. The others wait on the
        // class lock and then see initialized.
        if (!initialized.get()) {
            synchronized (AdDownloadManager.class) {
                if (!initialized.get()) {
                    AdDownloadManager.appContext = context.getApplicationContext();
                    if (getCore() != null) {
                        // The bridge's directory is applied before initDownloader runs, and only
                        // if it is non-empty, so the static default survives an empty answer.
                        String dir = getCore().getDownloadDir(enabled);
                        if (!TextUtils.isEmpty(dir)) {
                            downloadDir = dir;
                        }
                    }
                    initialized.set(initDownloader(appContext));
                }
            }
        }

        if (initialized.get()) {
            // compareAndSet lets exactly one caller claim the record fetch. A null record clears
            // the flag again so that a later call retries.
            if (downloadChecked.compareAndSet(false, true)) {
                DownloadRecord record = getCore() != null ? getCore().getDownloadRecord() : null;
                if (record == null) {
                    downloadChecked.set(false);
                }
            }
        }
    }

    /**
     * Going through getDownloadManager ensures init has run before the library call and before the
     * current downloadDir is pushed to the bridge.
     */
    public static void syncDownloadState() {
        getDownloadManager().uv();
        if (getCore() != null) {
            getCore().syncDownloadDir(downloadDir);
        }
    }

    /**
     * Null or empty paths are ignored, so an existing directory is never cleared.
     */
    public static void setDownloadDir(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            downloadDir = dir;
        }
    }

    /**
     * Same delegate as openUri, with the extra listener passed through to the library.
     */
    public static boolean openUriWithCallback(Context context, Uri uri, com.ss.android.vf.vf.m.m request,
                                              com.ss.android.vf.vf.m.s action, com.ss.android.vf.vf.m.vf_2 callback,
                                              kk listener) {
        return getDownloadManager().cy().vf(context, uri, request, action, callback, listener);
    }

    public static boolean openUri(Context context, Uri uri, com.ss.android.vf.vf.m.m request,
                                  com.ss.android.vf.vf.m.s action, com.ss.android.vf.vf.m.vf_2 callback) {
        return getDownloadManager().cy().vf(context, uri, request, action, callback);
    }

    /**
     * A static library check that does not call init.
     */
    public static boolean isDownloadUri(Uri uri) {
        return com.ss.android.downloadlib.s.b.vf(uri);
    }

    /**
     * Does nothing if no callback was ever added.
     */
    public static void removeCallback(int eventId) {
        if (callbackMap != null) {
            callbackMap.remove(eventId);
        }
    }

    /**
     * Null callbacks are ignored. Adding a second callback with the same id replaces the first.
     */
    public static void addCallback(int eventId, DownloadEventCallback callback) {
        if (callback != null) {
            if (callbackMap == null) {
                callbackMap = Collections.synchronizedMap(new WeakHashMap<Integer, DownloadEventCallback>());
            }
            callbackMap.put(eventId, callback);
        }
    }

    // Returns true when at least one registered callback rejected the event.
    public static boolean dispatchEvent(String tag, String label, JSONObject params, Object extra) {
        // Empty tag or label, null params or no callbacks all count as not rejected.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(label) || params == null) {
            return false;
        }

        Map<Integer, DownloadEventCallback> callbacks = getCallbacks();
        if (callbacks == null) {
            return false;
        }

        boolean rejected = false;
        // Each non-null callback receives its own id and a fresh string of params, in the map's
        // iteration order.
        for (Map.Entry<Integer, DownloadEventCallback> entry : callbacks.entrySet()) {
            int eventId = entry.getKey();
            DownloadEventCallback callback = entry.getValue();
            if (callback != null) {
                boolean result = callback.onEvent(eventId, params.toString(), tag, label, extra);
                // Once set, rejected stays true, but the loop keeps going so every callback still
                // sees the event. For example, callbacks answering true, false, true give a final
                // result of true.
                if (!rejected && !result) {
                    rejected = true;
                }
            }
        }

        return rejected;
    }

    /**
     * The fb adapter calls getExtraInfo each time it is asked, so the downloader always reads
     * current settings. HTTP connections come from ConnectionFactory.
     */
    private static com.ss.android.socialbase.downloader.downloader.ei createDownloader(Context ctx, JSONObject extra) {
        return new com.ss.android.socialbase.downloader.downloader.ei(ctx)
                .vf(new fb() {
                    @Override
                    public JSONObject vf() {
                        return getExtraInfo();
                    }
                })
                .vf(new ConnectionFactory());
    }

    /**
     * Returns true as soon as a task's b() value equals title. A null context, an empty title or
     * an empty task list all give false.
     */
    public static boolean isTaskDownloading(Context ctx, String title) {
        if (ctx == null || TextUtils.isEmpty(title)) {
            return false;
        }

        List<com.ss.android.socialbase.downloader.uv.m> tasks =
                qv_2.fc().s(ctx);
        if (tasks.isEmpty()) {
            return false;
        }

        for (com.ss.android.socialbase.downloader.uv.m task : tasks) {
            if (task != null && title.equals(task.b())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only cmd 101 is handled. It checks whether pkg is installed, records either a value derived
     * from a lookup record or the boolean result of a library call, reports an ad event and adds a
     * second entry. It relies on appContext having been set by init.
     */
    public static Bundle handleAppCommand(int action, int cmd, String pkg,
                                          String eventTag, String eventLabel,
                                          String payload) {
        Bundle result = new Bundle();
        try {
            if (cmd == 101) {
                boolean installed = AdUtils.isPackageInstalled(appContext, pkg);
                String status = installed ? DecryptStringKt.decodeString(new byte[]{}, 69)
                        : NativeStringDecoder.decodeString(new byte[]{}, 98);

                if (installed) {
                    com.ss.android.downloadlib.addownload.s.uv record = com.ss.android.downloadlib.uv.v.vf(pkg);
                    result.putString(DecryptStringKt.decodeString(new byte[]{}, 202),
                            DecryptStringKt.decodeString(new byte[]{}, 182) + record.vf());
                } else {
                    // The action value is handed to the library call here, and its boolean result
                    // is appended to a decoded prefix.
                    boolean ok = qv_2.vf(appContext, action);
                    result.putString(NativeStringDecoder.decodeString(new byte[]{}, 54),
                            DecryptStringKt.decodeString(new byte[]{}, 37) + ok);
                }

                BlurredAdPreloader.sendAdEvent(eventTag, eventLabel, payload, status, pkg,
                        DecryptStringKt.decodeString(new byte[]{}, 253), null, null);

                result.putString(NativeStringDecoder.decodeString(new byte[]{}, 200),
                        NativeStringDecoder.decodeString(new byte[]{}, 104));
            } else {
                // Any other cmd stores a single message built around the action value.
                result.putString(DecryptStringKt.decodeString(new byte[]{}, 243), NativeStringDecoder.decodeString(new byte[]{}, 60) + action + NativeStringDecoder.decodeString(new byte[]{}, 159));
            }
        } catch (Exception e) {
            // Any exception in the branches above is caught and its message stored under its own
            // key, so the caller always receives a Bundle.
            result.putString(NativeStringDecoder.decodeString(new byte[]{}, 84), e.getMessage());
        }
        return result;
    }

    /**
     * Returns the library's answer directly. The callback may be null, in which case completion is
     * simply not reported.
     */
    public static boolean checkInstallPermission(Activity activity, final InstallPermissionCallback callback) {
        return com.ss.android.downloadlib.addownload.vf.vf.vf()
                .vf(activity, false, new com.ss.android.downloadlib.addownload.vf.vf.vf_2() {
                    @Override
                    public void vf() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Opens each download connection through HttpHelper and wraps the response in the library's
     * connection interface. A null response gives the library null in place of a connection.
     */
    public static class ConnectionFactory implements com.ss.android.socialbase.downloader.v.b {
        @Override
        public com.ss.android.socialbase.downloader.v.v vf(int downloadId, String url,
                List<com.ss.android.socialbase.downloader.uv.cy> headers) throws IOException {
            final HttpHelper.Response response = HttpHelper.openConnection(url, headers);
            if (response == null) {
                return null;
            }
            return new com.ss.android.socialbase.downloader.v.v() {
                @Override
                public void m() {
                }

                @Override
                public InputStream vf() {
                    return response.inputStream;
                }

                @Override
                public String vf(String name) {
                    // Header lookups return null when the response has no header map.
                    return response.headers != null ? response.headers.get(name) : null;
                }

                @Override
                public int s() {
                    return response.responseCode;
                }

                // Disconnecting swallows every exception, so closing never fails for the library.
                @Override
                public void qv() {
                    try {
                        response.connection.disconnect();
                    } catch (Exception e) {
                    }
                }
            };
        }
    }

    /**
     * Permission checks and requests go to the bridge. Without a bridge, checks answer false and
     * the request callback is never called.
     */
    public static class PermissionHandler implements com.ss.android.vf.vf.s.b {

        @Override
        public boolean vf(Context context, String permission) {
            if (getCore() != null) {
                return getCore().hasPermission(context, permission);
            }
            return false;
        }

        /**
         * Permission results are not handled here; requests get their outcome through the bridge
         * callback instead.
         */
        @Override
        public void vf(Activity activity, int requestCode,
                       String[] permissions, int[] grantResults) {
        }

        @Override
        public void vf(Activity activity, String[] permissions,
                       final if_ callback) {
            if (getCore() != null) {
                getCore().requestPermissions(activity, permissions, new PermissionCallback() {
                    @Override
                    public void onDenied(String rationale) {
                        if (callback != null) {
                            callback.vf(rationale);
                        }
                    }

                    @Override
                    public void onGranted() {
                        if (callback != null) {
                            callback.vf();
                        }
                    }
                });
            }
        }
    }

    public static class LogSender implements com.ss.android.vf.vf.s.v {
        private LogSender() {
        }

        @Override
        public void vf(String method, String url,
                       Map<String, Object> params, final bz callback) {
            // A method string that matches neither decoded constant also stays at 0, the same
            // value as the first match.
            int methodType = 0;
            if (method.equals(NativeStringDecoder.decodeString(new byte[]{}, 58))) {
                methodType = 0;
            } else if (method.equals(DecryptStringKt.decodeString(new byte[]{}, 15))) {
                methodType = 1;
            }
            if (getCore() != null) {
                getCore().sendRequest(methodType, url, params, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.vf(response);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.vf(error);
                        }
                    }
                });
            }
        }

        /**
         * Forwards the url, body and method to the bridge's postData and passes success or failure
         * back to the library callback.
         */
        @Override
        public void vf(String url, byte[] data, String method, int retryCount, final bz callback) {
            if (getCore() != null) {
                getCore().postData(url, data, method, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.vf(response);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.vf(error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Registered in initDownloader only when its flavor check passes. It turns each task's message
     * into a notifyDownloadInfo lookup.
     */
    private static final com.ss.android.vf.vf.m.vf.vf downloadListener = new com.ss.android.vf.vf.m.vf.vf() {
        @Override
        public void vf(com.ss.android.socialbase.downloader.uv.m task, String message) {
            onDownloadFinished(message);
        }
    };

    /**
     * Shows library dialogs through the bridge and shows plain messages as toasts.
     */
    public static class DialogFactory implements com.ss.android.vf.vf.s.g {
        /**
         * Held weakly so the factory does not keep the configuration context alive.
         */
        private final WeakReference<Context> contextRef;

        public DialogFactory(Context ctx) {
            this.contextRef = new WeakReference<>(ctx);
        }

        @Override
        public Dialog s(final com.ss.android.vf.vf.cy.m options) {
            return showDialog(options);
        }

        /**
         * With an Activity in vf_4, the bridge's dialog is returned. Otherwise the bridge shows a
         * context dialog and the library receives null. In both cases, whether field b equals 1 is
         * passed on as a flag.
         */
        public AlertDialog showDialog(final com.ss.android.vf.vf.cy.m options) {
            if (options == null) {
                return null;
            }

            if (getCore() != null) {
                if (options.vf_4 != null && options.vf_4 instanceof Activity) {
                    return getCore().showDialog((Activity) options.vf_4,
                            options.b == 1,
                            buildDialogOptions(options));
                }
                getCore().showContextDialog(contextRef, options.b == 1,
                        buildDialogOptions(options));
            }

            return null;
        }

        /**
         * Copies the title, message, button texts and icon into the model. Its callback forwards
         * positive, negative and cancel actions to options.ei. Only an exception from the negative
         * action is caught and logged.
         */
        private DownloadDialogModel buildDialogOptions(final com.ss.android.vf.vf.cy.m options) {
            return DownloadDialogModel.builder()
                    .setTitle(options.s)
                    .setMessage(options.m_3)
                    .setPositiveText(options.cy)
                    .setNegativeText(options.qv)
                    .setIcon(options.uv)
                    .setCallback(new DialogCallback() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            if (options.ei != null) {
                                options.ei.vf(dialog);
                            }
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            if (options.ei != null) {
                                try {
                                    options.ei.s(dialog);
                                } catch (Exception e) {
                                    Logger2.logException(e);
                                }
                            }
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (options.ei != null) {
                                options.ei.m(dialog);
                            }
                        }
                    });
        }

        /**
         * Shows message as a short toast when it is non-empty. A failure to show it is logged
         * rather than thrown.
         */
        @Override
        public void vf(int actionType, Context context, com.ss.android.vf.vf.m.m options,
                       String message, Drawable icon, int resId) {
            try {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Logger2.logError(DecryptStringKt.decodeString(new byte[]{}, 166),
                        DecryptStringKt.decodeString(new byte[]{}, 119) + e.getMessage());
            }
        }
    }

    /**
     * Turns library events into bridge calls. s both filters and reports an event, while vf only
     * runs the filter step.
     */
    public static class EventReporter implements com.ss.android.vf.vf.s.uv {
        private void reportEvent(qv event) {
            if (event == null) {
                return;
            }

            // Only an extra value that is a JSONObject is attached. Any other type is dropped,
            // leaving a null extra.
            Object extra = event.n();
            JSONObject extraJson = (extra instanceof JSONObject)
                    ? (JSONObject) extra : null;

            DownloadInfo info = DownloadInfo.builder()
                    .setLabel(event.s())
                    .setValue(event.ei())
                    .setExtraJson(extraJson)
                    .setValue(event.m());

            // An event counts as a failure when its s() value equals either of two decoded
            // strings.
            boolean isFailure = DecryptStringKt.decodeString(new byte[]{}, 204)
                    .equals(event.s())
                    || DecryptStringKt.decodeString(new byte[]{}, 203)
                    .equals(event.s());

            if (getCore() != null) {
                getCore().onDownloadEvent(info, isFailure);
            }
        }

        @Override
        public void s(qv event) {
            handleEvent(event, false);
            reportEvent(event);
        }

        @Override
        public void vf(qv event) {
            handleEvent(event, true);
        }

        /**
         * Stops when there is no bridge, no download record or no event. When the record has
         * filtering on, the bridge can also skip the event based on its string form.
         */
        private void handleEvent(qv event, boolean success) {
            if (getCore() == null) {
                return;
            }
            DownloadRecord record = getCore().getDownloadRecord();
            if (record == null || event == null) {
                return;
            }
            if (record.isFilterEnabled() && getCore().shouldSkipEvent(event.toString())) {
                return;
            }
            if (success) {
                buildEventJson(event);
            } else {
                buildEventJson(event);
            }
        }
    }

    /**
     * Each of the three task checks is decided by the bridge and answers false while no bridge is
     * available.
     */
    public static class DownloadPermissionChecker implements com.ss.android.vf.vf.s.fc {
        private DownloadPermissionChecker() {
        }

        @Override
        public boolean s(com.ss.android.vf.vf.m.m options, com.ss.android.socialbase.downloader.uv.m task) {
            if (getCore() != null) {
                return getCore().canResumeTask(options, task);
            }
            return false;
        }

        @Override
        public boolean vf(com.ss.android.vf.vf.m.m options, com.ss.android.socialbase.downloader.uv.m task) {
            if (getCore() != null) {
                return getCore().checkTaskPermission(options, task);
            }
            return false;
        }

        @Override
        public boolean vf(com.ss.android.vf.vf.m.m options) {
            if (getCore() != null) {
                return getCore().canStartTask(options);
            }
            return false;
        }
    }
}

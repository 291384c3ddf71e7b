/*
 * Requests ads for two scene types, secondary and aggregation, each with a fixed ad style and ad
 * count, and reports results to a ResultCallback through tasks posted with runOnUiThread.
 * requestAds applies the style and count to a clone of the scene and hands it to doRequest, which
 * runs an AdRequest and turns an empty response into an error. On success the callback receives
 * the template count in one posted task. A second task delivers the templates wrapped as
 * AdResultItem with the scene type, then reports the load time. Errors are logged and then
 * forwarded to the callback.
 */
package com.kwad.components.core.loader;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.net.AdRequest;
import com.kwad.components.core.report.AdReporter;
import com.kwad.components.core.request.RequestCallback;
import com.kwad.components.core.request.RequestConfig;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.network.NetworkRequest;
import com.kwad.sdk.core.network.ResponseListener;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.BaseResultData;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public final class SceneAdLoader {

    /**
     * Ad counts per request: 1 for secondary here, 4 for aggregation below.
     */
    private static int defaultAdNum = 1;
    private static int aggregationAdNum = 4;
    private static int pageSize = 12;

    public static void requestSecondary(@NonNull SceneImpl sceneImpl, ResultCallback callback) {
        requestAds(17, defaultAdNum, sceneImpl, SceneType.SECONDARY, callback);
    }

    public static void requestAggregation(@NonNull SceneImpl sceneImpl, ResultCallback callback) {
        requestAds(15, aggregationAdNum, sceneImpl, SceneType.AGGREGATION, callback);
    }

    private static void requestAds(int adStyle, int adNum, @NonNull SceneImpl sceneImpl, final int sceneType, final ResultCallback callback) {
        // Style and count are set on the object returned by clone(), not on sceneImpl itself.
        SceneImpl clone = sceneImpl.clone();
        // elapsedRealtime is monotonic, so the measured duration is not affected by wall-clock
        // changes.
        final long startTime = SystemClock.elapsedRealtime();
        clone.setAdStyle(adStyle);
        clone.setAdNum(adNum);
        doRequest(new ImpInfo(clone), null, false, true, new RequestCallback() {
            @Override
            public final void onSuccess(@NonNull final AdResultData data) {
                // The count callback is wrapped in try/catch, so a throwing onRequestResult
                // doesn't cancel the separate templates task below.
                ThreadUtils.runOnUiThread(new AsyncTask2() {
                    @Override
                    public final void doTask() {
                        try {
                            callback.onRequestResult(data.getAdTemplateList().size());
                        } catch (Throwable t) {
                            Logger2.printStackTraceOnly(t);
                        }
                    }
                });
                ThreadUtils.runOnUiThread(new AsyncTask2() {
                    @Override
                    public final void doTask() {
                        callback.onTemplatesLoaded(wrapTemplates(data.getAdTemplateList(), sceneType));
                        // Runs after onTemplatesLoaded, so the reported duration also covers the
                        // UI-thread wait and the callback's own time; if onTemplatesLoaded throws,
                        // nothing is reported.
                        reportResult(data, startTime);
                    }
                });
            }

            @Override
            public final void onError(final int errorCode, final String errorMsg) {
                ThreadUtils.runOnUiThread(new AsyncTask2() {
                    @Override
                    public final void doTask() {
                        // The code and message are formatted into the warning, then passed through
                        // unchanged.
                        Logger2.w(NativeStringDecoder.decodeString(new byte[]{}, 7), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 149)).append(String.format(NativeStringDecoder.decodeString(new byte[]{}, 61), Integer.valueOf(errorCode), errorMsg)).toString());
                        callback.onError(errorCode, errorMsg);
                    }
                });
            }
        }, false);
    }

    private static List<AdResultItem> buildResultList(List<AdTemplate> list, int sceneType) {
        // Builds one AdResultItem per template, in list order, each tagged with sceneType; an
        // empty list gives an empty result.
        List<AdResultItem> arrayList = new ArrayList<>();
        for (AdTemplate adTemplate : list) {
            arrayList.add(new AdResultItem(adTemplate, sceneType));
        }
        return arrayList;
    }

    private static void reportLoadDuration(AdResultData adResultData, long startTime) {
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        // With no templates nothing is reported; otherwise only the first template carries the
        // duration.
        if (adResultData.getAdTemplateList().size() > 0) {
            AdTemplate adTemplate = (AdTemplate) adResultData.getAdTemplateList().get(0);
            if (adTemplate != null) {
                AdReporter.getInstance().reportAdDuration(adTemplate, elapsedRealtime);
            }
        }
    }

    private static void doRequest(ImpInfo impInfo, List<String> extras, boolean flag, boolean flag2, @NonNull RequestCallback callback, boolean flag4) {
        new AdRequest(impInfo) {
            @Override
            @NonNull
            public final NetworkRequest createRequest() {
                // Returns the same configuration that buildConfig produces.
                return buildConfig();
            }

            @Override
            @NonNull
            public final RequestConfig buildConfig() {
                RequestConfig config = new RequestConfig(impInfo, (List) null, false, null);
                // Always sets request mode 1.
                config.setRequestMode(true ? 1 : 0);
                return config;
            }
        }.request(new ResponseListener() {
            private void handleResult(@NonNull AdResultData adResultData) {
                // An empty result goes to onError with EMPTY_DATA's code; the message is
                // testErrorMsg when it is non-empty, otherwise EMPTY_DATA's own message.
                if (adResultData.isAdResultDataEmpty() && !false) {
                    callback.onError(NetworkError.EMPTY_DATA.errorCode, TextUtils.isEmpty(adResultData.testErrorMsg) ? NetworkError.EMPTY_DATA.msg : adResultData.testErrorMsg);
                } else {
                    callback.onSuccess(adResultData);
                }
            }

            private void handleError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public final void onError(@NonNull NetworkRequest request, int errorCode, String errorMsg) {
                handleError(errorCode, errorMsg);
            }

            @Override
            public final void onSuccess(@NonNull NetworkRequest request, @NonNull BaseResultData resultData) {
                // The cast expects this request to produce AdResultData.
                handleResult((AdResultData) resultData);
            }
        });
    }

    /**
     * Public entry used by the posted UI task in requestAds; uses raw List types.
     */
    public static List wrapTemplates(List list, int sceneType) {
        return buildResultList(list, sceneType);
    }

    /**
     * Public entry called from the success task once templates are delivered.
     */
    public static void reportResult(AdResultData adResultData, long startTime) {
        reportLoadDuration(adResultData, startTime);
    }

    /**
     * In requestAds, every one of these methods is called from a task posted with runOnUiThread.
     */
    public interface ResultCallback {
        void onRequestResult(int count);

        void onTemplatesLoaded(@Nullable List<AdResultItem> list);

        void onError(int errorCode, String errorMsg);
    }
}

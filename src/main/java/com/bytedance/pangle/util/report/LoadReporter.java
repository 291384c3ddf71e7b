/*
 * Opens a plugin APK with ZipReader and hands the result to ZipAligner, which aligns it according
 * to the aligned and uncompressed flags. Whenever state is not 0, the outcome is reported as a
 * result code, the elapsed time and a flag summary. reportLoadResult packs these into category,
 * metric and extra JSON objects and dispatches them through CallbackManager under loadReportKey.
 */
package com.bytedance.pangle.util.report;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.pangle.event.CallbackManager;
import com.bytedance.pangle.log.ReportValueUtils;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.report.result.LoadResult;
import com.bytedance.pangle.util.report.io.ZipReader;
import com.bytedance.sdk.openadsdk.api.ExceptionReporter;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadReporter {
    /**
     * 读取并对齐插件apk，state不为0时上报结果
     */
    public static boolean loadWithReport(String apkPath, boolean aligned, boolean uncompressed, String pluginPkg, int pluginVersion, int state) {
        // The start time lets every reporting path pass the elapsed milliseconds as the load
        // duration.
        long start = System.currentTimeMillis();
        // Remains 0 for any nonzero state other than 1 or 2, and 0 is then what gets reported; for
        // example, state 3 reports code 0 on both success and failure.
        int errCode = 0;
        // Catches Throwable, so Errors raised while reading or aligning also become a false
        // result.
        try {
            LoadResult reader = new ZipReader().open(apkPath);
            ZipAligner aligner = new ZipAligner(reader);
            aligner.align(aligned, uncompressed);
        } catch (Throwable e) {
            try {
                // The logging call is guarded on its own: if it throws, the inner block still
                // reports the original load failure and then rethrows the logging error instead of
                // returning false.
                ZeusLogger.errReport(NativeStringDecoder.decodeString(new byte[]{}, 213), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 173)).append(apkPath).append(DecryptStringKt.decodeString(new byte[]{}, 102)).append(aligned).append(DecryptStringKt.decodeString(new byte[]{}, 160)).append(uncompressed).toString(), e);
            } catch (Throwable reportError) {
                if (state != 0) {
                    if (state == 1) {
                        errCode = ((CallbackManager.ResultCodes) null).stateOneFailure;
                    } else if (state == 2) {
                        errCode = ((CallbackManager.ResultCodes) null).stateTwoFailure;
                    }
                    String result = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 216)).append(uncompressed).append(DecryptStringKt.decodeString(new byte[]{}, 210)).append(aligned).toString();
                    ZeusLogger.d(NativeStringDecoder.decodeString(new byte[]{}, 198), DecryptStringKt.decodeString(new byte[]{}, 6) + result);

                    // Passes e, the load failure, rather than reportError, so the report describes
                    // the load and not the logging problem.
                    reportLoadResult(errCode, pluginPkg, pluginVersion, System.currentTimeMillis() - start, e, result);
                }
                throw reportError;
            }
            // Normal failure path: logging succeeded, so the failure is reported when state asks
            // for it and false is returned.
            if (state != 0) {
                if (state == 1) {
                    errCode = ((CallbackManager.ResultCodes) null).stateOneFailure;
                } else if (state == 2) {
                    errCode = ((CallbackManager.ResultCodes) null).stateTwoFailure;
                }
                String result = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 28)).append(uncompressed).append(NativeStringDecoder.decodeString(new byte[]{}, 246)).append(aligned).toString();
                ZeusLogger.d(NativeStringDecoder.decodeString(new byte[]{}, 245), NativeStringDecoder.decodeString(new byte[]{}, 14) + result);

                reportLoadResult(errCode, pluginPkg, pluginVersion, System.currentTimeMillis() - start, e, result);
            }
            return false;
        }

        // Success path: the same state mapping is used with the success codes, and no throwable is
        // passed.
        if (state != 0) {
            if (state == 1) {
                errCode = ((CallbackManager.ResultCodes) null).stateOneSuccess;
            } else if (state == 2) {
                errCode = ((CallbackManager.ResultCodes) null).stateTwoSuccess;
            }
            String result = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 165)).append(uncompressed).append(DecryptStringKt.decodeString(new byte[]{}, 171)).append(aligned).toString();
            ZeusLogger.d(DecryptStringKt.decodeString(new byte[]{}, 59), DecryptStringKt.decodeString(new byte[]{}, 242) + result);

            reportLoadResult(errCode, pluginPkg, pluginVersion, System.currentTimeMillis() - start, null, result);
        }
        return true;
    }

    /**
     * Splits the data into three objects: category holds the code, package and version, metric
     * holds the duration, and extra holds the flag summary joined with the converted throwable.
     */
    private static void reportLoadResult(int errorCode, String pluginPkg, int pluginVersion, long loadDuration, Throwable tr, String aligns) {
        JSONObject category = new JSONObject();
        JSONObject metric = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            category.putOpt(DecryptStringKt.decodeString(new byte[]{}, 100), ReportValueUtils.toValue(errorCode));
            category.putOpt(DecryptStringKt.decodeString(new byte[]{}, 17), ReportValueUtils.toValue(pluginPkg));
            category.putOpt(DecryptStringKt.decodeString(new byte[]{}, 237), ReportValueUtils.toValue(pluginVersion));
            metric.putOpt(DecryptStringKt.decodeString(new byte[]{}, 78), ReportValueUtils.toLongValue(loadDuration));
            extra.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 116), aligns + ReportValueUtils.toValue(tr));
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        // Dispatched on every call, so each reported load produces exactly one callback event.
        CallbackManager.getInstance().dispatch(CallbackManager.loadReportKey, category, metric, extra);
    }

}

/*
 * Process-wide singleton that saves a report JSON to a file under the app's files directory. It
 * then uploads the report, signed with the key from the SDK config, and deletes the file once the
 * response reports success. buildRequest only writes the file and returns its name. Every error is
 * swallowed.
 */
package com.bytedance.vf.s.report;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.cache.SdkState;
import com.bytedance.device.info.AppPaths;
import com.bytedance.device.info.JsonFileStore;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class ReportManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile ReportManager instance;
    private volatile Context appContext;

    private ReportManager(@NonNull Context appContext) {
        this.appContext = appContext;
    }

    public static ReportManager getInstance() {
        // The instance takes the app context that SdkState holds at the time of the first call.
        if (instance == null) {
            instance = new ReportManager(SdkState.getAppContext());
        }
        return instance;
    }

    public void sendReport(JSONObject param) {
        if (param == null || param.length() <= 0) {
            return;
        }
        try {
            String sign = UploadClient.buildSign(SdkState.getConfig().getKey());
            // The file is written before the upload, so the report stays on disk if the upload
            // fails or throws. The field added below goes into the upload body only, not into the
            // saved copy.
            String saveName = JsonFileStore.writeJsonFile(AppPaths.getFilesFile(appContext),
                    AppPaths.generateId(), sign, param, UploadClient.getReportOptions());
            param.put(NativeStringDecoder.decodeString(new byte[]{}, 89), DecryptStringKt.decodeString(new byte[]{}, 145));
            UploadClient.DataUploadResponse response = UploadClient.upload(sign, param.toString());
            // 上传成功，删除缓存

            if (response.isSuccess()) {
                JsonFileStore.deleteFile(saveName);
            }
        } catch (Throwable ignored) {
        }
    }


    @Nullable
    public String buildRequest(JSONObject param) {
        if (param == null || param.length() <= 0) {
            return null;
        }
        try {
            String sign = UploadClient.buildSign(SdkState.getConfig().getKey());
            String saveName = JsonFileStore.writeJsonFile(AppPaths.getFilesFile(appContext),
                    AppPaths.generateName(), sign, param, UploadClient.getRequestOptions());
            // Returns the saved file's name, or null for empty input or any failure.
            return saveName;
        } catch (Throwable ignored) {
        }
        return null;
    }
}

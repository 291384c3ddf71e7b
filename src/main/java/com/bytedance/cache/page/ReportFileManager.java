/*
 * Deletes a cache file at most once a day and uploads pending report files from a directory given
 * by AppPaths. checkAndUpload always runs the daily cleanup. When z is true it also runs
 * uploadPendingFiles. That method lists the matching files, takes up to 50 of them in reverse name
 * order, and deletes any whose path RecordStore already holds. Every other file is parsed, tagged
 * with a fixed key and value, and uploaded to the URL it carries. Failures on one file are logged
 * and do not stop the rest.
 */
package com.bytedance.cache.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.cache.CrashConstants;
import com.bytedance.crash.cache.db.RecordStore;
import com.bytedance.crash.cache.db.record.CacheRecord;
import com.bytedance.crash.report.ConfigInfo;
import com.bytedance.vf.s.report.UploadClient;
import com.bytedance.device.info.AppPaths;
import com.bytedance.device.info.ErrorLog;
import com.bytedance.device.info.JsonFileStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.PluginPrefs;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public final class ReportFileManager {

    private Context context;

    public ReportFileManager(Context context) {
        this.context = context;
    }

    private void uploadPendingFiles() {
        // The second argument only decides whether a filter is applied. The suffix actually tested
        // comes from the filter itself.
        File[] listFilesFiltered = listFilesFiltered(AppPaths.getFilesFile(this.context), DecryptStringKt.decodeString(new byte[]{}, 237));
        if (listFilesFiltered == null) {
            return;
        }
        // File ordering compares pathnames, so the loop takes the 50 files whose names sort last,
        // highest first.
        Arrays.sort(listFilesFiltered, Collections.reverseOrder());
        for (int i = 0; i < listFilesFiltered.length && i < 50; i++) {
            File file = listFilesFiltered[i];
            try {
                // A path that RecordStore already holds is deleted without being uploaded.
                if (RecordStore.getInstance().isRecorded(file.getAbsolutePath())) {
                    JsonFileStore.deleteFile(file);
                } else {
                    ConfigInfo parseConfig = JsonFileStore.parseConfig(file.getAbsolutePath());
                    // Files that fail to parse, or that have no JSON body, are left in place and
                    // will be seen again on the next pass.
                    if (!(parseConfig == null || parseConfig.getJson() == null)) {
                        JSONObject report = parseConfig.getJson();
                        resolveFileType(file.getName(), report);
                        JSONObject json = parseConfig.getJson();
                        String decodeString = DecryptStringKt.decodeString(new byte[]{57, 89, 88, 114, 105, 101, 67, 54, 57, 121, 57, 115, 90, 84, 110, 70, 10}, 204);
                        json.put(decodeString, NativeStringDecoder.decodeString(new byte[]{70, 39, 80, 51, 88, 14, 67, -101, -40, -43, -119}, 141));
                        // an uploaded file that cannot be deleted is recorded so it is dropped next time
                        if (UploadClient.upload(parseConfig.getUrl(), report.toString(), parseConfig.isEncrypted()).isSuccess()
                                && !JsonFileStore.deleteFile(file)) {
                            RecordStore.getInstance().addRecord(CacheRecord.fromPath(file.getAbsolutePath()));
                        }
                    }
                }
            } catch (Exception e) {
                // An error on one file is logged, and the loop moves on to the next file.
                ErrorLog.logException(e);
            }
        }
    }

    public void checkAndUpload(boolean z) {
        cleanExpiredFiles();
        if (z) {
            uploadPendingFiles();
        }
    }

    private void cleanExpiredFiles() {
        try {
            SharedPreferences s = PluginPrefs.getSharedPreferences(this.context, NativeStringDecoder.decodeString(new byte[]{}, 243), 0);
            long j = s.getLong(DecryptStringKt.decodeString(new byte[]{}, 35), -1);
            // On the first run only the current time is stored; nothing is deleted.
            if (j < 0) {
                s.edit().putLong(NativeStringDecoder.decodeString(new byte[]{}, 48), System.currentTimeMillis()).apply();
            } else if (System.currentTimeMillis() - j > 86400000) {
                // clear the cache at most once a day
                JsonFileStore.deleteFile(AppPaths.getCacheFile(this.context));
                // Restamping after a deletion starts a new 24-hour window. A call 25 hours after
                // the stored time deletes and resets it; a call 23 hours after does nothing.
                s.edit().putLong(DecryptStringKt.decodeString(new byte[]{}, 114), System.currentTimeMillis()).apply();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    private CrashConstants resolveFileType(String str, JSONObject jSONObject) {
        // Picks a CrashConstants value from the file-name prefix. For the third prefix it checks
        // two integer flags in the JSON, and the first flag wins when both equal 1. Returns null
        // when nothing matches.
        if (jSONObject == null && TextUtils.isEmpty(str)) {
            return null;
        }
        if (str.startsWith(DecryptStringKt.decodeString(new byte[]{}, 192))) {
            return CrashConstants.PRIMARY;
        }
        if (str.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 201))) {
            return CrashConstants.SECONDARY;
        }
        if (str.startsWith(DecryptStringKt.decodeString(new byte[]{}, 77))) {
            if (jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 76)) == 1) {
                return CrashConstants.FLAGGED;
            }
            if (jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 19)) == 1) {
                return CrashConstants.ALTERNATE_FLAGGED;
            }
        }
        return null;
    }

    @Nullable
    private File[] listFilesFiltered(File file, String str) {
        if (!file.exists()) {
            // A missing directory gives null, which uploadPendingFiles treats as nothing to do.
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            return file.listFiles();
        }
        return file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String str) {
                // The filter ignores the outer str and tests each name against a fixed decoded
                // suffix.
                return str != null && str.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 177));
            }
        });
    }
}

/*
 * Declares lookups keyed by a Context and, for every method except getCacheInfos, a String; each
 * takes a Kotlin Continuation and returns Object, the shape of a compiled suspend function, so a
 * result comes back either directly or later through the continuation.
 */
package app.module.entry;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;

import app.databinding.secondary.model.AppCacheInfo;
import app.databinding.secondary.model.ConfigEntry;
import app.databinding.secondary.model.DownloadInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PackageQueryService {

    Object getAppLabel(Context context, String str, Continuation<? super String> continuation);

    Object getApplicationInfo(Context context, String str, Continuation<? super ApplicationInfo> continuation);

    Object getServices(Context context, String str, Continuation<? super List<? extends ServiceInfo>> continuation);

    Object getConfigEntries(Context context, String str, Continuation<? super List<ConfigEntry>> continuation);

    /**
     * Unlike the other lookups it takes no String key, and it resumes with a list of AppCacheInfo.
     */
    Object getCacheInfos(Context context, Continuation<? super List<AppCacheInfo>> continuation);

    Object getDownloadInfo(Context context, String str, Continuation<? super DownloadInfo> continuation);
}

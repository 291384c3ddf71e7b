/*
 * Serves web requests from an unpacked offline package on disk instead of the network.
 * interceptRequest resolves a URL to a ResourceInfo through loadResourceInfo, checks that it has a
 * file path and a whitelisted MIME type, opens the file and wraps it in a WebResourceResponse via
 * buildResponse. Two static concurrent maps are shared by every call: manifest entries keyed by
 * the string form of a path's hashCode, and a host per app id. Once both are filled, a later
 * request for the same app id can be answered without reading the manifest again. Each failed step
 * returns null and leaves a reason in loadMessage.msg.
 */
package com.kwad.sdk.core.webview.offline;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.webview.cache.UrlWhitelist;
import com.kwad.sdk.core.webview.cache.WebViewFileHelper;
import com.kwad.sdk.core.webview.cache.WebViewLoadReporter.LoadMessage;
import com.kwad.sdk.core.webview.offline.model.ResourceInfo;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.g.apk.ApkPackage;
import com.kwad.sdk.utils.FileUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.common.core.util.text.errors.StackTraces;
import app.util.codec.DecryptStringKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineWebResourceHandler {
    /**
     * Entries from every package land in this one process-wide map, keyed by String.valueOf of the
     * entry path's hashCode rather than by the path itself.
     */
    private static final Map<String, ResourceInfo> resourcesByHash = new ConcurrentHashMap();
    /**
     * Keyed by app id; the stored host is combined with a request's URL path to rebuild the key
     * that putResource stored.
     */
    private static final Map<String, String> hostsByUrl = new ConcurrentHashMap();

    /**
     * Returns null whenever no offline copy can be served; checks run in order (lookup, file path,
     * MIME whitelist, file open) and the first failure sets loadMessage.msg.
     */
    @Nullable
    public static WebResourceResponse interceptRequest(Context context, String url, ApkPackage apk, LoadMessage loadMessage, boolean isSubResource) {
        ResourceInfo resourceInfo = null;
        try {
            resourceInfo = loadResourceInfo(context, apk, url, loadMessage);
        } catch (Exception e) {
            Logger2.printStackTraceOnly(e);
            loadMessage.msg = NativeStringDecoder.decode(new byte[]{}, 221) + StackTraces.stackTraceText(e);
        }
        if (resourceInfo == null) {
            // Logging happens before the default message below is filled in, so an empty reason is
            // logged as empty.
            logMessage(isSubResource, loadMessage.msg);
            if (TextUtils.isEmpty(loadMessage.msg)) {
                loadMessage.msg = DecryptStringKt.decryptString(new byte[]{}, 101);
            }
            return null;
        } else if (TextUtils.isEmpty(resourceInfo.filePath)) {
            logMessage(isSubResource, NativeStringDecoder.decode(new byte[]{}, 10) + url + DecryptStringKt.decryptString(new byte[]{}, 231));
            loadMessage.msg = NativeStringDecoder.decode(new byte[]{}, 185);
            return null;
        } else if (!UrlWhitelist.isInWhitelist(resourceInfo.mimeType)) {
            logMessage(isSubResource, DecryptStringKt.decryptString(new byte[]{}, 158) + resourceInfo.mimeType + DecryptStringKt.decryptString(new byte[]{}, 47));
            loadMessage.msg = NativeStringDecoder.decode(new byte[]{}, 190) + resourceInfo.mimeType + NativeStringDecoder.decode(new byte[]{}, 139);
            return null;
        } else {
            // The opened stream is handed to the response, which is read later; it is not closed
            // here.
            BufferedInputStream inputStream = FileUtils.openBufferedStream(resourceInfo.filePath);
            if (inputStream == null) {
                logMessage(isSubResource, NativeStringDecoder.decode(new byte[]{}, 188) + url + DecryptStringKt.decryptString(new byte[]{}, 69));
                loadMessage.msg = NativeStringDecoder.decode(new byte[]{}, 137) + resourceInfo.filePath;
                return null;
            }
            return buildResponse(inputStream, resourceInfo);
        }
    }

    private static String buildCacheKey(String host, String url) {
        return host + Uri.parse(url).getPath();
    }

    private static void cacheHost(String hash, String host) {
        // An empty host or app id is not cached, so later calls for that app id skip the fast path
        // and reread the manifest.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(hash)) {
            return;
        }
        hostsByUrl.put(hash, host);
    }

    private static void logMessage(boolean isSubResource, String msg) {
        // Failures for sub-resources are not logged, though the caller still gets the reason in
        // loadMessage.
        if (isSubResource) {
            return;
        }
        Logger2.d(NativeStringDecoder.decode(new byte[]{}, 20), msg);
    }

    private static ResourceInfo getResourceByKey(String key) {
        // Hashes the key the same way putResource hashes entry paths, so a key matches only if
        // host plus path equals the manifest entry path.
        return resourcesByHash.get(String.valueOf(key.hashCode()));
    }

    private static String getCachedHost(String appId) {
        return hostsByUrl.get(appId);
    }

    private static WebResourceResponse buildResponse(InputStream inputStream, ResourceInfo resourceInfo) {
        String mimeType = resourceInfo.mimeType;
        // The constructor taking status, reason and headers exists only from API 21; older devices
        // get the three-argument form with no status or headers.
        if (Build.VERSION.SDK_INT >= 21) {
            Map<String, String> headers = new HashMap<>();
            headers.put(NativeStringDecoder.decode(new byte[]{}, 58), resourceInfo.headers.cacheControl);
            headers.put(NativeStringDecoder.decode(new byte[]{}, 58), DecryptStringKt.decryptString(new byte[]{}, 119));
            headers.put(DecryptStringKt.decryptString(new byte[]{}, 19), resourceInfo.headers.eTag);
            headers.put(NativeStringDecoder.decode(new byte[]{}, 19), mimeType);
            headers.put(NativeStringDecoder.decode(new byte[]{}, 61), resourceInfo.headers.expires);
            headers.put(DecryptStringKt.decryptString(new byte[]{}, 189), NativeStringDecoder.decode(new byte[]{}, 172));
            // The status code comes from the manifest entry, not a fixed value.
            return new WebResourceResponse(resourceInfo.mimeType, "", resourceInfo.status, DecryptStringKt.decryptString(new byte[]{}, 30), headers, inputStream);
        }
        return new WebResourceResponse(mimeType, DecryptStringKt.decryptString(new byte[]{}, 67), inputStream);
    }

    // Reads the offline package manifest once and indexes every entry by the hash of its path.
    private static ResourceInfo loadResourceInfo(Context context, ApkPackage apk, String url, LoadMessage loadMessage) throws IOException, JSONException {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            String cachedHost = getCachedHost(apk.appId);
            // Fast path: with a cached host for this app id the lookup needs no file access; on a
            // miss the manifest is read and indexed again.
            ResourceInfo resourceInfo = !TextUtils.isEmpty(cachedHost) ? getResourceByKey(buildCacheKey(cachedHost, url)) : null;
            if (resourceInfo != null) {
                return resourceInfo;
            }
            String nestedPath = WebViewFileHelper.getNestedPath(context, apk.md5);
            // No nested path for this package's md5 means the package is not unpacked here.
            if (nestedPath == null) {
                loadMessage.msg = NativeStringDecoder.decode(new byte[]{}, 228);
                return null;
            }
            File nestedConfigFile = new File(nestedPath);
            if (!nestedConfigFile.exists()) {
                loadMessage.msg = NativeStringDecoder.decode(new byte[]{}, 94) + nestedPath;
                return null;
            }
            inputStream = new FileInputStream(nestedConfigFile);
            inputStreamReader = new InputStreamReader(inputStream);
            String content = StreamUtils.readString(inputStreamReader);
            if (TextUtils.isEmpty(content)) {
                loadMessage.msg = NativeStringDecoder.decode(new byte[]{}, 40);
                return null;
            }
            JSONObject manifest = new JSONObject(content);
            Iterator<String> keys = manifest.keys();
            String host = cachedHost;
            while (keys.hasNext()) {
                String entryPath = keys.next();
                JSONObject entryJson = manifest.getJSONObject(entryPath);
                ResourceInfo entryInfo = new ResourceInfo();
                entryInfo.parseJson(entryJson);
                // The entry path is parsed as a URL to pull out its host, which is the same host
                // later used to build lookup keys.
                host = Uri.parse(NativeStringDecoder.decode(new byte[]{}, 190) + entryPath).getHost();
                entryInfo.host = host;
                // Files live in the sibling directory of the package's md5, at the entry path
                // beneath it.
                entryInfo.filePath = WebViewFileHelper.getSiblingDirPath(context, apk.md5) + DecryptStringKt.decryptString(new byte[]{}, 69) + entryPath;
                if (TextUtils.isEmpty(entryInfo.mimeType)) {
                    // Guesses the type from the file name's extension when the manifest gives
                    // none.
                    entryInfo.mimeType = URLConnection.getFileNameMap().getContentTypeFor(entryInfo.filePath);
                }
                putResource(entryPath, entryInfo);
            }
            cacheHost(apk.appId, host);
            // Looks up the requested URL with the host just derived; returns null when the
            // manifest has no matching entry.
            return getResourceByKey(buildCacheKey(host, url));
        } finally {
            // Both are closed quietly in finally so early returns and parse failures do not leak
            // the file handle.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(inputStreamReader);
        }
    }

    private static void putResource(String url, ResourceInfo info) {
        resourcesByHash.put(String.valueOf(url.hashCode()), info);
    }
}

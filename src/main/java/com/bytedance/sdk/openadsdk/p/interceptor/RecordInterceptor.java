/*
 * Records, for each page index, the URLs of web requests grouped by content subtype, and later
 * sends the whole collection as a single JSON report. start() stores the session id in the shared
 * params object and replaces the records array with an empty one. respond() finds the record whose
 * index equals the host's page counter and appends the request URL to that record's list for the
 * request's subtype. fail() appends an entry holding the page index and a message. cancel() hands
 * uploadRecords() to the host's executor, which serializes params and passes it to EventReporter.
 */
package com.bytedance.sdk.openadsdk.p.interceptor;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.web.InterceptorHost;
import com.bytedance.sdk.openadsdk.web.WebRequest;

import app.util.codec.DecryptStringKt;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordInterceptor extends JsRequest {

    /**
     * Key in params for the JSON array of per-page record objects; start() resets it to an empty
     * array, and findCurrentRecord() and fail() read it.
     */
    private String recordsKey = DecryptStringKt.decodeString(new byte[]{}, 93);

    public RecordInterceptor(InterceptorHost callback2, String sessionId, String scope, JSONObject params, String scriptUrl, String style) {
        super(callback2, sessionId, scope, params, scriptUrl, style);
    }

    /**
     * Both checks accept everything, so this interceptor takes every WebView and content type it
     * is offered.
     */
    @Override
    public boolean canHandle(WebView webview) {
        return true;
    }

    @Override
    public boolean matches(MediaType2 contentType) {
        return true;
    }

    /**
     * This hook and the next two do nothing; all recording happens in respond().
     */
    @Override
    public void invoke(JSONObject params, String sessionId, MediaType2 contentType, String scope, String host, Map<String, String> injectProps, Map<String, Object> injectData) {

    }

    @Override
    public void startWith(Context context, String url, WebRequest webRequest, WebResourceResponse raw, MediaType2 contentType, Map<String, Object> injectData) {
    }

    @Override
    public void handleIntercept(Context context, String url, WebRequest webRequest, WebResourceResponse raw, MediaType2 contentType, Map<String, Object> injectData) {

    }

    /**
     * Scans the records array in order and returns the first entry whose index field equals the
     * host's page counter; for example, with counter 2 and entries indexed 1 and 2, the second
     * entry is returned. Entries without the field read as -1 and are skipped. Returns null if the
     * array is missing, nothing matches or an exception is thrown.
     */
    public JSONObject findCurrentRecord() {
        try {
            int pageIndex = callback.getPageCounter().get();
            JSONArray records = params.optJSONArray(recordsKey);
            if (records == null)
                return null;
            int len = records.length();
            JSONObject current;
            for (int i = 0; i < len; i++) {
                current = records.getJSONObject(i);
                int index = current.optInt(NativeStringDecoder.decodeString(new byte[]{}, 98), -1);
                if (index == -1)
                    continue;
                if (index == pageIndex) {
                    return current;
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

    @Override
    public void respond(WebRequest webRequest, WebResourceResponse data, MediaType2 contentType, Callback2 callback) {
        Uri uri = webRequest.getUri();
        if (uri != null) {
            try {
                String url = uri.toString();
                // Fallback key used when there is no content type or subtype; otherwise the
                // subtype is trimmed and lowercased, so " HTML" and "html" share one list.
                String mediaType = NativeStringDecoder.decodeString(new byte[]{}, 192);
                if (contentType != null && contentType.subtype() != null)
                    mediaType = contentType.subtype().trim().toLowerCase();
                JSONObject currentRecord = findCurrentRecord();
                if (currentRecord != null) {
                    JSONArray recordArray = currentRecord.optJSONArray(mediaType);
                    if (recordArray == null)
                        recordArray = new JSONArray();
                    recordArray.put(url);
                    // Writing the array back is needed when it was created just above, because a
                    // new JSONArray is not yet attached to the record.
                    currentRecord.putOpt(mediaType, recordArray);
                } else {
                    // No record matches the current page, so the URL is dropped and only a log
                    // line is written.
                    Logger2.log(DecryptStringKt.decodeString(new byte[]{}, 43), NativeStringDecoder.decodeString(new byte[]{}, 44));
                }
            } catch (Exception e) {
                Logger2.logException(e);
                Logger2.logError(DecryptStringKt.decodeString(new byte[]{}, 172), DecryptStringKt.decodeString(new byte[]{}, 206), e);
            }
        }
        // Reached in every case, including a null URI or an exception, so the callback always gets
        // false with no data.
        callback.onResult(false, null);
    }

    @Override
    public void notifyEvent(String event, String data) {

    }

    @Override
    public void fail(String msg) {
        // Builds an entry holding the current page index and the message and appends it to the
        // records array. If start() has not run and the array is missing, put throws, the
        // exception is caught, and nothing is stored.
        int pageIndex = callback.getPageCounter().get();
        JSONArray recordArray = params.optJSONArray(recordsKey);
        JSONObject recordObj = null;
        try {
            recordObj = new JSONObject();
            recordObj.put(DecryptStringKt.decodeString(new byte[]{}, 249), pageIndex);
            recordObj.put(NativeStringDecoder.decodeString(new byte[]{}, 95), msg);
            recordArray.put(recordObj);
            params.put(DecryptStringKt.decodeString(new byte[]{}, 80), recordArray);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void start() {
        try {
            // Must run before respond() or fail(), because both depend on the records array it
            // creates here.
            params.putOpt(DecryptStringKt.decodeString(new byte[]{}, 39), sessionId);
            params.put(recordsKey, new JSONArray());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void cancel() {
        // The upload runs through the host's execute() instead of on the caller's thread.
        callback.execute(new Runnable() {
            @Override
            public void run() {
                uploadRecords();
            }
        });
    }

    public void uploadRecords() {
        if (params == null)
            return;
        String jsonContent = params.toString();
        // Sends the full params object as JSON text, named by a string read from params; optString
        // yields an empty name when that key is absent.
        EventReporter.getInstance().sendNamedRequest(jsonContent, params.optString(NativeStringDecoder.decodeString(new byte[]{}, 137)));
    }
}

/*
 * Holds the URI, HTTP method and headers of one WebView request. When the override URL is
 * non-empty, it replaces the URI and sets the method to a fixed decoded value, while the headers
 * still come from the request.
 */
package com.bytedance.sdk.openadsdk.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import app.util.codec.DecryptStringKt;

import java.util.Map;

public class WebRequest {
    private Uri uri;
    private String method;
    private Map<String, String> headers;

    public WebRequest(WebResourceRequest request, String upri) {
        if (request != null) {
            this.uri = request.getUrl();
            this.method = request.getMethod();
            this.headers = request.getRequestHeaders();
        }
        // If both are given, the override wins. With a null request and an empty override, all
        // three fields stay null.
        if (!TextUtils.isEmpty(upri)) {
            this.uri = Uri.parse(upri);
            this.method = DecryptStringKt.decodeString(new byte[]{}, 67);
        }
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getMethod() {
        return this.method;
    }

    public Uri getUri() {
        return this.uri;
    }
}

/*
 * Collects the settings for one Request2: page host, URL, JSON converter, bridge callback, cache
 * key and flags. Setters return the builder for chaining. build runs validate and then hands this
 * builder itself to the Request2 constructor, which reads its public fields directly. The two
 * constructors differ in whether a WebViewHost is given and in the fixed defaults they put into
 * url and cacheKey.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.webview.WebViewHost;

import app.util.codec.DecryptStringKt;

import java.util.LinkedHashSet;
import java.util.Set;

public class RequestBuilder {
    public String url;
    public WebViewHost source;
    public boolean debug;
    public Context context;
    public BridgeTask loader;
    public JsonConverter converter;
    public JsBridgeBase callback;
    public RuleConfig.UrlInterceptor listener;
    public String cacheKey;
    public boolean useCache;
    public ErrorListener errorHandler;
    public boolean ignoreResult;

    /**
     * Final and created empty by both constructors, so callers fill these sets in place.
     */
    public final Set<String> preloadKeys;
    public final Set<String> blockedKeys;

    public Context getContext() {
        return context;
    }

    public boolean preload;
    public boolean local;



    public RequestBuilder(WebViewHost source) {
        url = NativeStringDecoder.decode(new byte[]{}, 229);
        cacheKey = DecryptStringKt.decryptString(new byte[]{}, 27);
        preloadKeys = new LinkedHashSet<>();
        blockedKeys = new LinkedHashSet<>();
        this.source = source;
    }

    public RequestBuilder setIgnoreResult(boolean ignoreResult) {
        this.ignoreResult = ignoreResult;
        return this;
    }

    public RequestBuilder setCallback(JsBridgeBase Callback) {
        this.callback = Callback;
        return this;
    }


    /**
     * Three cases fail: no source, no local flag and no callback; a source with an empty url; or
     * no converter. Example: a builder with a source and converter but url set to "" fails.
     */
    private void validate() {
        if (source == null && !local && callback == null
                || TextUtils.isEmpty(url) && source != null
                || converter == null) {
            throw new IllegalArgumentException(DecryptStringKt.decryptString(new byte[]{}, 160));
        }
    }

    public Request2 build() {
        validate();
        return new Request2(this);
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Wrapping the adapter means JSON passed through it gets JsonConverter's start and end checks.
     */
    public RequestBuilder setConverter(JsonAdapter converter) {
        this.converter = JsonConverter.of(converter);
        return this;
    }

    public RequestBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RequestBuilder setPreload() {
        this.preload = true;
        return this;
    }

    /**
     * This form leaves source null, so build needs local set or a callback given, plus a
     * converter.
     */
    public RequestBuilder() {
        url = DecryptStringKt.decryptString(new byte[]{}, 191);
        cacheKey = NativeStringDecoder.decode(new byte[]{}, 167);
        preloadKeys = new LinkedHashSet<>();
        blockedKeys = new LinkedHashSet<>();
    }
}

/*
 * Holds SDK tuning values as public mutable fields with defaults, and renders them as a single
 * line of text. toString pairs each value with a label returned by a decoder call. The two maps
 * appear only as their sizes, and mode and lastUpdateTime are left out of the output.
 */
package com.bytedance.sdk.component.config;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

/**
 * SDK配置信息类，用于存储SDK的各项配置参数。
 */
public class SettingsConfig {
    public boolean debugEnabled = false;
    public boolean cacheEnabled = true;
    /**
     * Null by default; toString reports a null map as size 0 instead of failing.
     */
    public Map<String, Integer> intParams = null;
    public Map<String, String> stringParams = null;
    public int maxConnections = 10;
    public int priority = 1;
    public int concurrency = 1;
    public int queueSize = 10;
    public int level = 1;
    public int batchSize = 1;
    public int timeoutMs = 900;
    public int durationSec = 120;
    public String endpointUrl = null;
    public int mode = 0;
    /**
     * Starts at 0 and, like mode, is not included in toString.
     */
    public long lastUpdateTime = 0;

    @Override
    public String toString() {
        // A null map counts as 0, so neither map is dereferenced when null; for example, a null
        // intParams gives 0 and a map with 3 entries gives 3.
        final int intParamsSize = intParams != null ? intParams.size() : 0;
        final int stringParamsSize = stringParams != null ? stringParams.size() : 0;

        // Each label comes from a decode call with its own integer argument. endpointUrl is
        // appended last and prints as "null" when unset, since StringBuilder.append writes a null
        // String that way.
        return new StringBuilder()
                .append(DecryptStringKt.decrypt(new byte[]{}, 27)).append(debugEnabled)
                .append(DecryptStringKt.decrypt(new byte[]{}, 194)).append(cacheEnabled)
                .append(DecryptStringKt.decrypt(new byte[]{}, 237)).append(intParamsSize)
                .append(NativeStringDecoder.decode(new byte[]{}, 144)).append(stringParamsSize)
                .append(DecryptStringKt.decrypt(new byte[]{}, 89)).append(maxConnections)
                .append(DecryptStringKt.decrypt(new byte[]{}, 196)).append(priority)
                .append(DecryptStringKt.decrypt(new byte[]{}, 160)).append(concurrency)
                .append(DecryptStringKt.decrypt(new byte[]{}, 18)).append(queueSize)
                .append(NativeStringDecoder.decode(new byte[]{}, 26)).append(level)
                .append(NativeStringDecoder.decode(new byte[]{}, 118)).append(batchSize)
                .append(NativeStringDecoder.decode(new byte[]{}, 6)).append(timeoutMs)
                .append(DecryptStringKt.decrypt(new byte[]{}, 131)).append(durationSec)
                .append(NativeStringDecoder.decode(new byte[]{}, 172)).append(endpointUrl)
                .toString();
    }
}

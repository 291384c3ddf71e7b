/*
 * Holds static keys computed once at class initialization, plus two defaults read by SettingItem.
 * defaultTimeout starts at 0 and defaultEnabled starts at false, since nothing here assigns them.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class ConfigKeys {
    public static String tagKey = DecryptStringKt.decodeString(new byte[]{}, 24);
    public static String prefKey = DecryptStringKt.decodeString(new byte[]{}, 175);
    public static String fileKey = NativeStringDecoder.decodeString(new byte[]{}, 198);
    public static String valueKey = NativeStringDecoder.decodeString(new byte[]{}, 86);
    public static int defaultTimeout;
    public static boolean defaultEnabled;
}

/*
 * Reads and writes a single string in a plugin-scoped SharedPreferences file. loadString prefers
 * the value configured in SdkState's HeaderInfo and falls back to the stored preference.
 */
package com.bytedance.cache.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.cache.SdkState;
import com.bytedance.sdk.openadsdk.api.plugin.PluginPrefs;

import app.util.codec.DecryptStringKt;

public final class ConfigStore {
    private SharedPreferences prefs;

    public ConfigStore(Context context) {
        this.prefs = PluginPrefs.getSharedPreferences(context, DecryptStringKt.decodeString(new byte[]{}, 141), 0);
    }

    public void saveString(String str) {
        this.prefs.edit().putString(DecryptStringKt.decodeString(new byte[]{}, 135), str).apply();
    }

    public String loadString() {
        String value = SdkState.getConfig().getConfiguredValue();
        // The configured value wins unless it is empty or equals a fixed decoded string. In either
        // of those cases the stored preference, or its default, is returned instead.
        if (TextUtils.isEmpty(value) || NativeStringDecoder.decodeString(new byte[]{32}, 98).equals(value)) {
            return this.prefs.getString(DecryptStringKt.decodeString(new byte[]{}, 178), DecryptStringKt.decodeString(new byte[]{}, 179));
        }
        return value;
    }
}

/*
 * Checks a configured ABI list, parsed from a decoded JSON array, against Build.SUPPORTED_ABIS.
 * loadAbiConfig fills the shared static cachedAbis once. isSingleAbiMatch then needs exactly one
 * configured entry that contains a decoded token. isAbiMismatch is true when that holds but
 * hasMatchingAbi finds no device ABI containing its own decoded token.
 */
package com.bytedance.sdk.openadsdk.api.plugin.security;

import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.api.x;

import app.util.codec.DecryptStringKt;

import java.util.Arrays;

import org.json.JSONArray;

public class AbiChecker {

    /**
     * Stays null until a parse succeeds, so a load that was skipped or failed is retried on the
     * next call.
     */
    public static String[] cachedAbis;

    public static boolean isSingleAbiMatch() {
        loadAbiConfig();
        String[] abiList = cachedAbis;
        // Two or more configured entries give false, even when each of them contains the token.
        return abiList != null && abiList.length != 0 && abiList.length == 1 && abiList[0].toLowerCase().contains(NativeStringDecoder.decodeString(new byte[]{}, 154));
    }

    private static void loadAbiConfig() {
        if (cachedAbis != null) {
            return;
        }
        String configured = NativeStringDecoder.decodeString(new byte[]{}, 116);
        if (TextUtils.isEmpty(configured)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(NativeStringDecoder.decodeString(new byte[]{110, 27, 117, 20}, 96));
            String[] result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.getString(i);
            }
            // Assigned only after every element is read, so a failure part-way through never
            // leaves a partial array.
            cachedAbis = result;
        } catch (Exception e) {
            // leave the list unset
        }
    }

    public static boolean isAbiMismatch() {
        return isSingleAbiMatch() && !hasMatchingAbi();
    }

    public static boolean hasMatchingAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        StringBuilder reportBuilder = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 218));
        reportBuilder.append(abis == null ? DecryptStringKt.decodeString(new byte[]{}, 87) : Arrays.toString(abis));
        x.vf(reportBuilder.toString());
        if (abis == null) {
            return false;
        }
        for (String abi : abis) {
            if (!TextUtils.isEmpty(abi) && abi.toLowerCase().contains(DecryptStringKt.decodeString(new byte[]{}, 59))) {
                return true;
            }
        }
        return false;
    }
}

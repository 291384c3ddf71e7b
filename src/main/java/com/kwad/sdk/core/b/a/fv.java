/*
 * Maps the four int fields of InstallActivateReminderConfig to and from JSON, using keys from two
 * string decoders. The a path parses a decoded default for every field before it reads that field.
 * The b path writes all four fields every time, zeros included.
 */
package com.kwad.sdk.core.b.a;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

// Reads and writes InstallActivateReminderConfig as JSON; defaults come from decoded strings.
public final class fv implements d_2 {
    /**
     * Passing any other b_2 type makes the cast throw ClassCastException.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, jsonObject);
    }

    /**
     * With a null source the method returns before any default is parsed, so the config keeps its
     * earlier values.
     */
    private static void a(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The default text is parsed before optInt runs, so a default that cannot be parsed throws
        // NumberFormatException even when the JSON holds the key. A numeric value that is present,
        // such as 3, replaces the default.
        installActivateReminderConfig.noticeTotalCount = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 181), new Integer(DecryptStringKt.decodeString(new byte[]{}, 63)).intValue());
        installActivateReminderConfig.perAppNoticeCount = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 74), new Integer(NativeStringDecoder.decodeString(new byte[]{}, 192)).intValue());
        installActivateReminderConfig.noticeAppearTime = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 37), new Integer(NativeStringDecoder.decodeString(new byte[]{}, 254)).intValue());
        installActivateReminderConfig.noticeContinueTime = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 54), new Integer(DecryptStringKt.decodeString(new byte[]{}, 252)).intValue());
    }

    /**
     * Unlike the ImpInfo writer, this method skips nothing, so a count of 0 still becomes an
     * entry. A null target is swapped for a new JSONObject, which is returned.
     */
    private static JSONObject b(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 17), installActivateReminderConfig.noticeTotalCount);
        com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 221), installActivateReminderConfig.perAppNoticeCount);
        com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 170), installActivateReminderConfig.noticeAppearTime);
        com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 39), installActivateReminderConfig.noticeContinueTime);
        return jsonObject;
    }
}

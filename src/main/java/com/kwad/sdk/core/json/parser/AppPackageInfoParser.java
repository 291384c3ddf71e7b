/*
 * Converts an AppPackageInfo2 model to and from a JSON object holding its single package name
 * field. fillFromJson and toJson cast the generic model and hand it to private static helpers, and
 * each helper gets its key name from a runtime decoder call rather than a literal.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.apppackage.AppPackageInfo2;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class AppPackageInfoParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        parseAppPackage((AppPackageInfo2) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildAppPackage((AppPackageInfo2) jsonModel, json);
    }

    /**
     * Leaves the model untouched when json is null. optString yields "" for a missing key and the
     * text "null" for a JSON null, so the check below maps that case, and a literal "null" string,
     * back to "".
     */
    private static void parseAppPackage(AppPackageInfo2 appPackageInfo2, JSONObject json) {
        if (json == null) {
            return;
        }
        appPackageInfo2.packageName = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 195));
        if (JSONObject.NULL.toString().equals(appPackageInfo2.packageName)) {
            appPackageInfo2.packageName = "";
        }
    }

    private static JSONObject buildAppPackage(AppPackageInfo2 appPackageInfo2, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        String packageName = appPackageInfo2.packageName;
        // Empty or null names are left out, so parsing this output later falls back to "" again.
        if (packageName != null && !packageName.equals("")) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 212), appPackageInfo2.packageName);
        }
        return result;
    }
}

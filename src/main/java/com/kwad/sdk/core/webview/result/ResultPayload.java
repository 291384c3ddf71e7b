/*
 * Immutable pair of a result code and a message that toJson writes as a two-key JSON object;
 * parseJson does nothing, so the type is only written, never read back.
 */
package com.kwad.sdk.core.webview.result;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class ResultPayload implements JsonModel {
    private final String message;
    private final int result;

    /**
     * Both values are fixed at construction, so every toJson call on an instance writes the same
     * pair.
     */
    public ResultPayload(int result, String message) {
        this.result = result;
        this.message = message;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 133), this.result);
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 230), this.message);
        return jsonObject;
    }

    @Override
    public final void parseJson(@Nullable JSONObject jsonObject) {
    }
}

/*
 * Converts a CommercialEvent to and from a JSONObject. parse casts the model and copies two int
 * fields and three string fields out of the object. toJson casts it and writes only the fields
 * that are not at their default into a given or new object. Each key is the result of a
 * decodeString call with its own index, and reading and writing use separate calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.state.CommercialEvent;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CommercialStatusParser
    implements JsonConverter {
  /**
   * Throws ClassCastException if the model is not a CommercialEvent; a null jsonObject leaves the
   * model unchanged.
   */
  @Override
  public final void parse(JsonModel json, JSONObject jsonObject) {
    readFields((CommercialEvent) json, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel json, JSONObject jsonObject) {
    return writeFields((CommercialEvent) json, jsonObject);
  }

  private static void readFields(CommercialEvent action, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }

    // optInt yields 0 when the key is absent or its value cannot be read as a number, so a missing
    // status reads as 0.
    action.status = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 222));
    action.errorCode = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 81));
    action.url =
        jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 227));
    // optString turns a JSON null into the text "null", so this check maps it, and a literal
    // "null" string too, to empty; an absent key already gives "".
    if (JSONObject.NULL.toString().equals(action.url)) {
      action.url = "";
    }
    action.clickUrl =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 62));
    if (JSONObject.NULL.toString().equals(action.clickUrl)) {
      action.clickUrl = "";
    }
    action.reportUrl =
        jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 189));
    if (JSONObject.NULL.toString().equals(action.reportUrl)) {
      action.reportUrl = "";
    }
  }

  /**
   * Fills the given object, or a new one when it is null, and returns that same object.
   */
  private static JSONObject writeFields(CommercialEvent action, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Zero ints and null or empty strings are left out, so a field at its default adds no key; for
    // example, status 0 and url "" add no entries at all.
    if (action.status != 0) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 18), action.status);
    }
    if (action.errorCode != 0) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 238), action.errorCode);
    }
    if (action.url != null && !action.url.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 30),
          action.url);
    }
    if (action.clickUrl != null && !action.clickUrl.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 81),
          action.clickUrl);
    }
    if (action.reportUrl != null && !action.reportUrl.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 141),
          action.reportUrl);
    }
    return jsonObject;
  }
}

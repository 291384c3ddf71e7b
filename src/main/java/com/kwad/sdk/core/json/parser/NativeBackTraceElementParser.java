/*
 * Converts the two string fields of a NativeBackTraceElement, mBuildId and mPc, to and from JSON.
 * Parsing maps both a missing key and a JSON null to the empty string. Serialization writes a
 * field only when it is non-null and non-empty, so the empty string is the shared "no value"
 * marker.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.crash.message.NativeBackTraceElement;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NativeBackTraceElementParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((NativeBackTraceElement)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((NativeBackTraceElement)jsonmodel, jsonobject);
  }
  
  private static void parseFields(NativeBackTraceElement nativeBackTraceElement, final JSONObject jsonobject) {
    if (jsonobject == null) {
      return;
    }
    // optString returns "" for a missing key. For a JSON null it returns "null", which the
    // following check turns into "".
    nativeBackTraceElement.mBuildId = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{},194));
    if (JSONObject.NULL.toString().equals(nativeBackTraceElement.mBuildId)) {
      nativeBackTraceElement.mBuildId = "";
    }
    nativeBackTraceElement.mPc = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{},253));
    if (JSONObject.NULL.toString().equals(nativeBackTraceElement.mPc)) {
      nativeBackTraceElement.mPc = "";
    }
  }
  
  private static JSONObject toJsonFields(final NativeBackTraceElement nativeBackTraceElement, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // A field set to null in code and one set to "" serialize the same way, as an absent key.
    if (nativeBackTraceElement.mBuildId != null && !nativeBackTraceElement.mBuildId.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{},111), nativeBackTraceElement.mBuildId);
    }
    if (nativeBackTraceElement.mPc != null && !nativeBackTraceElement.mPc.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{},159), nativeBackTraceElement.mPc);
    }
    return jsonObject;
  }
}

/*
 * Converts an AdStyleInfo.PlayDetailInfo.PatchAdInfo to and from a JSONObject, covering its
 * weak-style and strong-style text, time, close-flag and portrait-type fields with keys decoded at
 * run time. parseJson and toJson cast the model and call readFromJson or writeToJson. Reading
 * turns missing strings into empty strings and missing numbers into 0, and takes each close flag's
 * fallback from a decoded string. Writing leaves out empty strings and zero numbers but writes
 * both close flags every time.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class PatchAdInfoParser
  implements JsonConverter
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast throws ClassCastException when the model is not a PatchAdInfo; toJson casts the
    // same way.
    readFromJson((AdStyleInfo.PlayDetailInfo.PatchAdInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeToJson((AdStyleInfo.PlayDetailInfo.PatchAdInfo)paramJsonModel, paramJSONObject);
  }
  
  private static void readFromJson(AdStyleInfo.PlayDetailInfo.PatchAdInfo paramPatchAdInfo, JSONObject paramJSONObject)
  {
    // With a null source the method returns before touching any field, so earlier values survive.
    if (paramJSONObject == null) {
      return;
    }
    // optString gives an empty string for an absent key, so after each of these string reads the
    // field is non-null.
    paramPatchAdInfo.weakStyleIcon = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 177));
    // a JSON null read as a string comes back as "null"; store it as empty
    if (JSONObject.NULL.toString().equals(paramPatchAdInfo.weakStyleIcon)) {
      paramPatchAdInfo.weakStyleIcon = "";
    }
    paramPatchAdInfo.weakStyleTitle = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 20));
    if (JSONObject.NULL.toString().equals(paramPatchAdInfo.weakStyleTitle)) {
      paramPatchAdInfo.weakStyleTitle = "";
    }
    paramPatchAdInfo.weakStyleDownloadingTitle = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 87));
    if (JSONObject.NULL.toString().equals(paramPatchAdInfo.weakStyleDownloadingTitle)) {
      paramPatchAdInfo.weakStyleDownloadingTitle = "";
    }
    paramPatchAdInfo.weakStyleAdMark = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 108));
    if (JSONObject.NULL.toString().equals(paramPatchAdInfo.weakStyleAdMark)) {
      paramPatchAdInfo.weakStyleAdMark = "";
    }
    // optLong returns 0 when the key is absent or its value cannot be read as a number, and a
    // fractional value such as 2.9 comes back truncated to 2.
    paramPatchAdInfo.weakStyleAppearTime = paramJSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 114));
    // The fallback, used when the key is absent or cannot be read as a boolean, is built with new
    // Boolean(String), which gives true only for a string equal to true ignoring case and false
    // for anything else, including null.
    paramPatchAdInfo.weakStyleEnableClose = paramJSONObject.optBoolean(DecryptStringKt.decodeString(new byte[0], 252), new Boolean(DecryptStringKt.decodeString(new byte[0], 84)).booleanValue());
    // typePortrait is 0 when the key is absent, the same value writeToJson treats as unset.
    paramPatchAdInfo.typePortrait = paramJSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 153));
    paramPatchAdInfo.strongStyleCardUrl = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 36));
    if (JSONObject.NULL.toString().equals(paramPatchAdInfo.strongStyleCardUrl)) {
      paramPatchAdInfo.strongStyleCardUrl = "";
    }
    paramPatchAdInfo.strongStyleAppearTime = paramJSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 220));
    paramPatchAdInfo.strongStyleTitle = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 113));
    if (JSONObject.NULL.toString().equals(paramPatchAdInfo.strongStyleTitle)) {
      paramPatchAdInfo.strongStyleTitle = "";
    }
    paramPatchAdInfo.strongStyleSubTitle = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 24));
    if (JSONObject.NULL.toString().equals(paramPatchAdInfo.strongStyleSubTitle)) {
      paramPatchAdInfo.strongStyleSubTitle = "";
    }
    paramPatchAdInfo.strongStyleAdMark = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 226));
    if (JSONObject.NULL.toString().equals(paramPatchAdInfo.strongStyleAdMark)) {
      paramPatchAdInfo.strongStyleAdMark = "";
    }
    // Same fallback rule as weakStyleEnableClose, with its own decoded string.
    paramPatchAdInfo.strongStyleEnableClose = paramJSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[0], 157), new Boolean(DecryptStringKt.decodeString(new byte[0], 28)).booleanValue());
    // The two show times are read last and, like the appear times, default to 0 when absent.
    paramPatchAdInfo.weakStyleShowTime = paramJSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 234));
    paramPatchAdInfo.strongStyleShowTime = paramJSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 205));
  }
  
  private static JSONObject writeToJson(AdStyleInfo.PlayDetailInfo.PatchAdInfo paramPatchAdInfo, JSONObject paramJSONObject)
  {
    // A non-null argument is filled in place, so its existing keys stay; only a null argument gets
    // a new object.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Each string field is written only when it is non-null and non-empty; an empty one is left
    // out and reads back as empty through optString.
    if ((paramPatchAdInfo.weakStyleIcon != null) && (!paramPatchAdInfo.weakStyleIcon.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 44), paramPatchAdInfo.weakStyleIcon);
    }
    if ((paramPatchAdInfo.weakStyleTitle != null) && (!paramPatchAdInfo.weakStyleTitle.equals(""))) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 183), paramPatchAdInfo.weakStyleTitle);
    }
    if ((paramPatchAdInfo.weakStyleDownloadingTitle != null) && (!paramPatchAdInfo.weakStyleDownloadingTitle.equals(""))) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 228), paramPatchAdInfo.weakStyleDownloadingTitle);
    }
    if ((paramPatchAdInfo.weakStyleAdMark != null) && (!paramPatchAdInfo.weakStyleAdMark.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 153), paramPatchAdInfo.weakStyleAdMark);
    }
    // Time fields are skipped at 0L, so a real time of zero cannot be told apart from a missing
    // one once written.
    if (paramPatchAdInfo.weakStyleAppearTime != 0L) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 236), paramPatchAdInfo.weakStyleAppearTime);
    }
    // The close flags are written even when false, because no value is treated as a default here;
    // a flag left at false still appears in the output.
    JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 50), paramPatchAdInfo.weakStyleEnableClose);
    // typePortrait follows the numeric rule: 0 is not written.
    if (paramPatchAdInfo.typePortrait != 0) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 211), paramPatchAdInfo.typePortrait);
    }
    if ((paramPatchAdInfo.strongStyleCardUrl != null) && (!paramPatchAdInfo.strongStyleCardUrl.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 202), paramPatchAdInfo.strongStyleCardUrl);
    }
    if (paramPatchAdInfo.strongStyleAppearTime != 0L) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 199), paramPatchAdInfo.strongStyleAppearTime);
    }
    if ((paramPatchAdInfo.strongStyleTitle != null) && (!paramPatchAdInfo.strongStyleTitle.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 144), paramPatchAdInfo.strongStyleTitle);
    }
    if ((paramPatchAdInfo.strongStyleSubTitle != null) && (!paramPatchAdInfo.strongStyleSubTitle.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 134), paramPatchAdInfo.strongStyleSubTitle);
    }
    if ((paramPatchAdInfo.strongStyleAdMark != null) && (!paramPatchAdInfo.strongStyleAdMark.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 99), paramPatchAdInfo.strongStyleAdMark);
    }
    // Written every time for the same reason as weakStyleEnableClose.
    JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 221), paramPatchAdInfo.strongStyleEnableClose);
    if (paramPatchAdInfo.weakStyleShowTime != 0L) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 79), paramPatchAdInfo.weakStyleShowTime);
    }
    // The last numeric field; after it the filled object, the caller's own when one was passed, is
    // returned.
    if (paramPatchAdInfo.strongStyleShowTime != 0L) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 211), paramPatchAdInfo.strongStyleShowTime);
    }
    return localJSONObject;
  }
}

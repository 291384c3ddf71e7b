/*
 * Copies a PatchEcInfo model to and from an org.json object, handling nine string fields and one
 * int field under keys produced at run time by the two decoder helpers. The public JsonConverter
 * methods take the generic JsonModel, cast it, and hand off to the private static pair, so the
 * caller must pass a PatchEcInfo or a ClassCastException follows. Parsing turns missing or
 * JSON-null strings into empty strings and missing ints into 0. Writing skips exactly those empty
 * and zero values, so a parse-then-write trip leaves such keys absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class PatchEcInfoConverter
  implements JsonConverter
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((AdStyleInfo.PlayDetailInfo.PatchEcInfo) paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdStyleInfo.PlayDetailInfo.PatchEcInfo) paramJsonModel, paramJSONObject);
  }
  
  /**
   * Fills each field in place from the given object. Fields keep their earlier values only when
   * the object itself is null, because otherwise every field is reassigned.
   */
  private static void parseJson(AdStyleInfo.PlayDetailInfo.PatchEcInfo paramPatchEcInfo, JSONObject paramJSONObject)
  {
    // A null source is treated as nothing to read, not as an error.
    if (paramJSONObject == null) {
      return;
    }
    // optString yields an empty string for a missing key but the text null for an explicit JSON
    // null, which the check below folds into the empty string. The same pattern repeats for each
    // string field.
    paramPatchEcInfo.strongStyleItemId = paramJSONObject.optString(StringDecoder.decode(new byte[0], 186));
    // For example, an input whose value for this key is JSON null first stores the text null, then
    // is reset to the empty string, the same result as a missing key.
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.strongStyleItemId)) {
      paramPatchEcInfo.strongStyleItemId = "";
    }
    paramPatchEcInfo.strongStylePicUrl = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 217));
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.strongStylePicUrl)) {
      paramPatchEcInfo.strongStylePicUrl = "";
    }
    paramPatchEcInfo.strongStyleItemUrl = paramJSONObject.optString(StringDecoder.decode(new byte[0], 118));
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.strongStyleItemUrl)) {
      paramPatchEcInfo.strongStyleItemUrl = "";
    }
    paramPatchEcInfo.strongStyleItemPrice = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 107));
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.strongStyleItemPrice)) {
      paramPatchEcInfo.strongStyleItemPrice = "";
    }
    paramPatchEcInfo.strongStylePriceAfterComm = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 117));
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.strongStylePriceAfterComm)) {
      paramPatchEcInfo.strongStylePriceAfterComm = "";
    }
    paramPatchEcInfo.strongStyleUserCommAmountBuying = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 255));
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.strongStyleUserCommAmountBuying)) {
      paramPatchEcInfo.strongStyleUserCommAmountBuying = "";
    }
    paramPatchEcInfo.strongStyleUserCommAmountSharing = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 115));
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.strongStyleUserCommAmountSharing)) {
      paramPatchEcInfo.strongStyleUserCommAmountSharing = "";
    }
    paramPatchEcInfo.nebulaKwaiLink = paramJSONObject.optString(StringDecoder.decode(new byte[0], 112));
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.nebulaKwaiLink)) {
      paramPatchEcInfo.nebulaKwaiLink = "";
    }
    paramPatchEcInfo.linkCode = paramJSONObject.optString(StringDecoder.decode(new byte[0], 239));
    if (JSONObject.NULL.toString().equals(paramPatchEcInfo.linkCode)) {
      paramPatchEcInfo.linkCode = "";
    }
    // optInt returns 0 when the key is absent or its value cannot be read as a number, so 0 also
    // means no value in toJson.
    paramPatchEcInfo.platformTypeCode = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 21));
  }
  
  /**
   * Writes the model into the given object, or into a new one when none is given, and returns
   * whichever object received the entries.
   */
  private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.PatchEcInfo paramPatchEcInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    String localString = paramPatchEcInfo.strongStyleItemId;
    // A null or empty string is left out rather than written, so fields parsed from missing or
    // null keys produce no key here.
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 17), paramPatchEcInfo.strongStyleItemId);
    }
    localString = paramPatchEcInfo.strongStylePicUrl;
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode(new byte[0], 19), paramPatchEcInfo.strongStylePicUrl);
    }
    localString = paramPatchEcInfo.strongStyleItemUrl;
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode(new byte[0], 64), paramPatchEcInfo.strongStyleItemUrl);
    }
    localString = paramPatchEcInfo.strongStyleItemPrice;
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode(new byte[0], 116), paramPatchEcInfo.strongStyleItemPrice);
    }
    localString = paramPatchEcInfo.strongStylePriceAfterComm;
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 63), paramPatchEcInfo.strongStylePriceAfterComm);
    }
    localString = paramPatchEcInfo.strongStyleUserCommAmountBuying;
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 18), paramPatchEcInfo.strongStyleUserCommAmountBuying);
    }
    localString = paramPatchEcInfo.strongStyleUserCommAmountSharing;
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode(new byte[0], 205), paramPatchEcInfo.strongStyleUserCommAmountSharing);
    }
    localString = paramPatchEcInfo.nebulaKwaiLink;
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode(new byte[0], 5), paramPatchEcInfo.nebulaKwaiLink);
    }
    localString = paramPatchEcInfo.linkCode;
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode(new byte[0], 42), paramPatchEcInfo.linkCode);
    }
    // Zero is not written; because parsing reads a missing key as 0, the value still comes back as
    // 0 on the next parse.
    if (paramPatchEcInfo.platformTypeCode != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode(new byte[0], 104), paramPatchEcInfo.platformTypeCode);
    }
    return localJSONObject;
  }
}

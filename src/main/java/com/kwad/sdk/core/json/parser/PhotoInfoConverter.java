/*
 * Copies a PhotoInfo model to and from an org.json object. One string field is handled directly,
 * and two nested models, BaseInfo and VideoInfo, are handled by delegating to their own parseJson
 * and to JsonUtils.putModel. The public methods cast the generic JsonModel to PhotoInfo before
 * calling the private static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class PhotoInfoConverter
  implements JsonConverter
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((PhotoInfo) paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((PhotoInfo) paramJsonModel, paramJSONObject);
  }
  
  private static void parseJson(PhotoInfo paramPhotoInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // A missing key gives the empty string, and an explicit JSON null gives the text null, which
    // is then replaced by the empty string.
    paramPhotoInfo.mOriginJString = paramJSONObject.optString(StringDecoder.decode(new byte[0], 234));
    if (JSONObject.NULL.toString().equals(paramPhotoInfo.mOriginJString)) {
      paramPhotoInfo.mOriginJString = "";
    }
    // Each nested model is replaced by a fresh instance on every parse, even when optJSONObject
    // returns null because the key is missing or is not an object, so earlier nested data is
    // discarded.
    paramPhotoInfo.baseInfo = new PhotoInfo.BaseInfo();
    paramPhotoInfo.baseInfo.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode(new byte[0], 253)));
    paramPhotoInfo.videoInfo = new PhotoInfo.VideoInfo();
    paramPhotoInfo.videoInfo.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode(new byte[0], 11)));
  }
  
  private static JSONObject toJson(PhotoInfo paramPhotoInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    String localString = paramPhotoInfo.mOriginJString;
    // Null or empty strings are skipped, so no empty key is written.
    if ((localString != null) && (!localString.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 113), paramPhotoInfo.mOriginJString);
    }
    JsonUtils.putModel(localJSONObject, StringDecoder.decode(new byte[0], 206), paramPhotoInfo.baseInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode(new byte[0], 9), paramPhotoInfo.videoInfo);
    return localJSONObject;
  }
}

/*
 * Converts AdMatrixInfo.RotateDegreeInfo, whose two int fields are rotateDegree and direction, to
 * and from a JSONObject. The JsonConverter methods cast the model and delegate to the private
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RotateDegreeJsonParser
  implements JsonConverter
{
  /**
   * Null input leaves both fields unchanged. Absent or non-numeric keys read as 0.
   */
  private static void parseFields(AdMatrixInfo.RotateDegreeInfo paramRotateDegreeInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramRotateDegreeInfo.rotateDegree = paramJSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 199));
    paramRotateDegreeInfo.direction = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 173));
  }
  
  private static JSONObject toJson(AdMatrixInfo.RotateDegreeInfo paramRotateDegreeInfo, JSONObject paramJSONObject)
  {
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    // Zero values are skipped, so a 0 rotation or direction is written as no key, which
    // parseFields reads back as 0.
    if (paramRotateDegreeInfo.rotateDegree != 0) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 165), paramRotateDegreeInfo.rotateDegree);
    }
    if (paramRotateDegreeInfo.direction != 0) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 183), paramRotateDegreeInfo.direction);
    }
    return (JSONObject)localObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Throws ClassCastException for any other model type.
    parseFields((AdMatrixInfo.RotateDegreeInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject writeJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdMatrixInfo.RotateDegreeInfo)paramJsonModel, paramJSONObject);
  }
}

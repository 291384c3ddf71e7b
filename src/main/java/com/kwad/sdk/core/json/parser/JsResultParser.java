/*
 * Maps a WebViewJsHandler.JsCallResult, which holds an int status and a string errorMsg, to and
 * from a JSONObject using keys decoded at run time. The public methods cast the model and
 * delegate. Reading fills both fields. Writing skips a zero status and a null or empty message, so
 * those read back as 0 and an empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.components.core.webview.jshandler.WebViewJsHandler;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class JsResultParser
  implements JsonConverter
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast throws ClassCastException when the model is not a JsCallResult.
    readFromJson((WebViewJsHandler.JsCallResult)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeToJson((WebViewJsHandler.JsCallResult)paramJsonModel, paramJSONObject);
  }
  
  private static void readFromJson(WebViewJsHandler.JsCallResult paramJsCallResult, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // optInt yields 0 for a missing key or a value that cannot be read as a number, which is the
    // same value writeToJson leaves out.
    paramJsCallResult.status = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 66));
    paramJsCallResult.errorMsg = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 89));
    // a JSON null read as a string comes back as "null"; store it as empty
    if (JSONObject.NULL.toString().equals(paramJsCallResult.errorMsg)) {
      paramJsCallResult.errorMsg = "";
    }
  }
  
  private static JSONObject writeToJson(WebViewJsHandler.JsCallResult paramJsCallResult, JSONObject paramJSONObject)
  {
    // A non-null argument is filled in place and returned; only a null argument gets a new object.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Zero is treated as the default and not written, so a status of 0 and an absent status look
    // the same once written.
    if (paramJsCallResult.status != 0) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 82), paramJsCallResult.status);
    }
    if ((paramJsCallResult.errorMsg != null) && (!paramJsCallResult.errorMsg.equals(""))) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 48), paramJsCallResult.errorMsg);
    }
    return localJSONObject;
  }
}

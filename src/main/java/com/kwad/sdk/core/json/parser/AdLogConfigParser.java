/*
 * Maps an ad log queue config to and from JSON. The config holds an enabled flag, size, age and
 * batch limits, and a debug flag. The converter methods cast the model and delegate to private
 * static helpers. Reading supplies decoded defaults for the three limits. Writing always emits
 * those limits, while the two flags appear only when true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.queue.AdLogConfig;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdLogConfigParser implements JsonConverter {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readFields((AdLogConfig)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((AdLogConfig)model, json);
   }
   
   private static void readFields(AdLogConfig config, JSONObject json) {
      if (json == null) {
      }
      else {
         // optBoolean gives false when the key is absent or not a boolean.
         config.enabled = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 59));
         // defaults are parsed from decoded numeric strings
         config.maxSize = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 80), (new Integer(DecryptStringKt.decodeString(new byte[]{}, 79))).intValue());
         // maxAge is a long, so its default text is parsed with new Long. That text must be a
         // decimal integer, or the read throws NumberFormatException.
         config.maxAge = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 234), (new Long(DecryptStringKt.decodeString(new byte[]{}, 174))).longValue());
         config.batchSize = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 194), (new Integer(DecryptStringKt.decodeString(new byte[]{}, 211))).intValue());
         config.debug = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 64));
      }

   }
   
   private static JSONObject writeFields(AdLogConfig config, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A false flag is not written, and false is what optBoolean returns for a missing key.
      if (config.enabled) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 24), config.enabled);
      }

      // The limits are written even when 0. A missing key would make readFields substitute its
      // decoded default, so maxSize 0 would not be read back as 0.
      JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 44), config.maxSize);
      JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 253), config.maxAge);
      JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 72), config.batchSize);
      if (config.debug) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 176), config.debug);
      }

      return result;
   }
}

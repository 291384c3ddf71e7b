/*
 * Maps the two fields of an AdMatrixInfo.BaseMatrixTemplate to and from an org.json object, using
 * keys produced by decodeString calls. fromJson and toJson cast the model and delegate to
 * readFields and writeFields. Writing skips an empty templateId and a zero renderType, and both
 * read back as the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Converts {@link AdMatrixInfo.BaseMatrixTemplate} to and from JSON; keys are stored encoded.
 */
public final class MatrixTemplateParser implements JsonConverter {
   @Override
   public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
      readFields((AdMatrixInfo.BaseMatrixTemplate)jsonModel, jsonObject);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
      return writeFields((AdMatrixInfo.BaseMatrixTemplate)jsonModel, jsonObject);
   }

   private static void readFields(AdMatrixInfo.BaseMatrixTemplate template, JSONObject json) {
      if(json != null) {
         template.templateId = json.optString(DecryptStringKt.decodeString(new byte[0], 85));
         // optString returns the text of JSONObject.NULL for a JSON null template id, and this
         // check stores an empty string instead.
         if(JSONObject.NULL.toString().equals(template.templateId)) {
            template.templateId = "";
         }

         template.renderType = json.optInt(DecryptStringKt.decodeString(new byte[0], 23));
      }

   }

   /**
    * Fills and returns the given object, or a new one when null is passed.
    */
   private static JSONObject writeFields(AdMatrixInfo.BaseMatrixTemplate template, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      if(template.templateId != null && !template.templateId.equals("")) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 10), template.templateId);
      }

      if(template.renderType != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 161), template.renderType);
      }

      return result;
   }
}

/*
 * Reads and writes the template list of AdMatrixInfo.Styles. Each element of a JSON array becomes
 * a new MatrixTemplate filled by its own parseJson, and b writes the whole list back under one
 * key.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class kv implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((AdMatrixInfo.Styles)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((AdMatrixInfo.Styles)model, json);
   }

   private static void a(AdMatrixInfo.Styles styles, JSONObject json) {
      if (json == null) {
         return;
      }

      // The list is replaced before parsing, so a missing or non-array value leaves it empty
      // instead of keeping old entries. A null json returns earlier and keeps them.
      styles.templateList = new ArrayList();
      JSONArray array = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 94));
      if (array != null) {
         for(int i = 0; i < array.length(); ++i) {
            AdMatrixInfo.MatrixTemplate template = new AdMatrixInfo.MatrixTemplate();
            // optJSONObject(i) gives null for a non-object element, and the template is added
            // either way, so the list length equals the array length.
            template.parseJson(array.optJSONObject(i));
            styles.templateList.add(template);
         }
      }

   }

   private static JSONObject b(AdMatrixInfo.Styles styles, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 86), styles.templateList);
      return result;
   }
}

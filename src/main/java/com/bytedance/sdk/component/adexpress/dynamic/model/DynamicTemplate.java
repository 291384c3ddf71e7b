/*
 * Builds a template model from a JSON object: a list of typed items read from a JSON array that is
 * held as a string, plus three top-level string fields. parse is the single entry point and fills
 * every field of the result before returning it.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTemplate {

  public String templateUrl;
  public String templateName;
  public String templateVersion;
  public List<TemplateItem> items;

  /**
   * Returns null only for a null argument; otherwise it always returns a template whose items list
   * is non-null, even when the content cannot be parsed.
   */
  public static DynamicTemplate parse(JSONObject object) {
    if (object == null) {
      return null;
    }

    DynamicTemplate template = new DynamicTemplate();
    String contents = object.optString(DecryptStringKt.decodeString(new byte[]{}, 89));
    List<TemplateItem> items = new ArrayList<>();
    try {
      // The item array arrives as a string, so a missing field or malformed text throws here and
      // the catch leaves items empty.
      JSONArray contentArray = new JSONArray(contents);
      for (int i = 0; i < contentArray.length(); i++) {
        JSONObject item = contentArray.optJSONObject(i);
        if (item == null) {
          // Entries that are not objects are skipped rather than failing the whole list.
          continue;
        }
        TemplateItem temItem = new TemplateItem();
        temItem.type = item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 80));
        // Each item's content is itself a JSON string; if one fails to parse, the loop stops there
        // and only the items added before it are kept.
        temItem.content = new JSONObject(item.optString(DecryptStringKt.decodeString(new byte[]{}, 241)));
        items.add(temItem);
      }
    } catch (JSONException e) {
      Logger2.logException(e);
    }
    template.items = items;

    // These fields are read after the item parsing, so they are set whether or not that parsing
    // failed; optString yields an empty string when a field is absent.
    template.templateUrl = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 208));
    template.templateName = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 32));
    template.templateVersion = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 255));

    return template;
  }

  public static class TemplateItem {
    public int type;
    public JSONObject content;
  }
}

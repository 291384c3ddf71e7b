/*
 * Converts a ReflectBinding.ParamBinding to and from a JSONObject, field by field, with every key
 * produced at run time by a decode call. parseJson and toJson only cast the model and hand off to
 * the private readFromJson and writeToJson. Reading fills the string fields, a values list of
 * strings and a children list of nested ParamBindings, each child filled by its own parseJson.
 * Writing is the reverse, but it leaves out null or empty strings, so those fields read back as
 * empty strings.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.reflect.binding.ReflectBinding;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClassHookParser
  implements JsonConverter
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast throws ClassCastException when the model is not a ParamBinding; toJson casts the
    // same way.
    readFromJson((ReflectBinding.ParamBinding)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeToJson((ReflectBinding.ParamBinding)paramJsonModel, paramJSONObject);
  }
  
  private static void readFromJson(ReflectBinding.ParamBinding paramParamBinding, JSONObject paramJSONObject)
  {
    // A null source leaves every field of the binding as it was, including both lists, which are
    // only replaced further down.
    if (paramJSONObject == null) {
      return;
    }
    // optString returns an empty string when the key is absent, so type is never null after this
    // line; the other string fields follow the same rule.
    paramParamBinding.type = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 26));
    // a JSON null read as a string comes back as "null"; store it as empty
    if (JSONObject.NULL.toString().equals(paramParamBinding.type)) {
      paramParamBinding.type = "";
    }
    paramParamBinding.value = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 189));
    if (JSONObject.NULL.toString().equals(paramParamBinding.value)) {
      paramParamBinding.value = "";
    }
    paramParamBinding.elementType = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 98));
    if (JSONObject.NULL.toString().equals(paramParamBinding.elementType)) {
      paramParamBinding.elementType = "";
    }
    // A fresh list is assigned before the array is looked up, so a missing or non-array key leaves
    // values empty rather than null and drops any earlier entries.
    paramParamBinding.values = new ArrayList();
    JSONArray localJSONArray = paramJSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[0], 195));
    if (localJSONArray != null)
    {
      int i = 0;
      while (i < localJSONArray.length())
      {
        // Each element must be a JSON string; any other element, including a JSON null, makes the
        // cast throw ClassCastException and stops the rest of the parse.
        paramParamBinding.values.add((String)localJSONArray.opt(i));
        i += 1;
      }
    }
    paramParamBinding.fieldName = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 143));
    if (JSONObject.NULL.toString().equals(paramParamBinding.fieldName)) {
      paramParamBinding.fieldName = "";
    }
    paramParamBinding.className = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 49));
    if (JSONObject.NULL.toString().equals(paramParamBinding.className)) {
      paramParamBinding.className = "";
    }
    // children is reset the same way; an array of two objects appends two new ParamBindings in
    // array order.
    paramParamBinding.children = new ArrayList();
    JSONArray localChildArray = paramJSONObject.optJSONArray(DecryptStringKt.decodeString(new byte[0], 129));
    if (localChildArray != null)
    {
      int j = 0;
      while (j < localChildArray.length())
      {
        ReflectBinding.ParamBinding localParamBinding = new ReflectBinding.ParamBinding();
        // Children are filled through their own parseJson rather than by a direct call to
        // readFromJson.
        localParamBinding.parseJson(localChildArray.optJSONObject(j));
        paramParamBinding.children.add(localParamBinding);
        j += 1;
      }
    }
  }
  
  private static JSONObject writeToJson(ReflectBinding.ParamBinding paramParamBinding, JSONObject paramJSONObject)
  {
    // A non-null argument is filled in place, so these keys are added to whatever it already
    // holds; only a null argument gets a new object.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // A null or empty type is left out rather than written as an empty string; on reading,
    // optString's empty default gives the same value back.
    if ((paramParamBinding.type != null) && (!paramParamBinding.type.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 14), paramParamBinding.type);
    }
    if ((paramParamBinding.value != null) && (!paramParamBinding.value.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 119), paramParamBinding.value);
    }
    if ((paramParamBinding.elementType != null) && (!paramParamBinding.elementType.equals(""))) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 144), paramParamBinding.elementType);
    }
    // values and children are written every time, whatever their size, unlike the string fields,
    // which are skipped when empty.
    JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 154), paramParamBinding.values);
    if ((paramParamBinding.fieldName != null) && (!paramParamBinding.fieldName.equals(""))) {
      JsonUtils.putValue(localJSONObject, NativeStringDecoder.decodeString(new byte[0], 39), paramParamBinding.fieldName);
    }
    if ((paramParamBinding.className != null) && (!paramParamBinding.className.equals(""))) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 223), paramParamBinding.className);
    }
    JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 204), paramParamBinding.children);
    return localJSONObject;
  }
}

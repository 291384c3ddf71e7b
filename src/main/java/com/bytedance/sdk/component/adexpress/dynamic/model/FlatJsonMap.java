/*
 * Flattens a JSON object into a single-level map whose keys join parent keys, decoded separators,
 * array indexes and child keys, so nested values can be looked up by one string. The constructor
 * only stores the object; flatten must run before hasKey or getValue return anything. Two
 * top-level keys get special handling: one whose array of objects is split per element, and one
 * whose string value is parsed as JSON and flattened by rules that depend on each inner key, with
 * flattenNested going one level deeper. Other object values are flattened one level and everything
 * else is stored as is.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlatJsonMap {
  private JSONObject json;

  /**
   * Filled only by flatten and flattenNested; a later put under the same composite key replaces
   * the earlier value.
   */
  private HashMap<String, Object> values = new HashMap<>();

  public FlatJsonMap(JSONObject json) {
    this.json = json;
  }

  public boolean hasKey(String key) {
    return values.containsKey(key);
  }

  /**
   * Returns null for a key that flatten never stored.
   */
  public Object getValue(String key) {
    return values.containsKey(key) ? values.get(key) : null;
  }

  /**
   * Walks only the top-level keys in the order the JSONObject yields them; running it again writes
   * the same composite keys again.
   */
  public void flatten() {
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = json.opt(key);
      if (TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 78), key)) {
        // When this key's value is not an array, nothing is stored for it.
        if (value instanceof JSONArray) {
          JSONArray frames = (JSONArray) value;
          for (int i = 0; i < frames.length(); i++) {
            JSONObject frame = frames.optJSONObject(i);
            // Entries that are not objects are skipped but the index still advances, so stored
            // indexes follow original positions; objects at 0 and 2 with a number at 1 give keys
            // with indexes 0 and 2.
            if (frame == null) {
              continue;
            }
            Iterator<String> frameKeys = frame.keys();
            while (frameKeys.hasNext()) {
              String frameKey = frameKeys.next();
              Object frameValue = frame.opt(frameKey);
              values.put(key + DecryptStringKt.decodeString(new byte[]{}, 186) + i
                  + DecryptStringKt.decodeString(new byte[]{}, 168) + frameKey, frameValue);
            }
          }
        }
      } else if (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 250), key)) {
        // A non-string value under this key is dropped, and a string that is not valid JSON is
        // logged and stores nothing.
        if (value instanceof String) {
          try {
            final JSONObject customValue = new JSONObject((String) value);
            Iterator<String> customValueKeys = customValue.keys();
            while (customValueKeys.hasNext()) {
              String customValueKey = customValueKeys.next();
              Object customValueValue = customValue.opt(customValueKey);
              // Arrays are split per element by index, except under two excluded inner keys, whose
              // arrays fall through to the last branch and are stored whole.
              if (customValueValue instanceof JSONArray &&
                  !TextUtils.equals(customValueKey, NativeStringDecoder.decodeString(new byte[]{}, 61)) &&
                  !TextUtils.equals(customValueKey, DecryptStringKt.decodeString(new byte[]{}, 22))) {
                for (int i = 0; i < ((JSONArray) customValueValue).length(); i++) {
                  values.put(key + DecryptStringKt.decodeString(new byte[]{}, 235) + customValueKey
                      + DecryptStringKt.decodeString(new byte[]{}, 91) + i,
                      ((JSONArray) customValueValue).opt(i));
                }
              } else if (customValueValue instanceof JSONObject &&
                  TextUtils.equals(customValueKey, NativeStringDecoder.decodeString(new byte[]{}, 146))) {
                Iterator<String> secondaryCustomValueKeys = ((JSONObject) customValueValue).keys();
                while (secondaryCustomValueKeys.hasNext()) {
                  String secondaryCustomValueKey = secondaryCustomValueKeys.next();
                  Object secondaryCustomValueValue =
                      ((JSONObject) customValueValue).opt(secondaryCustomValueKey);
                  values.put(key + DecryptStringKt.decodeString(new byte[]{}, 212) + customValueKey
                      + DecryptStringKt.decodeString(new byte[]{}, 20) + secondaryCustomValueKey,
                      secondaryCustomValueValue);
                }
              } else if (customValueValue instanceof JSONObject &&
                  TextUtils.equals(customValueKey, DecryptStringKt.decodeString(new byte[]{}, 227))) {
                // For another inner key, flattenNested descends one more level into the object.
                flattenNested(key, customValueKey, customValueValue);
              } else {
                values.put(key + NativeStringDecoder.decodeString(new byte[]{}, 252) + customValueKey, customValueValue);
              }
            }
          } catch (JSONException e) {
            Logger2.logException(e);
          }
        }
      } else if (value instanceof JSONObject && value != null) {
        JSONObject objVal = (JSONObject) value;
        Iterator<String> objKeys = objVal.keys();
        while (objKeys.hasNext()) {
          String objKey = objKeys.next();
          Object objValue = objVal.opt(objKey);
          values.put(key + NativeStringDecoder.decodeString(new byte[]{}, 57) + objKey, objValue);
        }
      } else {
        // Arrays outside the special keys, numbers, strings, booleans and JSONObject.NULL are
        // stored under the plain key.
        values.put(key, value);
        if (value instanceof String) {
          values.put(key, value);
        }
      }
    }
  }

  /**
   * Uses the outer and inner keys to build prefixes; the only caller has already checked that
   * customValueValue is a JSONObject, so the cast holds.
   */
  private void flattenNested(String key, String customValueKey, Object customValueValue) {
    Iterator<String> secondaryCustomValueKeys = ((JSONObject) customValueValue).keys();
    while (secondaryCustomValueKeys.hasNext()) {
      String secondaryCustomValueKey = secondaryCustomValueKeys.next();
      Object secondaryCustomValueValue = ((JSONObject) customValueValue).opt(secondaryCustomValueKey);
      if (secondaryCustomValueValue instanceof JSONArray &&
          TextUtils.equals(secondaryCustomValueKey, NativeStringDecoder.decodeString(new byte[]{}, 90))) {
        JSONArray array = (JSONArray) secondaryCustomValueValue;
        for (int i = 0; i < array.length(); i++) {
          JSONObject obj = array.optJSONObject(i);
          if (obj == null) {
            continue;
          }
          Iterator<String> jsonKeys = obj.keys();
          while (jsonKeys.hasNext()) {
            String jsonKey = jsonKeys.next();
            Object jsonValue = obj.opt(jsonKey);
            values.put(key + DecryptStringKt.decodeString(new byte[]{}, 252) + customValueKey
                        + DecryptStringKt.decodeString(new byte[]{}, 113) + secondaryCustomValueKey
                        + NativeStringDecoder.decodeString(new byte[]{}, 74) + i
                        + DecryptStringKt.decodeString(new byte[]{}, 104) + jsonKey,
                jsonValue);
          }
        }
      } else {
        // Any other sub-value, including arrays under other sub-keys and nested objects, is stored
        // whole under the joined key.
        values.put(key + DecryptStringKt.decodeString(new byte[]{}, 195) + customValueKey
            + DecryptStringKt.decodeString(new byte[]{}, 73)
            + secondaryCustomValueKey, secondaryCustomValueValue);
      }
    }
  }
}

/*
 * Reads a string or an int from a JSONObject and falls back to the given default when the key is
 * absent or its value cannot be converted.
 */
package app.assets.crypt;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static String getStringOr(JSONObject object, String key, String defaultString) {
        String result = defaultString;
        if (object.has(key)) {
            try {
                result = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getIntOr(JSONObject object, String key, int defaultInt) {
        int result = defaultInt;
        if (object.has(key)) {
            try {
                // getInt accepts numbers and numeric strings and truncates fractions, e.g. 3.7
                // becomes 3. Any other value throws, and the default is kept.
                result = object.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}

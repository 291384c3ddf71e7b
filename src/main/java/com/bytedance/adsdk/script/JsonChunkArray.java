/*
 * Splits the JSON array text in the first argument into groups of size args[1] and returns an
 * array of objects, each holding one group under one fixed key. Example: five elements with size 2
 * produce three objects holding 2, 2 and 1 elements.
 */
package com.bytedance.adsdk.script;

import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonChunkArray implements ScriptFunction {
    @Override
    public Object evaluate(JSONObject context, Object[] args) {
        if (args == null || args.length != 2) {
            return null;
        }
        String json = String.valueOf(args[0]);
        JSONArray result = new JSONArray();
        try {
            JSONArray source = new JSONArray(json);
            // A size that cannot be parsed throws, and the catch below then returns the empty
            // result. A size of zero or less skips the loop and also gives an empty array.
            int chunkSize = Integer.parseInt(String.valueOf(args[1]));
            int reachedEnd = 0;
            // For five elements with size 2, start takes the values 0, 2 and 4. With four elements
            // the loop ends when start reaches 4, and reachedEnd stays 0.
            for (int start = 0; chunkSize > 0 && start < source.length(); start += chunkSize) {
                JSONObject chunk = new JSONObject();
                JSONArray items = new JSONArray();
                int offset = 0;
                while (true) {
                    if (offset >= chunkSize) {
                        break;
                    } else if (start + offset >= source.length()) {
                        reachedEnd = 1;
                        break;
                    } else {
                        // Elements that are not JSON objects come back from optJSONObject as null.
                        items.put(source.optJSONObject(start + offset));
                        offset++;
                    }
                }
                chunk.put(NativeStringDecoder.decodeString(new byte[]{}, 181), items);
                result.put(chunk);
                // The flag is set only when a group ran past the last element, and that group is
                // always the final one.
                if (reachedEnd != 0) {
                    break;
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}

/*
 * Resolves a delimited path against one JSON object taken from the data map and returns the value
 * found, or null. lookup splits the path into segments, and resolvePath walks them one level per
 * recursive call. At each level it descends either into a nested object or into JSON text held in
 * a string field.
 */
package com.bytedance.adsdk.expr.node;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;
import com.bytedance.adsdk.script.parser.types.NodeType;
import com.bytedance.adsdk.script.parser.types.NodeTypes;
import com.bytedance.adsdk.script.parser.expr.ExpressionNode;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPathNode implements ExpressionNode {

    private final String path;


    public JsonPathNode(String path) {
        this.path = path;
    }

    @Override
    public String getExpression() {
        return path;
    }

    @Override
    public String toString() {
        return DecryptStringKt.decodeString(new byte[]{}, 76) + path + NativeStringDecoder.decodeString(new byte[]{-83}, 158);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        if (data != null && data.size() > 0) {
            Object lookup = lookup(path, data.get(DecryptStringKt.decodeString(new byte[]{}, 34)));
            // A JSONObject.NULL found at the path is reported as plain null, the same as a missing
            // value.
            if (lookup == JSONObject.NULL) {
                return null;
            }
            return lookup;
        }
        return null;
    }

    @Override
    public NodeType getType() {
        return NodeTypes.JSON_PATH;
    }

    public Object lookup(String path, JSONObject data) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // String.split treats the decoded delimiter as a regular expression.
        String[] split = path.split(NativeStringDecoder.decodeString(new byte[]{10, 36}, 51));

        return resolvePath(split, 0, data);
    }

    private Object resolvePath(String[] split, int level, JSONObject data) {

        if (split == null || split.length <= 0 || level >= split.length) {
            return null;
        }

        if (data == null) {
            return null;
        }

        Object ret = null;
        String keyPath = split[level];
        int index = keyPath.indexOf(DecryptStringKt.decodeString(new byte[]{}, 86));
        int end = keyPath.indexOf(DecryptStringKt.decodeString(new byte[]{}, 73));

        // If the segment lacks either marker, or they are out of order, the whole segment is used
        // as a plain key. Otherwise the text before the opening marker names a JSONArray, and the
        // text between the markers is its integer index.
        if (index < 0 || end < 0 || index > end) {
            ret = data.opt(keyPath);
        } else {
            String path = keyPath.substring(0, index);
            String ind = keyPath.substring(index + 1, end);
            int indint;
            try {
                indint = Integer.parseInt(ind);
            } catch (NumberFormatException e) {
                Logger2.error(e);
                return null;
            }
            Object lst = data.opt(path);
            if (lst instanceof JSONArray) {
                ret = ((JSONArray) lst).opt(indint);
            }
        }

        if (level == split.length - 1) {
            return ret;
        }

        // At an inner level, a string is parsed as a JSON object and the walk continues inside it.
        // For segments a then b, if a holds object text, that text is parsed and b is read from
        // it. If the text does not parse, the string itself is returned as the result.
        if (ret instanceof String) {
            try {
                JSONObject nd = new JSONObject((String) ret);
                return resolvePath(split, ++level, nd);
            } catch (JSONException e) {
                Logger2.error(e);
                return ret;
            }
        } else if (ret instanceof JSONObject) {
            return resolvePath(split, ++level, (JSONObject) ret);
        }
        // A number, an array or a missing value before the last segment ends the walk with null.
        return null;
    }
}

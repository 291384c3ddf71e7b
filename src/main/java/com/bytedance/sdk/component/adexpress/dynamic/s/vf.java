/*
 * Reads interaction tags stored on a View and classifies elements. The tag at id 2097610707 is a
 * Pair of a type string and a Long threshold. s reports a tag whose type is empty or equal to one
 * specific string and whose threshold is non-positive, while vf(view, x1, y1, x2, y2) tests a
 * movement against the threshold for the named type. vf(View) checks whether the tag at id
 * 2097610708 is Integer 1, and vf(uv) maps an element's two strings to a code from 0 to 3. Wrong
 * tag types throw casts that are caught and give false.
 */
package com.bytedance.sdk.component.adexpress.dynamic.s;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.model.uv;

import app.util.codec.DecryptStringKt;

public class vf {
    public static boolean s(View view) {
        if (view != null) {
            int distanceMissing = 0;
            try {
                Pair pair = (Pair) view.getTag(2097610707);
                if (pair == null) {
                    return false;
                }
                // typeMissing is true when the type is empty or equals one specific string. In
                // that case the result is true only for a non-positive threshold, so ("", 0) gives
                // true and ("", 5) gives false.
                boolean typeMissing = !(!TextUtils.isEmpty((CharSequence) pair.first) && !TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 254), (CharSequence) pair.first));
                if (typeMissing) {
                    if (((Long) pair.second).longValue() <= 0) {
                        distanceMissing = 1;
                    }
                    if (distanceMissing != 0) {
                        return true;
                    }
                    return false;
                }
                return false;
            } catch (Exception e) {
                // The exception is swallowed and control falls through to return false.
                e.getMessage();
            }
        }
        return false;
    }

    /**
     * Gives 0 for a null element, either string empty, or a group other than the expected one.
     * Otherwise it gives 2, 3 or 1 according to which of three values matches, and 0 for any other
     * value.
     */
    public static int vf(uv element) {
        if (element == null) {
            return 0;
        }
        String value = element.sf();
        String group = element.ia();
        if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(value)) {
            if (group.equals(DecryptStringKt.decodeString(new byte[]{}, 60))) {
                if (value.equals(NativeStringDecoder.decode(new byte[]{}, 62))) {
                    return 2;
                }
                if (value.equals(DecryptStringKt.decodeString(new byte[]{}, 72))) {
                    return 3;
                }
                return value.equals(NativeStringDecoder.decode(new byte[]{}, 211)) ? 1 : 0;
            }
            return 0;
        }
        return 0;
    }

    public static boolean vf(View view) {
        if (view == null) {
            return false;
        }
        try {
            Object tag = view.getTag(2097610708);
            if (tag == null) {
                return false;
            }
            // A non-Integer tag throws ClassCastException, and the catch turns that into false.
            if (((Integer) tag).intValue() == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // checks whether the move from (x1, y1) to (x2, y2) matches the slide tag of the view
    public static boolean vf(View view, float x1, float y1, float x2, float y2) {
        if (view == null) {
            return false;
        }
        try {
            Pair pair = (Pair) view.getTag(2097610707);
            if (pair == null || TextUtils.isEmpty((CharSequence) pair.first)) {
                return false;
            }
            // A non-positive threshold never matches.
            if (((Long) pair.second).longValue() <= 0) {
                return false;
            }
            String str = (String) pair.first;
            long longValue = ((Long) pair.second).longValue();
            if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 53))) {
                // Straight-line distance, whatever the direction: from (0,0) to (3,4) it is 5, so
                // a threshold of 5 matches.
                if ((float) Math.sqrt(Math.pow(x1 - x2, 2.0d) + Math.pow(y1 - y2, 2.0d)) >= longValue) {
                    return true;
                }
                return false;
            } else if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 223))) {
                // Needs y2 greater than y1 by at least the threshold; y1=100, y2=160 with
                // threshold 50 matches.
                return y1 - y2 < 0.0f && Math.abs(y1 - y2) >= longValue;
            } else if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 135))) {
                // Needs x2 smaller than x1 by at least the threshold.
                return x1 - x2 > 0.0f && Math.abs(x1 - x2) >= longValue;
            } else if (str.equals(NativeStringDecoder.decode(new byte[]{}, 253))) {
                // Needs x2 greater than x1 by at least the threshold.
                return x1 - x2 < 0.0f && Math.abs(x1 - x2) >= longValue;
            } else if (str.equals(NativeStringDecoder.decode(new byte[]{}, 117))) {
                // Needs y2 smaller than y1 by at least the threshold. Any other type string gives
                // false.
                return y1 - y2 > 0.0f && Math.abs(y1 - y2) >= longValue;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}

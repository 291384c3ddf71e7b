/*
 * Compares two boxed numbers by value rather than by box type, so Integer 2 equals Long 2 or
 * Double 2.0. numericEquals unboxes the first operand to int, long, float or double by its runtime
 * type. The matching helper then compares it with ==, which widens both sides to the wider
 * primitive type. Other Number subclasses on either side throw UnsupportedOperationException.
 */
package com.bytedance.adsdk.arithmetic;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.StringDecryptor.DecryptStringKt;

public class NumberEquality {

    /**
     * Against a Float, the int is converted to float first, so large values can match after
     * rounding: 16777217 == 16777216f is true.
     */
    private static boolean intEquals(int v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 == v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 == v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 == v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 == v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 61));
        }
    }

    /**
     * Against a Double, a long above 2^53 is rounded to double before comparing, so two distinct
     * longs may both equal the same Double.
     */
    private static boolean longEquals(long v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 == v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 == v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 == v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 == v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 179));
        }
    }

    /**
     * Float 0.1f and Double 0.1 compare unequal. The float widens exactly to double, and that
     * value differs from the double nearest 0.1.
     */
    private static boolean floatEquals(float v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 == v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 == v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 == v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 == v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 172));
        }
    }

    /**
     * In every helper, a NaN on either side makes == false, even NaN against NaN, while 0.0 and
     * -0.0 compare equal.
     */
    private static boolean doubleEquals(double v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 == v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 == v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 == v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 == v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 160));
        }
    }

    /**
     * Only the first operand's type chooses the helper. A null v1 or v2 falls to an else branch
     * and throws NullPointerException from getClass().
     */
    public static boolean numericEquals(Number v1, Number v2) {
        if (v1 instanceof Integer || v1 instanceof Short || v1 instanceof Byte) {
            return intEquals(v1.intValue(), v2);
        } else if (v1 instanceof Long) {
            return longEquals(v1.longValue(), v2);
        } else if (v1 instanceof Float) {
            return floatEquals(v1.floatValue(), v2);
        } else if (v1 instanceof Double) {
            return doubleEquals(v1.doubleValue(), v2);
        } else {
            throw new UnsupportedOperationException(v1.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 217));
        }
    }

}

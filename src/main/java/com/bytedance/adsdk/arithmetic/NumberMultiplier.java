/*
 * Multiplies two boxed numbers with Java's binary numeric promotion and returns the product boxed
 * in the wider type. multiply dispatches on the first operand's runtime type to an int, long,
 * float or double helper. That helper dispatches again on the second operand's type, with Byte and
 * Short acting as int throughout. Unsupported Number subclasses throw
 * UnsupportedOperationException.
 */
package com.bytedance.adsdk.arithmetic;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.StringDecryptor.DecryptStringKt;

public class NumberMultiplier {

    /**
     * Int times Integer, Short or Byte stays in 32-bit arithmetic and wraps on overflow without
     * error. For example, 65536 * 65536 gives Integer 0, while 65536 * Long 65536 gives Long
     * 4294967296.
     */
    private static Object multiplyInt(int v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 * v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 * v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 * v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 * v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 241));
        }
    }

    /**
     * Long products also wrap silently at 64 bits. Multiplying by a Float yields a Float, which
     * may round large long values.
     */
    private static Object multiplyLong(long v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 * v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 * v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 * v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 * v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 10));
        }
    }

    /**
     * Float times Integer or Long gives Float; only a Double operand widens the product to Double,
     * so 1.5f * 2 gives Float 3.0.
     */
    private static Object multiplyFloat(float v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 * v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 * v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 * v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 * v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 191));
        }
    }

    /**
     * Every branch yields a Double, since double is the widest type in the dispatch.
     */
    private static Object multiplyDouble(double v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 * v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 * v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 * v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 * v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 78));
        }
    }

    /**
     * Byte and Short arrive via intValue, so Short 200 * Short 200 returns Integer 40000 rather
     * than overflowing a short.
     */
    public static Object multiply(Number v1, Number v2) {
        if (v1 instanceof Integer || v1 instanceof Short || v1 instanceof Byte) {
            return multiplyInt(v1.intValue(), v2);
        } else if (v1 instanceof Long) {
            return multiplyLong(v1.longValue(), v2);
        } else if (v1 instanceof Float) {
            return multiplyFloat(v1.floatValue(), v2);
        } else if (v1 instanceof Double) {
            return multiplyDouble(v1.doubleValue(), v2);
        } else {
            throw new UnsupportedOperationException(v1.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 215));
        }
    }
}

/*
 * Divides two boxed numbers with Java's own promotion rules and returns the boxed quotient. divide
 * picks a helper by the dividend's runtime type, and that helper picks the operator by the
 * divisor's type. The result therefore has the wider of the two types, with Byte and Short counted
 * as int. Any other Number subclass on either side ends in UnsupportedOperationException.
 */
package com.bytedance.adsdk.arithmetic;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.StringDecryptor.DecryptStringKt;

public class NumberDivider {

    /**
     * Divides an int by the divisor's primitive value. For example, 7 / Integer 2 gives Integer 3
     * (truncated toward zero), 7 / Long 2 gives Long 3, and 7 / Double 2.0 gives Double 3.5.
     */
    private static Object divideInt(int v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            // A zero divisor here, or in the Long branch, throws ArithmeticException; the Float
            // and Double branches give Infinity or NaN instead.
            return v1 / v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 / v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 / v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 / v2.doubleValue();
        } else {
            // A null divisor also lands here, because null fails every instanceof test, and
            // getClass() then throws NullPointerException.
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 111));
        }
    }

    /**
     * v1 is already long, so even the Integer branch yields a Long: 7L / 2 gives Long 3.
     */
    private static Object divideLong(long v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 / v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 / v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 / v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 / v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 231));
        }
    }

    /**
     * The float dividend stays float unless the divisor is a Double: 1.0f / Integer 4 gives Float
     * 0.25.
     */
    private static Object divideFloat(float v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 / v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 / v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 / v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 / v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 149));
        }
    }

    private static Object divideDouble(double v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 / v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 / v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 / v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 / v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 145));
        }
    }

    /**
     * Byte and Short dividends are read through intValue, so Short 7 / Short 2 returns Integer 3,
     * not Short.
     */
    public static Object divide(Number v1, Number v2) {
        if (v1 instanceof Integer || v1 instanceof Short || v1 instanceof Byte) {
            return divideInt(v1.intValue(), v2);
        } else if (v1 instanceof Long) {
            return divideLong(v1.longValue(), v2);
        } else if (v1 instanceof Float) {
            return divideFloat(v1.floatValue(), v2);
        } else if (v1 instanceof Double) {
            return divideDouble(v1.doubleValue(), v2);
        } else {
            throw new UnsupportedOperationException(v1.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 23));
        }
    }

}

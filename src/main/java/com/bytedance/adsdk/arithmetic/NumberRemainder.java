/*
 * Computes Java's % remainder on two boxed numbers, choosing the primitive type by promotion and
 * boxing the result. remainder dispatches on the dividend's runtime type, then the helper
 * dispatches on the divisor's type. The result has the wider of the two types, with Byte and Short
 * treated as int. Other Number subclasses throw UnsupportedOperationException.
 */
package com.bytedance.adsdk.arithmetic;

import app.util.codec.StringDecryptor.DecryptStringKt;

public class NumberRemainder {

    /**
     * The result takes the dividend's sign and truncates toward zero: -7 % 3 gives Integer -1, and
     * 7 % -3 gives Integer 1.
     */
    private static Object remainderInt(int v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            // A zero Integer, Short, Byte or Long divisor throws ArithmeticException; the floating
            // branches return NaN instead.
            return v1 % v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 % v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 % v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 % v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 54));
        }
    }

    private static Object remainderLong(long v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 % v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 % v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 % v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 % v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 84));
        }
    }

    /**
     * Floating-point % works on fractional values: 7.5f % Integer 2 gives Float 1.5.
     */
    private static Object remainderFloat(float v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 % v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 % v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 % v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 % v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 46));
        }
    }

    /**
     * All branches return Double. With an infinite divisor, a finite dividend comes back
     * unchanged, so 5.0 % Infinity gives 5.0.
     */
    private static Object remainderDouble(double v1, Number v2) {
        if (v2 instanceof Integer || v2 instanceof Short || v2 instanceof Byte) {
            return v1 % v2.intValue();
        } else if (v2 instanceof Long) {
            return v1 % v2.longValue();
        } else if (v2 instanceof Float) {
            return v1 % v2.floatValue();
        } else if (v2 instanceof Double) {
            return v1 % v2.doubleValue();
        } else {
            throw new UnsupportedOperationException(v2.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 255));
        }
    }

    /**
     * Short and Byte dividends are unboxed via intValue, so Short -7 % Short 3 comes back as
     * Integer -1.
     */
    public static Object remainder(Number v1, Number v2) {
        if (v1 instanceof Integer || v1 instanceof Short || v1 instanceof Byte) {
            return remainderInt(v1.intValue(), v2);
        } else if (v1 instanceof Long) {
            return remainderLong(v1.longValue(), v2);
        } else if (v1 instanceof Float) {
            return remainderFloat(v1.floatValue(), v2);
        } else if (v1 instanceof Double) {
            return remainderDouble(v1.doubleValue(), v2);
        } else {
            throw new UnsupportedOperationException(v1.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 172));
        }
    }

}

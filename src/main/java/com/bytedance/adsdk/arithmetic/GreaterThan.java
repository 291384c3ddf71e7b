/*
 * Decides whether a value is strictly greater than a number and returns Boolean.TRUE or
 * Boolean.FALSE typed as Object. The public greaterThan(Object, Number) accepts an Integer, Short,
 * Byte, Long, Float, Double or a numeric String, which is parsed as float, and passes the unboxed
 * primitive to the private overload of that type. That overload branches on the second operand and
 * compares after the usual numeric promotion. Any other type on either side throws
 * UnsupportedOperationException naming its class.
 */
package com.bytedance.adsdk.arithmetic;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class GreaterThan {

    private static Object greaterThan(int value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Boolean.valueOf(value > number.intValue());
        }
        if (number instanceof Long) {
            // The int is widened to long, so the comparison is exact, e.g. 5 > 4L is true.
            return Boolean.valueOf(value > number.longValue());
        }
        if (number instanceof Float) {
            return Boolean.valueOf(value > number.floatValue());
        }
        if (number instanceof Double) {
            return Boolean.valueOf(value > number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 89));
    }

    private static Object greaterThan(long value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Boolean.valueOf(value > number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(value > number.longValue());
        }
        if (number instanceof Float) {
            // Casting the long to float can round it: 16777217L compared with 16777216f becomes
            // 16777216f > 16777216f and returns false.
            return Boolean.valueOf(((float) value) > number.floatValue());
        }
        if (number instanceof Double) {
            return Boolean.valueOf(((double) value) > number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 159));
    }

    private static Object greaterThan(float value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Boolean.valueOf(value > number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(value > number.longValue());
        }
        if (number instanceof Float) {
            return Boolean.valueOf(value > number.floatValue());
        }
        if (number instanceof Double) {
            // The float is widened to double, which keeps its binary error: 0.1f > 0.1 is true
            // because 0.1f widens to 0.10000000149011612.
            return Boolean.valueOf(value > number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 116));
    }

    private static Object greaterThan(double value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Boolean.valueOf(value > number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(value > number.longValue());
        }
        if (number instanceof Float) {
            return Boolean.valueOf(value > number.floatValue());
        }
        // If either side is NaN the comparison is false, so NaN is never greater than anything.
        if (number instanceof Double) {
            return Boolean.valueOf(value > number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{},84));
    }

    /**
     * Equal values return false; for "greater or equal" callers need a separate equality check.
     */
    public static Object greaterThan(Object obj, Number number) {
        if ((obj instanceof Integer) || (obj instanceof Short) || (obj instanceof Byte)) {
            return greaterThan(((Number) obj).intValue(), number);
        }
        if (obj instanceof Long) {
            return greaterThan(((Long) obj).longValue(), number);
        }
        if (obj instanceof Float) {
            return greaterThan(((Float) obj).floatValue(), number);
        }
        if (obj instanceof Double) {
            return greaterThan(((Double) obj).doubleValue(), number);
        }
        // Float.parseFloat accepts forms such as "3.5", " 2 " or "-1e3", so "3.5" against Integer
        // 3 returns true. Every string takes the float path, so long digit strings are rounded:
        // "16777217" compares as 16777216.
        if (obj instanceof String) {
            // Strings are parsed as float before comparing
            try {
                return greaterThan(Float.parseFloat((String) obj), number);
            } catch (NumberFormatException unused) {
                // The NumberFormatException is dropped, so callers see only the class name of the
                // string, not its text or the parse failure.
                throw new UnsupportedOperationException(obj.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{},241));
            }
        }
        // A null first operand fails every instanceof test and throws NullPointerException here
        // from getClass().
        throw new UnsupportedOperationException(obj.getClass().getName() + DecryptStringKt.decodeString(new byte[]{},216));
    }
}

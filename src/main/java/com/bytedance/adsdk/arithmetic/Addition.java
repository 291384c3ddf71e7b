/*
 * Adds two boxed numbers and returns a boxed result whose type follows Java's binary numeric
 * promotion. The public add(Number, Number) unboxes the first operand to int, long, float or
 * double by its runtime type and calls the matching private overload, which then branches on the
 * second operand's type. Short and Byte count as int, so two of them give an Integer. Any other
 * Number subclass, such as BigDecimal or AtomicInteger, in either position ends in
 * UnsupportedOperationException naming its class, and no state is kept between calls.
 */
package com.bytedance.adsdk.arithmetic;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class Addition {

    /**
     * An int plus an int stays in int and wraps on overflow, e.g. Integer.MAX_VALUE + 1 returns
     * Integer.MIN_VALUE; only a Long, Float or Double second operand widens the result type.
     */
    private static Object add(int value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Integer.valueOf(value + number.intValue());
        }
        if (number instanceof Long) {
            return Long.valueOf(value + number.longValue());
        }
        if (number instanceof Float) {
            return Float.valueOf(value + number.floatValue());
        }
        if (number instanceof Double) {
            return Double.valueOf(value + number.doubleValue());
        }
        // A null second operand fails every instanceof test and reaches this line, where
        // getClass() throws NullPointerException instead of the intended exception.
        throw new UnsupportedOperationException(number.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 126));
    }

    private static Object add(long value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            // The sum is computed in long, so a long plus an Integer, Short or Byte always yields
            // a Long.
            return Long.valueOf(number.intValue() + value);
        }
        if (number instanceof Long) {
            return Long.valueOf(number.longValue() + value);
        }
        if (number instanceof Float) {
            // The long is cast to float before adding, so large longs lose precision: 16777217L
            // plus 0f returns 1.6777216E7.
            return Float.valueOf(number.floatValue() + ((float) value));
        }
        if (number instanceof Double) {
            return Double.valueOf(number.doubleValue() + value);
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 57));
    }

    private static Object add(float value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Float.valueOf(value + number.intValue());
        }
        if (number instanceof Long) {
            // A float plus a Long still yields a Float, not a Double, because the long is
            // converted to float.
            return Float.valueOf(value + number.longValue());
        }
        if (number instanceof Float) {
            return Float.valueOf(value + number.floatValue());
        }
        if (number instanceof Double) {
            return Double.valueOf(value + number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 187));
    }

    private static Object add(double value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Double.valueOf(value + number.intValue());
        }
        if (number instanceof Long) {
            return Double.valueOf(value + number.longValue());
        }
        if (number instanceof Float) {
            return Double.valueOf(value + number.floatValue());
        }
        if (number instanceof Double) {
            return Double.valueOf(value + number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 31));
    }

    /**
     * The operand order only picks the overload; both orders give the same value and type, e.g.
     * add(2, 1.5f) and add(1.5f, 2) both return Float 3.5.
     */
    public static Object add(Number number, Number number2) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return add(number.intValue(), number2);
        }
        if (number instanceof Long) {
            return add(number.longValue(), number2);
        }
        if (number instanceof Float) {
            return add(number.floatValue(), number2);
        }
        if (number instanceof Double) {
            return add(number.doubleValue(), number2);
        }
        // A null first operand also lands here and throws NullPointerException from getClass().
        throw new UnsupportedOperationException(number.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 126));
    }
}

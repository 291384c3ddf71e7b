/*
 * Subtracts the second boxed number from the first and returns a boxed result typed by Java's
 * binary numeric promotion. The public subtract(Number, Number) unboxes the first operand by its
 * runtime type and calls the private overload for int, long, float or double, which branches on
 * the second operand's type. Short and Byte act as int. Unlike the comparisons, Strings are not
 * accepted, and any other Number subclass in either position throws UnsupportedOperationException
 * naming its class.
 */
package com.bytedance.adsdk.arithmetic;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class Subtraction {

    /**
     * The order matters: subtract(a, b) computes a minus b, e.g. subtract(5, 7L) returns Long -2.
     */
    private static Object subtract(int value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            // Int subtraction wraps on overflow, e.g. Integer.MIN_VALUE - 1 returns
            // Integer.MAX_VALUE.
            return Integer.valueOf(value - number.intValue());
        }
        if (number instanceof Long) {
            return Long.valueOf(value - number.longValue());
        }
        if (number instanceof Float) {
            return Float.valueOf(value - number.floatValue());
        }
        if (number instanceof Double) {
            return Double.valueOf(value - number.doubleValue());
        }
        // A null second operand reaches this line and throws NullPointerException from getClass().
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 61));
    }

    private static Object subtract(long value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Long.valueOf(value - number.intValue());
        }
        if (number instanceof Long) {
            return Long.valueOf(value - number.longValue());
        }
        if (number instanceof Float) {
            // The long is cast to float before subtracting, so 16777217L minus 0f returns
            // 1.6777216E7 as a Float.
            return Float.valueOf(((float) value) - number.floatValue());
        }
        if (number instanceof Double) {
            return Double.valueOf(value - number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 97));
    }

    private static Object subtract(float value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Float.valueOf(value - number.intValue());
        }
        if (number instanceof Long) {
            // A float minus a Long stays Float, converting the long to float first.
            return Float.valueOf(value - number.longValue());
        }
        if (number instanceof Float) {
            return Float.valueOf(value - number.floatValue());
        }
        if (number instanceof Double) {
            return Double.valueOf(value - number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{},210));
    }

    private static Object subtract(double value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Double.valueOf(value - number.intValue());
        }
        if (number instanceof Long) {
            return Double.valueOf(value - number.longValue());
        }
        if (number instanceof Float) {
            // The Float is widened to double, so 1.0 - 0.1f returns 0.8999999985098839 rather than
            // 0.9.
            return Double.valueOf(value - number.floatValue());
        }
        if (number instanceof Double) {
            return Double.valueOf(value - number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 98));
    }

    /**
     * Only Integer, Short, Byte, Long, Float and Double are handled on the left side; everything
     * else falls through to the throw.
     */
    public static Object subtract(Number number, Number number2) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return subtract(number.intValue(), number2);
        }
        if (number instanceof Long) {
            return subtract(number.longValue(), number2);
        }
        if (number instanceof Float) {
            return subtract(number.floatValue(), number2);
        }
        if (number instanceof Double) {
            return subtract(number.doubleValue(), number2);
        }
        // A null first operand fails every instanceof test and throws NullPointerException here
        // from getClass().
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{},227));
    }
}

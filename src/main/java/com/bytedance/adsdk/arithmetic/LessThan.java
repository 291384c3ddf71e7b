/*
 * Decides whether a value is strictly less than a number and returns a boxed Boolean typed as
 * Object, mirroring GreaterThan. The public lessThan(Object, Number) takes Integer, Short, Byte,
 * Long, Float, Double or a String parsed as float, then hands the unboxed value to the private
 * overload of that primitive type. That overload branches on the second operand's type and
 * compares under numeric promotion. Other operand types throw UnsupportedOperationException naming
 * their class.
 */
package com.bytedance.adsdk.arithmetic;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class LessThan {

    /**
     * Short and Byte in either position are read through intValue(), so Byte 3 < Short 4 is
     * compared as int and is true.
     */
    private static Object lessThan(int value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Boolean.valueOf(value < number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(value < number.longValue());
        }
        if (number instanceof Float) {
            return Boolean.valueOf(value < number.floatValue());
        }
        if (number instanceof Double) {
            return Boolean.valueOf(value < number.doubleValue());
        }
        // A null second operand reaches this line and throws NullPointerException from getClass()
        // instead.
        throw new UnsupportedOperationException(number.getClass().getName() + DecryptStringKt.decodeString(new byte[]{}, 65));
    }

    private static Object lessThan(long value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Boolean.valueOf(value < number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(value < number.longValue());
        }
        if (number instanceof Float) {
            // The long is cast to float, so 16777217L < 16777217f is false: both sides round to
            // 16777216f.
            return Boolean.valueOf(((float) value) < number.floatValue());
        }
        if (number instanceof Double) {
            return Boolean.valueOf(((double) value) < number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{}, 241));
    }

    private static Object lessThan(float value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Boolean.valueOf(value < number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(value < number.longValue());
        }
        if (number instanceof Float) {
            return Boolean.valueOf(value < number.floatValue());
        }
        if (number instanceof Double) {
            // Widening the float to double keeps its rounding: 0.1f < 0.1 is false, since 0.1f is
            // 0.10000000149011612 as a double.
            return Boolean.valueOf(value < number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{},75));
    }

    private static Object lessThan(double value, Number number) {
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return Boolean.valueOf(value < number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(value < number.longValue());
        }
        if (number instanceof Float) {
            return Boolean.valueOf(value < number.floatValue());
        }
        if (number instanceof Double) {
            // Comparisons involving NaN are false, so lessThan and GreaterThan can both return
            // false for the same pair, as they also do for equal values.
            return Boolean.valueOf(value < number.doubleValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{},7));
    }

    /**
     * The result is not the negation of greaterThan; equal inputs such as 2 and 2.0 give false
     * from both.
     */
    public static Object lessThan(Object obj, Number number) {
        if ((obj instanceof Integer) || (obj instanceof Short) || (obj instanceof Byte)) {
            return lessThan(((Number) obj).intValue(), number);
        }
        if (obj instanceof Long) {
            return lessThan(((Long) obj).longValue(), number);
        }
        if (obj instanceof Float) {
            return lessThan(((Float) obj).floatValue(), number);
        }
        if (obj instanceof Double) {
            return lessThan(((Double) obj).doubleValue(), number);
        }
        // Parsing always yields a float, so "2.5" against Double 2.5 returns false, while "0.1"
        // against Double 0.1 is also false because 0.1f exceeds 0.1.
        if (obj instanceof String) {
            // Strings are parsed as float before comparing
            try {
                return lessThan(Float.parseFloat((String) obj), number);
            } catch (NumberFormatException unused) {
                // Only the string's class name reaches the message; the unparsable text and the
                // original exception are discarded.
                throw new UnsupportedOperationException(obj.getClass().getName() + DecryptStringKt.decodeString(new byte[]{},91));
            }
        }
        // A null first operand throws NullPointerException here when getClass() is called.
        throw new UnsupportedOperationException(obj.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{},52));
    }
}

package com.bytedance.sdk.openadsdk.core.k;

import app.util.codec.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * {@link ia} looks up declared fields through {@code Class} methods that are themselves obtained by reflection.
 */
public final class ia {
    /**
     * {@code Class} methods obtained by reflection.
     */
    private static Method vf, s, m;

    static {
        try {
            vf = Class.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 210), String.class);
            s = Class.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 212), String.class, Class[].class);
            m = Class.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 195), String.class);
        } catch (final NoSuchMethodException e) {
        } catch (final NullPointerException e2) {
        }
    }

    /**
     * Reads the field {@code fieldName} of the class {@code className} from {@code receiver}.
     *
     * @param receiver     the object that contains the field asked for
     * @param className    the name of the class that declares the field
     * @param fieldName    the name of the field
     * @param defaultValue the value returned when the field can't be found or read
     * @return the value of the field, or {@code defaultValue}
     */
    public static Object vf(final Object receiver, final String className, final String fieldName, Object defaultValue) {
        try {
            // First find the field
            final Field field = vf(className, fieldName);
            if (field == null) {
                return defaultValue;
            }

            // make the field accessible
            field.setAccessible(true);

            // Get the value from its receiver and return it
            defaultValue = field.get(receiver);
            return defaultValue;
        } catch (final IllegalAccessException e) {
            return defaultValue;
        }
    }

    /**
     * Retrieves the declared {@code Field} named {@code fieldName} in the class {@code className}.
     *
     * @param className the name of the class that declares the field
     * @param fieldName the name of the field
     * @return the {@code Field}, or null if it could not be found
     */
    public static Field vf(final String className, final String fieldName) {
        Field field = null;

        // the reflection methods must have been obtained
        if (vf()) {
            try {
                // get the Class object
                final Class clazz = (Class) ia.vf.invoke(null, className);
                // look up the field on the class
                field = (Field) m.invoke(clazz, fieldName);

                try {
                    // make the field accessible
                    field.setAccessible(true);
                } catch (final Throwable t) {
                    // continue
                }
            } catch (final Throwable t) {
                // suppress
            }
        }

        // return the field, or null if it was not found
        return field;
    }

    /**
     * Indicates whether the reflection methods have been obtained successfully
     *
     * @return true if all reflection methods have been obtained
     */
    private static boolean vf() {
        return vf != null && s != null && m != null;
    }
}

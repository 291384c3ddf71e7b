/*
 * Looks up fields by name through reflection, searching the given class and then each superclass
 * in turn. Each field it finds is cached under a key built from the start class and the field
 * name. getFieldValue combines this lookup with readField, which makes the field accessible before
 * reading it from the receiver.
 */
package com.bytedance.sdk.openadsdk.core.abi;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldAccessor {

    /**
     * Guarded by synchronizing on the map itself. Only found fields are stored, so a name that no
     * class declares is searched again on every call.
     */
    private static Map<String, Field> fieldCache  = new HashMap<>();

    private static String cacheKey(Class<?> clazz, String fieldName) {
        return clazz.toString() + DecryptStringKt.decodeString(new byte[] {}, 84) + fieldName;
    }

    public static Field findField(Class<?> startClass, String fieldName) {
        Field field = null;
        String key = cacheKey(startClass, fieldName);
        synchronized (fieldCache) {
            field = fieldCache.get(key);
        }
        if(field != null) {
            if(!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        }
        // walk up the class hierarchy until the field is declared
        Class<?> curClass = startClass;
        while (curClass != null) {
            try {
                // getDeclaredField sees only fields declared by this exact class, so inherited
                // fields are found on a later pass up the hierarchy.
                field = curClass.getDeclaredField(fieldName);
                if(!field.isAccessible()) {
                    field.setAccessible(true);
                }
                synchronized (fieldCache) {
                    // Stored under the start class's key, so a lookup that begins at a subclass
                    // caches the inherited field under that subclass.
                    fieldCache.put(key, field);
                }
                return field;
            } catch (NoSuchFieldException e) {
                curClass = curClass.getSuperclass();
            }
        }
        // Reached only when no class in the hierarchy declares the name; field is still null here.
        return field;
    }

    public static Object readField(Field field, Object receiver) throws IllegalAccessException {
        if(!field.isAccessible()) {
            field.setAccessible(true);
        }

        return field.get(receiver);
    }

    public static Object getFieldValue(Object receiver, String fieldName) throws IllegalAccessException {
        Field field = findField(receiver.getClass(), fieldName);
        // A missing field yields null instead of an exception.
        return field == null ? null : readField(field, receiver);
    }
}

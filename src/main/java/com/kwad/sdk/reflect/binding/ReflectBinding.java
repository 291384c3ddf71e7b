/*
 * Models a JSON-described reflective call: a target or class name, a method with arguments, a URL,
 * and a next binding that links bindings into a chain. ParamBinding turns a text description into
 * a Java value. With neither type nor elementType, it creates an object of className by reflection
 * and fills its fields from its children, recursing through them. With elementType, it parses each
 * string in values into a list; otherwise it parses value as a single boxed primitive or String.
 * MethodBinding.getArgValues gathers these values in argument order.
 */
package com.kwad.sdk.reflect.binding;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.BaseModel;
import com.kwad.sdk.utils.ReflectUtils;

import app.support.diagnostics.log.format.trace.StackTraceHelper;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@KsJson
public class ReflectBinding extends BaseModel {
    public static final String TAG = DecryptStringKt.decodeString(new byte[]{}, 25) + ReflectBinding.class.getSimpleName();

    public Object target;
    public String className;
    public String methodName;

    public MethodBinding method;

    @NonNull
    public String url;
    public boolean isStatic;

    /**
     * Links to the following binding; isEmpty walks this chain recursively, one call per link.
     */
    public ReflectBinding next;

    /**
     * True only when every listed field is empty across the whole chain; isStatic is not
     * consulted.
     */
    public final boolean isEmpty() {
        return target == null
                && TextUtils.isEmpty(className)
                && TextUtils.isEmpty(methodName)
                && TextUtils.isEmpty(url)
                && (method == null || method.isEmpty())
                && (next == null || next.isEmpty());
    }

    @KsJson
    public static class MethodBinding extends BaseModel {
        public String name;
        public boolean isStaticCall;
        public List<ParamBinding> args;

        /**
         * isEmpty reads this field, but getArgValues neither reads nor sets it and always builds a
         * fresh array.
         */
        public Object[] argValues;

        public final boolean isEmpty() {
            return TextUtils.isEmpty(name)
                    && (args == null || args.isEmpty())
                    && argValues == null;
        }

        /**
         * Returns null, not an empty array, when there are no arguments. A parameter that fails to
         * resolve leaves null at its index.
         */
        public final Object[] getArgValues() {
            if (args == null || args.isEmpty()) {
                return null;
            }

            Object[] values = new Object[args.size()];
            for (int i = 0; i < args.size(); i++) {
                ParamBinding arg = args.get(i);
                values[i] = arg.getValue();
            }
            return values;
        }
    }

    @KsJson
    public static class ParamBinding extends BaseModel {
        public String type;
        public String elementType;
        public String className;
        public String value;
        public List<String> values;
        public List<ParamBinding> children = new ArrayList<>();
        public String fieldName;

        /**
         * Set by the parent's instantiate to the object this child's value is written into.
         */
        public Object target;
        public List<Object> resolvedValues;

        // Creates an instance of className and assigns each child's value to its field on it.
        private Object instantiate() {
            Object result = null;
            try {
                // A missing class name logs a warning and yields null instead of throwing.
                if (TextUtils.isEmpty(this.className)) {
                    Logger.w(TAG, DecryptStringKt.decodeString(new byte[]{}, 10));
                    return null;
                }
                // If creation throws, the outer catch logs it and null is returned, with no fields
                // set.
                result = ReflectUtils.newInstance(this.className);
                Logger.d(TAG, DecryptStringKt.decodeString(new byte[]{}, 61) + this.className + NativeStringDecoder.decodeString(new byte[]{}, 106) + result);

                if (children != null && !children.isEmpty()) {
                    Iterator<ParamBinding> iterator = children.iterator();
                    while (iterator.hasNext()) {
                        ParamBinding field = iterator.next();

                        // Each child records the new object so that setField writes the child's
                        // value onto it.
                        field.target = result;
                        Logger.d(TAG, DecryptStringKt.decodeString(new byte[]{}, 251) + field.target);
                        // The per-field try means a failing child is logged and skipped while the
                        // remaining fields are still set.
                        try {
                            // Recursive: a child with no type and no elementType builds its own
                            // nested object the same way.
                            Object value = field.getValue();
                            ReflectUtils.setField(field.target, field.fieldName, value);
                        } catch (Exception e) {
                            Logger.d(TAG, StackTraceHelper.getStackTraceText(e));
                        }
                    }
                }
            } catch (Exception e) {
                Logger.d(TAG, StackTraceHelper.getStackTraceText(e));
            }
            // The result may be null or only partly filled if some fields failed.
            Logger.d(TAG, DecryptStringKt.decodeString(new byte[]{}, 115) + result);
            return result;
        }

        private Object resolveValues() {
            if (TextUtils.isEmpty(elementType)) {
                return parseValue(type, value);
            } else {
                // The list is also kept in resolvedValues and replaced on each call.
                resolvedValues = new ArrayList<>();
                // Entries that parse to null are dropped, so the list can be shorter than values.
                // For example, elementType java.lang.Integer with values ["1","x","3"] gives
                // [1,3], because "x" fails to parse and yields null.
                for (String value : values) {
                    Object object = parseValue(elementType, value);
                    if (null != object) {
                        resolvedValues.add(object);
                    }
                }
                return resolvedValues;
            }
        }

        // Converts the text to the boxed primitive or String class named by clazz; other classes give null.
        private static Object parseValue(String clazz, String content) {
            Object instance = null;
            try {
                // clazz must be a fully qualified name such as java.lang.Long. An unknown or null
                // name throws inside the try, is logged, and gives null.
                Class<?> clz = Class.forName(clazz);

                if (clz == Integer.class) {
                    // Text that does not parse, such as "abc", throws NumberFormatException, which
                    // is caught below and gives null.
                    instance = Integer.parseInt(content);
                } else if (clz == Long.class) {
                    instance = Long.parseLong(content);
                } else if (clz == Float.class) {
                    instance = Float.parseFloat(content);
                } else if (clz == Boolean.class) {
                    // parseBoolean never throws: any text other than "true" in any letter case
                    // gives false.
                    instance = Boolean.parseBoolean(content);
                } else if (clz == Double.class) {
                    instance = Double.parseDouble(content);
                } else if (clz == String.class) {
                    instance = content;
                }
            } catch (Exception e) {
                Logger.w(TAG, StackTraceHelper.getStackTraceText(e));
            }
            return instance;
        }

        public final Object getValue() {
            // Object mode applies only when both type and elementType are empty. If elementType is
            // set, the list path is taken even when type is empty. For example, type
            // java.lang.Long with value "5" gives 5L.
            return TextUtils.isEmpty(type) && TextUtils.isEmpty(elementType) ? instantiate() : resolveValues();
        }
    }
}

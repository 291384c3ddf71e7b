/*
 * One instance per class, made with its no-argument constructor on first request.
 */
package app.messaging.base;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** Base of the program's singletons: one instance per class, made on first request. */
public class SingletonBase {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static Object getInstance(Class<?> clazz) {
        // The lock covers lookup, creation and insert, so two threads never build the same class
        // twice.
        synchronized (instances) {
            Object instance = instances.get(clazz);
            if (instance == null) {
                try {
                    Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    // A missing or failing constructor becomes an IllegalStateException and
                    // nothing is cached, so a later call tries again.
                    throw new IllegalStateException("Cannot create " + clazz.getName(), e);
                }
                instances.put(clazz, instance);
            }
            return instance;
        }
    }
}

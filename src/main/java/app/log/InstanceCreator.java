/*
 * Picks the no-argument constructor when no arguments are given, otherwise the first public
 * constructor whose parameter count matches, and rethrows reflection failures unchecked.
 */
package app.log;

import java.lang.reflect.Constructor;

/**
 * Creates an instance of a class through the public constructor that takes the given arguments.
 */
public class InstanceCreator {

    public static Object create(Class<?> type, Object... args) {
        try {
            if (args == null || args.length == 0) {
                return type.getConstructor().newInstance();
            }
            for (Constructor<?> constructor : type.getConstructors()) {
                // Only the count is compared, and an argument of the wrong type makes newInstance
                // throw IllegalArgumentException, which passes through uncaught.
                if (constructor.getParameterTypes().length == args.length) {
                    return constructor.newInstance(args);
                }
            }
            throw new IllegalArgumentException(type.getName() + " has no constructor for " + args.length + " arguments");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

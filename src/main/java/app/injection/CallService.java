/*
 * Declares call shapes for function-style services: a varargs call on the service itself, plus
 * callback interfaces for zero to five fixed arguments and one for any count, each returning an
 * Object.
 */
package app.injection;

/**
 * Function-style services: a route of this type is called through one of the call shapes below.
 */
public interface CallService {
    Object call(Object... params);

    interface Callback0 {
        Object call();
    }

    interface Callback1 {
        Object call(Object p1);
    }

    interface Callback2 {
        Object call(Object p1, Object p2);
    }

    interface Callback3 {
        Object call(Object p1, Object p2, Object p3);
    }

    interface Callback4 {
        Object call(Object p1, Object p2, Object p3, Object p4);
    }

    interface Callback5 {
        Object call(Object p1, Object p2, Object p3, Object p4, Object p5);
    }

    interface CallbackVarargs {
        Object call(Object... params);
    }
}

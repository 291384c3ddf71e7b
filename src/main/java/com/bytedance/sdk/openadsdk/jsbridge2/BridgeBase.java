/*
 * Calls methods by integer id through reflection. registerMethod maps an id to a Method, and
 * setTarget supplies the receiver. When the target is a Class, the method is called as a static
 * method with a null receiver. A missing method or target, or any exception thrown by the call, is
 * logged under getBridgeName and gives null.
 */
package com.bytedance.sdk.openadsdk.jsbridge2;

import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Method;

/**
 * 按编号反射调用已注册的方法，目标为 Class 时按静态方法调用
 */
public abstract class BridgeBase implements LogRegistry {

    /**
     * Maps id to Method. Registering the same id again replaces the earlier entry.
     */
    private SparseArray<Method> methods = new SparseArray<>();
    private Object target;

    @Override
    public <T> T call(int methodName, Object... params) {
        Method method = methods.get(methodName);
        // Both registerMethod and setTarget must be called before call, or the call only logs and
        // returns null.
        if (method == null || target == null) {
            Logger2.logError(getBridgeName(), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 1)).append(methodName).append(NativeStringDecoder.decodeString(new byte[]{}, 200)).toString());
            return null;
        }

        try {
            // The varargs array is passed as the full argument list of invoke, so it must match
            // the method's parameters.
            if (target instanceof Class)
                return (T) method.invoke(null, params);
            else
                return (T) method.invoke(target, params);
        } catch (Throwable e) {
            // Errors from the invoked method are caught as well and give null, so a caller cannot
            // tell a failure from a genuine null result.
            Logger2.logError(getBridgeName(), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 242)).append(methodName).append(DecryptStringKt.decodeString(new byte[]{}, 29)).append(e.getMessage()).toString());
            return null;
        }
    }


    @Override
    public void registerMethod(int methodName, Method method) {
        methods.put(methodName, method);
    }

    @Override
    public void setTarget(Object target) {
        this.target = target;
    }

    public abstract String getBridgeName();
}

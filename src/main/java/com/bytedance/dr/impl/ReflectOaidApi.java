/*
 * Gets an oaid by calling a method, found by reflection, on an instance of a class loaded by name.
 * The static block resolves the class, a no-arg instance and a public method taking a Context
 * once, when this class is initialised. isAvailable and support report whether all three resolved,
 * and getOaid invokes the method and wraps its string in a Result.
 */
package com.bytedance.dr.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.bdtracker.LogMessageBuilder;
import com.bytedance.dr.OaidApi;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Method;

/**
 * 通过反射调用实现类的方法获取oaid。<br/>
 */
public final class ReflectOaidApi implements OaidApi {

    /**
     * Assigned only in the static block here; any may stay null if resolution stopped at an
     * earlier step.
     */
    public static Class<?> implClass;
    public static Object implInstance;
    public static Method oaidMethod;

    static {
        String className = NativeStringDecoder.decode(new byte[]{}, 10);
        try {
            implClass = Class.forName(className);
            // Needs an accessible no-arg constructor; if this fails, implClass stays set while
            // implInstance and oaidMethod remain null.
            implInstance = implClass.newInstance();

            String methodName = NativeStringDecoder.decode(new byte[]{}, 117);
            oaidMethod = implClass.getMethod(methodName, Context.class);

        } catch (Throwable e) {
            // Errors are only logged, so this class still initialises and isAvailable reports
            // false.
            LoggerImpl.global().error(1, DecryptStringKt.decode(new byte[]{}, 167), e, new Object[0]);
        }
    }

    public static boolean isAvailable() {
        LoggerImpl.global().debug(LogMessageBuilder.newBuilder(NativeStringDecoder.decode(new byte[]{}, 129)).append(null != implClass && null != implInstance && null != oaidMethod).toString());
        return null != implClass && null != implInstance && null != oaidMethod;
    }

    @Override
    public boolean support(Context context) {
        return isAvailable();
    }

    @Override
    public String getName() {
        return DecryptStringKt.decode(new byte[]{}, 70);
    }

    @Override
    public Result getOaid(@NonNull Context context) {
        String oaid = null;
        try {
            Result entity = new Result();
            // The fields are read into locals once, so the null check and the invoke use the same
            // values.
            Method method = oaidMethod;
            Object instance = implInstance;
            if (null != instance && null != method) {
                try {
                    // An invoke failure or a non-String result is swallowed, leaving oaid null.
                    Object result = method.invoke(instance, context);
                    if (null != result) {
                        oaid = (String) result;
                    }
                } catch (Throwable ignored) {
                }
            }
            entity.oaid = oaid;
            return entity;
        } catch (Throwable e) {
            LoggerImpl.global().error(1, DecryptStringKt.decode(new byte[]{}, 171), e, new Object[0]);
        }
        return null;
    }

}

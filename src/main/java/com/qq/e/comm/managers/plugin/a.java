package com.qq.e.comm.managers.plugin;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.lang.reflect.Method;

public class a {

    public static boolean i1IiIIiilIil;
    public static Method ii1ILL1ILI;

    // Wraps the error and forwards it; any failure disables further forwarding.
    public static void a(Throwable t, String msg) {
        try {
            ii1ILL1ILI(new Exception(NativeStringDecoder.decodeString(new byte[]{}, 1) + msg, t));
        } catch (Throwable t1) {
            i1IiIIiilIil = true;
        }
    }

    // Resolves the target method by reflection once and invokes it statically.
    public static void ii1ILL1ILI(Throwable t) throws Throwable {
        if (i1IiIIiilIil) {
            return;
        }
        if (ii1ILL1ILI == null) {
            Class<?> targetClass = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 102));
            ii1ILL1ILI = targetClass.getDeclaredMethod(NativeStringDecoder.decodeString(new byte[]{}, 45), new Class[]{Throwable.class});
            ii1ILL1ILI.setAccessible(true);
        }
        ii1ILL1ILI.invoke(null, t);
    }
}

package com.kwad.sdk.monitor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.reflect.binding.ReflectBinding;
import com.kwad.sdk.report.ReportHelper;
import com.kwad.sdk.report.event.ItemList;
import com.kwad.sdk.report.event.NamedItem;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ReflectUtils;
import com.kwad.sdk.utils.ThreadPool;

import app.log2.util.stack.trace.text.Logger2;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 按配置通过反射读取字段或方法的返回值，延迟后统一上报
 */
public class ReflectValueResolver {
    public static final String TAG = NativeStringDecoder.decode(new byte[]{}, 68) + ReflectValueResolver.class.getSimpleName();

    private String value;

    public static final class Holder {
        private static final ReflectValueResolver INSTANCE = new ReflectValueResolver();

        public static ReflectValueResolver getInstance() {
            return INSTANCE;
        }
    }

    private ReflectValueResolver() {
    }

    public static ReflectValueResolver getInstance() {
        return Holder.getInstance();
    }

    @Nullable
    private static NamedItem createItem(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            NamedItem namedItem = new NamedItem();
            namedItem.name = name;
            namedItem.value = value;
            return namedItem;
        }
        return null;
    }

    public final void scheduleReport(final MonitorConfig config) {
        if (config == null || config.bindings == null || config.bindings.isEmpty()) {
            return;
        }
        // 20秒后在任务中逐个解析并上报
        final List<ReflectBinding> snapshot = config.bindings;
        ThreadPool.schedule(new AsyncTask2() {
            @Override
            public final void doTask() {
                List<NamedItem> list = new ArrayList<>();
                for (ReflectBinding binding : snapshot) {
                    if (binding != null && !TextUtils.isEmpty(binding.url)) {
                        final String url = binding.url;
                        value = resolveValue(binding);
                        NamedItem item = buildItem(ReflectValueResolver.this, url, value);
                        if (item != null) {
                            list.add(item);
                        }
                    }
                }
                if (!list.isEmpty()) {
                    ItemList itemList = new ItemList();
                    itemList.items = list;
                    ReportHelper.report(itemList);
                }
            }
        }, 20, TimeUnit.SECONDS);
    }

    public final String resolveValue(ReflectBinding binding) {
        if (binding.next != null && !binding.next.isEmpty()) {
            if (!TextUtils.isEmpty(binding.methodName)) {
                binding.next.target = resolveField(binding);
            } else if (binding.method != null && !binding.method.isEmpty()) {
                binding.next.target = invokeMethod(binding);
            }
            return resolveValue(binding.next);
        } else if (!TextUtils.isEmpty(binding.methodName)) {
            Object field = resolveField(binding);
            return toStringOrEmpty(field);
        } else if (binding.method != null && !binding.method.isEmpty()) {
            Object method = invokeMethod(binding);
            return toStringOrEmpty(method);
        } else {
            Logger.d(TAG, NativeStringDecoder.decode(new byte[]{}, 42) + binding.className);
            boolean classExists = ReflectUtils.classExists(binding.className);
            return classExists ? DecryptStringKt.decryptString(new byte[]{}, 219) : DecryptStringKt.decryptString(new byte[]{}, 196);
        }
    }

    private static Object callReflect(ReflectBinding binding, boolean isStatic, Class<?> clazz) {
        Object[] argValues = binding.method.getArgValues();
        if (argValues != null && argValues.length != 0) {
            if (isStatic) {
                return ReflectUtils.callStaticMethod(clazz, binding.method.name, argValues);
            } else {
                return ReflectUtils.callMethod(binding.target, binding.method.name, argValues);
            }
        } else if (isStatic) {
            return ReflectUtils.callStaticMethod(clazz, binding.method.name);
        } else {
            return ReflectUtils.callMethod(binding.target, binding.method.name);
        }
    }

    private static String toStringOrEmpty(Object obj) {
        if (obj != null) return String.valueOf(obj);
        else {
            Logger.w(TAG, DecryptStringKt.decryptString(new byte[]{}, 50));
            return "";
        }
    }

    public static NamedItem buildItem(ReflectValueResolver instance, String url, String value) {
        return createItem(url, value);
    }

    private static Object resolveField(ReflectBinding binding) {
        Object field = null;
        if (binding.isStatic) {
            //静态不需要target
            try {
                Class<?> targetClass = Class.forName(binding.className);
                field = ReflectUtils.getStaticField(targetClass, binding.methodName);
            } catch (Exception e) {
                Logger.w(TAG, Logger2.getStackTraceText(e));
            }
        } else {
            if (binding.target != null) {
                field = ReflectUtils.getField(binding.target, binding.methodName);
            }
        }
        return field;
    }

    private Object invokeMethod(ReflectBinding binding) {
        boolean isStaticCall = binding.method.isStaticCall;
        Object objFromMethod = null;
        if (isStaticCall) {
            //静态调用不需要target，优先根据className调用
            try {
                Class<?> targetClass = null;
                if (!TextUtils.isEmpty(binding.className)) {
                    targetClass = Class.forName(binding.className);
                } else if (binding.target != null) {
                    targetClass = binding.target.getClass();
                }
                if (targetClass != null) {
                    objFromMethod = callReflect(binding, true, targetClass);
                }
            } catch (Exception e) {
                Logger.w(TAG, Logger2.getStackTraceText(e));
            }
        } else {
            if (binding.target != null) {
                objFromMethod = callReflect(binding, false, null);
            }
        }
        return objFromMethod;
    }
}

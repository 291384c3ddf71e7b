package com.kwad.sdk.monitor;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.utils.ReflectUtils;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.TracePlugin;

import app.log2.util.stack.trace.text.Logger2;
import app.util.codec.DecryptStringKt;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * Issue部分：
 * 1. 获取TracePlugin
 * 2. 反射到listener，然后用动态代理替换监听器，最后再反射回去
 * 3. 容错处理
 */
public final class TraceReporter {
    public interface IssueCallback {
        void onIssue(String label, long timestamp, long duration, String trace, String extra);

        void onError(String createIssueStackText);
    }

    public static void registerIssueListener(String clz, String filter, final IssueCallback callback) {
        try {
            TracePlugin tracePlugin = Matrix.with().getPluginByClass(TracePlugin.class);
            if (tracePlugin == null) {
                callback.onError(NativeStringDecoder.decode(new byte[]{}, 196));
                return;
            }
            final PluginListener listener = (PluginListener) ReflectUtils.getField(tracePlugin, NativeStringDecoder.decode(new byte[]{}, 229));
            if (listener == null) {
                return;
            }
            try {
                final Class<?> clazz = Class.forName(clz);
                final String filterKey = filter;
                Object o = Proxy.newProxyInstance(
                        tracePlugin.getClass().getClassLoader(),
                        new Class[]{clazz},
                        new InvocationHandler() {
                            @Override
                            public final Object invoke(Object proxy, Method method, Object[] args) {
                                try {
                                    if (method != null) {
                                        Logger.i(NativeStringDecoder.decode(new byte[]{}, 219), NativeStringDecoder.decode(new byte[]{}, 17) + method.getName());
                                    }
                                    if (method.getName().contains(filterKey)) {
                                        Issue originIssue = (Issue) args[0];
                                        Logger.i(DecryptStringKt.decryptString(new byte[]{}, 72), NativeStringDecoder.decode(new byte[]{}, 99) + originIssue.toString());
                                        try {
                                            JSONObject jsonObject = originIssue.getContent();
                                            String label = readIssueLabel(jsonObject);
                                            long duration = readIssueDuration(jsonObject);
                                            long timestamp = readIssueTimestamp(jsonObject);
                                            String trace = readIssueTrace(jsonObject);
                                            String extra = readIssueExtra(jsonObject);
                                            if (callback != null) {
                                                callback.onIssue(label, timestamp, duration, trace, extra);
                                            }
                                        } catch (Throwable ex) {
                                        }
                                        listener.onReportIssue(originIssue);
                                    } else if (TextUtils.equals(method.getName(), DecryptStringKt.decryptString(new byte[]{}, 158))) {
                                        Plugin arg = (Plugin) args[0];
                                        listener.onInit(arg);
                                    } else if (TextUtils.equals(method.getName(), NativeStringDecoder.decode(new byte[]{}, 14))) {
                                        Plugin arg = (Plugin) args[0];
                                        listener.onStart(arg);
                                    } else if (TextUtils.equals(method.getName(), NativeStringDecoder.decode(new byte[]{}, 111))) {
                                        Plugin arg = (Plugin) args[0];
                                        listener.onStop(arg);
                                    } else if (TextUtils.equals(method.getName(), DecryptStringKt.decryptString(new byte[]{}, 215))) {
                                        Plugin arg = (Plugin) args[0];
                                        listener.onDestroy(arg);
                                    } else {
                                        try {
                                            method.invoke(listener, args);
                                        } catch (Throwable ex) {
                                            Logger.e(NativeStringDecoder.decode(new byte[]{}, 191), Logger2.getStackTraceText(ex));
                                        }
                                    }
                                } catch (Throwable ex) {
                                    if (callback != null) {
                                        callback.onError(Logger2.getStackTraceText(ex));
                                    }
                                }
                                return null;
                            }
                        });
                // 用代理替换原监听器
                ReflectUtils.setField(tracePlugin, DecryptStringKt.decryptString(new byte[]{}, 71), o);
            } catch (Exception e) {
                //可能是class不存在，回调错误
                callback.onError(Logger2.getStackTraceText(e));
            }
        } catch (Exception e) {
            callback.onError(Logger2.getStackTraceText(e));
        }
    }

    private static String readIssueLabel(JSONObject jsonObject) {
        String label = "";
        try {
            label = jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 45));
        } catch (Exception e) {
        }
        return label;
    }

    private static long readIssueDuration(JSONObject jsonObject) {
        long duration = 0;
        try {
            duration = jsonObject.optLong(DecryptStringKt.decryptString(new byte[]{}, 25));
        } catch (Exception e) {
        }
        return duration;
    }

    private static long readIssueTimestamp(JSONObject jsonObject) {
        long timestamp = 0;
        try {
            timestamp = jsonObject.optLong(DecryptStringKt.decryptString(new byte[]{}, 193));
        } catch (Exception e) {
        }
        return timestamp;
    }

    private static String readIssueTrace(JSONObject jsonObject) {
        String trace = "";
        try {
            trace = jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 2));
        } catch (Exception e) {
        }
        return trace;
    }

    private static String readIssueExtra(JSONObject jsonObject) {
        String extra = "";
        try {
            extra = jsonObject.optString(NativeStringDecoder.decode(new byte[]{}, 118));
        } catch (Exception e) {
        }
        return extra;
    }
}

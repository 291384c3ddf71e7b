package com.kwad.sdk.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadPool;

import app.log2.util.stack.trace.text.Logger2;
import app.util.codec.DecryptStringKt;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 主要功能：
 *  1. 解析和分发上报配置
 *  2. 按配置注册上报
 *  3. 注册上报规则
 *  4. 反射查询类上报
 */
public class ReportDispatcher {
    public static final String TAG = NativeStringDecoder.decode(new byte[]{}, 85) + ReportDispatcher.class.getSimpleName();

    /**
     * 解析json规则并分发
     *
     * @param json 规则json
     */
    public static void submitJsonReport(final String json) {
        ThreadPool.schedule(new AsyncTask2() {
            @Override
            public final void doTask() {
                if (TextUtils.isEmpty(json)) {
                    Logger.w(TAG, DecryptStringKt.decryptString(new byte[]{}, 193));
                    return;
                }
                MonitorConfig config = parseReport(json);
                if (config != null) Logger.d(TAG, DecryptStringKt.decryptString(new byte[]{}, 7) + config.toJson().toString());
                if (config != null && !config.isInvalid()) {
                    //开始分发
                    ReportDispatcher.dispatch(config);
                }
            }

        }, 0, TimeUnit.SECONDS);
    }

    /**
     * 按采样率决定是否分发
     * @param conf 配置
     */
    public static void dispatch(@NonNull final MonitorConfig conf) {
        float sampleRate = conf.sampleRate;
        float randomValue = new Random().nextFloat();
        if (randomValue >= sampleRate) {
            //随机数不小于阈值，不做上报
            Logger.d(TAG, NativeStringDecoder.decode(new byte[]{}, 25) + sampleRate + DecryptStringKt.decryptString(new byte[]{}, 157));
            return;
        }
        //判定为true才会执行
        if (conf.needRegister()) {
            sendReport(conf);
        }
        //反射查询单独处理
        if (conf.needResolve()) {
            dispatchResolve(conf);
        }
        //规则单独处理
        if (conf.needRules()) {
            dispatchToQueue(conf);
        }
    }

    //反射获取数值并上报
    private static void dispatchResolve(final MonitorConfig conf) {
        ReflectValueResolver.getInstance().scheduleReport(conf);
    }

    private static void dispatchToQueue(final MonitorConfig conf) {
        //规则上报
        GlobalThreadPools.getSharedExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    RuleManager.getInstance().setRules(conf);
                    RuleManager.getInstance().reportRecords();
                    RuleManager.getInstance().clearAll();
                    RuleManager.getInstance().start();
                } catch (Exception e) {
                    Logger.e(TAG, Logger2.getStackTraceText(e));
                }
            }
        });
    }


    /**
     * 将json解析为配置，失败时返回null
     */
    public static MonitorConfig parseReport(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject rs = new JSONObject(json);
            MonitorConfig config = new MonitorConfig();
            config.parseJson(rs);
            return config;
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
        return null;
    }

    private static void sendReport(@NonNull final MonitorConfig conf) {
        try {
            ActivityShowCounter.register(conf);
        } catch (Throwable e) {
            Logger.e(TAG, Logger2.getStackTraceText(e));
        }
    }
}

/*
 * Singleton that answers device-identifier queries by delegating to a ConfigProvider registered
 * with setProvider. The provider is a static field shared by every caller, so setProvider must run
 * before the getters can return provider values. Until then, or after it is set to null, each
 * getter returns the JSON produced by buildInfoJson(false, "", 2).
 */
package com.kwad.sdk.device;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取SDK接入方的设备单例
 */
public class DeviceInfoProxy implements DeviceInfoProvider {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile DeviceInfoProxy instance;

    /**
     * Static and separate from the instance, so calling setProvider before or after getInstance
     * has the same effect.
     */
    private static ConfigProvider provider;

    private DeviceInfoProxy() {
        //延时初始化限制构造函数
    }

    public static DeviceInfoProxy getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoProxy.class) {
                if (instance == null) {
                    instance = new DeviceInfoProxy();
                }
            }
        }
        return instance;
    }

    private static String getFallbackInfo() {
        return buildInfoJson(false, "", 2);
    }

    /**
     * isSuccess and errorCode are stored as strings, so buildInfoJson(true, "x", 0) yields the
     * values "true", "x" and "0". data is stored as given, and JSONObject decides how to render
     * it. The order of keys in the output follows HashMap iteration and is not fixed.
     */
    public static String buildInfoJson(boolean isSuccess, Object data, int errorCode) {
        HashMap<String, Object> wrapperMap = new HashMap<>();
        wrapperMap.put(DecryptStringKt.decrypt(new byte[]{}, 163), String.valueOf(isSuccess));
        wrapperMap.put(DecryptStringKt.decrypt(new byte[]{}, 84), data);
        wrapperMap.put(NativeStringDecoder.decode(new byte[]{}, 178), String.valueOf(errorCode));
        return new JSONObject(wrapperMap).toString();
    }

    public static void setProvider(ConfigProvider provider) {
        DeviceInfoProxy.provider = provider;
    }

    @Override
    public final String getImei() {
        return provider != null ? provider.getImei() : getFallbackInfo();
    }

    @Override
    public final String getMeid() {
        return provider != null ? provider.getMeid() : getFallbackInfo();
    }

    @Override
    public final String getImsi() {
        return provider != null ? provider.getImsi() : getFallbackInfo();
    }

    @Override
    public final String getIccId() {
        return provider != null ? provider.getIccId() : getFallbackInfo();
    }

    @Override
    public final String getOaid() {
        return provider != null ? provider.getOaid() : getFallbackInfo();
    }
}

/*
 * Turns event arrays built by SplashAdSender into SplashAdListener calls. apply casts its argument
 * and delegates to dispatch, which wraps the array into a ValueSet via MemoryCache and reads the
 * event code under -99999987. For show, click or close, dispatch converts the object at key 0
 * through ValueConverter into a new SplashAdWrapper before calling the listener. Unknown codes are
 * ignored, and every path returns null.
 */
package com.bytedance.sdk.openadsdk.splash.callback;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.adapter.client.splash.SplashAdWrapper;
import com.bytedance.sdk.openadsdk.adapter.client.splash.ValueConverter;

import support.proto.value.bridge.core.impl.MemoryCache;

import java.util.function.Function;

/**
 * 开屏广告回调处理器
 */
public class SplashAdCallback implements Function {
    private final CSJSplashAd.SplashAdListener adListener;

    public SplashAdCallback(CSJSplashAd.SplashAdListener listener) {
        this.adListener = listener;
    }

    @Override
    public Object apply(Object input) {
        // The cast is unchecked; an argument that is not a SparseArray throws ClassCastException
        // here.
        return dispatch((SparseArray<Object>) input);
    }

    public Object dispatch(SparseArray<Object> input) {
        // A null listener or null array ends the call early without touching the listener.
        if (adListener == null || input == null) {
            return null;
        }

        ValueSet values = MemoryCache.from(input).build();
        int type = values.intValue(-99999987);

        switch (type) {
            case 111101:
                // 开屏广告展示回调
                Object showObj = values.objectValue(0, Object.class);
                SplashAdWrapper showAd = new SplashAdWrapper(ValueConverter.convert(showObj));
                adListener.onSplashAdShow(showAd);
                break;
            case 111102:
                // 开屏广告点击回调
                Object clickObj = values.objectValue(0, Object.class);
                SplashAdWrapper clickAd = new SplashAdWrapper(ValueConverter.convert(clickObj));
                adListener.onSplashAdClick(clickAd);
                break;
            case 111103:
                // 开屏广告关闭回调
                Object closeObj = values.objectValue(0, Object.class);
                SplashAdWrapper closeAd = new SplashAdWrapper(ValueConverter.convert(closeObj));
                // Close is the only event that reads key 1, matching where notifyAdClose puts the
                // close type.
                int closeType = values.intValue(1);
                adListener.onSplashAdClose(closeAd, closeType);
                break;
        }
        // Callers always get null back, whether or not the code matched a case.
        return null;
    }
}

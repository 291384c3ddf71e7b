/*
 * Mirrors SplashAdCallback for SplashCardListener. dispatch reads the event code under -99999987
 * and calls the matching click, close or ready-to-show method. Only the ready-to-show case reads
 * key 0, wrapping the converted object in a new SplashAdWrapper. Only a null listener ends early,
 * and every path returns null.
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
 * 卡片广告回调处理器
 */
public class SplashCardCallback implements Function {

    private final CSJSplashAd.SplashCardListener cardListener;

    public SplashCardCallback(CSJSplashAd.SplashCardListener listener) {
        this.cardListener = listener;
    }

    @Override
    public Object apply(Object input) {
        // The cast is unchecked, so a non-SparseArray argument throws ClassCastException.
        return dispatch((SparseArray<Object>) input);
    }

    public Object dispatch(SparseArray<Object> input) {
        // Unlike the ad callback, this method does not check the array for null before building
        // the ValueSet.
        if (cardListener == null) {
            return null;
        }

        ValueSet values = MemoryCache.from(input).build();
        int type = values.intValue(-99999987);

        switch (type) {
            case 112102:
                // 卡片点击回调
                cardListener.onSplashCardClick();
                break;

            case 112103:
                // 卡片关闭回调
                cardListener.onSplashCardClose();
                break;

            case 121201:
                // 卡片准备展示回调，从 SparseArray 中获取广告对象并包装
                Object targetObj = values.objectValue(0, Object.class);
                SplashAdWrapper splashCard = new SplashAdWrapper(ValueConverter.convert(targetObj));
                cardListener.onSplashCardReadyToShow(splashCard);
                break;
        }

        // Unmatched codes fall through the switch to this null result without any listener call.
        return null;
    }
}

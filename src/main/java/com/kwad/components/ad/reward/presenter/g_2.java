package com.kwad.components.ad.reward.presenter;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.loader.a;
import com.kwad.sdk.core.log.c;
import com.kwad.sdk.core.response.adinfo.b;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;

import app.util.codec.DecryptStringKt;

import java.util.Iterator;
import java.util.List;

public final class g_2 extends b_2 implements a.a_2 {
    @Override
    public final void J() {
        super.J();
        boolean enabled = com.kwad.sdk.core.local.a.Gx();
        c.d(DecryptStringKt.decodeString(new byte[]{}, 163), (new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 127))).append(enabled).toString());
        SceneImpl mAdScene = mAdTemplate.mAdScene;
        if ((mAdScene != null) && enabled) {
            a.a(mAdScene, this);
        }
    }

    @Override
    public final void d(@Nullable List<com.kwad.components.core.i.c> result) {
        if ((result != null) && (result.size() != 0)) {
            c.d(NativeStringDecoder.decodeString(new byte[]{}, 93), (new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 175))).append(result.size()).toString());
            AdTemplate adTemplate = result.get(0).getAdTemplate();
            boolean hasCacheAd = b.cG(adTemplate);
            List<a.a_2> listeners = qV.gh();
            if (hasCacheAd) {
                com.kwad.sdk.core.local.a.e(b.cD(adTemplate), b.cE(adTemplate));
                if (listeners != null) {
                    Iterator iterator = listeners.iterator();
                    a.a_2 cacheListener;
                    while (iterator.hasNext()) {
                        cacheListener = (a.a_2) iterator.next();
                        cacheListener.d(result);
                    }
                }
            }
        }
    }

    @Override
    public final void onError(int errorCode, String msg) {
        List<a.a_2> listeners = qV.gh();
        a.a_2 cacheListener;
        if (listeners != null) {
            for (Iterator<a.a_2> iterator = listeners.iterator(); iterator.hasNext(); cacheListener.onError(errorCode, msg)) {
                cacheListener = iterator.next();
            }
        }
    }

    @Override
    public final void onRequestResult(int requestResult) {
        List<a.a_2> listeners = qV.gh();
        a.a_2 cacheListener;
        if (listeners != null) {
            for (Iterator<a.a_2> iterator = listeners.iterator(); iterator.hasNext(); cacheListener.onRequestResult(requestResult))
                cacheListener = iterator.next();
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
    }
}

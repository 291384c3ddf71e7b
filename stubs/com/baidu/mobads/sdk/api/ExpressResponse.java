package com.baidu.mobads.sdk.api;


import android.view.View;

import java.util.LinkedHashMap;

/** Stand-in for the Baidu ad SDK's ExpressResponse (the SDK is served by no registry; an ad service is not rebuilt): a loaded express ad; none is ever loaded here. */
public interface ExpressResponse {
    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    View getExpressAdView();

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    void render();

    String getECPMLevel();

    void biddingSuccess(LinkedHashMap<String, Object> info, Object listener);

    void biddingFail(LinkedHashMap<String, Object> info, Object listener);
}

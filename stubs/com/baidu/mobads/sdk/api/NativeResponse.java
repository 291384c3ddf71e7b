package com.baidu.mobads.sdk.api;


import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

/** Stand-in for the Baidu ad SDK's NativeResponse (the SDK is served by no registry; an ad service is not rebuilt): a loaded feed ad; none is ever loaded here. */
public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    interface AdShakeViewListener {
        void onDismiss();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getVideoUrl();

    boolean isNeedDownloadApp();

    View renderShakeView(int width, int height, AdShakeViewListener listener);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    String getECPMLevel();

    void biddingSuccess(LinkedHashMap<String, Object> info, Object listener);

    void biddingFail(LinkedHashMap<String, Object> info, Object listener);
}

package com.qq.e.ads.nativ;


import com.qq.e.comm.util.AdError;

import java.util.List;

/** Stand-in for the GDT ad SDK's NativeADUnifiedListener (the SDK is served by no registry; an ad service is not rebuilt): the self-render load listener. */
public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError error);
}

package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

/**
 * Stand-in for the ad-conversion SDK (served by no registry; ad services are not rebuilt): it keeps the
 * AppLog instance it is joined to; no conversion is reported.
 */
public final class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();
    private AppLog appLog;

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    /**
     * This only stores the AppLog; the real SDK reports conversions.
     */
    public void init(Context context, AppLog appLog) {
        this.appLog = appLog;
    }
}

package com.qq.e.comm.pi;

import android.app.Activity;

/** Stand-in for the GDT ad SDK's plug-in object factory (the SDK is served by no registry; an ad service is not rebuilt). */
public interface POFactory {
    ACTD getActivityDelegate(String className, Activity activity);
}

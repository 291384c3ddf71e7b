package com.qq.e.comm.managers.setting;


import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GDT ad SDK's GlobalSetting (the SDK is served by no registry; an ad service is not rebuilt): keeps the privacy settings it is given. */
public final class GlobalSetting {
    private static final Map<String, Boolean> privacy = new HashMap<>();

    private GlobalSetting() {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) {
            privacy.putAll(info);
        }
    }
}

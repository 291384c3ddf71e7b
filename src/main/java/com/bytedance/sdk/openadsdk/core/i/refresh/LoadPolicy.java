/*
 * Base class for the loaders. It reads per-type intervals and a retry delay from the SDK load
 * options, saves outcomes to the ManufacturerFilter singleton, and sorts type codes into
 * foreground (0, 1) and background (2, 3).
 */
package com.bytedance.sdk.openadsdk.core.i.refresh;

import com.bytedance.sdk.openadsdk.core.vendor.ManufacturerFilter;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public abstract class LoadPolicy {

    public int getIntervalMillis(int type) {
        JSONObject options = SdkContext.getConfig().getLoadOptions();
        // The value stays -1 when the options are null or the type is in neither group, so
        // callers' elapsed-time checks pass at once.
        int result = -1;

        if (options != null) {
            if (isForegroundType(type)) {
                result = options.optInt(DecryptStringKt.decodeString(new byte[]{}, 86), 0);
            } else if (isBackgroundType(type)) {
                result = options.optInt(DecryptStringKt.decodeString(new byte[]{}, 133), 0);
            }
        }
        // cap the interval at one day
        if (result > 24 * 60 * 60 * 1000) {
            // 24 * 60 * 60 * 1000 = 86400000 ms, so an option of 90000000 comes back as 86400000.
            result = 24 * 60 * 60 * 1000;
        }
        return result;
    }

    public void saveLoadTime(int type, long startTime, long endTime) {
        ManufacturerFilter filter = ManufacturerFilter.getInstance();
        filter.setState(type);
        filter.setTimeRange(startTime, endTime);
    }

    public int getRetryDelay(JSONObject options) {
        // Falls back to 200 ms both when the options are null and when the key is missing.
        if (options != null)
            return options.optInt(DecryptStringKt.decodeString(new byte[]{},254),200);
        return 200;
    }

    public boolean isBackgroundType(int type) {
        return type == 2 || type == 3;
    }

    public boolean isForegroundType(int type) {
        return type == 0 || type == 1;
    }
}

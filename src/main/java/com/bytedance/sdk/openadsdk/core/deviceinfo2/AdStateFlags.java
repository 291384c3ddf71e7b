/*
 * Wraps an int whose 4-bit fields at shifts 0, 4 and 8 each hold a small signed code, read through
 * extractState. reportSettings passes each feature-config sub-object to applyConfig, which
 * compares ConfigInvoker values with thresholds and may run the matching action. The two-argument
 * constructor waits 5 seconds, then reports the live frequency cache on the executor when the
 * primary field is 5.
 */
package com.bytedance.sdk.openadsdk.core.deviceinfo2;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.live.cache.LiveFrequencyCache;
import com.bytedance.sdk.openadsdk.playback.ConfigInvoker;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class AdStateFlags {
    /**
     * Each field keeps its magnitude in bits 0-2 and its sign in bit 3.
     */
    private final int state;

    public AdStateFlags(int state) {
        this.state = state;
    }

    public static void triggerCheck(AdStateFlags fts) {
        fts.scheduleReport();
    }

    private void scheduleReport() {
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 120)) {
            @Override
            public void run() {
                if (getPrimaryState() == 5) LiveFrequencyCache.reportCache();
            }
        });
    }

    public void reportSettings() {
        JSONObject configRoot = SdkContext.getSettings().getFeatureConfig();
        if (configRoot == null) return;
        try {
            // Each call passes the field shift that its mode -1 branch reads; only the last passes
            // false.
            applyConfig(configRoot, DecryptStringKt.decodeString(new byte[]{}, 242), 4, true);

            applyConfig(configRoot, NativeStringDecoder.decodeString(new byte[]{}, 32), 8, true);

            applyConfig(configRoot, NativeStringDecoder.decodeString(new byte[]{}, 40), 0, true);

            applyConfig(configRoot, DecryptStringKt.decodeString(new byte[]{119, 97, 55, 66, 52, 111, 106, 80, 113, 87, 99, 106, 89, 83, 80, 98, 47, 100, 68, 101, 76, 65, 61, 61, 10}, 241), 0, false);
        } catch (Throwable e) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[]{}, 129), e);
        }
    }

    public int getSecondaryState() {
        return extractState(8);
    }

    public int getPrimaryState() {
        return extractState(4);
    }

    @Override
    public String toString() {
        return String.valueOf(state);
    }

    public int extractState(int i) {
        // Shift binds tighter than &, so this masks the shifted value. Example: state 0xD0 with
        // shift 4 gives 0xD, magnitude 5, sign bit set, result -5; a zero magnitude returns the
        // default 2 even when the sign bit is set.
        int status = state >> i & 0x7;
        if (status == 0) {
            return getDefaultState();
        }
        // state第四位为1时，返回负值
        return (state >> i & 0x8) >> 3 == 1 ? -status : status;
    }

    public AdStateFlags(int state, boolean flag) {
        this.state = state;
        // Fires once, 5000 ms after construction.
        HandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                triggerCheck(AdStateFlags.this);
            }
        }, 5000);
    }

    public int getBaseState() {
        return extractState(0);
    }

    public int getStateByKey(String key) {
        if (NativeStringDecoder.decodeString(new byte[]{}, 72).equals(key)) {
            // With the setting off this reports 4 whatever the packed value is.
            return SdkContext.getSettings().isPrimaryStateEnabled() ? getPrimaryState() : 4;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 228).equals(key))
            return getSecondaryState();
        if (DecryptStringKt.decodeString(new byte[]{}, 210).equals(key))
            return getBaseState();

        // Unknown keys, including null, get the default 2.
        return getDefaultState();
    }

    private void applyConfig(JSONObject configRoot, String typeName, int shift, boolean checkStatus) {
        JSONObject subObj = configRoot.optJSONObject(typeName);
        if (subObj == null) return;

        // The mode defaults to 2 when absent, which matches neither branch, so nothing runs.
        int checkMode = subObj.optInt(NativeStringDecoder.decodeString(new byte[]{}, 130), 2);
        if (checkMode == 5) {
            int gaStatus = ConfigInvoker.getStatusCode(typeName);
            int speed = ConfigInvoker.getPluginCode(typeName);
            int memTime = ConfigInvoker.getTypeCode(typeName);
            // For the last reportSettings call, the entry is skipped unless the plugin code
            // exceeds the type code.
            if (!checkStatus && speed <= memTime) return;

            String statusMode = subObj.optString(DecryptStringKt.decodeString(new byte[]{}, 164), DecryptStringKt.decodeString(new byte[]{}, 29));
            String durationMode = subObj.optString(DecryptStringKt.decodeString(new byte[]{}, 108), NativeStringDecoder.decodeString(new byte[]{}, 203));

            // Missing thresholds default to 0, and both comparisons must hold before the action
            // runs.
            int gaThreshold = subObj.optInt(DecryptStringKt.decodeString(new byte[]{}, 12), 0);
            int maxTime = subObj.optInt(DecryptStringKt.decodeString(new byte[]{}, 120), 0);
            if (checkCondition(gaStatus, gaThreshold, statusMode) && checkCondition(speed, maxTime, durationMode)) {
                ConfigInvoker.runVoid(typeName);
            }
        } else if (checkMode == -1 && extractState(shift) == 5 && ConfigInvoker.getPluginCode(typeName) > ConfigInvoker.getTypeCode(typeName)) ConfigInvoker.runVoid(typeName);
    }

    /**
     * 按比较方式 mode 比较 current 与 thresh，未知方式返回 false
     */
    private boolean checkCondition(int current, int thresh, String mode) {
        if (NativeStringDecoder.decodeString(new byte[]{}, 243).equals(mode)) {
            return current > thresh;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 246).equals(mode)) {
            return current < thresh;
        }
        // Two different mode strings both mean equality; current 3 against thresh 3 passes here or
        // in the inclusive modes.
        if (DecryptStringKt.decodeString(new byte[]{}, 35).equals(mode)
                || DecryptStringKt.decodeString(new byte[]{}, 62).equals(mode)) {
            return current == thresh;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 46).equals(mode)) {
            return current >= thresh;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 241).equals(mode)) {
            return current <= thresh;
        }
        return false;
    }

    /**
     * Returned for zero-magnitude fields and unknown keys.
     */
    public int getDefaultState() {
        return 2;
    }
}

/*
 * A single shared instance holds a state code and a start/end time window that decide whether
 * vendor-gated behaviour is allowed on this device. The value -1 means unresolved. getState
 * resolves it lazily from the persisted code in AdPrefsCache, and otherwise from whether
 * SdkContext has a vendor config. resolveState matches the device's manufacturer and brand against
 * two name arrays in that config and hands the config and current state to one of two loaders.
 * setState writes the code through to AdPrefsCache. The fields are volatile, so a value written on
 * one thread is visible to readers on others.
 */
package com.bytedance.sdk.openadsdk.core.vendor;

import android.os.Build;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.i.refresh.InitialLoader;
import com.bytedance.sdk.openadsdk.core.i.refresh.RepeatLoader;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManufacturerFilter {
    private volatile int state = -1;
    private volatile long startTime = 0;
    private volatile long endTime = 0;
    private static ManufacturerFilter instance = new ManufacturerFilter();

    private ManufacturerFilter() {
    }

    public static ManufacturerFilter getInstance() {
        return instance;
    }

    public boolean isAllowed() {
        // Only codes 0 and 3 allow; -1, 1, 2 and any other value deny.
        return state == 0 || state == 3;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The manufacturer array is checked first, so a device listed in both arrays goes to
     * InitialLoader only. The state field is passed as it stands and may still be -1 if getState
     * has not run. A null config sets 1, and the null checks in both matchers then fall through to
     * the else branch.
     */
    public void resolveState() {

        JSONObject config = SdkContext.getInstance().getVendorConfig();
        if (config == null) {
            state = 1;
        }
        if (matchesManufacturerArray(config)) {
            InitialLoader initialLoader = new InitialLoader();
            initialLoader.maybeLoad(config, state);

        } else if (matchesBrandArray(config)) {
            RepeatLoader repeatLoader = new RepeatLoader();
            repeatLoader.checkAndLoad(config, state);
        } else {
            state = 1;
        }


    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        // While AdSdkManager reports disabled, 0 is returned without touching the cached state.
        if (!AdSdkManager.getInstance().isEnabled()) {
            return 0;
        }

        if (state == -1) {
            int statusCode = AdPrefsCache.getInstance().getSwitchState();
            // -1 from storage means no code was ever saved, so the state is inferred from whether
            // a config exists: 1 without one, 2 with one.
            if (statusCode == -1) {

                JSONObject config = SdkContext.getInstance().getVendorConfig();
                if (config == null) {
                    state = 1;
                } else {
                    state = 2;
                }
            } else {
                state = statusCode;
            }
        }
        return state;
    }

    public boolean matchesBrandArray(JSONObject config) {
        if (config == null) {
            return false;
        }
        JSONArray vendorNames = config.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 184));
        if (vendorNames == null || vendorNames.length() == 0) {
            return false;
        }
        for (int i = 0; i < vendorNames.length(); i++) {
            String manufacturer = vendorNames.optString(i);

            if (matchesDevice(manufacturer)) {

                return true;
            }
        }
        return false;
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;

    }

    /**
     * Case-insensitive match against Build.MANUFACTURER or Build.BRAND. If one of them is null,
     * only the other is compared. For example, a manufacturer "ABC" with brand "XYZ" matches the
     * entry "xyz".
     */
    public boolean matchesDevice(String manufacturer) {
        String man = Build.MANUFACTURER;
        String brand = Build.BRAND;
        if (man == null || brand == null) {
            if (man != null) {
                return man.equalsIgnoreCase(manufacturer);
            } else if (brand != null) {
                return brand.equalsIgnoreCase(manufacturer);
            }
            return false;
        }
        return man.equalsIgnoreCase(manufacturer) || brand.equalsIgnoreCase(manufacturer);
    }

    public void setState(int state) {
        // The code is saved only when it changes, which avoids repeated writes for the same value.
        if (this.state != state) {
            AdPrefsCache.getInstance().saveStatusCode(state);
        }
        this.state = state;
    }

    public boolean matchesManufacturerArray(JSONObject config) {
        if (config == null) {
            return false;
        }
        JSONArray vendorNames = config.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 32));
        if (vendorNames == null || vendorNames.length() == 0) {
            return false;
        }
        for (int i = 0; i < vendorNames.length(); i++) {
            String manufacturer = vendorNames.optString(i);
            if (matchesDevice(manufacturer)) {
                return true;
            }
        }
        return false;
    }


}

/*
 * Holds two integer flags, both 1 by default, and writes them into a JSONObject; the boolean
 * readers accept only exactly 1, so 0, 2 or -1 all read false.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.n;

import org.json.JSONObject;

/**
 * 开关状态
 */
public class SwitchState {
    /**
     * 开关
     */
    public int enabled = 1;
    /**
     * 状态
     */
    public int active = 1;

    /**
     * A put failure is logged through n.m, and the object is returned with whatever keys were
     * added before it.
     */
    public JSONObject toJson() {
        final JSONObject object = new JSONObject();
        try {
            object.put(NativeStringDecoder.decodeString(new byte[]{}, 226), enabled);
            object.put(DecryptStringKt.decryptString(new byte[]{}, 73), active);
        } catch (Exception e) {
            n.m(e.toString());
        }
        return object;
    }

    public void setActive(int active) {
        this.active = active;
    }
    
    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return active == 1;
    }
    
    public boolean isEnabled() {
        return enabled == 1;
    }

}

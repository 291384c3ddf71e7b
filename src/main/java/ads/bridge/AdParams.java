/*
 * Holds a string map of ad settings with getters that return "" for a missing key or missing map.
 * parseResponse fills the map from JSON through RemoteConfigLoader.
 */
package ads.bridge;

import app.milaria.RemoteConfigLoader;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.HashMap;

public class AdParams {
    private HashMap<String, String> values;

    public AdParams() {
        this.values = null;
    }

    public AdParams(HashMap<String, String> data) {
        this.values = null;
        this.values = data;
    }

    public String getPrimary() {
        return getValue(NativeStringDecoder.decodeString(new byte[]{}, 131));
    }

    public String getSecondary() {
        return getValue(NativeStringDecoder.decodeString(new byte[]{}, 43));
    }

    /**
     * Gives "" both when no map is set and when the key is absent, so callers cannot tell these
     * apart.
     */
    public String getValue(String key) {
        String val = this.values != null ? this.values.get(key) : null;
        return val == null ? "" : val;
    }

    /**
     * Replaces the map only when the parsed JSON holds the required key; otherwise the old values
     * remain and false is returned.
     */
    public boolean parseResponse(String json) {
        HashMap<String, String> map = RemoteConfigLoader.parseJsonMap(json);
        if (map.containsKey(DecryptStringKt.decodeString(new byte[]{}, 87))) {
            this.values = map;
            return true;
        }
        return false;
    }

    public String getTertiary() {
        return getValue(DecryptStringKt.decodeString(new byte[]{}, 170));
    }
}

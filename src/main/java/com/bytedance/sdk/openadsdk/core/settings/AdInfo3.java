/*
 * Parses one JSON settings object into a plain holder of text, flags, a raw item array, a numeric
 * mode and two optional nested records, and can write it back out as JSON. Each key is produced at
 * run time by StringDecoder or StringCipher rather than written as a literal. The static parse
 * methods build instances, and the getters and toJson then only read the stored fields. The nested
 * GeoInfo and SizeInfo records follow the same parse/toJson pattern and are called from the outer
 * parse and toJson.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.Logger2;
import app.util.codec.StringDecoder;

import strings.protect.runtime.codec.cipher.StringCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo3 {

    private String title;

    private boolean enabled;

    private boolean visible;

    private String url;

    private String icon;

    private String desc;

    private JSONArray items;

    /**
     * Stays 0 when the key is missing or not numeric, because optInt falls back to 0;
     * isInteractive only checks it for the value 2.
     */
    private int mode;

    /**
     * Null whenever the input has no object under the matching key, so getLocation and getSize
     * callers must null-check.
     */
    private GeoInfo location;

    private SizeInfo size;

    /**
     * 解析配置
     */
    public static AdInfo3 parse(JSONObject object) {
        // A null input gives null rather than an empty instance, so every caller needs its own
        // null check.
        if (object == null) return null;

        AdInfo3 info = new AdInfo3();
        // optString without a fallback returns an empty string for a missing key, so title, url,
        // icon and desc are never null after parse.
        info.title = object.optString(StringDecoder.decode(new byte[]{}, 123));
        info.enabled = object.optBoolean(StringDecoder.decode(new byte[]{}, 253), false);
        info.visible = object.optBoolean(StringDecoder.decode(new byte[]{}, 79), false);
        info.url = object.optString(StringCipher.decode(new byte[]{}, 177));

        info.icon = object.optString(StringCipher.decode(new byte[]{}, 167));
        info.desc = object.optString(StringDecoder.decode(new byte[]{}, 180));
        // Unlike the strings, this stays null when the key is absent or is not an array.
        info.items = object.optJSONArray(StringDecoder.decode(new byte[]{}, 144));

        info.mode = object.optInt(StringCipher.decode(new byte[]{}, 11));
        // The nested parse returns null for a missing sub-object, which is why toJson guards these
        // two fields.
        info.location = GeoInfo.parse(object.optJSONObject(StringCipher.decode(new byte[]{}, 225)));
        info.size = SizeInfo.parse(object.optJSONObject(StringCipher.decode(new byte[]{}, 118)));
        return info;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public JSONArray getItems() {
        return items;
    }

    public boolean isInteractive() {
        // Both conditions must hold: for example, mode 2 with visible false gives false, and mode
        // 0 with visible true also gives false.
        return mode == 0x2 && visible;
    }

    public GeoInfo getLocation() {
        return location;
    }

    public SizeInfo getSize() {
        return size;
    }

    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        // A single try wraps every put, so the first JSONException skips all keys after it; they
        // are then left out of the returned object, which is still returned.
        try {
            data.put(StringCipher.decode(new byte[]{}, 118), this.title);
            data.put(StringCipher.decode(new byte[]{}, 156), this.enabled);
            data.put(StringCipher.decode(new byte[]{}, 197), this.visible);
            data.put(StringDecoder.decode(new byte[]{}, 81), this.url);

            data.put(StringDecoder.decode(new byte[]{}, 232), this.icon);
            data.put(StringDecoder.decode(new byte[]{}, 30), this.desc);
            // With org.json, putting a null value removes the key, so a null items array leaves
            // the key absent instead of writing a JSON null.
            data.put(StringDecoder.decode(new byte[]{}, 212), this.items);

            data.put(StringCipher.decode(new byte[]{}, 217), this.mode);
            // Nested records are written only when present, so a missing location or size produces
            // no key at all.
            if (location != null) {
                data.put(StringDecoder.decode(new byte[]{}, 162), this.location.toJson());
            }
            if (size != null) {
                data.put(StringDecoder.decode(new byte[]{}, 179), this.size.toJson());
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return data;
    }

    public static class GeoInfo {

        /**
         * 地址
         */
        public String address;

        /**
         * 城市
         */
        public String city;

        /**
         * 经纬度
         */
        public double longitude, latitude;

        public static GeoInfo parse(JSONObject object) {
            if (object == null) return null;
            GeoInfo info = new GeoInfo();
            info.address = object.optString(StringCipher.decode(new byte[]{}, 140));
            info.city = object.optString(StringDecoder.decode(new byte[]{}, 31));
            // optDouble falls back to NaN, not 0, when the key is missing or not numeric.
            info.longitude = object.optDouble(StringDecoder.decode(new byte[]{}, 41));
            info.latitude = object.optDouble(StringDecoder.decode(new byte[]{}, 81));
            return info;
        }

        public JSONObject toJson() {
            JSONObject data = new JSONObject();
            try {
                data.put(StringCipher.decode(new byte[]{}, 240), this.address);
                data.put(StringDecoder.decode(new byte[]{}, 102), this.city);

                // org.json put rejects NaN with a JSONException, which is swallowed, so a missing
                // longitude also drops the latitude that follows it.
                data.put(StringCipher.decode(new byte[]{}, 88), this.longitude);
                data.put(StringCipher.decode(new byte[]{}, 220), this.latitude);
            } catch (JSONException ignored) {
            }
            return data;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }


    public static class SizeInfo {

        public int width;
        public int height;

        public static SizeInfo parse(JSONObject object) {
            if (object == null) return null;
            SizeInfo info = new SizeInfo();
            // A missing or non-numeric key leaves the dimension at 0.
            info.width = object.optInt(StringCipher.decode(new byte[]{}, 111));
            info.height = object.optInt(StringDecoder.decode(new byte[]{}, 207));
            return info;
        }

        public JSONObject toJson() {
            JSONObject data = new JSONObject();
            try {
                data.put(StringCipher.decode(new byte[]{}, 143), this.width);
                data.put(StringCipher.decode(new byte[]{}, 178), this.height);
            } catch (JSONException ignored) {
            }
            return data;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}

/*
 * Holds the reporting interval and the ordered rule list parsed from JSON. The parsing only goes
 * from JSON to objects, because toJson returns null.
 */
package com.kwad.sdk.actionlog;

import androidx.annotation.Nullable;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleConfig implements JsonConvertible {
    public long intervalTime;
    public List<RuleItem> ruleList;

    /**
     * Falls back to 5000 when the stored value is zero or negative.
     */
    public final long getIntervalTime() {
        long interval = this.intervalTime;
        if (interval > 0) {
            return interval;
        }
        return 5000L;
    }

    @Override
    public final JSONObject toJson() {
        return null;
    }

    public final void parseJson(@Nullable JSONObject json) {
        this.intervalTime = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 30), 5000);
        // Always replaced with a fresh list, which stays empty when the key is absent.
        this.ruleList = new ArrayList();
        JSONArray array = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 199));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                RuleItem ruleItem = new RuleItem();
                // A non-object entry yields null, and the item is still added with its default
                // fields.
                ruleItem.parseJson(array.optJSONObject(i));
                this.ruleList.add(ruleItem);
            }
        }
    }
}

/*
 * Loads a JSON configuration, either from a bundled asset or from an XML file in internal storage,
 * and parses it into groups of units, items and weighted sets that callers query to choose a unit.
 * loadConfig reads the text, fromContent runs parseJson, and parseJson fills the three lists
 * through parseUnits, parseItems and parseWeightedSets, then copies scalar fields and a nested
 * string into the static rawConfig. An item points to a weighted set when its value equals the
 * set's name, and each set value is matched against unit placements inside the groups; getUnits
 * and pickUnit resolve an item id into units this way. The static getters parse rawConfig again on
 * every call, so they return the field defaults until some parsed content has supplied that nested
 * string.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.JsonUtils;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RemoteConfig {
    /**
     * Replaced as a whole by parseUnits; lookups walk the groups in list order, so an earlier
     * group wins over a later one with the same name.
     */
    private final ConfigGroupList groups = new ConfigGroupList();
    /**
     * Replaced as a whole by parseItems; getUnits and pickUnit start every lookup here.
     */
    private final ConfigItemList items = new ConfigItemList();
    /**
     * Replaced as a whole by parseWeightedSets; reached from an item through ConfigItem.valueOf.
     */
    private final WeightedSetList weightedSets = new WeightedSetList();
    /**
     * Static, so it is shared by every instance and written by whichever parseJson ran last,
     * including one whose result fromContent throws away.
     */
    private static String rawConfig = "";

    /**
     * Cached results of the static getters; each keeps its previous value when rawConfig is empty
     * or fails to parse.
     */
    private static int interval;
    private static int retryCount;
    private static int timeout;
    private static int maxSize;
    private static int minLevel;
    private static int limit;
    private static String token = "";
    private static int delay;
    private static int threshold;

    /**
     * True only when the content holds the integer 1 for its key; loadConfig returns the asset
     * config directly only when this is true.
     */
    private boolean enabled = false;
    private String extraData = NativeStringDecoder.decodeString(new byte[]{}, 79);
    /**
     * Holds the full content string; fromContent assigns it only after parseJson succeeds.
     */
    private String source;
    private String fallbackId = "";
    private String url;

    public static class WeightedSetList extends ArrayList<WeightedSet> {
        /**
         * Case-insensitive linear search returning the first set with that name, or null; a set
         * parsed without a name has the empty string, because parse passes that as the fallback.
         */
        public WeightedSet findSet(String name) {
            for (int i = 0; i < this.size(); i++) {
                WeightedSet get = this.get(i);
                if (WeightedSet.nameOf(get).equalsIgnoreCase(name)) {
                    return get;
                }
            }
            return null;
        }
    }

    public static class WeightedSet {
        private String name;
        private final ArrayList<Integer> weights = new ArrayList<>();
        private final ArrayList<String> values = new ArrayList<>();

        /**
         * Reads the name, then a required array of strings into values and an optional array of
         * integers into weights. A JSONException stops reading at that point and keeps whatever
         * was already added, yet the method still returns true, so parseWeightedSets keeps every
         * set. Values and weights are parallel by position: pickUnit uses weight j to choose value
         * j.
         */
        public boolean parse(JSONObject json) {
            this.name = JsonUtils.getStringOr(json, DecryptStringKt.decodeString(new byte[]{}, 162), "");
            try {
                JSONArray array = json.getJSONArray(NativeStringDecoder.decodeString(new byte[]{61, 84, 50, 76}, 119));
                for (int i = 0; i < array.length(); i++) {
                    this.values.add(array.getString(i));
                }
                // Weights are optional; with none, pickUnit always takes index 0 of values.
                if (json.has(NativeStringDecoder.decodeString(new byte[]{}, 60))) {
                    JSONArray array2 = json.getJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 197));
                    for (int i2 = 0; i2 < array2.length(); i2++) {
                        this.weights.add(array2.getInt(i2));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * Returns the live list, so changes made by a caller are seen by later lookups.
         */
        public ArrayList<String> getValues() {
            return this.values;
        }

        public ArrayList<Integer> getWeights() {
            return this.weights;
        }

        public String getName() {
            return this.name;
        }

        public static String nameOf(WeightedSet obj) {
            return obj.name;
        }

        /**
         * Raw list type, so callers cast each element, as pickUnit does with Integer and String.
         */
        public static ArrayList weightsOf(WeightedSet obj) {
            return obj.weights;
        }

        public static ArrayList valuesOf(WeightedSet obj) {
            return obj.values;
        }
    }

    /**
     * One entry keyed by itemId whose value names a WeightedSet, whose weight is the pass rate
     * used by pickUnit, and whose fields map is a flat string view of every parsed attribute for
     * getExtra.
     */
    public static class ConfigItem {
        private String itemId;
        private String type;
        private String value;
        private int weight;
        private HashMap<String, String> options = null;
        private String[] tags = null;
        private final HashMap<String, String> fields = new HashMap<>();

        /**
         * Returns the empty string, not null, for an unknown key, so callers can compare the
         * result directly.
         */
        public String getExtra(String key) {
            if (this.fields.containsKey(key)) {
                return this.fields.get(key);
            }
            return "";
        }

        public int getWeight() {
            return this.weight;
        }

        /**
         * Falls back to value when the tags string was empty, since tags then stays null.
         */
        public String getFirstTag() {
            String[] strArr = this.tags;
            if (strArr == null || strArr.length <= 0) {
                return this.value;
            }
            return strArr[0];
        }

        public String getItemId() {
            return this.itemId;
        }

        /**
         * Reads the ids, the value, a weight defaulting to 100 and an optional tags string split
         * by a separator from DecryptStringKt, then mirrors everything into fields; it always
         * returns true.
         */
        public boolean parse(JSONObject json) {
            this.itemId = JsonUtils.getStringOr(json, DecryptStringKt.decodeString(new byte[]{}, 153), "");
            this.type = JsonUtils.getStringOr(json, DecryptStringKt.decodeString(new byte[]{}, 153), "");
            this.value = JsonUtils.getStringOr(json, DecryptStringKt.decodeString(new byte[]{}, 72), "");
            // The default of 100 makes the item pass pickUnit's check on every call, because
            // Math.random() * 100 is always below 100.
            this.weight = JsonUtils.getIntOr(json, NativeStringDecoder.decodeString(new byte[]{}, 212), 100);
            String tagsStr = JsonUtils.getStringOr(json, NativeStringDecoder.decodeString(new byte[]{}, 8), "");
            if (!TextUtils.isEmpty(tagsStr)) {
                this.tags = tagsStr.split(DecryptStringKt.decodeString(new byte[]{}, 147));
            }
            // fields mirrors the parsed attributes so getExtra can serve them by key, together
            // with any option entries added below.
            this.fields.put(NativeStringDecoder.decodeString(new byte[]{}, 170), this.itemId);
            this.fields.put(NativeStringDecoder.decodeString(new byte[]{}, 176), this.type);
            this.fields.put(DecryptStringKt.decodeString(new byte[]{}, 23), this.value);
            // Stored as decimal text, e.g. a weight of 100 becomes "100".
            this.fields.put(NativeStringDecoder.decodeString(new byte[]{}, 168), "" + this.weight);
            // Joins the tags, appending the separator after each one, then drops the last
            // character of the joined string; tags is non-null here only when the tags string was
            // non-empty.
            if (this.tags != null) {
                String tagsExtra = "";
                for (String tag : this.tags) {
                    tagsExtra += tag;
                    tagsExtra += DecryptStringKt.decodeString(new byte[]{}, 13);
                }
                tagsExtra = tagsExtra.substring(0, tagsExtra.length() - 1);
                this.fields.put(NativeStringDecoder.decodeString(new byte[]{}, 244), tagsExtra);
            }
            // Options are copied into both options and fields; because they are put after the base
            // entries, an option with the same key as a base entry replaces it in fields. options
            // stays null when the key is absent, and a JSONException stops copying with the map
            // partly filled.
            if (json.has(DecryptStringKt.decodeString(new byte[]{}, 206))) {
                try {
                    this.options = new HashMap<>();
                    JSONObject optionsJson = json.getJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 165));
                    JSONArray names = optionsJson.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            this.options.put(names.getString(i), optionsJson.getString(names.getString(i)));
                            this.fields.put(names.getString(i), optionsJson.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        public HashMap<String, String> getOptions() {
            return this.options;
        }

        public String getType() {
            return this.type;
        }

        public static int weightOf(ConfigItem config) {
            return config.weight;
        }

        public static String valueOf(ConfigItem config) {
            return config.value;
        }

        public static String itemIdOf(ConfigItem config) {
            return config.itemId;
        }
    }

    /**
     * A named group of units; its find methods compare case-insensitively and return the first
     * match or null.
     */
    public static class ConfigGroup {
        private String type;
        private String name;
        private final ArrayList<ConfigUnit> units = new ArrayList<>();
        private String key;

        public ArrayList<ConfigUnit> getUnits() {
            return this.units;
        }

        /**
         * Matches on appKey and returns every match; an empty or null name gives an empty list,
         * not null.
         */
        public ArrayList<ConfigUnit> unitsByKey(String name) {
            ArrayList<ConfigUnit> filtered = new ArrayList<>();
            if (TextUtils.isEmpty(name)) {
                return filtered;
            }
            for (int i = 0; i < this.units.size(); i++) {
                ConfigUnit unit = this.units.get(i);
                if (ConfigUnit.appKeyOf(unit).equalsIgnoreCase(name)) {
                    filtered.add(unit);
                }
            }
            return filtered;
        }

        /**
         * Matches on placement, the field getUnits and pickUnit compare with weighted-set values.
         */
        public ConfigUnit findUnitByType(String type) {
            if (this.units.size() > 0) {
                for (int i = 0; i < this.units.size(); i++) {
                    ConfigUnit unit = this.units.get(i);
                    if (ConfigUnit.placementOf(unit).equalsIgnoreCase(type)) {
                        return unit;
                    }
                }
            }
            return null;
        }

        /**
         * Matches on appKey like unitsByKey but returns only the first match.
         */
        public ConfigUnit findUnitByName(String name) {
            for (int i = 0; i < this.units.size(); i++) {
                ConfigUnit unit = this.units.get(i);
                if (ConfigUnit.appKeyOf(unit).equalsIgnoreCase(name)) {
                    return unit;
                }
            }
            return null;
        }

        /**
         * Returns false when the units key is absent, so RemoteConfig.parseUnits drops the group;
         * when the key is present but its array cannot be read, the group is still kept, with no
         * units.
         */
        public boolean parse(JSONObject json) {
            this.name = JsonUtils.getStringOr(json, DecryptStringKt.decodeString(new byte[]{}, 191), "");
            this.type = JsonUtils.getStringOr(json, NativeStringDecoder.decodeString(new byte[]{}, 75), "");
            this.key = JsonUtils.getStringOr(json, NativeStringDecoder.decodeString(new byte[]{}, 189), "");
            if (json.has(DecryptStringKt.decodeString(new byte[]{}, 14))) {
                try {
                    parseUnits(json.getJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 104)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Matches on unitId; findUnit uses this after choosing a group by name.
         */
        public ConfigUnit findUnitByKey(String unitId) {
            if (this.units.size() > 0) {
                for (int i = 0; i < this.units.size(); i++) {
                    ConfigUnit unit = this.units.get(i);
                    if (ConfigUnit.unitIdOf(unit).equalsIgnoreCase(unitId)) {
                        return unit;
                    }
                }
            }
            return null;
        }

        public String getType() {
            return this.type;
        }

        /**
         * Static accessor used by ConfigGroupList.findGroup and the RemoteConfig lookups that
         * compare group names.
         */
        public static String getName(ConfigGroup obj) {
            return obj.name;
        }

        public String getKey() {
            return this.key;
        }

        /**
         * Each unit is given this group's name before it is parsed, so name must already be set,
         * which parse does first. A bad element is skipped and the loop goes on; units are
         * appended and never cleared, so a second call adds duplicates.
         */
        public void parseUnits(JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    ConfigUnit unit = new ConfigUnit();
                    ConfigUnit.setGroupName(unit, this.name);
                    if (unit.parse(array.getJSONObject(i))) {
                        this.units.add(unit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Leaf record of the config; groupName is not read from JSON but set by the owning group in
     * parseUnits.
     */
    public static class ConfigUnit {
        private String unitId;
        private String placement;
        private int priority;
        private String format;
        private String adId;
        private String groupName;
        private String appKey;
        private int maxShows;

        public String getAdId() {
            return this.adId;
        }

        public int getMaxShows() {
            return this.maxShows;
        }

        public int getPriority() {
            return this.priority;
        }

        public String getGroupName() {
            return this.groupName;
        }

        public String getPlacement() {
            return this.placement;
        }

        public void setAdId(String id) {
            this.adId = id;
        }

        public String getUnitId() {
            return this.unitId;
        }

        /**
         * Missing integers default to -1 and missing strings to the empty string; the method
         * always returns true, so every unit that reaches it is kept.
         */
        public boolean parse(JSONObject json) {
            this.unitId = JsonUtils.getStringOr(json, DecryptStringKt.decodeString(new byte[]{}, 187), "");
            this.appKey = JsonUtils.getStringOr(json, NativeStringDecoder.decodeString(new byte[]{}, 69), "");
            this.format = JsonUtils.getStringOr(json, DecryptStringKt.decodeString(new byte[]{}, 231), "");
            this.placement = JsonUtils.getStringOr(json, NativeStringDecoder.decodeString(new byte[]{}, 110), "");
            this.maxShows = JsonUtils.getIntOr(json, DecryptStringKt.decodeString(new byte[]{}, 192), -1);
            this.priority = JsonUtils.getIntOr(json, DecryptStringKt.decodeString(new byte[]{}, 148), -1);
            this.adId = JsonUtils.getStringOr(json, DecryptStringKt.decodeString(new byte[]{}, 51), "");
            return true;
        }

        public String getFormat() {
            return this.format;
        }

        /**
         * Returns appKey, the same field that unitsByKey, findUnitByName and
         * filterUnitsByTypeAndKey match on.
         */
        public String getType() {
            return this.appKey;
        }

        public static String groupNameOf(ConfigUnit obj) {
            return obj.groupName;
        }

        public static String unitIdOf(ConfigUnit obj) {
            return obj.unitId;
        }

        /**
         * Assigns the group name and returns the value it was given.
         */
        public static String setGroupName(ConfigUnit obj, String value) {
            obj.groupName = value;
            return value;
        }

        public static String placementOf(ConfigUnit obj) {
            return obj.placement;
        }

        public static String appKeyOf(ConfigUnit obj) {
            return obj.appKey;
        }
    }

    /**
     * Each call parses rawConfig again and stores the result in the static field; an empty
     * rawConfig or a parse error returns the previously stored value, and optInt gives 0 for a
     * missing key.
     */
    public static int getLimit() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                limit = new JSONObject(rawConfig).optInt(DecryptStringKt.decodeString(new byte[]{}, 120));
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 114), DecryptStringKt.decodeString(new byte[]{}, 175) + limit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return limit;
    }

    /**
     * Same pattern as getLimit, stored in threshold.
     */
    public static int getThreshold() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                threshold = new JSONObject(rawConfig).optInt(DecryptStringKt.decodeString(new byte[]{}, 96));
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 178), DecryptStringKt.decodeString(new byte[]{}, 101) + threshold);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return threshold;
    }

    /**
     * Same pattern as getLimit, stored in delay.
     */
    public static int getDelay() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                delay = new JSONObject(rawConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 230));
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 77), DecryptStringKt.decodeString(new byte[]{}, 51) + delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return delay;
    }

    /**
     * Same pattern as getLimit, stored in minLevel.
     */
    public static int getMinLevel() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                minLevel = new JSONObject(rawConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 208));
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 9), NativeStringDecoder.decodeString(new byte[]{}, 217) + minLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return minLevel;
    }

    /**
     * Same pattern as getLimit, stored in maxSize.
     */
    public static int getMaxCount() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                maxSize = new JSONObject(rawConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 118));
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 17), NativeStringDecoder.decodeString(new byte[]{}, 116) + maxSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return maxSize;
    }

    /**
     * Same pattern as getLimit, stored in retryCount.
     */
    public static int getRetryCount() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                retryCount = new JSONObject(rawConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 52));
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 82), NativeStringDecoder.decodeString(new byte[]{}, 92) + interval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retryCount;
    }

    /**
     * Unlike the caching getters, this returns 0 whenever rawConfig is empty or unparsable, never
     * an earlier value.
     */
    public static int getRefreshRate() {
        int out = 0;
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                out = new JSONObject(rawConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 207));
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 194), DecryptStringKt.decodeString(new byte[]{}, 3) + out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * Stores its result in timeout, which only this getter writes.
     */
    public static int getInterval() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                timeout = new JSONObject(rawConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 68));
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 42), NativeStringDecoder.decodeString(new byte[]{}, 65) + timeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timeout;
    }

    /**
     * interval is written only by this getter.
     */
    public static int getIntervalValue() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                interval = new JSONObject(rawConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 240));
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 69), NativeStringDecoder.decodeString(new byte[]{}, 67) + interval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return interval;
    }

    /**
     * Like getRefreshRate: a local result, 0 when rawConfig is empty or unparsable.
     */
    public static int getIntervalValueOrZero() {
        int out = 0;
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                out = new JSONObject(rawConfig).optInt(NativeStringDecoder.decodeString(new byte[]{}, 160));
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 183), DecryptStringKt.decodeString(new byte[]{}, 68) + out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * optString gives the empty string for a missing key; otherwise it follows the caching pattern
     * of getLimit.
     */
    public static String getToken() {
        if (!TextUtils.isEmpty(rawConfig)) {
            try {
                token = new JSONObject(rawConfig).optString(NativeStringDecoder.decodeString(new byte[]{}, 104));
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 55), NativeStringDecoder.decodeString(new byte[]{}, 145) + token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    /**
     * Inner, non-static list, so each instance is tied to its RemoteConfig; findItem is a
     * case-insensitive search that returns null when nothing matches.
     */
    public class ConfigItemList extends ArrayList<ConfigItem> {
        public ConfigItem findItem(String itemId) {
            for (int i = 0; i < this.size(); i++) {
                ConfigItem item = get(i);
                if (ConfigItem.itemIdOf(item).equalsIgnoreCase(itemId)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * findGroup compares group names ignoring case and returns the first match or null.
     */
    public static class ConfigGroupList extends ArrayList<ConfigGroup> {
        public ConfigGroup findGroup(String groupName) {
            for (int i = 0; i < this.size(); i++) {
                ConfigGroup group = get(i);
                if (ConfigGroup.getName(group).equalsIgnoreCase(groupName)) {
                    return group;
                }
            }
            return null;
        }
    }

    /**
     * Clears the list first, so parsing again replaces earlier items. Success only means the array
     * was non-empty: an array of two malformed elements returns true with an empty list.
     */
    private boolean parseItems(JSONArray items) {
        this.items.clear();
        boolean success = false;
        for (int i = 0; i < items.length(); i++) {
            try {
                ConfigItem item = new ConfigItem();
                if (item.parse(items.getJSONObject(i))) {
                    this.items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (items.length() > 0) {
            success = true;
        }
        return success;
    }

    /**
     * Same shape as parseItems, for weighted sets.
     */
    private boolean parseWeightedSets(JSONArray sets) {
        this.weightedSets.clear();
        boolean success = false;
        for (int i = 0; i < sets.length(); i++) {
            try {
                WeightedSet set = new WeightedSet();
                if (set.parse(sets.getJSONObject(i))) {
                    this.weightedSets.add(set);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sets.length() > 0) {
            success = true;
        }
        return success;
    }

    /**
     * Same shape as parseItems, for groups; groups whose parse returns false are left out.
     */
    private boolean parseUnits(JSONArray units) {
        this.groups.clear();
        boolean success = false;
        for (int i = 0; i < units.length(); i++) {
            try {
                ConfigGroup group = new ConfigGroup();
                if (group.parse(units.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (units.length() > 0) {
            success = true;
        }
        return success;
    }

    /**
     * Every section is optional, but the result is true only when the units, items and sets
     * sections are all present and non-empty. The scalar fields and the static rawConfig are
     * assigned even when the result is false, and a JSONException at any step skips the remaining
     * steps while keeping the earlier assignments.
     */
    private boolean parseJson(String content) {
        boolean unitsOk = false;
        boolean itemsOk = false;
        boolean setsOk = false;
        try {
            JSONObject json = new JSONObject(content);
            if (json.has(DecryptStringKt.decodeString(new byte[]{}, 233))) {
                unitsOk = parseUnits(json.getJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 225)));
            }
            if (json.has(DecryptStringKt.decodeString(new byte[]{76, 48, 115, 90, 101, 119, 66, 88, 77, 102, 79, 56, 118, 118, 56, 61, 10}, 119))) {
                itemsOk = parseItems(json.getJSONArray(DecryptStringKt.decodeString(new byte[]{}, 170)));
            }
            if (json.has(DecryptStringKt.decodeString(new byte[]{99, 119, 100, 51, 71, 50, 99, 56, 83, 90, 118, 73, 10}, 8))) {
                setsOk = parseWeightedSets(json.getJSONArray(DecryptStringKt.decodeString(new byte[]{}, 228)));
            }
            if (json.has(DecryptStringKt.decodeString(new byte[]{80, 108, 115, 55, 81, 121, 119, 61, 10}, 21))) {
                // getInt requires a number; 1 gives true, while 0 or 2 give false.
                enabled = json.getInt(DecryptStringKt.decodeString(new byte[]{}, 136)) == 1;
            }
            if (json.has(NativeStringDecoder.decodeString(new byte[]{-113, -4, -101, -28, -96, -1, -113, 65, 13}, 5))) {
                extraData = json.getString(DecryptStringKt.decodeString(new byte[]{57, 89, 98, 104, 110, 116, 113, 70, 57, 84, 116, 51, 10}, 20));
            }
            if (json.has(DecryptStringKt.decodeString(new byte[]{52, 52, 114, 115, 10}, 50))) {
                fallbackId = json.getString(NativeStringDecoder.decodeString(new byte[]{-61, -86, -52}, 134));
            }
            if (json.has(DecryptStringKt.decodeString(new byte[]{117, 57, 47, 111, 10}, 115))) {
                url = json.getString(NativeStringDecoder.decodeString(new byte[]{55, 83, 100}, 149));
            }
            if (json.has(NativeStringDecoder.decodeString(new byte[]{-4, -107, -6, -98, -30}, 50))) {
                String rawConfigStr = json.getString(DecryptStringKt.decodeString(new byte[]{110, 80, 87, 97, 47, 111, 73, 61, 10}, 94));
                // rawConfig is taken from a JSON object held as a string; an empty string leaves
                // the previous rawConfig in place, so the static getters keep using it.
                if (!TextUtils.isEmpty(rawConfigStr)) {
                    rawConfig = new JSONObject(rawConfigStr).optString(NativeStringDecoder.decodeString(new byte[]{50, 83, 35, 79, 42, 103}, 225));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return unitsOk && itemsOk && setsOk;
    }

    /**
     * Keeps the getUnits entries whose groupName matches type, ignoring case; null entries from
     * getUnits are skipped here.
     */
    public ArrayList<ConfigUnit> filterUnitsByType(String itemId, String type) {
        ArrayList<ConfigUnit> units = getUnits(itemId);
        ArrayList<ConfigUnit> filtered = new ArrayList<>();
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i) != null && ConfigUnit.groupNameOf(units.get(i)).equalsIgnoreCase(type)) {
                filtered.add(units.get(i));
            }
        }
        return filtered;
    }

    /**
     * Resolves item, then weighted set, then, for every set value, asks every group for its first
     * unit with that placement. The result therefore holds values × groups entries, with null
     * where a group has no match; e.g. 2 values and 3 groups give 6 entries. A missing item or set
     * gives an empty list, not null.
     */
    public ArrayList<ConfigUnit> getUnits(String itemId) {
        ArrayList<ConfigUnit> units = new ArrayList<>();
        ConfigItem item = this.items.findItem(itemId);
        if (item == null) {
            return units;
        }
        WeightedSet set = this.weightedSets.findSet(ConfigItem.valueOf(item));
        if (set == null) {
            return units;
        }
        for (int i = 0; i < WeightedSet.valuesOf(set).size(); i++) {
            for (int j = 0; j < this.groups.size(); j++) {
                if (this.groups.get(j) != null) {
                    units.add(this.groups.get(j).findUnitByType((String) WeightedSet.valuesOf(set).get(i)));
                }
            }
        }
        return units;
    }

    /**
     * Returns null, not an empty list, when there are no groups or no name matches. Group names
     * are compared case-sensitively here, unlike the other lookups, and only the first matching
     * group's units with that appKey are returned.
     */
    public ArrayList<ConfigUnit> getUnitsInGroup(String type, String key) {
        if (this.groups.size() <= 0) {
            return null;
        }
        for (int i = 0; i < this.groups.size(); i++) {
            if (this.groups.get(i) != null && ConfigGroup.getName(this.groups.get(i)).equals(type)) {
                return this.groups.get(i).unitsByKey(key);
            }
        }
        return null;
    }

    /**
     * Like filterUnitsByType, but the unit's appKey must also match key, both compared ignoring
     * case.
     */
    public ArrayList<ConfigUnit> filterUnitsByTypeAndKey(String itemId, String type, String key) {
        ArrayList<ConfigUnit> units = getUnits(itemId);
        ArrayList<ConfigUnit> filtered = new ArrayList<>();
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i) != null && ConfigUnit.groupNameOf(units.get(i)).equalsIgnoreCase(type) && ConfigUnit.appKeyOf(units.get(i)).equalsIgnoreCase(key)) {
                filtered.add(units.get(i));
            }
        }
        return filtered;
    }

    /**
     * Three gates come before the pick: the item must exist, pass its weight check and name an
     * existing set. With weight 30 the check passes when Math.random() * 100 is at most 30, so
     * about 30% of calls continue.
     */
    public ConfigUnit pickUnit(String itemId) {
        ConfigItem item = this.items.findItem(itemId);
        if (item == null) {
            return null;
        }
        if (ConfigItem.weightOf(item) < Math.random() * 100.0d) {
            return null;
        }
        WeightedSet set = this.weightedSets.findSet(ConfigItem.valueOf(item));
        if (set == null) {
            return null;
        }
        // Stays 0 unless the item's value contains the marker from NativeStringDecoder and the set
        // has weights.
        int index = 0;
        // pick an index at random, weighted by the set's weights
        if (ConfigItem.valueOf(item).contains(NativeStringDecoder.decodeString(new byte[]{}, 154)) && WeightedSet.weightsOf(set).size() > 0) {
            // Sum of all weights, the upper bound for the random draw.
            int maxWeight = 0;
            for (int i = 0; i < WeightedSet.weightsOf(set).size(); i++) {
                maxWeight += ((Integer) WeightedSet.weightsOf(set).get(i)).intValue();
            }
            // The draw lies in [0, sum), and the first index whose running total reaches it is
            // chosen; e.g. weights 10, 30, 60 and a draw of 25 give totals 10 then 40, so index 1.
            double threshold = Math.random() * maxWeight;
            int cumulative = 0;
            int j = 0;
            while (true) {
                if (j >= WeightedSet.weightsOf(set).size()) {
                    break;
                }
                cumulative += ((Integer) WeightedSet.weightsOf(set).get(j)).intValue();
                if (cumulative >= threshold) {
                    index = j;
                    break;
                }
                j++;
            }
        }
        // An index past the end of values, possible when there are more weights than values,
        // yields null.
        if (WeightedSet.valuesOf(set).size() > index) {
            String type = (String) WeightedSet.valuesOf(set).get(index);
            // Only the first non-null group is asked; its findUnitByType result, possibly null, is
            // what is returned.
            for (int k = 0; k < this.groups.size(); k++) {
                if (this.groups.get(k) != null) {
                    return this.groups.get(k).findUnitByType(type);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns null when there are no groups or either argument is empty; group names are compared
     * after lower-casing, then the unit is found by unitId within the first matching group.
     */
    public ConfigUnit findUnit(String type, String name) {
        if (this.groups.size() <= 0 || TextUtils.isEmpty(type) || TextUtils.isEmpty(name)) {
            return null;
        }
        for (int i = 0; i < this.groups.size(); i++) {
            if (this.groups.get(i) != null && ConfigGroup.getName(this.groups.get(i)).toLowerCase().equals(type.toLowerCase())) {
                return this.groups.get(i).findUnitByKey(name);
            }
        }
        return null;
    }

    /**
     * The getters return the live lists, so changes by callers affect later lookups.
     */
    public WeightedSetList getWeightedSets() {
        return this.weightedSets;
    }

    public ConfigItemList getItems() {
        return this.items;
    }

    public ConfigGroupList getGroups() {
        return this.groups;
    }

    public String getUrl() {
        return this.url;
    }

    public String getSourceUrl() {
        return this.source;
    }

    /**
     * Returns the static value, which may have been written by a parse done for another instance.
     */
    public String getRawConfig() {
        return rawConfig;
    }

    public String getExtraData() {
        return this.extraData;
    }

    // the bundled asset wins when it is enabled; otherwise the file in internal storage is preferred
    public static RemoteConfig loadConfig(@NonNull Context context) {
        // If the stored file yields no config, the asset config is returned even when it is not
        // enabled; null comes back only when neither source parses.
        RemoteConfig localConfig = fromContent(readAssetConfig(context));
        if (localConfig != null && localConfig.enabled) {
            return localConfig;
        }
        RemoteConfig fallbackConfig = fromContent(readFileConfig(context));
        if (fallbackConfig != null) {
            return fallbackConfig;
        }
        return localConfig;
    }

    public String getFallbackId() {
        return this.fallbackId;
    }

    /**
     * Returns null for empty content or when parseJson fails; on success the content is kept as
     * source.
     */
    public static RemoteConfig fromContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        RemoteConfig config = new RemoteConfig();
        if (config.parseJson(content)) {
            config.source = content;
            return config;
        }
        return null;
    }

    /**
     * Lists the asset root to check for the file before opening it, and returns null when the file
     * is absent or reading fails.
     */
    private static String readAssetConfig(@NonNull Context context) {
        String cfgFile = NativeStringDecoder.decodeString(new byte[]{}, 138);
        try {
            boolean hasFile = false;
            String[] fileList = context.getAssets().list("");
            if (fileList != null) {
                for (String name : fileList) {
                    if (name.equals(cfgFile)) {
                        hasFile = true;
                        break;
                    }
                }
            }
            if (hasFile) {
                InputStream inputStream = context.getAssets().open(cfgFile);
                // The buffer is sized from available() and filled by a single read before decoding
                // as UTF-8.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses an XML file in the app's files directory and returns the text of the first element
     * with the tag from NativeStringDecoder; any exception, including a missing file, gives null.
     */
    private static String readFileConfig(@NonNull Context context) {
        String configPath = context.getFilesDir().getAbsolutePath() + File.separator + NativeStringDecoder.decodeString(new byte[]{}, 66);
        File configFile = new File(configPath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // With DOCTYPE declarations disallowed, the parser rejects any document that contains
            // one.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // not every platform parser supports this feature
        }
        factory.setExpandEntityReferences(false);
        try {
            FileInputStream fis = new FileInputStream(configFile);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(fis);
            Element root = document.getDocumentElement();
            // getElementsByTagName searches all descendants in document order, and item(0) is null
            // when none match.
            Element element = (Element) root.getElementsByTagName(NativeStringDecoder.decodeString(new byte[]{}, 182)).item(0);
            if (element != null) {
                return element.getTextContent();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}

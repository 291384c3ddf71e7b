/*
 * Counts ad events in memory by ad style type, then by a unit string read from the ad info, then
 * by an action name chosen from the event name. recordEvent drops empty names, and it also stops
 * when the PitayaService reports disabled. It maps the event name to one of eleven private
 * helpers, and each helper calls incrementCount with its own action key. toJson later walks the
 * same static counters map and mirrors it as nested JSONObjects.
 */
package com.bytedance.sdk.openadsdk.stats;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.pitaya.PitayaService;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import app.util.codec.StringDecoder;

import app.strings.runtime.codec.table.PackedStringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventStats {
    /**
     * Three-level map from tagger to unit to action to count. incrementCount creates inner maps on
     * first use, and this class never removes them.
     */
    private static Map<String, Map<String, Map<String, Integer>>> counters = new HashMap<>();

    /**
     * Each recordTag helper differs only in the decoded action key it passes to incrementCount.
     */
    private static void recordTagB(String tagger, String unit) {
        incrementCount(tagger, unit, StringDecoder.decodeString(new byte[]{}, 147));
    }

    private static void recordTagCy(String tagger, String unit) {
        incrementCount(tagger, unit, PackedStringDecoder.decodeString(new byte[]{}, 20));
    }

    private static void recordTagEi(String tagger, String unit) {
        incrementCount(tagger, unit, StringDecoder.decodeString(new byte[]{}, 138));
    }

    private static void recordTagFc(String tagger, String unit) {
        incrementCount(tagger, unit, PackedStringDecoder.decodeString(new byte[]{}, 168));
    }

    private static void recordTagM(String tagger, String unit) {
        incrementCount(tagger, unit, PackedStringDecoder.decodeString(new byte[]{}, 107));
    }

    private static void recordTagQv(String tagger, String unit) {
        incrementCount(tagger, unit, StringDecoder.decodeString(new byte[]{}, 171));
    }

    private static void recordTagS(String tagger, String unit) {
        incrementCount(tagger, unit, StringDecoder.decodeString(new byte[]{}, 74));
    }

    private static void recordTagUv(String tagger, String unit) {
        incrementCount(tagger, unit, StringDecoder.decodeString(new byte[]{}, 174));
    }

    private static void recordTagV(String tagger, String unit) {
        incrementCount(tagger, unit, PackedStringDecoder.decodeString(new byte[]{}, 68));
    }

    /**
     * Records one occurrence of eventName for the given ad. A name that matches none of the eleven
     * known events is ignored, and any failure inside is logged instead of thrown.
     */
    public static void recordEvent(String eventName, AdInfo4 adInfo) {
        // A null or empty name returns before any service lookup or counting.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // A missing PitayaService does not block recording. Only a service that is present and
        // reports disabled does.
        PitayaService pitayaService = AutoService.get(PitayaService.class);
        if (pitayaService != null) {
            boolean enabled = pitayaService.isEnabled();
            if (!enabled) {
                return;
            }
        }

        try {
            // The numeric style type becomes the top-level key as text. For example, style type 5
            // is counted under "5".
            int styleType = AdUtils.getStyleType(adInfo);
            String tagger = String.valueOf(styleType);
            // unit is read from a field of the ad info named by a decoded key.
            String unit = AdUtils.getStringFromJson(adInfo, PackedStringDecoder.decodeString(new byte[]{}, 81));
            
            // index stays -1 when no name matches, which reaches the default branch and records
            // nothing.
            int index = -1;
            // Matches on the hash code first and then confirms with equals. A different name that
            // only shares a hash code falls through unmatched.
            switch (eventName.hashCode()) {
                case -2093321865:
                    if (eventName.equals(PackedStringDecoder.decodeString(new byte[]{}, 119))) index = 1;
                    break;
                case -1643912491:
                    if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 16))) index = 8;
                    break;
                case -1643892427:
                    if (eventName.equals(PackedStringDecoder.decodeString(new byte[]{}, 19))) index = 5;
                    break;
                case 3529469:
                    if (eventName.equals(PackedStringDecoder.decodeString(new byte[]{}, 191))) index = 10;
                    break;
                case 211925867:
                    if (eventName.equals(PackedStringDecoder.decodeString(new byte[]{}, 231))) index = 3;
                    break;
                case 224898501:
                    if (eventName.equals(PackedStringDecoder.decodeString(new byte[]{}, 114))) index = 0;
                    break;
                case 566194974:
                    if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 104))) index = 6;
                    break;
                case 578633749:
                    if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 251))) index = 7;
                    break;
                case 1409113254:
                    if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 150))) index = 2;
                    break;
                case 1912965437:
                    if (eventName.equals(PackedStringDecoder.decodeString(new byte[]{}, 225))) index = 9;
                    break;
                case 1925938071:
                    if (eventName.equals(StringDecoder.decodeString(new byte[]{}, 174))) index = 4;
                    break;
            }
            
            // Each index picks exactly one helper. The index numbers follow the order of this
            // switch, not the order of the hash cases above.
            switch (index) {
                case 0:
                    recordTagEi(tagger, unit);
                    break;
                case 1:
                    recordTagFc(tagger, unit);
                    break;
                case 2:
                    recordTagV(tagger, unit);
                    break;
                case 3:
                    recordTagB(tagger, unit);
                    break;
                case 4:
                    recordTagS(tagger, unit);
                    break;
                case 5:
                    recordTagM(tagger, unit);
                    break;
                case 6:
                    recordTagX(tagger, unit);
                    break;
                case 7:
                    recordTagCy(tagger, unit);
                    break;
                case 8:
                    recordTagQv(tagger, unit);
                    break;
                case 9:
                    recordTagUv(tagger, unit);
                    break;
                case 10:
                    recordPair(tagger, unit);
                    break;
                default:
                    break;
            }
        } catch (Throwable throwable) {
            Logger2.error(throwable);
        }
    }

    private static void recordTagX(String tagger, String unit) {
        incrementCount(tagger, unit, StringDecoder.decodeString(new byte[]{}, 48));
    }

    private static void recordPair(String tagger, String unit) {
        incrementCount(tagger, unit, PackedStringDecoder.decodeString(new byte[]{}, 105));
    }

    /**
     * Creates any missing level on the way down, then sets the action count to 1 or adds one to
     * it. For example, two calls with tagger "5", unit "u" and action "a" leave counters as {5:
     * {u: {a: 2}}}.
     */
    private static void incrementCount(String tagger, String unit, String action) {
        // Get or create the structure for tagger
        Map<String, Map<String, Integer>> taggerMap = counters.get(tagger);
        if (taggerMap == null) {
            taggerMap = new HashMap<>();
            counters.put(tagger, taggerMap);
        }
        
        // Get or create the structure for unit
        Map<String, Integer> unitMap = taggerMap.get(unit);
        if (unitMap == null) {
            unitMap = new HashMap<>();
            taggerMap.put(unit, unitMap);
        }
        
        // Increment counter for action
        Integer count = unitMap.get(action);
        // A null count means this action was never seen under this tagger and unit.
        if (count == null) {
            unitMap.put(action, 1);
        } else {
            unitMap.put(action, count + 1);
        }
    }

    /**
     * Builds a fresh snapshot without clearing counters, so repeated calls return cumulative
     * counts.
     */
    public static JSONObject toJson() {
        JSONObject result = new JSONObject();
        
        // With nothing recorded, the result is an empty JSON object.
        if (counters.isEmpty()) {
            return result;
        }
        
        try {
            for (Map.Entry<String, Map<String, Map<String, Integer>>> taggerEntry : counters.entrySet()) {
                String taggerName = taggerEntry.getKey();
                Map<String, Map<String, Integer>> unitMap = taggerEntry.getValue();
                
                JSONObject unitsJson = new JSONObject();
                // A null inner map is written as an empty object rather than skipped.
                if (unitMap != null) {
                    for (Map.Entry<String, Map<String, Integer>> unitEntry : unitMap.entrySet()) {
                        String unitName = unitEntry.getKey();
                        Map<String, Integer> actionMap = unitEntry.getValue();
                        
                        JSONObject actionsJson = new JSONObject();
                        if (actionMap != null) {
                            for (Map.Entry<String, Integer> actionEntry : actionMap.entrySet()) {
                                actionsJson.put(actionEntry.getKey(), actionEntry.getValue());
                            }
                        }
                        unitsJson.put(unitName, actionsJson);
                    }
                }
                result.put(taggerName, unitsJson);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        
        return result;
    }
}

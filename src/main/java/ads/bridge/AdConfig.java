/*
 * Parses a JSON string into up to ten AdItem entries, each a title and link, and hands one back
 * for a type and key pair. The constructor reads four top-level objects and fills the fields
 * grouped under each, then findItem picks a group by testing type and a field by testing key. Any
 * entry whose JSON object is absent stays null, so findItem callers must handle null.
 */
package ads.bridge;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * 从JSON解析而来的广告配置类
 */
public class AdConfig {
    /**
     * Filled only by the constructor: the first four fields come from the first container, altItem
     * from the second, firstItem and secondItem from the third, and the last three from the
     * fourth.
     */
    private AdItem primaryItem;
    private AdItem secondaryItem;
    private AdItem tertiaryItem;
    private AdItem quaternaryItem;
    private AdItem altItem;
    private AdItem firstItem;
    private AdItem secondItem;
    private AdItem leftItem;
    private AdItem middleItem;
    private AdItem rightItem;

    /**
     * 根据JSON字符串初始化广告配置对象
     * @param data JSON字符串数据
     */
    public AdConfig(String data) {
        // Parse errors are swallowed, so fields assigned before a failure keep their values and
        // the rest stay null; malformed data leaves every field null.
        try {
            JSONObject jsonObj = new JSONObject(data);
            // optJSONObject gives null for a missing key or a non-object value, which the null
            // checks below rely on instead of catching errors.
            JSONObject containerA = jsonObj.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 25));
            JSONObject containerB = jsonObj.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 157));
            JSONObject containerC = jsonObj.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 100));
            JSONObject containerD = jsonObj.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 156));

            // Each inner entry is checked on its own, so one missing entry does not stop the
            // others in the same container from loading.
            if (containerA != null) {
                JSONObject firstAdJson = containerA.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 109));
                if (firstAdJson != null) primaryItem = new AdItem(firstAdJson);

                JSONObject secondAdJson = containerA.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 69));
                if (secondAdJson != null) secondaryItem = new AdItem(secondAdJson);

                JSONObject thirdAdJson = containerA.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 48));
                if (thirdAdJson != null) tertiaryItem = new AdItem(thirdAdJson);

                JSONObject fourthAdJson = containerA.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 112));
                if (fourthAdJson != null) quaternaryItem = new AdItem(fourthAdJson);
            }

            if (containerB != null) {
                JSONObject configAdJson = containerB.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 142));
                if (configAdJson != null) altItem = new AdItem(configAdJson);
            }

            if (containerC != null) {
                JSONObject topAdJson = containerC.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 73));
                if (topAdJson != null) firstItem = new AdItem(topAdJson);

                JSONObject bottomAdJson = containerC.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 116));
                if (bottomAdJson != null) secondItem = new AdItem(bottomAdJson);
            }

            if (containerD != null) {
                JSONObject leftAdJson = containerD.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 140));
                if (leftAdJson != null) leftItem = new AdItem(leftAdJson);

                JSONObject centerAdJson = containerD.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 158));
                if (centerAdJson != null) middleItem = new AdItem(centerAdJson);

                JSONObject rightAdJson = containerD.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 48));
                if (rightAdJson != null) rightItem = new AdItem(rightAdJson);
            }
        } catch (Exception e) {
            // 异常处理保持静默
        }
    }



    /**
     * Returns the matching item, or null when nothing matches or the matched field was never
     * filled; both arguments must be non-null since contains and equals are called on them.
     */
    public AdItem findItem(String key, String type) {
        // Only the first matching type branch runs: if all its key tests fail, null is returned
        // without trying later type branches.
        if (type.contains(DecryptStringKt.decodeString(new byte[]{}, 66))) {
            // This branch needs an exact key match through equals, while the later branches accept
            // a substring through contains.
            if (key.equals(NativeStringDecoder.decode(new byte[]{}, 228))) {
                return primaryItem;
            }
            if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 38))) {
                return tertiaryItem;
            }
            if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 193))) {
                return secondaryItem;
            }
            if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 25))) {
                return quaternaryItem;
            }
        } else if (type.contains(NativeStringDecoder.decode(new byte[]{}, 90))) {
            // Substring tests run in order, so a key containing both strings returns secondItem,
            // not firstItem.
            if (key.contains(DecryptStringKt.decodeString(new byte[]{}, 191))) {
                return secondItem;
            }
            if (key.contains(NativeStringDecoder.decode(new byte[]{}, 73))) {
                return firstItem;
            }
        } else if (type.contains(DecryptStringKt.decodeString(new byte[]{}, 58))) {
            if (key.contains(NativeStringDecoder.decode(new byte[]{}, 125))) {
                return altItem;
            }
        } else if (type.contains(NativeStringDecoder.decode(new byte[]{}, 0))) {
            if (key.contains(DecryptStringKt.decodeString(new byte[]{}, 161))) {
                return leftItem;
            }
            if (key.contains(DecryptStringKt.decodeString(new byte[]{}, 235))) {
                return middleItem;
            }
            if (key.contains(NativeStringDecoder.decode(new byte[]{}, 251))) {
                return rightItem;
            }
        }
        return null;
    }

    /**
     * Inner non-static class, so each AdItem belongs to an enclosing AdConfig instance, as the
     * constructor creates it.
     */
    public class AdItem {
        public String title = "";
        public String link = "";

        /**
         * A null object keeps the empty defaults, and optString gives an empty string for a
         * missing key.
         */
        public AdItem(JSONObject jsonObj) {
            if (jsonObj != null) {
                this.title = jsonObj.optString(DecryptStringKt.decodeString(new byte[]{}, 85));
                this.link = jsonObj.optString(NativeStringDecoder.decode(new byte[]{}, 83));
            }
        }
    }
}

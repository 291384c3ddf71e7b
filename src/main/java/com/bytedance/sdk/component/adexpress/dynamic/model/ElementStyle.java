/*
 * Holds the style settings of one dynamic ad element as plain fields and fills them from JSON.
 * parse builds a fresh instance from one JSON object. It falls back to defaults for missing keys,
 * reads four numeric fields from a nested object, copies a string array into labels and turns an
 * object array into StyleItem entries whose positions are shifted by marginStart. parse also keeps
 * two JSON objects in config and rawStyle; applyConfig and applyRawStyle later overlay them onto
 * the same instance through the private applyJson, which changes only the keys it finds. getInset
 * and resolveFontStyleName derive values from the state parse leaves behind.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mutable bean with no synchronization: fields are written by parse, by applyJson or by the public
 * setters, and readers see whatever the last write left, so an instance is best filled on one
 * thread before others read it.
 */
public class ElementStyle {
    private String title;
    private int width;
    private String iconUrl;
    private boolean checked;
    private int alignment;
    private boolean autoplay;
    private String source;
    private String link;
    private int duration;
    private int order;
    private boolean focusable;
    private String text;
    private String code;
    private int columnCount;
    private int maxLines;
    private float alpha;
    private boolean enabled;
    private int gap;
    private String markup;
    private double delay;
    private int sortRank;
    private String hintText;
    private boolean loading;
    private float offsetX;
    private boolean clickable;
    private int flags;
    private String styleId;
    private float fontSize;
    private String hint;
    private String textColor;
    private int spacing;
    /**
     * JSON object kept from parse and replayed onto this instance by applyConfig; null when the
     * input had no object under its key, in which case applyConfig does nothing.
     */
    private JSONObject config;
    private String mode;
    private int sortOrder;
    private double zoom;
    private String label;
    private String bannerUrl;
    private int orientation;
    private String tint;
    private double aspectRatio;
    private boolean loaded;
    private boolean dismissible;
    private boolean bordered;
    private int level;
    private float scale;
    private int priority;
    private int lineCount;
    private boolean interactive;
    private int columns;
    /**
     * Stored by parse as returned by optJSONObject, so it is null when the key is missing or maps
     * to something other than an object; nothing in this class reads inside it.
     */
    private JSONObject metaJson;
    private String url;
    private String subtitle;
    private float scaleFactor;
    private int zIndex;
    private int rowSpan;
    private int rotation;
    /**
     * Starts at -1 so a caller can tell it was never set: parse writes it only inside the branch
     * guarded by json.has, and applyJson only when its own key is present.
     */
    private long timestamp = -1;
    private int minWidth;
    private int maxWidth;
    private boolean expanded;
    private int gravity;
    private boolean fullWidth;
    /**
     * JSON object kept from parse and replayed onto this instance by applyRawStyle; null when the
     * input had no object under its key.
     */
    private JSONObject rawStyle;
    private String fontFamily;
    private String description;
    private float radius;
    private int index;
    private int elevation;
    private int padding;
    private int textGravity;
    /**
     * Stays null unless parse finds both the guard key and an array; an empty array yields an
     * empty list rather than null.
     */
    private List<String> labels;
    private int strokeColorIndex;
    private int sourceType;
    /**
     * Has no getter; it is read only through resolveFontStyleName, which maps any value outside
     * two fixed names to a fixed fallback.
     */
    private String fontStyleName;
    private String imageUrl;
    private boolean wrap;
    private String subtype;
    private int theme;
    private String template;
    private double ratio;
    private int spanCount;
    /**
     * Added to each StyleItem position while parse builds the items, but only when positive; it is
     * NaN when its key is missing, and the > 0 test treats NaN as no shift.
     */
    private double marginStart;
    private int minHeight;
    /**
     * parse gives this -1 when its key is missing, unlike most int fields here, which fall back to
     * 0.
     */
    private int borderWidth;
    private int repeat;
    private int offset;
    private boolean italic;
    private boolean selectable;
    private JSONObject extraJson;
    private float lineSpacing;
    private int count;
    /**
     * Null until parse reads an array of objects; if any element is not an object, it stays null,
     * because setItems runs only after the whole loop finishes.
     */
    private List<StyleItem> items;
    private boolean opaque;
    private String displayName;
    private String caption;
    private boolean visible;
    private boolean muted;
    private String name;
    /**
     * parse falls back to 1.2 here, the only non-zero double fallback in the class.
     */
    private double timeout;
    private String tag;
    private String extraText;
    private String placeholder;
    private float pixelHeight;
    private float weight;
    private boolean hidden;

    /** Builds a style from its JSON description; returns null for null input. */
    public static ElementStyle parse(JSONObject json) {
        if (json == null) return null;
        // A fresh instance is filled field by field with opt accessors, which return fallbacks
        // instead of throwing for missing or mistyped keys; only the items loop further down can
        // throw.
        ElementStyle s = new ElementStyle();
        // optString with a fallback returns the fallback only when the key is absent; any present
        // value, including a number, comes back as its string form.
        s.title = json.optString(DecryptStringKt.decodeString(new byte[]{}, 234), DecryptStringKt.decodeString(new byte[]{}, 153));
        s.iconUrl = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 68), NativeStringDecoder.decodeString(new byte[]{}, 126));
        s.url = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 91), DecryptStringKt.decodeString(new byte[]{}, 233));
        s.tag = json.optString(DecryptStringKt.decodeString(new byte[]{}, 29), DecryptStringKt.decodeString(new byte[]{}, 254));
        s.text = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 61), DecryptStringKt.decodeString(new byte[]{}, 155));
        s.link = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 83), NativeStringDecoder.decodeString(new byte[]{}, 95));
        s.tint = json.optString(DecryptStringKt.decodeString(new byte[]{}, 8), NativeStringDecoder.decodeString(new byte[]{}, 9));
        // An empty string is the fallback here, so the field is never null after parse even when
        // the key is missing.
        s.bannerUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 214), "");
        s.displayName = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 162), "");
        s.hintText = json.optString(DecryptStringKt.decodeString(new byte[]{}, 62), DecryptStringKt.decodeString(new byte[]{}, 173));
        s.extraText = json.optString(DecryptStringKt.decodeString(new byte[]{}, 18), NativeStringDecoder.decodeString(new byte[]{}, 228));
        s.label = json.optString(DecryptStringKt.decodeString(new byte[]{}, 146), DecryptStringKt.decodeString(new byte[]{}, 105));
        s.placeholder = json.optString(DecryptStringKt.decodeString(new byte[]{}, 172), NativeStringDecoder.decodeString(new byte[]{}, 180));
        s.markup = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 110), "");
        // Booleans read with an explicit false fallback behave the same as those read without one:
        // false whenever the key is missing or holds no boolean-like value.
        s.loading = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 160), false);
        s.subtitle = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 17), "");
        // Four numeric fields come from a nested object; if it is missing or is not an object they
        // stay at Java's default of 0, the same value the explicit fallbacks would give.
        JSONObject iconJson = json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 119));
        if (iconJson != null) {
            s.duration = iconJson.optInt(DecryptStringKt.decodeString(new byte[]{}, 147), 0);
            s.level = iconJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 155), 0);
            // aspectRatio and zoom stay doubles; only the top-level float fields below are
            // narrowed.
            s.aspectRatio = iconJson.optDouble(DecryptStringKt.decodeString(new byte[]{}, 129), 0.0D);
            s.zoom = iconJson.optDouble(DecryptStringKt.decodeString(new byte[]{}, 95), 0.0D);
        }
        s.imageUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 189), "");
        // A missing key gives -1 rather than 0, so a caller can tell an absent border width apart
        // from an explicit zero.
        s.borderWidth = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 175), -1);
        s.caption = json.optString(DecryptStringKt.decodeString(new byte[]{}, 178), DecryptStringKt.decodeString(new byte[]{}, 125));
        s.name = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 91), DecryptStringKt.decodeString(new byte[]{}, 187));
        // optDouble without a fallback gives NaN for a missing or non-numeric key, so marginStart
        // and ratio can hold NaN; any comparison with NaN is false, which the items shift below
        // relies on.
        s.marginStart = json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 140));
        s.ratio = json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 224));
        // Float fields are read as double and narrowed with a cast; for example 0.1 becomes the
        // nearest float, about 0.100000001, and a huge double becomes float infinity.
        s.weight = (float) json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 202), 0.0D);
        s.pixelHeight = (float) json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 94), 0.0D);
        s.offsetX = (float) json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 13), 0.0D);
        s.scaleFactor = (float) json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 171), 0.0D);
        s.expanded = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 5), false);
        s.lineSpacing = (float) json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 113), 0.0D);
        s.fontSize = (float) json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 5), 0.0D);
        s.alpha = (float) json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 83), 0.0D);
        s.radius = (float) json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 29), 0.0D);
        s.scale = (float) json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 136), 0.0D);
        s.opaque = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 166), false);
        s.zIndex = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 149), 0);
        // When the key is missing, timeout is 1.2 rather than 0; a present non-numeric value also
        // falls back to 1.2.
        s.timeout = json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 177), 1.2D);
        s.gap = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 70), 0);
        s.clickable = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 147), false);
        // From here many reads omit the fallback, so org.json supplies 0, false or an empty string
        // for a missing key, and an absent key cannot be told apart from an explicit zero, false
        // or empty value.
        s.spanCount = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 123));
        s.visible = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 51));
        s.strokeColorIndex = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 16));
        s.fontFamily = json.optString(DecryptStringKt.decodeString(new byte[]{}, 52));
        s.muted = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 229));
        s.enabled = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 44));
        s.bordered = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 178));
        s.autoplay = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 3));
        s.subtype = json.optString(DecryptStringKt.decodeString(new byte[]{}, 11));
        // Stored as returned, which is null when the key is absent or its value is not a JSON
        // object.
        s.metaJson = json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 197));
        s.lineCount = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 231));
        s.minHeight = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 145));
        s.order = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 221));
        s.theme = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 212));
        s.rowSpan = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 103));
        s.dismissible = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 83));
        s.orientation = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 116));
        s.gravity = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 48));
        s.sortOrder = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 209));
        s.minWidth = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 26));
        s.width = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 212));
        s.flags = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 164));
        // template uses a fixed string as its fallback, so it is never null after parse.
        s.template = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 107), DecryptStringKt.decodeString(new byte[]{}, 49));
        s.textColor = json.optString(DecryptStringKt.decodeString(new byte[]{}, 143), "");
        s.hidden = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 200), false);
        s.elevation = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 212));
        s.rotation = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 202));
        s.alignment = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 126));
        s.interactive = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 188));
        s.italic = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 242));
        s.source = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 190));
        s.sortRank = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 249));
        s.textGravity = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 173), 0);
        // The fallback depends on global state read at parse time: 0 when
        // AdExpressContext.isEnabled() returns true, 120 otherwise; a numeric value in the JSON
        // replaces either.
        s.priority = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 74), AdExpressContext.isEnabled() ? 0 : 120);
        s.checked = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 117), false);
        // config and rawStyle are kept whole rather than read here; applyConfig and applyRawStyle
        // overlay them onto this instance later.
        s.config = json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 84));
        s.rawStyle = json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 17));
        s.index = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 186));
        s.wrap = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 164));
        s.count = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 0));
        s.focusable = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 194), false);
        s.loaded = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 118), false);
        s.delay = json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 65), 0.0D);
        s.repeat = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 50), 0);
        s.columns = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 126), 0);
        s.sourceType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 30), 0);
        s.maxLines = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 221), 0);
        s.padding = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 87), 0);
        // Kept as the raw JSON object, or null when absent; no method here reads its contents.
        s.extraJson = json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 23));
        s.mode = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 3));
        s.description = json.optString(DecryptStringKt.decodeString(new byte[]{}, 245));
        s.maxWidth = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 178));
        s.hint = json.optString(DecryptStringKt.decodeString(new byte[]{}, 54));
        s.selectable = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 232));
        s.offset = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 176));
        s.spacing = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 34));
        s.columnCount = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 133));
        s.fontStyleName = json.optString(DecryptStringKt.decodeString(new byte[]{}, 14));
        s.fullWidth = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 246));

        // The labels list is attached only when the guard key exists and the array read succeeds;
        // otherwise labels stays null instead of becoming an empty list.
        if (json.has(NativeStringDecoder.decodeString(new byte[]{}, 146))) {
            ArrayList<String> labels = new ArrayList<>();
            JSONArray arr = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 73));
            if (arr != null) {
                // Each element goes through optString, so a number such as 7 becomes the label
                // "7"; the list keeps the array's order and size.
                for (int i = 0; i < arr.length(); i++) labels.add(arr.optString(i));
                s.setLabels(labels);
            }
        }

        // Only the items loop can throw here. getJSONObject fails for an element that is not an
        // object, and the catch then skips both setItems and the code/timestamp block, leaving
        // items null and timestamp at -1.
        try {
            JSONArray items = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 220));
            // With no array under this key, items keeps its initial null and the loop is skipped.
            if (items != null) {
                ArrayList<StyleItem> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    // Unlike the opt reads, getJSONObject throws for a non-object element, which
                    // ends the loop and jumps to the catch below.
                    JSONObject item = items.getJSONObject(i);
                    // Each StyleItem is filled from its own object with opt reads, so missing item
                    // keys give 0, NaN or an empty string depending on the accessor.
                    StyleItem si = new StyleItem();
                    si.setName(item.optString(DecryptStringKt.decodeString(new byte[]{}, 161)));
                    // Doubles read without a fallback, such as fromValue and toValue, are NaN for
                    // a missing or non-numeric key.
                    si.setFromValue(item.optDouble(DecryptStringKt.decodeString(new byte[]{}, 56)));
                    si.setToValue(item.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 142)));
                    si.setDelay(item.optDouble(DecryptStringKt.decodeString(new byte[]{}, 111)));
                    si.setMode(item.optString(NativeStringDecoder.decodeString(new byte[]{}, 239)));
                    si.setPosition(item.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 166)));
                    si.setDirection(item.optInt(DecryptStringKt.decodeString(new byte[]{}, 138)));
                    si.setEasing(item.optString(NativeStringDecoder.decodeString(new byte[]{}, 123)));
                    si.setFactor(item.optDouble(DecryptStringKt.decodeString(new byte[]{}, 163)));
                    si.setRepeatCount(item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 176)));
                    // duration is read as a long, so values beyond the int range are kept.
                    si.setDuration(item.optLong(DecryptStringKt.decodeString(new byte[]{}, 114)));
                    si.setRepeatMode(item.optInt(DecryptStringKt.decodeString(new byte[]{}, 65)));
                    // loopCount falls back to 1 rather than 0, so an item without that key counts
                    // as one loop.
                    si.setLoopCount(item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 205), 1));
                    si.setFillMode(item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 253)));
                    si.setLevel(item.optInt(DecryptStringKt.decodeString(new byte[]{}, 22)));
                    si.setColor(item.optString(DecryptStringKt.decodeString(new byte[]{}, 46)));
                    si.setTarget(item.optString(NativeStringDecoder.decodeString(new byte[]{}, 200)));
                    si.setDistance(item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 160)));
                    si.setAngle(item.optInt(DecryptStringKt.decodeString(new byte[]{}, 254)));
                    si.setKey(item.optString(NativeStringDecoder.decodeString(new byte[]{}, 30)));
                    si.setIndex(item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 100)));
                    // Positions are shifted by marginStart only when it is positive: with
                    // marginStart 0.25 and a read position of 0.5 the item keeps 0.75. A zero,
                    // negative or NaN marginStart leaves positions as read, and an item whose
                    // position is NaN stays NaN after the shift.
                    if (s.getMarginStart() > 0) si.setPosition(si.getPosition() + s.getMarginStart());
                    list.add(si);
                }
                // The list is attached only after every element has parsed, so the style never
                // ends up holding a partial list.
                s.setItems(list);
            }

            // code and timestamp are written only when the guard key exists; once it does, a
            // missing timestamp key gives 0, so -1 then means the whole block was skipped.
            if (json.has(DecryptStringKt.decodeString(new byte[]{}, 52))) {
                s.setCode(json.optString(DecryptStringKt.decodeString(new byte[]{}, 27), DecryptStringKt.decodeString(new byte[]{}, 16)));
                s.setTimestamp(json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 253), 0L));
            }
        } catch (Exception e) {
            // The exception is logged and swallowed; the partly filled instance is still returned,
            // so callers cannot tell from the result that parsing stopped early.
            Logger2.log(e);
        }
        // For any non-null input the result is non-null, even when the items section failed.
        return s;
    }

    /**
     * 1.2 when parse found no numeric value; applyJson can replace it with NaN when its key holds
     * a non-numeric value.
     */
    public double getTimeout() {
        return timeout;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public String getSource() {
        return source;
    }

    public String getLink() {
        return link;
    }

    public int getDuration() {
        return duration;
    }

    public int getOrder() {
        return order;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getGap() {
        return gap;
    }

    public String getMarkup() {
        return markup;
    }

    public double getDelay() {
        return delay;
    }

    public int getSortRank() {
        return sortRank;
    }

    public String getHintText() {
        return hintText;
    }

    public boolean isLoading() {
        return loading;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getFlags() {
        return flags;
    }

    public String getStyleId() {
        return styleId;
    }

    public float getFontSize() {
        return fontSize;
    }

    public String getHint() {
        return hint;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getSpacing() {
        return spacing;
    }

    public String getMode() {
        return mode;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public double getZoom() {
        return zoom;
    }

    public String getLabel() {
        return label;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getTint() {
        return tint;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isBordered() {
        return bordered;
    }

    public int getLevel() {
        return level;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Either the JSON value or the fallback parse chose from AdExpressContext; applyJson never
     * changes it.
     */
    public int getPriority() {
        return priority;
    }

    public int getLineCount() {
        return lineCount;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public int getColumns() {
        return columns;
    }

    public JSONObject getMetaJson() {
        return metaJson;
    }

    public String getUrl() {
        return url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getAlignment() {
        return alignment;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getZIndex() {
        return zIndex;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * -1 means no timestamp was ever written; 0 means the guard key was present in parse but the
     * timestamp key was not.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public JSONObject getRawStyle() {
        return rawStyle;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getDescription() {
        return description;
    }

    public float getRadius() {
        return radius;
    }

    public int getIndex() {
        return index;
    }

    public int getElevation() {
        return elevation;
    }

    public int getPadding() {
        return padding;
    }

    public int getTextGravity() {
        return textGravity;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * instance.
     */
    public List<String> getLabels() {
        return labels;
    }

    public int getStrokeColorIndex() {
        return strokeColorIndex;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Returns fontStyleName only when it equals one of two fixed names; any other value, including
     * null or empty, maps to a third fixed name, so the result is never null. equals is called on
     * the constant, which is why a null field does not throw.
     */
    public String resolveFontStyleName() {
        return (DecryptStringKt.decodeString(new byte[]{}, 159).equals(fontStyleName)
                || DecryptStringKt.decodeString(new byte[]{}, 75).equals(fontStyleName))
                ? fontStyleName : NativeStringDecoder.decodeString(new byte[]{}, 127);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isWrap() {
        return wrap;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getTheme() {
        return theme;
    }

    public String getTemplate() {
        return template;
    }

    public double getRatio() {
        return ratio;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * May be NaN when parse found no numeric value; compare with care, since NaN is neither above
     * nor below zero.
     */
    public double getMarginStart() {
        return marginStart;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * -1 when parse found no value for the key.
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself; null when parse found no item array or stopped on a
     * malformed element.
     */
    public List<StyleItem> getItems() {
        return items;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isMuted() {
        return muted;
    }

    public String getName() {
        return name;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSortRank(int sortRank) {
        this.sortRank = sortRank;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMarkup(String markup) {
        this.markup = markup;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setFontStyleName(String fontStyleName) {
        this.fontStyleName = fontStyleName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public void setPixelHeight(float pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setStrokeColorIndex(int strokeColorIndex) {
        this.strokeColorIndex = strokeColorIndex;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setTint(String tint) {
        this.tint = tint;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Changing this after parse does not move existing item positions; the shift is applied once,
     * while parse builds the items.
     */
    public void setMarginStart(double marginStart) {
        this.marginStart = marginStart;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * Private, so only code inside this class can change displayName once parse has set it.
     */
    private void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void setRawStyle(JSONObject rawStyle) {
        this.rawStyle = rawStyle;
    }

    public void setMetaJson(JSONObject metaJson) {
        this.metaJson = metaJson;
    }

    /**
     * Stores the given list reference as is; later edits to that list show through getLabels.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * Stores the list reference as is; getInset scans whatever list is stored here when it runs.
     */
    public void setItems(List<StyleItem> items) {
        this.items = items;
    }

    /**
     * Setting -1 makes the timestamp look unset again to any caller that checks for -1.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Overlays one JSON object onto a style: each key is mapped in two stages to a field index,
     * and that field is written with its public setter. Unrecognized keys are ignored and fields
     * whose keys are absent keep their values, so applying the same object twice gives the same
     * result. A null style or null object makes the call a no-op. Fields such as priority, items,
     * labels, index, count and borderWidth have no case here and are left unchanged.
     */
    private void applyJson(ElementStyle elementStyle, JSONObject jsonObject) {
        if (elementStyle == null || jsonObject == null) {
            return;
        }
        // Keys are handled in the object's iteration order; when two keys map to the same field,
        // the one handled later wins.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Known keys resolve to a field index; unknown keys end up as -1
            int field = 8;
            // A confirmed match leaves this block through break matched, which skips the reset to
            // -1 at its end; a hash with no case, a hash match whose equals check fails, and the
            // default case all fall through to that reset.
            matched:
            {
                // hashCode narrows the key to at most one candidate and equals confirms it;
                // different strings can share a hash, so the equals check is what makes a match.
                switch (key.hashCode()) {
                    // A confirmed key here selects index 14, which sets the loading flag with an
                    // explicit false fallback.
                    case -2067713583:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 111))) {
                            field = 14;
                            break matched;
                        }
                        break;
                    // A confirmed key here selects index 2, the icon URL string.
                    case -1965619659:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 33))) {
                            field = 2;
                            break matched;
                        }
                        break;
                    // Index 64 writes code, so applyJson can set it even when parse skipped the
                    // guarded code/timestamp block.
                    case -1912831834:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 233))) {
                            field = 64;
                            break matched;
                        }
                        break;
                    // This match exits without assigning, so the index keeps its initial value of
                    // 8 and the value goes to setBannerUrl.
                    case -1885934767:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 30))) {
                            break matched;
                        }
                        break;
                    case -1822062213:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 155))) {
                            field = 33;
                            break matched;
                        }
                        break;
                    // Index 0 writes the checked flag through optBoolean.
                    case -1821293778:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 196))) {
                            field = 0;
                            break matched;
                        }
                        break;
                    // Index 38 writes the visible flag.
                    case -1813937113:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 33))) {
                            field = 38;
                            break matched;
                        }
                        break;
                    case -1578250488:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 123))) {
                            field = 15;
                            break matched;
                        }
                        break;
                    case -1501175880:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 94))) {
                            field = 29;
                            break matched;
                        }
                        break;
                    // Index 1 writes title, which has a setter but no getter in this class.
                    case -1422965251:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 44))) {
                            field = 1;
                            break matched;
                        }
                        break;
                    case -1383228885:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 185))) {
                            field = 57;
                            break matched;
                        }
                        break;
                    case -1224696685:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 67))) {
                            field = 4;
                            break matched;
                        }
                        break;
                    case -1221029593:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 236))) {
                            field = 23;
                            break matched;
                        }
                        break;
                    case -1065511464:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 55))) {
                            field = 5;
                            break matched;
                        }
                        break;
                    case -1063257157:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 127))) {
                            field = 58;
                            break matched;
                        }
                        break;
                    // Index 26 writes the expanded flag.
                    case -1046708884:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 13))) {
                            field = 26;
                            break matched;
                        }
                        break;
                    case -1044792121:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 145))) {
                            field = 48;
                            break matched;
                        }
                        break;
                    case -1019884910:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 172))) {
                            field = 44;
                            break matched;
                        }
                        break;
                    // Index 65 replaces timestamp; a non-numeric value gives 0, which overwrites
                    // the -1 sentinel.
                    case -1005195314:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 200))) {
                            field = 65;
                            break matched;
                        }
                        break;
                    case -962590849:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 242))) {
                            field = 59;
                            break matched;
                        }
                        break;
                    case -912366651:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 182))) {
                            field = 50;
                            break matched;
                        }
                        break;
                    case -848877971:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 239))) {
                            field = 63;
                            break matched;
                        }
                        break;
                    case -836058546:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 110))) {
                            field = 43;
                            break matched;
                        }
                        break;
                    case -734428249:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 23))) {
                            field = 37;
                            break matched;
                        }
                        break;
                    case -731417480:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 251))) {
                            field = 61;
                            break matched;
                        }
                        break;
                    // Index 20 replaces marginStart without touching item positions already
                    // shifted by parse.
                    case -709393864:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 111))) {
                            field = 20;
                            break matched;
                        }
                        break;
                    // Index 34 replaces timeout; a non-numeric value yields NaN instead of the 1.2
                    // fallback parse uses.
                    case -515807685:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 197))) {
                            field = 34;
                            break matched;
                        }
                        break;
                    case -321658193:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 48))) {
                            field = 53;
                            break matched;
                        }
                        break;
                    case -295409451:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 210))) {
                            field = 42;
                            break matched;
                        }
                        break;
                    case -289173127:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 124))) {
                            field = 49;
                            break matched;
                        }
                        break;
                    case -204859874:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 203))) {
                            field = 7;
                            break matched;
                        }
                        break;
                    // Index 67 writes the same italic field as index 66 below.
                    case -191748762:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 210))) {
                            field = 67;
                            break matched;
                        }
                        break;
                    case -148259282:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 38))) {
                            field = 41;
                            break matched;
                        }
                        break;
                    case -51738487:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 51))) {
                            field = 12;
                            break matched;
                        }
                        break;
                    // Index 56 writes width as an int.
                    case 115029:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 214))) {
                            field = 56;
                            break matched;
                        }
                        break;
                    case 3076010:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 114))) {
                            field = 45;
                            break matched;
                        }
                        break;
                    case 3317767:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 167))) {
                            field = 54;
                            break matched;
                        }
                        break;
                    case 3327652:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 187))) {
                            field = 60;
                            break matched;
                        }
                        break;
                    case 90130308:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 182))) {
                            field = 31;
                            break matched;
                        }
                        break;
                    case 92903173:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 118))) {
                            field = 40;
                            break matched;
                        }
                        break;
                    case 94842723:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 126))) {
                            field = 6;
                            break matched;
                        }
                        break;
                    case 108511772:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 127))) {
                            field = 55;
                            break matched;
                        }
                        break;
                    case 113126854:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 130))) {
                            field = 22;
                            break matched;
                        }
                        break;
                    case 164611121:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 185))) {
                            field = 21;
                            break matched;
                        }
                        break;
                    case 202355100:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 214))) {
                            field = 28;
                            break matched;
                        }
                        break;
                    case 247204452:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 47))) {
                            field = 51;
                            break matched;
                        }
                        break;
                    // Index 66 writes italic, like index 67 above; if both keys are present, the
                    // later key in iteration order decides the value.
                    case 302841174:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 192))) {
                            field = 66;
                            break matched;
                        }
                        break;
                    case 365601008:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 178))) {
                            field = 27;
                            break matched;
                        }
                        break;
                    case 428975654:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 146))) {
                            field = 19;
                            break matched;
                        }
                        break;
                    case 439444041:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 50))) {
                            field = 62;
                            break matched;
                        }
                        break;
                    case 713848971:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 143))) {
                            field = 30;
                            break matched;
                        }
                        break;
                    case 722830999:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 42))) {
                            field = 9;
                            break matched;
                        }
                        break;
                    case 737768677:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 46))) {
                            field = 10;
                            break matched;
                        }
                        break;
                    case 747804969:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 152))) {
                            field = 39;
                            break matched;
                        }
                        break;
                    case 791643104:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 183))) {
                            field = 36;
                            break matched;
                        }
                        break;
                    case 975087886:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 47))) {
                            field = 47;
                            break matched;
                        }
                        break;
                    case 1110826708:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 100))) {
                            field = 18;
                            break matched;
                        }
                        break;
                    // Index 16 expects a nested object and updates the same four fields parse
                    // reads from its nested object.
                    case 1122368895:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 184))) {
                            field = 16;
                            break matched;
                        }
                        break;
                    case 1188229042:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 187))) {
                            field = 32;
                            break matched;
                        }
                        break;
                    case 1332036739:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 74))) {
                            field = 13;
                            break matched;
                        }
                        break;
                    case 1332055696:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 173))) {
                            field = 17;
                            break matched;
                        }
                        break;
                    case 1349188574:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 58))) {
                            field = 24;
                            break matched;
                        }
                        break;
                    case 1360828714:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 127))) {
                            field = 3;
                            break matched;
                        }
                        break;
                    case 1490178922:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 56))) {
                            field = 11;
                            break matched;
                        }
                        break;
                    case 1761274325:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 47))) {
                            field = 52;
                            break matched;
                        }
                        break;
                    case 1824903757:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 151))) {
                            field = 25;
                            break matched;
                        }
                        break;
                    case 1970934485:
                        if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 112))) {
                            field = 46;
                            break matched;
                        }
                        break;
                    case 2111078717:
                        if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 31))) {
                            field = 35;
                            break matched;
                        }
                        break;
                    // Hashes with no case fall out of the switch and reach the reset to -1.
                    default:
                        break;
                }
                // Reached only when no confirmed match broke out above, so an unrecognized key
                // ends in the default branch of the next switch and changes nothing.
                field = -1;
            }
            // Each index calls exactly one setter, except 16, which updates four fields from a
            // nested object, and 66 and 67, which both set italic.
            switch (field) {
                case 0:
                    // On a present key, optBoolean gives true only for a JSON true or a string
                    // that reads "true" ignoring case; any other value gives false.
                    elementStyle.setChecked(jsonObject.optBoolean(key));
                    break;
                case 1:
                    // String fields take the value's string form, so a number such as 5 becomes
                    // "5"; they never become null here because the key is known to be present.
                    elementStyle.setTitle(jsonObject.optString(key));
                    break;
                case 2:
                    elementStyle.setIconUrl(jsonObject.optString(key));
                    break;
                case 3:
                    elementStyle.setUrl(jsonObject.optString(key));
                    break;
                case 4:
                    elementStyle.setTag(jsonObject.optString(key));
                    break;
                case 5:
                    elementStyle.setText(jsonObject.optString(key));
                    break;
                case 6:
                    elementStyle.setLink(jsonObject.optString(key));
                    break;
                case 7:
                    elementStyle.setTint(jsonObject.optString(key));
                    break;
                case 8:
                    elementStyle.setBannerUrl(jsonObject.optString(key));
                    break;
                case 9:
                    elementStyle.setHintText(jsonObject.optString(key));
                    break;
                case 10:
                    elementStyle.setExtraText(jsonObject.optString(key));
                    break;
                case 11:
                    elementStyle.setLabel(jsonObject.optString(key));
                    break;
                case 12:
                    elementStyle.setPlaceholder(jsonObject.optString(key));
                    break;
                case 13:
                    elementStyle.setMarkup(jsonObject.optString(key));
                    break;
                case 14:
                    elementStyle.setLoading(jsonObject.optBoolean(key, false));
                    break;
                case 15:
                    elementStyle.setSubtitle(jsonObject.optString(key));
                    break;
                case 16: {
                    // If the value is not an object, these four fields keep their current values
                    // instead of being reset.
                    JSONObject iconJson = jsonObject.optJSONObject(key);
                    if (iconJson != null) {
                        // The nested reads use explicit 0 fallbacks, so a missing inner key resets
                        // that field to 0 rather than leaving it unchanged.
                        elementStyle.setDuration(iconJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 51), 0));
                        elementStyle.setLevel(iconJson.optInt(DecryptStringKt.decodeString(new byte[]{}, 71), 0));
                        elementStyle.setAspectRatio(iconJson.optDouble(DecryptStringKt.decodeString(new byte[]{}, 5), 0.0D));
                        elementStyle.setZoom(iconJson.optDouble(DecryptStringKt.decodeString(new byte[]{}, 76), 0.0D));
                    }
                    break;
                }
                case 17:
                    elementStyle.setImageUrl(jsonObject.optString(key));
                    break;
                case 18:
                    elementStyle.setCaption(jsonObject.optString(key));
                    break;
                case 19:
                    elementStyle.setName(jsonObject.optString(key));
                    break;
                case 20:
                    // marginStart becomes NaN for a non-numeric value; item positions are not
                    // recalculated.
                    elementStyle.setMarginStart(jsonObject.optDouble(key));
                    break;
                case 21:
                    elementStyle.setRatio(jsonObject.optDouble(key));
                    break;
                case 22:
                    // Float fields narrow the double read; a non-numeric value yields NaN, which
                    // stays NaN as a float.
                    elementStyle.setWeight((float) jsonObject.optDouble(key));
                    break;
                case 23:
                    elementStyle.setPixelHeight((float) jsonObject.optDouble(key));
                    break;
                case 24:
                    elementStyle.setOffsetX((float) jsonObject.optDouble(key));
                    break;
                case 25:
                    elementStyle.setScaleFactor((float) jsonObject.optDouble(key));
                    break;
                case 26:
                    elementStyle.setExpanded(jsonObject.optBoolean(key));
                    break;
                case 27:
                    elementStyle.setLineSpacing((float) jsonObject.optDouble(key));
                    break;
                case 28:
                    elementStyle.setFontSize((float) jsonObject.optDouble(key));
                    break;
                case 29:
                    elementStyle.setAlpha((float) jsonObject.optDouble(key));
                    break;
                case 30:
                    elementStyle.setRadius((float) jsonObject.optDouble(key));
                    break;
                case 31:
                    elementStyle.setScale((float) jsonObject.optDouble(key));
                    break;
                case 32:
                    elementStyle.setOpaque(jsonObject.optBoolean(key));
                    break;
                case 33:
                    // Int fields take optInt, which truncates a fractional number toward zero, so
                    // 2.9 gives 2 and -2.9 gives -2; a non-numeric value gives 0.
                    elementStyle.setZIndex(jsonObject.optInt(key));
                    break;
                case 34:
                    // A non-numeric timeout value yields NaN here, not the 1.2 fallback parse
                    // uses.
                    elementStyle.setTimeout(jsonObject.optDouble(key));
                    break;
                case 35:
                    elementStyle.setGap(jsonObject.optInt(key));
                    break;
                case 36:
                    elementStyle.setClickable(jsonObject.optBoolean(key));
                    break;
                case 37:
                    elementStyle.setSpanCount(jsonObject.optInt(key));
                    break;
                case 38:
                    elementStyle.setVisible(jsonObject.optBoolean(key));
                    break;
                case 39:
                    elementStyle.setStrokeColorIndex(jsonObject.optInt(key));
                    break;
                case 40:
                    elementStyle.setFontFamily(jsonObject.optString(key));
                    break;
                case 41:
                    elementStyle.setMuted(jsonObject.optBoolean(key));
                    break;
                case 42:
                    elementStyle.setEnabled(jsonObject.optBoolean(key));
                    break;
                case 43:
                    elementStyle.setBordered(jsonObject.optBoolean(key));
                    break;
                case 44:
                    elementStyle.setAutoplay(jsonObject.optBoolean(key));
                    break;
                case 45:
                    elementStyle.setSubtype(jsonObject.optString(key));
                    break;
                case 46:
                    elementStyle.setLineCount(jsonObject.optInt(key));
                    break;
                case 47:
                    elementStyle.setMinHeight(jsonObject.optInt(key));
                    break;
                case 48:
                    elementStyle.setOrder(jsonObject.optInt(key));
                    break;
                case 49:
                    elementStyle.setTheme(jsonObject.optInt(key));
                    break;
                case 50:
                    elementStyle.setRowSpan(jsonObject.optInt(key));
                    break;
                case 51:
                    elementStyle.setDismissible(jsonObject.optBoolean(key));
                    break;
                case 52:
                    elementStyle.setOrientation(jsonObject.optInt(key));
                    break;
                case 53:
                    elementStyle.setGravity(jsonObject.optInt(key));
                    break;
                case 54:
                    elementStyle.setSortOrder(jsonObject.optInt(key));
                    break;
                case 55:
                    elementStyle.setMinWidth(jsonObject.optInt(key));
                    break;
                case 56:
                    elementStyle.setWidth(jsonObject.optInt(key));
                    break;
                case 57:
                    elementStyle.setFlags(jsonObject.optInt(key));
                    break;
                case 58:
                    elementStyle.setTemplate(jsonObject.optString(key));
                    break;
                case 59:
                    elementStyle.setTextColor(jsonObject.optString(key));
                    break;
                case 60:
                    elementStyle.setHidden(jsonObject.optBoolean(key));
                    break;
                case 61:
                    elementStyle.setElevation(jsonObject.optInt(key));
                    break;
                case 62:
                    elementStyle.setRotation(jsonObject.optInt(key));
                    break;
                case 63:
                    elementStyle.setAlignment(jsonObject.optInt(key));
                    break;
                case 64:
                    elementStyle.setCode(jsonObject.optString(key));
                    break;
                case 65:
                    // A non-numeric value gives 0 through optLong, which overwrites the -1
                    // sentinel.
                    elementStyle.setTimestamp(jsonObject.optLong(key));
                    break;
                case 66:
                    // Index 66 and index 67 both write italic.
                    elementStyle.setItalic(jsonObject.optBoolean(key));
                    break;
                case 67:
                    elementStyle.setItalic(jsonObject.optBoolean(key));
                    break;
                // Catches -1 from unrecognized keys and any index without its own case.
                default:
                    break;
            }
        }
    }

    /**
     * Scans items in list order and returns the size of the first negative shift on an item of one
     * fixed type; for example a shift of -12 gives 12. Returns 0 when items is null, empty or
     * holds no such item, and positive or zero shifts are skipped.
     */
    public int getInset() {
        // Reads the field once, so the loop works on one list even if setItems replaces it while
        // the scan runs.
        List<StyleItem> items = this.items;
        if (items != null) {
            for (StyleItem item : items) {
                // equals is called on the constant, so an item with a null type is skipped instead
                // of throwing.
                if (NativeStringDecoder.decodeString(new byte[]{}, 92).equals(item.getType())
                        && item.getShift() < 0) {
                    // The first qualifying item ends the scan; later items of the same type are
                    // not consulted.
                    return -item.getShift();
                }
            }
        }
        // Zero doubles as the answer for both no items and no negative shift, so callers cannot
        // tell these cases apart.
        return 0;
    }

    /**
     * Overlays rawStyle onto this instance; does nothing while rawStyle is null, as when parse
     * found no object under its key.
     */
    public void applyRawStyle() {
        applyJson(this, rawStyle);
    }

    /**
     * Overlays config onto this instance; when both applyConfig and applyRawStyle run, the later
     * call wins for every key the two objects share.
     */
    public void applyConfig() {
        applyJson(this, config);
    }
}

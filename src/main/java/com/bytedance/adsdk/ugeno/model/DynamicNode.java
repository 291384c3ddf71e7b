/*
 * Builds a DynamicNode and its list of Property entries from a JSON object, reading each field
 * under a fixed key and storing it with a numeric default when it cannot be parsed. parse turns a
 * string into a JSONObject, parseObject passes no parent, and parseWithParent reads the fields and
 * hands each element of the property array to Property.parse. Duration, start time, end color and
 * array values are first resolved against the widget's data JSON with TemplateResolver, then
 * converted. The widget must be non-null, because getDataJson and getView are called on it
 * whatever the JSON holds.
 */
package com.bytedance.adsdk.ugeno.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.template.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.DimensionParser;
import com.bytedance.adsdk.ugeno.util.GradientParser;
import com.bytedance.adsdk.ugeno.util.JsonArrayMerger;
import com.bytedance.adsdk.ugeno.util.NumberParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicNode {
    /**
     * Milliseconds are not enforced here; the value is whatever the resolved template parses to,
     * or 0 when it does not parse.
     */
    private long duration;

    private String id;
    private String label;
    /**
     * Set to -1 when the weight string equals a fixed marker string, to 0 when it is absent or not
     * a float.
     */
    private float weight;
    /**
     * Stays null when the JSON has no property array; an empty array gives an empty list.
     */
    private List<Property> children;
    private long delay;



    public long getDuration() {
        return duration;
    }

    public List<Property> getChildren() {
        return children;
    }


    public long getDelay() {
        return delay;
    }

    public float getWeight() {
        return weight;
    }


    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }


    public void setChildren(List<Property> children) {
        this.children = children;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }


    /**
     * Returns null for a null or empty string and also when the text is not a JSON object, logging
     * the JSONException instead of throwing it.
     */
    public static DynamicNode parse(String json, BaseWidget widget) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DynamicNode node = null;
        try {
            JSONObject o = new JSONObject(json);
            node = parseObject(o, widget);
        } catch (JSONException e) {
            Logger2.logError(e);
        }
        return node;
    }

    public static DynamicNode parseObject(JSONObject json, BaseWidget widget) {
        // With no parent object, no property is merged before it is parsed.
        return parseWithParent(json, null, widget);
    }

    /**
     * Returns null only for a null object; otherwise every field gets a value, using defaults for
     * missing keys.
     */
    public static DynamicNode parseWithParent(JSONObject json, JSONObject parentObject, BaseWidget widget) {
        if (json == null) {
            return null;
        }
        DynamicNode node = new DynamicNode();
         node.setId(json.optString(DecryptStringKt.decryptString(new byte[]{},76)));

        String w = json.optString(DecryptStringKt.decryptString(new byte[]{},32));
        // The marker string maps to -1. Otherwise the text is parsed: "1.5" gives 1.5, while a
        // missing key or text such as "abc" throws NumberFormatException and gives 0.
        if(TextUtils.equals(DecryptStringKt.decryptString(new byte[]{},49), w)){
            node.setWeight(-1);
        } else {
            try{
                float weight = Float.parseFloat(w);
                node.setWeight(weight);
            }catch (NumberFormatException e){
                node.setWeight(0);
            }

        }

        // Delay is read as a plain long with default 0 and, unlike duration, is not resolved as a
        // template.
        node.setDelay(json.optLong(NativeStringDecoder.decodeString(new byte[]{},223), 0));

        String duration = json.optString(NativeStringDecoder.decodeString(new byte[]{},176));
        // Resolving first lets the duration point at a field of the widget data. If the resolved
        // text is not a number, NumberParser falls back to 0.
        String parseDuration = TemplateResolver.resolveTemplate(duration, widget.getDataJson());
        node.setDuration(NumberParser.parseLong(parseDuration, 0));

        node.setLabel(json.optString(DecryptStringKt.decryptString(new byte[]{},59)));

        JSONArray properties = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{},85));
        if (properties != null) {
            List<Property> list = new ArrayList<>();
            for (int i = 0; i < properties.length(); i++) {
                // An element that is not an object yields null here, and Property.parse then
                // returns null, which is still added so list positions match the array.
                JSONObject property = properties.optJSONObject(i);
                if (parentObject != null) {
                    // The merge result is ignored, so its effect comes only through the objects
                    // passed in, and it runs before Property.parse reads the property.
                    JsonArrayMerger.merge(parentObject, property);
                }
                Property e = Property.parse(property, widget);
                list.add(e);
            }
            node.setChildren(list);
        }
        return node;
    }

    /**
     * Strings are template-resolved and parsed with default 0; Double, Long and Integer are
     * widened; any other type, including null, Float or Boolean, gives 0.
     */
    public static double toDouble(Object val, JSONObject data){
        if(val instanceof String){
            String resolveTemplate = TemplateResolver.resolveTemplate((String) val, data);
            return NumberParser.parseDouble(resolveTemplate, 0);
        }
        if(val instanceof Double){
            return (Double) val;
        }
        if(val instanceof Long){
            return ((Long) val).doubleValue();
        }
        if(val instanceof Integer){
            return ((Integer) val).doubleValue();
        }
        return 0d;
    }

    /**
     * Holds one parsed entry of a node's property array. How width and height are filled depends
     * on the type string.
     */
    public static class Property {
        private long id;
        private String key;
        private String type;
        private float scale;
        /**
         * For the color type this holds the start color as an int stored in a float; for two other
         * types it is a pixel size; otherwise it is the raw JSON number.
         */
        private float width;
        private float height;
        private String text;
        private String source;
        private long startTime;
        /**
         * Null unless the JSON supplies a non-empty array under the values key.
         */
        private float[] values;

        public float getWidth() {
            return width;
        }


        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getSource() {
            return source;
        }

        public long getStartTime() {
            return startTime;
        }

        public float getScale() {
            return scale;
        }

        public float[] getValues() {
            return values;
        }

        public String getKey() {
            return key;
        }


        public long getId() {
            return id;
        }

        public float getHeight() {
            return height;
        }


        public void setHeight(float height) {
            this.height = height;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setId(long id) {
            this.id = id;
        }


        public void setKey(String key) {
            this.key = key;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setValues(float[] values) {
            this.values = values;
        }



        /**
         * Returns null for a null object. The type string chooses one of three ways to fill width
         * and height, and a second type check decides whether values are converted to pixels.
         */
        public static Property parse(JSONObject json, BaseWidget widget) {
            if (json == null) {
                return null;
            }
            Property property = new Property();
            property.setId(json.optLong(DecryptStringKt.decryptString(new byte[]{},208)));

            String s = json.optString(DecryptStringKt.decryptString(new byte[]{},205));
            // The same scheme as the node weight: the marker string gives -1, and unparsable or
            // missing text gives 0.
            if(TextUtils.equals(DecryptStringKt.decryptString(new byte[]{},78), s)){
                property.setScale(-1);
            }else{
                try{
                    float scale = Float.parseFloat(s);
                    property.setScale(scale);
                }catch (NumberFormatException e){
                    property.setScale(0);
                }
            }

            property.setSource(json.optString(DecryptStringKt.decryptString(new byte[]{},6)));

            property.setType(json.optString(DecryptStringKt.decryptString(new byte[]{},177)));

            // Key is read only for this one type and stays null for all others.
            if(TextUtils.equals(property.getType(), NativeStringDecoder.decodeString(new byte[]{},58)))
                property.setKey(json.optString(NativeStringDecoder.decodeString(new byte[]{},125)));

            View view = widget.getView();
            // With no view there is no context, so both pixel branches below are skipped. Sizes
            // then take the raw path and values are stored unconverted.
            Context context = view != null ? view.getContext() : null;
            if (TextUtils.equals(property.getType(), NativeStringDecoder.decodeString(new byte[]{},48))) {
                //计算颜色
                String mEndColor = json.optString(DecryptStringKt.decryptString(new byte[]{},145));
                // Only the end color is template-resolved; the start color is parsed as written.
                String resolvedEndColor = TemplateResolver.resolveTemplate(mEndColor, widget.getDataJson());
                int startColor = GradientParser.parseColorDefault(json.optString(DecryptStringKt.decryptString(new byte[]{},233)));
                int endColor = GradientParser.parseColorDefault(resolvedEndColor);
                //事实上，这里的width和height是int，强转
                property.setWidth(startColor);
                property.setHeight(endColor);
            } else if ((TextUtils.equals(property.getType(),
                    NativeStringDecoder.decodeString(new byte[]{},67))
                    || TextUtils.equals(property.getType(), DecryptStringKt.decryptString(new byte[]{},21)))
                    && context != null) {
                // 这两种类型的尺寸需转换为像素
                try {
                    // A missing size key makes optDouble return NaN, which is cast to float and
                    // then converted. If an exception occurs, a warning is logged and width and
                    // height keep their default of 0.
                    float width = DimensionParser.toPixels(context, (float) json.optDouble(DecryptStringKt.decryptString(new byte[]{},35)));
                    float height = DimensionParser.toPixels(context, (float) json.optDouble(DecryptStringKt.decryptString(new byte[]{0x37,0x49,0x33,0x6a,0x6d,0x2f,0x61,0x63,0x34,0x51,0x3d,0x3d,0x0a}
                            ,117)));
                    property.setWidth(width);
                    property.setHeight(height);
                } catch (Exception e) {
                    Logger2.logWarn(NativeStringDecoder.decodeString(new byte[]{},105)
                            , DecryptStringKt.decryptString(new byte[]{},120));
                }
            } else {
                // Raw numbers with no pixel conversion; a missing key leaves NaN from optDouble.
                property.setWidth((float) json.optDouble(NativeStringDecoder.decodeString(new byte[]{},162)));
                property.setHeight((float) json.optDouble(NativeStringDecoder.decodeString(new byte[]{},196)));
            }

            property.setText(json.optString(DecryptStringKt.decryptString(new byte[]{},113)));

            String startTime = json.optString(DecryptStringKt.decryptString(new byte[]{},110));
            String parseStartTime = TemplateResolver.resolveTemplate(startTime, widget.getDataJson());
            // Resolved like the node duration, so an unresolvable or non-numeric start time
            // becomes 0.
            property.setStartTime(NumberParser.parseLong(parseStartTime, 0));

            JSONArray source = json.optJSONArray(DecryptStringKt.decryptString(new byte[]{},129));
            if (source != null && source.length() > 0) {
                float[] values = new float[source.length()];
                // 这两种类型的数值需转换为像素
                if ((TextUtils.equals(property.getType(),
                        NativeStringDecoder.decodeString(new byte[]{},13))
                        || TextUtils.equals(property.getType(), DecryptStringKt.decryptString(new byte[]{},102)))
                        && context != null
                ) {
                    for (int i = 0; i < source.length(); i++) {
                        Object optString = source.optString(i);
                        values[i] = DimensionParser.toPixels(context, (float) toDouble(optString, widget.getDataJson()));
                    }
                } else {
                    // This is the same conversion without pixel scaling, used for other types or
                    // when there is no context.
                    for (int i = 0; i < source.length(); i++) {
                        Object optString = source.optString(i);
                        values[i] = (float) toDouble(optString, widget.getDataJson());
                    }
                }
                property.setValues(values);
            }
            return property;
        }

    }
}

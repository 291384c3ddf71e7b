/*
 * Estimates the width and height an element of a dynamic ad template will need, before it is laid
 * out, by dispatching on the element type in resolveDimension. Some types get fixed or zero sizes,
 * some get a square taken from a JSON size field, and text-bearing types have their display string
 * built from resources and then measured. Real measurement runs resolveSize → measureText →
 * measureTextDp → measureTextSize, which lays out a throwaway TextView and passes its pixel size
 * through DisplayUtils.pxToDp. AdExpressContext.isFeatureEnabled switches many branches, and the
 * static cachedValue can replace the text used for one element type.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import android.text.TextUtils;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementStyle;
import com.bytedance.sdk.component.adexpress.s.RenderContext;
import com.bytedance.sdk.component.adexpress.qv.DisplayUtils;
import com.bytedance.sdk.component.adexpress.qv.ValueMatcher;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;

import app.util.codec.DecryptStringKt;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 元素尺寸测量器
 */
public class SizeMeasurer {

    /**
     * Shared by all calls; when non-empty, hasCachedValue is true and resolveDimension hands this
     * value to applyFallbackSize in place of a value split out of the text.
     */
    private static String cachedValue;

    /**
     * Element types listed here take the fixed-size branch of resolveDimension, just as text with
     * the decoded prefix does; the set cannot be modified after construction.
     */
    private static final Set<String> ignoredTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{})));

    /**
     * 根据元素类型和文本内容计算尺寸。
     */
    public static ElementMeasurer.Size2 resolveDimension(String text, String elementType, String configJson, boolean hideOnOverflow, boolean clampToMax, int maxCount, ElementNode node, double widthOrLeft, int renderType, double extra, String headline, RenderContext renderContext) {
        // Template type, later checked by ValueMatcher.isEnabledFor and compared against decoded
        // constants to pick branches.
        String imgHeightVertical = renderContext.getTemplateType();
        // Offset subtracted from the rounded widthOrLeft when choosing between the two texts of
        // the offset branch below.
        int actionBtnId = renderContext.getOffset();

        // With the feature enabled and any renderType other than 4, these four element types take
        // no space and return 0×0 before any other check.
        if (AdExpressContext.isFeatureEnabled()
                && renderType != 4
                && (TextUtils.equals(elementType, DecryptStringKt.decodeString(new byte[]{}, 162))
                || TextUtils.equals(elementType, DecryptStringKt.decodeString(new byte[]{}, 152))
                || TextUtils.equals(elementType, DecryptStringKt.decodeString(new byte[]{}, 127))
                || TextUtils.equals(elementType, NativeStringDecoder.decodeString(new byte[]{}, 35)))) {
            return new ElementMeasurer.Size2(0, 0);
        }

        ElementMeasurer.Size2 size2 = new ElementMeasurer.Size2();
        // text must be non-null here, since startsWith is called on it; every path through this
        // branch returns without measuring text.
        if (text.startsWith(DecryptStringKt.decodeString(new byte[]{}, 243))
                || ignoredTypes.contains(elementType)) {
            try {
                // These two types are squares whose side is one number read from configJson;
                // malformed JSON lands in the catch and gives 10×10.
                if (DecryptStringKt.decodeString(new byte[]{}, 193).equals(elementType)
                        || AdExpressContext.isFeatureEnabled() && NativeStringDecoder.decodeString(new byte[]{}, 219).equals(elementType)) {
                    JSONObject jsonObject = new JSONObject(configJson);
                    size2.width = size2.height = (float) jsonObject.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 83));
                    return size2;
                }
            } catch (Exception e) {
                size2.width = 10;
                size2.height = 10;
                return size2;
            }

            // Any other element type reaching this branch gets the fixed 10×10.
            size2.width = 10;
            size2.height = 10;
            return size2;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 44).equals(elementType)) {
            // With the feature disabled, text containing the marker or a non-empty cachedValue
            // sends sizing to applyFallbackSize, which prefers cachedValue and otherwise splits a
            // value out of text.
            if (!AdExpressContext.isFeatureEnabled() && ((!TextUtils.isEmpty(text) && text.contains(DecryptStringKt.decodeString(new byte[]{}, 223))) || hasCachedValue())) {
                return applyFallbackSize(size2, text, configJson, hasCachedValue() ? cachedValue : "");
            }
            // Default size is 10 wide for one exact text and 20 wide for any other, always 10
            // high, unless the feature block below changes it.
            if (DecryptStringKt.decodeString(new byte[]{}, 206).equals(text)) {
                size2.width = 10;
            } else {
                size2.width = 20;
            }
            size2.height = 10;

            if (AdExpressContext.isFeatureEnabled()) {
                // Concatenating type and text lets one contains check find the marker in either
                // string.
                String okText = elementType + text;
                double fontSize = parseJsonDouble(configJson);
                if (okText.contains(NativeStringDecoder.decodeString(new byte[]{}, 92))) {
                    return resolveSize(ResourceUtils.getString(AdExpressContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 247)), configJson);
                }
                // Height becomes the font size from parseJsonDouble, which is 0.0 when the field
                // is missing or unparsable; the width keeps its 10 or 20.
                size2.height = (float) fontSize;
            }

            return size2;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 173).equals(elementType)) {
            // The resource string is prepended, so the prefix is measured together with the text
            // by the generic path further down.
            text = ResourceUtils.getString(AdExpressContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 131)) + text;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 188).equals(elementType)) {
            text = ResourceUtils.getString(AdExpressContext.getContext(), NativeStringDecoder.decodeString(new byte[]{}, 54)) + text;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 236).equals(elementType)) {
            // Non-numeric text leaves the price at 0, so text "abc" is shown as 0 in the template
            // rather than failing.
            int adPriceInt = 0;
            try {
                adPriceInt = Integer.parseInt(text);
            } catch (NumberFormatException e) {}
            // A negative price hides the element with 0×0, but only when the feature is enabled.
            if (AdExpressContext.isFeatureEnabled() && adPriceInt < 0) {
                return new ElementMeasurer.Size2(0, 0);
            }
            String priceTemplate = ResourceUtils.getString(AdExpressContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 42));
            text = String.format(priceTemplate, adPriceInt);
            // The formatted price is wrapped in two decoded strings and measured as one run of
            // text.
            return resolveSize(DecryptStringKt.decodeString(new byte[]{}, 206) + text + DecryptStringKt.decodeString(new byte[]{}, 58), configJson);
        }
        if (DecryptStringKt.decodeString(new byte[]{}, 8).equals(elementType)) {
            int adPriceInt2 = 0;
            try {
                // Parsing works as in the branch above: unparsable text becomes 0.
                adPriceInt2 = Integer.parseInt(text);
            } catch (NumberFormatException e) {}
            if (AdExpressContext.isFeatureEnabled() && adPriceInt2 < 0) {
                return new ElementMeasurer.Size2(0, 0);
            }
            String pattern = DecryptStringKt.decodeString(new byte[]{}, 176);
            // The number is first formatted by a DecimalFormat pattern; that result is then used
            // as the format string for String.format, which returns it unchanged when it holds no
            // specifier, because extra arguments are ignored.
            String priceTemplate2 = new DecimalFormat(pattern).format(adPriceInt2);
            text = String.format(priceTemplate2, adPriceInt2);
            return resolveSize(NativeStringDecoder.decodeString(new byte[]{}, 151) + text + DecryptStringKt.decodeString(new byte[]{}, 115), configJson);
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 85).equals(elementType)) {
            // With the feature enabled this element is a square whose side is the font size;
            // otherwise the size comes from measuring a resource string.
            if (AdExpressContext.isFeatureEnabled()) {
                ElementMeasurer.Size2 size3 = new ElementMeasurer.Size2();
                size3.height = size3.width = (float) parseJsonDouble(configJson);
                return size3;
            }
            return resolveSize(ResourceUtils.getString(AdExpressContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 28)), configJson);
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 39).equals(elementType)
                || TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 205), elementType)) {
            // When the render context enables the offset and the template type matches, the text
            // depends on how far the rounded widthOrLeft lies past the offset: widthOrLeft 12.4
            // and offset 3 give (int)12.9 − 3 = 9, which is below 10 and picks the first text.
            if (renderContext.isOffsetEnabled()
                    && ValueMatcher.isEnabledFor(imgHeightVertical)) {
                if ((int) (widthOrLeft + 0.5) - actionBtnId < 10) {
                    if (AdExpressContext.isFeatureEnabled()) {
                        text = DecryptStringKt.decodeString(new byte[]{}, 216);
                    } else {
                        text = String.format(ResourceUtils.getString(AdExpressContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 226)), NativeStringDecoder.decodeString(new byte[]{}, 70));
                    }
                    return resolveSize(text, configJson);
                } else if (AdExpressContext.isFeatureEnabled()) {
                    text = NativeStringDecoder.decodeString(new byte[]{}, 228);
                } else {
                    text = String.format(ResourceUtils.getString(AdExpressContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 192)), NativeStringDecoder.decodeString(new byte[]{}, 240));
                }
                return resolveSize(text, configJson);
            }
            // Without the offset rule the raw widthOrLeft is compared with 10 directly, with no
            // rounding or offset.
            if (widthOrLeft < 10.0d) {
                return resolveSize(NativeStringDecoder.decodeString(new byte[]{}, 109), configJson);
            }
            return resolveSize(NativeStringDecoder.decodeString(new byte[]{}, 49), configJson);
        }
        if (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 129), elementType)) {
            return resolveSize(NativeStringDecoder.decodeString(new byte[]{}, 46) + ResourceUtils.getString(AdExpressContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 185)), configJson);
        }
        if (TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 209), elementType)) {
            // A resource template is filled with a decoded argument, prefixed with another decoded
            // string and measured as one line.
            String textOne = String.format(ResourceUtils.getString(AdExpressContext.getContext(), NativeStringDecoder.decodeString(new byte[]{}, 20)), NativeStringDecoder.decodeString(new byte[]{}, 132));
            return resolveSize(DecryptStringKt.decodeString(new byte[]{}, 204) + String.valueOf(textOne), configJson);
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 142).equals(elementType)) {
            String noteText = ResourceUtils.getString(AdExpressContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 151));
            // The text is measured first, so that its height can serve as the base of the square
            // computed below.
            ElementMeasurer.Size2 sizeNote = resolveSize(NativeStringDecoder.decodeString(new byte[]{}, 8) + noteText, configJson);
            if (AdExpressContext.isFeatureEnabled()) {
                try {
                    JSONObject json = new JSONObject(configJson);
                    double ratio = json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 155));
                    // Height is scaled by a ratio from configJson divided by 1.2: a measured
                    // height of 20 with ratio 1.5 gives 20 × 1.5 / 1.2 = 25, and the width is then
                    // set to the same 25.
                    double hBase = sizeNote.height * ratio / 1.2;
                    sizeNote.height = (float) hBase;
                } catch (Throwable th) {
                }
                sizeNote.width = sizeNote.height;
            }

            return sizeNote;
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 208).equals(elementType)) {
            return resolveSize(ResourceUtils.getString(AdExpressContext.getContext(), NativeStringDecoder.decodeString(new byte[]{}, 52)), configJson);
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 22).equals(elementType)) {
            return resolveSize(DecryptStringKt.decodeString(new byte[]{}, 105), configJson);
        }
        if (DecryptStringKt.decodeString(new byte[]{}, 144).equals(elementType)) {
            // With the feature enabled, an extra value outside 0 to 5 inclusive hides the element
            // as 0×0.
            if (AdExpressContext.isFeatureEnabled() && (extra < 0.0 || extra > 5.0)) {
                return new ElementMeasurer.Size2(0, 0);
            }
            return resolveSize(DecryptStringKt.decodeString(new byte[]{}, 57), configJson);
        }
        if (TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 41), elementType)) {
            return resolveSize(DecryptStringKt.decodeString(new byte[]{}, 202), configJson);
        }
        if (NativeStringDecoder.decodeString(new byte[]{}, 255).equals(elementType)) {
            return resolveSize(NativeStringDecoder.decodeString(new byte[]{}, 225), configJson);
        }
        // Empty text for this type is replaced by the style's localized value for the device
        // language code; no localized values gives an empty string, and a null extra style leaves
        // text as it was, while node.getStyle() must not be null.
        if (NativeStringDecoder.decodeString(new byte[]{}, 169).equals(elementType) && AdExpressContext.isFeatureEnabled() && TextUtils.isEmpty(text)) {
            ElementStyle textStyle = node.getStyle().getExtraStyle();
            if (textStyle != null) {
                if (textStyle.getLocalizedValues() != null) {
                    text = node.getStyle().getExtraStyle().getLocalizedValues().optString(DisplayUtils.getLanguageCode(AdExpressContext.getContext()));
                } else {
                    text = "";
                }
            }
        }
        // Types listed here skip the JSON estimate and fall through to plain measurement at the
        // end; one of them is estimated only when the feature is enabled and the template type
        // matches.
        if (!DecryptStringKt.decodeString(new byte[]{}, 105).equals(elementType)
                && !NativeStringDecoder.decodeString(new byte[]{}, 165).equals(elementType)
                && !DecryptStringKt.decodeString(new byte[]{}, 223).equals(elementType)
                && !NativeStringDecoder.decodeString(new byte[]{}, 111).equals(elementType)
                && !NativeStringDecoder.decodeString(new byte[]{}, 222).equals(elementType)
                && !DecryptStringKt.decodeString(new byte[]{}, 194).equals(elementType)
                && !DecryptStringKt.decodeString(new byte[]{}, 176).equals(elementType)
                && !NativeStringDecoder.decodeString(new byte[]{}, 71).equals(elementType)
                && !NativeStringDecoder.decodeString(new byte[]{}, 107).equals(elementType)
                && (!DecryptStringKt.decodeString(new byte[]{}, 115).equals(elementType) || AdExpressContext.isFeatureEnabled() && DecryptStringKt.decodeString(new byte[]{}, 10).equals(imgHeightVertical))
                && !TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 155), elementType)
                && !TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 44), elementType)) {
            // 按字号、字间距与行高估算尺寸
            try {
                // Malformed configJson throws JSONException, which the catch below turns into an
                // unset size.
                JSONObject jsonObject2 = new JSONObject(configJson);
                int len = text.length();
                float fontSize2 = (float) jsonObject2.optDouble(DecryptStringKt.decodeString(new byte[]{}, 97));
                float pl = (float) jsonObject2.optDouble(DecryptStringKt.decodeString(new byte[]{}, 174));
                float margin = (float) jsonObject2.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 11));
                float imgHeight = (float) jsonObject2.optDouble(DecryptStringKt.decodeString(new byte[]{}, 48));
                // Estimated one-line width is len characters plus spacing between each pair: 4
                // characters at font 14 with spacing 2 give 4 × 16 − 2 = 62; empty text gives
                // −spacing.
                float mW = len * (fontSize2 + pl) - pl;

                // Debug log of the spacing, line factor, width limit and estimated width read
                // above.
                Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 194), NativeStringDecoder.decodeString(new byte[]{}, 215)
                        + pl + DecryptStringKt.decodeString(new byte[]{}, 79)
                        + margin + DecryptStringKt.decodeString(new byte[]{}, 157)
                        + imgHeight + NativeStringDecoder.decodeString(new byte[]{}, 241)
                        + mW);
                // This type is a square whose side is the font size, whatever the text.
                if (DecryptStringKt.decodeString(new byte[]{}, 52).equals(elementType)) {
                    size2.width = fontSize2;
                    size2.height = fontSize2;
                    return size2;
                } else if (NativeStringDecoder.decodeString(new byte[]{}, 183).equals(elementType)) {
                    // With the feature enabled, this type needs extra within 0 to 5 and renderType
                    // 4, or it is hidden as 0×0.
                    if (AdExpressContext.isFeatureEnabled() && (extra < 0.0 || extra > 5.0 || renderType != 4)) {
                        return new ElementMeasurer.Size2(0, 0);
                    }
                    ElementMeasurer.Size2 size4 = resolveSize(DecryptStringKt.decodeString(new byte[]{}, 175), configJson);
                    // Height comes from measuring a decoded string; width is fixed at five font
                    // sizes, so font 14 gives 70.
                    size4.width = fontSize2 * 5.0F;
                    return size4;
                } else if (DecryptStringKt.decodeString(new byte[]{}, 220).equals(elementType)) {
                    size2.width = fontSize2;
                    size2.height = fontSize2;
                    return size2;
                } else {
                    float ratio2;
                    float widthScale;
                    if (hideOnOverflow) {
                        // Line count is 1 plus the whole number of times the width limit fits into
                        // the estimated width, optionally capped at maxCount: width 62 and limit
                        // 30 give 3 lines, and with font 14 and factor 1 the height is 14 × 3 ×
                        // 1.2 = 50.4, or 33.6 when capped at maxCount 2.
                        int sy = 1 + ((int) (mW / imgHeight));
                        ratio2 = (float) (margin * fontSize2 * (clampToMax && sy >= maxCount ? maxCount : sy) * 1.2);
                        widthScale = imgHeight;
                    } else {
                        // Without hideOnOverflow the element is one line high, and its width is
                        // the estimate capped at the width limit.
                        ratio2 = (float) (margin * fontSize2 * 1.2);
                        widthScale = mW > imgHeight ? imgHeight : mW;
                    }

                    // For these types the TextView measurement replaces the estimate; newlines
                    // become spaces so the text is measured as one line before being multiplied by
                    // the same line count as above.
                    if (NativeStringDecoder.decodeString(new byte[]{}, 210).equals(elementType)
                            || AdExpressContext.isFeatureEnabled() && NativeStringDecoder.decodeString(new byte[]{}, 163).equals(imgHeightVertical)
                            && NativeStringDecoder.decodeString(new byte[]{}, 105).equals(elementType)) {
                        try {
                            ElementMeasurer.Size2 sizeNote2 = measureText(text.replace('\n', ' '), configJson, false);

                            if (hideOnOverflow) {
                                int sx = 1 + ((int) (mW / imgHeight));
                                sizeNote2.height *= (float) (!clampToMax || sx < maxCount ? sx : maxCount);
                            }
                            return sizeNote2;
                        } catch (Exception e) {
                            // 测量失败时使用估算尺寸
                        }
                    }

                    // Reached for other types, or when the real measurement threw, using the
                    // estimate computed above.
                    size2.width = widthScale;
                    size2.height = ratio2;
                    return size2;
                }
            } catch (JSONException e) {
                // The size is returned as constructed, since this branch sets none of its fields.
                Logger2.error(e);
                return size2;
            }
        }
        // Element types not handled by any branch above, and those excluded from the estimate, are
        // measured from their text directly.
        return resolveSize(text, configJson);
    }

    /**
     * 测量文本的实际像素尺寸。
     *
     * @return int[2]：[0]=宽, [1]=高
     */
    public static int[] measureTextSize(String text, float textSize, boolean isSingleLine) {
        // Lays the text out in a fresh TextView, so a context from AdExpressContext must be
        // available; any failure yields {0, 0}.
        try {
            TextView textView = new TextView(AdExpressContext.getContext());
            // TextView.setTextSize with a plain float takes the size in scaled pixels.
            textView.setTextSize(textSize);
            textView.setText(text);
            textView.setIncludeFontPadding(false);

            if (isSingleLine) {
                textView.setSingleLine();
            }

            // Both measure specs are −2; the measured pixel size then gets 2 added to each
            // dimension.
            textView.measure(-2, -2);

            int width = textView.getMeasuredWidth() + 2;
            int height = textView.getMeasuredHeight() + 2;
            return new int[]{width, height};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    /**
     * Reads a field as a string and parses it; invalid JSON, a missing field (optString gives "")
     * or a non-numeric value all fall back to 0.0.
     */
    public static double parseJsonDouble(String configJson) {
        double fontSize = 0.0;
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            fontSize = Double.parseDouble(jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 135)));
        } catch (Throwable th) {
        }
        return fontSize;
    }

    /**
     * True for any non-empty cachedValue; resolveDimension checks this before choosing the
     * fallback path.
     */
    public static boolean hasCachedValue() {
        return !TextUtils.isEmpty(cachedValue);
    }

    /**
     * Returns the second piece of text split by a decoded separator, or "" for empty text or when
     * no separator occurs, so "a", separator, "b" yields "b".
     */
    public static String splitValue(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String[] split = text.split(NativeStringDecoder.decodeString(new byte[]{}, 76));
        if (split == null || split.length < 2) {
            return "";
        }
        return split[1];
    }

    /**
     * Text with the marker gives 0×0; otherwise fallbackPrice is measured if non-empty, else the
     * value split from text, and an empty value also gives 0×0.
     */
    private static ElementMeasurer.Size2 applyFallbackSize(ElementMeasurer.Size2 size2, String text, String configJson, String fallbackPrice) {
        if (text.contains(NativeStringDecoder.decodeString(new byte[]{}, 138))) {
            size2.width = 0;
            size2.height = 0;
        } else {
            String valueToUse = TextUtils.isEmpty(fallbackPrice) ? splitValue(text) : fallbackPrice;
            if (!TextUtils.isEmpty(valueToUse)) {
                return resolveSize(valueToUse, configJson);
            }
            size2.width = 0;
            size2.height = 0;
        }
        return size2;
    }

    public static String getCachedValue() {
        return cachedValue;
    }

    /**
     * Measures with false as the last argument, which measureTextSize receives as isSingleLine, so
     * wrapping is allowed.
     */
    public static ElementMeasurer.Size2 resolveSize(String content, String configJson) {
        return measureText(content, configJson, false);
    }

    /**
     * Font size comes from parseJsonDouble, and a second field defaulting to 1.0 forces height 0
     * when it equals 0; any exception is logged and the size is returned as it stood at that
     * point.
     */
    public static ElementMeasurer.Size2 measureText(String content, String configJson, boolean removePadding) {
        ElementMeasurer.Size2 size2 = new ElementMeasurer.Size2();
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            double fontSize = parseJsonDouble(configJson);
            int[] textSize = measureTextDp(content, (float) fontSize, removePadding);
            size2.width = textSize[0];
            size2.height = textSize[1];
            boolean skipRender = jsonObject.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 108), 1.0d) == 0.0d;
            if (skipRender) {
                size2.height = 0;
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return size2;
    }

    /**
     * Converts both measured pixel dimensions through DisplayUtils.pxToDp with the shared context,
     * keeping the width-then-height order.
     */
    public static int[] measureTextDp(String content, float fontSize, boolean singleLine) {
        int[] textSize = measureTextSize(content, fontSize, singleLine);
        return new int[]{DisplayUtils.pxToDp(AdExpressContext.getContext(), textSize[0]), DisplayUtils.pxToDp(AdExpressContext.getContext(), textSize[1])};
    }
}

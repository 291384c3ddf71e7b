package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.measure.SizeMeasurer;
import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.adexpress.qv.DisplayUtils;

import app.util.codec.DecryptStringKt;

import java.util.List;

import org.json.JSONObject;

public class ElementInfo {
    public int type;
    public String content;
    public String link;
    public JSONObject extra;

    private DynamicTypeInfo typeInfo;
    private ElementStyle source;
    private String sourceId;

    public ElementInfo(DynamicTypeInfo elementInfo) {
        this.typeInfo = elementInfo;
        this.type = elementInfo.getTypeCode();
        this.content = elementInfo.getName();
        this.link = elementInfo.getTitle();
        this.extra = elementInfo.getMeta().getI18nJson();
        this.sourceId = elementInfo.getExtra();
        if (AdExpressContext.getDataSource() == 1) {
            source = elementInfo.getConfig();
        } else {
            source = elementInfo.getMeta();
        }
        if (AdExpressContext.isExtendedMode()) {
            source = elementInfo.getMeta();
        }
    }
    
    public boolean selectSource(int dataSource) {
        if (typeInfo== null) {
            return false;
        }
        if (dataSource == 1) {
            source = typeInfo.getConfig();
        } else {
            source = typeInfo.getMeta();
        }
        return source != null;
    }

    private boolean isUrlContent() {
        if (AdExpressContext.isExtendedMode()) {
            return false;
        }
        return !TextUtils.isEmpty(this.content) && this.content.contains(DecryptStringKt.decodeString(new byte[] {}, 76)) || SizeMeasurer.hasCachedValue();
    }

    private boolean isImageType() {
        if (AdExpressContext.isExtendedMode()) {
            if (typeInfo.getType().contains(DecryptStringKt.decodeString(new byte[] {},97))
                    || typeInfo.getType().contains(NativeStringDecoder.decodeString(new byte[] {},75))
                    || typeInfo.getType().contains(DecryptStringKt.decodeString(new byte[] {}, 192))) {
                return true;
            }
        }
        return DecryptStringKt.decodeString(new byte[] {}, 52).equals(this.typeInfo.getType())
                || DecryptStringKt.decodeString(new byte[] {}, 74).equals(this.typeInfo.getType())
                || NativeStringDecoder.decodeString(new byte[] {}, 4).equals(this.typeInfo.getType());
    }




    public int getRenderType() {
        String level = source.getSubtitle();
        if (NativeStringDecoder.decodeString(new byte[] {}, 152).equals(this.typeInfo.getType())
                || NativeStringDecoder.decodeString(new byte[] {}, 8).equals(this.typeInfo.getType())
                || TextUtils.equals(DecryptStringKt.decodeString(new byte[] {}, 229), this.typeInfo.getType())) {
            return 6;
        } else if (DecryptStringKt.decodeString(new byte[] {}, 218).equals(this.typeInfo.getType())
                || DecryptStringKt.decodeString(new byte[] {}, 195).equals(this.typeInfo.getType())) {
            return 0;
        } else if (this.type == 10 && TextUtils.equals(source.getMarkup(), NativeStringDecoder.decodeString(new byte[] {}, 225))) {
            return 5;
        } else if (isImageType() && isUrlContent()) {
            return 0;
        } else if (isImageType()) {
            return 7;
        } else if (DecryptStringKt.decodeString(new byte[] {}, 174).equals(this.typeInfo.getType())) {
            return 3;
        } else if (TextUtils.isEmpty(level) || level.equals(NativeStringDecoder.decodeString(new byte[] {}, 10))) {
            return 0;
        } else if (level.equals(DecryptStringKt.decodeString(new byte[] {}, 158))
                || (typeInfo.getTypeCode() == 7 && TextUtils.equals(level, DecryptStringKt.decodeString(new byte[] {}, 248)))) {
            if (AdExpressContext.isExtendedMode() && typeInfo.getMeta() != null && typeInfo.getMeta().isExtendedStyle()) {
                return 11;
            } else {
                return 4;
            }
        } else if (level.equals(NativeStringDecoder.decodeString(new byte[] {}, 61))) {
            return 1;
        } else if (level.equals(DecryptStringKt.decodeString(new byte[] {}, 155))) {
            return 2;
        } else {
            String markup = source.getMarkup();
            if (NativeStringDecoder.decodeString(new byte[] {}, 251).equals(markup)) {
                return 2;
            }
            return 0;
        }
    }

    public float getFontSize() {
        return source.getFontSize();
    }

    public int getMarginStart() {
        return source.getMarginStart();
    }

    public int getIndex() {
        return source.getIndex();
    }

    public int getTint() {
        return source.getTint();
    }

    public int getRadius() {
        return source.getRadius();
    }

    public double getScaleFactor() {
        return source.getScaleFactor();
    }

    public int getWidth() {
        return source.getWidth();
    }

    public int getFlags() {
        return source.getFlags();
    }

    public void setAlpha(float alpha) {
        source.setAlpha(alpha);
    }

    public String getFontFamily() {
        return source.getFontFamily();
    }

    public int getTopMargin() {
        return source.getTopMargin();
    }

    public boolean isInteractive() {
        return source.isInteractive();
    }

    public String getCaption() {
        return source.getCaption();
    }

    public int getOrientation() {
        return source.getOrientation();
    }

    public int getGravity() {
        return parseColor(source.getGravity());
    }

    public int getBorderWidth() {
        return (int) source.getBorderWidth();
    }

    public double getScore() {
        return source.getScore();
    }

    public boolean isVisible() {
        return source.isInteractive();
    }

    public int getEndMargin() {
        return source.getEndMargin();
    }

    public int getMode() {
        return source.getMode();
    }

    public int getSortOrder() {
        return source.getSortOrder();
    }

    public int getMinWidth() {
        return (int) source.getMinWidth();
    }

    public String getHint() {
        return source.getHint();
    }

    public boolean isChecked() {
        return source.isChecked();
    }

    public String getSubtitle() {
        return source.getSubtitle();
    }

    public String getTag() {
        return source.getTag();
    }

    public boolean isHidden() {
        return source.isHidden();
    }

    public List<String> getTags() {
        return source.getTags();
    }

    public double getNumericValue() {
        if (this.type == 11) {
            double parsed = -1;
            try {
                parsed = Double.parseDouble(this.content);
                if (!AdExpressContext.isExtendedMode()) {
                    parsed = (int) parsed;
                }
            } catch (NumberFormatException e) {
                // ignore
            }
            return parsed;
        } else {
            return -1;
        }
    }

    public int getRotation() {
        return source.getRotation();
    }

    public boolean isEnabled() {
        return source.isEnabled();
    }

    public int getCount() {
        return source.getCount();
    }

    public String getStyleName() {
        return source.getStyleName();
    }

    public String getText() {
        if (this.type == 2 || this.type == 13) {
            return this.content;
        }
        return "";
    }

    public boolean isExpanded() {
        return source.isExpanded();
    }

    public int getLevel() {
        return source.getLevel();
    }

    public int getLineCount() {
        return source.getLineCount();
    }

    public String getTemplate() {
        return source.getTemplate();
    }

    public float getAlpha() {
        return source.getAlpha();
    }

    public int getMaxLines() {
        return source.getMaxLines();
    }

    public String getMarkup() {
        return source.getMarkup();
    }

    public long getDuration() {
        return source.getDuration();
    }

    public double getWeight() {
        return source.getWeight();
    }

    public float getScale() {
        return source.getScale();
    }

    public int getStrokeColorIndex() {
        return source.getStrokeColorIndex();
    }

    public boolean isMuted() {
        return source.isMuted();
    }

    public double getAspectRatio() {
        return source.getAspectRatio();
    }

    public int getTextGravity() {
        int alignment = getAlignment();
        return alignment == 4 ? Gravity.CENTER : alignment == 3 ? Gravity.END : Gravity.START;
    }

    public String getDescription() {
        if (this.type == 1 || this.type == 29) {
            return this.content;
        }
        return "";
    }

    public String getLink(){
        if(this.type == 29){
            return this.link;
        }
        return "";
    }

    public int getElementType() {
        return (int) source.getElementType();
    }

    public boolean isDismissible() {
        return source.isDismissible();
    }

    public int getAlignment() {
        String align = source.getAlignment();
        if (DecryptStringKt.decodeString(new byte[] {}, 181).equals(align)) {
            return 17;
        }
        if (NativeStringDecoder.decodeString(new byte[] {}, 107).equals(align)) {
            return 4;
        }
        if (NativeStringDecoder.decodeString(new byte[] {}, 29).equals(align)) {
            return 3;
        }
        return 2;
    }

    public int getBottomMargin() {
        return source.getBottomMargin();
    }

    public int getGravityY() {
        return parseColor(source.getGravityY());
    }

    public String getIconUrl() {
        return source.getIconUrl();
    }

    public int getGravityX() {
        return parseColor(source.getGravityX());
    }

    public int getPriority() {
        return source.getPriority();
    }

    public String getPlaceholder() {
        return source.getPlaceholder();
    }

    public int getMaxWidth() {
        return source.getMaxWidth();
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public boolean isOpaque() {
        return source.isOpaque();
    }

    public String getBackgroundUrl() {
        return source.getBackgroundUrl();
    }

    public String getTemplateName() {
        return source.getTemplateName();
    }

    public boolean isLoaded() {
        return source.isLoaded();
    }

    public int getPixelHeight() {
        return (int) source.getPixelHeight();
    }

    public int getSpacing() {
        return source.getSpacing();
    }

    public String getTitle() {
        return source.getTitle();
    }

    public String getDisplayText() {
        if (this.type == 0) {
            String text = this.content;
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            text = this.extra.optString(DisplayUtils.getLanguageCode(AdExpressContext.getContext()));
            return text;
        }
        return "";
    }

    public static float[] parseBounds(String rectStr) {
        int startIndex = rectStr.indexOf(NativeStringDecoder.decodeString(new byte[] {}, 210)) + 1;
        int endIndex = rectStr.indexOf(DecryptStringKt.decodeString(new byte[] {}, 222));
        String[] subStrList = rectStr.substring(startIndex, endIndex).split(DecryptStringKt.decodeString(new byte[] {}, 217));
        if (subStrList == null || subStrList.length != 4) {
            return new float[4];
        }
        float[] transforms = new float[4];
        transforms[0] = Float.parseFloat(subStrList[0]);
        transforms[1] = Float.parseFloat(subStrList[1]);
        transforms[2] = Float.parseFloat(subStrList[2]);
        transforms[3] = Float.parseFloat(subStrList[3]);

        return transforms;
    }

    public static int parseColor(String colorCode) {
        if (TextUtils.isEmpty(colorCode)) {
            return Color.BLACK;
        } else if (colorCode.equals(DecryptStringKt.decodeString(new byte[] {}, 72))) {
            return Color.TRANSPARENT;
        }
        if (colorCode.charAt(0) == '#' && colorCode.length() == '\u0007') {
            return Color.parseColor(colorCode);
        } else if (colorCode.charAt(0) == '#' && colorCode.length() == '\t') {
            return Color.parseColor(colorCode);
        } else if (colorCode.startsWith(DecryptStringKt.decodeString(new byte[] {}, 12))) {
            int startIndex = colorCode.indexOf(NativeStringDecoder.decodeString(new byte[] {}, 207)) + 1;
            int endIndex = colorCode.indexOf(DecryptStringKt.decodeString(new byte[] {}, 60));
            String[] rgba = colorCode.substring(startIndex, endIndex).split(NativeStringDecoder.decodeString(new byte[] {}, 186));
            if (rgba == null || rgba.length != 4) {
                return Color.BLACK;
            }
            try {
                int red = (int) Float.parseFloat(rgba[0]);
                int green = (int) Float.parseFloat(rgba[1]);
                int blue = (int) Float.parseFloat(rgba[2]);
                int alpha = (int) (Float.parseFloat(rgba[3]) * 255 + 0.5F);
                return (alpha << 24) | (red << 16) | (green << 8) | blue;
            } catch (NumberFormatException e) {
                return Color.TRANSPARENT;
            }
        }
        return Color.BLACK;
    }
}

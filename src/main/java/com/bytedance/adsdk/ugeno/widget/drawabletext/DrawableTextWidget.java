/*
 * Text widget that shows one compound image beside its text and recolors the image and the text
 * when the enabled state changes. setAttribute only records values. refresh loads the image from a
 * local resource or through the registry's image loader, and applyDrawable places it according to
 * drawablePosition. The state callbacks reapply the stored text color and the image tint, either
 * as a gradient or as a single color.
 */
package com.bytedance.adsdk.ugeno.widget.drawabletext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.TemplateRegistry2;
import com.bytedance.adsdk.ugeno.ImageLoader;
import com.bytedance.adsdk.ugeno.widget.text.UGTextView;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.adsdk.ugeno.util.DimensionParser;
import com.bytedance.adsdk.ugeno.util.GradientParser;
import com.bytedance.adsdk.ugeno.util.ResourceIds;

import app.util.codec.DecryptStringKt;

public class DrawableTextWidget extends TextWidget {
    private GradientParser.GradientInfo imageDrawableSpec;
    private String imageSource;
    /**
     * Side for the image. applyDrawable treats any value other than its three recognised names as
     * the left slot.
     */
    private String drawablePosition = DecryptStringKt.decodeString(new byte[]{}, 44);
    private String drawableKind;
    private int textColorValue;
    private boolean hasTextColor;
    private String tintColorValue;
    private boolean hasDrawable;
    private int textColorAlt;

    public DrawableTextWidget(Context context) {
        super(context);
    }

    /**
     * Existing compound drawables are cleared first so an old image does not stay when the new one
     * fails or is still loading. An empty source leaves the view untouched.
     */
    private void loadImageFromSource() {
        if (TextUtils.isEmpty(imageSource)) {
            return;
        }
        ((UGTextView) view).setCompoundDrawables(null, null, null, null);
        if (imageSource.startsWith(DecryptStringKt.decodeString(new byte[]{}, 107))) {
            try {
                // Local resource branch: the marker text is removed to get a resource name, which
                // is resolved to an id and then to a drawable. Any failure is swallowed and leaves
                // no image.
                String resourceName = imageSource.replace(NativeStringDecoder.decodeString(new byte[]{}, 207), "");
                applyDrawable(DimensionParser.getDrawable(context, ResourceIds.getStringId(context, resourceName)));
            } catch (Throwable ignored) {
            }
        } else {
            // Remote branch: loading is asynchronous, so applyDrawable runs later and uses
            // whatever drawablePosition holds at that time.
            TemplateRegistry2.getInstance().getImageLoader().loadImage(tag, this.imageSource, new ImageLoader.Callback() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    // Views must be changed on the UI thread, so the drawable is built and applied
                    // in a runnable handed to runOnUiThread rather than directly in the callback.
                    DimensionParser.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            applyDrawable(bitmapDrawable);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        loadImageFromSource();
        ((UGTextView) view).setGravity(Gravity.CENTER);
    }

    @Override
    public void onStateEnabled() {
        super.onStateEnabled();
        // hasTextColor is only set by setAttribute, so the text color is left to the base class
        // unless one of the two text color attributes was given.
        if (hasTextColor) {
            ((UGTextView) view).setTextColor(textColorAlt);
        }
        if (hasDrawable) {
            if (hasColorList) {
                applyGradient(imageDrawableSpec);
            } else {
                applyColor(textColorValue);
            }
        }

    }

    @Override
    public void onStateDisabled() {
        super.onStateDisabled();
        if (hasTextColor) {
            ((UGTextView) view).setTextColor(disabledTextColor);
        }
        if (hasDrawable) {
            if (hasColorList) {
                applyGradient(disabledImageDrawableSpec);
            } else {
                applyColor(disabledTextColorValue);
            }
        }
    }

    @Override
    public void setAttribute(String attribute, String value) {
        super.setAttribute(attribute, value);
        if (attribute.equals(DecryptStringKt.decodeString(new byte[]{}, 38))) {
            imageSource = value;
        } else if (attribute.equals(DecryptStringKt.decodeString(new byte[]{}, 107))) {
            drawableKind = value;
        } else if (attribute.equals(DecryptStringKt.decodeString(new byte[]{}, 4))) {
            tintColorValue = value;
        } else if (attribute.equals(DecryptStringKt.decodeString(new byte[]{}, 52))) {
            drawablePosition = value;
        } else if (attribute.equals(DecryptStringKt.decodeString(new byte[]{}, 160))) {
            // A gradient value goes to parseGradient and sets hasColorList to true. Any other
            // value goes to parseColorDefault and clears hasColorList. Either way hasDrawable
            // becomes true, so state changes reapply the tint.
            if (GradientParser.isGradientValue(value)) {
                hasColorList = true;
                imageDrawableSpec = GradientParser.parseGradient(value);
            } else {
                textColorValue = GradientParser.parseColorDefault(value);
                hasColorList = false;
            }
            hasDrawable = true;
        } else if (attribute.equals(NativeStringDecoder.decodeString(new byte[]{}, 75))
                || attribute.equals(NativeStringDecoder.decodeString(new byte[]{}, 211))) {
            textColorAlt = GradientParser.parseColorDefault(value);
            hasTextColor = true;
        }
    }

    private void applyDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom, so the three
        // matched names select the right, top and bottom slots in that order.
        if (drawablePosition.equals(DecryptStringKt.decodeString(new byte[]{}, 220))) {
            ((UGTextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (drawablePosition.equals(DecryptStringKt.decodeString(new byte[]{}, 161))) {
            ((UGTextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if (drawablePosition.equals(DecryptStringKt.decodeString(new byte[]{}, 130))) {
            ((UGTextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        } else {
            ((UGTextView) view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}

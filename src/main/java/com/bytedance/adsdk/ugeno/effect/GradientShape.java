/*
 * Wipes the widget in with a soft edge. Each frame clears the part not yet revealed and paints a
 * transparent-to-white linear gradient over the revealed part. Progress comes from
 * container.getRubIn2(). onSizeChanged builds the gradient from the mode and the size, and draw
 * only repositions it with a translate matrix. Any Throwable raised while drawing is caught and
 * logged, so a failed frame does not abort the draw pass.
 */
package com.bytedance.adsdk.ugeno.effect;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import com.bytedance.adsdk.ugeno.anim.TransitionType;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GradientShape extends BaseEffect {
    private Paint paint;
    private float width;
    private float height;
    private View view;
    private String mode;
    private Paint shaderPaint;
    private LinearGradient gradient;
    private Matrix matrix;
    private PorterDuffXfermode clearMode;

    public GradientShape(BaseWidget container, JSONObject json) {
        super(container, json);
        paint = new Paint();
        paint.setAntiAlias(true);
        view = this.container.getView();
        // A hardware layer confines CLEAR to this view's own buffer.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        shaderPaint = new Paint();
        matrix = new Matrix();
    }

    @Override
    public List<PropertyValuesHolder> createValuesHolders() {
        List<PropertyValuesHolder> holders = new ArrayList<>();
        // Two holders, both running from 0 to 1: one for the effect's own property and one for the
        // alpha transition's prefix.
        holders.add(PropertyValuesHolder.ofFloat(DecryptStringKt.decodeString(new byte[]{}, 183), 0f, 1f));
        holders.add(PropertyValuesHolder.ofFloat(TransitionType.ALPHA.getPrefix(), 0f, 1f));

        return holders;
    }

    @Override
    public void parseAttributes() {
        // mode falls back to a default when the JSON omits it.
        mode = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 95), DecryptStringKt.decodeString(new byte[]{}, 224));
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // At zero progress nothing is cleared or overlaid.
            if (container.getRubIn2() > 0) {
                int currOffsetW = (int) (width * container.getRubIn2());
                int currOffsetH = (int) (height * container.getRubIn2());
                paint.setXfermode(clearMode);
                if (mode.equals(DecryptStringKt.decodeString(new byte[]{}, 243))) {
                    // Keeps columns 0 to currOffsetW and clears the rest.
                    canvas.drawRect(currOffsetW, 0, width, height, paint);
                    // Translating the shader by the current edge makes the gradient ramp travel
                    // with the wipe instead of staying fixed.
                    matrix.setTranslate(currOffsetW, height);
                    gradient.setLocalMatrix(matrix);
                    shaderPaint.setShader(gradient);
                    // Above 0.9, the overlay fades out; for example, at 0.95 the alpha is
                    // (int)(255 - 242.25) = 12, and at 1 it is 0.
                    if (container.getRubIn2() <= 1 && container.getRubIn2() > 0.9f) {
                        shaderPaint.setAlpha((int) (255 - 255 * container.getRubIn2()));
                    }
                    // The gradient covers only the revealed strip.
                    canvas.drawRect(0, 0, currOffsetW, height, shaderPaint);
                } else if (mode.equals(DecryptStringKt.decodeString(new byte[]{}, 142))) {
                    // Keeps the rightmost currOffsetW columns visible.
                    canvas.drawRect(0, 0, width - currOffsetW, height, paint);
                    matrix.setTranslate(width - currOffsetW, 0);
                    gradient.setLocalMatrix(matrix);
                    shaderPaint.setShader(gradient);
                    if (container.getRubIn2() <= 1 && container.getRubIn2() > 0.9f) {
                        shaderPaint.setAlpha((int) (255 - 255 * container.getRubIn2()));
                    }
                    canvas.drawRect(width, height, width - currOffsetW, 0, shaderPaint);
                } else if (mode.equals(NativeStringDecoder.decodeString(new byte[]{}, 6))) {
                    // Keeps the rows from the top to currOffsetH visible, the mirror of the
                    // bottom-up branch.
                    canvas.drawRect(0, currOffsetH, width, height, paint);
                    matrix.setTranslate(0, currOffsetH);
                    gradient.setLocalMatrix(matrix);
                    shaderPaint.setShader(gradient);
                    if (container.getRubIn2() <= 1 && container.getRubIn2() > 0.9f) {
                        shaderPaint.setAlpha((int) (255 - 255 * container.getRubIn2()));
                    }
                    canvas.drawRect(0, 0, width, currOffsetH, shaderPaint);
                } else if (mode.equals(DecryptStringKt.decodeString(new byte[]{}, 88))) {
                    // Keeps the bottom currOffsetH rows visible.
                    canvas.drawRect(0, 0, width, height - currOffsetH, paint);
                    matrix.setTranslate(0, height - currOffsetH);
                    gradient.setLocalMatrix(matrix);
                    shaderPaint.setShader(gradient);
                    if (container.getRubIn2() <= 1 && container.getRubIn2() > 0.9f) {
                        shaderPaint.setAlpha((int) (255 - 255 * container.getRubIn2()));
                    }
                    canvas.drawRect(width, height, 0, height - currOffsetH, shaderPaint);
                }
            }
        } catch (Throwable e) {
            Logger2.logMessage(NativeStringDecoder.decodeString(new byte[]{}, 128), e.getMessage());
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Unlike ClipDrawer, the size is replaced on every change, and the gradient is rebuilt for
        // it.
        width = w;
        height = h;
        if (mode.equals(NativeStringDecoder.decodeString(new byte[]{}, 153))) {
            // The ramp runs from transparent at (-width, 0) to white at (0, height). CLAMP holds
            // the end colors outside that segment, and the draw-time translation then shifts the
            // ramp to the wipe edge.
            gradient = new LinearGradient(-width, 0, 0, height, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);
        } else if (mode.equals(NativeStringDecoder.decodeString(new byte[]{}, 90))) {
            // A horizontal ramp that is transparent at x = width and white at x = 0.
            gradient = new LinearGradient(width, 0, 0, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);
        } else if (mode.equals(NativeStringDecoder.decodeString(new byte[]{}, 184))) {
            // A vertical ramp from transparent at y = -height to white at y = 0.
            gradient = new LinearGradient(0, -height, 0, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);
        } else if (mode.equals(NativeStringDecoder.decodeString(new byte[]{}, 117))) {
            gradient = new LinearGradient(0, height, 0, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP);
        }
    }
}

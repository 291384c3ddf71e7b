/*
 * Wipes part of the widget's own drawing away with a CLEAR transfer mode, so the widget appears to
 * be revealed progressively. The amount comes from container.getStretch2() times the first
 * non-zero size seen in onSizeChanged, and clipMode selects which edge the visible area grows
 * from. createValuesHolders animates the effect's own property from the parsed offset to 1.
 */
package com.bytedance.adsdk.ugeno.effect;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClipDrawer extends BaseEffect {
    /**
     * Start value of the animated progress, read in parseAttributes; 0 when absent.
     */
    private float offset;
    private String clipMode;
    private Paint paint;
    private float width;
    private float height;
    private PorterDuffXfermode clearMode;
    private Path circlePath;
    private Path rightPath;
    private Path leftPath;
    /**
     * Cleared on the first positive size, so later resizes do not change the clip reference size.
     */
    private boolean widthUnset = true;
    private boolean heightUnset = true;

    public ClipDrawer(BaseWidget container, JSONObject json) {
        super(container, json);
        paint = new Paint();
        paint.setAntiAlias(true);

        // A hardware layer gives the view its own off-screen buffer, so CLEAR erases only this
        // view's pixels and not what lies beneath it.
        this.container.getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        circlePath = new Path();
        leftPath = new Path();
        rightPath = new Path();
    }

    @Override
    public List<PropertyValuesHolder> createValuesHolders() {
        // For example, an offset of 0.3 makes the animation run from 0.3 to 1, so the reveal
        // starts partly open.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(getName(), offset, 1f);
        List<PropertyValuesHolder> holders = new ArrayList<>();
        holders.add(holder);
        return holders;
    }

    @Override
    public void parseAttributes() {
        offset = (float) json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 130), 0F);
        clipMode = json.optString(DecryptStringKt.decodeString(new byte[]{}, 48), DecryptStringKt.decodeString(new byte[]{}, 68));
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is erased until progress is positive, so at zero the view draws untouched.
        if (container.getStretch2() > 0) {
            // Sizes scale by progress and are truncated to int; for example, a width of 200 at
            // 0.25 gives 50.
            int currOffsetW = (int) (width * container.getStretch2());
            int currOffsetH = (int) (height * container.getStretch2());

            paint.setXfermode(clearMode);
            if (clipMode.equals(DecryptStringKt.decodeString(new byte[]{}, 107))) {
                // Erases rows from currOffsetH down to the bottom, so the visible band grows
                // downward; for example, a height of 100 at 0.4 erases 40 to 100.
                canvas.drawRect(0, currOffsetH, width, height, paint);
            } else if (clipMode.equals(DecryptStringKt.decodeString(new byte[]{}, 200))) {
                circlePath.reset();
                leftPath.reset();
                rightPath.reset();
                // The hole's radius uses the width-based offset, so it grows with horizontal size.
                circlePath.addCircle(width / 2, height / 2, currOffsetW, Path.Direction.CW);//中间内圆。
                leftPath.addRect(width / 2, 0, width, height, Path.Direction.CW);//右半矩形。

                // Path.op needs API 19. Below that, the full half rectangles are erased with no
                // circular hole.
                if (Build.VERSION.SDK_INT >= 19) {
                    leftPath.op(circlePath, Path.Op.DIFFERENCE);//机制（差法）
                }

                rightPath.addRect(0, 0, width / 2, height, Path.Direction.CW);//左半矩形
                if (Build.VERSION.SDK_INT >= 19) {
                    rightPath.op(circlePath, Path.Op.DIFFERENCE);//机制（差法）
                }

                canvas.drawPath(leftPath, paint);
                canvas.drawPath(rightPath, paint);
            } else if (clipMode.equals(NativeStringDecoder.decodeString(new byte[]{}, 141))) {
                // Erases everything above the bottom currOffsetH rows, so the visible band grows
                // upward.
                canvas.drawRect(0, 0, width, height - currOffsetH, paint);
            } else if (clipMode.equals(NativeStringDecoder.decodeString(new byte[]{}, 66))) {
                // Keeps only the rightmost currOffsetW columns visible.
                canvas.drawRect(0, 0, width - currOffsetW, height, paint);
            } else if (clipMode.equals(NativeStringDecoder.decodeString(new byte[]{}, 62))) {
                // Keeps the leftmost currOffsetW columns visible.
                canvas.drawRect(currOffsetW, 0, width, height, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Each dimension is latched once, from its first positive value.
        if (w > 0 && widthUnset) {
            width = w;
            widthUnset = false;
        }
        if (h > 0 && heightUnset) {
            height = h;
            heightUnset = false;
        }
    }
}

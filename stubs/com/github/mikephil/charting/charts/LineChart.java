// Stand-in for the chart library's line chart, called by the program under shrunk member names that no served
// chart library has: it draws the first data set's values as a line between the left axis's minimum and maximum.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1.I1IiiIli_2;
import illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1.II1lII1lL1lLL;
import illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1.IL1liIIlilI1_2;

public class LineChart extends View {
    /** A part of the chart that can be switched off (legend, description, axes). */
    public static class Part {
        public boolean enabled = true;

        public void IIi1LLl11il(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private final illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2 axisLeft =
            new illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2();
    private final illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2 axisRight =
            new illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2();
    private final illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2 xAxis =
            new illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2();
    private final Part legend = new Part();
    private final Part description = new Part();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private II1lII1lL1lLL data;
    private String noDataText = "";
    private int noDataTextColor = Color.GRAY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2 getAxisLeft() { return axisLeft; }

    public illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2 getAxisRight() { return axisRight; }

    public illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2 getXAxis() { return xAxis; }

    public Part getLegend() { return legend; }

    public Part getDescription() { return description; }

    public II1lII1lL1lLL getData() { return data; }

    public void setData(II1lII1lL1lLL data) {
        this.data = data;
        invalidate();
    }

    /**
     * These four setters (drag, borders, scale and touch) ignore their argument in this stub,
     * unlike MPAndroidChart, where they switch dragging, the border line, pinch scaling and touch
     * handling.
     */
    public void setDragEnabled(boolean enabled) {}

    public void setDrawBorders(boolean enabled) {}

    public void setScaleEnabled(boolean enabled) {}

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setTouchEnabled(boolean enabled) {}

    /** The data changed: draw again. */
    public void IIILIL111lI() {
        invalidate();
    }

    /** Moves the view to the entry at x, y (the whole set is shown, so it draws again). */
    public void Ili1L11LI(float x, float y,
            illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2.ii1ILL1ILI axis, long duration) {
        invalidate();
    }

    /** Clears the data. */
    public void IIiiiL1lii() {
        data = null;
        invalidate();
    }

    /** The points of the first data set, as the line is drawn in a width by height area. */
    private Path linePath(int width, int height) {
        Path path = new Path();
        IL1liIIlilI1_2 set = data == null ? null : data.ii1LiLlILilI1(0);
        if (set == null || set.iiI1liLIiL1() == 0) {
            return path;
        }
        List<I1IiiIli_2> entries = set.entries;
        float range = Math.max(axisLeft.IIli1LiiIl1II - axisLeft.ii1lliilLi, 1e-6f);
        float step = entries.size() > 1 ? width / (float) (entries.size() - 1) : 0f;
        for (int i = 0; i < entries.size(); i++) {
            float y = height - (entries.get(i).y - axisLeft.ii1lliilLi) / range * height;
            if (i == 0) path.moveTo(0f, y); else path.lineTo(i * step, y);
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IL1liIIlilI1_2 set = data == null ? null : data.ii1LiLlILilI1(0);
        if (set == null || set.iiI1liLIiL1() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(32f);
            canvas.drawText(noDataText, 0f, getHeight() / 2f, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(set.lineWidth);
        canvas.drawPath(linePath(getWidth(), getHeight()), paint);
    }
}

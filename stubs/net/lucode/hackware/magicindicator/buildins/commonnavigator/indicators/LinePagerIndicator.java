// Stand-in for the MagicIndicator library: a rounded line under the selected title (inset by the
// offsets), following the pager as it scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> positions = new ArrayList<>();
    /**
     * Starts at 0, so no line shows until setLineHeight is called; the library's default is 3dp.
     */
    private float lineHeight;
    private float roundRadius;
    private float xOffset;
    private float yOffset;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getLineHeight() { return lineHeight; }

    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }

    public float getRoundRadius() { return roundRadius; }

    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }

    public float getXOffset() { return xOffset; }

    public void setXOffset(float xOffset) { this.xOffset = xOffset; }

    public float getYOffset() { return yOffset; }

    public void setYOffset(float yOffset) { this.yOffset = yOffset; }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        // The library instead blends from one title's colour to the next as the pager scrolls.
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0f);
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        this.positions = positions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (position < 0 || position >= positions.size()) return;
        Rect current = positions.get(position);
        Rect next = position + 1 < positions.size() ? positions.get(position + 1) : current;
        float left = current.left + (next.left - current.left) * positionOffset + xOffset;
        float right = current.right + (next.right - current.right) * positionOffset - xOffset;
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}

/*
 * Draws a countdown as a filled circle, an arc that grows clockwise from the top, and wrapped text
 * centred over both. The constructor's attributes feed initPaints, which builds the paints and the
 * StaticLayout that onMeasure and onDraw share. start() runs a CountDownTimer whose callbacks set
 * sweepAngle and call invalidate. It tells the listener onStart first and onFinish once the arc is
 * full.
 */
package com.belderex.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dlsj.phonehelper.R;

import app.util.codec.DecryptStringKt;

public class CircleCountdownView extends View {

  public static final String TAG = CircleCountdownView.class.getSimpleName();

  // 填充的颜色
  public int  fillColor;
  // 圆弧的颜色
  public int  arcColor;
  // 文本的内容
  public String text;
  // 文本的颜色
  public int  textColor;
  // 文本的大小
  public float textSize;

  // 圆弧的画笔
  public Paint       arcPaint;
  // 填充的画笔
  public Paint       fillPaint;
  // 文本的布局
  public StaticLayout textLayout;
  // 圆弧的宽度
  public float       strokeWidth;

  /**
   * Arc length in degrees, from 0 to 360, written by the timer callbacks and read by onDraw.
   */
  public float                 sweepAngle = 0;
  public CircleCountdownView.CountdownListener listener;
  public CountDownTimer timer;
  /**
   * In milliseconds; it is read when the timer is built and on every tick, so set it before
   * start().
   */
  public long           duration = 4000;

  public CircleCountdownView(Context context) {
    this(context, null);
  }

  public CircleCountdownView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // 获取自定义属性
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        new int[] {R.attr.wtc, R.attr.xgu, R.attr.rnu, R.attr.pbc, R.attr.ugx, R.attr.nd1});
    // Getter indices are positions in the array above: 0 fill, 1 arc, 2 stroke, 3 text, 4 text
    // colour, 5 text size.
    fillColor = typedArray.getColor(0, 0x50555555);
    strokeWidth = typedArray.getDimension(2, 15);
    arcColor = typedArray.getColor(1, 0xFF6ADBFE);
    text = typedArray.getString(3);
    // Keeps text non-null for the substring and StaticLayout calls in initPaints.
    if (text == null) {
      text = DecryptStringKt.decodeString(new byte[] {}, 168);
    }
    textSize = typedArray.getDimension(5, 50);
    textColor = typedArray.getColor(4, 0xFFFFFFFF);
    typedArray.recycle();

    // 初始化画笔
    initPaints();
  }

  /**
   * Builds all paints from the current fields, so later field changes need another call. The
   * layout wraps at the measured width of the first half of the text, rounded up: a five-character
   * text measures its first three characters.
   */
  public final void initPaints() {
    // 填充的画笔
    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setDither(true);
    fillPaint.setColor(fillColor);
    fillPaint.setStyle(Paint.Style.FILL);
    // 文本的画笔
    TextPaint textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setDither(true);
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    textPaint.setTextAlign(Paint.Align.CENTER);
    // 绘制圆弧的画笔
    arcPaint = new Paint();
    arcPaint.setAntiAlias(true);
    arcPaint.setDither(true);
    arcPaint.setColor(arcColor);
    arcPaint.setStrokeWidth(strokeWidth);
    arcPaint.setStyle(Paint.Style.STROKE);

    // 计算文本需要占用的宽度
    int width =
        (int) textPaint.measureText(text.substring(0, text.length() % 2 == 0 ? text.length() / 2
            : (text.length() + 1) / 2));

    // 构建文本的Layout
    textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f,
        0.0f, false);
  }

  @Override public void onDraw(Canvas canvas) {
    int measuredWidth = getMeasuredWidth();
    int measuredHeight = getMeasuredHeight();
    // Holds the shorter side, so halving it gives a circle that fits the view.
    int radius = Math.min(measuredWidth, measuredHeight);

    // 绘制圆形
    canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, radius / 2, fillPaint);

    // 为了保证绘制的图像是居中的，需要这样处理
    RectF rectF;
    // The arc's box is a square of that side, centred on the long axis and inset by half the
    // stroke so the stroke stays inside the circle. For 200x100 with stroke 15 it spans 57.5,7.5
    // to 142.5,92.5.
    if (measuredWidth > measuredHeight) {
      rectF = new RectF(measuredWidth / 2 - radius / 2 + strokeWidth / 2, 0 + strokeWidth / 2,
          measuredWidth / 2 + radius / 2 - strokeWidth / 2, measuredHeight - strokeWidth / 2);
    } else {
      rectF = new RectF(strokeWidth / 2, measuredHeight / 2 - radius / 2 + strokeWidth / 2,
          measuredWidth - strokeWidth / 2, measuredHeight / 2 - strokeWidth / 2 + radius / 2);
    }

    // 绘制圆弧
    canvas.drawArc(rectF, -90, sweepAngle, false, arcPaint);

    // 绘制文本
    int x = measuredWidth / 2;
    // x is the centre, not a left edge, because the text paint centres each line on its draw
    // position.
    int y = measuredHeight / 2 - textLayout.getHeight() / 2;
    canvas.translate(x, y);
    textLayout.draw(canvas);
  }

  /**
   * EXACTLY takes the given size; any other mode sizes the view to the text layout.
   */
  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width;
    int height;

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);

    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    if (widthMode == MeasureSpec.EXACTLY) {
      width = widthSize;
    } else {
      width = textLayout.getWidth();
    }

    if (heightMode == MeasureSpec.EXACTLY) {
      height = heightSize;
    } else {
      height = textLayout.getHeight();
    }

    setMeasuredDimension(width, height);
  }

  public void setCountDownTimerListener(
      CircleCountdownView.CountdownListener listener) {
    this.listener = listener;
  }

  public void start() {

    Log.d(TAG, DecryptStringKt.decodeString(new byte[] {}, 145) + sweepAngle);
    if (listener != null) {
      listener.onStart();
    }

    // Lets start() restart from zero without two timers writing sweepAngle.
    if (timer != null) {
      timer.cancel();
    }

    sweepAngle = 0;

    timer = new CountDownTimer(duration, 50) {

      @Override public void onTick(long millisUntilFinished) {
        // The float cast avoids integer division: a 4000 duration with 3000 left gives
        // 1000/4000*360 = 90 degrees.
        sweepAngle = (float) (duration - millisUntilFinished) / duration * 360;

        Log.d(TAG, DecryptStringKt.decodeString(new byte[] {}, 212) + sweepAngle);
        invalidate();
      }

      @Override public void onFinish() {
        // The last tick can stop short of 360, so the full arc is forced here.
        sweepAngle = 360;
        invalidate();
        Log.d(TAG, DecryptStringKt.decodeString(new byte[] {}, 116) + sweepAngle);

        if (listener != null) {
          listener.onFinish();
        }
      }
    };
    timer.start();
  }

  public interface CountdownListener {

    void onFinish();

    void onStart();
  }
}

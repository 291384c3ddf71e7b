/*
 * Draws the image as a rounded rectangle that covers the whole view. On each draw the drawable
 * becomes a bitmap, and a clamped BitmapShader scales it to cover the view. A round rect of the
 * view's size is painted with that shader, so the corners clip the image. The corner radius comes
 * from a styled attribute or from setRadius.
 */
package com.belderex.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dlsj.phonehelper.R;

public class RoundedImageView extends AppCompatImageView {
	//圆角的大小
	private int radius = 10;
	//渲染图像，使用图像为绘制图形着色
	private BitmapShader shader;

	//控制绘制的범위
	private Matrix matrix = new Matrix();
	private Paint paint=new Paint();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setAntiAlias(true);
		if(Build.VERSION.SDK_INT<18){
			this.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		}
		// The default here is 0, so the field's initial 10 is replaced in every constructor path.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.rie});
		radius = typedArray.getDimensionPixelOffset(0,0);
	}

	/**
	 * 准备BitmapShader
	 * 获取Drawable
	 * 将Drawable转化为Bitmap
	 * 使用Bitmap创建BitmapShader
	 */
	@Override
	public void onDraw(Canvas canvas) {
		//获取Drawable
		Drawable drawable = getDrawable();
		if (drawable==null) {
			return;
		}
		// A negative radius is clamped to zero and stored.
		if (radius<0) {
			radius=0;
		}

		Bitmap bitmap = drawableToBitmap(drawable);
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		//以上已经准备好了
		//把图片填充满控件
		float scale=1;
		// The larger ratio makes the bitmap cover both sides. A 100x50 bitmap in a 200x200 view
		// gives max(2, 4) = 4, so it is drawn at 400x200 from the top-left corner and its right
		// part is cut off.
		if (bitmap.getWidth()!=getWidth()||bitmap.getHeight()!=getHeight()) {
			float scaleX =getWidth()*1f/bitmap.getWidth();
			float scaleY=getHeight()*1f/bitmap.getHeight();
			scale=Math.max(scaleX, scaleY);
		}
		matrix.setScale(scale, scale);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);


		RectF rect = new RectF(0,0,getWidth(),getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
	}
	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
	 * ARGB_8888 bitmap at its intrinsic size, or at the view's size when that is zero or negative.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return (((BitmapDrawable) drawable).getBitmap());
		}
		int width=drawable.getIntrinsicWidth()<=0?getWidth():drawable.getIntrinsicWidth();
		int height=drawable.getIntrinsicHeight()<=0?getHeight():drawable.getIntrinsicHeight();
		Bitmap bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
	/**
	 * There is no invalidate here; the new radius shows on the next draw.
	 */
	public void setRadius(int radius){
		this.radius=radius;
	}
}

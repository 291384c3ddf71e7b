/*
 * Draws a TextView's text with each wrapped line stretched to the view's measured width by adding
 * the same extra gap after every character. onMeasure sizes the view from a StaticLayout built at
 * the padded width. onDraw then walks the line breaks of TextView's own layout, sending most lines
 * to drawJustified, numbered first lines to drawIndentedLine, and lines ending in a newline plus
 * the final line to drawSpacedText, which reuses the gap drawJustified returned. All drawing state
 * lives in fields that onDraw clears with resetState at the start of each pass.
 */
package com.velmetro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

/**
 * Keeps TextView behaviour except measuring and drawing; the four constructors only pass their
 * arguments to TextView and read no attributes of their own.
 */
public class JustifiedTextView extends TextView {

	public JustifiedTextView(Context context) {
		super(context);
	}

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public JustifiedTextView(Context context,
		@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Y coordinate of the baseline of the line being drawn; onDraw starts it at the text size and
	 * adds lineHeight after each line.
	 */
	private int baselineY;

	/**
	 * Set from drawJustified's return value and reused by drawSpacedText, so an unjustified line
	 * keeps roughly the gap of the line drawn before it.
	 */
	private float extraSpacing = 0f;

	private int lineCount;

	/**
	 * Character offsets into the text of the line being drawn and, once the loop reaches the final
	 * pair, of the last line.
	 */
	private int firstLineEnd;
	private int lastLineStart;
	private int lastLineEnd;

	/**
	 * Natural width of the current line with no extra gaps, from StaticLayout.getDesiredWidth;
	 * drawJustified spreads whatever view width is left beyond it.
	 */
	private float lineWidth;

	private String firstLineText;
	private String lastLineText;

	private int lineHeight;

	/**
	 * Loop index over layout lines in onDraw; drawIndentedLine also reads it to decide whether to
	 * justify.
	 */
	private int currentLine = 0;
	private int nextLine = 0;

	/**
	 * text and layout are filled in onMeasure, but onDraw declares locals of the same names from
	 * getText() and getLayout(), so it does not read these fields.
	 */
	private CharSequence text;
	/**
	 * Copied from getMeasuredWidth() at the start of onDraw, so it includes padding; both spacing
	 * methods measure against it.
	 */
	private int measuredWidth;
	private StaticLayout layout;

	private int firstLineStart;

	/**
	 * Example: "1. Go" matches, while "12. Go" does not because its second character is '2'.
	 */
	private boolean isNumberedItem(String line) {
		if (line == null) return false;
		// Check if the line starts with a digit followed by a dot, e.g., "1."
		return !line.isEmpty() && line.length() > 2 && Character.isDigit(line.charAt(0)) && line.charAt(1) == '.';
	}

	/**
	 * Null or empty lines also return false, so callers draw them unjustified.
	 */
	private boolean doesNotEndWithNewline(String line) {
		return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
	}

	private void drawSpacedText(Canvas canvas, String line, float xStart) {
		// Negative spacing carried over from drawJustified is clamped to zero, then computeSpacing
		// may shrink it once by a third.
		extraSpacing = extraSpacing < 0 ? 0 : extraSpacing;
		extraSpacing = computeSpacing(line, xStart, extraSpacing);
		// Draw the line character by character with the current extra spacing
		for (int i = 0; i < line.length(); i++) {
			String c = String.valueOf(line.charAt(i));
			// Each character is measured alone, so x advances by that single-character width plus
			// the shared gap.
			float cw = StaticLayout.getDesiredWidth(c, getPaint());
			canvas.drawText(c, xStart, baselineY, getPaint());
			xStart += cw + extraSpacing;
		}
	}

	/**
	 * Runs at the start of every onDraw so offsets and spacing from the previous frame do not
	 * carry over; lineCount and measuredWidth are left alone because onDraw sets them again.
	 */
	private void resetState() {
		baselineY = 0;
		extraSpacing = 0f;
		firstLineStart = 0;
		firstLineEnd = 0;
		lastLineStart = 0;
		lastLineEnd = 0;
		lineWidth = 0;
		firstLineText = "";
		lastLineText = "";
		lineHeight = 0;
		currentLine = 0;
		nextLine = 0;
	}

	// Reduces the spacing by a third if the line would not fit into the view width
	private float computeSpacing(String line, float start, float currentSpacing) {
		if (line != null && !TextUtils.isEmpty(line)) {
			String lastChar = line.substring(line.length() - 1);
			float lastCharLength = StaticLayout.getDesiredWidth(lastChar, getPaint());
			float totalWidth = start;
			for (int i = 0; i < line.length(); i++) {
				String c = String.valueOf(line.charAt(i));
				float cw = StaticLayout.getDesiredWidth(c, getPaint());
				totalWidth += cw + currentSpacing;
			}
			// Example: start 0, ten characters of 25 px and spacing 3 sum to 280, plus 25 for the
			// last character gives 305; with measuredWidth 300 the spacing drops to 2. Only one
			// reduction is made per call.
			if(totalWidth  + lastCharLength >= measuredWidth){
				currentSpacing -= currentSpacing / 3.0f;
			}
		}
		return currentSpacing;
	}

	/**
	 * Draws the line and returns the gap used, which callers store in extraSpacing. xStart is the
	 * line's natural width, not an x position; start is where drawing begins.
	 */
	private float drawJustified(Canvas canvas, String line, float xStart, int baselineY, float start) {
		float currentX = start;
		// When the line begins with two ASCII spaces, a decoded string is drawn first and the
		// first three characters are removed from line before the gap is computed.
		if (hasIdeographicIndent(line)) {
			TextPaint textPaint = getPaint();
			canvas.drawText(DecryptStringKt.decodeString(new byte[]{}, 47), currentX, baselineY, textPaint);
			currentX += StaticLayout.getDesiredWidth(DecryptStringKt.decodeString(new byte[]{}, 233), getPaint());
			line = line.substring(3);  // Skip the indentation
		}

		int index = line.length() - 1;
		int startIndex = 0;
		// The two full-width spaces are drawn without extra gap and skipped by the loop, but index
		// still counts every character of line.
		if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
			// Ideographic indentation (two full-width spaces)
			String indent = line.substring(0, 2);
			float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
			canvas.drawText(indent, currentX, baselineY, getPaint());
			currentX += indentWidth;
			startIndex = 2;  // Start drawing text after the indentation
		}

		// The leftover width is shared among length-minus-one gaps. Example: measuredWidth 300,
		// natural width 280 and an 11-character line give index 10 and a gap of 2 px, which is
		// also added after the last character.
		float spacing = (measuredWidth - xStart) / index;

		// Draw the rest of the text with justified spacing
		for (int i = startIndex; i < line.length(); i++) {
			String c = String.valueOf(line.charAt(i));
			float cw = StaticLayout.getDesiredWidth(c, getPaint());
			canvas.drawText(c, currentX, baselineY, getPaint());
			currentX += cw + spacing;
		}
		return spacing;
	}

	/**
	 * True for lines longer than three characters that start with two ASCII spaces; the third
	 * character is not checked, although drawJustified drops it as well.
	 */
	private boolean hasIdeographicIndent(String line) {
		return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
	}

	//draw the first two characters unspaced, then the rest of the item
	private void drawIndentedLine(Canvas canvas, String text, float baselineY){
		// Texts shorter than two characters draw nothing.
		if (text == null || text.isEmpty() || text.length() < 2){
			return;
		}
		// The two leading characters, such as "1." of a numbered item, go at x 0; the rest starts
		// at the sum of their single-character widths.
		String ideographic = text.substring(0,2);
		text = text.substring(2);
		float i0w = 0;
		canvas.drawText(ideographic,
			i0w,
			baselineY,
			getPaint());
		i0w += StaticLayout.getDesiredWidth(ideographic.substring(0, 1), getPaint()) + StaticLayout.getDesiredWidth(ideographic.substring(1, 2), getPaint());
		//justify only if the line does not end with \n
		if (doesNotEndWithNewline(text) && currentLine != lineCount - 1) {// this is NOT last line
			extraSpacing = drawJustified(canvas, text, lineWidth, this.baselineY, i0w );
		} else {
			// Don't justify the last line and lines ending with newline
			drawSpacedText(canvas, text, i0w );
		}
	}

	@Override public void onDraw(Canvas canvas) {
		// Fields are cleared first because the loop below writes them; baselineY then starts one
		// text size below the top. No padding is added to any x or y.
		resetState();
		TextPaint textPaint = getPaint();
		textPaint.setColor(getCurrentTextColor());
		textPaint.drawableState = getDrawableState();
		measuredWidth = getMeasuredWidth();
		CharSequence text = getText();
		String str = text.toString();
		baselineY += getTextSize();
		LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 155),
			NativeStringDecoder.decodeString(new byte[]{}, 71)
				+ (str != null ? "" + str.length() : NativeStringDecoder.decodeString(new byte[]{}, 124)));
		String line;
		Layout layout = getLayout();
		// Without TextView's layout there are no line breaks to follow, so nothing is drawn.
		if (layout == null)
			return;
		//compute line height
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Example: ascent -28 and descent 7 give 35; with multiplier 1.2 and add 0 each line
		// advances 42 px.
		this.lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
		this.lineHeight = (int) (this.lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
		this.lineCount = layout.getLineCount();
		String lcs = DecryptStringKt.decodeString(new byte[]{}, 28) + lineCount;
		LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 181), lcs);
		// A single line is drawn as one string at x 0 with no extra gaps.
		if (lineCount == 1) {
			// only one line in text
			canvas.drawText(str,
				0,
				baselineY,
				getPaint());
		}
		else if (lineCount > 1) {
			boolean firstIsNumberedItem = lineCount == 2;//numbered item handling applies to the first line only if total line is 2
			while (currentLine < lineCount) {
				nextLine = currentLine + 1;
				if (nextLine == lineCount - 1/* next line is the last line */) {
					LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 212),
						DecryptStringKt.decodeString(new byte[]{}, 64));
					firstLineStart = layout.getLineStart(currentLine);
					firstLineEnd = layout.getLineEnd(currentLine);
					lastLineStart = layout.getLineStart(nextLine);
					lastLineEnd = layout.getLineEnd(nextLine);
					LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 64),
						NativeStringDecoder.decodeString(new byte[]{}, 210) + firstLineStart
							+ NativeStringDecoder.decodeString(new byte[]{}, 81) + firstLineEnd);
					LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 78),
						DecryptStringKt.decodeString(new byte[]{}, 231) + lastLineStart
							+ NativeStringDecoder.decodeString(new byte[]{}, 57) + lastLineEnd
							+ NativeStringDecoder.decodeString(new byte[]{}, 15) + (lastLineEnd - lastLineStart));
					//the last line is either very short or a full line of text
					if (lastLineEnd - lastLineStart < 3) {
						LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 67),
							DecryptStringKt.decodeString(new byte[]{}, 118));
						//the last character of the first line is moved to the short last line
						lineWidth = StaticLayout.getDesiredWidth(str, firstLineStart, firstLineEnd - 1, getPaint());
						// Example: offsets 0–20 and 20–22 give a first line of characters 0–18 and
						// a last line of 19–21; lineWidth was measured without the moved
						// character.
						firstLineText = str.substring(firstLineStart, firstLineEnd - 1);
						lastLineText = str.substring(lastLineStart - 1, lastLineEnd);
						line = DecryptStringKt.decodeString(new byte[]{}, 128) + lastLineText + DecryptStringKt.decodeString(new byte[]{}, 253)
							+ firstLineText + DecryptStringKt.decodeString(new byte[]{}, 38)
							+ lineWidth;
						lcs = DecryptStringKt.decodeString(new byte[]{}, 205);
					}
					else {
						LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 142),
							DecryptStringKt.decodeString(new byte[]{}, 49));
						//last line contains full line of text, so we handle them as usual
						lineWidth = StaticLayout.getDesiredWidth(str, firstLineStart, firstLineEnd, getPaint());
						// Here both lines keep their layout offsets unchanged.
						firstLineText = str.substring(firstLineStart, firstLineEnd);
						lastLineText = str.substring(lastLineStart, lastLineEnd);
						line = NativeStringDecoder.decodeString(new byte[]{}, 111) + lastLineText + DecryptStringKt.decodeString(new byte[]{}, 102)
							+ firstLineText + DecryptStringKt.decodeString(new byte[]{}, 42)
							+ lineWidth;
						lcs = NativeStringDecoder.decodeString(new byte[]{}, 222);
					}
					LogUtil.logWithStackTrace(lcs, line);
					// Only reached as true when the whole text has two lines.
					if (firstIsNumberedItem && isNumberedItem(firstLineText)) {
						LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 35),
							DecryptStringKt.decodeString(new byte[]{}, 136));
						line = NativeStringDecoder.decodeString(new byte[]{}, 162) + firstLineText + DecryptStringKt.decodeString(new byte[]{}, 251)
							+ lineWidth + DecryptStringKt.decodeString(new byte[]{}, 201) + baselineY;
						LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 52), line);
						drawIndentedLine(canvas, firstLineText, baselineY);
					}
					else {
						//draw first line justified
						extraSpacing = drawJustified(canvas, firstLineText, lineWidth, baselineY, 0);
					}
					//move to the last line and draw it without justification
					baselineY += lineHeight;
					// The last line is never justified; it reuses extraSpacing from the line
					// above, clamped and possibly reduced inside drawSpacedText.
					drawSpacedText(canvas, lastLineText, 0);
					break;
				}
				else {
					firstLineStart = layout.getLineStart(currentLine);
					firstLineEnd = layout.getLineEnd(currentLine);
					lineWidth = StaticLayout.getDesiredWidth(str, firstLineStart, firstLineEnd, getPaint());
					line = DecryptStringKt.decodeString(new byte[]{}, 181) + (firstLineEnd - firstLineStart) + DecryptStringKt.decodeString(new byte[]{}, 47) + firstLineStart + NativeStringDecoder.decodeString(new byte[]{}, 111) + firstLineEnd;
					LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 66), line);
					firstLineText = str.substring(firstLineStart, firstLineEnd);
					if (currentLine == 0 && isNumberedItem(firstLineText)) {
						//first line is a numbered item
						LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 187),
							DecryptStringKt.decodeString(new byte[]{}, 133));
						line = NativeStringDecoder.decodeString(new byte[]{}, 167) + firstLineText + DecryptStringKt.decodeString(new byte[]{}, 33) + lineWidth + DecryptStringKt.decodeString(new byte[]{}, 102) + baselineY;
						LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 151), line);
						drawIndentedLine(canvas, firstLineText, baselineY);
					}
					else {
						//justify only if the line does not end with \n
						if (doesNotEndWithNewline(firstLineText) && currentLine != lineCount - 1) {// this is NOT last line
							extraSpacing = drawJustified(canvas, firstLineText, lineWidth, baselineY, 0);
						}
						else {
							// Don't justify the last line and lines ending with newline
							drawSpacedText(canvas, firstLineText, 0);
						}
					}
				}
				// Lines advance by the computed lineHeight, not by the layout's own line
				// positions.
				baselineY += lineHeight;
				currentLine++;
			}
		}
	}

	/**
	 * Only delegates to TextView.
	 */
	@Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Example: a 400 px width spec with 16 px padding on each side lays text out at 368 px; height
	 * becomes the layout height plus top and bottom padding.
	 */
	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		text = getText();
		int width = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int height;
		// Empty text or no usable width falls back to the suggested minimum size.
		if (text == null || text.length() == 0 || width <= 0) {
			width = getSuggestedMinimumWidth();
			height = getSuggestedMinimumHeight();
			width = resolveSizeAndState(width, widthMeasureSpec, 0);
			height = resolveSizeAndState(height, heightMeasureSpec, 0);
		}
		else {
			try {
				// includepad is true, so the layout height includes font padding above the first
				// and below the last line.
				StaticLayout tempLayout =
					new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
						getLineSpacingExtra(), true);
				layout = tempLayout;
			}
			catch (Exception e) {
				String sc = DecryptStringKt.decodeString(new byte[]{}, 73) + e.getMessage();
				LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 36), sc);
				// Returning here skips setMeasuredDimension, leaving the size super.onMeasure
				// already set.
				return;
			}
			width += getPaddingLeft() + getPaddingRight();
			height = layout.getHeight() + getPaddingTop() + getPaddingBottom();
			width = resolveSizeAndState(width, widthMeasureSpec, 0);
			height = resolveSizeAndState(height, heightMeasureSpec, 0);
		}
		setMeasuredDimension(width, height);
	}
}

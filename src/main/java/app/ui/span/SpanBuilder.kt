/*
 * Builds a SpannableString by setting its text once and then adding size, colour, style or click
 * spans over the first place each given string appears. Each styling call returns the builder for
 * chaining. build hands back the same SpannableString, so spans added after build still change it.
 */
package app.ui.span

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

class SpanBuilder {
    /**
     * Starts empty, so styling before setInitialText finds no matches: no non-empty string occurs
     * in empty text.
     */
    var text = SpannableString("")

    /**
     * The size is in dp, because AbsoluteSizeSpan is made with its dip flag set.
     */
    fun AbsoluteSize(size: Int, vararg ss: String): SpanBuilder {
        apply({ start, end ->
            text.setSpan(
                AbsoluteSizeSpan(size, true),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }, *ss)
        return this
    }

    fun ForegroundColor(color: Int, vararg ss: String): SpanBuilder {
        apply({ start, end ->
            text.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }, *ss)
        return this
    }

    /**
     * Only replaces empty text: a second call after the text is set is ignored, while a call with
     * "" leaves the text empty, so a later call still takes effect.
     */
    fun setInitialText(s: String): SpanBuilder {
        if (text.isEmpty()) {
            text = SpannableString(s)
        }
        return this
    }

    // Calls function with the range of the first occurrence of each non-empty string in text
    fun apply(function: (start: Int, end: Int) -> Unit, vararg ss: String) {
        ss.forEach { s ->
            if (s.isEmpty()) return@forEach
            text.apply {
                // Only the first occurrence counts: in "a-b-a", styling "a" covers 0 to 1 and
                // leaves the last "a" plain.
                val start = text.indexOf(s)
                if (start >= 0) function(start, start + s.length)
            }
        }
    }

    /**
     * Takes any Typeface style constant, so it sets italic as readily as bold.
     */
    fun bold(style: Int, vararg ss: String): SpanBuilder {
        apply({ start, end ->
            text.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }, *ss)
        return this
    }

    /**
     * Sets the same span object for every string, and setting a span that is already attached
     * moves it, so when two strings are found only the last keeps the click.
     */
    fun clickable(span: ClickableSpan, vararg ss: String): SpanBuilder {
        apply({ start, end ->
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }, *ss)
        return this
    }

    /**
     * Returns the live object, not a copy.
     */
    fun build(): SpannableString {
        return text
    }
}

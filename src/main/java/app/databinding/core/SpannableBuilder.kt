/*
 * Builds a SpannableString through chained calls: set the text once, then attach style, size,
 * colour or click spans to the first occurrence of given substrings. build hands back the same
 * instance the builder keeps editing.
 */
package app.databinding.core

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

class SpannableBuilder {
    private var spannable = SpannableString("")

    fun setText(text: String): SpannableBuilder {
        // Takes effect only while the held text is empty, so once non-empty text is set, later
        // calls are ignored.
        if (spannable.isEmpty()) { spannable = SpannableString(text) }
        return this
    }

    // Calls back with the range of the first occurrence of each non-empty target
    private fun forEachMatch(callback: (Int, Int) -> Unit, vararg targets: String) {
        for (target in targets) {
            if (target.isEmpty()) continue
            // Only the first occurrence is styled: for text "a b a" and target "a" the span covers
            // 0 to 1 only. A target that isn't found is skipped without error.
            val start = spannable.indexOf(target)
            if (start >= 0) callback(start, start + target.length)
        }
    }

    fun applyStyle(style: Int, vararg targets: String): SpannableBuilder {
        forEachMatch({ s: Int, e: Int -> spannable.setSpan(StyleSpan(style), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }, *targets)
        return this
    }

    fun setAbsoluteSize(size: Int, vararg targets: String): SpannableBuilder {
        // Passing true makes size a value in dip rather than pixels.
        forEachMatch({ s: Int, e: Int -> spannable.setSpan(AbsoluteSizeSpan(size, true), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }, *targets)
        return this
    }

    fun setClickSpan(clickSpan: ClickableSpan, vararg text: String): SpannableBuilder {
        forEachMatch({ s: Int, e: Int -> spannable.setSpan(clickSpan, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }, *text)
        return this
    }

    fun build(): SpannableString {
        return spannable
    }

    fun setForegroundColor(color: Int, vararg targets: String): SpannableBuilder {
        forEachMatch({ s: Int, e: Int -> spannable.setSpan(ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }, *targets)
        return this
    }
}

/*
 * Builds the three styled texts of an agreement dialog and publishes each through its own
 * LiveData. The header joins a decoded prefix with the helper's cache key and colours the key.
 * Each paragraph comes from a string resource and gets two tappable phrases, each of which sends a
 * bridge message and then shares or copies app info. The span helpers mark only the first match of
 * a phrase and skip phrases that are absent.
 */
package app.feature.welcome

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.feature.cache.common.AppHelper
import app.feature.cache.common.MessageBridge
import app.databinding.base.BaseDialogViewModel
import app.binding.base.holder.AppHolder
import app.files.ThemeColors
import app.memory.SharePayloadBuilder
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

class AgreementViewModel : BaseDialogViewModel() {

    /**
     * Holds the header with the cache key styled as a link, set by loadHeaderText.
     */
    val headerText = MutableLiveData<CharSequence>()

    val firstParagraph = MutableLiveData<CharSequence>()

    val secondParagraph = MutableLiveData<CharSequence>()

    override fun onCreated() {}

    /**
     * Marks only the first match. For target "abc" in "xxabc", indexOf gives 2 and the span covers
     * 2 to 5. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
     */
    private fun applyColoredSpan(
        spannable: SpannableStringBuilder,
        targetContent: String,
        action: () -> Unit
    ) {
        val startIndex = spannable.indexOf(targetContent)
        if (startIndex == -1) return
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The colour is parsed on every redraw, and Color.parseColor throws
                    // IllegalArgumentException for a string it cannot read.
                    ds.color = Color.parseColor(NativeStringDecoder.decodeString(byteArrayOf(), 14))
                    ds.isUnderlineText = true
                }
            },
            startIndex,
            startIndex + targetContent.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Same matching as applyColoredSpan, but it uses the theme colour and clears the tap
     * highlight.
     */
    private fun applyHighlightFreeSpan(
        spannable: SpannableStringBuilder,
        targetContent: String,
        action: () -> Unit
    ) {
        val startIndex = spannable.indexOf(targetContent)
        if (startIndex == -1) return
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Only a TextView gets its highlight cleared, which stops the tapped phrase
                    // flashing in the highlight colour.
                    if (widget is TextView) widget.highlightColor = Color.TRANSPARENT
                    action()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ThemeColors.getThemeColor(AppHolder.application)
                    ds.isUnderlineText = true
                }
            },
            startIndex,
            startIndex + targetContent.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun loadHeaderText() {
        val helper = AppHelper.instance
        // The span is found by indexOf, so if the prefix also contains the key text, the prefix's
        // copy is the one styled.
        val content = NativeStringDecoder.decodeString(byteArrayOf(), 26) + helper.getCacheKey()
        val spannable = SpannableStringBuilder(content)
        applyColoredSpan(spannable, helper.getCacheKey().toString()) {
        }
        headerText.value = spannable
    }

    /**
     * Works on a copy of the text, and a phrase that is missing leaves the copy unchanged. Each
     * tap sends its bridge message before the share or copy call.
     */
    fun buildLinkedText(text: CharSequence): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)

        applyHighlightFreeSpan(spannable, decodeString(byteArrayOf(), 76)) {
            MessageBridge.instance.sendMessage(NativeStringDecoder.decodeString(byteArrayOf(), 150))
            SharePayloadBuilder.shareAppInfo()
        }

        applyHighlightFreeSpan(spannable, decodeString(byteArrayOf(), 236)) {
            MessageBridge.instance.sendMessage(decodeString(byteArrayOf(), 77))
            SharePayloadBuilder.copyAppInfo()
        }

        return spannable
    }

    fun loadFirstParagraph() {
        // getText keeps the resource's own styling spans, which the builder carries over.
        val text = AppHolder.application.getText(R.string.w9t)
        val spannable = buildLinkedText(text)
        firstParagraph.value = spannable
    }

    fun loadSecondParagraph() {
        val text = AppHolder.application.getText(R.string.r_5)
        val spannable = buildLinkedText(text)
        secondParagraph.value = spannable
    }

    /**
     * Each load sets LiveData.value, which must be called on the main thread.
     */
    fun loadAll() {
        loadHeaderText()
        loadFirstParagraph()
        loadSecondParagraph()
    }

}

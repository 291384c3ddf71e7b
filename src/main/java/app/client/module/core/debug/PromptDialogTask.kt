/*
 * Opens DebugInfoFragment once run is called eight times within three seconds of a window's first
 * call, as long as the activity is not destroyed. The fragment opens directly when the cache
 * marker is enabled or a flag is already stored in MMKV. Otherwise a password dialog is shown, and
 * a token that DailyTokenChecker accepts stores the flag, so later unlocks skip the dialog. The
 * run count and window start are fields kept between calls.
 */
package app.client.module.core.debug

import android.text.InputFilter
import android.text.InputType
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mmkv.MMKV

import app.feature.cache.common.CacheMarkerManager
import app.util.text.codec.internal.StringCodec

import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.atomic.AtomicLong

class PromptDialogTask(private val activity: FragmentActivity) : Runnable {
    private val key = StringCodec.decodeString(byteArrayOf(), 157)
    private val storage = MMKV.defaultMMKV()
    private val maxRuns = 8
    private var runCount = 0
    private var dialogShown = false
    private var dialog: AlertDialog? = null
    private var firstRunTime = AtomicLong(0L)

    private fun showDialog() {
        // The dialog is built on first use and reused afterwards, and it is shown again only when
        // it is not already visible, so repeated triggers do not stack dialogs.
        if (dialog == null) {
            dialog = buildDialog()
            dialog?.show()
        } else if (!dialog!!.isShowing) {
            dialog?.show()
        }
    }

    private fun showDebugInfo() {
        val fragmentManager = activity.supportFragmentManager
        val fragment = DebugInfoFragment()
        fragment
            .showForResult(fragmentManager, StringCodec.decodeString(byteArrayOf(), 223))
            .subscribeBy { }
    }

    private fun buildDialog(): AlertDialog {
        val editText = EditText(activity)
        editText.hint = NativeStringDecoder.decodeString(byteArrayOf(), 10)
        editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        editText.filters = arrayOf(InputFilter.LengthFilter(20))

        return AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog)
            .setTitle(NativeStringDecoder.decodeString(byteArrayOf(), 255))
            .setView(editText)
            .setPositiveButton(StringCodec.decodeString(byteArrayOf(), 168)) { dialogInterface, _ ->
                val inputText = editText.text.toString()
                dialogInterface.dismiss()
                // The field is cleared before the check, so the reused dialog opens empty next
                // time whether or not the token was accepted.
                editText.setText("")
                if (DailyTokenChecker.isTokenValid(inputText)) {
                    storeFlag()
                    showDebugInfo()
                }
            }
            .create()
    }

    private fun isFlagStored(): Boolean {
        return storage.decodeBool(key, false)
    }

    private fun storeFlag() {
        storage.encode(key, true)
    }

    override fun run() {
        // The window start is set only while it is still zero, which happens on the first call.
        firstRunTime.compareAndSet(0L, System.currentTimeMillis())
        // A call after the 3-second window has passed starts a new window and count
        if (System.currentTimeMillis() - firstRunTime.get() > 3000) {
            firstRunTime.set(System.currentTimeMillis())
            runCount = 0
        }

        // Only reacts once maxRuns calls have arrived within 3 seconds of the first one
        if (++runCount < maxRuns) return
        if (activity.isDestroyed) return

        when {
            CacheMarkerManager.isCacheEnabled -> showDebugInfo()
            isFlagStored() -> showDebugInfo()
            else -> showDialog()
        }
    }
}

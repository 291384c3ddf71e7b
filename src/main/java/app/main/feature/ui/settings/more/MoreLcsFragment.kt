/*
 * Preference screen for the more-lcs setting, built the same way as the more-card screen.
 * onCreatePreferences loads its XML, finds the switch by key, starts it from SettingsStore and
 * attaches a click handler. The handler persists the toggled value and sends one of two
 * MessageBridge messages, picked by whether the switch is now on. onActivityCreated sets the
 * activity title. onDestroyView clears a view-id cache so no stale views outlive the hierarchy.
 */
package app.main.feature.ui.settings.more

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.feature.cache.common.MessageBridge
import app.kvstore.SettingsStore
import app.util.codec.text.decoder.decodeString
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

@Route(path = "/open/fragment/setting/more_lcs")
class MoreLcsFragment : PreferenceFragmentCompat() {
    companion object {
        @JvmField
        val string: String = NativeStringDecoder.decodeString(byteArrayOf(), 229)

        @JvmStatic
        fun newInstance(): MoreLcsFragment {
            return MoreLcsFragment()
        }

        /**
         * The click listener calls this after the toggle, so checked is the value to store. A
         * false return leaves the click unconsumed.
         */
        private fun onCheckChanged(
            switchPreferenceCompat: SwitchPreferenceCompat,
            preference: Preference
        ): Boolean {
            val checked = switchPreferenceCompat.isChecked
            SettingsStore.getInstance().setMoreLcsEnabled(checked)
            // The "on" and "off" states each send their own message after the store is updated.
            if (checked) {
                MessageBridge.send(
                    NativeStringDecoder.decodeString(
                        byteArrayOf(), 16
                    )
                )
            } else {
                MessageBridge.send(
                    NativeStringDecoder.decodeString(
                        byteArrayOf(), 108
                    )
                )
            }
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.setTitle(
            decodeString(
                byteArrayOf(), 55
            )
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.zjg)

        val switchPreference = findPreference<SwitchPreferenceCompat>(
            decodeString(
                byteArrayOf(), 187
            )
        )
        // When the key matches nothing, the apply block is skipped and the screen shows no working
        // switch.
        switchPreference?.apply {
            isChecked = SettingsStore.getInstance().isMoreLcsEnabled()

            onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                onCheckChanged(this@apply, preference)
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("unused")
    fun getCachedView(viewId: Int): View? {
        // getOrPut stores only views that are found; the non-local return null skips storing, so a
        // lookup that failed is retried on the next call.
        return viewCache.getOrPut(viewId) {
            view?.findViewById<View>(viewId) ?: return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

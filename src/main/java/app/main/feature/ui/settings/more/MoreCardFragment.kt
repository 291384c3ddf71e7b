/*
 * Preference screen with one switch that turns the more-card setting on or off.
 * onCreatePreferences inflates the XML, finds the switch by key, sets its state from SettingsStore
 * and attaches a click listener. When the switch is clicked, the handler saves the new state back
 * to SettingsStore and sends one of two messages through MessageBridge, chosen by that state.
 * onActivityCreated sets the activity title. A view lookup cache is cleared in onDestroyView, so
 * it holds no views from a destroyed hierarchy.
 */
package app.main.feature.ui.settings.more

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.feature.cache.common.MessageBridge
import app.kvstore.SettingsStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

@Route(path = "/open/fragment/setting/more_card")
class MoreCardFragment : PreferenceFragmentCompat() {
    companion object {
        @JvmField
        val string = NativeStringDecoder.decodeString(
            byteArrayOf(), 58
        )

        @JvmStatic
        fun newInstance(): MoreCardFragment {
            return MoreCardFragment()
        }

        /**
         * This runs from the click listener after the switch has already toggled, so isChecked is
         * the new state. Returning false reports the click as not consumed.
         */
        private fun onCheckChanged(
            switchPreferenceCompat: SwitchPreferenceCompat,
            preference: Preference
        ): Boolean {
            val checked = switchPreferenceCompat.isChecked
            SettingsStore.getInstance().setMoreCardEnabled(checked)
            // Each state sends a different message, so listeners see every change, both on and
            // off.
            if (checked) {
                MessageBridge.send(
                    NativeStringDecoder.decodeString(
                        byteArrayOf(), 130
                    )
                )
            } else {
                MessageBridge.send(
                    NativeStringDecoder.decodeString(
                        byteArrayOf(), 169
                    )
                )
            }
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.setTitle(
            NativeStringDecoder.decodeString(
                byteArrayOf(), 59
            )
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.uy2)

        val switchPreference = findPreference<SwitchPreferenceCompat>(
            NativeStringDecoder.decodeString(
                byteArrayOf(),
                217
            )
        )
        // If no preference matches the key, findPreference returns null and the switch is left
        // without a listener.
        switchPreference?.apply {
            isChecked = SettingsStore.getInstance().isMoreCardEnabled()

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
        // A missing root view or id makes the function return null early without storing an entry,
        // so the next call looks it up again. Views that are found are cached under their id.
        return viewCache.getOrPut(viewId) {
            view?.findViewById<View>(viewId) ?: return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

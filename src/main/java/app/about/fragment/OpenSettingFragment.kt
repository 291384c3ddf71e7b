/*
 * Shows a preference screen loaded from an XML resource with two switches, each set from a
 * SettingsStore flag and writing its checked state back to the store when clicked. The preference
 * keys, the activity title and a message sent through MessageBridge all come from decodeString
 * calls at runtime. A map from view id to found view caches lookups in the fragment's view and is
 * emptied in onDestroyView.
 */
package app.about.fragment

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.feature.cache.common.MessageBridge
import app.databinding.layout.LoadingFragment
import app.kvstore.SettingsStore
import app.util.codec.text.decode.decodeString
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

@Route(path = "/open/fragment/openSetting")
class OpenSettingFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {

    private val viewCache = mutableMapOf<Int, View>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title and message are set here because the host activity is available at this point.
        activity?.setTitle(decodeString(byteArrayOf(), 36))
        MessageBridge.sendMessage(decodeString(byteArrayOf(), 235))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.vrl)

        // findPreference returns null when no preference in the resource has this key, and the
        // safe calls then skip both the initial state and the listener.
        val switchFirst = findPreference<SwitchPreferenceCompat>(getFirstPreferenceKey())
        switchFirst?.isChecked = SettingsStore.getLazy().getFlagG()
        // Preference.performClick toggles a two-state preference before calling this listener, so
        // the save methods read the new checked state.
        switchFirst?.setOnPreferenceClickListener { saveFirstSwitch(switchFirst, it) }

        val switchSecond = findPreference<SwitchPreferenceCompat>(getSecondPreferenceKey())
        switchSecond?.isChecked = SettingsStore.getLazy().getFlagH()
        switchSecond?.setOnPreferenceClickListener { saveSecondSwitch(switchSecond, it) }
    }

    private fun getFirstPreferenceKey(): String =
        NativeStringDecoder.decodeString(byteArrayOf(), 39)

    private fun getSecondPreferenceKey(): String =
        decodeString(byteArrayOf(), 183)

    override fun onPreferenceClick(preference: Preference): Boolean {
        return false
    }

    private fun saveFirstSwitch(switchView: SwitchPreferenceCompat?, preference: Preference?): Boolean {
        // A null switch counts as off, so the flag is written as false.
        val enabled = switchView?.isChecked == true
        val store = SettingsStore.getLazy()
        store.setFlagA(enabled)
        // Returning false marks the click as not consumed, so the preference's normal click
        // handling continues.
        return false
    }

    private fun saveSecondSwitch(switchView: SwitchPreferenceCompat?, preference: Preference?): Boolean {
        val enabled = switchView?.isChecked == true
        val store = SettingsStore.getLazy()
        store.setFlagC(enabled)
        return false
    }

    fun getCachedView(viewId: Int): View? {
        // Only found views are stored: with no fragment view or an unknown id, the non-local
        // return exits with null and caches nothing.
        return viewCache.getOrPut(viewId) {
            view?.findViewById<View>(viewId) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here drops references to views of the destroyed hierarchy; later
        // lookups search the new view.
        clearViewCache()
    }

    companion object {
        @JvmField
        val decodedTag: String = NativeStringDecoder.decodeString(byteArrayOf(), 32)

        @JvmStatic
        fun create(): LoadingFragment = LoadingFragment()
    }
}

/*
 * Builds a settings screen from an XML resource, wires two switches to stored timestamps in
 * SettingsStore, and sends two checkbox clicks to navigation. On creation each switch's checked
 * state is derived by comparing the current time with a stored value. Toggling a switch stores the
 * current time or zero and reports an event through MessageBridge. Checkbox clicks go to the
 * fragment's own onPreferenceClick, which picks a destination by preference key.
 */
package app.feature.main.fragment.setting

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.feature.cache.common.MessageBridge
import app.kvstore.SettingsStore
import app.delay.gate.NavigationHelper
import app.util.codec.StringDecoder
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import com.guard.text.codec.StringCodec
import java.util.concurrent.TimeUnit

@Route(path = "/open/fragment/setting")
class SettingFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
    /**
     * These are getters, so each key is recomputed on every access; a key that matches nothing in
     * the XML resource makes findPreference return null and leaves that preference unwired.
     */
    private val switchKey1: String
        get() = StringCodec.decrypt(byteArrayOf(), 206)

    private val checkKey2: String
        get() = StringDecoder.decode(byteArrayOf(), 154)

    private val checkKey1: String
        get() = StringCodec.decrypt(byteArrayOf(), 212)

    private val switchKey2: String
        get() = StringDecoder.decode(byteArrayOf(), 253)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.title = StringDecoder.decode(byteArrayOf(), 163)
        MessageBridge.instance.reportEvent(StringDecoder.decode(byteArrayOf(), 131))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.ce0)
        // A switch is shown as on while its stored timestamp is less than a day old
        findPreference<SwitchPreferenceCompat>(switchKey1)?.let { switch ->
            switch.isChecked = Math.abs(System.currentTimeMillis() - SettingsStore.lazy.countC) <= TimeUnit.HOURS.toMillis(24)
            // The library toggles isChecked before calling this listener, so the branch sees the
            // new state: on stores the current time, off stores 0.
            switch.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                if (switch.isChecked) {
                    SettingsStore.lazy.setCountJ(System.currentTimeMillis())
                    MessageBridge.instance.reportEvent(StringDecoder.decode(byteArrayOf(), 157))
                } else {
                    SettingsStore.lazy.setCountJ(0L)
                    MessageBridge.instance.reportEvent(StringDecoder.decode(byteArrayOf(), 64))
                }
                // Returning false leaves the click unhandled, so the preference's default click
                // handling still runs.
                false
            }
        }

        // Clicks on this checkbox are handled by onPreferenceClick below.
        findPreference<CheckBoxPreference>(checkKey1)?.onPreferenceClickListener = this

        // A stored 0, written when the switch is turned off, gives a difference equal to the whole
        // current time, far above 24 hours, so the switch starts off. A value stored a minute ago
        // gives about 60000 ms and starts it on. Math.abs also accepts stored times in the future.
        findPreference<SwitchPreferenceCompat>(switchKey2)?.let { switch ->
            switch.isChecked = !(Math.abs(System.currentTimeMillis() - SettingsStore.lazy.countI) > TimeUnit.HOURS.toMillis(24))
            switch.onPreferenceClickListener =
                    Preference.OnPreferenceClickListener { preference ->
                        if (switch.isChecked) {
                            SettingsStore.lazy.setCountH(System.currentTimeMillis())
                            MessageBridge.instance.reportEvent(StringDecoder.decode(byteArrayOf(), 215))
                        } else {
                            SettingsStore.lazy.setCountH(0L)
                            MessageBridge.instance.reportEvent(StringDecoder.decode(byteArrayOf(), 200))
                        }
                        false
                    }
        }

        findPreference<CheckBoxPreference>(checkKey2)?.onPreferenceClickListener = this

    }

    /**
     * The key must equal one of two decoded strings and a context must be attached. Otherwise
     * nothing happens.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            StringCodec.decrypt(byteArrayOf(), 68) -> context?.let {
                NavigationHelper.navigateWithString(it, StringDecoder.decode(byteArrayOf(), 195), StringCodec.decrypt(byteArrayOf(), 133))
            }
            StringDecoder.decode(byteArrayOf(), 6) -> context?.let {
                NavigationHelper.navigateWithString(it, StringDecoder.decode(byteArrayOf(), 127), StringCodec.decrypt(byteArrayOf(), 92))
            }
        }
        // False lets the default click handling continue, as in the switch listeners.
        return false
    }


    companion object {
        /**
         * JvmField exposes the tag to Java as a plain static field.
         */
        @JvmField
        val settingTag: String = StringDecoder.decode(byteArrayOf(), 133)

        @JvmStatic
        fun newInstance(): SettingFragment = SettingFragment()
    }
}

/*
 * Shows a list screen with a switch bound to a stored flag and rows whose subtitles are computed
 * asynchronously from the current app config. createBinding inflates the layout into binding5 and
 * only then wires the switch, so binding5 must be set before bindToggle or recyclerView are used.
 * Each row extends BaseRow, which fetches the config, selects one part of it and hands both to
 * describe; a missing config or missing part ends early with fixed text.
 */
package app.client.module.core.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.core.base.clock.tracker.ClockCache
import app.core.sdk.common.config.AppConfig
import app.client.module.core.config.remote.RemoteConfig
import app.core.sdk.common.config.RemoteConfig as ConfigStore
import app.client.module.core.databinding.ListFragmentBinding
import app.feature.cache.common.AppHelper
import app.feature.tools.main.prefs.AppPrefs
import app.shared.strings.codec.impl.StringCodec
import com.lib.text.decoder.TextDecoder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 信息列表页：顶部一个开关，下面若干由当前配置得出的信息行。
 */
class ToggleListFragment : RecyclerListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ToggleListFragment {
            val configFragment = ToggleListFragment()
            val myArgs = android.os.Bundle()
            configFragment.arguments = myArgs
            return configFragment
        }
    }

    /**
     * Assigned only in createBinding; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding5: ListFragmentBinding

    /**
     * 开关状态取自 [AppPrefs]，切换时写回。
     */
    fun bindToggle() {
        // The checked state is set before the listener is attached, so this initial assignment
        // does not write back to AppPrefs.
        binding5.mode.isChecked = AppPrefs.INSTANCE.isThirdFlag()
        binding5.mode.setOnCheckedChangeListener { buttonView, isChecked ->
            onToggleChanged(buttonView, isChecked)
        }
    }

    private fun onToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppPrefs.INSTANCE.setThirdFlag(isChecked)
    }



    /**
     * Rows appear in the order added: device, title, then date.
     */
    override suspend fun loadItems(): ArrayList<ListItem> = ArrayList<ListItem>(2).apply {
        addToList(this, DeviceRow())
        addToList(this, TitleRow())
        addToList(this, DateRow())
    }

    abstract class BaseRow<F>(title: CharSequence) : RecyclerListFragment.AsyncListItem(title) {

        abstract fun select(config: AppConfig): F?

        abstract suspend fun describe(config: AppConfig, value: F): CharSequence

        /**
         * Two early returns guard describe: no config at all, or select returning null; only when
         * both values exist does the subclass build the text.
         */
        override suspend fun fetchSubtitle(): CharSequence {
            val config = ConfigStore.getConfig() ?: return StringCodec.decode(byteArrayOf(), 103)
            val value = select(config) ?: return StringCodec.decode(byteArrayOf(), 250)
            return describe(config, value)
        }
    }

    abstract class ConfigRow(title: CharSequence) : BaseRow<RemoteConfig>(title) {
        /**
         * A null remote config makes every ConfigRow fall back to the fixed text in fetchSubtitle
         * instead of calling describe.
         */
        override fun select(config: AppConfig): RemoteConfig? = config.remoteConfig



    }

    class DeviceRow : ConfigRow(StringCodec.decode(byteArrayOf(), 85)) {
        override suspend fun describe(config: AppConfig, remote: RemoteConfig): CharSequence {
            // Ignores both arguments and shows the SDK readiness flag as true or false.
            return AppHelper.isSdkReady.toString()
        }
    }

    class TitleRow : ConfigRow(StringCodec.decode(byteArrayOf(), 101)) {
        override suspend fun describe(config: AppConfig, remote: RemoteConfig): CharSequence {
            // Concatenating with an empty string turns the summary result into a String.
            return remote.summary() + ""
        }
    }

    class DateRow : ConfigRow(TextDecoder.decode(byteArrayOf(), 162)) {


        fun formatDate(long: Long): String {
            val simpleDateFormat = SimpleDateFormat(StringCodec.decode(byteArrayOf(), 253))
            return simpleDateFormat.format(Date(long))
        }

        override suspend fun describe(config: AppConfig, remote: RemoteConfig): CharSequence {
            // Ignores both arguments and shows the clock cache's elapsed snapshot in its string
            // form.
            return ClockCache.getInstance()
                .getElapsedSnapshot().toString()
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        // Inflated with attachToRoot false, so the view is not added to container here.
        binding5 = ListFragmentBinding.inflate(layoutInflater, container, false)
        // bindToggle reads binding5, so it has to run after the assignment above.
        bindToggle()
        return binding5
    }

    /**
     * Reads binding5, so it is only valid after createBinding has run.
     */
    override val recyclerView: RecyclerView
        get() = binding5.recyclerView
}

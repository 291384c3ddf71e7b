/*
 * Builds a list of diagnostic rows, each with a fixed title and a subtitle computed on demand from
 * app state: package and version data, AppFlags values, ConfigStore config, LocalStore counters
 * and cache data. The fragment gives the RecyclerListFragment base its rows through loadItems,
 * inflates DebugInfoBinding and exposes its recyclerView. It connects ToggleViewModel once the
 * activity exists. Each nested item extends AsyncListItem and overrides the suspend fetchSubtitle.
 * Some items also override onItemClicked to open another list fragment through showForResult on
 * the host activity's supportFragmentManager. Several subtitles call blockingGet on RxJava
 * Singles, so they wait for storage reads on whatever thread runs fetchSubtitle.
 */
package app.client.module.core.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.codec.DecryptStringKt
import app.core.base.ui.common.navigation.wrapper.findAppCompatActivity
import app.cache.LocalStore
import app.log2.Logger2
import app.lib.base.common.util.prefs.PreferenceStore
import app.lib.base.keys.pref.PrefKeys
import app.feature.cache.common.AppFlags
import app.main.core.common.config.ConfigStore
import app.main.core.common.config.model.ConfigDefaults
import app.main.core.common.config.model.LatencyEntry
import app.main.core.common.databinding.DebugInfoBinding
import app.main.core.common.module.ModuleState
import app.main.core.common.service.ServiceState
import app.feature.tools.main.db.worklog.RecordRepository
import app.main.core.sdk.StringDecryptor
import app.main.core.sdk.component.SdkComponent
import app.main.core.sdk.version.VersionInfo
import app.platform.core.build.info.BuildInfo
import app.platform.core.cache.data.manager.CacheManager
import com.alibaba.android.arouter.launcher.ARouter
import app.strings.StringTable
import app.core.sdk.common.config.RemoteConfig
import com.lorrinor.nativecodec.NativeStringDecoder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Row order on screen comes from the order of addItem calls in loadItems, not from the order in
 * which the nested classes are declared.
 */
class DebugInfoFragment : RecyclerListFragment() {

    /**
     * Set only in createBinding; reading recyclerView or using binding in onActivityCreated before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DebugInfoBinding
    /**
     * Created on first access, which happens in onActivityCreated, and scoped to this fragment's
     * ViewModelStore through ViewModelProvider(this).
     */
    private val viewModel: ToggleViewModel by lazy {
        ViewModelProvider(this).get(ToggleViewModel::class.java)
    }

    /**
     * Builds a new list with new item instances on every call, so no row state is carried between
     * loads.
     */
    override suspend fun loadItems(): ArrayList<RecyclerListFragment.ListItem> {
        // The initial capacity of 16 is below the 23 rows added below, so the list grows once
        // while it is filled.
        val items = ArrayList<RecyclerListFragment.ListItem>(16)
        addItem(items, PackageNameItem())
        addItem(items, LogItem())
        addItem(items, ProcessItem())
        addItem(items, MemoryItem())
        addItem(items, VersionItem())
        addItem(items, NetworkItem())
        addItem(items, AccountItem())
        addItem(items, SessionItem())
        addItem(items, DeviceItem())
        addItem(items, StorageItem())
        addItem(items, CountItem())
        addItem(items, CacheItem())
        addItem(items, ListItem())
        addItem(items, CrashItem())
        addItem(items, EnvironmentItem())
        addItem(items, FeatureFlagItem())
        addItem(items, ModuleItem())
        addItem(items, BuildItem())
        addItem(items, DateItem())
        addItem(items, ClockItem())
        addItem(items, LatencyItem())
        addItem(items, VersionInfoItem())
        addItem(items, TrackingItem())
        return items
    }

    /**
     * Stores the binding before returning it, because the recyclerView getter and
     * onActivityCreated read this field later.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding = DebugInfoBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * Reads through binding on every access, so it is valid only after createBinding has run.
     */
    override val recyclerView: RecyclerView get() = binding.recyclerView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Hands the view model to the layout's data-binding variable so that layout expressions
        // can read from it.
        binding.viewModel = viewModel
        // refreshState finishes before the observer is registered. Every state the observer then
        // receives triggers syncState, and the emitted value itself is ignored.
        scope().launch {
            viewModel.refreshState()
            viewModel.getState().observe(this@DebugInfoFragment) {
                viewModel.syncState()
            }
        }
    }

    /**
     * Shows StringTable.packageName directly, without reading any storage.
     */
    class PackageNameItem : AsyncListItem(NativeStringDecoder.decodeString(byteArrayOf(), 26)) {
        override suspend fun fetchSubtitle(): CharSequence = StringTable.packageName
    }

    /**
     * Each subtitle fetch also writes a verbose log line containing the app version, then shows
     * that same version.
     */
    class LogItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 236)) {
        override suspend fun fetchSubtitle(): CharSequence {
            Logger2.logVerboseText(
                NativeStringDecoder.decodeString(byteArrayOf(), 39),
                NativeStringDecoder.decodeString(byteArrayOf(), 103) + StringTable.appVersion
            )
            return StringTable.appVersion
        }
    }

    class ProcessItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 215)) {
        override suspend fun fetchSubtitle(): CharSequence {
            val context = appContext
            // Reads a stored preference and falls back to an empty default when it is missing. The
            // subtitle puts this value in parentheses after the AppFlags language.
            val lang = PreferenceStore.getValue(context, DecryptStringKt.decodeString(byteArrayOf(), 123), "")
            return AppFlags.getLanguage() + DecryptStringKt.decodeString(byteArrayOf(), 109) + lang + ")"
        }
    }

    class VersionItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 105)) {

        /**
         * Calls super first. The picker opens only when the context is non-null and an
         * AppCompatActivity is found, and otherwise nothing more happens. The empty onNext ignores
         * every result while still subscribing to the stream.
         */
        override fun onItemClicked(context: Context?, i: Int) {
            super.onItemClicked(context, i)
            context?.let {
                it.findAppCompatActivity()?.let {
                    PairListFragment.newInstance().showForResult(
                        it.supportFragmentManager,
                        NativeStringDecoder.decodeString(byteArrayOf(), 239)
                    ).subscribeBy(onNext = {})
                }
            }
        }

        override suspend fun fetchSubtitle(): CharSequence {
            // Package info is requested with flags 0. Any exception leaves the row with fallback
            // text instead of failing the fetch.
            val packageInfo = try {
                appContext.packageManager.getPackageInfo(
                    appContext.packageName,
                    0
                )
            } catch (e: Exception) {
                return DecryptStringKt.decodeString(byteArrayOf(), 115)
            }

            val sb = StringBuilder()
            sb.append(packageInfo.versionName)
            sb.append(DecryptStringKt.decodeString(byteArrayOf(), 211))
            // Produces versionName, a separator, versionCode and ")". For example, name 1.2 and
            // code 12 give 1.2, the separator and then 12).
            sb.append(packageInfo.versionCode)
            sb.append(")")
            return sb.toString()
        }
    }

    class MemoryItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 35)) {
        override suspend fun fetchSubtitle(): CharSequence {
            // Total and free come from AppFlags.getClockState() and are joined with separator text
            // placed before and between them.
            val memory = AppFlags.getClockState()
            val sb = StringBuilder()
            sb.append(DecryptStringKt.decodeString(byteArrayOf(), 19))
            sb.append(memory.total)
            sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 168))
            sb.append(memory.free)
            return sb.toString()
        }
    }

    class NetworkItem : AsyncListItem(NativeStringDecoder.decodeString(byteArrayOf(), 187)) {
        /**
         * Passes AppFlags.getNetworkStatus() through unchanged.
         */
        override suspend fun fetchSubtitle(): CharSequence = AppFlags.getNetworkStatus()
    }

    class AccountItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 63)) {
        override suspend fun fetchSubtitle(): CharSequence {
            val sb = StringBuilder()
            sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 189))
            // The account id is appended after prefix text. If the value is null, StringBuilder
            // writes the text null.
            sb.append(AppFlags.getAccountId())
            return sb.toString()
        }
    }

    class DeviceItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 204)) {
        override suspend fun fetchSubtitle(): CharSequence {
            val flags = AppFlags
            // Shows the device model followed by the serial in parentheses.
            return flags.getDeviceModel() + DecryptStringKt.decodeString(byteArrayOf(), 52) + flags.getSerial() + ")"
        }
    }

    class StorageItem : AsyncListItem(NativeStringDecoder.decodeString(byteArrayOf(), 220)) {
        /**
         * Passes AppFlags.getStorageInfo() through unchanged.
         */
        override suspend fun fetchSubtitle(): CharSequence = AppFlags.getStorageInfo()
    }

    class SessionItem : AsyncListItem(NativeStringDecoder.decodeString(byteArrayOf(), 34)) {
        override suspend fun fetchSubtitle(): CharSequence {
            return AppFlags.getSessionInfo()
        }
    }

    class CountItem : AsyncListItem(NativeStringDecoder.decodeString(byteArrayOf(), 107)) {
        override suspend fun fetchSubtitle(): CharSequence {
            // There are three outcomes: one text for a null list, one for no entries, and
            // otherwise a prefix with the entry count and "]". For example, 3 entries gives the
            // prefix followed by 3].
            val cacheList = CacheManager.getInstance().getCacheList()
            return when {
                cacheList == null -> DecryptStringKt.decodeString(byteArrayOf(), 205)
                cacheList.entries.isEmpty() -> DecryptStringKt.decodeString(byteArrayOf(), 114)
                else -> NativeStringDecoder.decodeString(byteArrayOf(), 50) + cacheList.entries.size + "]"
            }
        }
    }

    class CacheItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 188)) {

        /**
         * This override does not call super, unlike the other click overrides here, so the base
         * click behaviour is skipped for this row.
         */
        override fun onItemClicked(context: Context?, i: Int) {
            context?.let {
                it.findAppCompatActivity()?.let {
                    ToggleListFragment.newInstance().showForResult(
                        it.supportFragmentManager,
                        DecryptStringKt.decodeString(byteArrayOf(), 214)
                    ).subscribeBy(onNext = {})
                }
            }
        }

        override suspend fun fetchSubtitle(): CharSequence {
            // Every section below uses safe calls on holder. A missing config therefore becomes
            // null pieces, and the null and disabled cases are checked only at the end.
            val holder = ConfigStore.getConfigHolder()
            val cacheConfig = holder?.cacheConfig

            // joinToString uses its default ", " separator, so a message list of a and b becomes
            // "a, b".
            val listMsg = cacheConfig?.listMsg?.joinToString { it.toString() }
            val groupInfo = holder?.cacheConfig?.let { config ->
                val groupMsg = config.groupMsg?.joinToString { it.toString() }
                // This storage read blocks the calling thread, and it runs only when cacheConfig
                // is present.
                val groupCount = LocalStore.rx().getIntAsync(PrefKeys.getGroupCountKey()).blockingGet()
                val groupLimit = config.groupLimit
                DecryptStringKt.decodeString(byteArrayOf(), 246) + config.groupName +
                    NativeStringDecoder.decodeString(byteArrayOf(), 244) + groupMsg +
                    DecryptStringKt.decodeString(byteArrayOf(), 201) + groupCount + "(" + groupLimit +
                    DecryptStringKt.decodeString(byteArrayOf(), 197)
            }
            // The type of each of the four tabs is appended in order. A missing tab writes the
            // text null in its slot.
            val tabsInfo = holder?.tabs?.let { tabs ->
                val sb = StringBuilder()
                sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 146))
                sb.append(tabs.firstTab?.type)
                sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 201))
                sb.append(tabs.secondTab?.type)
                sb.append(DecryptStringKt.decodeString(byteArrayOf(), 238))
                sb.append(tabs.thirdTab?.type)
                sb.append(DecryptStringKt.decodeString(byteArrayOf(), 222))
                sb.append(tabs.fourthTab?.type)
                sb.toString()
            }
            val appInfo = holder?.appInfo?.let { info ->
                val sb = StringBuilder()
                sb.append(DecryptStringKt.decodeString(byteArrayOf(), 236))
                sb.append(info.language)
                sb.toString()
            }
            // Falls back to 0 when the holder, latencyInfo or items are missing. The += then
            // appends the number to the prefix string.
            val size = holder?.latencyInfo?.items?.size ?: 0

            var count = DecryptStringKt.decodeString(byteArrayOf(), 13)
            count += size

            // A missing age becomes -1, which formatCacheAge shows as its unset text. Each
            // formatAge call does its own blocking read of the last time.
            val cacheAge = formatAge(cacheConfig?.cacheAge ?: -1L, DecryptStringKt.decodeString(byteArrayOf(), 203))
            val storageAge = formatAge(cacheConfig?.storageAge ?: -1L, NativeStringDecoder.decodeString(byteArrayOf(), 195))
            val memoryAge = formatAge(cacheConfig?.memoryAge ?: -1L, NativeStringDecoder.decodeString(byteArrayOf(), 89))

            // A limit of 50 is used when no config is present, and the stored total count is read
            // by a blocking call whatever the holder state.
            val totalLimit = holder?.cacheConfig?.totalLimit ?: 50
            val totalCount = LocalStore.rx().getIntAsync(PrefKeys.getTotalCountKey()).blockingGet()
            val totalInfo = DecryptStringKt.decodeString(byteArrayOf(), 186) + totalCount + "(" + totalLimit + ")"

            val itemLimit = holder?.cacheConfig?.itemLimit ?: 50
            val itemCount = LocalStore.rx().getIntAsync(PrefKeys.getItemCountKey()).blockingGet()
            val itemName = holder?.cacheConfig?.itemName
            val itemType = holder?.cacheConfig?.itemType
            val itemTag = holder?.cacheConfig?.itemTag
            val itemSource = holder?.cacheConfig?.itemSource
            val itemMsg = holder?.cacheConfig?.itemMsg?.joinToString { it.toString() }
            val itemInfo = NativeStringDecoder.decodeString(byteArrayOf(), 104) + itemName +
                NativeStringDecoder.decodeString(byteArrayOf(), 38) + itemMsg +
                NativeStringDecoder.decodeString(byteArrayOf(), 179) + itemCount + "(" + itemLimit +
                DecryptStringKt.decodeString(byteArrayOf(), 176) + itemType +
                NativeStringDecoder.decodeString(byteArrayOf(), 161) + itemSource +
                NativeStringDecoder.decodeString(byteArrayOf(), 61) + itemTag

            // Branches are checked in this order: no holder, holder disabled, then the full
            // summary. All pieces above are computed first, so the blocking reads happen even when
            // the full summary is not shown.
            return if (holder == null) {
                DecryptStringKt.decodeString(byteArrayOf(), 12)
            } else if (!holder.enabled) {
                NativeStringDecoder.decodeString(byteArrayOf(), 232)
            } else {
                DecryptStringKt.decodeString(byteArrayOf(), 134) + cacheAge +
                    DecryptStringKt.decodeString(byteArrayOf(), 200) + storageAge +
                    DecryptStringKt.decodeString(byteArrayOf(), 64) + memoryAge +
                    NativeStringDecoder.decodeString(byteArrayOf(), 54) + listMsg +
                    DecryptStringKt.decodeString(byteArrayOf(), 50) + groupInfo +
                    DecryptStringKt.decodeString(byteArrayOf(), 126) + count +
                    NativeStringDecoder.decodeString(byteArrayOf(), 28) + tabsInfo +
                    DecryptStringKt.decodeString(byteArrayOf(), 8) + appInfo +
                    NativeStringDecoder.decodeString(byteArrayOf(), 208) + totalInfo +
                    NativeStringDecoder.decodeString(byteArrayOf(), 83) + itemInfo +
                    DecryptStringKt.decodeString(byteArrayOf(), 15)
            }
        }

        /**
         * Maps the Single from AppFlags.getLastTime() into the formatted text and blocks until it
         * is ready.
         */
        private fun formatAge(ageSeconds: Long, key: String): String {
            return AppFlags.getLastTime()
                .map { time -> formatCacheAge(ageSeconds, key, time) }
                .blockingGet()
        }

        // The label switches when the last recorded time lies within the given age.
        private fun formatCacheAge(ageSeconds: Long, key: String, time: Long?): String {
            // The label keeps its default unless ageSeconds is positive and fewer than ageSeconds
            // seconds have passed since time. For example, 600 with a time 300 s ago switches it.
            // With a positive age, a null time throws NullPointerException at the !! below.
            var label = NativeStringDecoder.decodeString(byteArrayOf(), 57)
            if (ageSeconds > 0) {
                val current = System.currentTimeMillis()
                // abs treats a time in the future like one in the past, and integer division
                // truncates, so 1999 ms counts as 1 s.
                val age = Math.abs(current - time!!) / 1000
                if (age < ageSeconds) {
                    label = NativeStringDecoder.decodeString(byteArrayOf(), 130)
                }
            }

            // Only -1 gives the placeholder text. Any other value, including 0, is printed as a
            // number, and 0 also keeps the default label because it is not positive.
            var age = NativeStringDecoder.decodeString(byteArrayOf(), 14)
            if (ageSeconds != -1L) {
                age = ageSeconds.toString()
            }

            // The result is key, a separator, the age text, a separator and the label.
            val sb = StringBuilder()
            sb.append(key)
            sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 100))
            sb.append(age)
            sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 168))
            sb.append(label)
            return sb.toString()
        }
    }

    class ListItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 149)) {
        override suspend fun fetchSubtitle(): CharSequence {
            // A null list and an empty list produce the same text. Otherwise the row shows a
            // prefix, the size and "]".
            val list = ConfigStore.getConfigHolder()?.list
            return when {
                list == null -> DecryptStringKt.decodeString(byteArrayOf(), 147)
                list.isEmpty() -> DecryptStringKt.decodeString(byteArrayOf(), 147)
                else -> NativeStringDecoder.decodeString(byteArrayOf(), 213) + list.size + "]"
            }
        }
    }

    class CrashItem : AsyncListItem(NativeStringDecoder.decodeString(byteArrayOf(), 32)) {

        override fun onItemClicked(context: Context?, i: Int) {
            super.onItemClicked(context, i)
            context?.let {
                it.findAppCompatActivity()?.let {
                    AssetListFragment.newInstance().showForResult(
                        it.supportFragmentManager,
                        DecryptStringKt.decodeString(byteArrayOf(), 121)
                    ).subscribeBy(onNext = {})
                }
            }
        }

        /**
         * The default status is replaced when isRunning is true. The brackets hold 1 or 0 for
         * isEnabled and then crashCount, or -1 when the config is missing. For example, a running,
         * enabled state with 2 crashes gives status[1, separator, 2].
         */
        override suspend fun fetchSubtitle(): CharSequence {
            val sb = StringBuilder()
            var status = NativeStringDecoder.decodeString(byteArrayOf(), 240)
            val flags = AppFlags

            if (flags.isRunning()) {
                status = DecryptStringKt.decodeString(byteArrayOf(), 179)
            }

            return sb.append(status)
                .append('[')
                .append(if (flags.isEnabled()) 1 else 0)
                .append(NativeStringDecoder.decodeString(byteArrayOf(), 22))
                .append(ConfigStore.getConfigHolder()?.cacheConfig?.crashCount ?: -1)
                .append(']')
                .toString()
        }
    }

    class EnvironmentItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 50)) {

        override fun onItemClicked(context: Context?, i: Int) {
            super.onItemClicked(context, i)
            context?.let {
                it.findAppCompatActivity()?.let {
                    (ARouter.getInstance().build(DecryptStringKt.decodeString(byteArrayOf(), 15))
                        .navigation() as? RecyclerListFragment)?.showForResult(
                        it.supportFragmentManager,
                        NativeStringDecoder.decodeString(byteArrayOf(), 145)
                    )?.subscribeBy(onNext = {})
                }
            }
        }

        override suspend fun fetchSubtitle(): CharSequence {
            val sb = StringBuilder()
            sb.append("[")
            // The comparison "== true" turns a null value into false, so this prints true only for
            // an explicit true.
            sb.append(ServiceState.getRunState().value == true)
            sb.append(DecryptStringKt.decodeString(byteArrayOf(), 129))
            sb.append(ServiceState.getDeviceLabel())
            sb.append(DecryptStringKt.decodeString(byteArrayOf(), 34))
            sb.append(AppFlags.getDeviceInfo())
            sb.append("]")
            return sb.toString()
        }
    }

    class FeatureFlagItem : AsyncListItem(NativeStringDecoder.decodeString(byteArrayOf(), 222)) {
        override fun onItemClicked(context: Context?, i: Int) {
            super.onItemClicked(context, i)
        }

        override suspend fun fetchSubtitle(): CharSequence {
            // Any non-null object that is not an SdkComponent makes this cast throw. A null
            // component gives a null sdkType, which falls to the else text, as do values other
            // than -1 to 2.
            val component = StringDecryptor.getFlag(DecryptStringKt.decodeString(byteArrayOf(), 120)) as SdkComponent?
            val sdkType = component?.getSdkType()
            return when (sdkType) {
                -1 -> DecryptStringKt.decodeString(byteArrayOf(), 225)
                0 -> NativeStringDecoder.decodeString(byteArrayOf(), 121)
                1 -> NativeStringDecoder.decodeString(byteArrayOf(), 88)
                2 -> NativeStringDecoder.decodeString(byteArrayOf(), 235)
                else -> DecryptStringKt.decodeString(byteArrayOf(), 150)
            }
        }
    }

    class TrackingItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 111)) {

        override fun onItemClicked(context: Context?, i: Int) {
            super.onItemClicked(context, i)

            context?.let {
                // Returns from onItemClicked itself, which is allowed because let is inline, so
                // nothing opens when no AppCompatActivity is found.
                val activity = it.findAppCompatActivity() ?: return
                StatsListFragment.newInstance().showForResult(
                    activity.supportFragmentManager,
                    NativeStringDecoder.decodeString(byteArrayOf(), 8)
                ).subscribeBy(onNext = {})
            }
        }

        override suspend fun fetchSubtitle(): CharSequence {
            // With no record, the subtitle is "[null]", because StringBuilder writes null as text.
            val record = RecordRepository.getLatestRecord()
            val sb = StringBuilder()
            sb.append("[")
            sb.append(record?.name)
            sb.append("]")
            return sb.toString()
        }
    }

    class ModuleItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 129)) {
        override fun onItemClicked(context: Context?, i: Int) {
            super.onItemClicked(context, i)
        }

        /**
         * Wraps ModuleState.getState() between prefix text and "]".
         */
        override suspend fun fetchSubtitle(): CharSequence =
            DecryptStringKt.decodeString(byteArrayOf(), 164) + ModuleState.getState() + "]"
    }

    class BuildItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 200)) {
        override fun onItemClicked(context: Context?, i: Int) {
            super.onItemClicked(context, i)
        }

        /**
         * Wraps the build id from BuildInfo between prefix text and "]".
         */
        override suspend fun fetchSubtitle(): CharSequence =
            NativeStringDecoder.decodeString(byteArrayOf(), 134) + BuildInfo.getInstance().getBuildId() + "]"
    }

    class VersionInfoItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 181)) {
        /**
         * Passes VersionInfo.getVersion() through unchanged.
         */
        override suspend fun fetchSubtitle(): CharSequence = VersionInfo.getVersion()
    }

    class LatencyItem : AsyncListItem(NativeStringDecoder.decodeString(byteArrayOf(), 130)) {
        /**
         * Computed once per item instance and combined with each entry name through
         * LocalStore.buildKey to form the storage key for that entry.
         */
        private val keyPrefix = NativeStringDecoder.decodeString(byteArrayOf(), 22)

        override suspend fun fetchSubtitle(): CharSequence {
            val holder = ConfigStore.getConfigHolder()

            // Exits early in three cases: a missing holder or latencyInfo, a disabled latencyInfo,
            // and a null items list, which gives the literal "[null]".
            val latencyInfo = holder?.latencyInfo ?: return DecryptStringKt.decodeString(byteArrayOf(), 230)
            if (!latencyInfo.enabled) {
                return DecryptStringKt.decodeString(byteArrayOf(), 226)
            }

            val items = latencyInfo.items ?: return "[null]"
            val list = ArrayList<String>(items.size)
            items.let { itList ->
                itList.forEach { item ->
                    val name = item.name

                    // Two known kinds map to fixed labels, and any other kind is shown as it is.
                    val label = when (item.kind) {
                        NativeStringDecoder.decodeString(byteArrayOf(), 183) -> DecryptStringKt.decodeString(byteArrayOf(), 167)
                        DecryptStringKt.decodeString(byteArrayOf(), 242) -> DecryptStringKt.decodeString(byteArrayOf(), 63)
                        else -> item.kind
                    }

                    // Blocks once per entry, one after another, so N entries mean N sequential
                    // storage reads. A missing key reads as 0.
                    val latency = loadLatency(item).blockingGet()
                    val sb = StringBuilder()
                    sb.append(name)
                    sb.append(":")
                    sb.append(label)
                    sb.append(":")
                    // The threshold is strictly greater than 1000. A value of 1500 picks the first
                    // text, while 1000 or 800 pick the second.
                    sb.append(if (latency > 1000) DecryptStringKt.decodeString(byteArrayOf(), 156) else NativeStringDecoder.decodeString(byteArrayOf(), 111))
                    list.add(sb.toString())
                }
            }

            // Entries are joined with ", ", giving for example "[a:x:t1, b:y:t2]".
            return "[" + list.joinToString { it } + "]"
        }

        private fun loadLatency(item: LatencyEntry): Single<Long> {
            // The default of 0L makes an entry with no stored value fall below the threshold.
            return LocalStore.rx().getLongAsync(LocalStore.buildKey(keyPrefix, item.name), 0L)
        }
    }

    class DateItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 210)) {
        override suspend fun fetchSubtitle(): CharSequence {

            // The date stays empty if reading the time or formatting it throws, because the catch
            // swallows every exception. The timezone and closing text are still returned.
            var date = ""
            try {
                val time = AppFlags.getLastTime().blockingGet()
                // A new SimpleDateFormat is created on each call, using the default locale.
                val format = SimpleDateFormat(DecryptStringKt.decodeString(byteArrayOf(), 199))
                // Date(long) reads the value as milliseconds since the epoch.
                date = format.format(Date(time))
            } catch (e: Exception) {
            }

            return RemoteConfig.timezone + DecryptStringKt.decodeString(byteArrayOf(), 119) + date + ")"
        }
    }

    class ClockItem : AsyncListItem(DecryptStringKt.decodeString(byteArrayOf(), 226)) {
        override suspend fun fetchSubtitle(): CharSequence {
            // The first part of the subtitle depends only on VersionInfo.isInitialized().
            val state = if (VersionInfo.isInitialized()) {
                DecryptStringKt.decodeString(byteArrayOf(), 147)
            } else {
                DecryptStringKt.decodeString(byteArrayOf(), 2)
            }
            val label = ConfigStore.getConfigHolder()?.clockInfo?.label
            // A fresh ConfigDefaults is created and concatenated, so its part of the text is
            // whatever that class's toString returns.
            val defaults = ConfigDefaults()
            return state + DecryptStringKt.decodeString(byteArrayOf(), 48) + label +
                DecryptStringKt.decodeString(byteArrayOf(), 107) + defaults +
                DecryptStringKt.decodeString(byteArrayOf(), 10)
        }
    }
}

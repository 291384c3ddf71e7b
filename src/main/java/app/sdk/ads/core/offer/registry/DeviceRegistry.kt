/*
 * Tracks cached ad slots per placement key and decides whether new ad offers should be built for
 * placements listed in the NetConfig singleton. Availability for a placement is the manager's
 * readiness flag (0 or 1) plus the number of usable cached slots. Each count first closes and
 * drops slots whose onRelease reports true, so counting also prunes the cache. Offers are built
 * only for specs that currently have nothing available. Slots enter and leave the shared map
 * through addEntry and removeEntry on the single lazily created instance.
 */
package app.sdk.ads.core.offer.registry

import ads.bridge.AdManager3
import dispatch.switchmap.ViewHelper
import app.sdk.ads.core.offer.model.AdOffer
import app.sdk.ads.core.slot.AdSlot
import app.core.sdk.ad.manager.NetConfig
import app.core.sdk.ad.manager.ResultTypes.ResultModel.EntryIndex
import app.core.sdk.ad.manager.ResultTypes.ResultModel.FileSpec
import app.core.sdk.ad.manager.ResultTypes.ResultModel.ResultEntry
import app.sdk.ads.Logger2.display.holder.ValueHolder
import app.core.ads.runtime.logging.AppLogger
import app.util.codec.text.decodeString
import app.util.codec.StringDecoder

class DeviceRegistry {
    /**
     * Keyed by whatever name callers pass to addEntry. Lists are appended to without a duplicate
     * check, and a list stays in the map after it becomes empty.
     */
    private val entriesByName: MutableMap<String, MutableList<AdSlot>> = LinkedHashMap()

    // Whether an offer may be built for the placement: the feature is on, nothing is available yet,
    // and the placement's name, type or key is listed in the config.
    private fun isEligible(config: FileSpec): Boolean {
        // When this switch is off, no other check runs and the result is false.
        val enabled = NetConfig.getInstance().followRedirects
        if (!enabled) {
            AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 116), decodeString(byteArrayOf(), 44) + config.key)
            return false
        } else {
            // isEnabled goes through countAvailable, so this check also releases expired cached
            // slots for the key as a side effect.
            return if (isEnabled(config)) {
                AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 52), StringDecoder.decode(byteArrayOf(), 12) + config.key)
                false
            } else if (NetConfig.getInstance().excludeUrls.contains(config.name) || NetConfig.getInstance().includeUrls.contains(config.type) || NetConfig.getInstance().filters.contains(config.key)) {
                true
            } else {
                false
            }
        }
    }

    private fun getReadyFlag(config: FileSpec): Int {
        // Always 0 or 1, no matter how much the manager holds for the name.
        return if (AdManager3.getManager().isADReady(config.name)) 1 else 0
    }

    private fun selectBest(key: String): AdSlot? {
        // Returns null both for an unknown key and when no usable slot remains. On a tie in
        // slotHeight, maxByOrNull keeps the first slot found.
        return getEntries(key)?.maxByOrNull { it.slotHeight }
    }

    private fun countEntries(config: FileSpec): Int {
        // Releasing first keeps closed slots out of the count. For example, with 3 cached slots
        // where one reports onRelease and another has isEnabled set, the result is 1.
        this.releaseEntries(config.key)
        val valueList = this.getEntries(config.key)
        return valueList?.size ?: 0
    }

    // Closes and drops the cached slots that report they should be released.
    private fun releaseEntries(key: String) {
        val entries = entriesByName[key]
        if (entries != null && entries.isNotEmpty()) {
            // An explicit iterator lets slots be removed during the loop without a
            // ConcurrentModificationException.
            val iterator = entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.onRelease()) {
                    AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 16), StringDecoder.decode(byteArrayOf(), 7) + key + StringDecoder.decode(byteArrayOf(), 40) + entry.slotHeight)
                    entry.close()
                    iterator.remove()
                }
            }
        }
    }

    private fun collectByMode(index: EntryIndex, mode: Int): List<FileSpec>? {
        // The mode picks the list (1 includeUrls, 2 filters, anything else excludeUrls) and is
        // also passed to findEntry for each key.
        val keyA = if (mode == 1) {
            NetConfig.getInstance().includeUrls
        } else if (mode == 2) {
            NetConfig.getInstance().filters
        } else {
            NetConfig.getInstance().excludeUrls
        }

        // Null means the list is empty. A non-empty list with no matches yields an empty list
        // instead.
        if (keyA.isEmpty()) return null
        val list = mutableListOf<FileSpec>()
        for (key in keyA) {
            val spec = index.findEntry(key, mode)
            if (spec != null) {
                list.add(spec)
            }
        }
        return list
    }

    private fun collectAll(index: EntryIndex): List<AdOffer>? {
        // The set drops specs found by more than one mode and keeps the order in which they were
        // first seen: mode 0, then 1, then 2.
        val set = LinkedHashSet<FileSpec>()
        val keyA = collectByMode(index, 0)
        if (keyA != null) {
            set.addAll(keyA)
        }
        val keyB = collectByMode(index, 1)
        if (keyB != null) {
            set.addAll(keyB)
        }
        val keyC = collectByMode(index, 2)
        if (keyC != null) {
            set.addAll(keyC)
        }

        // Null only when no spec was found. If every spec already has something available, the
        // result is an empty list.
        if (set.isEmpty()) return null
        val list = mutableListOf<AdOffer>()
        for (entry in set) {
            if (!isEnabled(entry)) {
                list.add(DefaultAdOffer(ResultEntry(entry.name), entry))
            }
        }
        return list
    }

    fun countAvailable(config: FileSpec): Int {
        val readyCount = this.getReadyFlag(config)
        val cachedCount = countEntries(config)
        AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 61), StringDecoder.decode(byteArrayOf(), 221) + readyCount + decodeString(byteArrayOf(), 194) + cachedCount)
        // For example, a ready manager (1) and two usable cached slots (2) give 3.
        return readyCount + cachedCount
    }

    fun resolveEntry(name: String): AdOffer? {
        val index = NetConfig.getInstance().currentUser
        if (index == null) {
            AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 13), StringDecoder.decode(byteArrayOf(), 142))
            return null
        } else {
            // The lookup always uses mode 2, the same mode collectByMode uses for the filters
            // list.
            val spec = index.findEntry(name, 2)
            if (spec == null) {
                AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 168), StringDecoder.decode(byteArrayOf(), 42) + name)
                return null
            } else {
                return if (!this.isEligible(spec)) {
                    AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 14), StringDecoder.decode(byteArrayOf(), 125) + name)
                    null
                } else {
                    DefaultAdOffer(ResultEntry(spec.name), spec)
                }
            }
        }
    }

    fun isEnabled(config: FileSpec): Boolean {
        return this.countAvailable(config) > 0
    }

    fun attachReady(config: FileSpec): AdSlot? {
        val readyParam = AdManager3.getManager().getReadyParam(config.name)
        var entry: AdSlot? = null
        AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 27), decodeString(byteArrayOf(), 130) + readyParam?.session + decodeString(byteArrayOf(), 88) + readyParam?.adUnit + decodeString(byteArrayOf(), 29) + readyParam?.index)
        if (readyParam != null) {
            // A slot built from the manager's ready parameters takes priority over any cached
            // slot.
            entry = AdSlot(config, readyParam)
        }
        var slot = entry
        if (slot == null && ViewHelper.isEnabledFor(config.type)) {
            // The cached fallback is used only when ViewHelper allows the config's type. The
            // chosen slot stays in the map until removeEntry drops it.
            slot = this.selectBest(config.key)
        }
        AppLogger.info(ValueHolder, decodeString(byteArrayOf(), 50), decodeString(byteArrayOf(), 131) + slot?.placement?.session + StringDecoder.decode(byteArrayOf(), 33) + slot?.placement?.adUnit + decodeString(byteArrayOf(), 61) + slot?.placement?.index)
        return slot
    }

    fun addEntry(name: String, entry: AdSlot) {
        AppLogger.info(ValueHolder, StringDecoder.decode(byteArrayOf(), 157), decodeString(byteArrayOf(), 136) + name)
        var valueList: MutableList<AdSlot>? = entriesByName[name]
        if (valueList == null) {
            valueList = mutableListOf<AdSlot>()
            entriesByName[name] = valueList
        }
        valueList.add(entry)
    }

    fun getEntries(name: String): List<AdSlot>? {
        val valueList = entriesByName[name]
        // filter returns a new list, so changes to the result never reach the map. Slots with
        // isEnabled set are left out.
        return valueList?.filter { !it.isEnabled }
    }

    fun getAllEntries(): List<AdOffer>? {
        // The interceptors flag gates every lookup. When it is off, nothing is collected.
        return if (!NetConfig.getInstance().interceptors) {
            AppLogger.info(ValueHolder, decodeString(byteArrayOf(), 20), StringDecoder.decode(byteArrayOf(), 205))
            null
        } else {
            val index = NetConfig.getInstance().currentUser
            if (index != null) {
                this.collectAll(index)
            } else {
                AppLogger.info(ValueHolder, decodeString(byteArrayOf(), 55), decodeString(byteArrayOf(), 62))
                null
            }
        }
    }

    fun removeEntry(name: String, entry: AdSlot) {
        val entries = entriesByName[name]
        if (entries != null && entries.isNotEmpty()) {
            // Removes only the first equal element, and the list stays under its key even when it
            // becomes empty.
            entries.remove(entry)
        }
    }

    companion object {
        @JvmStatic
        val instance: DeviceRegistry
            get() = resolveInstance()

        @JvmField
        val label: String = StringDecoder.decode(byteArrayOf(), 180)

        private val lazyInstance = lazy { DeviceRegistry() }

        private fun resolveInstance(): DeviceRegistry {
            return lazyInstance.value
        }
    }
}

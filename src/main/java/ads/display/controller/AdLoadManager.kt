/*
 * Runs ad loading for one ad slot name one task at a time. Tasks wait in a TaskQueue, and
 * processQueue takes one and handles it in one of three ways: it attaches a ready AdView from
 * AdRegistry, finishes a cacheable task from cache, or starts a load through AdManager3 with a
 * LoadSession as the callback. The loading flag is shared by processQueue, startTask and
 * LoadSession, and a new network load starts only while that flag is clear. Each finished step
 * calls resume, which runs processQueue again, so the queue drains through a chain of callbacks
 * rather than a loop.
 */
package ads.display.controller

import app.core.ads.custom.load.registry.AdRegistry
import app.core.ads.custom.load.registry.CacheableAdTask
import app.logging.tagged.ServiceSession
import app.account.session.ads.task.AdLoadTask
import app.core.ads.custom.load.task.AdTask
import app.view.lifecycle.TaskQueue
import app.core.ads.custom.view.AdEvent
import app.core.ads.custom.view.AdView
import app.core.sdk.ad.manager.NetConfig
import app.core.ads.runtime.logging.AppLogger
import app.core.base.platform.logging.log
import ads.bridge.AdManager3
import app.text.codec.util.decode.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.atomic.AtomicBoolean

class AdLoadManager(private val adName: String) {
    private val tag = decodeString(byteArrayOf(), 49) + adName + "]"

    // 内部使用 TaskQueue 来维护待处理的 Task
    private val queue = TaskQueue<AdTask>()

    /**
     * Only startTask sets this, just before a load call, and LoadSession clears it on
     * INTERVAL_MILLIS. The attach and cache-hit paths never touch it.
     */
    private var loading = AtomicBoolean(false)

    /**
     * Acts as the AdManager3 callback for one task. It forwards every event to the base class and
     * then to the task, and it moves the queue on for items and INTERVAL_MILLIS.
     */
    inner class LoadSession(private val task: AdTask) : ServiceSession(task.getAdData()) {
        // 统一处理事件
        override fun onStateChanged(event: AdEvent, data: String) {
            super.onStateChanged(event, data)
            task.onStateChanged(event, data)
            when (event) {
                // On items, a cacheable task runs the queue again with cache lookup off, so the
                // next queued task can go ahead.
                AdEvent.items -> {
                    if (task is CacheableAdTask) {
                        resume(false)
                    }
                }

                // Ends the current load. It clears the flag and removes the load callback for this
                // ad key by passing null, and only then resumes, so the next task sees loading as
                // false.
                AdEvent.INTERVAL_MILLIS -> {
                    loading.set(false)
                    AdManager3.getManager().addLoadCallback(task.getAdData().getAdKey(), null)
                    // 检查队列并尝试下一个任务
                    resume(canLoadCache() && task is AdLoadTask)
                }

                else -> {}
            }
        }
    }

    fun processQueue(loadCache: Boolean = false) {
        AppLogger.log(tag, NativeStringDecoder.decode(byteArrayOf(), 91) + loadCache
                + decodeString(byteArrayOf(), 114) + queue.size()
                + decodeString(byteArrayOf(), 246) + adName + "]")
        // A queued task comes first. AdRegistry is asked only when the queue is empty and
        // loadCache is true.
        val poll: AdTask? = currentTask() ?: pickTask(loadCache)
        if (poll == null) {
            AppLogger.log(tag, decodeString(byteArrayOf(), 173))
            return
        }
        // This stays true unless a ready AdView was attached, since an attached view needs no
        // network load.
        var isload = true
        val isAdLoadTask = poll is AdLoadTask
        if (!isAdLoadTask) {
            AppLogger.log(tag, decodeString(byteArrayOf(), 102))
        } else {
            val adView = AdRegistry.getInstance().attachReady(poll.getAdData())
            if (adView == null) {
                AppLogger.log(tag, NativeStringDecoder.decode(byteArrayOf(), 115))
            } else {
                attachTask(poll, adView)
                isload = false
            }
        }
        AppLogger.log(tag, NativeStringDecoder.decode(byteArrayOf(), 30) + isload
                + NativeStringDecoder.decode(byteArrayOf(), 30) + loading.get())
        if (isload) {
            // If a load is already running, an AdLoadTask is added back and tried again when
            // INTERVAL_MILLIS resumes the queue. Any other task gets DEFAULT_PREFIX instead.
            if (loading.get()) {
                AppLogger.log(tag, decodeString(byteArrayOf(), 112))
                if (isAdLoadTask) {
                    queue.add(poll)
                } else {
                    poll.onStateChanged(AdEvent.DEFAULT_PREFIX, NativeStringDecoder.decode(byteArrayOf(), 24))
                }
                return
            }
            startTask(poll)
        }
    }

    /**
     * allowPrepared 为 true 时从 AdRegistry 获取该广告位的任务，否则返回 null
     */
    private fun pickTask(allowPrepared: Boolean): AdTask? {
        return if (allowPrepared) {
            AdRegistry.getInstance().resolveEntry(adName)
        } else {
            null
        }
    }

    private fun hasPending(): Boolean {
        return queue.isEmpty()
    }

    /**
     * resume：记录日志后重新处理队列
     */
    private fun resume(loadCache: Boolean) {
        AppLogger.log(tag, decodeString(byteArrayOf(), 159) + loadCache + "[" + adName + "]")
        processQueue(loadCache)
    }

    /**
     * Finishes a task from a ready view by sending it items and then INTERVAL_MILLIS directly. An
     * AdLoadTask then resumes with cache lookup on, so the next prepared entry can be attached
     * too.
     */
    private fun attachTask(task: AdTask, adView: AdView) {
        AppLogger.log(tag, NativeStringDecoder.decode(byteArrayOf(), 16) + adView.getSlotWidth()
                + decodeString(byteArrayOf(), 231) + adView.getSlotHeight())
        task.setAdapter(adView)
        task.onStateChanged(AdEvent.items)
        task.onStateChanged(AdEvent.INTERVAL_MILLIS)
        resume(task is AdLoadTask)
    }

    /**
     * 获取队列里的下一个待执行任务
     */
    private fun currentTask(): AdTask? {
        return queue.poll()
    }

    private fun startTask(task: AdTask) {
        val adData = task.getAdData()
        AppLogger.log(tag, NativeStringDecoder.decode(byteArrayOf(), 132) + adData)
        // 尝试先判断是否缓存好了
        if (task is CacheableAdTask) {
            val s = NetConfig.getInstance().getCurrentUser()
            if (s != null && s.hasTypeB(adData) && AdRegistry.getInstance().hasAvailable(adData)) {
                AppLogger.log(tag, decodeString(byteArrayOf(), 186))
                task.onStateChanged(AdEvent.scopePrefix, decodeString(byteArrayOf(), 158))
                task.onStateChanged(AdEvent.INTERVAL_MILLIS)
                resume(false)
                return
            }
        }
        loading.set(true)
        val count = task.getCount()
        val state = task.getState()
        AppLogger.log(tag, decodeString(byteArrayOf(), 162) + count + decodeString(byteArrayOf(), 3) + state)
        // For example, count 2 and state 0 calls loadAd with both values. When both are zero or
        // less, the slot is only preloaded.
        if (count > 0 || state > 0) {
            AdManager3.getManager().loadAd(adData.getAdKey(), LoadSession(task), count, state)
        } else {
            AdManager3.getManager().preloadAd(adData.getAdKey(), LoadSession(task))
        }
    }

    fun removeTask(task: AdTask) {
        queue.remove(task)
    }

    /**
     * 放入任务并处理队列
     */
    fun enqueueTask(task: AdTask) {
        queue.enqueue(task)
        // Processing at once means this task, or one queued earlier, can start right away when
        // nothing is loading.
        processQueue()
    }

    /**
     * 检查队列中是否存在该任务
     */
    fun hasTask(task: AdTask): Boolean {
        return queue.contains(task)
    }

    /**
     * 添加任务
     */
    fun addTask(task: AdTask) {
        // This uses add, the same call processQueue uses to put a waiting AdLoadTask back, and not
        // enqueue.
        queue.add(task)
        processQueue()
    }
}

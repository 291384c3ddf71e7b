/*
 * Sets up a splash screen that reads three intent extras, switches the window to full screen, then
 * queues two tasks on a TaskScheduler and drains them in a coroutine. The first task suspends
 * until the branch chosen by action resumes it. Under MODE that happens when the loading fragment
 * emits, under DATA_LOADED when the URL launch reports CODE_THREE or CODE_FOUR, and for any other
 * action at once. The second task asks RouteTable to resolve url and title. If it gets a route, it
 * stores a cache flag, finishes this activity and navigates there.
 */
package com.norsarel

import app.codec.text.strings.decoder.StringCodec
import app.feature.cache.common.MessageBridge
import app.feature.open.route.table.ConstantsSource
import app.main.feature.nav.route.RouteTable
import app.framework.common.messages.bridge.text.BridgeMessages
import app.core.callback.BaseActivity
import app.core.base.ui.common.navigation.wrapper.NavContextWrapper
import app.cache.scheduler.ExpiringCache
import app.cache.scheduler.TaskScheduler
import app.log2.Logger2
import com.alibaba.android.arouter.launcher.ARouter
import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.ResultCode
import app.support.common.callback.ResultCallback
import app.main.loading.fragment.LoadingFragment
import app.ui.picker.UrlLauncher
import app.ui.window.record.FullScreenWindowSettings
import com.alibaba.android.arouter.facade.annotation.Route
import com.secure.strings.runtime.decodeString
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

@Route(path = "/open/fragment/splash")
class SplashActivity : BaseActivity() {
    /**
     * These fields are written in initView and then read by the queued tasks, so they must be set
     * before the scheduler drains.
     */
    @JvmField var action: String = ""
    @JvmField var url: String = ""
    @JvmField var title: String = ""

    override fun initView() {
        ARouter.getInstance().inject(this)
        // Values read here replace anything inject set on these fields, and a missing extra
        // becomes an empty string, which falls to the else branch below.
        action = intent.getStringExtra(decodeString(byteArrayOf(), 56)) ?: ""
        url = intent.getStringExtra(decodeString(byteArrayOf(), 210)) ?: ""
        title = intent.getStringExtra(decodeString(byteArrayOf(), 168)) ?: ""
        FullScreenWindowSettings.instance.mode(window)
        val scheduler = TaskScheduler.create()
        val scope = lifecycleCoroutineScope
        scheduler.enqueue(object : TaskScheduler.Task() {
            // Every branch resumes through once rather than cont; until one does, run stays
            // suspended.
            override suspend fun run(): Boolean = suspendCoroutine { cont ->
                val once = TaskScheduler.SingleResumeContinuation(cont)
                when (action) {
                    ConstantsSource.MODE.value -> {
                        // The task finishes with true only when the loading fragment's stream
                        // emits, so if it never emits, the task never finishes.
                        LoadingFragment.newInstance().show(supportFragmentManager).subscribeBy(
                            onNext = {
                                once.resumeWith(Result.success(true))
                            },
                        )
                    }
                    ConstantsSource.DATA_LOADED.value -> {
                        UrlLauncher.instance.openUrlUnchecked(
                            this@SplashActivity,
                            decodeString(byteArrayOf(), 212),
                            ResultCallback<ResultCode> { resultCode ->
                                when (resultCode) {
                                    // CODE_ONE and CODE_TWO only post a bridge message and leave
                                    // the task suspended, as does any unlisted code.
                                    ResultCode.CODE_ONE -> {
                                        MessageBridge.instance.send(BridgeMessages.codeOneMessage())
                                    }
                                    ResultCode.CODE_TWO -> {
                                        MessageBridge.instance.send(BridgeMessages.codeTwoMessage())
                                    }
                                    ResultCode.CODE_THREE, ResultCode.CODE_FOUR -> {
                                        once.resumeWith(Result.success(true))
                                    }
                                    else -> {
                                        // Do nothing
                                    }
                                }
                            },
                        )
                    }
                    else -> once.resumeWith(Result.success(true))
                }
            }
        })

        scheduler.enqueue(object : TaskScheduler.Task() {
            override suspend fun run(): Boolean {
                // run returns false right after this call, without waiting for the resolve
                // callback.
                RouteTable.getInstance().resolveRoute(url, title) { resolve ->
                    if (resolve.isNotEmpty()) {
                        // The flag is set only when resolution produced a non-empty route.
                        ExpiringCache.shared.put(StringCodec.decode(byteArrayOf(), 30), true)
                        val wrapper = NavContextWrapper(this@SplashActivity)
                        val postcard = wrapper.router.build(resolve)
                        finish()
                        postcard.navigation(wrapper.baseContext)
                    }
                }
                return false
            }
        })
        // Draining starts only after both tasks are enqueued.
        scope.launch {
            scheduler.drain()
        }
    }


    companion object {
        /**
         * The getter builds a new tagged logger on each access instead of caching one.
         */
        private val routerService: Logger2.TaggedLogger
            get() = Logger2.getTaggedLogger(StringCodec.decode(byteArrayOf(), 128))
    }
}

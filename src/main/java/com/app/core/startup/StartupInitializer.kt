/*
 * Starts the app session with a route target during startup, but only when initialize is called
 * with debug set to true. initialize stores a timestamp in DailyCounter when the lookup returns
 * its -1 default, registers LifecycleRouter for activity callbacks and observes SessionMonitor
 * state. Each false state value adds an InitHub stage listener that calls runStage. runStage
 * filters the stage, builds a RouteTarget and calls AppSession.start.
 */
package com.app.core.startup

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.module.common.service.data.RouteDataSource
import app.main.feature.home.session.SessionMonitor
import app.framework.init.stage.api.StartupStage
import app.framework.lifecycle.session.AppSession
import illlIl1LiiIL.i1Lll1L1lI.IIiiiL1lii.i11i1Llil.RouteTarget
import app.core.sdk.session.routing.LifecycleRouter
import app.core.feature.stats.usage.daily.DailyCounter
import app.binding.util.Marker
import app.framework.util.ext.applyIf
import app.hub.init.stage.core.InitHub
import app.platform.base.support.bootstrap.core.AppBootstrap
import app.log2.Logger2
import app.platform.base.support.common.event.AdEvent
import app.util.codec.StringDecoder
import com.codec.strings.cipher.StringCipher

class StartupInitializer: StartupStage, Marker {
    private val logTag= StringDecoder.decodeString(byteArrayOf(), 254)

    override fun initialize(
        app: Application,
        debug: Boolean
    ) {

        // When debug is false, nothing is registered, so runStage can never run.
        if (!debug){
            return
        }


        // -1 is the default passed to the lookup, so the timestamp is written only while that
        // lookup finds no stored value.
        if ((DailyCounter.loadValue(StringDecoder.decodeString(byteArrayOf(), 30), -1) as Number).toInt() == -1){
            DailyCounter.saveValue(StringDecoder.decodeString(byteArrayOf(), 146), System.currentTimeMillis())
        }

        app.registerActivityLifecycleCallbacks(LifecycleRouter.getInstance())

        AdEvent.observe(SessionMonitor.stateLiveData){

            // 状态为 false 时注册阶段监听
            if (!it) {
                // A listener is added on every false value, so repeated false emissions add one
                // listener each.
                InitHub.getInstance().addStageListener { stage ->
                    runStage(this@StartupInitializer, app, stage)
                }
            }
            !it
        }
    }

    companion object {
        /**
         * Exits early on stage 0, on an already started session, on a non-empty abtestName that
         * differs from the decoded value, or on any stage other than -1, 1 or 5. For example,
         * stage 5 with an empty abtestName and no started session goes on to start.
         */
        private fun runStage(
            oo: StartupInitializer,
            application: Application,
            stage: Int
        ) {
            Logger2.logWarningText(oo.logTag, StringDecoder.decodeString(byteArrayOf(), 49) + stage + "]")

            if (stage == 0) return
            if (AppSession.getInstance().isStarted()) return

            val abtestName = com.norsarel.StringUtil.getInvalidInitializer(StringDecoder.decodeString(byteArrayOf(), 185))
            Logger2.logWarningText(oo.logTag, StringCipher.decodeString(byteArrayOf(), 10) + abtestName + "]")

            if (!TextUtils.isEmpty(abtestName) && abtestName != StringDecoder.decodeString(byteArrayOf(), 61)) return

            if (stage != -1 &&
                stage != 1 &&
                stage != 5)
                return

            val defaultName = com.norsarel.StringUtil.resolve(StringCipher.decodeString(byteArrayOf(), 28))
            Logger2.logWarningText(oo.logTag, StringDecoder.decodeString(byteArrayOf(), 105) + defaultName + "]")

            var target: Class<*>? = null


            val appInitializer = AppBootstrap.getDelegate().getBaseApplication()
            if (appInitializer is RouteDataSource)
                // Only a base application that implements RouteDataSource supplies a target
                // activity. Otherwise, or when routeInfo is null, target stays null and the
                // builder skips with().
                target = (appInitializer as RouteDataSource).routeInfo?.targetActivity

            val targetConfig = RouteTarget.Builder()
                .apply {
                    // NonEmptyFilter is passed as the test on defaultName, so an empty name is not
                    // handed to withName.
                    applyIf(defaultName, NonEmptyFilter.INSTANCE) { withName(it) }
                    target?.let { with(it) }
                }
                .build()

            if (AppSession.getInstance().isStarted() && stage == 5) {
                if (AppSession.getInstance().config?.name == defaultName) return

                // 名称不同时更新现有配置并保存
                AppSession.getInstance().config?.let {
                    it.name = defaultName
                }
                AppSession.getInstance().saveConfig()

            }

            AppSession.getInstance().start(application, targetConfig )

        }
    }

    /**
     * Stateless predicate that returns true for any non-empty string, shared through INSTANCE.
     */
    private class NonEmptyFilter : Function1<String, Boolean> {
        override fun invoke(value: String): Boolean {
            return value.isNotEmpty()
        }

        companion object {
            val INSTANCE = NonEmptyFilter()
        }

    }

    override fun getPriority(): Int {
        return 1
    }

    /**
     * These hooks do nothing; all work happens in initialize and the stage listener.
     */
    override fun onAttachContext(
        application: Application,
        base: Context,
        debug: Boolean
    ) {

    }

    override fun onPrepare(application: Application) {

    }

    override fun onStageChanged(application: Application, priority: Int) {

    }

    override fun onPostInit(application: Application) {

    }

}

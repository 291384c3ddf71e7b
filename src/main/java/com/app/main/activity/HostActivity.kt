/*
 * Shows no screen content of its own. On creation it reads a position from the current SdkSession
 * and records the launch intent and a daily open count. It then registers an AdListener for that
 * position and closes itself on the first onFocus or onSelect result.
 */
package com.app.main.activity

import android.os.Bundle
import app.util.codec.StringDecoder
import sdk.core.host.page.SdkSession
import app.main.ads.service.ui.BaseActivity
import app.main.screen.tracking.params.IntentParamsTracker
import app.core.event.tracking.report.DailyCounter
import sdk.core.listener.callback.AdListener
import app.cache.observer.ListenerFacade
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel

class HostActivity : BaseActivity() {

    override fun release() { /* no-op */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtain session position
        val session = SdkSession.getInstance().getSession()
        // Uses a fixed decoded position when there is no session or the session returns no
        // position.
        val position = session?.getPosition() ?: StringDecoder.decode(byteArrayOf(), 10)

        // Track incoming intent
        val intent = getIntent()
        IntentParamsTracker.trackIntent(intent)

        DailyCounter.recordOpen()

        // Set up listener and finish on result
        ListenerFacade.lazyInstance.observeSingle(this, position, object : AdListener() {
            override fun onFocus(model: ResultModel) {
                super.onFocus(model)
                finish()
            }

            override fun onSelect(model: ResultModel) {
                super.onSelect(model)
                finish()
            }
        })
    }
}

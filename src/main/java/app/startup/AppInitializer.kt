package app.startup

import app.config.loader.ConfigLoader
import app.data.shared.common.context.holder.AppContextHolder2
import app.data.shared.common.context.holder.ConfigResult
import app.data.shared.common.logging.core.Logger
import app.sdk.core.session.SessionState
import app.text.codec.bytes.ByteStringDecoder
import app.ui.common.dialog.core.DialogManager
import app.ui.card.DialogEvent
import app.ui.common.dialog.core.event.types.DialogEventData
import app.ui.common.dialog.core.event.types.DialogEventType
import app.ui.common.dialog.core.event.types.DialogRequest
import app.ui.common.module.api.StartupModule
import app.ui.popup.observer.AttachCallbackSource
import app.ui.startup.consent.store.ConsentStore
import app.ui.startup.tracking.Tracker
import app.ui.startup.util.UiHelper

import android.app.Application
import android.content.Context

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * A startup module that sets up UI helpers, activity callbacks, tracking, config loading
 * and the consent dialog flow.
 */
class AppInitializer : StartupModule {

    companion object {
        @JvmField
        val logTag: String = ByteStringDecoder.decode(byteArrayOf(), 61)
    }

    /**
     * Observer for dialog events published by DialogManager.
     */
    private val stateObserver = object : AttachCallbackSource<DialogEvent<DialogEventData>>() {
        override fun accept(event: DialogEvent<DialogEventData>) {
            // On a REFRESH event, fetch the configuration with the flag set.
            if (event.type === DialogEventType.REFRESH) {
                fetchRemoteConfig(true)
            }
        }
    }

    /**
     * Fetches the configuration and then stores the given flag as the consent state.
     */
    fun fetchRemoteConfig(shouldShowDialog: Boolean) {
        val single = AppContextHolder2.instance
            .configRepository()
            .fetchConfig(ByteStringDecoder.decode(byteArrayOf(), 70), shouldShowDialog)
            .observeOn(AndroidSchedulers.mainThread())

        /**
         * Subscribes with the async listener to handle the result.
         */
        single.subscribeBy(
            onSuccess = { _: ConfigResult ->
                Logger.log(ByteStringDecoder.decode(byteArrayOf(), 88) + shouldShowDialog)

                ConsentStore.instance.setConsent(shouldShowDialog)
            },
            // A failed fetch leaves the stored consent as it was.
            onError = { }
        )
    }

    /**
     * Attaches the state observer to the dialog manager.
     */
    private fun registerStateObserver() {
        DialogManager.instance.get().attach(stateObserver)
    }

    /**
     * Policy used by the dialog manager: allowed in test mode, when the session state
     * allows it for the application, or when a session action is pending.
     */
    private fun isInitAllowed(application: Application, request: DialogRequest): Boolean {
        val isTestMode = SessionState.isTestMode()
        val showAds = if (isTestMode) false else SessionState.shouldShowAds(application)
        val forceInitAction = SessionState.isPending()

        // When an action is pending, the session state is updated
        if (forceInitAction) {
            SessionState.setState(1)
        }

        return (showAds || isTestMode || forceInitAction)
    }

    /**
     * Called once the Application object is created.
     * Sets up UI helpers, activity callbacks, tracking, config loading and the dialog policy.
     */

    override fun initSdks(application: Application, enabled: Boolean) {
        if (!enabled) return

        UiHelper.instance.init()

        application.registerActivityLifecycleCallbacks(ActivityLifecycle.instance.get())

        Tracker.instance.get().init(application)

        ConfigLoader.instance.get().load()

        val dialogManager = DialogManager.instance

        dialogManager.get().setPolicy { request ->
            isInitAllowed(application, request)
        }

        refreshConsent()
        // Without consent, listen for dialog events.
        if (!ConsentStore.instance.isAccepted()) {
            dialogManager.get().subscribe(stateObserver)
        }
    }

    /**
     * Reads the stored consent flag and keeps listening for dialog events while it is not granted.
     */
    fun refreshConsent() {
        val single = AppContextHolder2.instance
            .configRepository()
            .getBoolean(ByteStringDecoder.decode(byteArrayOf(), 15), false)
            .observeOn(AndroidSchedulers.mainThread())

        /**
         * Subscribes with the async listener to handle the result.
         */
        single.subscribeBy(
            onSuccess = { value: Boolean ->
                Logger.log(ByteStringDecoder.decode(byteArrayOf(), 71) + value)

                val consentStore = ConsentStore.instance
                consentStore.setConsent(value)

                // Without consent, subscribe the observer to dialog events.
                if (!value) DialogManager.instance.get().subscribe(stateObserver)
            }
        )
    }

    // Unused lifecycle callbacks from the interface.
    override fun onTrimMemory(application: Application, level: Int) {}
    override fun onAppAttached(application: Application) {}

    // Necessary stubs to satisfy the interface, but not used in this context
    override fun preInit(application: Application) {}
    override fun postInit(application: Application, context: Context, enabled: Boolean) {}
    override fun getPriority(): Int { return 0 }

}

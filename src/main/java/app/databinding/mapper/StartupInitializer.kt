package app.databinding.mapper

import android.app.Application
import android.content.Context
import app.cache.LocalStore
import app.log2.Logger2
import app.databinding.common.check.core.CheckManager
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.databinding.common.check.core.event.result.CheckSpec
import app.databinding.common.check.core.event.result.Payload
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.databinding.common.function.TaggedConsumer
import app.ui.module.entry.contract.AppModule
import app.databinding.mapper.memory.MemoryMonitor
import app.ui.picker.DialogLauncher
import app.feature.cache.common.CacheSettings
import app.guard.activity.ActivityChecker
import app.util.codec.text.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy

final class StartupInitializer : AppModule {

    override fun getPriority(): Int = 0

    override fun onAttach(application: Application, context: Context, isMainProcess: Boolean) {
    }

    override fun onInit(application: Application, isMainProcess: Boolean) {
        if (!isMainProcess) return

        MemoryMonitor.start()
        application.registerActivityLifecycleCallbacks(ActivityLifecycleDispatcher.instance)
        ActivityChecker.getInstance().startObserving()

        CheckManager.getInstance().run {
            setCheck { spec -> checkEnabled(application, spec) }

            subscribeSwitch()

            if (!DialogLauncher.enabled) {
                register(consumer)
            }
        }
    }

    override fun onPrepare(application: Application) {
    }

    override fun onStop(application: Application) {
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }

    private fun registerConsumer() {
        CheckManager.getInstance().subscribe(consumer)
    }

    /**
     * Loads the stored switch state and applies it to [DialogLauncher].
     * While the switch is off, [consumer] is registered to wait for an enabling event.
     */
    fun subscribeSwitch() {
        LocalStore.rxApi
            .getBooleanAsync(NativeStringDecoder.decode(byteArrayOf(), 131), false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { enabled ->
                Logger2.logStackText(NativeStringDecoder.decode(byteArrayOf(), 201) + enabled)
                DialogLauncher.enabled = enabled
                if (!enabled) {
                    CheckManager.getInstance().register(consumer)
                }
            })
    }

    /**
     * Stores the switch state and applies it to [DialogLauncher] once saved.
     *
     * @param state New switch state
     */
    fun updateRemoteState(state: Boolean) {
        LocalStore.rxApi
            .putBooleanAsync(NativeStringDecoder.decode(byteArrayOf(), 254), state)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { _ ->
                Logger2.logStackText(decodeString(byteArrayOf(), 176) + state)
                DialogLauncher.enabled = state
            })
    }

    /**
     * Turns the switch on when an event tagged [ResultCode.ENABLED] arrives.
     */
    private val consumer = object : TaggedConsumer<TaggedValue<Payload>>() {
        override fun accept(event: TaggedValue<Payload>) {
            if (event.tag == ResultCode.ENABLED) {
                updateRemoteState(true)
            }
        }
    }

    companion object {
        @JvmField
        val TAG = NativeStringDecoder.decode(byteArrayOf(), 201)

        /**
         * Returns true if any of the settings conditions holds; a low-memory state
         * also triggers a level change to 1.
         */
        private fun checkEnabled(application: Application, spec: CheckSpec): Boolean {
            val configured = CacheSettings.isEnabled()
            val supported = !configured && CacheSettings.isSupported(application)
            val lowMemory = CacheSettings.isLowMemory()

            if (lowMemory) {
                CacheSettings.onLevelChanged(1)
            }

            return supported || configured || lowMemory
        }
    }
}

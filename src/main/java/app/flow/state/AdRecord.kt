/*
 * Builds the functions that each produce a FlowSpec for one ad or trial step, mostly by wrapping a
 * given Fragment or FragmentActivity, and this record, in a factory or lambda class. The trial
 * step does real work when its function is invoked: it reads a timeout, sends a broadcast and
 * registers single-shot listeners whose result LiveData becomes the flow inside the FlowSpec.
 * Listener and broadcast keys come from prefix and eventKey, which init sets, and from the
 * subscription state. checkAndObserve asks for an ad when none is cached for a tag, then waits for
 * the owner to resume.
 */
package app.flow.state

import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.core.sdk.ad.manager.AdManager
import app.flow.events.observer.AdEventListener
import app.cache.observer.ListenerFacade
import app.flow.sdk.AdSdk
import app.databinding.service.ServiceRegistry
import app.messaging.broadcast.dynamic.DynamicMessageBroadcaster
import app.log2.Logger2
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdRecord {
    /**
     * Overwritten with wall-clock milliseconds each time a trial function is invoked.
     */
    private var startTime: Long = 0

    /**
     * Logs the delay, then suspends the caller until DelayedCallbackCoroutine finishes on the
     * Default dispatcher.
     */
    private suspend fun awaitTrialStart(trialFunc: Boolean, delayMs: Long, owner: LifecycleOwner, callback: Consumer<Boolean>) {
        eventLogger.verboseMessage(NativeStringDecoder.decode(byteArrayOf(), 209) + delayMs)
        withContext(Dispatchers.Default, block = DelayedCallbackCoroutine(delayMs, this@AdRecord, trialFunc, owner, callback))
    }
    private val prefix: String
    private val eventKey: String
    /**
     * Each read returns a new lambda, and each call of that lambda creates a new factory instance.
     */
    val resetAction: () -> FlowSpec
        get() = {
            TrueFlowFactory()
        }
    val closeAction: () -> FlowSpec
        get() = {
            SharedLiveFlowFactory()
        }
    fun createFragmentAction(fragment: Fragment): () -> FlowSpec {
        return FragmentFlowLambda(fragment, this)
    }
    val dismissAction: () -> FlowSpec
        get() = {
            LiveFlowFactory()
        }
    /**
     * False when no text provider is registered, as well as when it is disabled.
     */
    val isSubscribed: Boolean
        get() = ServiceRegistry.getTextProvider()?.isEnabled == true

    /**
     * Nothing happens when this method is called. Each invocation of the returned function reads
     * the timeout again, sends the broadcast again and registers all four listeners again.
     */
    fun createTrialAction(activity: FragmentActivity): () -> FlowSpec {
    return {
      startTime = System.currentTimeMillis()
      val serverAdTimeKey = AdSdk.getInstanceLazy().convertText(NativeStringDecoder.decode(byteArrayOf(), 232))
      // Timeout in seconds, 15 when the configured value is not a number
      val timeoutTimeInSeconds = serverAdTimeKey.toLongOrNull() ?: 15L
      val resultLiveData = MutableLiveData<Boolean>()

      // The extra's key is built with the same withDebugPrefix(prefix, activity) value that the
      // first listener below observes.
      DynamicMessageBroadcaster.sendWithParams(
        action = StringDecoder.decodeString(byteArrayOf(), 26),
        extraPairs = mapOf(NativeStringDecoder.decode(byteArrayOf(), 146) + withDebugPrefix(prefix, activity) to
        NativeStringDecoder.decode(byteArrayOf(), 22))
      )

      // LiveDataCallback writes the result into resultLiveData, and the returned flow emits
      // whatever arrives there.
      ListenerFacade.getInstance().observeSingle(
        activity, withDebugPrefix(prefix, activity),
        LiveDataCallback(resultLiveData)
      )
      ListenerFacade.getInstance().observeSingle(
        activity, withDebugPrefix(eventKey, activity), AdEventListener()
      )

      ListenerFacade.getInstance().observeSingle(
        activity, StringDecoder.decodeString(byteArrayOf(), 55), AdEventListener()
      )

      ListenerFacade.getInstance().observeSingle(
        activity, StringDecoder.decodeString(byteArrayOf(), 41), AdEventListener()
      )

      // The timeout is given in milliseconds: a configured "30" becomes 30000, and the fallback 15
      // becomes 15000.
      FlowSpec(
        StringDecoder.decodeString(byteArrayOf(), 137),
        timeoutTimeInSeconds * 1000L,
        false,
        resultLiveData.asFlow()
      )
    }
  }
    fun createContextAction(context: Context): () -> FlowSpec {
        return {
            TimeoutFlowFactory()
        }
    }

    /**
     * The factory object itself is the returned function, so every invocation uses the same
     * instance.
     */
    fun createActivityAction(activity: FragmentActivity): () -> FlowSpec {
  return ResumeFlowFactory(activity)
}

    /**
     * Each invocation builds a new PermissionFlowLambda.
     */
    fun createFragmentDismissAction(fragment: Fragment): () -> FlowSpec {
        return {
            PermissionFlowLambda(fragment, this@AdRecord)
        }
    }

    fun createActivityResetAction(activity: FragmentActivity): () -> FlowSpec {
  return AccountStateLambda(activity, this)
}
    fun createActivityCloseAction(activity: FragmentActivity): () -> FlowSpec {
        return TimedActionFactory(activity, this)
    }
    /**
     * Both keys are set once here and stay fixed for the life of this instance.
     */
    init {
  prefix = NativeStringDecoder.decode(byteArrayOf(), 140)
  eventKey = StringDecoder.decodeString(byteArrayOf(), 218)
}

    private fun checkAndObserve(
        tag: String,
        owner: LifecycleOwner,
        callback: Consumer<Boolean>,
    ) {
        // Only a missing cached ad triggers the log and the request broadcast. The resume
        // registration below runs in both cases.
        if (!AdManager.instance().hasCachedAd(tag)) {
            eventLogger.verboseMessage(NativeStringDecoder.decode(byteArrayOf(), 178) + tag
                + NativeStringDecoder.decode(byteArrayOf(), 193))
            DynamicMessageBroadcaster.sendWithParams(
                action = StringDecoder.decodeString(byteArrayOf(), 11),
                extraPairs = mapOf(StringDecoder.decodeString(byteArrayOf(), 169) + tag
                to StringDecoder.decodeString(byteArrayOf(), 126))
            )
        }
        // Each call launches on a new MainScope, and WhenResumedRegistration receives the owner,
        // tag and callback.
        MainScope().launch(block = WhenResumedRegistration(owner, tag, callback))
    }

    /**
     * The getter fetches the tagged logger again on every access.
     */
    private val eventLogger: Logger2.TaggedLogger
        private get() = Logger2.getTaggedLogger(StringDecoder.decodeString(byteArrayOf(), 186))

    private fun withDebugPrefix(description: String, activity: FragmentActivity): String {
        // The subscription state is checked on every call, so the same description can produce
        // different keys if that state changes between calls.
        return if (isSubscribed) NativeStringDecoder.decode(byteArrayOf(), 52) + description else description
    }

}

/*
 * Binds a hosted view to an Android lifecycle and starts subclass work once the owner is resumed.
 * offer clears the flags, attaches the view and registers the controller as an observer, or calls
 * onResume at once when there is no owner. onResume checks canResume and then calls startWork,
 * which checks the destroyed and started flags and the RESUMED state before calling performStart.
 * The started and destroyed flags and the state field are shared across these paths. close and
 * onDestroy both set destroyed, which blocks further starts until reset clears it.
 */
package app.account.session

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ads.view.Action
import app.ads.view.ViewHost
import app.account.session.ads.task.BaseAdTask
import app.sdk.ads.Logger2.display.holder.ValueHolder
import app.ads.core.sdk.api.host.ActivityHost
import app.core.base.Logger2.ui.host.Connection
import app.ads.core.sdk.logging.log
import app.util.codec.text.strings.TextDecoder
import app.util.codec.StringDecoder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply the client, the start step and the release step. A null owner is allowed, and
 * resolveOwner then uses the hosted view's owner.
 */
abstract class LifecycleBoundController(
    private val owner: LifecycleOwner?,
) : Connection, LifecycleObserver {

    var holder: ViewHost = ViewHost()

    /**
     * Written only from performStart's result in startWork and cleared by reset, so one successful
     * start blocks any repeat.
     */
    val started = AtomicBoolean(false)

    /**
     * Begins at CREATE, and both canResume and isActive read it.
     */
    var state: Action = Action.CREATE

    /**
     * Set by close and onDestroy and cleared only by reset. While it is true, startWork returns
     * early.
     */
    private var destroyed = AtomicBoolean(false)

    abstract fun getClient(): BaseAdTask
    abstract fun performStart(): Boolean
    abstract fun releaseClient()

    fun canResume(): Boolean {
        val reachedResume = state.isAtLeast(Action.RESUME)
        val hasAdapter = getClient().getAdapter() != null
        ValueHolder.DEFAULT.log(
            TextDecoder.decode(byteArrayOf(), 187),
            TextDecoder.decode(byteArrayOf(), 81) + state + TextDecoder.decode(byteArrayOf(), 124) + hasAdapter
        )
        // Both conditions must hold, so the result is false when there is no adapter, whatever the
        // state.
        return reachedResume && hasAdapter
    }

    fun isActive(): Boolean {
        val inActiveState = state in setOf(Action.CREATE, Action.START, Action.RESUME, Action.PAUSE, Action.STOP)
        val noAdapter = getClient().getAdapter() == null
        ValueHolder.DEFAULT.log(
            StringDecoder.decode(byteArrayOf(), 126),
            TextDecoder.decode(byteArrayOf(), 28) + state + TextDecoder.decode(byteArrayOf(), 76) + noAdapter
        )
        // True only for the five listed states with no adapter. ERROR or DESTROY gives false.
        return inActiveState && noAdapter
    }

    open fun startWork() {
        ValueHolder.DEFAULT.log(StringDecoder.decode(byteArrayOf(), 143), StringDecoder.decode(byteArrayOf(), 222))

        if (destroyed.get()) {
            ValueHolder.DEFAULT.log(StringDecoder.decode(byteArrayOf(), 174), TextDecoder.decode(byteArrayOf(), 195))
            return
        }

        if (started.get()) {
            ValueHolder.DEFAULT.log(TextDecoder.decode(byteArrayOf(), 151), StringDecoder.decode(byteArrayOf(), 211))
            return
        }

        // With no owner this check is skipped and the work starts. If the owner is not RESUMED,
        // the method returns without setting started, so a later onResume can try again.
        resolveOwner()?.lifecycle?.let { lifecycle ->
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                ValueHolder.DEFAULT.log(
                    TextDecoder.decode(byteArrayOf(), 167),
                    StringDecoder.decode(byteArrayOf(), 164) + lifecycle.currentState + "]"
                )
                return
            }
        }

        try {
            val result = performStart()
            // A false result leaves started false, so the next call retries.
            started.set(result)
            ValueHolder.DEFAULT.log(
                TextDecoder.decode(byteArrayOf(), 49),
                StringDecoder.decode(byteArrayOf(), 98) + result + "]"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // The state moves to ERROR, which transition records without further action, and
            // started stays unchanged.
            transition(Action.ERROR, e.message ?: "")
            ValueHolder.DEFAULT.log(
                StringDecoder.decode(byteArrayOf(), 248),
                TextDecoder.decode(byteArrayOf(), 31) + e.message
            )
        }
    }

    override fun close() {
        ValueHolder.DEFAULT.log(StringDecoder.decode(byteArrayOf(), 125), StringDecoder.decode(byteArrayOf(), 71))
        // started is left as is. A closed controller stays inert until offer calls reset.
        destroyed.set(true)
        resolveOwner()?.lifecycle?.removeObserver(this)
        holder.detach()
    }

    /**
     * The state is written before the dispatch. Values not listed, such as ERROR and DESTROY, only
     * update state.
     */
    open fun transition(to: Action, reason: String = "") {
        state = to
        when (to) {
            Action.CREATE -> startWork()
            Action.START -> close()
            Action.RESUME -> close()
            Action.PAUSE -> close()
            Action.STOP -> close()
            else -> {}
        }
    }

    override fun offer(view: ActivityHost): Boolean {
        // Reset comes first so a reused controller starts the new view with cleared flags.
        reset()
        view.onEvent(this.toString())
        holder.setHostedView(view)

        // Removing before adding keeps a single registration when offer runs again on the same
        // owner.
        resolveOwner()?.lifecycle?.let { lifecycle ->
            lifecycle.removeObserver(this)
            lifecycle.addObserver(this)
        } ?: onResume()
        return true
    }

    /** The owner given at construction, or else the one of the hosted view. */
    fun resolveOwner(): LifecycleOwner? = owner ?: holder.findLifecycleOwner()

    open fun reset() {
        destroyed.set(false)
        holder.detach()
        started.set(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        ValueHolder.DEFAULT.log(
            TextDecoder.decode(byteArrayOf(), 169),
            StringDecoder.decode(byteArrayOf(), 66) + isActive()
        )
        // The client is released on ON_CREATE only when isActive holds.
        if (isActive()) {
            releaseClient()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        ValueHolder.DEFAULT.log(
            TextDecoder.decode(byteArrayOf(), 162),
            StringDecoder.decode(byteArrayOf(), 219) + state
        )
        // compareAndSet runs the DESTROY transition at most once, and skips it when close has
        // already set the flag.
        if (destroyed.compareAndSet(false, true)) {
            transition(Action.DESTROY)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val canResumeResult = canResume()
        ValueHolder.DEFAULT.log(
            TextDecoder.decode(byteArrayOf(), 7),
            StringDecoder.decode(byteArrayOf(), 165) + canResumeResult
        )
        if (canResumeResult) {
            startWork()
        }
    }

    companion object {
        @JvmField
        val LOG_TAG: String = StringDecoder.decode(byteArrayOf(), 39)
    }
}

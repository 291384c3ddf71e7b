/*
 * Records which ad actions have occurred on a task and forwards each one to an overridable hook on
 * the main thread. requestAction routes every call through postToMain, which runs inline on the
 * main looper and otherwise queues a PostedCallback on a main-looper Handler. Most actions flip a
 * one-shot atomic flag and reach setExtras only if the flip succeeds, and the is... properties
 * read those flags back. No flag is reset here, so each gated action is forwarded at most once per
 * instance.
 */
package app.logging.tagged

import android.os.Handler
import android.os.Looper
import app.ads.view.Action
import app.logging.util.function.Callback
import app.util.codec.decodeString
import java.util.concurrent.atomic.AtomicBoolean

internal abstract class LoggedTask : DelayedTask() {
    /**
     * Bound to the main looper so posted callbacks run on the UI thread whichever thread requested
     * them.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Captured at construction as wall-clock time, the baseline for elapsedMillis.
     */
    private val createdAtMillis: Long = System.currentTimeMillis()
    /**
     * Starts at Action.mode and changes only through setExtras.
     */
    var mode: Action = Action.mode
        private set
    private val childViewsClicked = AtomicBoolean(false)
    private val loggerClicked = AtomicBoolean(false)
    private val logoVisible = AtomicBoolean(false)
    private val badgeVisible = AtomicBoolean(false)
    private var columnIndex = AtomicBoolean(false)
    private var rateValue = AtomicBoolean(false)
    private var autoPlayTriggered = AtomicBoolean(false)
    private var failureTriggered = AtomicBoolean(false)
    private var metaVisible = AtomicBoolean(false)

    // Forwards each action to setExtras on the main thread, at most once per flag;
    // metaSection is forwarded every time.
    fun requestAction(mode: Action, customName: String = "") {
        postToMain(object : Callback<Boolean?> {
            override fun accept(value: Boolean?) {
                when (mode) {
                    // compareAndSet lets only the first caller flip false to true, so repeated or
                    // racing requests for the same action are dropped.
                    Action.strategy -> if (childViewsClicked.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    Action.callName -> if (loggerClicked.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    // count and ratingSection share columnIndex, so whichever is requested first
                    // is forwarded and the other is then ignored; isRateCalled reports either.
                    Action.count -> if (columnIndex.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    Action.ratingSection -> if (columnIndex.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    Action.rating -> if (rateValue.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    Action.metaSection -> {
                        autoPlayTriggered.set(true)
                        setExtras(mode, customName)
                    }

                    // columnGroupIndex and markers likewise share logoVisible, which
                    // isLoggerCalled reads.
                    Action.columnGroupIndex -> if (logoVisible.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    Action.logoContainer -> if (failureTriggered.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    Action.installerWrapper -> if (metaVisible.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    Action.markers -> if (logoVisible.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    Action.rateText -> if (badgeVisible.compareAndSet(false, true)) {
                        setExtras(mode, customName)
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * On the main thread the callback finishes before this returns; from another thread it runs
     * later, so flags may still be unset right after an off-thread requestAction.
     */
    fun postToMain(callback: Callback<Boolean?>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.accept(true)
        } else {
            handler.post(PostedCallback(callback))
        }
    }

    /**
     * Base version only stores the action in mode, so an override that skips super leaves mode
     * unchanged.
     */
    open fun setExtras(mode: Action, customName: String = "") {
        this.mode = mode
    }

    val isRatingCalled: Boolean
        get() = rateValue.get()

    val isMetaCalled: Boolean
        get() = autoPlayTriggered.get()

    val isBadgeCalled: Boolean
        get() = badgeVisible.get()

    val isRateCalled: Boolean
        get() = columnIndex.get()

    val isLoggerCalled: Boolean
        get() = logoVisible.get()

    val isLoggerClicked: Boolean
        get() = loggerClicked.get()

    val isFailureTriggered: Boolean
        get() = failureTriggered.get()

    val isMetaVisible: Boolean
        get() = metaVisible.get()

    /**
     * Created at 1000 ms and called at 1500 ms returns 500; a wall-clock change can skew or negate
     * it.
     */
    fun elapsedMillis(): Long {
        return System.currentTimeMillis() - createdAtMillis
    }

    companion object {
        @JvmField
        val VARIANT_ONE: String = decodeString(byteArrayOf(), 44)
    }

    /**
     * Adapts a Callback to Runnable for Handler.post, always passing true.
     */
    private class PostedCallback(private val callback: Callback<Boolean?>) : Runnable {
        override fun run() {
            callback.accept(true)
        }
    }
}

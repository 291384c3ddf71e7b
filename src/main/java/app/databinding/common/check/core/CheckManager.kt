/*
 * Holds one check function and an ordered set of consumers. runCheck applies the check to a
 * CheckSpec and hands every consumer the same tagged result. setCheck must come before runCheck,
 * because a run with no check is dropped silently. One instance is shared through getInstance.
 */
package app.databinding.common.check.core

import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.databinding.common.check.core.event.result.CheckSpec
import app.databinding.common.check.core.event.result.Payload
import app.sdk.core.base.Consumer

/**
 * The startup check: runs the check the startup module sets and tells its consumers the outcome,
 * [ResultCode.ENABLED] when the check holds, [ResultCode.DEFAULT] otherwise.
 */
class CheckManager private constructor() {
    /**
     * A later setCheck replaces the earlier check.
     */
    private var check: ((CheckSpec) -> Boolean)? = null
    /**
     * LinkedHashSet keeps registration order, and a consumer added twice is stored once.
     */
    private val consumers = LinkedHashSet<Consumer<TaggedValue<Payload>>>()

    fun setCheck(check: (CheckSpec) -> Boolean) {
        this.check = check
    }

    fun register(consumer: Consumer<TaggedValue<Payload>>) {
        consumers.add(consumer)
    }

    fun subscribe(consumer: Consumer<TaggedValue<Payload>>) = register(consumer)

    /** Runs the check once; nothing is told while no check is set. */
    fun runCheck(spec: CheckSpec = CheckSpec()) {
        val passed = check?.invoke(spec) ?: return
        val result = TaggedValue(Payload(spec, passed), if (passed) ResultCode.ENABLED else ResultCode.DEFAULT)
        // Iterating a copy lets a consumer register others during delivery without a
        // ConcurrentModificationException; consumers added this way are reached from the next run
        // on.
        consumers.toList().forEach { it.accept(result) }
    }

    companion object {
        private val shared by lazy { CheckManager() }

        @JvmStatic
        fun getInstance(): CheckManager = shared
    }
}

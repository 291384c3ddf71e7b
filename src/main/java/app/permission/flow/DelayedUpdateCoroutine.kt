/*
 * Waits for a set time, then makes two StateLoader.requestLoad calls, where the second starts from
 * the first call's callback and the consumer is called from the second's callback. The useDefault
 * flag picks each call's key: either a decoded constant or a value read from the loader. The
 * loader, owner and consumer are passed down the chain unchanged.
 */
package app.permission.flow

import app.core.util.text.codec.ByteStringDecoder

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.delay

// After the delay, requests two loads in turn and then reports true to the consumer.
internal class DelayedUpdateCoroutine(
    private val delayMillis: Long,
    private val loader: StateLoader,
    private val useDefault: Boolean,
    private val owner: LifecycleOwner,
    private val consumer: Consumer<Boolean>
) {
    
    /**
     * Must run inside a coroutine; if the coroutine is cancelled during the delay, no load is
     * requested.
     */
    suspend operator fun invoke() {
        delay(delayMillis)
        
        val key = if (useDefault) {
            ByteStringDecoder.decode(byteArrayOf(), 151)
        } else {
            StateLoader.getTag(loader)
        }
        
        // The first load's result is passed on, but requestLoadInner never reads it.
        StateLoader.requestLoad(
            loader,
            key,
            owner,
            Consumer { result ->
                requestLoadInner(
                    loader,
                    useDefault,
                    owner,
                    consumer,
                    result
                )
            }
        )
    }
    
    private companion object {
        fun requestLoadInner(
            virtualContext: StateLoader,
            fullscreen: Boolean,
            owner: LifecycleOwner,
            consumer: Consumer<Boolean>,
            result: Boolean?
        ) {
            // This flag is the caller's useDefault, so both loads take the decoded key or both
            // take the loader's values.
            val key = if (fullscreen) {
                ByteStringDecoder.decode(byteArrayOf(), 119)
            } else {
                StateLoader.getKey(virtualContext)
            }
            
            StateLoader.requestLoad(
                virtualContext,
                key,
                owner,
                Consumer { innerResult ->
                    emitTrue(consumer, innerResult)
                }
            )
        }
        
        fun emitTrue(
            consumer: Consumer<Boolean>,
            result: Boolean?
        ) {
            // The load result is ignored, so the consumer gets true even when the result is false
            // or null.
            consumer.accept(true)
        }
    }
}

/*
 * Makes accept abstract again so that every subclass must supply its own handling of the event.
 */
package app.databinding.common.function

import app.sdk.core.base.Consumer

/** A consumer of tagged events that its owner keeps so it can register it once and remove it again. */
abstract class TaggedConsumer<T> : Consumer<T> {
    abstract override fun accept(event: T)
}

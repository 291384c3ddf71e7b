/*
 * Always returns the single PushHub object, whoever calls.
 */
package app.push.sdk.core.provider.common

/** Hands out the push hub that dispatches the providers' events. */
object ScenarioDispatcherHolder {
    fun getDispatcher(): PushHub = PushHub
}

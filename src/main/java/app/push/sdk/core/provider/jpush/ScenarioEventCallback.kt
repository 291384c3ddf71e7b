/*
 * Adapts the JPush scenario callback by passing each event and payload unchanged to
 * PushHub.dispatch, synchronously on the thread the SDK calls from.
 */
package app.push.sdk.core.provider.jpush

import app.push.sdk.core.provider.common.PushHub
import cn.jpush.android.scenarios.api.JScenarios

/** Hands the push SDK's scenario events on to [PushHub]'s listeners. */
class ScenarioEventCallback : JScenarios.Callback {
    override fun onEvent(event: String, payload: String) {
        PushHub.dispatch(event, payload)
    }
}

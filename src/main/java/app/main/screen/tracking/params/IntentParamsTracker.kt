package app.main.screen.tracking.params

import android.content.Intent
import analytics.dispatch.EventDispatcher
import app.feature.cache.common.MessageBridge
import app.main.common.ext.applyIf
import app.databinding.mapper.activity.ActivityTracker
import app.main.screen.timer.state.TimerState
import com.O.O.OOO.Oooo
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI

/**
 * Reports intent parameters and events to analytics.
 */
object IntentParamsTracker {

    private val TAG = Oooo.ii1ILL1ILI(byteArrayOf(), 229)

    // ==================== Private helpers ====================

    // Each value is stored under one of two key sets, chosen by useExtractedKeys
    private fun buildParams(intent: Intent, useExtractedKeys: Boolean = false): MutableMap<String, String?> {
        val intentRef = intent.getStringExtra(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 55))
        val intentTitle = intent.getStringExtra(Oooo.ii1ILL1ILI(byteArrayOf(), 120))
        val intentChannel = intent.getStringExtra(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 87))
        val intentSource = intent.getStringExtra(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 98))

        val intentPage = intent.getStringExtra(Oooo.ii1ILL1ILI(byteArrayOf(), 199)) ?: ""
        val intentPageFrom = intent.getStringExtra(Oooo.ii1ILL1ILI(byteArrayOf(), 113)) ?: ""

        val params = mutableMapOf<String, String?>()
        if (useExtractedKeys) {
            params[Oooo.ii1ILL1ILI(byteArrayOf(), 101)] = intentPage
        } else {
            params[Oooo.ii1ILL1ILI(byteArrayOf(), 69)] = intentPage
        }
        if (useExtractedKeys) {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 174)] = intentPageFrom
        } else {
            params[Oooo.ii1ILL1ILI(byteArrayOf(), 242)] = intentPageFrom
        }
        if (useExtractedKeys) {
            params[Oooo.ii1ILL1ILI(byteArrayOf(), 45)] = intentRef
        } else {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 214)] = intentRef
        }
        if (useExtractedKeys) {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 50)] = intentTitle
        } else {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 123)] = intentTitle
        }
        if (useExtractedKeys) {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 92)] = intentChannel
        } else {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 158)] = intentChannel
        }
        if (useExtractedKeys) {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 168)] = intentSource
        } else {
            params[Oooo.ii1ILL1ILI(byteArrayOf(), 68)] = intentSource
        }

        if (TimerState.isActive(ActivityTracker.currentState())) {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 225)] = Oooo.ii1ILL1ILI(byteArrayOf(), 132)
        } else {
            params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 151)] = Oooo.ii1ILL1ILI(byteArrayOf(), 79)
        }
        return params
    }

    // ==================== Public API ====================

    /**
     * Reports common intent parameters.
     *
     * @param intent The intent containing parameters to report
     */
    @Suppress("UNCHECKED_CAST")
    fun reportCommonParams(intent: Intent) {
        val params = buildParams(intent, useExtractedKeys = true)
        if (params.isNotEmpty()) {
            EventDispatcher.getInstance().trackCommonParameter(params as? Map<String, Any>)
        }
    }

    /**
     * Tracks intent parameters without labels.
     *
     * @param intent The intent to track
     */
    fun trackIntent(intent: Intent) {
        trackIntentEvent(intent, "", "")
    }

    /**
     * Tracks intent parameters with two optional labels.
     * Nothing is reported when the intent carries a non-empty marker extra.
     *
     * @param intent The intent to track
     * @param label1 First label, added when not empty
     * @param label2 Second label, added when not empty
     */
    fun trackIntentEvent(intent: Intent, label1: String, label2: String) {
        val realPkg = intent.getStringExtra(Oooo.ii1ILL1ILI(byteArrayOf(), 100))
        if (realPkg != null && realPkg.isNotEmpty()) {
            return
        }

        val params = buildParams(intent)
        if (params.isNotEmpty()) {
            // Add label1 if provided
            label1.applyIf({ it.isNotEmpty() }) {
                params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 13)] = label1
            }
            // Add label2 if provided
            label2.applyIf({ it.isNotEmpty() }) {
                params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 229)] = label2
            }

            val eventName = ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 61)

            // Filter null values and send
            val filteredParams = mutableMapOf<String, String>()
            for ((key, value) in params) {
                if (value != null) {
                    filteredParams[key] = value
                }
            }

            MessageBridge.sendWithParams(eventName, filteredParams)
        }
    }

    /**
     * Tracks an event with three parameters.
     *
     * @param param1 First parameter
     * @param param2 Second parameter
     * @param param3 Third parameter
     */
    fun trackEvent(param1: String, param2: String, param3: String) {
        val eventName = Oooo.ii1ILL1ILI(byteArrayOf(), 167)
        val params = mutableMapOf<String, String>()
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 245)] = param1
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 90)] = param2
        params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 86)] = param3
        params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 240)] = if (TimerState.isActive(ActivityTracker.currentState())) {
            ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 166)
        } else {
            ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 68)
        }

        MessageBridge.sendWithParams(eventName, params)
    }

    /**
     * Tracks an event with arbitrary parameter map.
     *
     * @param params Map of parameters to report
     */
    fun trackParams(params: Map<String, String>) {
        val eventName = Oooo.ii1ILL1ILI(byteArrayOf(), 247)
        MessageBridge.sendWithParams(eventName, params)
    }

    /**
     * Tracks intent parameters.
     *
     * @param intent The intent to track
     */
    fun trackIntentParams(intent: Intent) {
        val params = buildParams(intent)
        if (params.isNotEmpty()) {
            val eventName = ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 93)

            // Filter null values and send
            val filteredParams = mutableMapOf<String, String>()
            for ((key, value) in params) {
                if (value != null) {
                    filteredParams[key] = value
                }
            }

            MessageBridge.sendWithParams(eventName, filteredParams)
        }
    }

    /**
     * Tracks an event with value and type parameters.
     *
     * @param value The event value
     * @param eventType The event type identifier
     */
    fun trackEventPair(value: String, eventType: String) {
        val params = mutableMapOf<String, String>()
        params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 46)] = value
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 226)] = ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 146)
        params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 114)] = eventType

        MessageBridge.sendWithParams(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 234), params)
    }

    /**
     * Tracks a simple event with label and type parameters.
     *
     * @param label Description label for the event
     * @param eventType The event type identifier
     */
    fun trackSimpleEvent(label: String, eventType: String) {
        val params = mutableMapOf<String, String>()
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 134)] = label
        params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 169)] = eventType

        MessageBridge.sendWithParams(Oooo.ii1ILL1ILI(byteArrayOf(), 150), params)
    }

    /**
     * Tracks intent parameters.
     *
     * @param intent The intent to track
     */
    fun trackIntentExtras(intent: Intent) {
        val params = buildParams(intent)
        if (params.isNotEmpty()) {
            val eventName = ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 134)

            // Filter null values and send
            val filteredParams = mutableMapOf<String, String>()
            for ((key, value) in params) {
                if (value != null) {
                    filteredParams[key] = value
                }
            }

            MessageBridge.sendWithParams(eventName, filteredParams)
        }
    }

    /**
     * Tracks an event with a duration.
     *
     * @param value The event value
     * @param eventType The event type identifier
     * @param durationMs The duration
     */
    fun trackTimedEvent(value: String, eventType: String, durationMs: Long) {
        val params = mutableMapOf<String, String>()
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 139)] = value
        params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 251)] = eventType
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 51)] = durationMs.toString()
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 179)] = eventType

        MessageBridge.sendWithParams(Oooo.ii1ILL1ILI(byteArrayOf(), 215), params)
    }

    /**
     * Tracks an event with a status.
     *
     * @param eventType The event type identifier
     * @param status The status string
     */
    fun trackStateEvent(eventType: String, status: String) {
        val params = mutableMapOf<String, String>()
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 177)] = eventType
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 56)] = Oooo.ii1ILL1ILI(byteArrayOf(), 143)
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 143)] = status
        params[Oooo.ii1ILL1ILI(byteArrayOf(), 180)] = if (TimerState.isActive(ActivityTracker.currentState())) {
            ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 145)
        } else {
            Oooo.ii1ILL1ILI(byteArrayOf(), 103)
        }

        MessageBridge.sendWithParams(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 116), params)
    }

    /**
     * Tracks an event with optional value.
     *
     * @param eventType The event type identifier
     * @param value Optional value, added only when not empty
     */
    fun trackSourceEvent(eventType: String, value: String?) {
        val params = mutableMapOf<String, String>()
        params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 226)] = eventType
        params[ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 180)] = if (TimerState.isActive(ActivityTracker.currentState())) {
            Oooo.ii1ILL1ILI(byteArrayOf(), 238)
        } else {
            Oooo.ii1ILL1ILI(byteArrayOf(), 139)
        }

        value.applyIf({ it.isNotEmpty() }) {
            params[Oooo.ii1ILL1ILI(byteArrayOf(), 169)] = it
        }

        MessageBridge.sendWithParams(Oooo.ii1ILL1ILI(byteArrayOf(), 84), params)
    }

    /**
     * Tracks a single event with minimal parameters.
     *
     * @param eventType The event type identifier
     */
    fun trackSingleEvent(eventType: String) {
        trackSourceEvent(eventType, "")
    }
}

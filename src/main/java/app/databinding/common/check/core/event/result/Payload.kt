package app.databinding.common.check.core.event.result

/** The outcome of one run of the startup check, handed to its consumers with its code. */
class Payload(val spec: CheckSpec, val passed: Boolean)

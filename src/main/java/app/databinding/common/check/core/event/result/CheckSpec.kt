package app.databinding.common.check.core.event.result

/** What one run of the startup check is asked: the time it was scheduled. */
class CheckSpec(val time: Long = System.currentTimeMillis())

package app.event.model.result.types.data.entry

/** One event that a cache observer reports to its callback: the key it was observed under. */
class ResultEntry(val key: String)

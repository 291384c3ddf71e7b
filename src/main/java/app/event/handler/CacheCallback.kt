package app.event.handler

import app.event.model.result.types.data.entry.ResultEntry

/** The events a [CacheObserver] reports for an observed key; each does nothing unless overridden. */
interface CacheCallback {
    fun onShow(entry: ResultEntry) {}
    fun onHide(entry: ResultEntry) {}
    fun onClick(entry: ResultEntry) {}
    fun onFocus(entry: ResultEntry) {}
    fun onDismiss(entry: ResultEntry) {}
    fun onLoad(entry: ResultEntry) {}
    fun onError(entry: ResultEntry) {}
    fun onResume(entry: ResultEntry) {}
    fun onPause(entry: ResultEntry) {}
    fun onStop(entry: ResultEntry) {}
    fun onRestore(entry: ResultEntry) {}
    fun onRefresh(entry: ResultEntry) {}
    fun onSelect(entry: ResultEntry) {}
    fun onClose(entry: ResultEntry) {}
}

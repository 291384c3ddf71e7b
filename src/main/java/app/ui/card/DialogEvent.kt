package app.ui.card

import app.feature.content.popup.card.event.data.DialogEventType

/** One event of a popup's content: what it is about, its type and the state text. */
data class DialogEvent<T>(val data: T, val type: DialogEventType, val state: String)

package app.feature.content.popup.card.view

import android.view.ViewGroup

/** The frame a popup's content is shown in. */
class ContentView(val frame: ViewGroup)

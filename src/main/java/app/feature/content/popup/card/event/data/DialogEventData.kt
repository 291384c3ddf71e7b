/*
 * Mutable holder a popup fills during a content load: the renderer plus a title and subtitle pair.
 * Both are null until set and can only be written through setLoader and submit.
 */
package app.feature.content.popup.card.event.data

import app.feature.loader.action.LoadAction

/** The content a popup asks for by its code: the loader that shows it and the texts it carries. */
class DialogEventData(val code: String) {
    var loader: LoadAction? = null
        private set
    var texts: Pair<String, String>? = null
        private set

    fun setLoader(loader: LoadAction) {
        this.loader = loader
    }

    fun submit(title: String, subtitle: String) {
        texts = title to subtitle
    }

    override fun toString(): String = code
}

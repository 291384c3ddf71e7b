/*
 * Outcomes of a content load as reported to the popup; OTHER covers every unmapped result.
 */
package app.feature.content.popup.card.event.data

/** How a popup's content load went: loaded, failed (cancel), closed (dismiss), finished (close request). */
enum class DialogEventType {
    LOADED, CANCEL, DISMISS, CLOSE_REQUEST, OTHER
}

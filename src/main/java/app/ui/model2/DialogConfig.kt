/*
 * Dialog settings in which every field has a default, so callers pass only what differs.
 */
package app.ui.model2

data class DialogConfig(
    val code: Int = 0,
    val title: String = "",
    val message: String = "",
    val cancelable: Boolean = false,
    val buttonText: String = "",
    val callback: () -> Unit = {}
)

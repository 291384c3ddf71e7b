package app.main.ui.feature.web

/**
 * Data class for holding the WebView URL.
 */
data class UrlHolder(
    var url: String
) {
    /**
     * Apply holder values to the target fragment.
     *
     * @param target The fragment that receives the URL
     */
    fun applyTo(target: WebFragment) {
        target.url = this.url
    }
}

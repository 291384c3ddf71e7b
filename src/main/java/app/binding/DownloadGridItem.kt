package app.binding

/** A row of the download page's grid: its title and its label. */
data class DownloadGridItem(val title: String, val label: String)

package app.model2

import androidx.annotation.DrawableRes

/**
 * Pairs a title and a drawable resource id with the Runnable to run.
 */
data class MenuItem(
    val title: String,
    @DrawableRes val iconRes: Int,
    val action: Runnable
)

package app.feature.welcome

import app.core.base.AppProvider
import com.dlsj.phonehelper.R

object OptionProvider {
    fun getOptions(): List<OptionItem> {
        val application = AppProvider.application
        return mutableListOf(
            OptionItem(
                iconRes = R.drawable.ds9,
                title = application.getString(R.string.u6d)
            ),
            OptionItem(
                iconRes = R.drawable.jlp,
                title = application.getString(R.string.i3o)
            ),
        )
    }
}

package ui.choice

import app.ui.base.page.BaseItemPage
import app.ui.dialog.binding.ItemViews
import android.view.Gravity
import com.dlsj.phonehelper.R

class ChoiceItemPage() : BaseItemPage<ItemViews>(R.layout.me0) {
    override val gravity: Int get() = Gravity.CENTER

    override fun onBindViews() {
        super.onBindViews()
        itemViews().apply {
            negativeButton.setOnClickListener {
                choose(0)
            }
            positiveButton.setOnClickListener {
                choose(1)
            }
        }
    }

}

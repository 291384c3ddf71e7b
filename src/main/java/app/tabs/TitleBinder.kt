/*
 * Attaches a title list and click consumer to a MagicIndicator by wrapping a TitleAdapter in a new
 * CommonNavigator.
 */
package app.tabs

import android.content.Context
import app.databinding.core.callback.ValueConsumer
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

object TitleBinder {

    /** 把 titles 和点击回调绑定到 indicator */
    fun bind(context: Context, indicator: MagicIndicator, titles: List<String>, onClick: ValueConsumer<Int>?) {
        val navigator = CommonNavigator(context)
        // Adjust mode spreads the titles across the navigator's width instead of letting them
        // scroll.
        navigator.isAdjustMode = true
        navigator.adapter = TitleAdapter(titles, onClick)
        indicator.navigator = navigator
    }
}

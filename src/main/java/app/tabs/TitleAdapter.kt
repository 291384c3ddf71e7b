/*
 * Builds the tab strip for a MagicIndicator navigator: one title view per string plus one line
 * indicator. Each title view inflates its own binding, switches its text color when its tab is
 * selected or deselected, and passes its index to the optional click consumer. The indicator takes
 * its line height and the title height from dimension resources, and uses them to place and round
 * the line.
 */
package app.tabs

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.core.binding2.databinding.TitleBinding
import app.databinding.core.callback.ValueConsumer
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleAdapter(
    private val titles: List<String>,
    private val onClick: ValueConsumer<Int>?
) : CommonNavigatorAdapter() {
    /**
     * The tab count follows the list size, so an empty list gives no titles.
     */
    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = CommonPagerTitleView(context)
        // The binding is inflated without a parent so that its root can be handed to the title
        // view as its content.
        val binding = TitleBinding.inflate(LayoutInflater.from(context), null, false)
        binding.titleText.text = titles[index]
        titleView.setContentView(binding.root)
        // The listener captures this view's binding, so only its own text changes color. The
        // scroll-progress callbacks are left empty, so the color switches only on select and
        // deselect.
        titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onSelected(index: Int, totalCount: Int) {
                // Color.parseColor throws if the decoded text is not a color string it accepts.
                binding.titleText.setTextColor(Color.parseColor(decodeString(byteArrayOf(), 137)))
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                binding.titleText.setTextColor(Color.parseColor(NativeStringDecoder.decodeString(byteArrayOf(), 3)))
            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
        }
        // Passes back the position this view was built for. A null consumer makes the click do
        // nothing.
        titleView.setOnClickListener { onClick?.accept(index) }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        val indicatorHeight = context.resources.getDimension(R.dimen.om9)
        indicator.lineHeight = indicatorHeight
        val titleHeight = context.resources.getDimension(R.dimen.pfu)
        indicator.roundRadius = indicatorHeight / 2f
        // Centres the line vertically. For example, a 40px title height and a 4px line give a
        // yOffset of 18 and a corner radius of 2. The same offset is then used as the horizontal
        // inset.
        indicator.yOffset = (titleHeight - indicatorHeight) / 2f
        indicator.xOffset = indicator.yOffset
        indicator.setColors(ContextCompat.getColor(context, R.color.ker))
        return indicator
    }
}

/*
 * Shows a text hint with an animated icon in an overlay, and a locked flag freezes it in its
 * current shown or hidden state.
 */
package ui.databinding.mapper.popup

import android.app.Activity
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.dlsj.phonehelper.R
import app.ui.base2.LayoutOverlay

class AnimatedTipPopup(activity: Activity) : LayoutOverlay(activity, R.layout.gws) {

    var locked: Boolean = false
        set(value) {
            field = value
        }

    private val textView: TextView
    private val iconView: ImageView
    private val iconAnimation: Animation

    init {
        textView = view.findViewById<TextView>(R.id.e37)!!
        iconView = view.findViewById<ImageView>(R.id.wq9)!!
        iconAnimation = AnimationUtils.loadAnimation(activity, R.anim.rng)
    }


    fun show(hint: String?) {
        if (locked) return
        if (TextUtils.isEmpty(hint)) return
        // The icon animation restarts only when the popup goes from hidden to shown; a popup that
        // is already visible just gets its text replaced.
        if (!isVisible()) {
            iconView.startAnimation(iconAnimation)
            super.show()
        }
        textView.text = hint
    }

    override fun hide() {
        if (locked) return
        iconView.clearAnimation()
        super.hide()
    }

    /**
     * Changes the text only while visible and ignores locked, so it never brings the popup up.
     */
    fun update(hint: String) {
        if (isVisible()) {
            textView.text = hint
        }
    }
}

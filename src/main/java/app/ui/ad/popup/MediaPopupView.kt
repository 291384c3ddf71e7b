/*
 * Renders a native ad into a popup layout. getRoot inflates the binding and starts an endlessly
 * looping Lottie animation. The overriding view properties then hand the binding's title,
 * description, icon, media container, logo and close views to NativeAdRenderer, so getRoot must
 * run before any of them is read.
 */
package app.ui.ad.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.ad.databinding.MediaPopupBinding
import app.sdk.core.ads.nativead.render.NativeAdRenderer
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ViewItem
import com.airbnb.lottie.LottieDrawable
import com.dlsj.phonehelper.R

class MediaPopupView : NativeAdRenderer() {

    /**
     * Assigned only in getRoot, so reading a view property before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MediaPopupBinding

    override val layoutId get() = R.layout.co2
    override fun getRoot(
        context: Context,
        parent: ViewGroup,
        nativeAdBindingData: ViewItem
    ): View {
        // attachToRoot is false, so parent only supplies layout params and the returned root is
        // not yet added to it.
        binding = MediaPopupBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        // lottie 动画无限循环播放
        binding.lottieView.setAnimation(R.raw.p_7)
        binding.lottieView.repeatCount = LottieDrawable.INFINITE
        binding.lottieView.playAnimation()

        return binding.root
    }

    override val titleView: TextView? get() = binding.titleView

    override val descView: TextView? get() = binding.descView

    override val iconView: ImageView? get() = binding.iconView

    override val mediaContainer: ViewGroup? get() = binding.mediaContainer

    override val logoView: ImageView? get() = binding.logoView

    override val closeView: View? get() = binding.closeView
}

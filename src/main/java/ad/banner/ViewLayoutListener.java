/*
 * After the first layout of a container an ad was registered into, converts the container width
 * from px to dp. It stores the result as the loader's configWidth and saves it to prefs, where the
 * next NativeAdLoader.loadAd reads it, then logs the sizes.
 */
package ad.banner;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.ui.toast.DensityUtil;
import app.util.codec.DecryptStringKt;
import ads.bridge.AdManager2;

public class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewGroup viewGroup;
    public final NativeAdRegistrar registrar;


    public ViewLayoutListener(NativeAdRegistrar registrar, ViewGroup viewGroup) {
        this.registrar = registrar;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that this runs once per registration; later layouts do not overwrite
        // the saved width.
        viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Example: if pxToDp gives 360 for the width, the next load without a width param requests
        // 330.
        registrar.listener.loader.configWidth = DensityUtil.pxToDp(AdManager2.getInstance().getContext(), viewGroup.getWidth());
        int savedWidth = registrar.listener.loader.configWidth;
        PrefsStore.putInt3(DecryptStringKt.decodeString(new byte[]{}, 96), DecryptStringKt.decodeString(new byte[]{}, 13), savedWidth);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 59), registrar.adView.getHeight() + NativeStringDecoder.decodeString(new byte[]{}, 193) + viewGroup.getWidth() + NativeStringDecoder.decodeString(new byte[]{}, 126) + viewGroup.getHeight());
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 124), NativeStringDecoder.decodeString(new byte[]{}, 1) + DensityUtil.pxToDp(AdManager2.getInstance().getContext(), viewGroup.getWidth()) + DecryptStringKt.decodeString(new byte[]{}, 230) + DensityUtil.pxToDp(AdManager2.getInstance().getContext(), viewGroup.getHeight()));
    }
}

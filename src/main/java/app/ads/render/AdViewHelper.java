/*
 * Measures ad views, records their size in display units into an ad's report map, and builds the
 * media view that shows an ad's image. recordExpressSize sizes the first child of a template ad
 * view including its margins, while renderUnifiedImage uses the picture size reported by the
 * unified ad data. renderExtraInfo reads an image entry from the unified data's extra info, and
 * when it holds a string address it calls createAdView, which wraps getAdView's media view in an
 * inflated layout and stores the result on the ad. All methods are static and keep no fields,
 * taking the application context from the AdManager2 singleton.
 */
package app.ads.render;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import ad.reward.ExpressImageView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.view.NativeAdData;
import app.assets.crypt.LogUtil;
import ads.bridge.AdManager2;
import app.ui.toast.DensityUtil;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AdViewHelper {

    /**
     * 记录模板广告子视图的尺寸（含边距）到上报参数中
     */
    public static void recordExpressSize(NativeAdData ad, NativeExpressADView adView) {
        if (ad != null && adView != null) {
            // Only the first child is measured, so with no children there is nothing to size and
            // the report map is left untouched.
            if (adView.getChildCount() <= 0) {
                LogUtil.logDebug(NativeStringDecoder.decode(new byte[]{}, 168), DecryptStringKt.decrypt(new byte[]{}, 203));
                return;
            }

            final View adChildView = adView.getChildAt(0);
            // The cast requires the child to carry FrameLayout.LayoutParams; any other
            // LayoutParams type throws ClassCastException here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adChildView.getLayoutParams();
            int width = params.width;
            int height = params.height;

            // MATCH_PARENT (-1), WRAP_CONTENT (-2) or zero are not pixel sizes, so nothing is
            // recorded for them.
            if (width <= 0 || height <= 0) {
                String msg = NativeStringDecoder.decode(new byte[]{}, 68) + width + NativeStringDecoder.decode(new byte[]{}, 43) + height;
                LogUtil.logDebug(DecryptStringKt.decrypt(new byte[]{}, 182), msg);
                return;
            }

            // Margins are added so the size covers all the space the child takes: a 300 px wide
            // child with 16 px left and right margins gives 332 px before conversion.
            width += params.leftMargin + params.rightMargin;
            height += params.topMargin + params.bottomMargin;

            // A null report map means the size is only logged, and the log below prints pixel
            // values rather than the converted ones.
            HashMap<String, String> map = ad.getReportInfo();
            if (map != null) {
                map.put(NativeStringDecoder.decode(new byte[]{}, 237), String.valueOf(DensityUtil.toDisplayUnit(AdManager2.getInstance().getApplication(), width)));
                map.put(DecryptStringKt.decrypt(new byte[]{}, 127), String.valueOf(DensityUtil.toDisplayUnit(AdManager2.getInstance().getApplication(), height)));
            }
            String msg = NativeStringDecoder.decode(new byte[]{}, 177) + width + DecryptStringKt.decrypt(new byte[]{}, 98) + height;
            LogUtil.logDebug(NativeStringDecoder.decode(new byte[]{}, 29), msg);
        } else {
            LogUtil.logDebug(NativeStringDecoder.decode(new byte[]{}, 27), DecryptStringKt.decrypt(new byte[]{}, 162));
        }
    }

    /**
     * 加载媒体布局：广告视图放入容器，并按给定类型显示图片
     */
    public static View createAdView(NativeAdData ad, String imgUrl, final int imgType) {
        LayoutInflater inflater = LayoutInflater.from(AdManager2.getInstance().getApplication());
        // Inflating with a null parent returns a root with no parent, ready for the caller to
        // attach.
        View mediaView = inflater.inflate(R.layout.adLayout, null);
        FrameLayout flGroup = (FrameLayout) mediaView.findViewById(R.id.adFrame);
        ExpressImageView imageView = (ExpressImageView) mediaView.findViewById(R.id.adImage);
        // The frame holds the ad's media view, which is either the ad's own view or a new image
        // view from getAdView.
        final View adView = getAdView(ad);
        flGroup.addView(adView);

        // The layout's own image view shows imgUrl with the given type, apart from the media view
        // placed in the frame.
        imageView.setImageType(imgType);
        imageView.setImageUrl(imgUrl);
        return mediaView;
    }

    public static View getAdView(NativeAdData ad) {
        // An existing media view is returned as it is; an image view is built only when the ad has
        // none.
        View mediaView = ad.getAdMediaView();
        if (mediaView == null) {
            String imgUrl;
            List<String> imgUrls = ad.getImageUrls();
            // With several URLs one is picked at random, so repeated calls can show different
            // images, e.g. a list of 3 gives index 0, 1 or 2; a null or empty list falls back to
            // the single image URL.
            if (imgUrls != null && !imgUrls.isEmpty()) {
                int size = imgUrls.size();
                int index = new Random().nextInt(size);
                String msg = DecryptStringKt.decrypt(new byte[]{}, 227) + imgUrls.size() + NativeStringDecoder.decode(new byte[]{}, 237) + index;
                LogUtil.logDebug(NativeStringDecoder.decode(new byte[]{}, 245), msg);
                imgUrl = imgUrls.get(index);
            } else {
                imgUrl = ad.getImageUrl();
            }

            // The new view is not stored on the ad, so each call without a media view builds a
            // fresh one.
            ExpressImageView imageView = new ExpressImageView(AdManager2.getInstance().getApplication());
            mediaView = imageView;
            // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageUrl(imgUrl);
        }
        return mediaView;
    }

    public static void renderUnifiedImage(NativeAdData ad, NativeUnifiedADData nad) {
        if (ad == null || nad == null) {
            LogUtil.logDebug(NativeStringDecoder.decode(new byte[]{}, 24), NativeStringDecoder.decode(new byte[]{}, 216));
            return;
        }

        int width = nad.getPictureWidth();
        int height = nad.getPictureHeight();

        // A zero or negative picture size is skipped, so the report map keeps no size for this ad.
        if (width <= 0 || height <= 0) {
            String msg = DecryptStringKt.decrypt(new byte[]{}, 77) + width + DecryptStringKt.decrypt(new byte[]{}, 93) + height;
            LogUtil.logDebug(DecryptStringKt.decrypt(new byte[]{}, 28), msg);
            return;
        }

        HashMap<String, String> map = ad.getReportInfo();
        if (map != null) {
            map.put(NativeStringDecoder.decode(new byte[]{}, 98), String.valueOf(DensityUtil.toDisplayUnit(AdManager2.getInstance().getApplication(), width)));
            map.put(NativeStringDecoder.decode(new byte[]{}, 112), String.valueOf(DensityUtil.toDisplayUnit(AdManager2.getInstance().getApplication(), height)));
        }
        String msg = DecryptStringKt.decrypt(new byte[]{}, 229) + width + NativeStringDecoder.decode(new byte[]{}, 247) + height;
        LogUtil.logDebug(NativeStringDecoder.decode(new byte[]{}, 86), msg);
    }

    /**
     * 从 extraInfo 中读取图片地址和类型，生成媒体视图
     */
    public static void renderExtraInfo(NativeAdData ad, NativeUnifiedADData nad) {
        // tag and msg collect one failure message logged at the end; success and missing extra
        // info both return before that.
        String tag = null;
        String msg = null;
        if (ad == null || nad == null) {
            msg = DecryptStringKt.decrypt(new byte[]{}, 163) + ad + DecryptStringKt.decrypt(new byte[]{}, 56) + nad;
            tag = DecryptStringKt.decrypt(new byte[]{}, 155);
        } else {
            Map extraInfo = nad.getExtraInfo();
            if (extraInfo != null) {
                // Every extra info entry is logged with a stack trace before the image entry is
                // read.
                for (String key : (Set<String>) extraInfo.keySet()) {
                    msg = DecryptStringKt.decrypt(new byte[]{}, 104) + key + NativeStringDecoder.decode(new byte[]{}, 137) + extraInfo.get(key);
                    LogUtil.logWithStackTrace(DecryptStringKt.decrypt(new byte[]{}, 206), msg);

                }
                Object imgInfo = extraInfo.get(NativeStringDecoder.decode(new byte[]{}, 169));
                if (imgInfo instanceof Map) {
                    Map imgMap = (Map) imgInfo;
                    Object value = imgMap.get(DecryptStringKt.decrypt(new byte[]{}, 193));
                    if (value instanceof String) {
                        String imgUrl = (String) value;
                        Object typeValue = imgMap.get(DecryptStringKt.decrypt(new byte[]{}, 139));
                        // A missing or non-numeric type counts as 0, and only type 2 maps to image
                        // type 1: 2 gives 1, while 0 or 3 give 0.
                        int imgType = typeValue instanceof Number ? ((Number) typeValue).intValue() : 0;
                        View adView = createAdView(ad, imgUrl, imgType == 2 ? 1 : 0);
                        // The built layout is stored on the ad as its media view, ending the
                        // method without the failure log.
                        ad.setMediaView(adView);
                        return;
                    }
                    msg = DecryptStringKt.decrypt(new byte[]{}, 111) + value;
                    tag = NativeStringDecoder.decode(new byte[]{}, 152);
                } else {
                    msg = NativeStringDecoder.decode(new byte[]{}, 186) + imgInfo;
                    tag = NativeStringDecoder.decode(new byte[]{}, 228);
                }
            } else {
                // Null extra info is logged here and returns, skipping the shared log at the end.
                LogUtil.logWithStackTrace(DecryptStringKt.decrypt(new byte[]{}, 169), NativeStringDecoder.decode(new byte[]{}, 238));
                return;
            }
        }
        LogUtil.logWithStackTrace(tag, msg);
    }
}

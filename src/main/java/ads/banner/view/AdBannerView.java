/*
 * Abstract image or media ad view that takes its creative from adConfig: a ready media view or
 * cached bitmap is placed at construction, otherwise the first non-empty image URL (or the
 * fallback URL) is downloaded asynchronously. Once the loaded flag is set, loadAd or the download
 * callback binds the registered view binder through registerView and then calls showAd. showAd
 * validates adData, may mark it viewed, and hands the view to a listener or to AdManager2.
 * adConfig, adData, views, loaded and registeredView are inherited from BaseAdView and shared by
 * all of these paths, while setDownloadListener and setGGLogo decorate supplied views.
 */
package ads.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;
import com.velmetro.DeviceInfo;

import ads.bridge.AdRequest;
import ads.bridge.AdManager2;
import app.sdk.ads.core.AdViewListener;
import ad.view.AdCallback;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import app.assets.crypt.LogUtil;
import app.bitmap.cache.BitmapLoader;
import app.ui.toast.DensityUtil;
import app.util.codec.DecryptStringKt;

import java.util.List;

/**
 * 图片/媒体类广告 View：加载素材、注册视图、显示广告并添加广告标识。
 */
public abstract class AdBannerView extends BaseAdView {

    public AdBannerView(@NonNull Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData adData) {
        super(context, attrs, defStyleAttr, adData);
        // Resources are requested only when prepareLayout reports success; the null listener means
        // a later asynchronous load ends in showAd with no listener, so AdManager2 shows the view.
        if (prepareLayout()) {
            setAdResources(null);
        }
    }

    /** 读取请求中的时长参数，未设置（小于 0）时默认 1000 */
    public int getAdDuration(AdRequest adRequest) {
        // Reads an int from the request under a decoded key; any negative value, e.g. -1, yields
        // the default 1000, while 0 and positive values are returned unchanged.
        int adDuration = adRequest.getInt(DecryptStringKt.decodeString(new byte[]{}, 134));
        if (adDuration < 0) {
            return 1000;
        }
        return adDuration;
    }

    /** 加载图片 */
    public void loadImage(String url, BitmapLoader.LoadCallback callback) {
        // Delegates to the shared BitmapLoader with this view's context; the result arrives only
        // through the callback.
        BitmapLoader.getShared().load(getContext(), url, callback);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        // Builds a center-cropped image view tagged with a decoded string; with a null bitmap it
        // shows a solid color parsed from a decoded string instead of an image.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(NativeStringDecoder.decodeString(new byte[]{}, 18));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 28)));
        }
        return imageView;
    }

    /** 获取图片链接：优先使用图片列表中第一个非空链接，其次使用兜底图 */
    public String getImageUrl() {
        String url = null;
        if (null != adConfig) {
            List<String> imageUrls = adConfig.getImageUrls();
            // Scans in list order and stops at the first non-empty entry, so ["", "a", "b"] yields
            // "a"; a null, empty or all-empty list falls through to the fallback URL, which may
            // itself be empty.
            if (null != imageUrls && imageUrls.size() > 0) {
                for (String s : imageUrls) {
                    if (!TextUtils.isEmpty(s)) {
                        url = s;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(url)) {
                url = adConfig.getFallbackImageUrl();
            }
        } else {
            return null;
        }
        return url;
    }

    /** 记录展示状态，并交给监听器（无监听器时交给 AdManager2）显示 */
    @Override
    public void showAd(AdViewListener listener, String layerTag) {
        // prepare and validate run before the code check; a code of -1 marks a failed ad, which is
        // reported as ERROR with its ad id instead of being marked viewed.
        if (this.adData != null) {
            this.adData.prepare();
            this.adData.validate();
            if (this.adData.getCode() != -1) {
                // markViewed runs only when none of the five decoded fields equals its decoded
                // value, each compared case-insensitively.
                if (!NativeStringDecoder.decodeString(new byte[]{}, 176).equalsIgnoreCase(this.adData.getString(NativeStringDecoder.decodeString(new byte[]{}, 188))) &&
                    !DecryptStringKt.decodeString(new byte[]{}, 251).equalsIgnoreCase(this.adData.getString(DecryptStringKt.decodeString(new byte[]{}, 121))) &&
                    !NativeStringDecoder.decodeString(new byte[]{}, 246).equalsIgnoreCase(this.adData.getString(DecryptStringKt.decodeString(new byte[]{}, 114))) &&
                    !DecryptStringKt.decodeString(new byte[]{}, 11).equalsIgnoreCase(this.adData.getString(DecryptStringKt.decodeString(new byte[]{}, 240))) &&
                    !DecryptStringKt.decodeString(new byte[]{}, 24).equalsIgnoreCase(this.adData.getString(DecryptStringKt.decodeString(new byte[]{}, 42)))) {
                    this.adData.markViewed();
                }
            } else {
                AdRequest.reportFailure(this.adData.getString(DecryptStringKt.decodeString(new byte[]{}, 130)),
                        AdRequest.ReportKind.ERROR, this.adData.getAdId());
            }
        }
        // Display is attempted even when adData is null or failed; exceptions from the listener or
        // AdManager2 are logged rather than thrown to the caller.
        try {
            if (null != listener) {
                listener.onViewReady(this, layerTag);
            } else {
                AdManager2.getInstance().showView(this, layerTag);
            }
        } catch (Exception e) {
            LogUtil.logDebugThrowable(DecryptStringKt.decodeString(new byte[]{}, 193), NativeStringDecoder.decodeString(new byte[]{}, 207), e);
        }
    }

    /**
     * 素材已就绪时注册视图并显示广告。
     */
    @Override
    public void loadAd(AdViewListener listener) {
        // Does nothing until loaded is true; when the creative arrives later, onLoadSuccess in
        // setAdResources performs the same register-then-show sequence itself.
        if (this.loaded) {
            if (null != this.registeredView) {
                registerView(registeredView.build());
            }
            showAd(listener, getLayerTag());
        }
    }

    /**
     * 绑定广告视图并挂载到其根容器。
     */
    @Override
    public void registerView(AdViewBinder viewBinder) {
        // The root view's layout params are cast to FrameLayout.LayoutParams; any other type
        // throws ClassCastException, which is caught and logged.
        try {
            adConfig.bindView(viewBinder, views,
                    (FrameLayout.LayoutParams) viewBinder.getRootView().getLayoutParams());
        } catch (Exception e) {
            LogUtil.logDebugThrowable(DecryptStringKt.decodeString(new byte[]{}, 210), DecryptStringKt.decodeString(new byte[]{}, 36), e);
        }
        // Kept in a separate try block so a failed bind does not stop the views from being
        // attached to the root container.
        try {
            adConfig.attachToParent((ViewGroup) viewBinder.getRootView(), views,
                    viewBinder.getRootView().getLayoutParams());
        } catch (Exception e) {
            LogUtil.logDebugThrowable(NativeStringDecoder.decodeString(new byte[]{}, 7), NativeStringDecoder.decodeString(new byte[]{}, 244), e);
        }
    }

    /** 广告资源加载 */
    @Override
    public void setAdResources(AdViewListener adLoadListener) {
        // Three-way choice: a media view wins, then a bitmap already held by adConfig, then an
        // asynchronous download of getImageUrl.
        View mediaView = adConfig.getMediaView();
        if (null != mediaView) {
            // A view can have only one parent, so it is detached from any previous parent before
            // setMediaViewParams places it.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            loaded = true;
            setMediaViewParams(mediaView);
        } else {
            final String url = getImageUrl();
            Bitmap bitmap = adConfig.getImageBitmap();
            if (null != bitmap) {
                loaded = true;
                setImageViewParams(adConfig.getImageBitmap());
            } else {
                // With no bitmap and no URL nothing can be loaded: a valid ad (code not -1)
                // reports an event, a failed one reports a WARNING, and loaded stays false so
                // loadAd will not show it.
                if (TextUtils.isEmpty(url)) {
                    if (adData.getCode() != -1) {
                        adData.reportEvent(DecryptStringKt.decodeString(new byte[]{}, 15),
                                DecryptStringKt.decodeString(new byte[]{}, 192), "", "");
                    } else {
                        AdRequest.reportFailure(adData.getString(NativeStringDecoder.decodeString(new byte[]{}, 140)),
                                AdRequest.ReportKind.WARNING, adData.getAdId());
                    }
                    return;
                }
                // loaded is set only in onLoadSuccess, so a loadAd call before the download
                // completes is a no-op and display comes from this callback instead.
                loadImage(url, new BitmapLoader.LoadCallback() {
                    @Override
                    public void onLoadFail(String s, String s1) {
                        // A valid ad reports the failure with the loader's second message
                        // argument; a -1 code reports a WARNING failure with the ad id instead.
                        if (null == adData) {
                            LogUtil.logError(NativeStringDecoder.decodeString(new byte[]{}, 181), NativeStringDecoder.decodeString(new byte[]{}, 65));
                        } else if (adData.getCode() != -1) {
                            adData.reportEvent(DecryptStringKt.decodeString(new byte[]{}, 232), s1, "", "");
                        } else {
                            AdRequest.reportFailure(adData.getString(DecryptStringKt.decodeString(new byte[]{}, 58)),
                                    AdRequest.ReportKind.WARNING, adData.getAdId());
                        }
                    }

                    @Override
                    public void onLoadSuccess(String s, Bitmap bitmap) {
                        // A null or recycled bitmap is reported and not displayed; only a live
                        // bitmap is stored in adConfig, marks the view loaded and flows on to
                        // registration and showAd with the listener passed to setAdResources.
                        if (null == adData) {
                            LogUtil.logError(NativeStringDecoder.decodeString(new byte[]{}, 186), DecryptStringKt.decodeString(new byte[]{}, 229));
                        } else if (null == bitmap) {
                            adData.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 25),
                                    DecryptStringKt.decodeString(new byte[]{}, 144), "", "");
                        } else if (bitmap.isRecycled()) {
                            adData.reportEvent(DecryptStringKt.decodeString(new byte[]{}, 74),
                                    NativeStringDecoder.decodeString(new byte[]{}, 112), "", "");
                        } else {
                            adConfig.setBitmap(bitmap);
                            loaded = true;
                            setImageViewParams(bitmap);
                            if (null != registeredView) {
                                registerView(registeredView.build());
                            }
                            showAd(adLoadListener, getLayerTag());
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置下载进度监听
     *
     * @param tv 绑定下载进度的 TextView
     */
    public void setDownloadListener(TextView tv) {
        // Replaces adConfig's download callback; every event touches tv only when it is non-null.
        adConfig.setDownloadCallback(new AdCallback.DownloadCallback() {
            @Override
            public void onStart() {
                if (tv != null) {
                    tv.setText(NativeStringDecoder.decodeString(new byte[]{}, 178));
                }
            }

            @Override
            public void onProgress(int percent) {
                if (tv != null) {
                    // Progress text is the integer percent framed by two decoded strings, e.g.
                    // percent 42 gives prefix + "42" + suffix.
                    tv.setText(NativeStringDecoder.decodeString(new byte[]{}, 52) + percent + NativeStringDecoder.decodeString(new byte[]{}, 225));
                }
            }

            @Override
            public void onError(int code, String message) {
                // On error the text reverts to the ad title, and stays unchanged when the title is
                // empty.
                if (tv != null && !TextUtils.isEmpty(adConfig.getTitle())) {
                    tv.setText(adConfig.getTitle());
                }
            }

            @Override
            public void onComplete() {
                if (tv != null) {
                    tv.setText(NativeStringDecoder.decodeString(new byte[]{}, 218));
                }
            }
        });
    }

    /**
     * 设置广告标识标签（文字标签与 Logo 图片或文字标识）
     *
     * @param llAdContainer 包含标签View的容器
     */
    public void setGGLogo(LinearLayout llAdContainer) {
        try {
            // 来源匹配时不添加标识
            if (adData != null && adData.getSource().toLowerCase().contains(DecryptStringKt.decodeString(new byte[]{}, 23))) {
                return;
            }
            if (adConfig == null) {
                return;
            }
            // 有标签文字时添加文字标签
            if (!TextUtils.isEmpty(adConfig.getLabel())) {
                // Added first, so in the container's order the text label precedes the logo image
                // or fallback text.
                TextView tvAdFlag = new TextView(getContext());
                tvAdFlag.setId(R.id.x_f);
                tvAdFlag.setBackgroundColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 34)));
                tvAdFlag.setText(adConfig.getLabel());
                tvAdFlag.setPadding(DensityUtil.dpToPx(getContext(), 5.0F), 0, DensityUtil.dpToPx(getContext(), 5.0F), 0);
                tvAdFlag.setGravity(Gravity.CENTER);
                tvAdFlag.setTextColor(Color.WHITE);
                tvAdFlag.setTextSize(10);
                tvAdFlag.setText(adConfig.getLabel());
                llAdContainer.addView(tvAdFlag, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // The device id is used only further down to choose between two decoded label texts.
            String imei = DeviceInfo.getDeviceId3();
            int targetHeight = DensityUtil.dpToPx(getContext(), 15.0F);
            int targetWidth;
            // Height is fixed at 15dp; with a bitmap the width keeps its aspect ratio, e.g. a
            // 200x50 bitmap at 45px height gives 45*200/50 = 180px, multiplying first so integer
            // division loses little; without one the width is 30dp.
            if (adConfig.getBitmap() != null) {
                // 按 Logo 图片宽高比计算宽度
                targetWidth = targetHeight * adConfig.getBitmap().getWidth() / adConfig.getBitmap().getHeight();
            } else {
                targetWidth = DensityUtil.dpToPx(getContext(), 30.0F);
            }
            if (adConfig.getBitmap() != null) {
                ImageView imgAdFlag = new ImageView(getContext());
                imgAdFlag.setId(R.id.jpr);
                imgAdFlag.setImageBitmap(adConfig.getBitmap());
                llAdContainer.addView(imgAdFlag, new LinearLayout.LayoutParams(targetWidth, targetHeight));
            } else {
                // The default text is one decoded string, replaced by another when the device id
                // does not contain a decoded substring.
                String googleSponsored = NativeStringDecoder.decodeString(new byte[]{}, 232);
                if (!imei.contains(DecryptStringKt.decodeString(new byte[]{}, 70))) {
                    googleSponsored = NativeStringDecoder.decodeString(new byte[]{}, 127);
                }
                TextView tvAdFlag = new TextView(getContext());
                tvAdFlag.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 80)));
                tvAdFlag.setText(googleSponsored);
                tvAdFlag.setPadding(DensityUtil.dpToPx(getContext(), 5.0F), 0, DensityUtil.dpToPx(getContext(), 5.0F), 0);
                tvAdFlag.setGravity(Gravity.CENTER);
                tvAdFlag.setTextColor(Color.WHITE);
                tvAdFlag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvAdFlag.setSingleLine(true);
                tvAdFlag.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 30.0F), targetHeight));
                tvAdFlag.setId(R.id.jpr);
                // The params given to addView replace those set just above, so the final size is
                // targetWidth by targetHeight, which in this branch is 30dp by 15dp.
                llAdContainer.addView(tvAdFlag, new LinearLayout.LayoutParams(targetWidth, targetHeight));
            }
        } catch (Throwable e) {
            // Any Throwable, such as one from a null source or device id, is printed and logged
            // instead of reaching the caller; views added before the failure stay in the
            // container.
            e.printStackTrace();
            LogUtil.logDebugThrowable(NativeStringDecoder.decodeString(new byte[]{}, 54), DecryptStringKt.decodeString(new byte[]{}, 202), e);
        }
    }
}

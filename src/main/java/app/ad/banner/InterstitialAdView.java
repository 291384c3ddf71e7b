/*
 * Builds a full-screen interstitial ad on top of AdBannerView. buildView inflates one of two
 * layouts depending on SplashConfig's color level, fills the text, button and app info, and
 * registers the views through an AdViewBinder builder. The media area is filled afterwards, either
 * with a decoded bitmap by setImageViewParams or with a supplied media view by setMediaViewParams.
 * Both media methods depend on mediaContainer and logoLayout being created in buildView first.
 * show starts a four-second CountDownTimer that closes the ad when it finishes, and the countdown
 * label also closes it when tapped.
 */
package app.ad.banner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrinor.app.RatioFrameLayout;
import com.ui.widget.ActionButtonView;
import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;

import ads.banner.view.AdBannerView;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.bitmap.cache.BitmapLoader.LoadCallback;
import app.util.codec.DecryptStringKt;
import app.config2.SplashConfig;

public class InterstitialAdView extends AdBannerView {
  private static final String placeholderText =
      NativeStringDecoder.decodeString(new byte[] {}, 148);
  /**
   * Set in buildView; holds the ad image or media view with logoLayout on top, and its ratio is
   * set by whichever media method runs.
   */
  private RatioFrameLayout mediaContainer;
  /**
   * Gets the privacy id an7 in buildView, so the binder's privacy slot points at it; it is added
   * into mediaContainer as a bottom-right overlay.
   */
  private LinearLayout logoLayout;
  /**
   * Null until buildView runs, so show and closeAd check for null before using it.
   */
  private CountDownTimer closeTimer;
  private boolean imageReady;
  private ViewGroup rootView;
  private TextView countdownView;
  private boolean isClosed;

  /**
   * With a bitmap, the image is shown right away; without one, an empty image view is added and
   * filled once the image at getImageUrl() loads. In both cases a full-size overlay drawable is
   * added after the image, and a FrameLayout draws later children above earlier ones, so the
   * overlay sits on top. If the bitmap is null and the URL is empty, nothing is added.
   */
  private void addAdImages(final RatioFrameLayout container, final Bitmap bitmap) {
    if (bitmap != null) {
      ImageView imageView = createImageView(getContext(), bitmap);
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
      container.addView(imageView, params);
      ImageView placeholder = new ImageView(getContext());
      placeholder.setScaleType(ImageView.ScaleType.FIT_XY);
      placeholder.setImageResource(R.drawable.qo_);
      container.addView(
          placeholder,
          params = new FrameLayout.LayoutParams(-1, -1));
    } else {
      String imgUrl = getImageUrl();
      if (!TextUtils.isEmpty(imgUrl)) {
        ImageView imageView = createImageView(getContext(), null);
        FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        container.addView(imageView, params);
        ImageView placeholder = new ImageView(getContext());
        placeholder.setScaleType(ImageView.ScaleType.FIT_XY);
        placeholder.setImageResource(R.drawable.qo_);
        container.addView(
            placeholder,
            params =
                new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        loadImage(
            imgUrl,
            new LoadCallback() {
              @Override
              public void onLoadFail(String errorCode, String msg) {
                LogUtil.logDebug(
                    NativeStringDecoder.decodeString(new byte[] {}, 236),
                    NativeStringDecoder.decodeString(new byte[] {}, 1) + msg);
              }

              @Override
              public void onLoadSuccess(String imgUrl, Bitmap bitmap) {
                // If the view no longer has ad data when the callback arrives, the result is
                // dropped without touching the image view.
                AdRequest adInfo = getAdInfo(InterstitialAdView.this);
                if (adInfo == null) {
                  LogUtil.logDebugLine(
                      NativeStringDecoder.decodeString(new byte[] {}, 151),
                      NativeStringDecoder.decodeString(new byte[] {}, 161));
                  return;
                }

                if (bitmap == null) {
                  LogUtil.logDebug(
                      NativeStringDecoder.decodeString(new byte[] {}, 80),
                      NativeStringDecoder.decodeString(new byte[] {}, 24));
                } else {
                  LogUtil.logDebug(
                      NativeStringDecoder.decodeString(new byte[] {}, 255),
                      NativeStringDecoder.decodeString(new byte[] {}, 98));
                  // Sets the image view captured from the enclosing method, which was already
                  // added to the container before the load began.
                  imageView.setImageBitmap(bitmap);
                }
              }
            });
      }
    }

    LogUtil.logDebug(
        DecryptStringKt.decodeString(new byte[] {}, 93), NativeStringDecoder.decodeString(new byte[] {}, 95));
  }

  /**
   * Static accessors that let the anonymous timer and load callback read the countdown view and
   * adData.
   */
  public static TextView getCountdownView(InterstitialAdView view) {
    return view.countdownView;
  }

  public static AdRequest getAdInfo(InterstitialAdView view) {
    return view.adData;
  }

  public InterstitialAdView(Context context, NativeAdData adRequest) {
    super(context, adRequest);
  }

  @Override
  public void buildView() {
    // A color level of 0 selects layout y8q and container orientation 0; any other value selects
    // zrs and orientation 1.
    int colorLevel = SplashConfig.getInstance().getColorLevel();
    rootView =
        (ViewGroup)
            (colorLevel == 0
                ? LayoutInflater.from(getContext()).inflate(R.layout.y8q, null)
                : LayoutInflater.from(getContext()).inflate(R.layout.zrs, null));

    TextView titleView = (TextView) rootView.findViewById(R.id.isa);
    TextView descTextView = (TextView) rootView.findViewById(R.id.yyl);
    countdownView = (TextView) rootView.findViewById(R.id.y0x);
    ActionButtonView actionButtonView = (ActionButtonView) rootView.findViewById(R.id.p2_);
    mediaContainer = (RatioFrameLayout) rootView.findViewById(R.id.clb);
    // The action button's inner view is given id nz7 so that the binder's icon id resolves to it.
    View appIcon = actionButtonView.getButtonView();
    appIcon.setId(R.id.nz7);
    logoLayout = new LinearLayout(getContext());
    logoLayout.setOrientation(LinearLayout.HORIZONTAL);
    logoLayout.setId(R.id.an7);
    registeredView =
        new AdViewBinder.Builder(rootView)
            .setIconId(R.id.nz7)
            .setTitleId(R.id.isa)
            .setTextId(R.id.yyl)
            .setMediaViewId(R.id.clb)
            .setPrivacyId(R.id.an7);
    if (colorLevel == 0) {
      mediaContainer.setScreenOrientation(0);
    } else {
      mediaContainer.setScreenOrientation(1);
    }

    // Ticks every 100 ms for 4000 ms. Each tick shows the whole seconds left plus one: at 3950 ms,
    // i = 3 and the label shows 4; at 950 ms, i = 0 and it shows 1. A tick at a full 4000 ms gives
    // i = 4 and is skipped, so the label never shows 5.
    closeTimer =
        new CountDownTimer(4000, 100) {
          @Override
          public void onFinish() {
            closeAd();
          }

          @Override
          public void onTick(long millisUntilFinished) {
            long i = millisUntilFinished / 1000;
            TextView countdownView = getCountdownView(InterstitialAdView.this);
            if (countdownView == null || i >= 4) {
              return;
            }

            countdownView.setVisibility(VISIBLE);
            countdownView.setText(
                DecryptStringKt.decodeString(new byte[] {}, 98)
                    + (i + 1)
                    + NativeStringDecoder.decodeString(new byte[] {}, 115));
          }
        };

    // The content view is made white, with margins and padding cleared, and is put first in views.
    View contentView = rootView.findViewById(R.id.ne7);
    contentView.setBackgroundColor(Color.WHITE);
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) contentView.getLayoutParams();
    layoutParams.setMargins(0, 0, 0, 0);
    contentView.setPadding(0, 0, 0, 0);
    contentView.setLayoutParams(layoutParams);
    views.add(contentView);

    // Returning here also skips the addView at the end, so the inflated layout is attached only
    // when adConfig is present.
    if (adConfig == null) {
      return;
    } else {
      if (actionButtonView != null) {
        actionButtonView.setButtonColor(
            Color.parseColor(NativeStringDecoder.decodeString(new byte[] {}, 1)));
        actionButtonView.setRipplesColor(
            Color.parseColor(NativeStringDecoder.decodeString(new byte[] {}, 2)));
      }
      String desc;
      if (TextUtils.isEmpty(adConfig.getDescription())) {
        desc = "";
      } else {
        desc = adConfig.getDescription();
      }

      String title;
      // An empty title or button text falls back to a fixed default string, and an empty
      // description falls back to an empty string.
      if (TextUtils.isEmpty(adConfig.getAdTitle())) {
        title = NativeStringDecoder.decodeString(new byte[] {}, 159);
      } else {
        title = adConfig.getAdTitle();
      }

      String buttonText;
      if (!TextUtils.isEmpty(adConfig.getButtonText())) {
        buttonText = adConfig.getButtonText();
      } else {
        buttonText = DecryptStringKt.decodeString(new byte[] {}, 46);
      }

      AdRequest adInfo = adData;
      // For one specific ad type, title and button text are blanked after the defaults are
      // applied, so neither is shown.
      if (adInfo != null && TextUtils.equals(adInfo.getType(), DecryptStringKt.decodeString(new byte[] {}, 226))) {
        buttonText = "";
        title = "";
      }

      if (titleView != null && !TextUtils.isEmpty(title)) {
        titleView.setText(title);
      }

      // An empty description takes the title's text. For example, description "" and title "Foo"
      // puts "Foo" in descTextView. When both are empty, descTextView keeps its layout visibility.
      if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
        desc = TextUtils.isEmpty(desc) ? title : desc;
        descTextView.setVisibility(View.VISIBLE);
        descTextView.setText(desc);
      }
      views.add(mediaContainer);
      views.add(actionButtonView);
      actionButtonView.getButtonView().setText(buttonText);
      // Runs before setListener; setListener needs countdownView, which must already have been
      // found above.
      fillAppInfo();
      setListener(actionButtonView);
      LogUtil.logDebug(
          DecryptStringKt.decodeString(new byte[] {}, 235), DecryptStringKt.decodeString(new byte[] {}, 106));
      LogUtil.logDebug(
          NativeStringDecoder.decodeString(new byte[] {}, 140),
          NativeStringDecoder.decodeString(new byte[] {}, 154) + (adData == null ? null : adData.getType()));
      // The branch below is empty when adData has a non-empty type that is not the compared value.
      // It hides the description and button when adData is null, the type is empty, or the type
      // equals that value.
      adInfo = adData;
      // Description and action button are hidden for this ad type or when the type is missing.
      if ((adInfo == null || !TextUtils.equals(adInfo.getType(), NativeStringDecoder.decodeString(new byte[] {}, 172)))
          && adData != null && !TextUtils.isEmpty(adData.getType())) {

      } else {
        if (descTextView != null) {
          descTextView.setVisibility(INVISIBLE);
        }

        if (actionButtonView != null) {
          actionButtonView.setVisibility(INVISIBLE);
        }
      }
    }

    FrameLayout.LayoutParams layoutParams1 =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
    addView(rootView, layoutParams1);
  }

  @Override
  public String getAdTag() {
    return NativeStringDecoder.decodeString(new byte[] {}, 115);
  }

  /**
   * Shows the host app's own label, version name and launcher icon, read from the package manager.
   * If the package lookup fails, only the stack trace is printed and the fields keep their layout
   * values.
   */
  private void fillAppInfo() {
    TextView titleView = (TextView) rootView.findViewById(R.id.r_3);
    TextView desc = (TextView) rootView.findViewById(R.id.nn_);
    ImageView appIcon = (ImageView) rootView.findViewById(R.id.hnu);

    try {
      PackageManager packageManager = getContext().getPackageManager();
      PackageInfo info =
          packageManager.getPackageInfo(getContext().getPackageName(), 0);
      titleView.setText(getContext().getResources().getString(info.applicationInfo.labelRes));
      desc.setText(info.versionName);
      appIcon.setImageDrawable(info.applicationInfo.loadIcon(packageManager));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  private void setListener(final ActionButtonView button) {
    // Tapping the ad's root area does nothing. The countdown label closes the ad early, and the
    // button's text view gets the download handler.
    setOnClickListener(
        new OnClickListener() {
          public void onClick(View view) {
          }
        });
    countdownView.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            closeAd();
          }
        });
    View actionButtonView = button.getButtonView();
    setDownloadListener((TextView) actionButtonView);
  }

  @Override
  public void closeAd() {
    // Cancelling first stops onFinish from calling closeAd a second time after the ad was closed
    // by a tap.
    if (closeTimer != null) {
      closeTimer.cancel();
    }

    super.closeAd();
  }

  @Override
  public void show(final ActivityHost host, final String secure) {
    super.show(host, secure);
    // The countdown starts only after the base class has shown the ad, so the four seconds count
    // from display.
    if (closeTimer != null) {
      closeTimer.start();
    }
  }

  @Override
  public void setImageViewParams(Bitmap bitmap) {
    // A null bitmap marks the image as not ready and the ad as not loaded. If retryCount is not
    // -1, one parameter is cleared; at -1, a FAILED event is reported with the ad's priority.
    if (bitmap == null) {
      LogUtil.logDebug(
          DecryptStringKt.decodeString(new byte[] {}, 129),
          DecryptStringKt.decodeString(new byte[] {}, 38));
      imageReady = false;
      if (adData.getRetryCount() != -1) {
        adData.setParam(NativeStringDecoder.decodeString(new byte[] {}, 104), "");
      } else {
        AdRequest.report(
            adData.getParam(DecryptStringKt.decodeString(new byte[] {}, 115)),
            AdRequest.Event.FAILED,
            adData.getPriority());
      }

      loaded = false;
    } else {
      ImageView imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      imageView.setImageBitmap(bitmap);
      imageView.setId(R.id.xt_);
      int imgWidth = bitmap.getWidth();
      int imgHeight = bitmap.getHeight();
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
      // Images of at least 150 px on both sides fill the container. A smaller one keeps its pixel
      // size: a 120x300 bitmap gets a 120x300 box, centered.
      if (imgWidth >= 150 && imgHeight >= 150) {
      } else {
        params.width = imgWidth;
        params.height = imgHeight;
      }

      // Only landscape bitmaps change the container ratio. For example, 1200x600 gives 2.0, while
      // square or portrait images leave the ratio unchanged.
      if (imgWidth > imgHeight) {
        float ratio = imgWidth * 1.0F / imgHeight;
        mediaContainer.setRatio(ratio);
      }

      mediaContainer.addView(imageView, params);
      mediaContainer.addView(
          logoLayout,
          params =
              new FrameLayout.LayoutParams(
                  FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
      // logoLayout is added after the image so it draws on top, anchored bottom-right.
      setGGLogo(logoLayout);
    }
  }

  @Override
  public void setMediaViewParams(View view) {
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    // A fixed 4:3 ratio for media views, since no bitmap size is known here.
    float ratio = 1.3333334F;
    mediaContainer.setRatio(ratio);
    LogUtil.logDebug(
        NativeStringDecoder.decodeString(new byte[] {}, 4),
        NativeStringDecoder.decodeString(new byte[] {}, 37) + ratio);
    // Passing null takes the URL-loading path, so the loaded image and its overlay sit under the
    // media view that is added next.
    addAdImages(mediaContainer, null);
    mediaContainer.addView(view, params);
    mediaContainer.addView(
        logoLayout,
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    setGGLogo(logoLayout);
  }

  @Override
  public boolean prepareLayout() {
    // Makes this view fill its parent, centered, and always reports the layout as ready.
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    setLayoutParams(layoutParams);
    return true;
  }
}

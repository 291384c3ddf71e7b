/*
 * Presents an app-download ad's info card inside a reward screen and keeps its start button label
 * in step with download state. The constructor looks up the card's views once from a root view.
 * bindTemplate builds an AppInfoModel from an ad template, fills name, description, rating, icon
 * and tags, routes clicks on the three install views back to this presenter, and schedules a
 * delayed tip on the install container. A click on an install view sets a flag and is forwarded to
 * the ActionListener, and the delayed task shows the tip only while that flag is still false.
 * setDownloadHelper registers the presenter for download callbacks; release unregisters it,
 * releases the tip and cancels the pending task.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.apkinstall.ButtonTipHelper;
import com.kwad.components.ad.reward.config.RewardConfig2;
import com.kwad.components.ad.widget.KsAppTagsView;
import com.kwad.components.core.download.helper.ApkDownloadHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.download.deeplink.AppDownloadListener;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdAppHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.widget.AdClickListener;
import com.kwad.sdk.widget.KSRatingBar;
import com.kwad.sdk.widget.ViewClickBinder;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.List;

public final class ApkInfoPresenter extends AppDownloadListener implements AdClickListener {

    /**
     * Once set it stays true for the life of this presenter, since nothing shown resets it; the
     * delayed tip task reads it so the tip never shows after an install view was clicked.
     */
    private volatile boolean clicked = false;
    private View rootView;
    private AdTemplate mAdTemplate;
    /**
     * Created on the first bindTemplate and reused on later binds; release removes it from the
     * container's queue and clears it, so a later bind creates a new one.
     */
    private Runnable postRunnable;
    private Button installActionButton;
    private Button startButton;
    private KSRatingBar ratingBar;
    private KsAppTagsView tagsView;
    private TextView nameView;
    private TextView descView;
    /**
     * Looked up only when bindTemplate moves the description to its alternate view; initView does
     * not touch it.
     */
    private TextView descView2;
    private View installContainer;
    private ImageView iconView;
    private ApkDownloadHelper mApkDownloadHelper;
    private ButtonTipHelper tipHelper;
    private ActionListener actionListener;

    public ApkInfoPresenter(View rootView) {
        this.rootView = rootView;
        initView();
        tipHelper = new ButtonTipHelper(rootView);
    }

    /**
     * These static accessors are how the anonymous Runnable in bindTemplate reads the presenter's
     * container, click flag and tip helper.
     */
    public static View getInstallContainer(ApkInfoPresenter presenter) {
        return presenter.installContainer;
    }

    public static boolean isClicked(ApkInfoPresenter presenter) {
        return presenter.clicked;
    }

    public static ButtonTipHelper getTipHelper(ApkInfoPresenter presenter) {
        return presenter.tipHelper;
    }

    /**
     * Ids other than the container, action button and start button are ignored. The flag is set
     * before the listener runs, so a tip still pending will not appear, and clickType is always 1
     * from here.
     */
    private void handleInstallClick(View v, boolean isDoubleClick) {
        final int id = v.getId();
        if ((id == R.id.ksad_reward_apk_info_install_container) || (id == R.id.ksad_reward_apk_info_install_action) ||
                (id == R.id.ksad_reward_apk_info_install_start)) {
            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 49),
                    NativeStringDecoder.decodeString(new byte[]{}, 65));
            clicked = true;
            if (actionListener != null) {
                actionListener.onAction(isDoubleClick, 1);
            }
        }
    }

    /**
     * Runs from the constructor before tipHelper exists; a view missing from the layout leaves its
     * field null.
     */
    private void initView() {
        installActionButton = (Button) rootView.findViewById(R.id.ksad_reward_apk_info_install_action);
        startButton = (Button) rootView.findViewById(R.id.ksad_reward_apk_info_install_start);
        installContainer = rootView.findViewById(R.id.ksad_reward_apk_info_install_container);
        iconView = (ImageView) rootView.findViewById(R.id.ksad_reward_apk_info_icon);
        nameView = (TextView) rootView.findViewById(R.id.ksad_reward_apk_info_name);
        descView = (TextView) rootView.findViewById(R.id.ksad_reward_apk_info_desc);
        ratingBar = (KSRatingBar) rootView.findViewById(R.id.ksad_reward_apk_info_score);
        tagsView = (KsAppTagsView) rootView.findViewById(R.id.ksad_reward_apk_info_tags);
    }

    /**
     * Changes the label only when the button and text are non-null and style is nonzero; a style
     * of 0 leaves the current label.
     */
    public final void setStartButtonText(String text, int style) {
        if (startButton != null && text != null) {
            if (style != 0) {
                startButton.setText(text);
            }
        }
    }

    /**
     * Each step checks its own field for null, so this can run before setDownloadHelper or
     * bindTemplate has been called.
     */
    public final void release() {
        if (mApkDownloadHelper != null) {
            mApkDownloadHelper.removeListener(this);
        }
        if (tipHelper != null) {
            tipHelper.release();
        }
        if (installContainer != null && postRunnable != null) {
            installContainer.removeCallbacks(postRunnable);
            postRunnable = null;
        }
    }

    public final void resetTipState() {
        tipHelper.reset();
    }

    @Override
    public final void onDownloadFailed() {
        // Uses a fixed fallback label until a template is bound, then the ad's action description;
        // onIdle follows the same pattern.
        String text = NativeStringDecoder.decodeString(new byte[]{}, 58);
        if (mAdTemplate != null) {
            text = AdInfoHelper.getAdActionDescription(AdTemplateHelper.getAdInfo(mAdTemplate));
        }
        startButton.setText(text);
    }

    @Override
    public final void onDownloadFinished() {
        // Stays empty when no template has been bound yet.
        String text = "";
        if (mAdTemplate != null) {
            text = AdInfoHelper.getTemplateInstallLabel(mAdTemplate);
        }
        startButton.setText(text);
    }

    @Override
    public final void onDownloadStarted() { }

    @Override
    public final void onIdle() {
        String text = NativeStringDecoder.decodeString(new byte[]{}, 226);
        if (mAdTemplate != null) {
            text = AdInfoHelper.getAdActionDescription(AdTemplateHelper.getAdInfo(mAdTemplate));
        }
        startButton.setText(text);
    }

    @Override
    public final void onInstalled() {
        // With a bound template the label comes from the ad's open-app text instead of the fixed
        // fallback.
        String text = NativeStringDecoder.decodeString(new byte[]{}, 138);
        if (mAdTemplate != null) {
            text = AdInfoHelper.getOpenAppLabel(AdTemplateHelper.getAdInfo(mAdTemplate));
        }
        startButton.setText(text);
    }

    @Override
    public final void onPaused(int percent) {
        super.onPaused(percent);
        // A value of 0 leaves the current label as it is; any other value resets the tip before
        // the label is replaced with a label built from the percent.
        if (percent != 0) {
            tipHelper.reset();
            startButton.setText(AdInfoHelper.buildIntLabel(percent));
        }
    }

    @Override
    public final void onProgressUpdate(int percent) {
        // Same rule as onPaused, but the label is built by a different formatter.
        if (percent != 0) {
            tipHelper.reset();
            startButton.setText(AdInfoHelper.formatIntDefault(percent));
        }
    }

    /**
     * Passing null only clears the field; it does not remove this listener from a previously set
     * helper.
     */
    public final void setDownloadHelper(ApkDownloadHelper helper) {
        mApkDownloadHelper = helper;
        if (helper != null) {
            helper.addListener(this);
        }
    }

    @Override
    public final void onAdViewClick(final View view) {
        // A single click is handled only for APK ads, while onAdViewDoubleClick forwards the click
        // whatever the ad type.
        if (AdAppHelper.isApkAd(mAdTemplate)) {
            handleInstallClick(view, false);
        }
    }

    @Override
    public final void onAdViewDoubleClick(View view) {
        handleInstallClick(view, true);
    }

    /**
     * The template is stored before the model check, so later download callbacks use it;
     * fromTemplate returns null only for a null template, and then no view is touched.
     */
    public final void bindTemplate(AdTemplate template, boolean flag) {
        mAdTemplate = template;
        final AppInfoModel info = AppInfoModel.fromTemplate(template);
        if (info == null) {
            return;
        }

        KSImageLoader.loadAppIcon(iconView, AppInfoModel.getIconUrl(info), template, 12);

        nameView.setText(AppInfoModel.getAppName(info));
        descView.setText(AppInfoModel.getDescription(info));
        ratingBar.setStar(AppInfoModel.getScore(info));

        // This style check matches the one in fromTemplate: a match shows the ad's action
        // description with the rating visible, otherwise a fixed label is shown and the rating
        // hidden.
        if (AdTemplateHelper.isStyleMatch(template, RewardConfig2.getStyleType(AdTemplateHelper.getAdInfo(template)))) {
            startButton.setText(AdInfoHelper.getAdActionDescription(AdTemplateHelper.getAdInfo(template)));
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            startButton.setText(NativeStringDecoder.decodeString(new byte[]{}, 185));
            ratingBar.setVisibility(View.GONE);
        }

        // The label is the model's format applied to its countdown, both chosen by the same style
        // check.
        installActionButton.setText(info.getButtonText());
        installActionButton.setClickable(true);
        startButton.setClickable(true);
        installContainer.setClickable(true);

        // Each binder gets this presenter as its AdClickListener, which is how onAdViewClick and
        // onAdViewDoubleClick receive these three views.
        new ViewClickBinder(installActionButton, this);
        new ViewClickBinder(startButton, this);
        new ViewClickBinder(installContainer, this);

        List tags = AppInfoModel.getTags(info);
        // Only when flag is true and there are no tags is the description moved from the main view
        // to the alternate one.
        if (flag && tags.size() == 0) {
            descView.setVisibility(View.GONE);
            descView2 = (TextView) rootView.findViewById(R.id.ksad_reward_apk_info_desc_2);
            descView2.setVisibility(View.VISIBLE);
            descView2.setText(AppInfoModel.getDescription(info));
        }

        if (tags.size() == 0) {
            tagsView.setVisibility(View.GONE);
        }

        // The tag list is passed even when it is empty and the view has just been hidden.
        tagsView.setAppTags(tags);

        // Each presenter keeps a single Runnable, but every bindTemplate call posts it again, so
        // two binds before it fires queue it twice.
        if (postRunnable == null) {
            postRunnable = new Runnable() {
                @Override
                public final void run() {
                    // The height is only logged, together with the Runnable's own hashCode.
                    final int height = ApkInfoPresenter.getInstallContainer(ApkInfoPresenter.this).getHeight();

                    Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 19),
                            hashCode() + DecryptStringKt.decodeString(new byte[]{}, 98) + height);

                    // Show the button tip only if the user has not clicked yet
                    if (!ApkInfoPresenter.isClicked(ApkInfoPresenter.this)) {
                        ApkInfoPresenter.getTipHelper(ApkInfoPresenter.this).show();
                    }
                }
            };
        }

        // The tip appears 1600 ms after binding unless an install view was clicked by then or
        // release has removed the task.
        installContainer.postDelayed(postRunnable, 1600L);
    }

    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {

        void onAction(boolean isDoubleClick, int clickType);
    }

    /**
     * Holds the values the card displays, read once from the template in fromTemplate; the static
     * getters read them back for bindTemplate.
     */
    public static final class AppInfoModel {

        private String iconUrl;
        private String appName;
        private float score;
        private String description;
        private List<String> tags;
        /**
         * The 15 default is overwritten on both branches of fromTemplate.
         */
        private int countdown = 15;
        private String buttonFormat;

        /**
         * Product ads take the product name and the advertiser portrait; other ads take the app
         * name and the app icon or portrait URL.
         */
        public static AppInfoModel fromTemplate(AdTemplate template) {
            if (template == null) return null;
            final AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
            final AppInfoModel info = new AppInfoModel();

            if (AdTemplateHelper.isProductAd(template)) {
                info.appName = AdInfoHelper.getProductName(adInfo);
            } else {
                info.appName = AdInfoHelper.getAppName(adInfo);
            }
            info.score = AdInfoHelper.getAppStarRating(adInfo);
            info.description = AdInfoHelper.getAdDescription(adInfo);
            if (AdTemplateHelper.isProductAd(template)) {
                info.iconUrl = AdInfoHelper.getAdvertiserPortraitUrl(adInfo);
            } else {
                info.iconUrl = AdInfoHelper.getAppIconOrPortraitUrl(adInfo);
            }

            // A style match takes the reward threshold count and one format; otherwise it takes
            // the SDK countdown seconds and a different format.
            if (AdTemplateHelper.isStyleMatch(template, RewardConfig2.getStyleType(AdTemplateHelper.getAdInfo(template)))) {
                info.countdown = RewardConfig2.getThresholdCount();
                info.buttonFormat = DecryptStringKt.decodeString(new byte[]{}, 171);
            } else {
                info.countdown = SdkConfigFacade.getCountdownSeconds();
                info.buttonFormat = DecryptStringKt.decodeString(new byte[]{}, 220);
            }

            info.tags = AdAppHelper.getAppTags(template);

            return info;
        }

        public static String getIconUrl(AppInfoModel model) {
            return model.iconUrl;
        }

        public static String getAppName(AppInfoModel model) {
            return model.appName;
        }

        public static String getDescription(AppInfoModel model) {
            return model.description;
        }

        public static float getScore(AppInfoModel model) {
            return model.score;
        }

        public static List getTags(AppInfoModel model) {
            return model.tags;
        }

        /**
         * The countdown is the only format argument; with a format holding one %d and a countdown
         * of 15, the text contains 15 there.
         */
        public final String getButtonText() {
            return String.format(buttonFormat, countdown);
        }
    }
}

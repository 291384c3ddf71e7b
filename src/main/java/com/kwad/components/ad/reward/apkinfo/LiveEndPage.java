/*
 * Builds and fills the end page shown after a live stream ends inside a reward ad, picking
 * landscape or portrait views from the device orientation. attachView inflates the matching stub
 * and looks up the views, then bindData fills in the author. updateLiveStats and
 * showRemainingCount write the stats and the bottom title. Both bottom-title paths color a middle
 * range and the last two characters with the reward main color. Taps on the two bottom buttons go
 * to the caller context's handleClick with a tracking log.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class LiveEndPage extends BaseCardPresenter implements View.OnClickListener {
    private ImageView authorIconView;
    private TextView authorNameView;
    private TextView watchCountView;
    private TextView likeCountView;
    private TextView watchTimeView;
    private TextView bottomTitleView;
    private TextView actionButton;
    private TextView descButton;
    /**
     * Shared caller context: supplies the Android context for orientation, the showCountdown flag
     * and click handling.
     */
    private RewardCallerContext presenter;

    public LiveEndPage(RewardCallerContext callerContext) {
        presenter = callerContext;
    }

    /**
     * Returns early while rootView is null, which leaves every view field null. Orientation value
     * 2 is Configuration.ORIENTATION_LANDSCAPE, so the same id set must be used here and in
     * attachView.
     */
    private void initView() {
        if (rootView == null) {
            return;
        }
        if (presenter.mContext.getResources().getConfiguration().orientation == 2) {
            authorIconView = rootView.findViewById(R.id.ksad_live_end_page_author_icon_landscape);
            authorNameView = rootView.findViewById(R.id.ksad_author_name_txt_landscape);
            watchCountView = rootView.findViewById(R.id.ksad_live_end_detail_watch_person_count_landscape);
            likeCountView = rootView.findViewById(R.id.ksad_live_end_detail_like_person_count_landscape);
            watchTimeView = rootView.findViewById(R.id.ksad_live_end_detail_watch_time_landscape);
            bottomTitleView = rootView.findViewById(R.id.ksad_live_end_bottom_title_landscape);
            actionButton = rootView.findViewById(R.id.ksad_live_end_bottom_action_btn_landscape);
            descButton = rootView.findViewById(R.id.ksad_live_end_bottom_des_btn_landscape);
        } else {
            authorIconView = rootView.findViewById(R.id.ksad_live_end_page_author_icon);
            authorNameView = rootView.findViewById(R.id.ksad_author_name_txt);
            watchCountView = rootView.findViewById(R.id.ksad_live_end_detail_watch_person_count);
            likeCountView = rootView.findViewById(R.id.ksad_live_end_detail_like_person_count);
            watchTimeView = rootView.findViewById(R.id.ksad_live_end_detail_watch_time);
            bottomTitleView = rootView.findViewById(R.id.ksad_live_end_bottom_title);
            actionButton = rootView.findViewById(R.id.ksad_live_end_bottom_action_btn);
            descButton = rootView.findViewById(R.id.ksad_live_end_bottom_des_btn);
        }
        // Both buttons share this listener; onClick tells them apart by identity.
        actionButton.setOnClickListener(this);
        descButton.setOnClickListener(this);
    }

    private void bindAuthorInfo(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        // The bundled default avatar serves as the placeholder while the circular icon loads or if
        // it fails.
        Drawable drawable = authorIconView.getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadCircleIcon(authorIconView, AdInfoHelper.getAppIconOrPortraitUrl(adInfo), drawable);
        authorNameView.setText(AdInfoHelper.getAdDisplayName(adInfo));
    }

    /**
     * Takes milliseconds. Hours wrap modulo 24, so 3,725,000 ms gives hour 1, minute 2 and second
     * 5, and uses the three-value pattern. 90,000 ms gives hour 0 and uses the two-value pattern
     * with 1 and 30. Exactly 24 hours also yields hour 0.
     */
    private static String formatDuration(long watchDuration) {
        long hr = watchDuration / 3600000;
        long hour = hr % 24;
        long minute = watchDuration / 60000 % 60;
        long second = watchDuration / 1000 % 60;
        if (hour > 0) {
            return String.format(NativeStringDecoder.decodeString(new byte[]{}, 42), new Object[]{
                    Long.valueOf(hour), Long.valueOf(minute), Long.valueOf(second)
            });
        }
        return String.format(DecryptStringKt.decodeString(new byte[]{}, 50), new Object[] {
                Long.valueOf(minute), Long.valueOf(second)
        });
    }

    /**
     * Does nothing before the views are found. A positive count with countdown on gives a colored,
     * formatted string; with countdown off, or with a count of zero or less, it sets a fixed
     * decoded text.
     */
    public final void showRemainingCount(int count) {
        if (bottomTitleView != null) {
            if (count > 0) {
                if (presenter.showCountdown) {
                    String str = String.format(DecryptStringKt.decodeString(new byte[]{}, 87), new Object[]{Integer.valueOf(count)});
                    SpannableString spannable = new SpannableString(str);
                    int color = getContext().getResources().getColor(R.color.ksad_reward_main_color);
                    // The first span's bounds come from indexOf on separately decoded strings, not
                    // on str itself. They hold only while those offsets fall inside str.
                    spannable.setSpan(new ForegroundColorSpan(color),
                            NativeStringDecoder.decodeString(new byte[]{}, 5)
                                    .indexOf(NativeStringDecoder.decodeString(new byte[]{}, 168)) + 3,
                            DecryptStringKt.decodeString(new byte[]{}, 25)
                                    .indexOf(DecryptStringKt.decodeString(new byte[]{}, 73)) + 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    int length = str.length();
                    // Colors the final two characters; for a 12-character str that is the range 10
                    // to 12.
                    spannable.setSpan(span, length - 2, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    bottomTitleView.setText(spannable);
                } else {
                    bottomTitleView.setText(DecryptStringKt.decodeString(new byte[]{}, 182));
                }
            } else {
                bottomTitleView.setText(DecryptStringKt.decodeString(new byte[]{}, 22));
            }
        }
    }

    /**
     * Relies on attachView having run first, because bindAuthorInfo uses authorIconView and
     * authorNameView directly.
     */
    @Override
    public final void bindData(ComponentContext componentContext) {
        super.bindData(componentContext);
        bindAuthorInfo(componentContext.getAdTemplate());
    }

    /**
     * The stub id and root id must match the orientation branch in initView; initView runs after
     * inflation so that rootView is set.
     */
    public final void attachView(ViewGroup viewGroup) {
        if (presenter.mContext.getResources().getConfiguration().orientation == 2) {
            super.inflateViewStub(viewGroup, R.id.ksad_reward_origin_live_end_page_stub_landscape, R.id.ksad_live_end_page_layout_root_landscape);
        } else {
            super.inflateViewStub(viewGroup, R.id.ksad_reward_origin_live_end_page_stub, R.id.ksad_live_end_page_layout_root);
        }
        initView();
    }

    /**
     * The log's value 24 is set before dispatch. The action button passes 38 and the description
     * button passes 37, and other values are equal. Any other view is ignored.
     */
    @Override
    public final void onClick(View view) {
        TrackLogBuilder logBuilder = new TrackLogBuilder();
        logBuilder.setAvA(24);
        if (view.equals(actionButton)) {
            presenter.handleClick(2, view.getContext(), 38, 1, 0L, false, logBuilder);
        } else if (view.equals(descButton)) {
            presenter.handleClick(2, view.getContext(), 37, 1, 0L, false, logBuilder);
        }
    }

    /**
     * Uses the callerContext argument, not the stored presenter, for the countdown flag and ad
     * template. The view fields must already be set by attachView.
     */
    public final void updateLiveStats(RewardCallerContext callerContext, AdLiveEndResultData.AdLivePushEndInfo endInfo, long elapsedMs) {
        TextView likeCountView = this.likeCountView;
        likeCountView.setText(endInfo.mDisplayLikeUserCount);
        TextView watchTimeView = this.watchTimeView;
        // mLiveDuration passes through formatDuration, so it is read as milliseconds.
        watchTimeView.setText(formatDuration(endInfo.mLiveDuration));
        TextView watchCountView = this.watchCountView;
        watchCountView.setText(endInfo.mDisplayWatchingUserCount);
        if (callerContext.showCountdown) {
            AdInfo adInfo = AdTemplateHelper.getAdInfo(callerContext.mAdTemplate);
            // Clamped at zero, then truncated to whole seconds. With a reward time of 30,000 ms
            // and 12,500 ms elapsed the result is 17; with 40,000 ms elapsed it is 0.
            int remainingSeconds = (int) (Math.max(AdInfoHelper.getRewardTimeMs(adInfo) - elapsedMs, 0L) / 1000L);
            String str = String.format(NativeStringDecoder.decodeString(new byte[]{}, 14), Integer.valueOf(remainingSeconds));
            SpannableString spannableString = new SpannableString(str);
            int adHintColor = getContext().getResources().getColor(R.color.ksad_reward_main_color);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(adHintColor);
            // As in showRemainingCount, the span offsets come from decoded strings other than str.
            int start = NativeStringDecoder.decodeString(new byte[]{}, 246)
                    .indexOf(NativeStringDecoder.decodeString(new byte[]{}, 53)) + 3;
            int end = NativeStringDecoder.decodeString(new byte[]{}, 199)
                    .indexOf(DecryptStringKt.decodeString(new byte[]{}, 99)) + 1;
            spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(adHintColor);
            int length = str.length();
            // Same trailing two-character highlight as in showRemainingCount.
            spannableString.setSpan(foregroundSpan, (length - 2), length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView bottomTitleView = this.bottomTitleView;
            bottomTitleView.setText(spannableString);
            return;
        } else {
            TextView bottomTitleView = this.bottomTitleView;
            // Without countdown the title is a fixed decoded text, with no count and no span.
            bottomTitleView.setText(DecryptStringKt.decodeString(new byte[]{}, 0));
            return;
        }
    }
}

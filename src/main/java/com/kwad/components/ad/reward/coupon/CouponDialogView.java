/*
 * Inflates the reward coupon layout, fills it from the first coupon of the ad's product info, and
 * plays a timed sequence of animations. bindData posts work to the root view, which plays a 300 ms
 * show animation on the card. When that ends, an ad action is reported, the background image
 * animates to zero over the configured show duration, and after that same duration the hide
 * animation runs. When the hide animation ends, the listener's onClose is called, while a click on
 * the action button calls onActionClick. originPosition, supplied at construction, decides whether
 * the hide animation also moves the card.
 */
package com.kwad.components.ad.reward.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.reward.apkinfo.ComponentContext;
import com.kwad.components.ad.reward.apkinfo.DialogPresenter;
import com.kwad.components.ad.reward.config.RewardConfig2;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.inflater.InflaterHelper;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadUtils;

import app.util.codec.DecryptStringKt;

public final class CouponDialogView extends DialogPresenter implements View.OnClickListener {

    /**
     * Inflated with attachToRoot false and handed out through getRootView for the host to attach.
     */
    private final ViewGroup rootView;

    /**
     * Null until setListener is called; both callback paths check it before use.
     */
    @Nullable
    private CouponListener listener;
    private View cardView;

    private ImageView bgImageView;

    private TextView titleText;

    private TextView contentText;

    private TextView descText;

    /**
     * Point the card moves toward when hiding, in the same coordinates as
     * ViewUtils.getCenterInWindow; it is used only when it has at least two entries.
     */
    private int[] originPosition;

    private Button actionButton;

    private void bindViews(ViewGroup viewGroup) {
        cardView = viewGroup.findViewById(R.id.ksad_coupon_dialog_card);
        bgImageView = viewGroup.findViewById(R.id.ksad_coupon_dialog_bg);
        titleText = viewGroup.findViewById(R.id.ksad_coupon_dialog_title);
        contentText = viewGroup.findViewById(R.id.ksad_coupon_dialog_content);
        descText = viewGroup.findViewById(R.id.ksad_coupon_dialog_desc);
        actionButton = viewGroup.findViewById(R.id.ksad_coupon_dialog_btn_action);
        actionButton.setOnClickListener(this);
    }

    private void bindCoupon(final CouponData couponData) {
        // Null when the ad has no coupon; the layout's own texts are then left unchanged.
        if (couponData == null) {
            return;
        }
        if (titleText != null) {
            titleText.setText(couponData.getTitle());
        }
        if (contentText != null) {
            contentText.setText(couponData.buildValueSpan(rootView.getContext()));
        }
        if (descText != null) {
            descText.setText(couponData.getBaseText());
        }
        if (actionButton != null) {
            actionButton.setText(couponData.getActionText());
        }
    }

    public void setListener(@Nullable CouponListener couponListener) {
        this.listener = couponListener;
    }

    @Override
    public void bindData(final ComponentContext componentContext) {
        super.bindData(componentContext);
        // Text is filled before any animation is posted, so the card already shows the coupon when
        // it appears.
        bindCoupon(CouponData.fromTemplate(componentContext.getAdTemplate()));
        // Read once, so the background animation and the delay before hiding use the same value.
        // For example, 2000 gives a 2000 ms background animation and a hide that starts 2000 ms
        // after the card has finished showing.
        final long showDuration = RewardConfig2.getCouponShowDuration();
        // View.post queues the task until the view is attached, so the show animation does not
        // start before the dialog's view is in the window.
        rootView.post(new AsyncTask2() {
            @Override
            public void doTask() {
                final Animator createCardShowAnimator = createCardShowAnimator(cardView);
                createCardShowAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Removed first so that this one-shot listener is not kept on the
                        // animator.
                        createCardShowAnimator.removeListener(this);
                        // The report is made once the card is fully shown, not when the dialog
                        // opens.
                        AdLogReporter.reportAction(componentContext.getAdTemplate(), 169, null);
                        createFadeAnimator(bgImageView, showDuration).start();
                        // Hide the card once the background has faded out
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startHideAnimation();
                            }
                        }, null, showDuration);
                    }
                });
                createCardShowAnimator.start();
            }
        });
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view, or made while no listener is set, are ignored.
        if (view.equals(actionButton) && listener != null) {
            listener.onActionClick();
        }
    }

    public CouponDialogView(Context context, @Nullable ViewGroup viewGroup, @Nullable int[] iArr) {
        this.originPosition = iArr;
        this.rootView = (ViewGroup) InflaterHelper.inflate(context, R.layout.ksad_reward_coupon_dialog, viewGroup, false);
        bindViews(rootView);
    }

    /**
     * Holds the four display texts taken from one CouponInfo; instances come only from
     * fromTemplate through fromInfo.
     */
    public static final class CouponData {
        private CharSequence title;
        private CharSequence valueText;
        private CharSequence baseText;
        private CharSequence actionText;

        @Nullable
        public static CouponData fromTemplate(AdTemplate adTemplate) {
            // Only the first coupon in couponList is shown. A missing product info, or a null or
            // empty list, yields null.
            AdProductInfo adProductInfo = AdInfoHelper.getAdProductInfo(AdTemplateHelper.getAdInfo(adTemplate));
            if (adProductInfo == null || adProductInfo.couponList == null || adProductInfo.couponList.size() <= 0) {
                return null;
            }
            return fromInfo(adProductInfo.couponList.get(0));
        }

        @Nullable
        private static CouponData fromInfo(CouponInfo couponInfo) {
            if (couponInfo == null) {
                return null;
            }
            return new CouponData(couponInfo);
        }

        private CouponData(@NonNull CouponInfo couponInfo) {
            this.title = couponInfo.displayTitle;
            this.valueText = couponInfo.displayValue;
            // A non-empty displayBase is inserted into a format string from decodeString.
            // Otherwise baseText is an empty string, so descText is cleared rather than set to
            // null.
            if (!TextUtils.isEmpty(couponInfo.displayBase)) {
                this.baseText = String.format(DecryptStringKt.decodeString(new byte[]{}, 145), couponInfo.displayBase);
            } else {
                this.baseText = "";
            }
            this.actionText = couponInfo.displayActionWords;
        }

        public CharSequence getTitle() {
            return this.title;
        }

        public CharSequence getBaseText() {
            return this.baseText;
        }

        public CharSequence getActionText() {
            return this.actionText;
        }

        public CharSequence buildValueSpan(Context context) {
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.ksad_coupon_dialog_value_prefix_text_size));
            // The decodeString result is placed before valueText, and the span over index 0 to 1
            // sets that first character to the dimension's pixel size. For example, valueText 20
            // yields that character followed by 20, with the 20 at the TextView's own size.
            StringBuilder append = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 226)).append(this.valueText);
            SpannableString spannableString = new SpannableString(append.toString());
            // Only the leading prefix character gets the smaller size
            spannableString.setSpan(absoluteSizeSpan, 0, 1, 17);
            return spannableString;
        }
    }

    /**
     * Animates the property named by decodeString from the view's current getAlpha() value to 0
     * over j milliseconds, so it starts from whatever value the view already has.
     */
    private static Animator createFadeAnimator(ImageView view, long j) {
        float alpha = view.getAlpha();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 55), alpha, 0.0f);
        ofFloat.setDuration(j);
        return ofFloat;
    }

    /**
     * Two properties of the view, each named by decodeString, go from 0 to 1 together, and the
     * set's 300 ms duration is applied to both.
     */
    private static Animator createCardShowAnimator(View view) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 155), 0.0f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 92), 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        animatorSet.playTogether(ofFloat, ofFloat2);
        return animatorSet;
    }

    // Shrinks and fades the card, moving it toward the origin position when one is known
    private Animator createHideAnimator(View view) {
        ObjectAnimator objectAnimator;
        int[] centerInWindow;
        Interpolator create = PathInterpolatorCompat.create(0.89f, 0.02f, 0.72f, 1.0f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 212), 1.0f, 0.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 22), 1.0f, 0.0f);
        ofFloat.setInterpolator(create);
        ofFloat2.setInterpolator(create);
        ObjectAnimator animator = null;
        // The move is skipped when originPosition is null or has fewer than two entries, or when
        // getCenterInWindow returns null; in that case only the other animators run.
        if (this.originPosition == null || this.originPosition.length < 2 || (centerInWindow = ViewUtils.getCenterInWindow(view)) == null) {
            objectAnimator = null;
        } else {
            Interpolator create2 = PathInterpolatorCompat.create(0.33f, 0.0f, 0.83f, 1.0f);
            // The targets are offsets from the card's center to the origin point. For example,
            // origin (100, 900) and center (540, 960) give -440 and -60.
            animator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 86), this.originPosition[0] - centerInWindow[0]);
            objectAnimator = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 157), this.originPosition[1] - centerInWindow[1]);
            animator.setInterpolator(create2);
            objectAnimator.setInterpolator(create2);
        }
        // A 1-to-1 animator is followed in sequence by a 1-to-0 one, so that property holds its
        // value during the first part and drops only in the second.
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 150), 1.0f, 1.0f);
        ofFloat3.setDuration(200L);
        ObjectAnimator objectAnimator2 = ofFloat3;
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 58), 1.0f, 0.0f);
        ofFloat4.setDuration(200L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(objectAnimator2, ofFloat4);
        AnimatorSet animatorSet2 = new AnimatorSet();
        // The outer set runs everything together with a 500 ms duration; the two translation
        // animators are added only when they were built.
        animatorSet2.setDuration(500L);
        if (animator != null) {
            animatorSet2.playTogether(ofFloat, ofFloat2, animatorSet, animator, objectAnimator);
        } else {
            animatorSet2.playTogether(ofFloat, ofFloat2, animatorSet);
        }
        return animatorSet2;
    }

    /**
     * Builds a fresh hide animator on each call. When it ends, the listener's onClose runs, which
     * in CouponDialogFragment dismisses the dialog.
     */
    private void startHideAnimation() {
        final Animator PlayCo = createHideAnimator(cardView);
        PlayCo.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                PlayCo.removeListener(this);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        PlayCo.start();
    }

    /**
     * Callbacks to the host: onActionClick comes from the action button, and onClose comes after
     * the hide animation ends.
     */
    public interface CouponListener {
        void onActionClick();

        void onClose();
    }
}

/*
 * Fills and animates a card inside the container that h passes in. h inflates the card through the
 * superclass and binds the views, a(r) fills them from the ad template, and ky starts two timed
 * animations. The badge Ao gets a bounce sequence that restarts itself from its end listener. The
 * animator is kept in As so onUnbind can cancel it, while the follower area Ap gets a one-shot
 * move that nothing keeps. Clicks on the follow button and on the card root both go to qV.a, each
 * with its own codes.
 */
package com.kwad.components.ad.reward.n;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.components.ad.reward.g_2;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ap;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bp;
import com.kwad.sdk.utils.bw;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class l extends s implements View.OnClickListener {

    private TextView Ao;
    private ImageView fP;
    private TextView df;
    private View Ap;
    /**
     * Badge animator created by kz. While it is non-null, its end listener starts it again.
     */
    private Animator As;
    private ImageView An;
    private TextView dd;
    private TextView de;
    private TextView Ar;
    /**
     * The three follower avatar views added in initView. The fill loop walks them in the set's own
     * iteration order.
     */
    private Set<ImageView> Aq = new HashSet<>();
    private g_2 qV;

    public l(g_2 rewardCallerContext) {
        this.qV = rewardCallerContext;
    }

    private void initView() {
        // When tE is null every view field stays null, and later calls that touch those fields
        // need tE to be set first.
        if (this.tE == null) return;

        Ao = this.tE.findViewById(R.id.ksad_reward_live_subscribe_badge);
        An = this.tE.findViewById(R.id.ksad_reward_live_subscribe_kwai_logo);
        fP = this.tE.findViewById(R.id.ksad_reward_live_subscribe_icon);
        dd = this.tE.findViewById(R.id.ksad_reward_live_subscribe_name);
        de = this.tE.findViewById(R.id.ksad_reward_live_subscribe_desc);
        df = this.tE.findViewById(R.id.ksad_reward_live_subscribe_btn_follow);
        Ap = this.tE.findViewById(R.id.ksad_reward_live_subscribe_follower_area);
        ImageView followerIcon1 = this.tE.findViewById(R.id.ksad_reward_live_subscribe_follower_icon1);
        ImageView followerIcon2 = this.tE.findViewById(R.id.ksad_reward_live_subscribe_follower_icon2);
        ImageView followerIcon3 = this.tE.findViewById(R.id.ksad_reward_live_subscribe_follower_icon3);
        Aq.add(followerIcon1);
        Aq.add(followerIcon2);
        Aq.add(followerIcon3);
        Ar = this.tE.findViewById(R.id.ksad_reward_live_subscribe_count);
        // The root and the follow button share this listener, and onClick tells them apart with
        // equals.
        this.tE.setOnClickListener(this);
        df.setOnClickListener(this);
    }

    private void kz() {
        // Runs 500 ms later on the badge's own post queue, so As stays null until then.
        this.Ao.postDelayed(new bg() {
            @Override
            public void doTask() {
                // The bounce has a 100 ms base and an amplitude of 8. One cycle is a 100 ms hold
                // plus steps of 100, 200, 200, 200 and 100 ms, which is 900 ms in all.
                As = l.a(Ao,
                        100, 8);
                As.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // 动画结束后重新播放，循环执行
                        if (As != null) {
                            As.start();
                        }
                    }
                });
                As.start();
            }
        }, 500);
    }

    private void kA() {
        // Passed to bw.runOnUiThreadDelay with 2000, while the badge task is posted at 500.
        bw.runOnUiThreadDelay(new bg() {
            @Override
            public void doTask() {
                // Builds a new animator on each call, and nothing keeps or cancels it later.
                l.t(Ap).start();
            }
        }, 2000);
    }

    // 关注数区域动画
    private static Animator t(View view) {
        // The target offset comes from a dimension resource in pixels. Only an end value is given,
        // so the animator starts from the property's current value.
        final float tranYMoveCount =
                view.getResources().getDimension(R.dimen.ksad_live_subscribe_card_count_area_trans_y);
        // A cubic ease-out curve with control points (0,0) and (0.58,1).
        Interpolator interpolator =
                PathInterpolatorCompat.create(0, 0, 0.58f, 1);
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(
                        view,
                        NativeStringDecoder.decodeString(new byte[]{}, 171),
                        new float[]{tranYMoveCount})
                        .setDuration(250);
        animator.setInterpolator(interpolator);
        return animator;
    }

    @Override
    public final void ac(boolean isLandscape) {
        super.ac(isLandscape);
        Context context = this.tE.getContext();
        // When ap.PS() returns false, the card width becomes the horizontal-card dimension.
        // Otherwise the inflated width stays.
        if (!ap.PS()) {
            ViewGroup.LayoutParams layoutParams =
                    this.tE.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelSize(
                    R.dimen.ksad_live_subscribe_card_width_horizontal);
            this.tE.setLayoutParams(layoutParams);
        }
    }

    public final void h(ViewGroup viewGroup) {
        // Inflates the stub into the root id through the superclass and then binds the views. This
        // must run before a(r) and ky, because both use the fields set in initView.
        super.a(viewGroup, R.id.ksad_reward_live_subscribe_stub, R.id.ksad_reward_live_subscribe_root);
        initView();
    }

    @Override
    public final void a(r componentContext) {
        super.a(componentContext);
        AdTemplate adTemplate = componentContext.getAdTemplate();
        if (adTemplate != null) {
            // With a null template the card keeps its inflated content.
            a(com.kwad.components.ad.reward.model.a.S(adTemplate));
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // The null check covers an unbind that comes before the 500 ms badge task has created the
        // animator.
        if (As != null) {
            As.cancel();
            As = null;
        }
    }

    public final void ky() {
        kz();
        kA();
    }

    @Override
    public final void onClick(View view) {
        // The follow button sends codes 29 and 1, and a click on the card root sends 53 and 2. Any
        // other view is ignored.
        if (view.equals(df)) {
            qV.a(
                    1, view.getContext(),
                    29,
                    1);
        } else if (view.equals(tE)) {
            qV.a(
                    1, view.getContext(), 53,
                    2);
        }
    }

    private void a(com.kwad.components.ad.reward.model.a liveCardData) {
        dd.setText(liveCardData.getTitle());
        de.setText(liveCardData.hH());
        df.setText(liveCardData.hE());
        String profileImageUrl = liveCardData.gE();
        Drawable defaultBackground =
                fP.getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        // The same default drawable is used here and again for every follower icon below.
        KSImageLoader.loadCircleIcon(fP, profileImageUrl, defaultBackground);
        String logoUrl = com.kwad.components.ad.e.b.U();
        // The logo loads only when bp.isNullString returns false for the URL. Otherwise An keeps
        // its inflated image.
        if (!bp.isNullString(logoUrl)) {
            KSImageLoader.loadImage(An, logoUrl,
                    liveCardData.hy());
        }
        // When hF is false the follower area is hidden, and the count and icons are left
        // untouched.
        if (liveCardData.hF()) {
            Ap.setVisibility(View.VISIBLE);
            String followCountStr = liveCardData.hD();
            // An empty count leaves Ar's existing text. Otherwise the count is put into a decoded
            // format string.
            if (!TextUtils.isEmpty(followCountStr)) {
                Ar.setText(String.format(
                        NativeStringDecoder.decodeString(new byte[]{}, 237),
                        followCountStr));
            }

            if (liveCardData.hG() != null) {
                List<String> followerProfileImgUrlList = liveCardData.hG();
                int i = 0;
                // Icons are paired with URLs by position i. With two URLs, the first two icons
                // visited are shown and loaded, and the third keeps its inflated visibility. URLs
                // past the third are never used.
                for (ImageView followerIcon : Aq) {
                    if (i < followerProfileImgUrlList.size()) {
                        followerIcon.setVisibility(View.VISIBLE);
                        KSImageLoader.loadCircleIcon(
                                followerIcon, followerProfileImgUrlList.get(i), defaultBackground);
                    }
                    i++;
                }
            }
        } else {
            Ap.setVisibility(View.GONE);
        }
    }


    /**
     * Builds six steps played in order: a 100 ms hold from 1 to 1, then 0→d, d→−d, −d→d, d→−d and
     * −d→0, where d is reverseDistance. Each step starts where the one before it ended. With a
     * null view it returns null.
     */
    private static Animator a(View view, long durationBoundLow, float reverseDistance) {
        if (view == null) {
            return null;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        Interpolator bounceInterpolator =
                PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1f);
        // Sets the pivot to the bottom-left corner. getHeight is read at build time, so the pivot
        // reflects the view's size at that moment.
        view.setPivotX(0);
        view.setPivotY(view.getHeight());

        Animator delayAnim =
                ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 245), new float[]{1f, 1f}).setDuration(100);

        ObjectAnimator bounceAnims1 =
                ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 212), new float[]{0, reverseDistance})
                        .setDuration(durationBoundLow);
        ObjectAnimator bounceAnims2 =
                ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 122),
                        new float[]{reverseDistance, -reverseDistance})
                        .setDuration(durationBoundLow * 2);
        // Only the second and fourth bounce steps use this curve, and the rest use
        // ObjectAnimator's default interpolator.
        bounceAnims2.setInterpolator(bounceInterpolator);

        ObjectAnimator bounceAnims3 =
                ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 14),
                        new float[]{-reverseDistance, reverseDistance})
                        .setDuration(durationBoundLow * 2);
        ObjectAnimator bounceAnims4 =
                ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 156),
                        new float[]{reverseDistance, -reverseDistance})
                        .setDuration(durationBoundLow * 2);
        bounceAnims4.setInterpolator(bounceInterpolator);

        ObjectAnimator bounceAnims5 =
                ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 90), new float[]{-reverseDistance, 0})
                        .setDuration(durationBoundLow);

        animatorSet.playSequentially(delayAnim, bounceAnims1, bounceAnims2, bounceAnims3, bounceAnims4, bounceAnims5);
        return animatorSet;
    }
}

/*
 * Binds and fills one of two card layouts, chosen in b. Mode 8 inflates the shop stub and sets db,
 * and any other mode inflates the base stub. a(r) then fills the name, author icon, button text
 * and description through j. ac resizes parts of the card by db when ap.PS() returns false. For
 * card types other than 8, the description is set later by dr once a separate KsLogoView reports
 * its logo loaded. Clicks on five views go to qV.a, each with its own code.
 */
package com.kwad.components.ad.reward.n;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.components.ad.reward.g_2;
import com.kwad.components.ad.reward.widget.KsAuthorIconView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ap;

public final class o extends s implements View.OnClickListener {

    private KsLogoView dk;
    private TextView df;
    private TextView de;
    private TextView dd;
    private KsAuthorIconView AM;
    private KsLogoView dg;
    private g_2 qV;
    private RelativeLayout AN;
    private String dj;
    /**
     * Posted after the logo load ends. It passes de, dj and KsLogoView.a(dk) to
     * com.kwad.sdk.c.a.a.a. On any exception it logs the error and shows dj as plain, visible text
     * instead.
     */
    private Runnable dr = new Runnable() {
        @Override
        public final void run() {
            try {
                com.kwad.sdk.c.a.a.a(de, dj, KsLogoView.a(dk));
            } catch (Exception e) {
                com.kwad.sdk.core.d.c.printStackTraceOnly(e);
                de.setText(dj);
                de.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Set by b before initView runs: true for mode 8, false otherwise. initView and ac both branch
     * on it.
     */
    private boolean db = false;

    public o(g_2 rewardCallerContext) {
        this.qV = rewardCallerContext;
    }

    /**
     * Only FrameLayout params change. Gravity becomes RIGHT|BOTTOM, and bottomMargin comes from
     * com.kwad.sdk.c.a.a.a with 20. Null views and other params are left as they are, and
     * requestLayout applies the change.
     */
    private static void i(View view, int gravity) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams pa = (FrameLayout.LayoutParams) layoutParams;
            pa.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            pa.bottomMargin = com.kwad.sdk.c.a.a.a(view.getContext(), 20);
            view.requestLayout();
        }
    }

    private void initView() {
        if (this.tE == null) return;

        AM = this.tE.findViewById(R.id.ksad_live_author_icon);
        // dd and de use ids from com.dlsj.phonehelper.R rather than the SDK R.
        dd = this.tE.findViewById(com.dlsj.phonehelper.R.id.jcu);
        de = this.tE.findViewById(com.dlsj.phonehelper.R.id.f7d);
        df = this.tE.findViewById(R.id.ksad_live_actionbar_btn);
        dg = this.tE.findViewById(R.id.ksad_reward_live_kwai_logo);
        // AN is bound only when db is false, so it stays null in mode 8. ac reads AN only on that
        // same branch.
        if (!db) {
            AN = this.tE.findViewById(R.id.ksad_reward_origin_live_relative);
        }

        this.tE.setOnClickListener(this);
        df.setOnClickListener(this);
        AM.setOnClickListener(this);
        de.setOnClickListener(this);
        dd.setOnClickListener(this);
    }

    /**
     * Card type 8 shows dg and sets the description at once. Any other type hides dg and leaves
     * the description to dr.
     */
    private void j(AdTemplate adTemplate) {
        AdInfo adInfo = com.kwad.sdk.core.response.b.e.el(adTemplate);
        dd.setText(com.kwad.sdk.core.response.b.a.cl(adInfo));
        com.kwad.components.core.widget.e adActionbarConfig =
                new com.kwad.components.core.widget.e();
        AM.setVisibility(View.VISIBLE);
        // AM gets the template first and then a newly created config object.
        AM.j(adTemplate);
        AM.a(adActionbarConfig);
        df.setText(com.kwad.sdk.core.response.b.a.aE(adInfo));
        int cardType = com.kwad.sdk.core.response.b.a.bf(adInfo);
        if (cardType == 8) {
            dg.setVisibility(View.VISIBLE);
            dg.aP(adTemplate);
            de.setText(com.kwad.sdk.core.response.b.a.au(adInfo));
        } else {
            // 等 logo 加载完成后再设置描述文字
            dj = com.kwad.sdk.core.response.b.a.au(adInfo);
            // dk is created with tE's context. Its aU callback posts dr onto de, so the text is
            // set from de's message queue after loading.
            dk = new KsLogoView(
                    this.tE.getContext(),
                    false);
            dk.setLogoLoadFinishListener(new KsLogoView.a() {
                @Override
                public final void aU() {
                    de.post(dr);
                }
            });
            dk.aP(adTemplate);
            dg.setVisibility(View.GONE);
        }
    }

    @Override
    public final void ac(boolean isLandscape) {
        super.ac(isLandscape);
        Context context = this.tE.getContext();
        // Nothing changes when ap.PS() returns true.
        if (!ap.PS()) {
            // In the base layout, base1 is shown and both AN and df get the horizontal card width.
            if (!db) {
                this.tE.findViewById(R.id.ksad_reward_origin_live_base1).
                        setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams =
                        AN.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(
                        R.dimen.ksad_live_subscribe_card_width_horizontal);
                AN.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams actionLayoutParams = df.getLayoutParams();
                actionLayoutParams.width = context.getResources().getDimensionPixelSize(
                        R.dimen.ksad_live_subscribe_card_width_horizontal);
                df.setLayoutParams(actionLayoutParams);
            } else {
                // In the shop layout, the whole card is widened and anchored bottom-right through
                // i.
                ViewGroup.LayoutParams layoutParams =
                        this.tE.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(
                        R.dimen.ksad_live_subscribe_card_width_horizontal);
                this.tE.setLayoutParams(layoutParams);
                i(this.tE, Gravity.RIGHT | Gravity.BOTTOM);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The button, author icon, description and name send codes 29, 30, 32 and 31 with 1. The
        // root sends 53 with 2.
        if (view.equals(df)) {
            qV.a(
                    1, view.getContext(), 29,
                    1);
        } else if (view.equals(AM)) {
            qV.a(
                    1, view.getContext(), 30,
                    1);
        } else if (view.equals(de)) {
            qV.a(
                    1, view.getContext(), 32,
                    1);
        } else if (view.equals(dd)) {
            qV.a(
                    1, view.getContext(), 31,
                    1);
        } else if (view.equals(this.tE)) {
            qV.a(
                    1, view.getContext(), 53,
                    2);
        }
    }

    @Override
    public final void a(r componentContext) {
        super.a(componentContext);
        // j uses the views bound in b, so b has to run first.
        j(componentContext.getAdTemplate());
    }

    public final void b(ViewGroup viewGroup, int mode) {
        // Only mode 8 selects the shop stub. Both stubs inflate into the same root id.
        if (mode == 8) {
            super.a(viewGroup, R.id.ksad_reward_origin_live_shop_stub, R.id.ksad_reward_origin_live_root);
            db = true;
        } else {
            super.a(viewGroup, R.id.ksad_reward_origin_live_base_stub, R.id.ksad_reward_origin_live_root);
            db = false;
        }
        initView();
    }
}

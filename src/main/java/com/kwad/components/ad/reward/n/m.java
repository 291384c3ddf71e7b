/*
 * Builds the content view for a DialogFragment from an ad template. The constructor picks one of
 * two layouts by com.kwad.sdk.core.response.b.a.cR and binds the buttons in t. a(h_2.c) then fills
 * the avatar, the colored title and the texts. onClick maps each button to an optional dismiss and
 * a call on the listener qu. hf returns the inflated root Av, which a also uses to reach
 * resources.
 */
package com.kwad.components.ad.reward.n;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.h_2;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class m extends d implements View.OnClickListener {
    private TextView Ay;
    private ViewGroup Av;
    private View Ai;
    private View AA;
    private TextView Ax;
    private ImageView fP;
    private View Aw;
    private TextView hU;
    private DialogFragment Af;
    private h_2.a qu;
    private TextView Az;

    public m(DialogFragment dialogFragment,
             AdTemplate adTemplate,
             LayoutInflater layoutInflater,
             ViewGroup rootViewGroup,
             h_2.a dialogListener) {
        this.Af = dialogFragment;
        this.qu = dialogListener;
        boolean isOriginLive = com.kwad.sdk.core.response.b.a.cR(com.kwad.sdk.core.response.b.e.el(adTemplate));
        // When cR returns true the origin layout is used and its close button is hidden. Both
        // branches pass that same flag on to t.
        if (isOriginLive) {
            Av = (ViewGroup) layoutInflater
                    .inflate(R.layout.ksad_live_origin_dialog, rootViewGroup, false);
            t(isOriginLive);
        } else {
            Av = (ViewGroup) layoutInflater
                    .inflate(R.layout.ksad_live_subscribe_dialog, rootViewGroup, false);
            t(isOriginLive);
        }
    }

    /**
     * Every view is looked up in Av by id. The close button still gets a listener when hidden, but
     * a GONE view receives no taps.
     */
    private void t(boolean hideClose) {
        Aw = Av.findViewById(R.id.ksad_live_subscribe_dialog_btn_close);
        hU = (TextView) Av.findViewById(R.id.ksad_live_subscribe_dialog_title);
        fP = (ImageView) Av.findViewById(R.id.ksad_live_subscribe_dialog_icon);
        Ay = (TextView) Av.findViewById(R.id.ksad_live_subscribe_dialog_content_txt);
        Ax = (TextView) Av.findViewById(R.id.ksad_live_subscribe_dialog_content);
        Ai = Av.findViewById(R.id.ksad_live_subscribe_dialog_btn_continue);
        AA = Av.findViewById(R.id.ksad_live_subscribe_dialog_btn_deny);
        Az = (TextView) Av.findViewById(R.id.ksad_live_subscribe_dialog_vide_detail);
        if (hideClose) {
            Aw.setVisibility(View.GONE);
        }
        Aw.setOnClickListener(this);
        Ai.setOnClickListener(this);
        AA.setOnClickListener(this);
        Az.setOnClickListener(this);
    }

    public final void a(h_2.c pageStyle) {
        String profileImageUrl = pageStyle.gE();
        Drawable defaultBackground =
                Av.getContext().getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadCircleIcon(fP, profileImageUrl, defaultBackground);
        CharSequence titleContentCharSequence = pageStyle.getTitle();
        // Spans are applied only when both the title view and the title text exist. Otherwise hU
        // keeps its inflated text.
        if (this.hU != null && titleContentCharSequence != null) {
            // 设置字符串多种颜色
            SpannableString spannableString =
                    new SpannableString(
                            titleContentCharSequence);
            int mainColor = hf().getResources().getColor(R.color.ksad_reward_main_color);
            // The span bounds come from indexOf between decoded strings, and the start is shifted
            // by 2. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            spannableString.setSpan(
                    new ForegroundColorSpan(mainColor),
                    DecryptStringKt.decodeString(new byte[]{}, 18).indexOf(
                            NativeStringDecoder.decodeString(new byte[]{}, 44)) + 2,
                    DecryptStringKt.decodeString(new byte[]{}, 87).indexOf(
                            NativeStringDecoder.decodeString(new byte[]{}, 164)),
                    18
            );
            // Colors the last two characters, so a six-character title gets a span from 4 to 6.
            // The title needs at least two characters for the start to be non-negative.
            spannableString.setSpan(
                    new ForegroundColorSpan(mainColor),
                    titleContentCharSequence.length()
                            - 2,
                    titleContentCharSequence.length(),
                    18);
            hU.setText(spannableString);
        }
        Ax.setText(pageStyle.gF());
        Ay.setText(pageStyle.gG());
        // qD is put into a decoded format string.
        Az
                .setText(String.format(NativeStringDecoder.decodeString(new byte[]{}, 40),
                        pageStyle.qD));
    }

    @Override
    public final ViewGroup hf() {
        return this.Av;
    }

    @Override
    public final void onClick(View view) {
        // 关闭按钮
        if (view.equals(Aw)) {
            // Close and continue act the same way: dismiss, then call gz. The dismiss happens even
            // when qu is null.
            Af.dismiss();
            if (qu != null) {
                qu.gz();
            }
        } else if (view.equals(Ai)) {
            Af.dismiss();
            if (qu != null) {
                qu.gz();
            }
        } else if (view.equals(AA)) {
            // Deny dismisses and then reports G(false).
            Af.dismiss();
            if (qu != null) {
                qu.G(false);
            }
        } else if (view.equals(Az)) {
            // The detail link leaves the dialog open and only calls e(131, 2).
            if (qu != null) {
                qu.e(131, 2);
            }
        }
    }
}

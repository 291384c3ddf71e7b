/*
 * Builds a white vertical panel entirely in code and returns its root for the caller to attach.
 * The top row is a bar holding two clickable image buttons at the start edge, a centred icon with
 * a bold title, and a single-line text at the end edge. Below it sits a strip that starts hidden,
 * with a divider, two single-line texts and two option labels split by a short vertical line. Each
 * view gets a fixed ID so callers can find it with findViewById, and the layout built by s uses
 * the same IDs. Each call creates fresh views and the class keeps no state.
 */
package com.bytedance.sdk.openadsdk.res.layout.vf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.tt;
import com.bytedance.sdk.openadsdk.core.device.sf;
import com.bytedance.sdk.openadsdk.res.layout.vf_2;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

public class qv implements vf_2 {
    @Override
    public View s(Context context) {

        //顶部布局
        LinearLayout linearLayout = new LinearLayout(context);
        // Root view returned at the end. Its height wraps its children, so it is only the bar's
        // height while the bottom strip is GONE and grows by the strip's height once the strip is
        // shown.
        linearLayout.setId(2114387608);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        //顶部操作栏布局
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(2114387607);
        // The bar's height is fixed by sf.m(context, 44.0F). Every child of the bar is centred
        // vertically inside this height.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sf.m(context, 44.0F)));
        //左侧第一个图标按钮
        ImageView topReturnImg = new ImageView(context);
        // The END_OF rule on the share button refers to this ID, so the two must change together.
        topReturnImg.setId(2114387711);
        RelativeLayout.LayoutParams topReturnImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topReturnImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The margin and the padding are both five units per side, so the clickable area is larger
        // than the drawable it shows.
        topReturnImgParams.setMargins(sf.m(context, 5.0F), sf.m(context, 5.0F), sf.m(context, 5.0F), sf.m(context, 5.0F));
        topReturnImg.setLayoutParams(topReturnImgParams);
        //设置可点击和焦点
        topReturnImg.setClickable(true);
        topReturnImg.setFocusable(true);
        topReturnImg.setPadding(sf.m(context, 5.0F), sf.m(context, 5.0F), sf.m(context, 5.0F), sf.m(context, 5.0F));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would abort building the whole layout. The pressed and normal colours are parsed once
        // and shared by both buttons.
        int pressedColor = Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 151));
        com.bytedance.sdk.openadsdk.res.vf pressedDrawable = new com.bytedance.sdk.openadsdk.res.vf(48);
        pressedDrawable.vf(pressedColor);
        // One radius is computed here and applied to all four button drawables.
        float radius = sf.m(context, 2.0F);
        pressedDrawable.vf(radius);
        int normalColor = Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 205));
        com.bytedance.sdk.openadsdk.res.vf normalDrawable = new com.bytedance.sdk.openadsdk.res.vf(48);
        normalDrawable.vf(normalColor);
        normalDrawable.vf(radius);
        // 按下与默认状态的图片
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so it must be added last, otherwise the pressed drawable would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        topReturnImg.setImageDrawable(stateListDrawable);
        relativeLayout.addView(topReturnImg);


        //紧挨第一个按钮右侧的图标按钮
        ImageView topShareImg = new ImageView(context);
        topShareImg.setId(2114387710);
        RelativeLayout.LayoutParams topShareImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topShareImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // END_OF places this button right after the return button in the layout direction. The
        // rule only resolves because both views are children of the same RelativeLayout.
        topShareImgParams.addRule(RelativeLayout.END_OF, 2114387711);
        topShareImg.setLayoutParams(topShareImgParams);
        //设置可点击和焦点
        topShareImg.setClickable(true);
        topShareImg.setFocusable(true);
        topShareImg.setPadding(sf.m(context, 5.0F), sf.m(context, 5.0F), sf.m(context, 5.0F), sf.m(context, 5.0F));
        // These drawables use res.m instead of res.vf but take the same constructor argument,
        // colours and radius, so both buttons share one pressed/normal colour scheme.
        com.bytedance.sdk.openadsdk.res.m pressedDrawableAlt = new com.bytedance.sdk.openadsdk.res.m(48);
        pressedDrawableAlt.vf(pressedColor);
        pressedDrawableAlt.vf(radius);
        com.bytedance.sdk.openadsdk.res.m normalDrawableAlt = new com.bytedance.sdk.openadsdk.res.m(48);
        normalDrawableAlt.vf(normalColor);
        normalDrawableAlt.vf(radius);
        StateListDrawable stateListDrawableAlt = new StateListDrawable();
        stateListDrawableAlt.addState(new int[]{android.R.attr.state_pressed}, pressedDrawableAlt);
        stateListDrawableAlt.addState(new int[]{}, normalDrawableAlt);
        topShareImg.setImageDrawable(stateListDrawableAlt);
        relativeLayout.addView(topShareImg);

        //顶部中间的标题布局
        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(2114387602);
        RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Centring in the parent ignores the sibling buttons and the end text, so the title stays
        // at the bar's midpoint however wide those views are.
        relativeLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout2.setLayoutParams(relativeLayoutParams2);
        relativeLayout2.setGravity(Gravity.CENTER);
        //中间的标题布局
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setId(2114387601);
        RelativeLayout.LayoutParams linearLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The 25-unit side margins keep a gap between the title group's edges and whatever lies
        // beside it.
        linearLayoutParams2.setMargins(sf.m(context, 25.0F), 0, sf.m(context, 25.0F), 0);
        linearLayout2.setLayoutParams(linearLayoutParams2);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        //标题图标
        ImageView titleBarIcon = new ImageView(context);
        titleBarIcon.setId(2114387849);
        // The icon is a fixed 17-by-17 square. Its 6-unit end margin separates it from the title
        // text in this horizontal row.
        LinearLayout.LayoutParams titleBarIconParams = new LinearLayout.LayoutParams(sf.m(context, 17.0F), sf.m(context, 17.0F));
        titleBarIconParams.setMargins(0, 0, sf.m(context, 6.0F), 0);
        titleBarIcon.setLayoutParams(titleBarIconParams);
        com.bytedance.sdk.openadsdk.v.s.vf(com.bytedance.sdk.openadsdk.core.ei.m.vf(DecryptStringKt.decodeString(new byte[]{}, 228))).vf(titleBarIcon);
        linearLayout2.addView(titleBarIcon);
        //标题文字
        TextView titleBarText = new TextView(context);
        titleBarText.setId(2114387952);
        LinearLayout.LayoutParams titleBarTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleBarText.setLayoutParams(titleBarTextParams);
        titleBarText.setGravity(Gravity.CENTER);
        titleBarText.setSingleLine(true);
        // Unlike the layout in s, this title is given its text here at build time.
        titleBarText.setText(NativeStringDecoder.decodeString(new byte[]{}, 64));
        titleBarText.setTextColor(Color.BLACK);
        // SP units make the title scale with the user's font-size setting. The same holds for
        // every other text size in this method.
        titleBarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        titleBarText.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout2.addView(titleBarText);
        relativeLayout2.addView(linearLayout2);
        relativeLayout.addView(relativeLayout2);

        //右侧文字
        TextView dateString = new TextView(context);
        dateString.setId(2114387633);
        RelativeLayout.LayoutParams dateStringParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_END follows the layout direction on API 17 and later. Adding
        // ALIGN_PARENT_RIGHT as well keeps the view at the right edge where END rules are not
        // resolved.
        dateStringParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        dateStringParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dateStringParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dateStringParams.setMargins(0, 0, sf.m(context, 15.0F), 0);
        dateString.setLayoutParams(dateStringParams);
        // Marquee scrolling only runs while the TextView is selected or focused. Otherwise the
        // single line is simply cut off at the view's edge.
        dateString.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 跑马灯显示
        dateString.setGravity(Gravity.END);
        dateString.setSingleLine(true);
        dateString.setText(tt.vf(context, NativeStringDecoder.decodeString(new byte[]{}, 92)));
        dateString.setTextColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 76)));
        relativeLayout.addView(dateString);
        // Adding the bar before the bottom strip fixes the vertical order inside the root
        // LinearLayout.
        linearLayout.addView(relativeLayout);

        //底部布局（默认隐藏）
        LinearLayout progressLayout = new LinearLayout(context);
        progressLayout.setId(2114387682);
        // The strip's height is fixed at sf.m(context, 77.0F). Its children take 1 for the divider
        // and 8+15 and 7+15 for the text lines, in margins plus heights, and the option row fills
        // whatever remains.
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sf.m(context, 77.0F));
        progressLayout.setLayoutParams(progressLayoutParams);
        progressLayout.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 149)));
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        // GONE means the strip takes no space and is not drawn. The caller must make it visible,
        // for example by finding ID 2114387682.
        progressLayout.setVisibility(View.GONE);
        //分割线
        ImageView dividerLine = new ImageView(context);
        dividerLine.setId(2114387606);
        // A one-unit-high line spanning the full width forms the strip's top border.
        dividerLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sf.m(context, 1.0F)));
        dividerLine.setBackgroundColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 212)));
        progressLayout.addView(dividerLine);
        //第一行文字
        TextView firstLineText = new TextView(context);
        firstLineText.setId(2114387616);
        // With a fixed 15-unit height, single-line mode and END ellipsizing, long text ends in an
        // ellipsis instead of wrapping or growing the strip.
        LinearLayout.LayoutParams firstLineTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sf.m(context, 15.0F));
        firstLineTextParams.setMargins(sf.m(context, 16.0F), sf.m(context, 8.0F), sf.m(context, 16.0F), 0);
        firstLineText.setLayoutParams(firstLineTextParams);
        firstLineText.setEllipsize(TextUtils.TruncateAt.END);
        firstLineText.setSingleLine(true);
        firstLineText.setTextColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 93)));
        firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        progressLayout.addView(firstLineText);
        //第二行文字
        TextView secondLineText = new TextView(context);
        secondLineText.setId(2114387707);
        LinearLayout.LayoutParams secondLineTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sf.m(context, 15.0F));
        secondLineTextParams.setMargins(sf.m(context, 16.0F), sf.m(context, 7.0F), sf.m(context, 16.0F), 0);
        secondLineText.setLayoutParams(secondLineTextParams);
        secondLineText.setEllipsize(TextUtils.TruncateAt.END);
        secondLineText.setSingleLine(true);
        secondLineText.setTextColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 68)));
        secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        progressLayout.addView(secondLineText);
        //底部左右两个选项
        RelativeLayout optionLayout = new RelativeLayout(context);
        optionLayout.setId(2114387605);
        // MATCH_PARENT height inside the vertical strip gives this row the space left below the
        // text lines within the 77-unit strip.
        LinearLayout.LayoutParams optionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        progressLayoutParams.setMargins(0, sf.m(context, 8.0F), 0, 0);
        optionLayout.setLayoutParams(optionLayoutParams);
        optionLayout.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{},
                75)));
        TextView leftOptionText = new TextView(context);
        leftOptionText.setId(2114387604);
        // Fixed 70-unit width and full row height, inset 64 units from the start edge. The
        // ALIGN_PARENT_LEFT rule beside ALIGN_PARENT_START serves the same purpose as on the end
        // text above.
        RelativeLayout.LayoutParams leftOptionTextParams = new RelativeLayout.LayoutParams(sf.m(context, 70.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
        leftOptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftOptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftOptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftOptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftOptionTextParams.setMargins(sf.m(context, 64.0F), 0, 0, 0);
        leftOptionText.setLayoutParams(leftOptionTextParams);
        leftOptionText.setGravity(Gravity.CENTER);
        leftOptionText.setText(NativeStringDecoder.decodeString(new byte[]{}, 75));
        leftOptionText.setTextColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 95)));
        leftOptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        optionLayout.addView(leftOptionText);
        //两个选项之间的竖线
        ImageView optionDivider = new ImageView(context);
        optionDivider.setId(2114387603);
        // The 0.5-by-9 line is centred in the row. Because the two options are inset equally from
        // opposite edges, the line sits midway between them.
        RelativeLayout.LayoutParams optionDividerParams = new RelativeLayout.LayoutParams(sf.m(context, 0.5F), sf.m(context, 9.0F));
        optionDividerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        optionDivider.setLayoutParams(optionDividerParams);
        optionDivider.setBackgroundColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 165)));
        optionLayout.addView(optionDivider);
        TextView rightOptionText = new TextView(context);
        rightOptionText.setId(2114387706);
        RelativeLayout.LayoutParams rightOptionTextParams = new RelativeLayout.LayoutParams(sf.m(context, 70.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
        // Mirrors the left option: same 70-unit width and 64-unit inset, measured from the end
        // edge.
        rightOptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightOptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightOptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightOptionTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightOptionTextParams.setMargins(0, 0, sf.m(context, 64.0F), 0);
        rightOptionText.setLayoutParams(rightOptionTextParams);
        rightOptionText.setGravity(Gravity.CENTER);
        rightOptionText.setText(NativeStringDecoder.decodeString(new byte[]{}, 74));
        rightOptionText.setTextColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 132)));
        rightOptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        optionLayout.addView(rightOptionText);
        progressLayout.addView(optionLayout);
        // The strip is added after the bar, so when it is shown it appears directly below the bar.
        linearLayout.addView(progressLayout);
        return linearLayout;
    }
}

package com.bytedance.sdk.openadsdk.res.layout.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceHelper;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.res.RoundedShapeDrawable;
import com.bytedance.sdk.openadsdk.res.RoundedShapeDrawableAlt;
import com.bytedance.sdk.openadsdk.res.layout.ViewFactory;
import app.util.codec.StringDecoder;

import support.text.codec.strings.core.impl.StringCodec;

/**
 * Has no fields, so one instance can build any number of independent view trees.
 */
public class SplashAdLayout implements ViewFactory {

    /**
     * Builds children top-down and attaches each one only after its params and drawables are set.
     * The root is returned without a parent, so attaching it is left to the caller.
     */
    @Override
    public View createView(Context context) {
        // 1. 根布局：垂直 LinearLayout
        LinearLayout root = new LinearLayout(context);
        root.setId(2114387608);
        // While the bottom section is GONE, the WRAP_CONTENT height is just the 44dp top bar. Once
        // the section is shown, the height becomes 44 + 8 (top margin) + 77 = 129dp.
        root.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        root.setBackgroundColor(Color.WHITE);
        root.setOrientation(LinearLayout.VERTICAL);

        // 2. 顶栏容器 RelativeLayout
        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setId(2114387607);
        // The fixed 44dp height is the span that every top-bar child's vertical centering rule
        // works within, so all four children share one midline.
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 44.0F)
        );
        topBar.setLayoutParams(topBarParams);

        // 第一个图标按钮，垂直居中
        ImageView closeBtn = new ImageView(context);
        closeBtn.setId(2114387711);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The same 5dp value is the first button's margin and padding, and the second button's
        // padding, so changing it resizes both buttons.
        int dp5 = DisplayUtils.dpToPx(context, 5.0F);
        closeParams.setMargins(dp5, dp5, dp5, dp5);
        closeBtn.setLayoutParams(closeParams);
        // Clickable is needed for the view to enter the pressed state, which the StateListDrawable
        // below switches on.
        closeBtn.setClickable(true);
        closeBtn.setFocusable(true);
        closeBtn.setPadding(dp5, dp5, dp5, dp5);

        // 按下与默认两种状态的图片
        int closePressedBg = Color.parseColor(StringDecoder.decode(new byte[]{}, 46));
        RoundedShapeDrawable closePressedDrawable = new RoundedShapeDrawable(48);
        closePressedDrawable.setColor(closePressedBg);
        // One 2dp radius is converted once and shared by all four rounded drawables of the two
        // buttons.
        float cornerRadius = DisplayUtils.dpToPx(context, 2.0F);
        closePressedDrawable.setCornerRadius(cornerRadius);

        int closeNormalBg = Color.parseColor(StringCodec.decode(new byte[]{}, 155));
        RoundedShapeDrawable closeNormalDrawable = new RoundedShapeDrawable(48);
        closeNormalDrawable.setColor(closeNormalBg);
        closeNormalDrawable.setCornerRadius(cornerRadius);

        // StateListDrawable picks the first entry whose state set matches, and an empty set
        // matches every state. The pressed entry must therefore be added before the default one,
        // or it would never be chosen.
        StateListDrawable closeBg = new StateListDrawable();
        closeBg.addState(new int[]{android.R.attr.state_pressed}, closePressedDrawable);
        closeBg.addState(new int[]{}, closeNormalDrawable);
        // Set as image content rather than background, so it is drawn inside the 5dp padding.
        closeBtn.setImageDrawable(closeBg);
        topBar.addView(closeBtn);

        // 第二个图标按钮，位于第一个按钮之后
        ImageView muteBtn = new ImageView(context);
        muteBtn.setId(2114387710);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        muteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // END_OF resolves the id among siblings in the same RelativeLayout, so closeBtn needs its
        // id and must be in topBar. Being start/end based, the order of the two buttons flips in
        // right-to-left layouts.
        muteParams.addRule(RelativeLayout.END_OF, closeBtn.getId()); // 直接引用 closeBtn 的 id
        muteBtn.setLayoutParams(muteParams);
        muteBtn.setClickable(true);
        muteBtn.setFocusable(true);
        muteBtn.setPadding(dp5, dp5, dp5, dp5);

        // 颜色与第一个按钮一致
        RoundedShapeDrawableAlt mutePressedDrawable = new RoundedShapeDrawableAlt(48);
        mutePressedDrawable.setColor(closePressedBg);
        mutePressedDrawable.setCornerRadius(cornerRadius);

        RoundedShapeDrawableAlt muteNormalDrawable = new RoundedShapeDrawableAlt(48);
        muteNormalDrawable.setColor(closeNormalBg);
        muteNormalDrawable.setCornerRadius(cornerRadius);

        StateListDrawable muteBg = new StateListDrawable();
        muteBg.addState(new int[]{android.R.attr.state_pressed}, mutePressedDrawable);
        muteBg.addState(new int[]{}, muteNormalDrawable);
        muteBtn.setImageDrawable(muteBg);
        topBar.addView(muteBtn);

        // 中间标题
        TextView titleText = new TextView(context);
        titleText.setId(2114387952);
        // The 200dp width minus 25dp padding on each side leaves 150dp for the text itself.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 200.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // CENTER_IN_PARENT already centers on both axes. The title's position therefore depends
        // only on topBar, and no rule ties it to the buttons or the label.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.setMargins(DisplayUtils.dpToPx(context, 25.0F), 0, DisplayUtils.dpToPx(context, 25.0F), 0);
        titleText.setLayoutParams(titleParams);
        // Marquee ellipsizing applies only to single-line text, which setSingleLine(true) below
        // provides.
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(DisplayUtils.dpToPx(context, 25.0F), 0, DisplayUtils.dpToPx(context, 25.0F), 0);
        titleText.setSingleLine(true);
        topBar.addView(titleText);

        // 右侧标签
        TextView adLabel = new TextView(context);
        adLabel.setId(2114387633);
        RelativeLayout.LayoutParams adLabelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // ALIGN_PARENT_END is the RTL-aware rule on newer platforms, and ALIGN_PARENT_RIGHT covers
        // platforms that ignore start/end rules.
        adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 15dp gap is a right margin, not an end margin, so it stays on the right side in both
        // layout directions.
        adLabelParams.setMargins(0, 0, DisplayUtils.dpToPx(context, 15.0F), 0);
        adLabel.setLayoutParams(adLabelParams);
        adLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        adLabel.setGravity(Gravity.END);
        adLabel.setSingleLine(true);
        // Unlike the bottom buttons, whose texts are set directly from decoded strings, this text
        // is looked up through ResourceHelper with a decoded key.
        adLabel.setText(ResourceHelper.getString(context,
                StringCodec.decode(new byte[]{}, 162)));
        adLabel.setTextColor(Color.parseColor(StringCodec.decode(new byte[]{}, 188)));
        topBar.addView(adLabel);

        root.addView(topBar);

        // 3. 底部区域
        LinearLayout bottomContainer = new LinearLayout(context);
        bottomContainer.setId(2114387682);
        // Worked height: divider 1 + title (8 + 15) + description (7 + 15) = 46dp, which leaves
        // about 31dp of the 77dp for the button bar.
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 77.0F)
        );
        bottomContainer.setLayoutParams(bottomParams);
        bottomContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 204)));
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        // Because it is GONE, it takes no space in root. Nothing in this method makes it visible.
        bottomContainer.setVisibility(View.GONE); // 初始隐藏

        // 顶部分割线
        ImageView divider = new ImageView(context);
        divider.setId(2114387606);
        // A full-width 1dp ImageView whose background color alone draws the line, since no image
        // is set.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 1.0F)
        );
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 114)));
        bottomContainer.addView(divider);

        // 标题
        TextView extTitle = new TextView(context);
        extTitle.setId(2114387616);
        LinearLayout.LayoutParams titleParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 15.0F)
        );
        // 16dp side margins with an 8dp gap above; the row height is fixed at 15dp, so larger text
        // sizes would be clipped.
        titleParams1.setMargins(DisplayUtils.dpToPx(context, 16.0F), DisplayUtils.dpToPx(context, 8.0F),
                DisplayUtils.dpToPx(context, 16.0F), 0);
        extTitle.setLayoutParams(titleParams1);
        // END ellipsizing cuts overflowing single-line text with a trailing ellipsis.
        extTitle.setEllipsize(TextUtils.TruncateAt.END);
        extTitle.setSingleLine(true);
        extTitle.setTextColor(Color.parseColor(StringCodec.decode(new byte[]{}, 187)));
        extTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        bottomContainer.addView(extTitle);

        // 描述
        TextView extDesc = new TextView(context);
        extDesc.setId(2114387707);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 15.0F)
        );
        // Same shape as the title row, but with a 7dp top gap instead of 8dp.
        descParams.setMargins(DisplayUtils.dpToPx(context, 16.0F), DisplayUtils.dpToPx(context, 7.0F),
                DisplayUtils.dpToPx(context, 16.0F), 0);
        extDesc.setLayoutParams(descParams);
        extDesc.setEllipsize(TextUtils.TruncateAt.END);
        extDesc.setSingleLine(true);
        extDesc.setTextColor(Color.parseColor(StringCodec.decode(new byte[]{}, 65)));
        extDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        bottomContainer.addView(extDesc);

        // 底部按钮区域
        RelativeLayout bottomBar = new RelativeLayout(context);
        bottomBar.setId(2114387605);
        LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // 上边距设置在底部区域自身的布局参数上
        bottomParams.setMargins(0, DisplayUtils.dpToPx(context, 8.0F), 0, 0);
        // MATCH_PARENT height in a vertical LinearLayout is measured against the space left after
        // the rows above, so the bar gets roughly the remaining 31dp.
        bottomBar.setLayoutParams(bottomBarParams);
        bottomBar.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 236)));

        // 左侧按钮
        TextView leftBtn = new TextView(context);
        leftBtn.setId(2114387604);
        RelativeLayout.LayoutParams leftBtnParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 70.0F),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The START/LEFT pair follows the same scheme as the label. TOP and BOTTOM stretch the
        // button to the bar's full height, so its centered text sits on the bar's midline.
        leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Worked layout on a 360dp-wide bar: the left button spans 64–134dp and the mirrored right
        // button spans 226–296dp. The divider centered between them sits at 180dp.
        leftBtnParams.setMargins(DisplayUtils.dpToPx(context, 64.0F), 0, 0, 0);
        leftBtn.setLayoutParams(leftBtnParams);
        leftBtn.setGravity(Gravity.CENTER);
        leftBtn.setText(StringDecoder.decode(new byte[]{}, 249));
        leftBtn.setTextColor(Color.parseColor(StringCodec.decode(new byte[]{}, 191)));
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottomBar.addView(leftBtn);

        // 分割线
        ImageView verticalDivider = new ImageView(context);
        verticalDivider.setId(2114387603);
        RelativeLayout.LayoutParams dividerParams2 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 0.5f),
                DisplayUtils.dpToPx(context, 9.0F)
        );
        // Its 0.5dp × 9dp size and centering depend only on the bar, not on the button positions.
        dividerParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        verticalDivider.setLayoutParams(dividerParams2);
        verticalDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 69)));
        bottomBar.addView(verticalDivider);

        // 右侧按钮
        TextView rightBtn = new TextView(context);
        rightBtn.setId(2114387706);
        RelativeLayout.LayoutParams rightBtnParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 70.0F),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Uses a right margin, mirroring the left button's 64dp left margin.
        rightBtnParams.setMargins(0, 0, DisplayUtils.dpToPx(context, 64.0F), 0);
        rightBtn.setLayoutParams(rightBtnParams);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setText(StringCodec.decode(new byte[]{}, 137));
        rightBtn.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 221)));
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottomBar.addView(rightBtn);

        // The order of addView calls sets the vertical stacking: divider, title, description, then
        // the button bar.
        bottomContainer.addView(bottomBar);
        // Added after topBar, so the hidden section sits below the top bar once it is shown.
        root.addView(bottomContainer);

        return root;
    }
}

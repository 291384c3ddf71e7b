/*
 * Builds nine separate ad view trees in code, one per static method. Each method takes a Context
 * and returns a new root View, and no fields or other state are kept between calls, so the methods
 * can be called in any order and any number of times. Inside each method, child views are created
 * and given fixed ids and layout params, then attached to their parents. Sizes and margins come
 * from dj.vf, and images or backgrounds are applied by passing a view to tt.vf with a string from
 * one of the two string decoders. Several ids are shared between layouts: cy and x use the same
 * finger, phone, dash and bottom-text ids, and ei and uv share six ids, so a findViewById lookup
 * for one of these ids works on either layout of the pair. Every Color.parseColor call throws
 * IllegalArgumentException for a string it cannot parse, so that input must be a valid colour for
 * the method to return at all.
 */
package com.bytedance.sdk.component.adexpress.m;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.sdk.component.adexpress.qv.v;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.utils.dj;
import com.bytedance.sdk.component.utils.tt;

import app.util.codec.DecryptStringKt;

/**
 * 以代码方式创建广告相关视图的工厂类，视图使用固定的ID
 */
public class vf {

    /**
     * 创建相对布局：三张图片对齐在竖向图片 2097610732 上，其下方为两行文字
     *
     * @param context 上下文
     * @return RelativeLayout布局视图
     */
    public static View cy(Context context) {
        // The root fills its parent, and its children are positioned entirely by RelativeLayout
        // rules relative to each other. Most of those rules point at the tall bottomIv image.
        RelativeLayout rlRoot = new RelativeLayout(context);
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        rlRoot.setGravity(Gravity.CENTER_VERTICAL);
        // Clipping is turned off so that children pushed outward by negative margins can still
        // draw past the root's edges instead of being cut off.
        rlRoot.setClipChildren(false);

        ImageView ivFinger = new ImageView(context);
        ivFinger.setId(2097610735);
        RelativeLayout.LayoutParams fingerLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 36f), dj.vf(context, 36f));
        fingerLp.addRule(14); // CENTER_HORIZONTAL
        // The anchor id belongs to bottomIv, which is created and added later. This works because
        // RelativeLayout resolves anchors by id among its children at layout time, not when the
        // rule is added. With a 36-unit square and a bottom margin of -24, the finger's bottom
        // edge lands 24 units below bottomIv's bottom, so two thirds of the image hangs below the
        // anchor.
        fingerLp.addRule(8, 2097610732); // ALIGN_BOTTOM
        fingerLp.setMargins(0, 0, 0, dj.vf(context, (-24f)));
        ivFinger.setLayoutParams(fingerLp);
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 0), (View) ivFinger);
        // Zero alpha makes the image fully transparent, but it is still measured and laid out. It
        // stays invisible until its alpha is set again.
        ivFinger.setAlpha(0.0f);

        ImageView ivPhone = new ImageView(context);
        ivPhone.setId(2097610734);
        RelativeLayout.LayoutParams phoneLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 67f), dj.vf(context, 51f));
        phoneLp.addRule(14); // CENTER_HORIZONTAL
        // The image sits to the right of bottomIv. The -7 left margin makes it overlap the anchor
        // by 7 units, and the -20 bottom margin lets it reach 20 units below the anchor's bottom
        // edge.
        phoneLp.addRule(1, 2097610732); // RIGHT_OF
        phoneLp.addRule(8, 2097610732); // ALIGN_BOTTOM
        phoneLp.setMargins(dj.vf(context, (-7f)), 0, 0, dj.vf(context, (-20f)));
        ivPhone.setLayoutParams(phoneLp);
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 109), (View) ivPhone);
        ivPhone.setAlpha(0.0f);

        ImageView ivDash = new ImageView(context);
        ivDash.setId(2097610733);
        RelativeLayout.LayoutParams dashLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 10f), 0);
        dashLp.addRule(14); // CENTER_HORIZONTAL
        dashLp.addRule(8, 2097610732); // ALIGN_BOTTOM
        ivDash.setLayoutParams(dashLp);
        tt.vf(context,
                NativeStringDecoder.decodeString(new byte[]{}, 80), (View) ivDash);

        ImageView bottomIv = new ImageView(context);
        bottomIv.setId(2097610732);
        RelativeLayout.LayoutParams bottomIvLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 14f), dj.vf(context, 100f));
        bottomIvLp.addRule(14); // CENTER_HORIZONTAL
        bottomIv.setLayoutParams(bottomIvLp);
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 186), (View) bottomIv);

        TextView nameTV = new TextView(context);
        nameTV.setId(2097610731);
        RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameLp.addRule(3, 2097610732); // BELOW
        nameTV.setLayoutParams(nameLp);
        nameTV.setTextColor(Color.WHITE);
        // Only the name text gets content here. titleTV is left empty, for a caller to fill
        // through id 2097610730.
        nameTV.setText(NativeStringDecoder.decodeString(new byte[]{}, 148));
        nameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The shadow radius and offsets go through dj.vf here. In ei, uv and x, the literal 4f and
        // 3f are passed straight through as pixels.
        nameTV.setShadowLayer(dj.vf(context, 4f),
                dj.vf(context, 3f),
                dj.vf(context, 3f),
                Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 130)));
        nameTV.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView titleTV = new TextView(context);
        titleTV.setId(2097610730);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is chained below the name, and the name is below bottomIv, so the two lines
        // stack under the image in that order.
        titleLp.addRule(3, 2097610731); // BELOW
        titleTV.setLayoutParams(titleLp);
        titleTV.setTextColor(Color.WHITE);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTV.setShadowLayer(dj.vf(context, 4f),
                dj.vf(context, 3f),
                dj.vf(context, 3f),
                Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 224)));
        titleTV.setGravity(Gravity.CENTER_HORIZONTAL);

        // The order of addView calls decides drawing order, with later children drawn over earlier
        // ones. So bottomIv covers any overlap with the finger, phone and dash, and the two texts
        // are drawn last.
        rlRoot.addView(ivFinger);
        rlRoot.addView(ivPhone);
        rlRoot.addView(ivDash);
        rlRoot.addView(bottomIv);
        rlRoot.addView(nameTV);
        rlRoot.addView(titleTV);

        return rlRoot;
    }

    /**
     * 创建竖向布局：两行隐藏文字、带图片的内容容器，以及两行带阴影的文字
     *
     * @param context 上下文
     * @return View 布局视图
     */
    public static View ei(Context context) {
        // The vertical root wraps its content, and its children stack in the order they are added:
        // corner text, countdown text, icon container, app name, then sub text.
        LinearLayout rlRoot = new LinearLayout(context);
        rlRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rlRoot.setOrientation(LinearLayout.VERTICAL);

        TextView tvCorner = new TextView(context);
        tvCorner.setId(2097610726);
        LinearLayout.LayoutParams cornerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cornerLp.gravity = Gravity.CENTER;
        cornerLp.setMargins(0, dj.vf(context, 12f), 0, 0); // 向下移动12dp
        tvCorner.setLayoutParams(cornerLp);
        // INVISIBLE, unlike GONE, keeps the view's measured space. The text height and the 12-unit
        // top margin therefore still push every later row down, even though nothing is drawn.
        tvCorner.setVisibility(View.INVISIBLE);
        tvCorner.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rlRoot.addView(tvCorner);
        
        TextView tvCountDown = new TextView(context);
        tvCountDown.setId(2097610728);
        LinearLayout.LayoutParams countDownLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        countDownLp.gravity = Gravity.CENTER;
        tvCountDown.setLayoutParams(countDownLp);
        tvCountDown.setVisibility(View.INVISIBLE);
        tvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rlRoot.addView(tvCountDown);

        // 内容容器
        LinearLayout llContainer = new LinearLayout(context);
        // In this layout the container holds only the icon. The app-name text below is added to
        // rlRoot, not to llContainer, so it is a sibling of the container rather than a child.
        llContainer.setId(2097610727);
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.CENTER;
        llContainer.setLayoutParams(containerLp);
        llContainer.setGravity(Gravity.CENTER);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        rlRoot.addView(llContainer);

        ImageView ivAppIcon = new ImageView(context);
        ivAppIcon.setId(2097610725);
        ivAppIcon.setLayoutParams(new LinearLayout.LayoutParams(
                dj.vf(context, 60f), dj.vf(context, 60f)));
        tt.vf(context,
                NativeStringDecoder.decodeString(new byte[]{}, 200), ivAppIcon);
        llContainer.addView(ivAppIcon);

        TextView tvAppName = new TextView(context);
        tvAppName.setId(2097610724);
        LinearLayout.LayoutParams appNameLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        appNameLp.gravity = Gravity.CENTER;
        appNameLp.setMargins(0, dj.vf(context, 12f), 0, 0); // 向下移动12dp
        tvAppName.setLayoutParams(appNameLp);
        tvAppName.setSingleLine(true);
        // tt.s returns an int, and getString uses that int as a string resource id. If the id does
        // not exist, getString throws Resources.NotFoundException and the whole method fails.
        tvAppName.setText(context.getString(tt.s(context, DecryptStringKt.decodeString(new byte[]{}, 146))));
        tvAppName.setTextColor(Color.WHITE);
        // These shadow values are raw pixels: radius 4 and offset 3,3, with no dj.vf scaling.
        tvAppName.setShadowLayer(4f, 3f, 3f, 
                Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 80)));
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rlRoot.addView(tvAppName);
        
        // 底部文字
        TextView tvSubText = new TextView(context);
        tvSubText.setId(2097610723);
        LinearLayout.LayoutParams subTextLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        subTextLp.gravity = Gravity.CENTER;
        subTextLp.setMargins(0, dj.vf(context, 12f), 0, 0); // 向下移动12dp
        tvSubText.setLayoutParams(subTextLp);
        tvSubText.setShadowLayer(4f, 3f, 3f,
                Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 176)));
        tvSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The sub text is loaded the same way as the app name: tt.s produces a resource id, and
        // getString resolves it.
        tvSubText.setText(context.getString(tt.s(context, NativeStringDecoder.decodeString(new byte[]{}, 226))));
        tvSubText.setTextColor(Color.WHITE);
        rlRoot.addView(tvSubText);

        return rlRoot;
    }

    /**
     * 创建横向布局：带背景的容器中包含一张图片和一行文字
     *
     * @param context 上下文
     * @return LinearLayout 布局视图
     */
    public static View m(Context context) {
        // The root's background comes from tt.vf. The padding is 38 units on the left and right
        // and 20 on the top and bottom. So the root's width is the icon width, plus the 8-unit
        // gap, plus the text width, plus 76.
        LinearLayout rlRoot = new LinearLayout(context);
        rlRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 210), rlRoot);
        rlRoot.setPadding(dj.vf(context,38f), dj.vf(context,20f), dj.vf(context,38f), dj.vf(context,20f));
        rlRoot.setGravity(Gravity.CENTER);
        rlRoot.setOrientation(LinearLayout.HORIZONTAL);

        // 图标
        ImageView ivIcon = new ImageView(context);
        // The icon has no id, so it can only be reached as child index 0 of the returned root.
        ivIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tt.vf(context,
                NativeStringDecoder.decodeString(new byte[]{}, 1), (View) ivIcon);
        rlRoot.addView(ivIcon);

        // 文字内容
        TextView tvContent = new TextView(context);
        // The text view gets an id but no text, so it shows nothing until a caller finds it by
        // 2097610747 and sets its content.
        tvContent.setId(2097610747);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLp.setMargins(dj.vf(context,8f), 0, 0, 0); // 图标和文字间距8dp
        tvContent.setLayoutParams(contentLp);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvContent.setTextColor(Color.WHITE);
        rlRoot.addView(tvContent);

        return rlRoot;
    }

    /**
     * 创建流光按钮视图
     *
     * <p>根布局:</p>
     * <pre>
     * RelativeLayout
     *   ├─ RelativeLayout (rlButton, id: 2097610746) - 按钮主体
     *   │   ├─ ivLeftArrow (id: 2097610745)
     *   │   ├─ flowLightView (id: 2097610744) - 流光视图
     *   │   └─ ivRightArrow (id: 2097610743)
     *   └─ tvHint (id: 2097610742) - 按钮下方文字
     * </pre>
     *
     * @param context 上下文
     * @return View 布局视图
     */
    public static View qv(Context context) {
        // 根布局
        RelativeLayout rlRoot = new RelativeLayout(context);
        // The root wraps its content, so its size comes from the 247-unit button and the hint text
        // stacked below it.
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // 按钮主体
        RelativeLayout rlButton = new RelativeLayout(context);
        rlButton.setId(2097610746);
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 247f), dj.vf(context, 56f));
        buttonLp.addRule(14); // CENTER_HORIZONTAL
        rlButton.setLayoutParams(buttonLp);
        tt.vf(context,
                NativeStringDecoder.decodeString(new byte[]{}, 47), rlButton);

        ImageView ivLeftArrow = new ImageView(context);
        ivLeftArrow.setId(2097610745);
        RelativeLayout.LayoutParams leftArrowLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 48f), dj.vf(context, 48f));
        // The left arrow is pinned to the start edge and centred vertically, with a 4-unit left
        // margin.
        leftArrowLp.addRule(20); // ALIGN_PARENT_START
        leftArrowLp.addRule(15); // CENTER_VERTICAL
        leftArrowLp.setMargins(dj.vf(context, 4f), 0, 0, 0);
        ivLeftArrow.setLayoutParams(leftArrowLp);
        tt.vf(context,
                NativeStringDecoder.decodeString(new byte[]{}, 196), ivLeftArrow);

        // 流光视图
        FlowLightView flowLightView = new FlowLightView(context);
        flowLightView.setId(2097610744);
        RelativeLayout.LayoutParams flowLightViewLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dj.vf(context, 24f));
        flowLightViewLp.addRule(15); //CENTER_VERTICAL
        flowLightViewLp.setMargins(dj.vf(context, 12f), 0, dj.vf(context, 12f), 0);
        // The START_OF and END_OF anchors bound the flow view on both sides, so RelativeLayout
        // sizes its width to the gap between the arrows rather than the full parent width that
        // MATCH_PARENT asks for. If dj.vf scales every value by the same factor, the width is 247
        // − (4 + 48 + 12) − (12 + 48 + 4) = 119 of those units.
        flowLightViewLp.addRule(16, 2097610743); //START_OF
        // Both anchors name arrows that are added to rlButton around this view. RelativeLayout
        // matches anchors by id at layout time, so it does not matter that the right arrow is
        // added after this view.
        flowLightViewLp.addRule(17, 2097610745); // END_OF
        flowLightView.setLayoutParams(flowLightViewLp);

        ImageView ivRightArrow = new ImageView(context);
        ivRightArrow.setId(2097610743);
        RelativeLayout.LayoutParams rightArrowLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 48f), dj.vf(context, 48f));
        // The right arrow sits at the end edge with a 4-unit end margin, so its start is at 247 −
        // 4 − 48 = 195 units from the button's start.
        rightArrowLp.addRule(21); // ALIGN_PARENT_END
        rightArrowLp.addRule(15); // CENTER_VERTICAL
        rightArrowLp.setMarginStart(dj.vf(context, 2f));
        rightArrowLp.setMarginEnd(dj.vf(context, 4f));
        ivRightArrow.setLayoutParams(rightArrowLp);
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 152), ivRightArrow);

        // 添加子视图到rlButton
        rlButton.addView(ivLeftArrow);
        rlButton.addView(flowLightView);
        rlButton.addView(ivRightArrow);

        // 按钮下方文字
        TextView tvHint = new TextView(context);
        tvHint.setId(2097610742);
        RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The hint is placed 12 units below the button body and centred. The button's id
        // 2097610746 is the anchor.
        hintLp.addRule(3, 2097610746); //BELOW rlButton
        hintLp.addRule(14); // CENTER_HORIZONTAL
        hintLp.setMargins(0, dj.vf(context, 12f), 0, 0); // 按钮下方12dp间距
        tvHint.setLayoutParams(hintLp);
        tvHint.setTextColor(Color.WHITE);
        // The hint's shadow values are scaled through dj.vf, like those in cy. No text is set, so
        // the hint stays empty until filled by id 2097610742.
        tvHint.setShadowLayer(dj.vf(context, 3f), dj.vf(context, 3f), dj.vf(context, 3f), Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 219)));
        rlRoot.addView(rlButton);
        rlRoot.addView(tvHint);

        return rlRoot;
    }

    /**
     * 创建底部对齐的视图：三张上下错开的图片叠在同一容器中，下方为一行文字
     *
     * @param context 上下文
     * @return View 布局视图
     */
    public static View s(Context context) {
        // 根布局
        LinearLayout rlRoot = new LinearLayout(context);
        // The root fills its parent, and its bottom and centre-horizontal gravity pins the
        // 100-unit-tall inner column to the bottom edge.
        rlRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rlRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        LinearLayout rlRoot2 = new LinearLayout(context);
        rlRoot2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dj.vf(context, 100f)));
        rlRoot2.setGravity(Gravity.CENTER);
        rlRoot2.setOrientation(LinearLayout.VERTICAL);

        // 图片容器
        FrameLayout rlContainer = new FrameLayout(context);
        // The FrameLayout wraps the height of its tallest child including that child's margins.
        // The third image is 15 units tall with a 14-unit top margin, so the container comes out
        // 29 units tall.
        rlContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView ivDot1 = new ImageView(context);
        ivDot1.setId(2097610751);
        FrameLayout.LayoutParams dot1Lp = new FrameLayout.LayoutParams(
                dj.vf(context, 19f),
                dj.vf(context, 15f)
        );
        // All three 19 by 15 images are centred horizontally in one FrameLayout and overlap. Only
        // their top margins of 0, 7 and 14 separate them, so they form a downward stair with
        // 7-unit steps. Each later image is drawn over the one before it.
        dot1Lp.gravity = Gravity.CENTER_HORIZONTAL;
        ivDot1.setLayoutParams(dot1Lp);
        ivDot1.setScaleType(ImageView.ScaleType.FIT_XY);
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 60), ivDot1);

        ImageView ivDot2 = new ImageView(context);
        ivDot2.setId(2097610750);
        FrameLayout.LayoutParams dot2Lp = new FrameLayout.LayoutParams(
                dj.vf(context, 19f),
                dj.vf(context, 15f)
        );
        dot2Lp.gravity = Gravity.CENTER_HORIZONTAL; //居中
        dot2Lp.topMargin = dj.vf(context, 7f); //上边距7dp
        ivDot2.setLayoutParams(dot2Lp);
        ivDot2.setScaleType(ImageView.ScaleType.FIT_XY);
        tt.vf(context,
                NativeStringDecoder.decodeString(new byte[]{}, 147), ivDot2);

        ImageView ivDot3 = new ImageView(context);
        ivDot3.setId(2097610749);
        FrameLayout.LayoutParams dot3Lp = new FrameLayout.LayoutParams(
                dj.vf(context, 19f),
                dj.vf(context, 15f)
        );
        dot3Lp.gravity = Gravity.CENTER_HORIZONTAL; //居中
        dot3Lp.topMargin = dj.vf(context, 14f); //上边距14dp
        ivDot3.setLayoutParams(dot3Lp);
        ivDot3.setScaleType(ImageView.ScaleType.FIT_XY);
        tt.vf(context,
                NativeStringDecoder.decodeString(new byte[]{}, 140), ivDot3);
        rlContainer.addView(ivDot1);
        rlContainer.addView(ivDot2);
        rlContainer.addView(ivDot3);

        rlRoot2.addView(rlContainer);

        View viewSpace = new View(context);
        // A zero height with weight 1 makes this spacer take whatever height the column has left.
        // That is 100 − 29 − the text height − 5, which pushes the text to the bottom of the
        // column.
        viewSpace.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1));
        rlRoot2.addView(viewSpace);

        TextView laodingDesTV = new TextView(context);
        laodingDesTV.setId(2097610748);
        LinearLayout.LayoutParams laodingDesTVLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 5-unit bottom margin keeps the text just above the column's bottom edge. No text is
        // set, so it stays empty until filled through id 2097610748.
        laodingDesTVLp.setMargins(0, 0, 0, dj.vf(context, 5f));
        laodingDesTV.setLayoutParams(laodingDesTVLp);
        laodingDesTV.setGravity(Gravity.CENTER_HORIZONTAL);
        laodingDesTV.setTextColor(Color.WHITE);
        laodingDesTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rlRoot2.addView(laodingDesTV);


        rlRoot.addView(rlRoot2);

        return rlRoot;
    }

    /**
     * 创建竖向布局
     *
     * <p>根布局:</p>
     * <pre>
     * LinearLayout
     *   ├─ TextView tvCountdown (id: 2097610728)
     *   ├─ LinearLayout LLAppIcon (id: 2097610727)
     *   │   ├─ TextView tvCorner (id: 2097610726)
     *   │   ├─ ImageView ivAppIcon (id: 2097610725)
     *   │   └─ TextView tvAppName (id: 2097610724)
     *   └─ TextView tvSlogan (id: 2097610723)
     * </pre>
     *
     * @param context 上下文
     * @return LinearLayout 布局视图
     */
    public static View uv(Context context) {
        // 根布局
        LinearLayout rlRoot = new LinearLayout(context);
        // The vertical root wraps its content and stacks, in add order, the countdown text, the
        // 110-unit icon box, and the slogan.
        rlRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rlRoot.setOrientation(LinearLayout.VERTICAL);

        TextView tvCountdown = new TextView(context);
        tvCountdown.setId(2097610728);
        LinearLayout.LayoutParams countdownLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        countdownLp.gravity = Gravity.CENTER;
        countdownLp.setMargins(0, dj.vf(context, 12f), 0, 0); // 向下移动12dp
        tvCountdown.setLayoutParams(countdownLp);
        // The countdown is INVISIBLE, so it still reserves its height and 12-unit top margin above
        // the icon box.
        tvCountdown.setVisibility(View.INVISIBLE);
        rlRoot.addView(tvCountdown);

        LinearLayout LLAppIcon = new LinearLayout(context);
        LLAppIcon.setId(2097610727);
        LinearLayout.LayoutParams appIconLp = new LinearLayout.LayoutParams(
                dj.vf(context,110f), dj.vf(context,110f));
        appIconLp.gravity = Gravity.CENTER;
        LLAppIcon.setLayoutParams(appIconLp);
        LLAppIcon.setGravity(Gravity.CENTER);
        LLAppIcon.setOrientation(LinearLayout.VERTICAL);
        rlRoot.addView(LLAppIcon);

        TextView tvCorner = new TextView(context);
        tvCorner.setId(2097610726);
        LinearLayout.LayoutParams cornerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvCorner.setLayoutParams(cornerLp);
        // The corner text stays invisible but keeps its space, so the icon and name are centred as
        // if the text were there.
        tvCorner.setVisibility(View.INVISIBLE);
        tvCorner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LLAppIcon.addView(tvCorner);

        ImageView ivAppIcon = new ImageView(context);
        ivAppIcon.setId(2097610725);
        ivAppIcon.setLayoutParams(new LinearLayout.LayoutParams(
                dj.vf(context,60f), dj.vf(context,60f)));
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 247), ivAppIcon);
        LLAppIcon.addView(ivAppIcon);

        TextView tvAppName = new TextView(context);
        tvAppName.setId(2097610724);
        LinearLayout.LayoutParams appNameLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvAppName.setLayoutParams(appNameLp);
        tvAppName.setSingleLine(true);
        // In this layout the app name takes the decoder's string directly. ei instead resolves its
        // app name as a resource through getString.
        tvAppName.setText(NativeStringDecoder.decodeString(new byte[]{}, 152));
        tvAppName.setTextColor(Color.WHITE);
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LLAppIcon.addView(tvAppName);
        
        TextView tvSlogan = new TextView(context);
        tvSlogan.setId(2097610723);
        LinearLayout.LayoutParams sloganLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sloganLp.gravity = Gravity.CENTER;
        sloganLp.setMargins(0, dj.vf(context, 12f), 0, 0); // 向下移动12dp
        tvSlogan.setLayoutParams(sloganLp);
        // Raw pixel shadow values again: radius 4, offset 3,3.
        tvSlogan.setShadowLayer(4f, 3f, 3f,
                Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 37)));
        // The slogan text comes directly from the decoder, with no resource lookup.
        tvSlogan.setText(DecryptStringKt.decodeString(new byte[]{}, 188));
        tvSlogan.setTextColor(Color.WHITE);
        rlRoot.addView(tvSlogan);

        return rlRoot;
    }

    /**
     * 创建Lottie动画视图（含文字）
     *
     * <p>根布局:</p>
     * <pre>
     * LinearLayout
     *   ├─ LinearLayout (LLContainer2, id: 2097610722) - Lottie容器
     *   │   └─ LottieAnimationView (id: 2097610706) - 动画
     *   ├─ TextView tvCountDown (id: 2097610719)
     *   └─ TextView tvSkipWithTime (id: 2097610718)
     * </pre>
     *
     * @param context 上下文
     * @return LinearLayout 布局视图
     */
    public static View v(Context context) {
        // 根布局
        LinearLayout rlRoot = new LinearLayout(context);
        // The vertical root wraps its content: the animation box, then two bold single-line texts.
        rlRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rlRoot.setOrientation(LinearLayout.VERTICAL);

        // Lottie容器
        LinearLayout LLContainer2 = new LinearLayout(context);
        LLContainer2.setId(2097610722);
        LinearLayout.LayoutParams container2 = new LinearLayout.LayoutParams(
                dj.vf(context,110f), dj.vf(context,110f));
        container2.gravity = Gravity.CENTER;
        // The 4-unit bottom margin separates the animation box from the countdown text below.
        container2.setMargins(0, 0, 0, dj.vf(context,4f));
        LLContainer2.setLayoutParams(container2);
        LLContainer2.setGravity(Gravity.CENTER);
        LLContainer2.setOrientation(LinearLayout.VERTICAL);
        // VISIBLE is already the default, so this line only restates the starting visibility.
        LLContainer2.setVisibility(View.VISIBLE);
        rlRoot.addView(LLContainer2);

        // Lottie动画
        ImageView lavLoadingAni = new LottieAnimationView(context);
        lavLoadingAni.setId(2097610706);
        // The 100-unit view sits centred in its 110-unit box, which leaves 5 units on each side.
        lavLoadingAni.setLayoutParams(new LinearLayout.LayoutParams(
                dj.vf(context,100f), dj.vf(context,100f)));
        LLContainer2.addView(lavLoadingAni);

        TextView tvCountDown = new TextView(context);
        tvCountDown.setId(2097610719);
        LinearLayout.LayoutParams countDownLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        countDownLp.gravity = Gravity.CENTER;
        tvCountDown.setLayoutParams(countDownLp);
        tvCountDown.setSingleLine(true);
        // tt.s provides the resource id for getString. A missing resource throws
        // Resources.NotFoundException.
        tvCountDown.setText(context.getString(tt.s(context, NativeStringDecoder.decodeString(new byte[]{}, 150))));
        tvCountDown.setTextColor(Color.WHITE);
        tvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Passing null with Typeface.BOLD makes TextView use the default typeface in bold style.
        tvCountDown.setTypeface(null, Typeface.BOLD);
        // The shadow is a 2-pixel blur shifted 0.5 pixel down with no horizontal offset, in raw
        // pixels like the literal shadows elsewhere in this class.
        tvCountDown.setShadowLayer(2.0f, 0.0f, 0.5f,
                Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 242)));
        rlRoot.addView(tvCountDown);

        TextView tvSkipWithTime = new TextView(context);
        tvSkipWithTime.setId(2097610718);
        LinearLayout.LayoutParams skipWithTimeLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        skipWithTimeLp.gravity = Gravity.CENTER;
        tvSkipWithTime.setLayoutParams(skipWithTimeLp);
        tvSkipWithTime.setSingleLine(true);
        // The skip text is resolved the same way as the countdown text, through a resource id from
        // tt.s.
        tvSkipWithTime.setText(context.getString(tt.s(context, NativeStringDecoder.decodeString(new byte[]{}, 182))));
        tvSkipWithTime.setTextColor(Color.WHITE);
        tvSkipWithTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvSkipWithTime.setTypeface(null, Typeface.BOLD);
        tvSkipWithTime.setShadowLayer(2.0f, 0.0f, 0.5f,
                Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 222)));
        rlRoot.addView(tvSkipWithTime);

        return rlRoot;
    }

    /**
     * 创建底部居中的背景容器视图
     *
     * <p>根布局:</p>
     * <pre>
     * LinearLayout
     *   └─ LinearLayout (LLContainer2) - 带背景的容器
     *       └─ ImageView - 图标
     * </pre>
     *
     * @param context 上下文
     * @return LinearLayout 布局视图
     */
    public static View vf(Context context) {
        // 根布局
        LinearLayout rlRoot = new LinearLayout(context);
        // The root fills its parent and, through its gravity, places the small container at the
        // bottom centre.
        rlRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rlRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        LinearLayout LLContainer2 = new LinearLayout(context);
        // The container is fixed at 46 by 32 units, and its background sets its look.
        LLContainer2.setLayoutParams(new LinearLayout.LayoutParams(
                dj.vf(context, 46f),
                dj.vf(context, 32f)));
        // 背景
        LLContainer2.setBackground(v.vf(0,
                    Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 131)),
                new int[]{dj.vf(context, 40f)},
                null,
                dj.vf(context, 1f),
                Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 132))));
        LLContainer2.setGravity(Gravity.CENTER);
        LLContainer2.setOrientation(LinearLayout.VERTICAL);
        // 图标
        ImageView ivIcon = new ImageView(context);
        // The icon wraps its content and has no id. It is reachable only as the container's single
        // child.
        ivIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 206), (View) ivIcon);
        LLContainer2.addView(ivIcon);
        rlRoot.addView(LLContainer2);

        return rlRoot;
    }

    /**
     * 创建相对布局
     *
     * <p>根布局:</p>
     * <pre>
     * RelativeLayout
     *   ├─ RelativeLayout rlPhone (id: 2097610729)
     *   │   ├─ ivFinger (id: 2097610735)
     *   │   ├─ ivDash (id: 2097610733)
     *   │   └─ ivPhone (id: 2097610734)
     *   └─ TextView tvContent (id: 2097610730)
     * </pre>
     *
     * @param context 上下文
     * @return RelativeLayout 布局视图
     */
    public static View x(Context context) {
        // 根布局
        RelativeLayout rlRoot = new RelativeLayout(context);
        // RelativeLayout.LayoutParams is given LinearLayout's MATCH_PARENT constant. Both classes
        // inherit that value from ViewGroup.LayoutParams, so the root still fills its parent.
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Clipping is off both here and on rlPhone. That is what lets the -40 and -95 bottom
        // margins below draw outside their parents.
        rlRoot.setClipChildren(false);
        rlRoot.setClipToPadding(false);
        rlRoot.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout rlPhone = new RelativeLayout(context);
        rlPhone.setId(2097610729);
        RelativeLayout.LayoutParams phoneLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        phoneLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        phoneLp.setMargins(0, 0, 0, 0);
        rlPhone.setLayoutParams(phoneLp);
        rlPhone.setClipChildren(false);
        rlPhone.setClipToPadding(false);
        // The 60-unit left padding shifts every child aligned to the left edge 60 units in. If
        // dj.vf scales linearly, the finger spans 60 to 140, the dash starts at 96, and the phone
        // spans 95 to 255. So the wrap-content width of rlPhone comes out at 255.
        rlPhone.setPadding(dj.vf(context, 60f), 0, 0, 0);
        rlRoot.addView(rlPhone);

        ImageView ivFinger = new ImageView(context);
        ivFinger.setId(2097610735);
        RelativeLayout.LayoutParams fingerLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 80f), dj.vf(context, 80f));
        fingerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        fingerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The -40 bottom margin drops the 80-unit finger so that half of it hangs below rlPhone's
        // bottom edge.
        fingerLp.setMargins(0, 0, 0, -dj.vf(context, 40f));
        ivFinger.setLayoutParams(fingerLp);
        // Like cy's finger, the finger starts fully transparent but still takes part in layout.
        ivFinger.setAlpha(0);
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 117), (View) ivFinger);
        rlPhone.addView(ivFinger);

        ImageView ivDash = new ImageView(context);
        ivDash.setId(2097610733);
        RelativeLayout.LayoutParams dashLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 16f), 0);
        dashLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        dashLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dashLp.setMargins(dj.vf(context, 36f), 0, 0, 0);
        ivDash.setLayoutParams(dashLp);
        tt.vf(context,
                NativeStringDecoder.decodeString(new byte[]{}, 11), (View) ivDash);
        rlPhone.addView(ivDash);
        
        ImageView ivPhone = new ImageView(context);
        ivPhone.setId(2097610734);
        RelativeLayout.LayoutParams phoneIconLp = new RelativeLayout.LayoutParams(
                dj.vf(context, 160f), dj.vf(context, 120f));
        // No horizontal rule is set, so RelativeLayout places the phone at the left padding edge
        // plus its 35-unit margin. The -40 bottom margin lets it hang 40 units below, like the
        // finger.
        phoneIconLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phoneIconLp.setMargins(dj.vf(context, 35f), 0, 0, -dj.vf(context, 40f));
        ivPhone.setLayoutParams(phoneIconLp);
        // The phone also starts transparent, so only the dash is visible at first.
        ivPhone.setAlpha(0);
        tt.vf(context,
                DecryptStringKt.decodeString(new byte[]{}, 162), (View) ivPhone);
        rlPhone.addView(ivPhone);


        TextView tvContent = new TextView(context);
        tvContent.setId(2097610730);
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dj.vf(context, 20f));
        contentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The text is 20 units tall and bottom-aligned with a -95 bottom margin. That puts it
        // between 75 and 95 units below the root's bottom edge, wholly outside the root, so it can
        // show only because the root does not clip its children.
        contentLp.setMargins(0, 0, 0, -dj.vf(context, 95f));
        tvContent.setLayoutParams(contentLp);
        tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
        // Raw pixel shadow values: radius 4, offset 3,3. No text is set, so the view stays empty
        // until filled through id 2097610730.
        tvContent.setShadowLayer(4f, 3f, 3f,
                Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 178)));
        tvContent.setTextColor(Color.WHITE);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rlRoot.addView(tvContent);

        return rlRoot;
    }
}

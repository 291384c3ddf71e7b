/*
 * Builds a full-screen, undimmed popup from a layout found by resource name, with a content area,
 * a banner image above it, optional left and right buttons and a close button. The constructor
 * runs initLayout once, which looks up the views, orders two sections by a stored mode, sizes the
 * content and banner for portrait or landscape, and installs click handlers. Those handlers read
 * the listener fields at click time through the static getters, so listeners may be set after
 * construction. Only the close button dismisses the dialog.
 */
package app.pay.charge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.PrefsStore;
import app.assets.crypt.LogUtil;
import app.ui.toast.DensityUtil;
import app.util.codec.DecryptStringKt;

public class PopupDialog extends Dialog {
    private int firstSectionId, secondSectionId, layoutMode;
    private ImageView bannerImage, closeButton;
    private View leftButton, rightButton;
    private LinearLayout contentLayout, firstSection, secondSection;
    /**
     * Each listener starts null, and a null listener makes its click do nothing beyond the close
     * button's own fade and dismiss.
     */
    private View.OnClickListener leftListener = null;
    private View.OnClickListener rightListener = null;
    private View.OnClickListener closeListener = null;

    public PopupDialog(Context context) {
        super(context);
        initLayout(context);
    }

    public static View.OnClickListener getLeftListener(PopupDialog popupDialog) {
        return popupDialog.leftListener;
    }

    public static View.OnClickListener getCloseListener(PopupDialog popupDialog) {
        return popupDialog.closeListener;
    }

    public static View.OnClickListener getRightListener(PopupDialog popupDialog) {
        return popupDialog.rightListener;
    }

    /**
     * Passing null hides the button with GONE so it takes no space, and any non-null listener
     * shows it.
     */
    public void setRightListener(View.OnClickListener onClickListener) {
        rightButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        rightListener = onClickListener;
    }

    public void setLeftListener(View.OnClickListener onClickListener) {
        leftButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        leftListener = onClickListener;
    }

    /**
     * Resolves the layout and each view id by resource name in the app's package at run time, then
     * sizes the views from the screen metrics before setting the content view.
     */
    public void initLayout(Context context) {
        int layoutResId = context.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 243), NativeStringDecoder.decodeString(new byte[]{}, 161), context.getPackageName());
        // The mode is read once here, so a later change to the stored value does not affect a
        // dialog that is already built.
        layoutMode = PrefsStore.getInt(DecryptStringKt.decodeString(new byte[]{}, 118), DecryptStringKt.decodeString(new byte[]{}, 219), 0);
        // Every view field is assigned only inside this branch.
        if (layoutResId != -1) {
            RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(context).inflate(layoutResId, null);
            int childResId = context.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 255), DecryptStringKt.decodeString(new byte[]{}, 173), context.getPackageName());
            int imageResId = context.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 225), NativeStringDecoder.decodeString(new byte[]{}, 4), context.getPackageName());
            contentLayout = (LinearLayout) inflate.findViewById(childResId);
            bannerImage = (ImageView) inflate.findViewById(imageResId);
            leftButton = inflate.findViewById(context.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 113), DecryptStringKt.decodeString(new byte[]{}, 43), context.getPackageName()));
            rightButton = inflate.findViewById(context.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 215), DecryptStringKt.decodeString(new byte[]{}, 87), context.getPackageName()));
            closeButton = inflate.findViewById(context.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 169), DecryptStringKt.decodeString(new byte[]{}, 239), context.getPackageName()));
            firstSectionId = getContext().getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 29), DecryptStringKt.decodeString(new byte[]{}, 5), getContext().getPackageName());
            secondSectionId = getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 170), NativeStringDecoder.decodeString(new byte[]{}, 211), getContext().getPackageName());
            firstSection = (LinearLayout) inflate.findViewById(firstSectionId);
            secondSection = inflate.findViewById(secondSectionId);
            // The stored layout mode decides which section is placed below the other
            if (layoutMode == 0) {
                // Rule 3 is RelativeLayout.BELOW. Mode 0 puts the second section under the first
                // with a 20 dp gap, mode 1 does the reverse, and any other value keeps the order
                // from the layout file.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.addRule(3, firstSectionId);
                layoutParams.topMargin = DensityUtil.dpToPx(context, 20.0f);
                secondSection.setLayoutParams(layoutParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.addRule(3, secondSectionId);
                layoutParams.topMargin = DensityUtil.dpToPx(context, 20.0f);
                firstSection.setLayoutParams(layoutParams);

            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Fades the tapped view from transparent to opaque over 300 ms. The caller's
                    // close listener runs before dismiss.
                    ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                    if (PopupDialog.getCloseListener(PopupDialog.this) != null) {
                        PopupDialog.getCloseListener(PopupDialog.this).onClick(v);
                    }
                    PopupDialog.this.dismiss();
                }
            });
            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Left and right clicks never dismiss the dialog, so the listener must do that
                    // if it is needed.
                    if (PopupDialog.getLeftListener(PopupDialog.this) != null) {
                        PopupDialog.getLeftListener(PopupDialog.this).onClick(v);
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (PopupDialog.getRightListener(PopupDialog.this) != null) {
                        PopupDialog.getRightListener(PopupDialog.this).onClick(v);
                    }
                }
            });
            // The screen size in pixels decides between the portrait and landscape branches below.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int buttonHeight = DensityUtil.dpToPx(context, 60.0f);
            int layoutHeight = DensityUtil.dpToPx(context, 340.0f);
            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 190), NativeStringDecoder.decodeString(new byte[]{}, 149) + layoutHeight + DecryptStringKt.decodeString(new byte[]{}, 63) + screenWidth + DecryptStringKt.decodeString(new byte[]{}, 56) + screenHeight);
            RelativeLayout.LayoutParams params;
            int topMargin;
            // A square screen counts as portrait because the test is width <= height.
            if (screenWidth <= screenHeight) {
                topMargin = DensityUtil.dpToPx(context, 30.0f);
                // In portrait the content is 340 dp tall, spans the width less 30 dp on each side,
                // and is centred by rule 13, CENTER_IN_PARENT.
                params = new RelativeLayout.LayoutParams(-1, layoutHeight);
                params.rightMargin = topMargin;
                params.leftMargin = topMargin;
                params.addRule(13);
                contentLayout.setLayoutParams(params);
                int buttonMargin = DensityUtil.dpToPx(context, 70.0f);
                // The banner is 60 dp tall and 70 dp in from each side. It sits above the content
                // by rule 2, ABOVE, and is centred horizontally by rule 14. The -22 dp bottom
                // margin makes it overlap the content's top edge.
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-1, buttonHeight);
                buttonParams.rightMargin = buttonMargin;
                buttonParams.leftMargin = buttonMargin;
                buttonParams.bottomMargin = DensityUtil.dpToPx(context, -22.0f);
                buttonParams.addRule(2, childResId);
                buttonParams.addRule(14);
                bannerImage.setLayoutParams(buttonParams);
            } else {
                // Landscape: the content is sized from the smaller of the screen height and the default height
                if (layoutHeight > screenHeight) {
                    layoutHeight = screenHeight;
                }
                // For example, with layoutHeight clamped to a 600 px screen and a 120 px
                // buttonHeight, the content is 480 px wide and 480 px less 10 dp tall.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(layoutHeight - buttonHeight, layoutHeight - buttonHeight - DensityUtil.dpToPx(context, 10.0f));
                params1.bottomMargin = buttonHeight * -1;
                params1.addRule(13);
                contentLayout.setLayoutParams(params1);
                LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 169), NativeStringDecoder.decodeString(new byte[]{}, 81) + layoutHeight);
                LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 34), DecryptStringKt.decodeString(new byte[]{}, 184) + buttonHeight);
                int buttonMargin = DensityUtil.dpToPx(context, 70.0f);
                // The banner width follows layoutHeight and leaves 70 dp on each side. The -34 dp
                // bottom margin overlaps it with the content.
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(layoutHeight - buttonMargin * 2, buttonHeight);
                buttonParams.bottomMargin = DensityUtil.dpToPx(context, -34.0f);
                buttonParams.topMargin = DensityUtil.dpToPx(context, 10.0f);
                buttonParams.addRule(2, childResId);
                buttonParams.addRule(14);
                bannerImage.setLayoutParams(buttonParams);
                int closemargin = DensityUtil.dpToPx(context, 40.0f);
                // The close button gets new params only in landscape. It becomes a 40 dp square
                // placed to the right of the banner by rule 1, RIGHT_OF, offset 10 dp right and 18
                // dp down. In portrait it keeps the layout file's placement.
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closemargin, closemargin);
                closeParams.addRule(1, imageResId);
                closeParams.leftMargin = DensityUtil.dpToPx(context, 10.0f);
                closeParams.topMargin = DensityUtil.dpToPx(context, 18.0f);
                closeButton.setLayoutParams(closeParams);
            }
            // Feature 1 is FEATURE_NO_TITLE, and Android requires window features to be requested
            // before setContentView.
            requestWindowFeature(1);
            setContentView(inflate, new FrameLayout.LayoutParams(-1, -1));
            Window window = getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, together with a zero dim amount and a
                // transparent background, leaves only the inflated views visible, and -1 makes the
                // window MATCH_PARENT in both directions.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0f);
            }
        }
    }

    /**
     * Unlike the left and right setters, this changes no visibility, and the close button still
     * dismisses the dialog when the listener is null.
     */
    public void setCloseListener(View.OnClickListener onClickListener) {
        closeListener = onClickListener;
    }
}

/*
 * Turns one element node into its widget by switching on the style's integer widget type, with
 * each case constructing a widget class around the same context, root view and node. A few cases
 * look at more than the number: an advanced-widget switch chooses among skip widgets and enables
 * the animation widget, and a scroll-style string picks the scroll widget. Every widget that is
 * created then gets the root view's sensor permission copied onto it. Null comes back whenever no
 * widget can be made, so callers must handle a null result.
 */
package com.bytedance.sdk.component.adexpress.dynamic.widget;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseInternalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicClose;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislike;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislikeFeedBack;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageFlipSlide;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLeisureWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoAd;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoUnion;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLottie;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicMutedView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicPrivacyView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDown;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownBtn;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownContainer;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSplitLineView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicStarView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuter;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterContainerWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterRewardFullSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVerticalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVideoView;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementNode;
import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.adexpress.s.RenderContext;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public class DynamicWidgetFactory {

    /**
     * Returns null for missing arguments, a node without a style, a type with no case, or the
     * animation type when it cannot be built.
     */
    public static DynamicBaseWidget createWidget(Context context, DynamicRootView rootView, ElementNode elementNode) {
        DynamicBaseWidget dynamicWidget = null;
        // All four are checked here because every constructor below takes them and the switch
        // reads the style straight away.
        if (context == null || rootView == null || elementNode == null || elementNode.getStyle() == null) {
            return dynamicWidget;
        }
        // There is no default branch, so any type missing from the cases (for example 30) falls
        // through with the widget still null.
        switch (elementNode.getStyle().getWidgetType()) {
            case -1:
                dynamicWidget = new DynamicUnKnowView(context, rootView, elementNode);
                break;
            case 7:
                dynamicWidget = new DynamicVideoView(context, rootView, elementNode);
                break;
            case 1:
                dynamicWidget = new DynamicImageView(context, rootView, elementNode);
                break;
            // Types 1 and 16 build the same image widget, and types 6, 9 and 17 likewise share
            // DynamicBaseWidgetImp.
            case 16:
                dynamicWidget = new DynamicImageView(context, rootView, elementNode);
                break;
            case 6:
                dynamicWidget = new DynamicBaseWidgetImp(context, rootView, elementNode);
                break;
            case 25:
                dynamicWidget = new DynamicLeisureWidget(context, rootView, elementNode);
                break;
            case 9:
                dynamicWidget = new DynamicBaseWidgetImp(context, rootView, elementNode);
                break;
            case 3:
                dynamicWidget = new DynamicDislike(context, rootView, elementNode);
                break;
            case 13:
                dynamicWidget = new DynamicTimeOuter(context, rootView, elementNode);
                break;
            case 15:
                // Type 15 depends on the advanced-widget switch, giving the reward-full skip
                // widget when it is on and the plain skip widget otherwise. Type 27 always gets
                // the plain skip widget.
                if (AdExpressContext.isAdvancedWidgetEnabled()) {
                    dynamicWidget = new DynamicTimeOuterRewardFullSkip(context, rootView, elementNode);
                    break;
                }
                dynamicWidget = new DynamicTimeOuterSkip(context, rootView, elementNode);
                break;
            case 27:
                dynamicWidget = new DynamicTimeOuterSkip(context, rootView, elementNode);
                break;
            case 4:
                dynamicWidget = new DynamicLogoAd(context, rootView, elementNode);
                break;
            case 5:
                dynamicWidget = new DynamicLogoUnion(context, rootView, elementNode);
                break;
            case 0:
                dynamicWidget = new DynamicTextView(context, rootView, elementNode);
                break;
            case 2:
                dynamicWidget = new DynamicButton(context, rootView, elementNode);
                break;
            case 8:
                dynamicWidget = new DynamicRoot(context, rootView, elementNode);
                break;
            case 10:
                dynamicWidget = new DynamicMutedView(context, rootView, elementNode);
                break;
            case 11:
                dynamicWidget = new DynamicStarView(context, rootView, elementNode);
                break;
            case 12:
                dynamicWidget = new DynamicDislikeFeedBack(context, rootView, elementNode);
                break;
            case 14:
                dynamicWidget = new DynamicTimeOuterContainerWidgetImp(context, rootView, elementNode);
                break;
            case 17:
                dynamicWidget = new DynamicBaseWidgetImp(context, rootView, elementNode);
                break;
            case 18:
                dynamicWidget = new DynamicSplitLineView(context, rootView, elementNode);
                break;
            case 19:
                dynamicWidget = new DynamicSkipCountDownContainer(context, rootView, elementNode);
                break;
            case 20:
                dynamicWidget = new DynamicSkipCountDown(context, rootView, elementNode);
                break;
            case 21:
                dynamicWidget = new DynamicSkipCountDownBtn(context, rootView, elementNode);
                break;
            case 22:
                dynamicWidget = new DynamicClose(context, rootView, elementNode);
                break;
            case 23:
                dynamicWidget = new DynamicPrivacyView(context, rootView, elementNode);
                break;
            case 24:
                dynamicWidget = new DynamicBaseScrollWidgetImp(context, rootView, elementNode);
                break;
            case 26:
                // The string constant is the receiver of equals, so a null scroll style simply
                // selects the internal scroll widget. The element style itself, however, must not
                // be null here.
                if (ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 163)
                        .equals(elementNode.getStyle().getElementStyle().getScrollStyle())) {
                    dynamicWidget = new DynamicVerticalScrollWidgetImp(context, rootView, elementNode);
                    break;
                }
                dynamicWidget = new DynamicBaseInternalScrollWidgetImp(context, rootView, elementNode);
                break;
            case 28:
                // The animation widget needs the render request's lottie config, so without the
                // advanced switch type 28 gives null, and without a render request the method
                // returns null at once.
                if (AdExpressContext.isAdvancedWidgetEnabled()) {
                    RenderContext renderRequest = rootView.getRenderRequest();
                    if (renderRequest == null) {
                        return null;
                    }
                    dynamicWidget = new DynamicLottie(context, rootView, elementNode, renderRequest.getLottieConfig());
                    break;
                }
                break;
            case 29:
                dynamicWidget = new DynamicImageFlipSlide(context, rootView, elementNode);
                break;
        }
        // The sensor flag comes from the root view's render request and is applied only when both
        // the widget and that request exist. Otherwise the widget keeps its own default.
        if (!(dynamicWidget == null || rootView.getRenderRequest() == null)) {
            dynamicWidget.setCanUseSensor(rootView.getRenderRequest().canUseSensor());
        }
        return dynamicWidget;
    }
}

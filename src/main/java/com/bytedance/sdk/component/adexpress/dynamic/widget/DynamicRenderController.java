/*
 * Runs one dynamic ad render from request to result. render() arms a timeout and schedules
 * startRender on a thread chosen by delayRender, the render delay and the calling thread.
 * startRender checks the request body and asks the renderer to load an element tree. The load
 * callback cancels the timeout, sorts and lays out the tree, then has the root view build it.
 * Failures are reported through rootView.onRenderFail, and onRenderResult passes only the first
 * result it receives on to the load callback. setDelayRender must be called before render() to
 * take effect.
 */
package com.bytedance.sdk.component.adexpress.dynamic.widget;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementStyle;
import com.bytedance.sdk.component.adexpress.ExpressClickInfo;
import com.bytedance.sdk.component.adexpress.qv.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.s.ExpressActionListener;
import com.bytedance.sdk.component.adexpress.s.ExpressRenderCallback;
import com.bytedance.sdk.component.adexpress.s.ExpressRenderResult;
import com.bytedance.sdk.component.adexpress.s.RenderContext;
import com.bytedance.sdk.component.adexpress.s.ExpressViewUpdater;
import com.bytedance.sdk.component.adexpress.s.ExpressLoadCallback;
import com.bytedance.sdk.component.adexpress.cache.WebResourceCache;
import com.bytedance.sdk.component.adexpress.dynamic.config.DynamicLoadListener;
import com.bytedance.sdk.component.adexpress.dynamic.config.DynamicRenderConfig;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.ElementRecycler;
import com.bytedance.sdk.component.adexpress.dynamic.measure.DynamicAdRenderer;
import com.bytedance.sdk.component.adexpress.dynamic.measure.TemplateRenderer;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DynamicRenderController implements ExpressRenderCallback, ExpressViewUpdater {

    /**
     * Guards onRenderResult so that only the first result reaches the load callback; a timeout and
     * a late success cannot both be delivered.
     */
    private AtomicBoolean renderStarted = new AtomicBoolean(false);
    private Context context;
    private ExpressLoadCallback renderCallback;
    private ExpressActionListener actionListener;
    private DynamicRootView rootView;
    private DynamicAdRenderer renderer;
    private RenderContext renderRequest;
    /**
     * Volatile because it is written by the caller and read in handler callbacks and in the load
     * listener, which may run on other threads.
     */
    private volatile boolean delayRender = false;
    /**
     * Set by render() and cleared by cancelTimeout once loading finishes, so a late timeout cannot
     * report a failure.
     */
    private ScheduledFuture<?> timeoutFuture;

    public DynamicRenderController(Context context, ThemeStatusBroadcastReceiver themeManager, boolean hideStrategy, DynamicAdRenderer renderer, RenderContext request, DynamicRenderConfig renderConfig) {
        this.context = context;
        this.rootView = new DynamicRootView(context, themeManager, hideStrategy, request, renderConfig);
        this.renderer = renderer;
        this.renderRequest = request;
        // Registers this controller as the root view's render listener, so results the root view
        // reports arrive at onRenderResult.
        this.rootView.setRenderListener(this);
        this.renderRequest = request;
    }

    @Override
    public int getRenderType() {
        // This value is passed to the render tracker and to rootView.render, and it also picks
        // between the paired error codes used in this class.
        return renderer instanceof TemplateRenderer ? 3 : 2;
    }

    @Override
    public void render(ExpressLoadCallback callback) {
        this.renderCallback = callback;
        int timeout = renderRequest.getRenderTimeout();
        // A negative timeout fails at once (127 for a TemplateRenderer, 117 otherwise), without
        // arming the timer or starting a load.
        if (timeout < 0) {
            int i = renderer instanceof TemplateRenderer ? 127 : 117;
            rootView.onRenderFail(i, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 39) + timeout);
            return;
        }
        // The timer starts before any delay is applied, so the render delay counts against the
        // timeout; a timeout of 0 fires with no wait.
        this.timeoutFuture = ExpressExecutor.schedule(new TimeoutTask(2), timeout, TimeUnit.MILLISECONDS);
        // With delayRender set, rendering starts on the background handler after the render delay,
        // and the tree is later built on that same thread.
        if (delayRender) {
            HandlerHolder.getBackgroundHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRender();
                }
            }, renderRequest.getRenderDelay());
        } else if (Looper.getMainLooper() == Looper.myLooper() && renderRequest.getRenderDelay() <= 0) {
            // Already on the main thread with no delay, so it starts synchronously and skips a
            // handler round trip.
            startRender();
        } else {
            // Any other case, such as a background caller or a positive delay, goes through the
            // main handler after the delay.
            HandlerHolder.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRender();
                }
            }, renderRequest.getRenderDelay());
        }
    }

    private void startRender() {
        // Logged before validation, so the tracker records a start even when the body check fails.
        renderRequest.getRenderTracker().onRenderStart(getRenderType());
        JSONObject body = renderRequest.getBody();
        // A body that fails this check is reported with code 123 or 113, and the message notes
        // whether the body was null.
        if (!WebResourceCache.hasSecondaryValue(body)) {
            int i = renderer instanceof TemplateRenderer ? 123 : 113;
            rootView.onRenderFail(i, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 237) + (body == null));
            return;
        }
        // The listener must be set before load(), because load may deliver the tree through it.
        renderer.setLoadListener(new DynamicLoadListener() {
            @Override
            public void onLoaded(final ElementNode node) {
                // Stops the timer first, so a timeout firing while the tree is sorted and built
                // does not turn a successful load into a failure.
                cancelTimeout();
                renderRequest.getRenderTracker().onDataLoaded(getRenderType());
                // Sorting comes before layout, so layout walks children in their final order; both
                // steps change the tree in place.
                sortChildren(node);
                layoutNode(node);
                // The background colours below are set right away, while a posted renderNode runs
                // later, so the root gets its colours before the tree is built.
                if (delayRender) {
                    renderNode(node);
                } else {
                    HandlerHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            renderNode(node);
                        }
                    });
                }
                if (getRootView() != null && node != null) {
                    getRootView().setBgColor(node.getBgColor());
                    getRootView().setBgMaterialCenterCalcColor(node.getBgMaterialCenterCalcColor());
                }
            }
        });
        renderer.load(renderRequest);
    }

    private void renderNode(ElementNode node) {
        // A load that delivered no tree becomes a failure with the same codes as an invalid body.
        if (node == null) {
            int i = renderer instanceof TemplateRenderer ? 123 : 113;
            rootView.onRenderFail(i, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 231));
            return;
        }
        renderRequest.getRenderTracker().onBuildStart(getRenderType());
        // Exceptions from building the view tree are turned into a failure, 128 or 118 with the
        // exception message, instead of propagating to the handler.
        try {
            rootView.render(node, getRenderType());
        } catch (Exception e) {
            int i = renderer instanceof TemplateRenderer ? 128 : 118;
            rootView.onRenderFail(i, Oooo.ii1ILL1ILI(new byte[]{}, 105) + e.getMessage());
        }
    }

    private void cancelTimeout() {
        try {
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                // Passing false lets a timeout task that is already running finish; cancelling
                // only stops a pending one.
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable e) {
            Logger2.error(e);
        }
    }

    /**
     * Depth-first, each child is processed before its parent turns its own left and right into
     * parent-relative values. The parent's values read in the loop are therefore still in the same
     * frame as the child's.
     */
    private void layoutNode(ElementNode node) {
        if (node == null) {
            return;
        }
        float widthOffset = 0;
        List<ElementNode> nodes = node.getChildren();
        if (nodes != null && nodes.size() > 0) {
            for (ElementNode childNode : nodes) {
                float h = 0;
                List<ElementNode> children = null;
                // Only children whose left edge passes this test against the parent's left and the
                // child's top are scanned for matching grandchildren.
                if (childNode.getPaddingLeft() <= node.getPaddingLeft() - childNode.getPaddingTop()) {
                    children = childNode.getChildren();
                    if (children != null && children.size() > 0) {
                        for (ElementNode child : children) {
                            if (child.getStyle().getType().equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 255))) {
                                h = child.getStyle().getOffset();
                                // Example: offset -10, parent left 200, child left 150 and spacing
                                // 8 give widthOffset = 10 + 200 - 150 + 8 = 68. Only the last
                                // match across all children remains, and it is applied to this
                                // node at the end.
                                widthOffset = -h + node.getPaddingLeft() - childNode.getPaddingLeft() + childNode.getStyle().getElementStyle().getSpacing();
                            }
                        }
                    }
                }
                layoutNode(childNode);
                // Runs after the child's own layout, so its values are already relative. For h =
                // -20 the child's top rises from 30 to 50, its left drops by 20, and each
                // grandchild's left rises by 20, which keeps each grandchild's left plus the
                // child's left unchanged.
                if (h <= -15) {
                    childNode.setPaddingTop(childNode.getPaddingTop() - h);
                    childNode.setPaddingLeft(childNode.getPaddingLeft() + h);
                    for (ElementNode child : childNode.getChildren()) {
                        child.setPaddingLeft(child.getPaddingLeft() - h);
                    }
                }
            }
        }
        // The root has no parent and keeps its values as they are. Example: a node at left 100
        // under a parent at left 40 is stored as 60.
        ElementNode parent = node.getParent();
        if (parent == null) {
            return;
        }
        // Positions become relative to the parent node
        float paddingRight = node.getPaddingRight() - parent.getPaddingRight();
        float paddingLeft = node.getPaddingLeft() - parent.getPaddingLeft();
        node.setPaddingRight(paddingRight);
        node.setPaddingLeft(paddingLeft);
        // Moves this node left and down by the offset and shifts its children right by the same
        // amount, so their positions add up to the same total.
        if (widthOffset > 0) {
            node.setPaddingLeft(node.getPaddingLeft() - widthOffset);
            node.setPaddingTop(node.getPaddingTop() + widthOffset);
            for (ElementNode child : node.getChildren()) {
                child.setPaddingLeft(child.getPaddingLeft() + widthOffset);
            }
        }
    }

    /**
     * Reorders each child list in place by its element style order, then recurses, so every level
     * of the tree is sorted before layout.
     */
    private void sortChildren(ElementNode node) {
        if (node == null) {
            return;
        }
        List<ElementNode> children = node.getChildren();
        if (children != null && children.size() > 0) {
            Collections.sort(children, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    ElementNode first = (ElementNode) o1;
                    ElementNode last = (ElementNode) o2;
                    ElementStyle fileStyle = first.getStyle().getElementStyle();
                    ElementStyle lastStyle = last.getStyle().getElementStyle();
                    // Ascending by order: children with orders 3, 1 and 2 end up as 1, 2, 3. If
                    // either style is missing, the pair compares as equal.
                    if (fileStyle != null && lastStyle != null) {
                        if (fileStyle.getOrder() >= lastStyle.getOrder()) {
                            return 1;
                        }
                        return -1;
                    }
                    return 0;
                }
            });
            for (ElementNode child : children) {
                if (child != null) {
                    sortChildren(child);
                }
            }
        }
    }

    public DynamicRootView getDisplayRoot() {
        return getRootView();
    }

    private boolean hasChildViews() {
        if (rootView == null) {
            return false;
        }
        return rootView.getChildCount() != 0;
    }

    public DynamicRootView getRootView() {
        return rootView;
    }

    /**
     * Children are visited before their parent, so each nested recyclable view is recycled before
     * the container holding it.
     */
    private void releaseViews(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViews(((ViewGroup) view).getChildAt(i));
            }
        }
        if (view instanceof ElementRecycler) {
            ((ElementRecycler) view).recycle();
        }
    }

    /**
     * Recycles every ElementRecycler in the displayed tree, but keeps the root view and its
     * children attached.
     */
    public void release() {
        releaseViews(getDisplayRoot());
    }

    public void pause() {
        rootView.pause();
    }

    public void resume() {
        rootView.resume();
    }

    /**
     * Read by render(), the load listener and the timeout path, so it has to be set before
     * render() is called.
     */
    public void setDelayRender(boolean delayRender) {
        this.delayRender = delayRender;
    }

    public void setSoundMute(boolean soundMute) {
        rootView.setSoundMute(soundMute);
    }

    public void setActionListener(ExpressActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onRenderResult(ExpressRenderResult result) {
        // Any later result, such as a timeout after success or success after a timeout, is
        // ignored.
        if (renderStarted.get()) {
            return;
        }
        renderStarted.set(true);
        // A success that produced no child views is still reported as a failure, carrying the
        // result's own error code and message.
        if (result.isSuccess() && hasChildViews()) {
            // Makes the root fill its container before the load callback receives it.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);
            renderCallback.onRenderSuccess(getDisplayRoot(), result);
        } else {
            renderCallback.onRenderFail(result.getErrorCode(), result.getErrorMessage());
        }
    }

    @Override
    public View getView() {
        return getDisplayRoot();
    }

    @Override
    public void onClick(View view, int code, ExpressClickInfo clickInfo) {
        // Clicks are dropped when no action listener has been set.
        if (actionListener != null) {
            actionListener.onClick(view, code, clickInfo);
        }
    }

    @Override
    public void onClickExtra(View view, int code, ExpressClickInfo clickInfo, int sequence) {
        if (actionListener != null) {
            actionListener.onClickExtra(view, code, clickInfo, sequence);
        }
    }

    /**
     * Scheduled by render() with type 2; other types do nothing when run.
     */
    public class TimeoutTask implements Runnable {

        private int type;

        public TimeoutTask(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            if (type == 2) {
                int i = renderer instanceof TemplateRenderer ? 127 : 117;
                // Reports the timeout with code 127 or 117 and a null message.
                rootView.onRenderFail(i, null);
            }
        }
    }
}

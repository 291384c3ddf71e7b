/*
 * Widget that shows a list of RecyclerItem entries in a RecyclerView, using templates collected
 * from child widgets rather than attaching the children as views. addChild stores each child's
 * animation-listener node in viewCache, keyed by the hash of its content description. render
 * passes that cache, the items, bridge, layout helper and event hooks to a new RecyclerAdapter.
 * Items and bridge must be set before render to reach the adapter. listener is read when each
 * event fires, so it may be set later. addItems and notifyItemChanged have effect only after
 * render has created the adapter.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.model.TemplateTree;
import com.bytedance.adsdk.ugeno.util.DimensionParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.view.GroupWidget;
import com.bytedance.sdk.component.widget.recycler.LinearLayoutManager;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecyclerComponent extends GroupWidget<RecyclerView> {
    /**
     * Created only in applyAttribute, and render passes it on unchanged, so it stays null unless
     * that attribute arrives.
     */
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerAdapter adapter;
    /**
     * Children whose content descriptions are equal, or whose hashes are equal, overwrite each
     * other's entry.
     */
    private Map<Integer, TemplateTree.TemplateNode> viewCache = new HashMap<>();
    private RecyclerEventListener listener;
    /**
     * The list passed to setItems is kept as is, and addItems appends to that same list in place.
     */
    private List<RecyclerItem> items;
    private Bridge bridge;

    private RecyclerAdapter.LayoutHelper layoutHelper;

    public RecyclerComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        super.render();

        // Each render call builds a new adapter and replaces the previous one in this field.
        adapter = new RecyclerAdapter(context);
        adapter.setTemplateContext(templateContext);
        adapter.setEventListener(eventListener);
        adapter.setTouchInterceptor(touchInterceptor);
        adapter.setBridge(bridge);
        adapter.setLayoutHelper(layoutHelper);
        adapter.setViewCache(viewCache);
        adapter.updateItems(items);

        ((RecyclerView) widgetView).setLayoutManager(layoutManager);
        ((RecyclerView) widgetView).setAdapter(adapter);
        ((RecyclerView) widgetView).addItemDecoration(new SpacingDecoration((int) DimensionParser.dipToPx(context, 10f)));
        ((RecyclerView) widgetView).addOnScrollListener(new RecyclerScrollListener(new ScrollTracker()) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listener != null) {
                    listener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(int dx, int dy) {
                if (listener != null) {
                    listener.onScrolled(dx, dy);
                }
            }

            @Override
            public void onItemBound(int index, View view) {
                // An index outside items, or a null items list, is dropped rather than causing an
                // exception.
                if (listener != null && index >= 0 && items != null && index < items.size()) {
                    RecyclerItem item = items.get(index);
                    listener.onItemBound(index, view, item);
                }
            }

            @Override
            public void onEmpty() {
                if (listener != null) {
                    listener.onEmpty();
                }
            }
        });
    }

    public void addItemListener(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public View createView() {
        return new RecyclerView(context);
    }


    public void setListener(RecyclerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void parseProps(JSONObject jsonObject) {
        super.parseProps(jsonObject);
    }

    public void setItems(List<RecyclerItem> items) {
        this.items = items;
    }

    /**
     * 刷新某一个 item 的 view
     *
     * @param position 位置
     * @param payload  刷新数据
     */
    public void notifyItemChanged(int position, Object payload) {
        // Before render the adapter is null and this does nothing. The payload is both stored on
        // the adapter and passed with the change notification.
        RecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setPayload(payload);
            this.adapter.notifyItemChanged(position, payload);
        }
    }

    public void setItemListener(RecyclerAdapter.ItemListener listener) {
        // adapter is created only in render, so this must be called after render.
        adapter.setItemListener(listener);
    }

    @Override
    public void addChild(BaseWidget widget) {
        if (widget == null) return;
        children.add(widget);
        // A child without a content description is still added to children but gets no template
        // entry.
        if (widget.getContentDescription() != null) {
            viewCache.put(widget.getContentDescription().hashCode(), widget.getAnimationListener());
        }
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        // For this decoded key, any value other than one excluded decoded value creates a
        // LinearLayoutManager; otherwise the previous manager stays.
        if (key.equals(NativeStringDecoder.decodeString(new byte[0], 255))
                && !TextUtils.equals(DecryptStringKt.decodeString(new byte[0], 225), value)) {
            layoutManager = new LinearLayoutManager(context);
        }
    }

    /**
     * 用于追加 item
     *
     * @param items 追加的 item
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addItems(final List<RecyclerItem> items) {
        // Null or empty lists are ignored, and so are calls made before render. For example, 5
        // existing items plus 3 new ones gives oldSize 5 and a new size of 8 for
        // notifyItemsAppended, while updateItems receives only the 3 new items.
        if (adapter != null && items != null && !items.isEmpty()) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            int oldSize = this.items.size();
            this.items.addAll(items);
            adapter.updateItems(items);
            adapter.notifyItemsAppended(oldSize, this.items.size());
        }
    }

    @Override
    public void addChildWithParams(BaseWidget b, ViewGroup.LayoutParams layoutParams) {
        // Unlike addChild, this has no null checks, so b and its content description must both be
        // non-null.
        children.add(b);
        viewCache.put(b.getContentDescription().hashCode(), b.getAnimationListener());
    }

    @Override
    public GroupLayoutParams initViews() {
        // No group layout params are produced, and setLayoutParams below discards whatever it is
        // given.
        return null;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
    }

    public interface RecyclerEventListener {
        void onScrollStateChanged(final RecyclerView recyclerView, int newState);

        void onScrolled(int dx, int dy);

        void onItemBound(int position, final View view, final RecyclerItem item);

        void onEmpty();
    }


    /**
     * Every item gets spacing on its left, right and bottom, and only position 0 also gets it on
     * top, so neighbouring items are one spacing apart. The adapter callbacks do nothing, and
     * getHeaderView returns null.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration implements RecyclerAdapter.AdapterCallback {

        private int spacing;

        /**
         * spacing is in pixels and is applied unchanged to each side.
         */
        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void onAttach() {
        }

        @Override
        public void onDetach() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            // only the first item gets spacing above it
            if (parent.getChildPosition(view) == 0) {
                outRect.top = spacing;
            }
        }

        @Override
        public View getHeaderView() {
            return null;
        }
    }
}

/*
 * Shows a floating panel that lists CallRecord entries in a RecyclerView, with touch controls to
 * close, copy every entry to the clipboard, toggle auto-scroll, clear, and jump between top and
 * bottom. Records arrive through addItemData and go into a RecordAdapter. An adapter data observer
 * refreshes the count labels and switches between the list and the empty view whenever the adapter
 * reports a full data change. Scroll listeners keep atBottom and isScrolling current, and
 * addItemData reads these flags to decide whether to follow the newest entry. Sizing is deferred
 * with post in resizeContent, which runs on onLayout and on configuration changes and makes the
 * panel visible only after the new size is applied.
 */
package app.feature.ads.floating.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;
import illlIl1LiiIL.IIli1LiiIl1II.ii1ILL1ILI.i11i1Llil.AdManager;
import app.core.tools.floating.FloatWindowManager;
import app.core.tools.floating.util.CommonUtils;
import app.common.ui.support.util.DisplayUtils;
import app.feature.core.records.model.CallRecord;
import app.feature.core.records.adapter.RecordAdapter;

import java.util.List;

/**
 * The view is its own touch listener for every control, so all button handling lives in onTouch
 * and is chosen by view id.
 */
public class LogView extends FrameLayout implements Layoutable<CallRecord>, FloatMenuView, View.OnTouchListener {

    private ImageView closeView;
    private TextView copyAllView;
    private TextView autoScrollView;
    private TextView clearView;
    private TextView toTopView;
    private RecyclerView recyclerView;
    private RecordAdapter adapter;
    private TextView hintView;
    private TextView footerView;
    private View emptyView;
    private TextView itemCountView;
    private TextView sizeView;
    private TextView statusView;

    /**
     * Direction of the next top/bottom tap: it starts true, so the first tap goes to position 0,
     * and it flips after each tap.
     */
    private boolean scrollToTop = true;
    /**
     * On by default; the auto-scroll control toggles it, and the top/bottom control forces it off.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Set by the scroll-change listener when the last completely visible item is the adapter's
     * last position. The observer clears it when the item count grows.
     */
    private boolean atBottom;
    /**
     * Item count seen at the previous onChanged call, used to detect growth.
     */
    private int previousCount;

    /**
     * Becomes true on the first onScrollChange call, and that call is skipped.
     */
    private boolean scrollChecked;
    /**
     * True while the RecyclerView is dragging or settling; addItemData skips auto-scroll while it
     * is set.
     */
    private boolean isScrolling;

    public LogView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation must come first because setupRecyclerView uses recyclerView and the label fields
     * it fills in.
     */
    private void init(Context context) {
        inflateViews(context);
        setupRecyclerView();
    }

    private void inflateViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view and returns this, so the
        // findViewById calls below search inside the panel.
        View view = inflater.inflate(R.layout.bt4, this);

        closeView = view.findViewById(R.id.i77);
        recyclerView = view.findViewById(R.id.d3);
        hintView = view.findViewById(R.id.ml5);
        footerView = view.findViewById(R.id.d4b);
        copyAllView = view.findViewById(R.id.c2v);
        itemCountView = view.findViewById(R.id.u3n);
        sizeView = view.findViewById(R.id.rmq);
        statusView = view.findViewById(R.id.j7a);
        autoScrollView = view.findViewById(R.id.dwo);
        emptyView = view.findViewById(R.id.pc6);
        clearView = view.findViewById(R.id.z24);
        toTopView = view.findViewById(R.id.t23);

        // All five controls route to onTouch, which acts only on ACTION_DOWN.
        closeView.setOnTouchListener(this);
        copyAllView.setOnTouchListener(this);
        autoScrollView.setOnTouchListener(this);
        clearView.setOnTouchListener(this);
        toTopView.setOnTouchListener(this);
    }

    private void setupRecyclerView() {
        adapter = new RecordAdapter();
        // Only onChanged is overridden, so the labels refresh on a whole-data change; the default
        // insert or remove callbacks of AdapterDataObserver do nothing here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int dataSize = adapter.getItemCount();

                // Example: previousCount 10, atBottom true, new count 11, so the hint is cleared
                // and atBottom is reset until the next scroll check sets it again.
                if ((dataSize > previousCount) && atBottom) {
                    hintView.setText("");
                    atBottom = false;
                }
                previousCount = dataSize;
                // Each label appends a number to its prefix text: the total count, then two
                // adapter.countByNumber results for different keys.
                itemCountView.setText(DecryptStringKt.decodeString(new byte[]{}, 72) + dataSize);
                sizeView.setText(DecryptStringKt.decodeString(new byte[]{}, 193) + adapter.countByNumber(NativeStringDecoder.decodeString(new byte[]{}, 151)));
                statusView.setText(DecryptStringKt.decodeString(new byte[]{}, 111) + adapter.countByNumber(DecryptStringKt.decodeString(new byte[]{}, 34)));
                if (dataSize > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // setDrawable with Context.getDrawable needs API 21; on older versions the default divider
        // is kept.
        if (Build.VERSION.SDK_INT >= 21) {
            dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.c2e));
        }
        recyclerView.addItemDecoration(dividerItemDecoration);

        // View.setOnScrollChangeListener needs API 23; below that, atBottom is never set by
        // scrolling and the hint and footer are not updated.
        if (Build.VERSION.SDK_INT >= 23) {
            recyclerView.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The first scroll change event is ignored.
                    if (!scrollChecked) {
                        scrollChecked = true;
                        return;
                    }

                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 20 items and item 19 fully visible, atBottom becomes true.
                    int lastCompletelyVisible = lm.findLastCompletelyVisibleItemPosition();
                    atBottom = lastCompletelyVisible == adapter.getItemCount() - 1;

                    int firstCompletelyVisible = lm.findFirstCompletelyVisibleItemPosition();
                    boolean atTop = firstCompletelyVisible == 0;

                    // When the whole list fits, with both ends fully visible, the labels are left
                    // as they are. Otherwise the hint shows text only at the bottom, and the
                    // footer shows text only at the top.
                    if (!atTop || !atBottom) {
                        hintView.setText(atBottom ? NativeStringDecoder.decodeString(new byte[]{}, 190) : "");
                        footerView.setText(atTop ? DecryptStringKt.decodeString(new byte[]{}, 24) : "");
                    }
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle counts as scrolling, which covers both drag and fling
                // settling.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * Scale and control content size.
     */
    private void resizeContent(View view) {
        if (view == null) {
            return;
        }
        // Posted so the size is computed after the current layout or configuration pass, using the
        // screen metrics at that time.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Example for portrait with a 1080 width and 2340 height: width is 1080/5.0*2.5 =
                // 540, and height is 2340/5*2 = 936 with integer division.
                int width = (int) (DisplayUtils.getScreenWidth(getContext()) / 5.0 * 2.5);
                int height = DisplayUtils.getRealScreenHeight(getContext()) / 5 * 2;

                if (CommonUtils.isLandscape(getContext())) {
                    // Example for landscape with a 2340 width and 1080 height: width is 2340/4.0 =
                    // 585, and height is 1080/3*2 = 720.
                    width = (int) (DisplayUtils.getScreenWidth(getContext()) / 4.0);
                    height = DisplayUtils.getRealScreenHeight(getContext()) / 3 * 2;
                }
                String log = DecryptStringKt.decodeString(new byte[]{}, 159) + width + NativeStringDecoder.decodeString(new byte[]{}, 177) + height;
                LogUtil.i(NativeStringDecoder.decodeString(new byte[]{}, 148), log);

                // The existing params are edited and then passed back through setLayoutParams,
                // which requests a new layout with the new size.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
                // This makes the panel itself visible, and callers pass this as the view, so the
                // resized view and the shown view are the same.
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Builds header lines with the record count and two countByNumber totals, then one block per
     * record with type, name, address, duration and formatted time. A null or empty list returns
     * with no clipboard write and no toast.
     */
    private void copyLogs(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        List<CallRecord> records = adapter.getRecords();

        if (records == null || records.isEmpty()) {
            return;
        }
        stringBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 128)).append(records.size()).append(NativeStringDecoder.decodeString(new byte[]{}, 132));
        stringBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 254)).append(NativeStringDecoder.decodeString(new byte[]{}, 13));
        stringBuilder.append(adapter.countByNumber(DecryptStringKt.decodeString(new byte[]{}, 47))).append(NativeStringDecoder.decodeString(new byte[]{}, 179));
        stringBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 138));
        stringBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 94)).append(adapter.countByNumber(DecryptStringKt.decodeString(new byte[]{}, 50))).append(NativeStringDecoder.decodeString(new byte[]{}, 190));
        stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 57)).append(DecryptStringKt.decodeString(new byte[]{}, 108)).append(DecryptStringKt.decodeString(new byte[]{}, 230));
        for (CallRecord record : records) {
            stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 43) + record.type +  NativeStringDecoder.decodeString(new byte[]{}, 141) +  NativeStringDecoder.decodeString(new byte[]{}, 107) +  NativeStringDecoder.decodeString(new byte[]{}, 200) + record.name +  NativeStringDecoder.decodeString(new byte[]{}, 80) + DecryptStringKt.decodeString(new byte[]{}, 229) + DecryptStringKt.decodeString(new byte[]{}, 19) + record.address + NativeStringDecoder.decodeString(new byte[]{}, 159) + DecryptStringKt.decodeString(new byte[]{}, 212) + DecryptStringKt.decodeString(new byte[]{}, 151) + record.duration +  NativeStringDecoder.decodeString(new byte[]{}, 125) + CommonUtils.formatTimestamp(record.time) +  NativeStringDecoder.decodeString(new byte[]{}, 24));
            stringBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 48));
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            // Copies through the view's own context, but the toast uses the context passed in.
            CommonUtils.copyToClipboard(getContext(), stringBuilder.toString());
            CommonUtils.showToast(context, DecryptStringKt.decodeString(new byte[]{}, 171));
        }
    }

    @Override
    public void addItemData(CallRecord record) {
        // Null records are ignored.
        if (record == null) {
            return;
        }
        adapter.addRecord(record);

        // Scrolling must run on the main thread. Off it, the scroll is posted, and the item count
        // is read again when the runnable runs, so records added in between are included. Example:
        // 5 items scrolls to position 4.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (autoScrollEnabled && !isScrolling && adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        } else {
            HandlerUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (autoScrollEnabled && !isScrolling && adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * These getters expose the controls and list to the interfaces this view implements.
     */
    @Override
    public View getAutoScrollView() {
        return autoScrollView;
    }

    @Override
    public View getClearView() {
        return clearView;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }

    @Override
    public View getCopyAllView() {
        return copyAllView;
    }

    @Override
    public int getDataSize() {
        return adapter.getItemCount();
    }

    @Override
    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    @Override
    public View getToTopView() {
        return toTopView;
    }

    //
    // Configuration changed
    //
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After a change such as rotation, resizeContent recomputes the size using the landscape
        // rule.
        super.onConfigurationChanged(newConfig);
        resizeContent(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach, an event is logged through AdManager's shared instance.
        AdManager.instance.logEvent(DecryptStringKt.decodeString(new byte[]{}, 120));
    }

    @Override
    public void onLayout() {
        resizeContent(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The raw action is compared without masking. Returning true on ACTION_DOWN consumes the
        // gesture for that control.
        int action = event.getAction();
        int id = view.getId();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Close only reports a click through FloatWindowManager.trackClick; the panel does
                // not hide or remove itself here.
                if (id == R.id.i77) {// Close
                    FloatWindowManager.trackClick(NativeStringDecoder.decodeString(new byte[]{}, 121));
                    return true;
                } else if (id == R.id.c2v) { // Copy all.
                    copyLogs(getContext());
                    return true;
                } else if (id == R.id.dwo) {// Auto scroll.
                    // The background drawable shows the new state, and a toast confirms it.
                    autoScrollEnabled = !autoScrollEnabled;
                    if (autoScrollEnabled) {
                        autoScrollView.setBackgroundResource(R.drawable.xpd);
                        CommonUtils.showToast(view.getContext(), DecryptStringKt.decodeString(new byte[]{}, 125));
                    } else {
                        autoScrollView.setBackgroundResource(R.drawable.b5w);
                        CommonUtils.showToast(view.getContext(), NativeStringDecoder.decodeString(new byte[]{}, 88));
                    }
                    return true;
                } else if (id == R.id.z24) {// Clear.
                    adapter.clear();
                    CommonUtils.showToast(view.getContext(), DecryptStringKt.decodeString(new byte[]{}, 120));
                    return true;
                } else if (id == R.id.t23) { // Top or bottom.
                    // Auto-scroll is switched off so that new records do not pull the list away
                    // from where the user jumped. Example: the first tap scrolls to 0 and sets
                    // scrollToTop false, so the next tap scrolls to the last position.
                    autoScrollEnabled = false;
                    autoScrollView.setBackgroundResource(R.drawable.b5w);
                    if (scrollToTop) {
                        toTopView.setText(DecryptStringKt.decodeString(new byte[]{}, 208));
                        recyclerView.scrollToPosition(0);
                        CommonUtils.showToast(view.getContext(), NativeStringDecoder.decodeString(new byte[]{}, 144));
                    } else {
                        toTopView.setText(DecryptStringKt.decodeString(new byte[]{}, 24));
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        CommonUtils.showToast(view.getContext(), DecryptStringKt.decodeString(new byte[]{}, 11));
                    }
                    scrollToTop = !scrollToTop;
                    return true;
                }
                break;
        }
        // Other actions and unmatched ids return false, so those events are not consumed.
        return false;
    }
}

// Stand-in for the data-binding runtime, which no registry serves: base of the generated binding classes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.dlsj.phonehelper.R;

/**
 * How a bound layout marks its views for {@link #mapBindings}: the root is binding 0 (or N when
 * its tag reads "layout/name_N"); a view tagged "binding_N" is binding N; a view whose id the
 * binding lists is put at that id's index; and a child that carries any other text tag is the
 * root of an included layout, matched in order with the includes listed for its parent.
 */
public abstract class ViewDataBinding implements ViewBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    private final View mRoot;
    @Nullable
    protected final DataBindingComponent mBindingComponent;
    @Nullable
    private ViewDataBinding mContainingBinding;
    @Nullable
    private LifecycleOwner mLifecycleOwner;
    @Nullable
    private StartObserver mStartObserver;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<LiveDataListener> mLiveDataListeners = new SparseArray<>();
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // Unlike the library, this runs on a main-looper Handler message rather than a
            // Choreographer frame callback. It does not wait for the root to be attached to a
            // window, and it skips the run while the owner is below STARTED, leaving StartObserver
            // to catch up.
            if (isStarted()) {
                executePendingBindings();
            }
        }
    };

    /**
     * localFieldCount is ignored because listeners are kept in a SparseArray. A bindingComponent
     * of another type fails with ClassCastException, where the library throws
     * IllegalArgumentException.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    @NonNull
    @Override
    public View getRoot() {
        return mRoot;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Bindings run only while the owner is at least started; they catch up when it starts. */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mStartObserver != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mLiveDataListeners.size(); i++) {
            mLiveDataListeners.valueAt(i).observe(lifecycleOwner);
        }
        if (lifecycleOwner != null) {
            if (mStartObserver == null) {
                mStartObserver = new StartObserver();
            }
            lifecycleOwner.getLifecycle().addObserver(mStartObserver);
        }
    }

    /** Runs the bindings now if anything changed since they last ran. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(@Nullable ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    /** Schedules the bindings to run on the main thread (through the containing binding, if any). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (!isStarted()) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUiHandler.post(mRebindRunnable);
    }

    private boolean isStarted() {
        return mLifecycleOwner == null
                || mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Watches {@code liveData} as the binding's field {@code localFieldId}, through the lifecycle owner;
     * a change that {@link #onFieldChange} takes reruns the bindings. Gives whether the field changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, @Nullable LiveData<?> liveData) {
        // Unlike the library, a null liveData with nothing registered still returns true, where
        // the library returns false. The value LiveData delivers at once on observe, when the
        // owner is started and the data holds a value, is not held back, so it can reach
        // onFieldChange and request a rebind.
        LiveDataListener old = mLiveDataListeners.get(localFieldId);
        if (old != null && old.data == liveData) {
            return false;
        }
        if (old != null) {
            old.observe(null);
            mLiveDataListeners.remove(localFieldId);
        }
        if (liveData != null) {
            LiveDataListener listener = new LiveDataListener(localFieldId, liveData);
            mLiveDataListeners.put(localFieldId, listener);
            listener.observe(mLifecycleOwner);
        }
        return true;
    }

    /** Property-change callbacks can't be added to this stand-in, so there are none to tell. */
    protected void notifyPropertyChanged(int fieldId) {
    }

    private final class LiveDataListener implements Observer<Object> {
        final int fieldId;
        final LiveData<?> data;

        LiveDataListener(int fieldId, LiveData<?> data) {
            this.fieldId = fieldId;
            this.data = data;
        }

        @SuppressWarnings("unchecked")
        void observe(@Nullable LifecycleOwner owner) {
            data.removeObserver(this);
            if (owner != null) {
                ((LiveData<Object>) data).observe(owner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            if (onFieldChange(fieldId, data, 0)) {
                requestRebind();
            }
        }
    }

    protected void setContainedBinding(@Nullable ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(R.id.dataBinding, this);
        }
    }

    /** Stops pending bindings and lets go of the lifecycle owner. */
    public void unbind() {
        // The library's unbind only unregisters the field listeners. This one also cancels a
        // posted rebind and drops the lifecycle owner, so getLifecycleOwner gives null afterwards.
        mUiHandler.removeCallbacks(mRebindRunnable);
        synchronized (this) {
            mPendingRebind = false;
        }
        setLifecycleOwner(null);
    }

    @Nullable
    static ViewDataBinding getBinding(@Nullable View view) {
        Object binding = view == null ? null : view.getTag(R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    public static int safeUnbox(@Nullable Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static boolean safeUnbox(@Nullable Boolean boxed) {
        return boxed != null && boxed;
    }

    /**
     * Walks the views under {@code root} and returns them by binding index (see the class comment);
     * an included layout's place holds that layout's own binding.
     */
    protected static Object[] mapBindings(@Nullable DataBindingComponent bindingComponent, View root,
            int numBindings, @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapView(@Nullable DataBindingComponent bindingComponent, View view, Object[] bindings,
            @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (text != null && text.startsWith(BINDING_TAG_PREFIX)) {
            index = parseIndex(text, BINDING_TAG_PREFIX.length());
        } else if (isRoot) {
            index = 0;
            int underscore = text == null ? -1 : text.lastIndexOf('_');
            if (text != null && text.startsWith(LAYOUT_TAG_PREFIX) && underscore > 0) {
                index = Math.max(parseIndex(text, underscore + 1), 0);
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int nextInclude = 0;
        int includeCount = includes == null || index < 0 || index >= includes.layoutIds.length
                || includes.layoutIds[index] == null ? 0 : includes.layoutIds[index].length;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The library matches an included root by the layout name in its "layout/…_0" tag and
            // binds a merge include's sibling views together. Here any other text tag takes the
            // next listed include in turn, one view each.
            if (nextInclude < includeCount && isIncludedRoot(child)) {
                int slot = includes.indexes[index][nextInclude];
                int layoutId = includes.layoutIds[index][nextInclude];
                nextInclude++;
                bindings[slot] = DataBindingUtil.bind(bindingComponent, child, layoutId);
            } else {
                mapView(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isIncludedRoot(View child) {
        Object tag = child.getTag();
        return tag instanceof String && !((String) tag).startsWith(BINDING_TAG_PREFIX);
    }

    /** The number at {@code start} of {@code text}, or -1 when there is none. */
    private static int parseIndex(String text, int start) {
        if (start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    private final class StartObserver implements DefaultLifecycleObserver {
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            executePendingBindings();
        }
    }

    /** The layouts included under each bound view, by that view's binding index. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}

/*
 * Data binding mapper that hands the base-adapters mapper back through collectDependencies and
 * keeps its own tables for binding ids, BR id names and layout tags. Both getDataBinder overloads
 * look up the layout id in bindingIds. They throw when a registered layout's view has no tag, and
 * otherwise return null without building a binding. getLayoutId and convertBrIdToString are plain
 * reads of the static LayoutIdMap and BrIdNames tables.
 */
package app.binding.mapper2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseDataBinderMapper extends DataBinderMapper {

    /**
     * Maps a layout id to a binding index. SparseIntArray.get yields 0 for absent keys, which both
     * binder methods treat as unregistered.
     */
    private static final SparseIntArray bindingIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for any id without an entry, and BrIdNames holds only id 0.
        return BrIdNames.brIdNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (bindingIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 76));
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = BaseDataBinderMapper.LayoutIdMap.layoutIds.get(tag);
        return layoutId != null ? layoutId.intValue() : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read, so no index error occurs. Only
        // the first view's tag is checked.
        if (views == null || views.length == 0) {
            return null;
        }
        int bindingId = bindingIds.get(layoutId);
        if (bindingId > 0 && views[0].getTag() == null) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 203));
        }
        return null;
    }

    public static class BrIdNames {
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, DecryptStringKt.decodeString(new byte[]{}, 91));
        }

        private BrIdNames() {
        }
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private LayoutIdMap() {
        }
    }
}

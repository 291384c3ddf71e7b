/*
 * Acts as a data binding mapper with no layouts of its own; it depends only on the base adapters
 * mapper and names a single binding variable, id 0. Its getDataBinder methods return null unless
 * bindingFlags lists the layout, and they throw when that layout's root view lacks a tag.
 * getLayoutId reads the empty LayoutIds map.
 */
package app.core.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {
    // Layout ids of this module that need a binding; empty here.
    public static final SparseIntArray bindingFlags = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a fresh one-element list on each call.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Gives null for every id except 0.
        return BrIdNames.names.get(id);
    }

    public static class BrIdNames {
        public static final SparseArray<String> names = new SparseArray<>(1);

        static {
            names.put(0, NativeStringDecoder.decodeString(new byte[0], 233));
        }
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An absent layout id reads as 0, so with the empty table the tag check is skipped and
        // null is returned.
        if (bindingFlags.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[0], 62));
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length tests run before views[0] is indexed, so a null or empty array falls
        // through to null.
        if (!(views == null || views.length == 0 || bindingFlags.get(layoutId) <= 0)) {
            if (views[0].getTag() == null) {
                throw new RuntimeException(DecryptStringKt.decodeString(new byte[0], 243));
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal != null ? tmpVal.intValue() : 0;
    }
}

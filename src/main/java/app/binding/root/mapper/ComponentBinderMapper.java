/*
 * Root data binding mapper that gathers the base-adapters mapper and twelve module mappers through
 * collectDependencies, while keeping its own binding-id, BR-name and layout-tag tables. The two
 * getDataBinder overloads consult bindingIds and throw only when a registered layout's view
 * carries no tag, returning null otherwise. convertBrIdToString and getLayoutId are plain lookups
 * into the static BrIdMap and LayoutIdMap nested classes, so their results depend only on what
 * those tables hold.
 */
package app.binding.root.mapper;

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

public class ComponentBinderMapper extends DataBinderMapper {

    /**
     * Layout id to binding index. Absent keys read as 0, meaning no binding is registered for that
     * layout.
     */
    private static final SparseIntArray bindingIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 13 matches the thirteen mappers added below, and the list is returned in the
        // order they are added.
        ArrayList<DataBinderMapper> result = new ArrayList<>(13);
        result.add(new DataBinderMapperImpl());
        result.add(new app.core.binding.CoreBinderMapper());
        result.add(new app.modules.feature.binding.base.FeatureBinderMapper());
        result.add(new app.databinding.features.FeatureDataBinderMapper());
        result.add(new app.modules.feature.binding.shared.AppDataBinderMapper());
        result.add(new app.binding.app.AppBinderMapper());
        result.add(new app.binding.layout.LayoutBinderMapper());
        result.add(new app.binding.screen.primary.AppDataBinderMapper());
        result.add(new app.binding.mapper.MainDataBinderMapper());
        result.add(new app.binding.feature.mapper.AppDataBinderMapper());
        result.add(new app.binding.extra.mapper.FeatureBinderMapperH());
        result.add(new app.lib.binding.layout.LayoutBinderMapper());
        result.add(new app.lib.binding.views.AppDataBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids outside 0 to 5 have no entry in BrIdMap and come back as null.
        return ComponentBinderMapper.BrIdMap.brIdNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Throws only for a layout with a positive entry whose view has no tag. Every other case
        // falls through to null.
        if (bindingIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 50));
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag absent from layoutIds gives a null Integer, which is mapped to 0 because unboxing
        // it would throw a NullPointerException.
        Integer layoutId = ComponentBinderMapper.LayoutIdMap.layoutIds.get(tag);
        return layoutId != null ? layoutId.intValue() : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns early for null or empty input so views[0] is never read out of range. Only the
        // first view's tag decides whether to throw.
        if (views == null || views.length == 0) {
            return null;
        }
        int bindingId = bindingIds.get(layoutId);
        if (bindingId > 0 && views[0].getTag() == null) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 206));
        }
        return null;
    }

    public static class BrIdMap {
        /**
         * BR ids 0 through 5 each get one decoded name when the class loads.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<>(6);

        static {
            brIdNames.put(0, NativeStringDecoder.decodeString(new byte[]{}, 70));
            brIdNames.put(1, DecryptStringKt.decodeString(new byte[]{}, 182));
            brIdNames.put(2, DecryptStringKt.decodeString(new byte[]{}, 6));
            brIdNames.put(3, DecryptStringKt.decodeString(new byte[]{}, 76));
            brIdNames.put(4, NativeStringDecoder.decodeString(new byte[]{}, 28));
            brIdNames.put(5, DecryptStringKt.decodeString(new byte[]{}, 220));
        }

        private BrIdMap() {
        }
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private LayoutIdMap() {
        }
    }
}

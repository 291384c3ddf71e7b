/*
 * Serves as an Android data binding mapper that adds no layouts of its own: it gathers ten
 * dependency mappers and holds a table of BR id names. The framework calls collectDependencies to
 * learn which other mappers to consult. getDataBinder and getLayoutId answer from the static
 * tables emptyLayoutTags and LayoutIdMap, which are both built empty here. As a result, binder
 * lookups return null and tag lookups return 0 unless entries are put into the public LayoutIdMap.
 */
package app.binding.root;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.feature.shared.binding.common.FeatureBinderMapper;
import app.databinding.features.FeatureDataBinderMapper;
import app.feature.shared.binding.tools.ToolsDataBinderMapper;
import app.feature.cache.common.LayoutBinderMapper;
import app.main.ui.panel.PanelDataBinderMapper;
import app.main.ui.widget.WidgetDataBinderMapper;
import app.module.common.AppDataBinderMapper;
import app.module.data.ModuleDataBinderMapper;
import app.module.layout.ModuleLayoutDataBinderMapper;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RootDataBinderMapper extends DataBinderMapper {
    /**
     * Maps layout ids to internal keys; it starts with no entries and nothing in this class adds
     * any, so get returns the default 0 for every id.
     */
    private static final SparseIntArray emptyLayoutTags = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> deps = new ArrayList<>(10);
        deps.add(new DataBinderMapperImpl());
        deps.add(new FeatureBinderMapper());
        deps.add(new FeatureDataBinderMapper());
        deps.add(new ToolsDataBinderMapper());
        deps.add(new ModuleLayoutDataBinderMapper());
        deps.add(new ModuleDataBinderMapper());
        deps.add(new AppDataBinderMapper());
        deps.add(new LayoutBinderMapper());
        deps.add(new WidgetDataBinderMapper());
        deps.add(new PanelDataBinderMapper());
        return deps;
    }

    @Override
    public String convertBrIdToString(int br) {
        // SparseArray.get returns null for any id other than 0 to 5, the only keys BrIdNames fills
        // in its static block.
        return BrIdNames.names.get(br);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A missing layout gives tag 0, so the test below is true and null is returned; only a
        // positive tag on an untagged view reaches the throw.
        int tag = emptyLayoutTags.get(layoutId);
        if (tag <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 49));
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIdMap.layoutIds.get(tag);
        // The ternary turns an unknown tag into 0, since unboxing a null Integer would throw.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null and empty arrays are tested first so views[0] is never read on them; the other
        // tests match the single-view overload.
        if (views == null || views.length == 0 || emptyLayoutTags.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 131));
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private LayoutIdMap() {
        }
    }

    public static class BrIdNames {
        public static final SparseArray<String> names = new SparseArray<>(6);

        static {
            names.put(0, NativeStringDecoder.decode(new byte[]{}, 130));
            names.put(1, DecryptStringKt.decodeString(new byte[]{}, 152));
            names.put(2, NativeStringDecoder.decode(new byte[]{}, 105));
            names.put(3, NativeStringDecoder.decode(new byte[]{}, 193));
            names.put(4, NativeStringDecoder.decode(new byte[]{}, 138));
            names.put(5, DecryptStringKt.decodeString(new byte[]{}, 154));
        }

        private BrIdNames() {
        }
    }
}

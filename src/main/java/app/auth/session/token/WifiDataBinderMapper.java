/*
 * Registers a data-binding mapper that owns no layouts of its own and hands layout work to the
 * mappers returned by collectDependencies. Its tables are empty apart from one binding-id name.
 * The private layoutCodes table gets no entries, so both getDataBinder overloads return null for
 * every layout. getLayoutId returns 0 unless other code adds tags to the public LayoutIdMap.
 */
package app.auth.session.token;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.core.binding.CoreBinderMapper;
import app.feature.common.CommonDataBinderMapper;
import app.event.handler.FeatureBinderMapper;
import app.feature.layout.LayoutBinderMapper;
import app.databinding.core.BaseDataBinderMapper;
import app.binding.base.FullBinderMapper;
import app.library.helper.HelperDataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiDataBinderMapper extends DataBinderMapper {

    // This module declares no bound layouts, so the lookup tables stay empty.
    private static final SparseIntArray layoutCodes = new SparseIntArray(0);

    public static class LayoutIdMap {
        /**
         * Maps layout tag strings to resource ids for getLayoutId. It starts empty and, being
         * public, is the table that outside code could fill.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private LayoutIdMap() {
        }
    }

    public static class BrIdNames {
        public static final SparseArray<String> names = new SparseArray<>(1);

        static {
            // Binding id 0 gets the only name entry. convertBrIdToString returns null for any
            // other id, because SparseArray.get defaults to null.
            names.put(0, NativeStringDecoder.decodeString(new byte[0], 164));
        }

        private BrIdNames() {
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 10 matches the ten mappers added. The merged data-binding mapper also registers
        // each returned mapper and asks them in turn for layouts, so dropping one hides that
        // module's bindings.
        ArrayList<DataBinderMapper> result = new ArrayList<>(10);
        result.add(new DataBinderMapperImpl());
        result.add(new FullBinderMapper());
        result.add(new HelperDataBinderMapper());
        result.add(new BaseDataBinderMapper());
        result.add(new CoreBinderMapper());
        result.add(new FeatureBinderMapper());
        result.add(new CommonDataBinderMapper());
        result.add(new LayoutBinderMapper());
        result.add(new app.feature.main.binding.AppDataBinderMapper());
        result.add(new app.feature.tools.binding.ToolsDataBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNames.names.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View v, int layoutId) {
        // layoutCodes has no entries, so get returns its default 0. The check below never passes,
        // and null comes back for every layout id.
        int localId = layoutCodes.get(layoutId);
        if (localId > 0 && v.getTag() == null) {
            throw new RuntimeException(NativeStringDecoder.decodeString(new byte[0], 159));
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag falls back to 0, the same value returned for a null tag.
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal != null ? tmpVal : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return before views[0] is read, which avoids an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        // This is the same empty-table lookup as the single-view overload: localId is 0 here, so
        // this also returns null.
        int localId = layoutCodes.get(layoutId);
        if (localId > 0 && views[0].getTag() == null) {
            throw new RuntimeException(NativeStringDecoder.decodeString(new byte[0], 55));
        }
        return null;
    }
}

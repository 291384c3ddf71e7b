/*
 * Maps the layout R.layout.lml to its generated binding, ScreenBindingImpl, and also lists five
 * dependency mappers for the framework to consult. getDataBinder first turns a layout id into an
 * internal key through layoutKeys, whose static block stores only MAIN_LAYOUT_KEY. It then checks
 * the root view's tag against a decoded string before it builds the binding. getLayoutId works the
 * other way, from a tag string through LayoutIdMap back to the layout id, and convertBrIdToString
 * reads the single entry in BrIdNames.
 */
package app.feature.screen.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.base.FullBinderMapper;
import app.databinding.core.BaseDataBinderMapper;
import app.base.ui.UiDataBinderMapper;
import app.core.binding.CoreBinderMapper;
import app.feature.screen.main.databinding.ScreenBindingImpl;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutDataBinderMapper extends DataBinderMapper {
    /**
     * Positive so it can be told apart from the 0 that SparseIntArray.get returns for unknown
     * layout ids.
     */
    private static final int MAIN_LAYOUT_KEY = 1;
    private static final SparseIntArray layoutKeys = new SparseIntArray(1);

    static {
        layoutKeys.put(R.layout.lml, MAIN_LAYOUT_KEY);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> deps = new ArrayList<>(5);
        deps.add(new DataBinderMapperImpl());
        deps.add(new FullBinderMapper());
        deps.add(new UiDataBinderMapper());
        deps.add(new BaseDataBinderMapper());
        deps.add(new CoreBinderMapper());
        return deps;
    }

    @Override
    public String convertBrIdToString(int br) {
        return BrIdNames.names.get(br);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.lml gives 1 and goes on, while any other id gives 0 and returns
        // null.
        int key = layoutKeys.get(layoutId);
        if (key <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root view has no tag is treated as an error, not as a miss.
        if (tag == null) {
            throw new RuntimeException(NativeStringDecoder.decode(new byte[]{}, 18));
        }
        // Only MAIN_LAYOUT_KEY has a binding class here; any other key returns null.
        if (key != MAIN_LAYOUT_KEY) {
            return null;
        }
        // The tag must equal the decoded string exactly; on a mismatch the tag is appended to the
        // exception message so the bad value shows.
        if (NativeStringDecoder.decode(new byte[]{}, 18).equals(tag)) {
            return new ScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 205) + tag);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIdMap.layoutIds.get(tag);
        // An unknown tag yields 0, which avoids unboxing a null Integer.
        return layoutId == null ? 0 : layoutId.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only an untagged first view of a known layout reaches the throw; every other input
        // yields null.
        if (views == null || views.length == 0 || layoutKeys.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(NativeStringDecoder.decode(new byte[]{}, 58));
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(1);

        static {
            // The single tag string maps back to R.layout.lml, the same layout that layoutKeys
            // registers.
            layoutIds.put(DecryptStringKt.decodeString(new byte[]{}, 182), R.layout.lml);
        }

        private LayoutIdMap() {
        }
    }

    public static class BrIdNames {
        public static final SparseArray<String> names = new SparseArray<>(1);

        static {
            names.put(0, NativeStringDecoder.decode(new byte[]{}, 199));
        }

        private BrIdNames() {
        }
    }
}

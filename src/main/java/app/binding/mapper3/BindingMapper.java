/*
 * Routes data binding requests for layout R.layout.g_6 to TextPanelBinding, and maps a layout tag
 * back to that layout id. getDataBinder first looks the layout id up in layoutIdMap, which the
 * static block fills, to get a local code. It then checks the root view's tag against a decoded
 * string before building the binding. LayoutIdLookup and BrIdLookup are nested holders whose
 * static blocks run on first use and fill the tables behind getLayoutId and convertBrIdToString.
 * collectDependencies adds the library's base adapter mapper so that its layouts are resolved as
 * well.
 */
package app.binding.mapper3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.textpanel.TextPanelBinding;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
    private static final int LAYOUT_CODE = 1;
    /**
     * Maps a layout resource id to a local code; SparseIntArray.get returns 0 for ids that are
     * absent, which getDataBinder treats as a layout this mapper does not handle.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(1);

        static {
            // The key is the decoded tag string, so getLayoutId returns R.layout.g_6 only for a
            // tag equal to it.
            layoutIds.put(DecryptStringKt.decodeString(new byte[]{}, 17), R.layout.g_6);
        }

        private LayoutIdLookup() {
        }
    }

    public static class BrIdLookup {
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            // BR id 0 maps to a decoded name; any other id gives null from SparseArray.get in
            // convertBrIdToString.
            brIdNames.put(0, DecryptStringKt.decodeString(new byte[]{}, 16));
        }

        private BrIdLookup() {
        }
    }

    static {
        // Code 1 is the only case the switch in getDataBinder handles.
        layoutIdMap.put(R.layout.g_6, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(11);
        mappers.add(new DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, int id) {
        // An id that is not in the map yields 0, skips the block and returns null, which leaves
        // the id to other mappers.
        int localizedLayoutId = layoutIdMap.get(id);
        if (localizedLayoutId > 0) {
            Object data = root.getTag();
            // The root of a bound layout must carry a tag to match against; an untagged root
            // throws instead of returning null.
            if (data == null) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 151));
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must equal the decoded string exactly; any other tag throws, with
                    // the tag appended to the message.
                    if (DecryptStringKt.decodeString(new byte[]{}, 7).equals(data)) {
                        return new TextPanelBinding(bindingComponent, root);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 13) + data);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Null and unknown tags both give 0, and unboxing happens only after the null check, so it
        // cannot throw.
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIdLookup.brIdNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[]
            views, int layoutId) {
        // Returns null for a null or empty array, for a layout id not in layoutIdMap, or when the
        // first view already has a tag; only a known layout with an untagged first view reaches
        // the throw.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag
                () != null) {
            return null;
        }
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 13));
    }
}

/*
 * Resolves data-binding objects for the single layout R.layout.jel, which is registered under
 * local code 1. getDataBinder turns a layout id into that code, checks the root view's tag against
 * a decoded string and builds a JelBindingImpl on a match. getLayoutId and convertBrIdToString are
 * plain lookups in the static LayoutIdMap and BrIdStrings tables. Static initializers fill all the
 * tables when the class loads, before any method reads them.
 */
package app.binding.jel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.dlsj.phonehelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, so 0 means this mapper does not handle that
     * layout.
     */
    public static final SparseIntArray layoutIdToCode = new SparseIntArray(1);

    /**
     * Lists the base-adapters mapper so that the framework also consults it; 8 is only the initial
     * list capacity.
     */
    @Override public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> depMapList = new ArrayList<>(8);
        depMapList.add(new DataBinderMapperImpl());
        return depMapList;
    }

    public static class BrIdStrings {
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);
        static {
            // Key 0 gets a decoded name; SparseArray.get returns null for any other id.
            brIdNames.put(0, app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 37));
        }
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIdByName = new HashMap<>(1);
        static {
            // Holds one entry, mapping a decoded tag string to R.layout.jel, which getLayoutId
            // reads.
            layoutIdByName.put(app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 64), R.layout.jel);
        }
    }

    static {
        layoutIdToCode.put(R.layout.jel, 1);
    }

    @Override public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                                   int layoutId) {
        // For example, R.layout.jel yields 1, while any other id yields 0 and falls through to
        // return null.
        int localBinderCode = layoutIdToCode.get(layoutId);
        if (localBinderCode > 0) {
            Object tagObj = view.getTag();
            // A root view without a tag is an error here, not a null result.
            if (tagObj == null) {
                throw new RuntimeException(app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 88));
            }
            switch (localBinderCode) {
                case  1: {
                    // String.equals is false for a tag that is not an equal String, so such tags
                    // reach the IllegalArgumentException, which has the tag appended.
                    if ((app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 170).equals(tagObj))) {
                        return new app.databinding.jel.JelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 53) + tagObj);
                }
            }
        }
        return null;
    }

    @Override public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                                   int layoutId) {
        // A null or empty array returns null before any table lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localBinderCode = layoutIdToCode.get(layoutId);
        if (localBinderCode > 0) {
            Object tagObj = views[0].getTag();
            // The first view's tag is the only check; even a tagged view ends at null, since this
            // mapper builds no multi-root binding.
            if (tagObj == null) {
                throw new RuntimeException(app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 254));
            }
        }
        return null;
    }

    @Override public int getLayoutId(String tag) {
        // Both a null tag and an unknown tag map to layout id 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIdByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override public String convertBrIdToString(int localId) {
        return BrIdStrings.brIdNames.get(localId);
    }
}

/*
 * Maps two layout resource ids and their tag strings to the generated binding classes
 * TitleItemBinding and RecyclerListBinding, and lists the library's base-adapters mapper as a
 * dependency. getDataBinder looks the resource id up in layoutIds, checks the root view's tag
 * against an expected string and then builds the matching binding. getLayoutId goes from a tag
 * string to a resource id through LayoutNameMap, and convertBrIdToString reads BrIdNameHolder. All
 * three tables are filled once in static initializers, and all are public and mutable.
 */
package app.databinding.layout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding.page.binding.RecyclerListBinding;
import app.databinding.page.binding.TitleItemBinding;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends androidx.databinding.DataBinderMapper {

    /**
     * Internal codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
     * the layout is not handled here.
     */
    final static int LAYOUT_ITEMTITLEBASIC = 1;

    final static int LAYOUT_ITEMRECYCLERVIEWBASIC = 2;

    /**
     * Maps a resource id to an internal code; getDataBinder switches on the code, not on the
     * resource id.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.nmq, LAYOUT_ITEMTITLEBASIC);
        layoutIds.put(R.layout.hs4, LAYOUT_ITEMRECYCLERVIEWBASIC);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Example: a view from R.layout.nmq gives code 1 and goes to the first case; an
        // unregistered id gives 0 and falls through to the null return.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // If a known layout's root view has no tag, this throws an error instead of returning
            // null.
            if (tag == null) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 169));
            }
            switch (localizedLayoutId) {
                case  LAYOUT_ITEMTITLEBASIC: {
                    // The tag must equal this decoded string exactly; any other non-null tag
                    // throws IllegalArgumentException with the tag appended to the message.
                    if (NativeStringDecoder.decodeString(new byte[]{}, 1).equals(tag)) {
                        return new TitleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 137) + tag);
                }
                case  LAYOUT_ITEMRECYCLERVIEWBASIC: {
                    if (DecryptStringKt.decodeString(new byte[]{}, 164).equals(tag)) {
                        return new RecyclerListBinding(component, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 161) + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return before any lookup, so views[0] below always has an element.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 249));
            }
        }
        // A known layout whose first view has a tag also ends here, so the null-tag check is the
        // only way this overload throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unregistered tag both give 0, the same value used for an unknown
        // layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutNameMap.layoutNameIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than the one registered in BrIdNameHolder.
        String tmpVal = BrIdNameHolder.brIdNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // The list holds this single mapper, which the data binding library can also consult for
        // the bindings it knows.
        result.add(new DataBinderMapperImpl());
        return result;
    }

    public static class BrIdNameHolder {
        /**
         * Holds one entry, for BR id 0.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

        static {
            brIdNames.put(0, DecryptStringKt.decodeString(new byte[]{  }, 159));
        }
    }

    public static class LayoutNameMap {
        /**
         * Maps one tag string to each of the two layout resource ids that layoutIds handles.
         */
        public static final HashMap<String, Integer> layoutNameIds = new HashMap<String,Integer> (2);

        static {
            layoutNameIds.put(DecryptStringKt.decodeString(new byte[]{ }, 105), R.layout.nmq);
            layoutNameIds.put(NativeStringDecoder.decodeString(new byte[]{}, 89), R.layout.hs4);
        }
    }
}

/*
 * Maps two layouts to their binding classes for the data binding library. layoutIds turns a layout
 * resource into a local code, and getDataBinder checks the root's tag against a decoded value
 * before it builds the footer or detail binding. LayoutIdMap answers the reverse lookup from tag
 * to layout. collectDependencies adds the base adapters mapper so the library searches that mapper
 * as well.
 */
package phonehelper.app.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.binding.layout2.DetailBinding;
import app.binding.layout2.FooterBinding;
import app.util.codec.DecryptStringKt;

import com.dlsj.phonehelper.R;
import com.text.cipher.codec.StringCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FooterDetailBinderMapper
              extends DataBinderMapper {

    /**
     * Keys are layout resource ids and values are the local codes below. A layout that is not
     * listed reads as 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    private static final int LAYOUT_FOOTER = 1;

    private static final int LAYOUT_DETAIL = 2;

    static {
        layoutIds.put(R.layout.hdw, LAYOUT_FOOTER);
        layoutIds.put(R.layout.bid, LAYOUT_DETAIL);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 is only a size hint; just one mapper is added.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0, the only one listed, gives null.
        String localizedName = ErrorMessages.errorMessages.get(localId);
        return localizedName;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A code of 0 means the layout is not one of these two, so the call falls through to the
        // null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // An untagged root cannot be matched to its layout, so it is treated as an error
            // rather than returning null.
            if(tag == null) {
                throw new RuntimeException(StringCipher.decodeString(new byte[]{}, 118));
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FOOTER: {
                    // The tag must equal the decoded value exactly. Any other tag throws, with
                    // that tag appended to the message.
                    if (DecryptStringKt.decodeString(new byte[]{}, 241).equals(tag)) {
                        return new FooterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringCipher.decodeString(new byte[]{}, 150) + tag);
                }
                case  LAYOUT_DETAIL: {
                    if (StringCipher.decodeString(new byte[]{}, 229).equals(tag)) {
                        return new DetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringCipher.decodeString(new byte[]{}, 6) + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both map to 0, which means no layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIdsByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This multi-view form only checks the first view's tag. Every path through it that does
        // not throw returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 72));
            }
        }
        return null;
    }

    /**
     * Holds one decoded name, for BR id 0, the only id convertBrIdToString can resolve.
     */
    public static class ErrorMessages {
        public static final SparseArray<String> errorMessages = new SparseArray<String>(1);
        static {
            errorMessages.put(0, DecryptStringKt.decodeString(new byte[]{}, 196));
        }
    }
    /**
     * The reverse of layoutIds: a decoded tag name maps to its layout resource. getLayoutId reads
     * this map.
     */
    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(2);
        static {
            layoutIdsByName.put(DecryptStringKt.decodeString(new byte[]{}, 1), R.layout.hdw);
            layoutIdsByName.put(StringCipher.decodeString(new byte[]{}, 65), R.layout.bid);
        }
    }
}

/*
 * Binding mapper for two layouts, R.layout.main and R.layout.item. DataBindingUtil asks it for a
 * binding by layout id, and it checks the root's tag before building MainBindingImpl or
 * ItemBindingImpl. LAYOUT_ID_MAP turns resource ids into local numbers for the switch, AdInfo2
 * maps tag strings back to layout ids, and Companion2 holds variable names by BR id.
 * collectDependencies adds the base-adapters mapper, so lookups for other layouts can fall through
 * to it.
 */
package app.ui.home.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.dlsj.phonehelper.R;
import app.util.codec.StringDecoder;

import app.ui.home.binding.layout.ItemBindingImpl;
import app.ui.home.binding.layout.MainBindingImpl;
import app.util.text.codec.bytes.ByteDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_SECOND = 2;
    
    private static final int LAYOUT_MAIN = 1;
    
    /**
     * SparseIntArray.get returns 0 for an unknown id, so local numbers start at 1 and 0 means the
     * layout is not handled here.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(2);
    
    static {
        LAYOUT_ID_MAP.put(R.layout.main, LAYOUT_MAIN);
        LAYOUT_ID_MAP.put(R.layout.item, LAYOUT_SECOND);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 8 is only a size hint; the list holds one mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
        result.add(new DataBinderMapperImpl());
        return result;
    }
    
    // Binding variable names, indexed by BR id.
    public static class Companion2 {
        public static final SparseArray<String> BR_NAMES = new SparseArray<String>(4);
        
        static {
            BR_NAMES.put(0, StringDecoder.decode(new byte[]{}, 88));
            BR_NAMES.put(1, StringDecoder.decode(new byte[]{}, 208));
            BR_NAMES.put(2, ByteDecoder.decode(new byte[]{}, 215));
            BR_NAMES.put(3, StringDecoder.decode(new byte[]{}, 121));
        }
        
        private Companion2() {
        }
    }
    
    // Layout resource ids, keyed by layout tag.
    public static class AdInfo2 {
        public static final HashMap<String, Integer> LAYOUTS_BY_NAME = new HashMap<String, Integer>(2);
        
        static {
            LAYOUTS_BY_NAME.put(ByteDecoder.decode(new byte[]{}, 49), R.layout.main);
            LAYOUTS_BY_NAME.put(StringDecoder.decode(new byte[]{}, 48), R.layout.item);
        }
        
        private AdInfo2() {
        }
    }
    
    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get yields null for any id outside 0 to 3.
        return Companion2.BR_NAMES.get(id);
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.main gives 1, while any unregistered layout gives 0 and falls through
        // to the null return.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root inflated for data binding carries a tag, so a missing tag means the view did
            // not come from such a layout and binding is refused.
            if (tag == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 103));
            }
            switch(localizedLayoutId) {
                case LAYOUT_MAIN: {
                    // The tag must equal the expected decoded string exactly; any other tag is
                    // reported with its value appended.
                    if (StringDecoder.decode(new byte[]{}, 91).equals(tag)) {
                        return new MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 67) + tag);
                }
                case LAYOUT_SECOND: {
                    if (StringDecoder.decode(new byte[]{}, 32).equals(tag)) {
                        return new ItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ByteDecoder.decode(new byte[]{}, 121) + tag);
                }
            }
        }
        return null;
    }
    
    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same "not handled here" value the layout map
        // uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = AdInfo2.LAYOUTS_BY_NAME.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                        int layoutId) {
        // Null or empty arrays return null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 19));
            }
        }
        return null;
    }
}

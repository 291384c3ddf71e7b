/*
 * Picks the generated binding class for three layouts of this module and forwards every other
 * layout to a list of dependent mappers. A lookup goes from an R.layout id through layoutIdMap to
 * a small code (1 to 3), and then the root view's tag string picks the binding class.
 * LayoutIdLookup resolves a tag name back to a layout id, and BrIdNames resolves a BR id to its
 * name. Each nested class fills its map in its own static initializer, which runs on first use of
 * that class.
 */
package app.feature.main.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.feature.main.databinding.binding.LayoutOneAltBinding;
import app.feature.main.databinding.binding.LayoutOneBinding;
import app.feature.main.databinding.binding.LayoutThreeBinding;
import app.feature.main.databinding.binding.LayoutTwoBinding;
import app.feature.service.binding.AppDataBinderMapper;
import app.binding.base.FullBinderMapper;
import app.databinding.core.BaseDataBinderMapper;
import app.core.binding.CoreBinderMapper;
import app.databinding.features.FeatureDataBinderMapper;
import app.feature.event.handler.FeatureBinderMapper;
import app.feature.data.ModuleDataBinderMapper;
import app.feature.widget.ids.WidgetIdMapper;
import app.binding.root.mapper.ComponentBinderMapper;
import app.binding.mapperlite.LiteDataBinderMapper;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutDataBinderMapper extends DataBinderMapper {
    /**
     * These are the codes stored in layoutIdMap and matched by the switch in getDataBinder.
     */
    private static final int LAYOUT_ONE = 1;
    private static final int LAYOUT_THREE = 3;
    private static final int LAYOUT_TWO = 2;
    /**
     * Because SparseIntArray.get returns 0 for a missing key, 0 means "not a layout of this
     * module", and callers test for values at or below 0.
     */
    private static final SparseIntArray layoutIdMap;

    /**
     * Keys run from 0 to 5. Each name is produced by a decoder call once, when this class is first
     * touched.
     */
    public static class BrIdNames {
        public static final SparseArray<String> brIdNames;

        private BrIdNames() {
        }

        static {
            // The capacity of 6 equals the number of entries put below.
            SparseArray<String> temp = new SparseArray<>(6);
            brIdNames = temp;
            temp.put(0, NativeStringDecoder.decodeString(new byte[]{}, 136));
            temp.put(1, NativeStringDecoder.decodeString(new byte[]{}, 231));
            temp.put(2, DecryptStringKt.decodeString(new byte[]{}, 81));
            temp.put(3, NativeStringDecoder.decodeString(new byte[]{}, 212));
            temp.put(4, DecryptStringKt.decodeString(new byte[]{}, 232));
            temp.put(5, DecryptStringKt.decodeString(new byte[]{}, 233));
        }
    }

    /**
     * Two different keys resolve to R.layout.nzo, in line with the two binding variants that
     * getDataBinder offers for code 1.
     */
    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdsByName;

        private LayoutIdLookup() {
        }

        static {
            // The capacity of 4 equals the number of entries put below.
            HashMap<String, Integer> temp = new HashMap<>(4);
            layoutIdsByName = temp;
            temp.put(NativeStringDecoder.decodeString(new byte[]{}, 226), Integer.valueOf(R.layout.nzo));
            temp.put(DecryptStringKt.decodeString(new byte[]{}, 29), Integer.valueOf(R.layout.nzo));
            temp.put(DecryptStringKt.decodeString(new byte[]{}, 175), Integer.valueOf(R.layout.buq));
            temp.put(NativeStringDecoder.decodeString(new byte[]{}, 168), Integer.valueOf(R.layout.can));
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        layoutIdMap = sparseIntArray;
        // This maps nzo to 1, buq to 2 and can to 3.
        sparseIntArray.put(R.layout.nzo, 1);
        layoutIdMap.put(R.layout.buq, 2);
        layoutIdMap.put(R.layout.can, 3);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 18 equals the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(18);
        result.add(new DataBinderMapperImpl());
        result.add(new FullBinderMapper());
        result.add(new BaseDataBinderMapper());
        result.add(new CoreBinderMapper());
        // Fully qualified names tell apart classes that share a simple name, such as the several
        // AppDataBinderMapper, FeatureBinderMapper and LayoutBinderMapper classes.
        result.add(new app.modules.common.binding.feature.FeatureBinderMapper());
        result.add(new FeatureDataBinderMapper());
        result.add(new app.modules.common.binding.app.AppDataBinderMapper());
        result.add(new FeatureBinderMapper());
        result.add(new ModuleDataBinderMapper());
        result.add(new app.feature.routing.LayoutBinderMapper());
        result.add(new app.feature.extra.binding.AppDataBinderMapper());
        result.add(new WidgetIdMapper());
        result.add(new ComponentBinderMapper());
        result.add(new app.feature.mapper.AppDataBinderMapper());
        result.add(new AppDataBinderMapper());
        result.add(new LiteDataBinderMapper());
        result.add(new app.shared.binding.layout.LayoutBinderMapper());
        result.add(new app.shared.binding.data.AppDataBinderMapper());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, an id that is not registered gives 0, and the method returns null without
        // reading the view.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The root view of a handled layout must carry a tag. A null tag throws instead of
        // returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 129));
        }
        // Code 1 accepts two tags, one for each binding class. For any code, a tag that matches
        // none of the expected strings throws IllegalArgumentException with the tag appended to
        // the message.
        switch (localizedLayoutId) {
            case 1:
                if (DecryptStringKt.decodeString(new byte[]{}, 155).equals(tag)) {
                    return new LayoutOneBinding(bindingComponent, view);
                }
                if (DecryptStringKt.decodeString(new byte[]{}, 10).equals(tag)) {
                    return new LayoutOneAltBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 118) + tag);
            case 2:
                if (NativeStringDecoder.decodeString(new byte[]{}, 249).equals(tag)) {
                    return new LayoutTwoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 213) + tag);
            case 3:
                if (NativeStringDecoder.decodeString(new byte[]{}, 173).equals(tag)) {
                    return new LayoutThreeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 214) + tag);
            // layoutIdMap only holds 1, 2 and 3, so this branch is reached only if that map gains
            // other codes.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The conditions are tested in order, so views[0] is read only after the array is known to
        // be non-empty. A registered layout whose first view has no tag falls through to the
        // exception, while a tagged one returns null.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 29));
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag returns 0 before any map lookup. An unknown tag also gives 0.
        if (tag == null || (tmpVal = LayoutIdLookup.layoutIdsByName.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id2) {
        // SparseArray.get returns null for any id outside 0 to 5.
        return BrIdNames.brIdNames.get(id2);
    }
}

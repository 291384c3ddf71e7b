/*
 * Maps this module's data binding layouts to their generated binding classes, and hands every
 * other layout to other modules' mappers. A layout resource id is first turned into a local id
 * from 1 to 4 through LAYOUT_IDS. The view's tag is then compared with an expected string before
 * the matching binding is built. LayoutIdMap does the reverse lookup from tag text to resource id,
 * and BrIdNames turns binding variable ids back into names. All tables are filled once in static
 * initializers and are only read afterwards.
 */
package app.ui.main.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.databinding.features.FeatureDataBinderMapper;
import app.ui.main.core.databinding.FirstLayoutBindingImpl;
import app.ui.main.core.databinding.FourthLayoutBindingImpl;
import app.ui.main.core.databinding.SecondLayoutBindingImpl;
import app.ui.main.core.databinding.ThirdLayoutBindingImpl;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * These local ids equal the values stored into LAYOUT_IDS below and the case labels in
     * getDataBinder.
     */
    private static final int LAYOUT_FIRST = 1;
    private static final int LAYOUT_FOURTH = 4;
    private static final int LAYOUT_SECOND = 2;
    private static final int LAYOUT_THIRD = 3;
    /**
     * Maps a resource id to its local id; looking up an id that was not put here yields 0, which
     * getDataBinder treats as not handled by this mapper.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(4);

    static {
        LAYOUT_IDS.put(R.layout.vfl, 1);
        LAYOUT_IDS.put(R.layout.cz3, 2);
        LAYOUT_IDS.put(R.layout.llf, 3);
        LAYOUT_IDS.put(R.layout.tlu, 4);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The data binding runtime also consults these five mappers for layouts and variable ids
        // that this mapper does not map.
        ArrayList<DataBinderMapper> result = new ArrayList<>(5);
        result.add(new DataBinderMapperImpl());
        result.add(new app.modules.shared.binding.base.FeatureBinderMapper());
        result.add(new FeatureDataBinderMapper());
        result.add(new app.modules.shared.binding.widgets.AppDataBinderMapper());
        result.add(new app.library.binding.LibraryDataBinderMapper());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Only ids 0 and 1 are stored, so SparseArray.get returns null for any other id.
        return BrIdNames.NAMES.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
        // For example, a layout id missing from LAYOUT_IDS gives 0, skips all checks and ends in
        // null, while each of the four mapped ids gives 1 to 4.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A mapped layout whose root view has no tag cannot be matched to a binding, so this
            // throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 172));
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must equal the decoded text for this layout; any other tag throws,
                    // with the tag's value appended to the message.
                    if (NativeStringDecoder.decodeString(new byte[]{}, 11).equals(tag)) {
                        return new FirstLayoutBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 90) + tag);
                case 2:
                    if (NativeStringDecoder.decodeString(new byte[]{}, 134).equals(tag)) {
                        return new SecondLayoutBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 132) + tag);
                case 3:
                    if (DecryptStringKt.decodeString(new byte[]{}, 26).equals(tag)) {
                        return new ThirdLayoutBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 4) + tag);
                case 4:
                    if (NativeStringDecoder.decodeString(new byte[]{}, 90).equals(tag)) {
                        return new FourthLayoutBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 130) + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag yields 0 rather than an exception.
        if (tag == null || (tmpVal = LayoutIdMap.LAYOUT_BY_NAME.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
        // A null or empty array, or a layout outside LAYOUT_IDS, gives null; a mapped layout whose
        // first view has no tag throws.
        if (views == null || views.length == 0) {
            return null;
        }
        if (LAYOUT_IDS.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 90));
        }
        return null;
    }

    public static class BrIdNames {
        /**
         * Binding variable ids 0 and 1 with their names, read by convertBrIdToString.
         */
        public static final SparseArray<String> NAMES = new SparseArray<>(2);

        static {
            NAMES.put(0, NativeStringDecoder.decodeString(new byte[]{}, 24));
            NAMES.put(1, NativeStringDecoder.decodeString(new byte[]{}, 238));
        }

        private BrIdNames() {
        }
    }

    public static class LayoutIdMap {
        /**
         * Maps tag text to a layout resource id for the same four layouts as LAYOUT_IDS;
         * getLayoutId reads it.
         */
        public static final HashMap<String, Integer> LAYOUT_BY_NAME = new HashMap<>(4);

        static {
            LAYOUT_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 214), Integer.valueOf(R.layout.vfl));
            LAYOUT_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 182), Integer.valueOf(R.layout.cz3));
            LAYOUT_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 55), Integer.valueOf(R.layout.llf));
            LAYOUT_BY_NAME.put(DecryptStringKt.decodeString(new byte[]{}, 227), Integer.valueOf(R.layout.tlu));
        }

        private LayoutIdMap() {
        }
    }
}

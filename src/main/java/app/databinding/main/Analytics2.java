/*
 * Picks the data binding class for each of twelve layouts and names further mappers for the data
 * binding runtime to consult. A static SparseIntArray turns a layout resource id into an index
 * from 1 to 12. getDataBinder uses that index to choose a switch case, checks the root view's tag
 * against a decoded expected string and builds the matching binding. getLayoutId runs the reverse
 * path, from a tag string to a layout id, through LayoutIdLookup, and convertBrIdToString reads
 * the single BrIdLookup entry. All tables are filled once in static initializers and only read
 * afterwards.
 */
package app.databinding.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.common.databinding.CoreBinderMapper;
import app.binding.base.FullBinderMapper;
import app.databinding.core.BaseDataBinderMapper;
import app.databinding.layouts.LayoutBinderMapper;
import app.ui.binding.BindingEight;
import app.ui.binding.BindingNine;
import app.ui.binding.BindingSeven;
import app.ui.binding.BindingSix;
import app.ui.binding.BindingThree;
import app.ui.binding.BindingTwelve;
import app.ui.binding.CardDetailBinding;
import app.ui.binding.CompactCardBinding;
import app.ui.binding.ConstraintImageBinding;
import app.ui.binding.ConstraintTextBinding;
import app.ui.binding.LinearBinding;
import app.ui.binding.LottieBinding;
import app.databinding.mapper6.PhoneHelperDataBinderMapper;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Analytics2 extends DataBinderMapper {
    // Maps layout resource ids to the internal binding index used in getDataBinder.
    public static final SparseIntArray layoutIds = new SparseIntArray(12);

    static {
        // Indexes run from 1 with no gaps, because SparseIntArray.get returns 0 for a missing key
        // and getDataBinder treats any value of 0 or less as a layout it does not handle.
        layoutIds.put(R.layout.card_detail, 1);
        layoutIds.put(R.layout.compact_card, 2);
        layoutIds.put(R.layout.binding_three, 3);
        layoutIds.put(R.layout.constraint_image, 4);
        layoutIds.put(R.layout.linear, 5);
        layoutIds.put(R.layout.binding_six, 6);
        layoutIds.put(R.layout.binding_seven, 7);
        layoutIds.put(R.layout.binding_eight, 8);
        layoutIds.put(R.layout.binding_nine, 9);
        layoutIds.put(R.layout.constraint_text, 10);
        layoutIds.put(R.layout.lottie, 11);
        layoutIds.put(R.layout.binding_twelve, 12);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        Object tag;
        // For a layout id that is not in the table this yields 0, so the method skips to return
        // null and another mapper in the chain can answer instead.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            tag = view.getTag();
            // A known layout whose root view carries no tag is an error here, thrown as a
            // RuntimeException instead of returning null.
            if (tag == null) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[0], 72));
            }
            // Each case compares one decoded expected string to the tag with equals, so a tag that
            // is not an equal String never matches. For example, R.layout.card_detail maps to 1,
            // and case 1 builds a CardDetailBinding only when the tag equals its expected string.
            // Otherwise it throws an IllegalArgumentException whose message ends with the actual
            // tag.
            switch (localizedLayoutId) {
                case 1:
                    if (NativeStringDecoder.decodeString(new byte[0], 164).equals(tag)) {
                        return new CardDetailBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[0], 29) + tag);
                case 2:
                    if (NativeStringDecoder.decodeString(new byte[0], 80).equals(tag)) {
                        return new CompactCardBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 252) + tag);
                case 3:
                    if (DecryptStringKt.decodeString(new byte[0], 81).equals(tag)) {
                        return new BindingThree(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 131) + tag);
                case 4:
                    if (NativeStringDecoder.decodeString(new byte[0], 193).equals(tag)) {
                        return new ConstraintImageBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 121) + tag);
                case 5:
                    if (DecryptStringKt.decodeString(new byte[0], 13).equals(tag)) {
                        return new LinearBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[0], 240) + tag);
                case 6:
                    if (NativeStringDecoder.decodeString(new byte[0], 230).equals(tag)) {
                        return new BindingSix(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 12) + tag);
                case 7:
                    if (DecryptStringKt.decodeString(new byte[0], 250).equals(tag)) {
                        return new BindingSeven(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 229) + tag);
                case 8:
                    if (NativeStringDecoder.decodeString(new byte[0], 98).equals(tag)) {
                        return new BindingEight(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 233) + tag);
                case 9:
                    if (NativeStringDecoder.decodeString(new byte[0], 22).equals(tag)) {
                        return new BindingNine(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 130) + tag);
                case 10:
                    if (NativeStringDecoder.decodeString(new byte[0], 11).equals(tag)) {
                        return new ConstraintTextBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[0], 108) + tag);
                case 11:
                    if (DecryptStringKt.decodeString(new byte[0], 240).equals(tag)) {
                        return new LottieBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 162) + tag);
                case 12:
                    if (NativeStringDecoder.decodeString(new byte[0], 89).equals(tag)) {
                        return new BindingTwelve(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[0], 116) + tag);
            }
        }
        // Reached for layout ids missing from layoutIds, and also for any index that has no case
        // below.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Null or empty arrays, unmapped layouts and a first view that has a tag all return null.
        // Only a mapped layout whose first view has no tag reaches the throw, so no layout here is
        // ever bound from several root views.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[0], 94));
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same result as an unknown tag, so callers need only one check.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
        // Checking for null before returning avoids the NullPointerException that auto-unboxing a
        // missing map value would cause.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The table holds only key 0, so any other id returns null from SparseArray.get.
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 matches the seven mappers added below, so the list never grows.
        List<DataBinderMapper> mappers = new ArrayList<>(7);
        mappers.add(new DataBinderMapperImpl());
        mappers.add(new FullBinderMapper());
        mappers.add(new PhoneHelperDataBinderMapper());
        mappers.add(new LayoutBinderMapper());
        // The fully qualified name is needed because the simple name LayoutBinderMapper is already
        // imported from app.databinding.layouts.
        mappers.add(new app.databinding.mapper4.LayoutBinderMapper());
        mappers.add(new BaseDataBinderMapper());
        mappers.add(new CoreBinderMapper());
        return mappers;
    }

    /**
     * Serves getLayoutId. Its twelve keys are decoded strings, each paired with one of the same
     * layouts that layoutIds lists, so the two tables stay in step only if both are edited
     * together.
     */
    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(12);

        static {
            // Keys come from two decoder classes. A duplicate decoded key would silently overwrite
            // the earlier layout in this HashMap.
            layoutIdsByName.put(DecryptStringKt.decodeString(new byte[0], 58), R.layout.card_detail);
            layoutIdsByName.put(DecryptStringKt.decodeString(new byte[0], 140), R.layout.compact_card);
            layoutIdsByName.put(DecryptStringKt.decodeString(new byte[0], 90), R.layout.binding_three);
            layoutIdsByName.put(NativeStringDecoder.decodeString(new byte[0], 9), R.layout.constraint_image);
            layoutIdsByName.put(NativeStringDecoder.decodeString(new byte[0], 232), R.layout.linear);
            layoutIdsByName.put(DecryptStringKt.decodeString(new byte[0], 164), R.layout.binding_six);
            layoutIdsByName.put(NativeStringDecoder.decodeString(new byte[0], 40), R.layout.binding_seven);
            layoutIdsByName.put(DecryptStringKt.decodeString(new byte[0], 111), R.layout.binding_eight);
            layoutIdsByName.put(NativeStringDecoder.decodeString(new byte[0], 125), R.layout.binding_nine);
            layoutIdsByName.put(DecryptStringKt.decodeString(new byte[0], 173), R.layout.constraint_text);
            layoutIdsByName.put(NativeStringDecoder.decodeString(new byte[0], 150), R.layout.lottie);
            layoutIdsByName.put(DecryptStringKt.decodeString(new byte[0], 191), R.layout.binding_twelve);
        }
    }

    public static class BrIdLookup {
        /**
         * Holds the only BR id this mapper can name, at index 0.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, DecryptStringKt.decodeString(new byte[0], 35));
        }
    }
}

/*
 * Routes Android data binding lookups for nine layouts. getDataBinder maps a layout resource id
 * through layoutIds to an index, checks the root view's tag against a string from decodeString,
 * and constructs the matching binding class. getLayoutId runs the reverse way, from a tag string
 * to a resource id through LayoutIdLookup, and convertBrIdToString reads BrNameLookup.
 * collectDependencies names seven further mappers for layouts this class does not handle. All
 * three tables are filled in static initializers, so they are complete before any method reads
 * them.
 */
package app.ui.storage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.binding.core.CoreBinderMapper;
import app.binding.base.FullBinderMapper;
import app.databinding.core.BaseDataBinderMapper;
import app.module.layouts.LayoutsBinderMapper;
import app.module.mapper4.ModuleBinderMapper;
import app.databinding.mapper6.PhoneHelperDataBinderMapper;
import app.ui.databinding3.ActivityHomeBinding;
import app.module.storage.databinding.AdEvent;
import app.module.storage.databinding.ItemBindingImpl;
import app.module.storage.databinding.RecyclerListBindingImpl;
import app.module.storage.databinding.GroupItemBindingImpl;
import app.module.storage.databinding.ListItemBindingImpl;
import app.ui.databinding3.CardHeaderBinding;
import app.module.storage.databinding.PageRecord;
import app.module.storage.databinding.StringHasher;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {

    // Maps layout resource ids to the binding index used in getDataBinder.
    public static final SparseIntArray layoutIds;

    static {
        // The capacity of nine matches the entries below. Indices start at 1 because
        // SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as an unknown
        // layout.
        layoutIds = new SparseIntArray(9);
        layoutIds.put(R.layout.ekv, 1);
        layoutIds.put(R.layout.qkb, 2);
        layoutIds.put(R.layout.ag1, 3);
        layoutIds.put(R.layout.pp7, 4);
        layoutIds.put(R.layout.l7z, 5);
        layoutIds.put(R.layout.uvf, 6);
        layoutIds.put(R.layout.jj2, 7);
        layoutIds.put(R.layout.exh, 8);
        layoutIds.put(R.layout.io5, 9);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // A new list and seven new mapper instances are built on every call; entries keep the
        // order in which they are added.
        ArrayList dependencies = new ArrayList(7);
        dependencies.add(new DataBinderMapperImpl());
        dependencies.add(new FullBinderMapper());
        dependencies.add(new PhoneHelperDataBinderMapper());
        dependencies.add(new LayoutsBinderMapper());
        dependencies.add(new ModuleBinderMapper());
        dependencies.add(new BaseDataBinderMapper());
        dependencies.add(new CoreBinderMapper());
        return dependencies;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        // Only id 0 is stored in BrNameLookup, so SparseArray.get returns null for any other id.
        return BrNameLookup.brNames.get(i);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Here i is a layout resource id, not an index. For example R.layout.qkb reads as 2, so
        // the root tag must equal the string from NativeStringDecoder.decodeString with 141, and
        // an AdEvent is returned.
        int localizedLayoutId = layoutIds.get(i);
        // A layout missing from layoutIds reads as 0, so this mapper declines it with null instead
        // of throwing.
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A root view without a tag cannot be compared with any expected string, so it is rejected
        // before the switch.
        if (tag == null) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 92));
        }
        // Each case calls equals on the expected string, so a tag that is not an equal String
        // fails the match and the case throws IllegalArgumentException with the tag appended to
        // the message.
        switch (localizedLayoutId) {
            case 1:
                if (DecryptStringKt.decodeString(new byte[]{}, 195).equals(tag)) {
                    return new ActivityHomeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 103) + tag);
            case 2:
                if (NativeStringDecoder.decodeString(new byte[]{}, 141).equals(tag)) {
                    return new AdEvent(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 207) + tag);
            case 3:
                if (DecryptStringKt.decodeString(new byte[]{}, 147).equals(tag)) {
                    return new RecyclerListBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 152) + tag);
            case 4:
                if (NativeStringDecoder.decodeString(new byte[]{}, 236).equals(tag)) {
                    return new ItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 120) + tag);
            case 5:
                if (DecryptStringKt.decodeString(new byte[]{}, 66).equals(tag)) {
                    return new GroupItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 28) + tag);
            case 6:
                if (NativeStringDecoder.decodeString(new byte[]{}, 183).equals(tag)) {
                    return new CardHeaderBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 129) + tag);
            case 7:
                if (DecryptStringKt.decodeString(new byte[]{}, 134).equals(tag)) {
                    return new PageRecord(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 104) + tag);
            case 8:
                if (DecryptStringKt.decodeString(new byte[]{}, 172).equals(tag)) {
                    return new ListItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 35) + tag);
            case 9:
                if (DecryptStringKt.decodeString(new byte[]{}, 80).equals(tag)) {
                    return new StringHasher(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 213) + tag);
            // Reached only if layoutIds gains an index with no case here; such a layout then
            // yields null.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer layoutId;
        // Null input and unknown strings both return 0. The assignment inside the condition
        // fetches the entry and tests it for null in one step, and the Integer is unboxed on
        // return.
        if (str == null || (layoutId = LayoutIdLookup.layoutIdMap.get(str)) == null) {
            return 0;
        }
        return layoutId;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // This overload never builds a binding: it returns null for a null or empty array, for an
        // unknown layout, or when the first view has a tag. Only an untagged first view of a known
        // layout reaches the throw.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 145));
    }

    // Maps layout tag names to layout resource ids.
    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdMap;

        static {
            // Values are the same nine resource ids that key layoutIds. The key for R.layout.uvf
            // comes from the same call, NativeStringDecoder.decodeString with 183, that case 6 of
            // getDataBinder compares the tag with. If two calls produced the same string, the
            // later put would overwrite the earlier entry.
            layoutIdMap = new HashMap<>(9);
            layoutIdMap.put(NativeStringDecoder.decodeString(new byte[]{}, 207), Integer.valueOf(R.layout.ekv));
            layoutIdMap.put(NativeStringDecoder.decodeString(new byte[]{}, 57), Integer.valueOf(R.layout.qkb));
            layoutIdMap.put(NativeStringDecoder.decodeString(new byte[]{}, 122), Integer.valueOf(R.layout.ag1));
            layoutIdMap.put(DecryptStringKt.decodeString(new byte[]{}, 208), Integer.valueOf(R.layout.pp7));
            layoutIdMap.put(DecryptStringKt.decodeString(new byte[]{}, 155), Integer.valueOf(R.layout.l7z));
            layoutIdMap.put(NativeStringDecoder.decodeString(new byte[]{}, 183), Integer.valueOf(R.layout.uvf));
            layoutIdMap.put(DecryptStringKt.decodeString(new byte[]{}, 97), Integer.valueOf(R.layout.jj2));
            layoutIdMap.put(NativeStringDecoder.decodeString(new byte[]{}, 232), Integer.valueOf(R.layout.exh));
            layoutIdMap.put(NativeStringDecoder.decodeString(new byte[]{}, 165), Integer.valueOf(R.layout.io5));
        }
    }

    // Maps binding variable ids to their names.
    public static class BrNameLookup {
        public static final SparseArray<String> brNames;

        static {
            // Capacity one matches the single entry, id 0, which convertBrIdToString serves.
            brNames = new SparseArray<>(1);
            brNames.put(0, DecryptStringKt.decodeString(new byte[]{}, 46));
        }
    }
}

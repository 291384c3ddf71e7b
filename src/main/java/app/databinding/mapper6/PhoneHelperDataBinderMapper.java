/*
 * Maps layout resource ids and tag strings to generated binding classes for the data binding
 * runtime. The static layoutIds table turns a resource id into a local code from 1 to 3.
 * getDataBinder switches on that code, checks the root view's tag against a decoded string, and
 * builds the matching binding. InnerLayoutIdLookup maps a tag string back to a layout id, and
 * InnerBrLookup maps binding variable ids to names.
 */
package app.databinding.mapper6;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.databinding.base.CoreBinderMapper;
import app.databinding.core.BaseDataBinderMapper;
import app.databinding.mapper.layout.FirstLayoutBinding;
import app.databinding.mapper.layout.SecondLayoutBinding;
import app.databinding.mapper.layout.ThirdLayoutBinding;
import app.module.mapper.ModuleBinderMapper;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneHelperDataBinderMapper extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new DataBinderMapperImpl());
        result.add(new CoreBinderMapper());
        result.add(new BaseDataBinderMapper());
        result.add(new ModuleBinderMapper());
        return result;
    }

    private static final int LAYOUT_FIRST = 1;
    private static final int LAYOUT_SECOND = 2;
    private static final int LAYOUT_THIRD = 3;
    /**
     * SparseIntArray.get returns 0 for an id that is not in the table, which is why the local
     * codes start at 1.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.aod, LAYOUT_FIRST);
        layoutIds.put(R.layout.jzh, LAYOUT_SECOND);
        layoutIds.put(R.layout.han, LAYOUT_THIRD);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id missing from layoutIds yields 0, so the method falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // A null tag is rejected with a RuntimeException before any case is tried.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException(NativeStringDecoder.decode(new byte[]{}, 84));
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FIRST: {
                    // A tag that does not equal the decoded string throws, with the tag appended
                    // to the message.
                    if(NativeStringDecoder.decode(new byte[]{}, 232).equals(tag)) {
                        return new FirstLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decode(new byte[]{}, 212) + tag);
                }
                case  LAYOUT_SECOND: {
                    if(DecryptStringKt.decodeString(new byte[]{}, 62).equals(tag)) {
                        return new SecondLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 91) + tag);
                }
                case  LAYOUT_THIRD: {
                    if(DecryptStringKt.decodeString(new byte[]{}, 65).equals(tag)) {
                        return new ThirdLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(NativeStringDecoder.decode(new byte[]{}, 231) + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
            if (tag == null) {
                    return 0;
                }
                    // A tag that is not registered gives null here, and the check below turns that
                    // into 0 instead of unboxing null.
                    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
                return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
                // SparseArray.get returns null for any id other than 0, because 0 is the only key
                // registered.
                String tmpVal = InnerBrLookup.sKeys.get(localId);
            return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // The multi-view form only checks for a null tag. Once the tag is present, every path,
        // known layout or not, ends in null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException(NativeStringDecoder.decode(new byte[]{}, 176));
            }
        }
        return null;
    }

    /**
     * Holds one entry, binding variable id 0, whose name is a decoded string.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, DecryptStringKt.decodeString(new byte[]{}, 199));
        }
    }

    public static class InnerLayoutIdLookup {

        /**
         * This is the reverse of layoutIds: each decoded tag string maps to one of the three
         * layout resource ids.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put(NativeStringDecoder.decode(new byte[]{}, 213), R.layout.aod);
            sKeys.put(NativeStringDecoder.decode(new byte[]{}, 161), R.layout.jzh);
            sKeys.put(NativeStringDecoder.decode(new byte[]{}, 203), R.layout.han);
        }
    }
}

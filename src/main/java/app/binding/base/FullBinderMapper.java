/*
 * Acts as a data binding mapper that binds no layouts of its own and gathers eleven other mappers
 * as dependencies. Binding lookups check the empty bindingFlags table first, so getDataBinder
 * returns null unless that table gains entries. Tag lookups read the empty LayoutIds map and fall
 * back to 0. Binding variable names come from the BrIdNames table, which is filled once when that
 * nested class is first loaded.
 */
package app.binding.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;
import app.databinding.core.BaseDataBinderMapper;
import app.extension.ui.data.AppDataBinderMapper;
import app.extension.ui.layout.ExtensionBinderMapper;
import app.media.ads.AdEvent;
import app.media.base.MediaBinderMapper;
import app.media.image.ImageBinderMapper;

import app.platform.base.CoreBinderMapper;
import app.feature.modules.common.main.FeatureBinderMapper;
import app.databinding.features.FeatureDataBinderMapper;
import app.feature.modules.common.secondary.ModuleBinderMapperB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FullBinderMapper extends DataBinderMapper {
    // Layout ids of this module that need a binding; empty here.
    public static final SparseIntArray bindingFlags = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on each call, sized for the eleven mappers added below in a fixed
        // order.
        List<DataBinderMapper> result = new ArrayList<>(11);
        result.add(new DataBinderMapperImpl());
        result.add(new BaseDataBinderMapper());
        result.add(new CoreBinderMapper());
        result.add(new FeatureBinderMapper());
        result.add(new FeatureDataBinderMapper());
        result.add(new ModuleBinderMapperB());
        result.add(new MediaBinderMapper());
        result.add(new ImageBinderMapper());
        result.add(new AdEvent());
        result.add(new ExtensionBinderMapper());
        result.add(new AppDataBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get gives null for any id outside 0 to 5, the only keys BrIdNames fills.
        return BrIdNames.names.get(id);
    }

    public static class BrIdNames {
        public static final SparseArray<String> names = new SparseArray<>(6);

        static {
            names.put(0, DecryptStringKt.decodeString(new byte[0], 117));
            names.put(1, NativeStringDecoder.decodeString(new byte[0], 186));
            names.put(2, NativeStringDecoder.decodeString(new byte[0], 61));
            names.put(3, NativeStringDecoder.decodeString(new byte[0], 156));
            names.put(4, NativeStringDecoder.decodeString(new byte[0], 235));
            names.put(5, NativeStringDecoder.decodeString(new byte[0], 157));
        }
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an absent key, so while the table is empty every layout
        // id returns null here.
        if (bindingFlags.get(layoutId) <= 0) {
            return null;
        }
        if (view.getTag() != null) {
            return null;
        }
        // Reached only for a listed layout whose root view has no tag, which fails with a decoded
        // message instead of producing a binding.
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[0], 38));
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks short-circuit before views[0] is read, so a null or empty
        // array returns null instead of throwing.
        if (views == null || views.length == 0 || bindingFlags.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[0], 140));
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both map to 0, because HashMap.get returns null for a missing key
        // and the map is empty.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }
}

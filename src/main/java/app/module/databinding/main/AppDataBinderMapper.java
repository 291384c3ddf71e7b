/*
 * Supplies the data-binding mapper for this module: it lists the ten mappers it depends on and
 * answers layout, BR-name and binder lookups from static tables. The layout map and the binding-id
 * array start empty, so getLayoutId returns 0 and both getDataBinder overloads return null. Only
 * convertBrIdToString returns names, for BR ids 0 to 3.
 */
package app.module.databinding.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.util.codec.StringDecoder;
import app.module.activity.ActivityBinderMapper;
import app.module.event.handler.AdEvent;
import app.root.ui.layout.LayoutBinderMapper;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据绑定映射类
 */
public class AppDataBinderMapper extends DataBinderMapper {

    private static final SparseIntArray sBindingIds = new SparseIntArray(0);

    /**
     * 收集依赖的多个DataBinderMapper
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 10 equals the number of mappers added. The base adapters mapper is
        // listed first, then the module mappers in a fixed order.
        List<DataBinderMapper> list = new ArrayList(10);
        list.add(new DataBinderMapperImpl());
        list.add(new app.core.binding.CoreBinderMapper());
        list.add(new app.permission.module.feature.main.FeatureBinderMapper());
        list.add(new app.databinding.features.FeatureDataBinderMapper());
        list.add(new app.permission.module.feature.app.AppDataBinderMapper());
        list.add(new AdEvent());
        list.add(new ActivityBinderMapper());
        list.add(new app.module.mapper.LayoutBinderMapper());
        list.add(new LayoutBinderMapper());
        list.add(new app.root.ui.activity.AppDataBinderMapper());
        return list;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0; a tag found in the map returns its stored id.
        if (tag == null) {
            return 0;
        } else {
            Integer layoutId = LayoutIds.LAYOUT_IDS.get(tag);
            return layoutId != null ? layoutId : 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for any id the static block did not fill, such as 4 or -1.
        return BrIds.BR_NAMES.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Throws only for a registered layout whose view has no tag. With sBindingIds empty, every
        // layoutId reads 0, so null is returned.
        if (sBindingIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 125));
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {

        // Gives the same outcome as the single-view overload. A null or empty array, or an
        // unregistered layout, returns null before views[0] is read, and a tagged first view also
        // gives null.
        if (views != null && views.length != 0 && sBindingIds.get(layoutId) > 0) {
            if (views[0].getTag() != null) {
                return null;
            } else {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 232));
            }
        } else {
            return null;
        }
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(0);

        private LayoutIds() {
        }
    }

    public static class BrIds {

        /**
         * Holds the BR names for ids 0 to 3, decoded once when BrIds is first used.
         */
        public static final SparseArray<String> BR_NAMES = new SparseArray<>(4);

        static {
            BR_NAMES.put(0, NativeStringDecoder.decodeString(new byte[]{}, 163));
            BR_NAMES.put(1, StringDecoder.decodeString(new byte[]{}, 17));
            BR_NAMES.put(2, StringDecoder.decodeString(new byte[]{}, 245));
            BR_NAMES.put(3, StringDecoder.decodeString(new byte[]{}, 81));
        }

        private BrIds() {
        }
    }
}

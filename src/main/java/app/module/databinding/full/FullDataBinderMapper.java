/*
 * Aggregates the data-binding mappers of many modules and answers the mapper lookups for its own
 * module, which has no layouts of its own. collectDependencies gives the binding framework a fixed
 * list of 44 mappers, and the framework consults them for layouts this mapper cannot bind. The
 * lookups read static tables: an empty layout-tag map, an empty binding-id array and six BR names
 * decoded at class load. Because the binding-id array is empty, both getDataBinder overloads
 * return null instead of creating a binding.
 */
package app.module.databinding.full;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.util.codec.StringDecoder;
import app.module.databinding.actionbar.ActionBarBinderMapper;
import app.module.event.handler.AdEvent;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全资源绑定容器
 */
@SuppressWarnings("unchecked")
public class FullDataBinderMapper extends DataBinderMapper {

    /**
     * Maps a layout id to a positive value for each layout this mapper binds. It starts empty and
     * nothing here adds to it, so get returns the default 0 for every id and the throw branches
     * below are not reached.
     */
    private static final SparseIntArray sBindingIds = new SparseIntArray(0);

    public FullDataBinderMapper() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 44 matches the number of mappers added below. The base adapters mapper
        // comes first, and the rest keep the order listed.
        List<DataBinderMapper> list = new ArrayList(44);
        list.add(new DataBinderMapperImpl()); // 基础适配器 Mapper
        list.add(new app.base.core.CoreBinderMapper());
        list.add(new app.base.phone.PhoneDataBinderMapper());
        list.add(new app.base.mapper.LayoutBinderMapper());
        list.add(new app.base.common.AppDataBinderMapper());
        list.add(new app.base.layout.LayoutDataBinderMapper());
        list.add(new app.base.storage.LayoutBinderMapper());
        list.add(new app.base.extra.AppDataBinderMapper());
        list.add(new app.base.data.BaseDataBinderMapper());
        list.add(new app.core.binding.CoreBinderMapper());
        list.add(new app.extra.binding.ExtraBinderMapper());
        list.add(new app.permission.hook.ui.layout.PermissionBinderMapper());
        list.add(new app.permission.dialog.ui.DialogBinderMapper());
        list.add(new app.permission.module.feature.main.FeatureBinderMapper());
        list.add(new app.databinding.features.FeatureDataBinderMapper());
        list.add(new app.permission.module.feature.app.AppDataBinderMapper());
        list.add(new app.permission.provider.core.impl.ProviderBinderMapper());
        list.add(new AdEvent());
        list.add(new app.module.layout.LayoutDataBinderMapper());
        list.add(new app.module.activity.ActivityBinderMapper());
        list.add(new app.module.account.session.AppDataBinderMapper());
        list.add(new app.module.mapper.LayoutBinderMapper());
        list.add(new app.module.databinding.main.AppDataBinderMapper());
        list.add(new app.module.databinding.view.ViewBinderMapper());
        list.add(new ActionBarBinderMapper());
        list.add(new app.module.text.binding.TextBinderMapper());
        list.add(new app.module.layouttype.binding.LayoutTypeBinderMapper());
        list.add(new app.module.br.binding.BrBinderMapper());
        list.add(new app.binding.root.mapper.ComponentBinderMapper());
        list.add(new app.module.base.BaseDataBinderMapper());
        list.add(new app.module.common.AppDataBinderMapper());
        list.add(new app.module.hook.HookBinderMapper());
        list.add(new app.lifecycle.bridge.WifiLayoutBinderMapper());
        list.add(new app.module.data.LayoutDataBinderMapper());
        list.add(new app.ui.fragment.MainDataBinderMapper());
        list.add(new app.module.main.common.AppDataBinderMapper());
        list.add(new app.module.toggle.ToggleBinderMapper());
        list.add(new app.auth.session.token.WifiDataBinderMapper());
        list.add(new app.module.session.data.store.AppDataBinderMapper());
        list.add(new app.binding.root.RootDataBinderMapper());
        list.add(new app.root.ui.layout.LayoutBinderMapper());
        list.add(new app.root.ui.toolbar.ToolbarBinderMapper());
        list.add(new app.root.ui.activity.AppDataBinderMapper());
        list.add(new app.lib.binding.AppDataBinderMapper());
        return list;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0. An unknown tag also yields 0, because the map returns null and the
        // value is unboxed only when it is present.
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = FullLayoutIds.LAYOUT_IDS.get(tag);
            return tmpVal != null ? tmpVal : 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id outside 0 to 5, so an unknown BR id gives null
        // rather than an exception.
        return FullBrIds.BR_NAMES.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Throws only when the layout is registered and the root view has no tag. For example,
        // layoutId 7 reads 0 from the empty array, so the result is null. The view is dereferenced
        // only after the first test passes.
        if (sBindingIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 31));
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The checks are ordered so that a null or empty array returns null before views[0] is
        // read. Only the first view's tag is examined.
        if (views != null && views.length != 0 && sBindingIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 125));
        } else {
            return null;
        }
    }

    /**
     * 模块资源ID
     */
    public static class FullLayoutIds {
        public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(0);

        private FullLayoutIds() {
        }
    }

    /**
     * BR ID 名称
     */
    public static class FullBrIds {

        /**
         * Index i holds the name for BR id i, 0 through 5. The names are filled once, in the
         * static block, when the class is first loaded.
         */
        public static final SparseArray<String> BR_NAMES = new SparseArray<>(6);

        static {
            BR_NAMES.put(0, StringDecoder.decodeString(new byte[]{}, 86));
            BR_NAMES.put(1, NativeStringDecoder.decodeString(new byte[]{}, 76));
            BR_NAMES.put(2, StringDecoder.decodeString(new byte[]{}, 79));
            BR_NAMES.put(3, NativeStringDecoder.decodeString(new byte[]{}, 48));
            BR_NAMES.put(4, StringDecoder.decodeString(new byte[]{}, 198));
            BR_NAMES.put(5, StringDecoder.decodeString(new byte[]{}, 215));
        }

        private FullBrIds() {
        }
    }
}

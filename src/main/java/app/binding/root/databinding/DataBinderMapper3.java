/*
 * Supplies data-binding lookups for one module and gives the framework a fixed list of other
 * mappers to consult. The framework calls collectDependencies to gather those mappers, then asks
 * each one for bindings, binding-id names and layout ids. This class answers from static tables
 * that are built when their classes load. Its two getDataBinder overloads never build a binding:
 * they throw when a known layout's root view has no tag, and otherwise return null.
 */
package app.binding.root.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapper3 extends DataBinderMapper {

  /**
   * A positive value marks a known layout; SparseIntArray.get yields 0 for any missing key, and
   * both getDataBinder checks treat 0 as unknown.
   */
  private static final SparseIntArray brIds = new SparseIntArray(0);

  public static class BrIdMap {
    /**
     * Binding-id names keyed 0 to 3, filled by the static block the first time BrIdMap is touched.
     */
    public static final SparseArray<String> names = new SparseArray<>(4);
    static {
      names.put(0, NativeStringDecoder.decodeString(new byte[]{}, 224));
      names.put(1, NativeStringDecoder.decodeString(new byte[]{}, 20));
      names.put(2, NativeStringDecoder.decodeString(new byte[]{}, 223));
      names.put(3, DecryptStringKt.decodeString(new byte[]{}, 253));
    }
    private BrIdMap() {}
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<>(0);
    private LayoutIdMap() {}
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eleven mappers are added in this order, and the initial capacity equals that count, so the
    // list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.core.databinding.CoreBinderMapper());
    result.add(new app.feature.ui.databinding.base.FeatureBinderMapper());
    result.add(new app.databinding.features.FeatureDataBinderMapper());
    result.add(new app.feature.ui.databinding.module.ModuleBinderMapperB());
    result.add(new app.binding.base.DataBinderMapper2());
    result.add(new app.binding.layout.LayoutBinderMapper());
    result.add(new app.binding.module.databinding.AppDataBinderMapper());
    result.add(new app.binding.toggle.ToggleBinderMapper());
    result.add(new app.common.ui.databinding.AssetPathResolver());
    result.add(new app.common.ui.mapper.AppDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = brIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 97));
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = brIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 249));
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3 have no entry in the SparseArray, so this returns null for them.
    String tmpVal = BrIdMap.names.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from LayoutIdMap both give 0, the value meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}

/*
 * Resolves bindings for two layouts, gws and qwe, and lists two further mappers for every other
 * layout. getLayoutId turns a tag string into a layout id through LayoutIdMap. getDataBinder turns
 * a layout id into a local index through layoutIdMap, checks the root view's tag against an
 * expected decoded string, and builds PrimaryBindingImpl or SecondaryBindingImpl. An unknown
 * layout id yields null, leaving the mappers from collectDependencies to handle it.
 */
package ui.databinding.mapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.core.binding.CoreBinderMapper;
import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import ui.databinding.mapper.impl.PrimaryBindingImpl;
import ui.databinding.mapper.impl.SecondaryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {

  public static class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<String>(1);
    static {
      // Only id 0 has a name; convertBrIdToString returns null for any other id, as
      // SparseArray.get does for a missing key.
      names.put(0, NativeStringDecoder.decodeString(new byte[]{}, 148));
    }
    private BrIdNames() {}
  }

  private static final int DEP_COUNT = 2;

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // DEP_COUNT only presizes the list and must match the number of mappers added.
    final List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(DEP_COUNT);
    result.add(new DataBinderMapperImpl());
    result.add(new CoreBinderMapper());
    return result;
  }


  @Override
  public String convertBrIdToString(int id) {
    return BrIdNames.names.get(id);
  }



  public static class LayoutIdMap {
    /**
     * Keys are decoded tag strings and values are layout ids. getLayoutId returns 0 for any key
     * not put here.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(DEP_COUNT);

    static {
      layoutIds.put(DecryptStringKt.decodeString(new byte[]{}, 175), R.layout.gws);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 118), R.layout.qwe);
    }

    private LayoutIdMap() {}
  }


  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not handled here.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);
  private static final int layoutIdFirst = 1;

  static {
    layoutIdMap.put(R.layout.gws, 1);
    layoutIdMap.put(R.layout.qwe, 2);

  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {

    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Example: R.layout.qwe maps to 2, so the tag is checked and SecondaryBindingImpl is built.
    // Any other layout id gives 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to an expected layout tag, so this throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 156));
      }
      switch(localizedLayoutId) {
        case  layoutIdFirst:
        {
          if(NativeStringDecoder.decodeString(new byte[]{}, 20).equals(tag)) {
            return new PrimaryBindingImpl(component, view);
          }
          // A tag that differs from the expected one throws, with the tag appended to the message,
          // rather than falling back to another mapper.
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 147) + tag);
        }
        case  2:
        {
          if(DecryptStringKt.decodeString(new byte[]{}, 11).equals(tag)) {
            return new SecondaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 40) + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, like a tag missing from layoutIds, returns 0, the not-found value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] view, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 221));
      }
    }
    return null;
  }
}

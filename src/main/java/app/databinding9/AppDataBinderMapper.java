/*
 * Routes data binding requests for this module's single layout to ChartLayoutBindingImpl and lists
 * the other mappers the library should also consult. A layout resource is translated through
 * layoutIdMap into a local id. For a known layout, the root view's tag must be present and must
 * match a decoded string before the binding is built. getLayoutId and convertBrIdToString answer
 * reverse lookups from the LayoutIds and BrIds tables, whose keys and values, like the error
 * messages, come from decoding calls at runtime.
 */
package app.databinding9;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding.chart.ChartLayoutBindingImpl;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Maps each handled layout resource to a local id; SparseIntArray.get returns 0 for any other
   * resource, which the lookups below treat as not handled.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.q9l, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eight mappers are added, matching the initial capacity; the library consults them alongside
    // this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new DataBinderMapperImpl());
    result.add(new app.module.base.CoreBinderMapper());
    result.add(new app.databinding.mapper6.PhoneHelperDataBinderMapper());
    result.add(new app.databinding.secondary.SecondaryDataBinderMapper());
    result.add(new app.binding.mapper4.LayoutBinderMapper());
    result.add(new app.databinding.core.BaseDataBinderMapper());
    result.add(new app.ui.binding.CoreBinderMapper());
    result.add(new app.databinding.LayoutMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag means the view was not inflated as a data binding layout, so this fails
      // instead of building a binding on the wrong view.
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[] {}, 150));
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag is compared by value against a string decoded at call time; any other tag
          // raises an exception whose message ends with the tag.
          if(!DecryptStringKt.decodeString(new byte[] {}, 80).equals(tag)) {
            throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[] {}, 53) + tag);
          }
          return new ChartLayoutBindingImpl(component, view);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. For a known layout, a missing tag on
    // the first view throws, but no multi-view binding is ever built, so every other path returns
    // null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[] {}, 76));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags yield 0, the same result as a null tag.
    Integer tmpVal = LayoutIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than the single entry 0.
    return BrIds.position.get(localId);
  }

  public static class BrIds {
    public static final SparseArray<String> position = new SparseArray<String>(1);
    static {
      position.put(0, DecryptStringKt.decodeString(new byte[] {}, 2));
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(1);
    static {
      ids.put(NativeStringDecoder.decodeString(new byte[] {}, 48), R.layout.q9l);
    }
  }
}

/*
 * Data-binding mapper whose lookup tables start empty, because TOTAL_FILES is 0. layoutIds and
 * LayoutIdMap.ids hold no entries, and BrIdNames holds only id 0. Both getDataBinder overloads
 * look up layoutIds first and, as initialised, fall through to null. getLayoutId and
 * convertBrIdToString read the static nested maps, and collectDependencies hands the data-binding
 * runtime six further mappers to consult.
 */
package app.binding.layouts;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends androidx.databinding.DataBinderMapper {
   /**
    * Sizes both lookup tables; at 0 they are created empty.
    */
   final static int TOTAL_FILES = 0;

   public static final SparseIntArray layoutIds = new SparseIntArray(TOTAL_FILES);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so 0 means the layout is not handled here;
    // with the table empty that holds for any id unless other code fills the public layoutIds.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected with an exception rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 146));
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read, so no index error can occur here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 9));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map gives a null Integer, and the check turns it into 0 instead of a
    // NullPointerException on unboxing.
    Integer tmpVal = LayoutIdMap.ids.get(tag);
    return (tmpVal == null) ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id other than the single 0 entry.
    return BrIdNames.names.get(localId);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // A new list is built on each call, with capacity matching the six mappers added.
    final ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.binding.base.FullBinderMapper());
    result.add(new app.databinding.mapper6.PhoneHelperDataBinderMapper());
    result.add(new app.binding.mapper4.LayoutBinderMapper());
    result.add(new app.databinding.core.BaseDataBinderMapper());
    result.add(new app.core.binding.CoreBinderMapper());
    return result;
  }

    public static class LayoutIdMap {
      public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(TOTAL_FILES);
    }
    public static class BrIdNames {
      public static final SparseArray<String> names = new SparseArray<String>(1);

      static {
        // Seeds the only BR name entry, at id 0, when BrIdNames is first loaded.
        names.put(0, DecryptStringKt.decodeString(new byte[]{}, 40));
      }
    }
}

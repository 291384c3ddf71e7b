/*
 * Data-binding mapper for the library module, depending only on the base adapter mapper. BR id
 * lookups read BrIdMap, and layout tag lookups read LayoutIdMap, returning 0 for a null or unknown
 * tag. Both getDataBinder overloads look the layout id up in position, whose get returns 0 for
 * unknown ids. They throw if a view with a positive entry has no tag, and otherwise return null.
 */
package app.platform.core.module.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  private static final SparseIntArray position = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
    mappers.add(new DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not in BrIdMap, and only id 0 is registered.
    return BrIdMap.names.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutResId) {
    int localizedLayoutId = position.get(layoutResId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 161));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // A missing key becomes 0 instead of failing when null is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] view,
      final int layoutResId) {
    // Guards the read of view[0] below against a null or empty array.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = position.get(layoutResId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 167));
      }
    }
    return null;
  }

  public static class BrIdMap {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      // Registered once, when BrIdMap is first loaded.
      names.put(0, NativeStringDecoder.decodeString(new byte[]{}, 149));
    }

    private BrIdMap() {
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    private LayoutIdMap() {
    }
  }
}

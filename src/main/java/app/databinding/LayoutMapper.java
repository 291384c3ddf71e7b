/*
 * Connects this module's data-binding layouts to their binding classes for the Android data
 * binding library. getDataBinder turns a layout resource id into an internal index from 1 to 4
 * through layoutIdMap. It then checks the root view's tag against an expected string and builds
 * the matching binding, throwing if the tag is missing or different. getLayoutId goes the other
 * way, from a tag string to a layout id through LayoutIdLookup, and convertBrIdToString reads
 * BrIdNames. collectDependencies returns further mappers for the library to merge with this one.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.databinding.mapper.mode.AdRecord;
import app.databinding.mapper.mode.Analytics2;
import app.databinding.mapper.mode.AdEvent;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutMapper extends DataBinderMapper {
  // layout resource id -> internal binding index
  public static final SparseIntArray layoutIdMap = new SparseIntArray(4);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so the id > 0
    // test in getDataBinder tells known layouts from unknown ones.
    layoutIdMap.put(R.layout.ade, 1);
    layoutIdMap.put(R.layout.g7b, 2);
    layoutIdMap.put(R.layout.xe7, 3);
    layoutIdMap.put(R.layout.f5w, 4);
  }

  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

    static {
      // Each key is decoded once, when the nested class first loads, and maps to one of the same
      // four layouts registered in layoutIdMap.
      layoutIds.put(DecryptStringKt.decodeString(new byte[] {}, 105),
          R.layout.ade);
      layoutIds.put(DecryptStringKt.decodeString(new byte[] {}, 85),
          R.layout.g7b);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[] {}, 170),
          R.layout.xe7);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[] {}, 221),
          R.layout.f5w);
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdNames.brIdNames.get(id);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag, and 0 is never a valid Android
    // resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    // The null check keeps a missing key from unboxing to a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.binding.base.FullBinderMapper());
    result.add(new app.databinding.core.BaseDataBinderMapper());
    result.add(new app.databinding.mapper6.PhoneHelperDataBinderMapper());
    result.add(new app.shared.binding.CoreBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int intId) {
    // An unregistered layout id comes back as 0 and skips straight to the null return.
    int id = layoutIdMap.get(intId);
    if(id > 0) {
      final Object tag = view.getTag();
      // Every registered layout needs a tag on its root view, because the tag decides which
      // binding is built.
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[] {  }, 208));
      }
      switch(id) {
        case  1: {
          // A known layout with an unexpected tag is an error, not a fallback: the exception
          // message ends with the tag that was found.
          if(NativeStringDecoder.decodeString(new byte[] {}, 79).equals(tag)) {
            return new app.databinding.mapper.mode.AdInfo2(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[] {}, 164) + tag);
        }
        case  2: {
          if(NativeStringDecoder.decodeString(new byte[] {}, 235).equals(tag)) {
            return new Analytics2(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[] {}, 72) + tag);
        }
        case  3: {
          if(DecryptStringKt.decodeString(new byte[] {}, 33).equals(tag)) {
            return new AdEvent(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[] {}, 202) + tag);
        }
        case  4: {
          if(NativeStringDecoder.decodeString(new byte[] {}, 63).equals(tag)) {
            return new AdRecord(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[] {}, 162) + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int intId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int id = layoutIdMap.get(intId);
    // For a registered layout this only checks that the first view has a tag; if it does, the
    // method still returns null for every layout.
    if(id > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[] {  }, 79));
      }
    }
    return null;
  }

  public static class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      // The array holds only id 0, so convertBrIdToString returns null for any other id.
      brIdNames.put(0, DecryptStringKt.decodeString(new byte[] {}, 187));
    }
  }
}

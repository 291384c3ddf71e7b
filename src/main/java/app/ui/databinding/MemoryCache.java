/*
 * Maps Android layout resource ids and view tags to generated ViewDataBinding classes for twelve
 * layouts. The view-based getDataBinder first turns a resource id into a local index through
 * layoutIdByResId, then checks the root view's tag against an expected string before constructing
 * the matching binding. getLayoutId runs the reverse path, from a tag string to a resource id
 * through LayoutIdMap. collectDependencies supplies mappers from other modules so their layouts
 * can be resolved alongside these. All lookup tables are filled in static initializers, so they
 * are ready before any method runs.
 */
package app.ui.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemoryCache extends DataBinderMapper {
  /**
   * Local indices run from 1 to 12 and must stay positive and distinct, because a lookup result of
   * 0 means that no layout matched.
   */
  private static final int LAYOUT_9 = 9;

  private static final int LAYOUT_10 = 10;

  private static final int LAYOUT_7 = 7;

  private static final int LAYOUT_8 = 8;

  private static final int LAYOUT_11 = 11;

  private static final int LAYOUT_6 = 6;

  private static final int LAYOUT_12 = 12;

  private static final int LAYOUT_3 = 3;

  private static final int LAYOUT_2 = 2;

  private static final int LAYOUT_1 = 1;

  private static final int LAYOUT_5 = 5;

  private static final int LAYOUT_4 = 4;

  // Layout resource id -> local binding index used by getDataBinder
  private static final SparseIntArray layoutIdByResId = new SparseIntArray(12);

  static {
    // Each registered layout gets one local index, which picks the switch branch in getDataBinder;
    // a layout left out here is never bound by this mapper.
    layoutIdByResId.put(R.layout.n4t, LAYOUT_1);
    layoutIdByResId.put(R.layout.ums, LAYOUT_2);
    layoutIdByResId.put(R.layout.pug, LAYOUT_3);
    layoutIdByResId.put(R.layout.bnh, LAYOUT_4);
    layoutIdByResId.put(R.layout.ju_, LAYOUT_5);
    layoutIdByResId.put(R.layout.co2, LAYOUT_6);
    layoutIdByResId.put(R.layout.mti, LAYOUT_7);
    layoutIdByResId.put(R.layout.yov, LAYOUT_8);
    layoutIdByResId.put(R.layout.cx6, LAYOUT_9);
    layoutIdByResId.put(R.layout.mpe, LAYOUT_10);
    layoutIdByResId.put(R.layout.df9, LAYOUT_11);
    layoutIdByResId.put(R.layout.z3o, LAYOUT_12);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six dependency mappers added below; each new instance handles
    // the layouts of its own module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.feature.library.databinding.base.FeatureBinderMapper());
    result.add(new app.databinding.features.FeatureDataBinderMapper());
    result.add(new app.feature.library.databinding.common.CommonFeatureBinderMapper());
    result.add(new app.ui.shared.SharedBinderMapper());
    result.add(new app.base.binding.mapper.AppDataBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not put in BrIdMap, so any id other than 0 or 1 yields
    // null.
    String localizedName = BrIdMap.brIds.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unregistered resource id, which fails the check below
    // and falls through to return null.
    int localizedLayoutId = layoutIdByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag on a registered layout means the view was not inflated with the tag the binding
      // expects, so this throws instead of building a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 123));
      }
      switch(localizedLayoutId) {
        // Each case has the same shape: it compares the tag to the one expected string for that
        // layout and constructs the binding only on an exact equals match.
        case  LAYOUT_1: {
          if(DecryptStringKt.decodeString(new byte[]{}, 136).equals(tag)) {
            return new app.ui.databinding2.DataBinding1(bindingComponent, view);
          }
          // A non-null tag that differs from the expected string raises IllegalArgumentException
          // with the actual tag appended to the message, which makes the mismatch visible.
          throw new IllegalArgumentException((NativeStringDecoder.decodeString(new byte[]{}, 89)) + tag);
        }
        case  LAYOUT_2: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 15).equals(tag)) {
            return new app.ui.databinding2.DataBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException((DecryptStringKt.decodeString(new byte[]{}, 195)) + tag);
        }
        case  LAYOUT_3: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 137).equals(tag)) {
            return new app.ui.databinding2.DataBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException((NativeStringDecoder.decodeString(new byte[]{}, 184)) + tag);
        }
        case  LAYOUT_4: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 110).equals(tag)) {
            return new app.ui.databinding2.DataBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException((DecryptStringKt.decodeString(new byte[]{}, 55)) + tag);
        }
        case  LAYOUT_5: {
          if(DecryptStringKt.decodeString(new byte[]{}, 133).equals(tag)) {
            // Index 5 builds AdapterItemsViewModel instead of a numbered DataBinding class, so
            // renaming that class means changing this branch too.
            return new app.ui.databinding2.AdapterItemsViewModel(bindingComponent, view);
          }
          throw new IllegalArgumentException((DecryptStringKt.decodeString(new byte[]{}, 165)) + tag);
        }
        case  LAYOUT_6: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 94).equals(tag)) {
            // Index 6 builds ConstraintLottieBindingImpl; the tag check works the same as in the
            // other cases.
            return new app.ui.databinding2.ConstraintLottieBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException((DecryptStringKt.decodeString(new byte[]{}, 194)) + tag);
        }
        case  LAYOUT_7: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 251).equals(tag)) {
            return new app.ui.databinding2.DataBinding7(bindingComponent, view);
          }
          throw new IllegalArgumentException((DecryptStringKt.decodeString(new byte[]{}, 98)) + tag);
        }
        case  LAYOUT_8: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 140).equals(tag)) {
            return new app.ui.databinding2.DataBinding8(bindingComponent, view);
          }
          throw new IllegalArgumentException((DecryptStringKt.decodeString(new byte[]{}, 57)) + tag);
        }
        case  LAYOUT_9: {
          if(DecryptStringKt.decodeString(new byte[]{}, 143).equals(tag)) {
            return new app.ui.databinding2.DataBinding9(bindingComponent, view);
          }
          throw new IllegalArgumentException((NativeStringDecoder.decodeString(new byte[]{}, 158)) + tag);
        }
        case  LAYOUT_10: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 24).equals(tag)) {
            return new app.ui.databinding2.DataBinding10(bindingComponent, view);
          }
          throw new IllegalArgumentException((NativeStringDecoder.decodeString(new byte[]{}, 117)) + tag);
        }
        case  LAYOUT_11: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 42).equals(tag)) {
            return new app.ui.databinding2.DataBinding11(bindingComponent, view);
          }
          throw new IllegalArgumentException((NativeStringDecoder.decodeString(new byte[]{}, 109)) + tag);
        }
        case  LAYOUT_12: {
          if(DecryptStringKt.decodeString(new byte[]{}, 25).equals(tag)) {
            return new app.ui.databinding2.DataBinding12(bindingComponent, view);
          }
          throw new IllegalArgumentException((DecryptStringKt.decodeString(new byte[]{}, 41)) + tag);
        }
      }
    }
    // Null here signals that this mapper does not handle the given resource id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so callers see the same not-found value as
    // for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // The unboxing is guarded: a missing key gives 0 rather than a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a registered layout only the first view's tag is checked, and a missing tag throws; in
    // every other case, including when that tag is present, the method returns null.
    if (layoutIdByResId.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 235));
      }
    }
    return null;
  }

  public static class BrIdMap {
    /**
     * Capacity 2 matches the two ids filled in below, 0 and 1, which are the only keys
     * convertBrIdToString can resolve.
     */
    public static final SparseArray<String> brIds = new  SparseArray<String>(2);

    static {
      brIds.put(0, NativeStringDecoder.decodeString(new byte[]{}, 159));
      brIds.put(1, NativeStringDecoder.decodeString(new byte[]{}, 77));
    }

    /**
     * The private constructor keeps the holder from being instantiated; only its static map is
     * used.
     */
    private BrIdMap() {
    }
  }

  public static class LayoutIdMap {
    /**
     * Keys are tag strings and values are layout resource ids. HashMap.put replaces the value when
     * a key is added again, so the last put for a given key is the one getLayoutId returns.
     */
    public static final HashMap<String, Integer> layoutIds = new  HashMap<String, Integer>(12);

    static {
      layoutIds.put(DecryptStringKt.decodeString(new byte[]{}, 127), R.layout.n4t);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 35), R.layout.ums);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 90), R.layout.pug);
      layoutIds.put(DecryptStringKt.decodeString(new byte[]{}, 253), R.layout.bnh);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 79), R.layout.ju_);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 167), R.layout.co2);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 195), R.layout.mti);
      layoutIds.put(DecryptStringKt.decodeString(new byte[]{}, 203), R.layout.yov);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 195), R.layout.cx6);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 200), R.layout.mpe);
      layoutIds.put(DecryptStringKt.decodeString(new byte[]{}, 178), R.layout.df9);
      layoutIds.put(NativeStringDecoder.decodeString(new byte[]{}, 135), R.layout.z3o);
    }

    /**
     * Like BrIdMap, this holder is never instantiated and serves only its static table.
     */
    private LayoutIdMap() {
    }
  }
}

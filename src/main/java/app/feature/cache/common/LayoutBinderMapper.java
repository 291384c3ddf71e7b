/*
 * Turns layout views into typed binding objects for six layouts. A static table maps each layout
 * resource id to an internal id from 1 to 6. getDataBinder uses that table to pick a case, checks
 * the view's tag against an expected string, and builds the matching binding. getLayoutId goes the
 * other way, from a tag string to a layout resource id. convertBrIdToString turns a numeric id
 * into its name. collectDependencies lists further mappers for layouts not handled here.
 */
package app.feature.cache.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.util.codec.DecryptStringKt;
import app.main.ui.base.databinding.Analytics2;
import app.main.ui.base.databinding.ItemCardBinding;
import app.main.ui.base.databinding.ItemDetailBinding;
import app.main.ui.base.databinding.ItemFooterBinding;
import app.main.ui.base.databinding.ItemHeaderBinding;
import app.main.ui.base.databinding.ItemRowBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ID_1 = 1;

  private static final int LAYOUT_ID_2 = 2;

  private static final int LAYOUT_ID_3 = 3;

  private static final int LAYOUT_ID_4 = 4;

  private static final int LAYOUT_ID_5 = 5;

  private static final int LAYOUT_ID_6 = 6;

  /**
   * The capacity of 6 matches the six put calls below, one per layout handled by this mapper.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static  {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.i1d, LAYOUT_ID_1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mve, LAYOUT_ID_2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pe_, LAYOUT_ID_3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aiw, LAYOUT_ID_4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d8e, LAYOUT_ID_5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v8h, LAYOUT_ID_6);
  }

  /**
   * Builds a new list of seven mappers on each call; the capacity of 7 equals the number of add
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> mapperList = new ArrayList<DataBinderMapper>(7);
    mapperList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mapperList.add(new app.common.core.lib.base.FeatureBinderMapper());
    mapperList.add(new app.databinding.features.FeatureDataBinderMapper());
    mapperList.add(new app.common.core.lib.ui.CoreDataBinderMapper());
    mapperList.add(new app.databinding4.LayoutDataBinderMapper());
    mapperList.add(new app.module.base.ModuleDataBinderMapper());
    mapperList.add(new app.main.ui.extras.AppDataBinderMapper());
    return mapperList;
  }

  /**
   * A return of null means the layout id is not in the table, or the internal id matched no case;
   * otherwise the result is a binding or an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, which fails the check below and leads to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, and a null tag is
      // rejected before any string comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 24));
      }
      // Each case compares the tag with its own decoded string, using equals on the expected value
      // so a non-String tag simply fails. On a mismatch it throws with a decoded prefix followed
      // by the actual tag. For example, internal id 1 builds an ItemRowBinding only when the tag
      // matches the string decoded with argument 133.
      switch(localizedLayoutId) {
        case  LAYOUT_ID_1: {
          if(!DecryptStringKt.decodeString(new byte[]{}, 133).equals(tag)) {
            throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 106) + tag);
          }
          return new ItemRowBinding(component, view);
        }
        case  LAYOUT_ID_2: {
          if(!NativeStringDecoder.decodeString(new byte[]{}, 53).equals(tag)) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 80) + tag);
          }
          return new ItemCardBinding(component, view);
        }
        case  LAYOUT_ID_3: {
          if(!NativeStringDecoder.decodeString(new byte[]{}, 22).equals(tag)) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 121) + tag);
          }
          return new Analytics2(component, view);
        }
        case  LAYOUT_ID_4: {
          if(!DecryptStringKt.decodeString(new byte[]{}, 207).equals(tag)) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 20) + tag);
          }
          return new ItemHeaderBinding(component, view);
        }
        case  LAYOUT_ID_5: {
          if(!NativeStringDecoder.decodeString(new byte[]{}, 24).equals(tag)) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 37) + tag);
          }
          return new ItemFooterBinding(component, view);
        }
        case  LAYOUT_ID_6: {
          if(!DecryptStringKt.decodeString(new byte[]{}, 248).equals(tag)) {
            throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 130) + tag);
          }
          return new ItemDetailBinding(component, view);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty array. For a handled layout it checks only the first view's
   * tag and throws if that tag is null. Every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 173));
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null tag or an unknown tag. A known tag gives one of the six layout resource
   * ids registered in InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed before unboxing, because a missing key would otherwise throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 3, so callers can receive null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The keys are decoded once, when this class is first initialised, which happens on the first
   * getLayoutId call with a non-null tag.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static  {
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 165), R.layout.i1d);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 140), R.layout.mve);
      sKeys.put(NativeStringDecoder.decodeString(new byte[]{}, 147), R.layout.pe_);
      sKeys.put(NativeStringDecoder.decodeString(new byte[]{}, 6), R.layout.aiw);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 179), R.layout.d8e);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 247), R.layout.v8h);
    }

    private InnerLayoutIdLookup() {
    }
  }

  /**
   * Holds four entries keyed 0 to 3, each filled with a decoded string during class
   * initialisation.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static  {
      sKeys.put(0, DecryptStringKt.decodeString(new byte[]{}, 101));
      sKeys.put(1, NativeStringDecoder.decodeString(new byte[]{}, 7));
      sKeys.put(2, NativeStringDecoder.decodeString(new byte[]{}, 198));
      sKeys.put(3, NativeStringDecoder.decodeString(new byte[]{}, 100));
    }

    private InnerBrLookup() {
    }
  }
}

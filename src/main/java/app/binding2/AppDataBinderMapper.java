/*
 * Maps layout resource IDs to generated binding classes for Android data binding, and maps in the
 * other direction from tag strings to layout IDs. getDataBinder converts a layout ID into a case
 * number from 1 to 14 through layoutCodes. It then checks the inflated root view's tag against the
 * string expected for that case before it constructs the matching binding class. getLayoutId reads
 * the nested InnerLayoutIdLookup table, and convertBrIdToString reads InnerBrLookup. Each nested
 * class fills its static map in a static initializer the first time it is used.
 * collectDependencies lists the other mappers that are consulted alongside this one.
 */
package app.binding2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.util.codec.DecryptStringKt;

import app.core.binding2.databinding.PageBinding;
import app.core.binding2.databinding.TabPagerBinding;
import app.core.binding2.databinding.ToolbarBinding;
import app.core.binding2.databinding.CardItemDetailBinding;
import app.core.binding2.databinding.LayoutBinding12;
import app.core.binding2.databinding.LayoutBinding7;
import app.core.binding2.databinding.LayoutBinding3;
import app.core.binding2.databinding.LayoutBinding9;
import app.core.binding2.databinding.LayoutBinding8;
import app.core.binding2.databinding.LayoutBinding6;
import app.core.binding2.databinding.LayoutBinding1;
import app.core.binding2.databinding.LayoutBinding14;
import app.core.binding2.databinding.LayoutBinding13;
import app.core.binding2.databinding.LayoutBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Keys are layout resource IDs and values are case numbers from 1 to 14. SparseIntArray.get
   * returns 0 for a missing key, and both getDataBinder overloads treat 0 as a layout this mapper
   * does not handle. For example, R.layout.gto yields 9, which selects the LayoutBinding9 branch.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(14);

  static {
    layoutCodes.put(R.layout.xiw, 1);
    layoutCodes.put(R.layout.p3d, 2);
    layoutCodes.put(R.layout.be4, 3);
    layoutCodes.put(R.layout.dvx, 4);
    layoutCodes.put(R.layout.y3_, 5);
    layoutCodes.put(R.layout.dil, 6);
    layoutCodes.put(R.layout.qhw, 7);
    layoutCodes.put(R.layout.n1z, 8);
    layoutCodes.put(R.layout.gto, 9);
    layoutCodes.put(R.layout.x2, 10);
    layoutCodes.put(R.layout.a16, 11);
    layoutCodes.put(R.layout.y57, 12);
    layoutCodes.put(R.layout.r39, 13);
    layoutCodes.put(R.layout.lun, 14);
  }

  public static class InnerBrLookup {
    /**
     * Holds a single entry at key 0, so a lookup for any other ID returns null.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, NativeStringDecoder.decodeString(new byte[]{}, 37));
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the strings returned by the decodeString calls below, and values are layout
     * resource IDs. If two calls returned equal strings, the later put would replace the earlier
     * mapping.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 25), R.layout.xiw);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 82), R.layout.p3d);
      sKeys.put(NativeStringDecoder.decodeString(new byte[]{}, 142), R.layout.be4);
      sKeys.put(NativeStringDecoder.decodeString(new byte[]{}, 63), R.layout.dvx);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 143), R.layout.y3_);
      sKeys.put(NativeStringDecoder.decodeString(new byte[]{}, 100), R.layout.dil);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 119), R.layout.qhw);
      sKeys.put(NativeStringDecoder.decodeString(new byte[]{}, 73), R.layout.n1z);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 18), R.layout.gto);
      sKeys.put(NativeStringDecoder.decodeString(new byte[]{}, 9), R.layout.x2);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 34), R.layout.a16);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 224), R.layout.y57);
      sKeys.put(DecryptStringKt.decodeString(new byte[]{}, 123), R.layout.r39);
      sKeys.put(NativeStringDecoder.decodeString(new byte[]{}, 46), R.layout.lun);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, which skips the switch and reaches the null return at the
    // end.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what the switch checks against, so a view without one cannot be matched and
      // fails immediately rather than falling through to null.
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 98));
      }
      // Every case calls equals on the expected string with the tag as the argument. A tag that is
      // not a String, or that holds a different string, therefore throws IllegalArgumentException,
      // with the tag appended to the message.
      switch(localizedLayoutId) {
        case  1: {
          if(DecryptStringKt.decodeString(new byte[]{}, 248).equals(tag)) {
            return new LayoutBinding1(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 31) + tag);
        }
        case  2: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 235).equals(tag)) {
            return new LayoutBinding2(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 155) + tag);
        }
        case  3: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 187).equals(tag)) {
            return new LayoutBinding3(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 50) + tag);
        }
        case  4: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 161).equals(tag)) {
            return new CardItemDetailBinding(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 71) + tag);
        }
        case  5: {
          if(DecryptStringKt.decodeString(new byte[]{}, 46).equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 204) + tag);
        }
        case  6: {
          if(DecryptStringKt.decodeString(new byte[]{}, 160).equals(tag)) {
            return new LayoutBinding6(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 14) + tag);
        }
        case  7: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 148).equals(tag)) {
            return new LayoutBinding7(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 194) + tag);
        }
        case  8: {
          if(DecryptStringKt.decodeString(new byte[]{}, 34).equals(tag)) {
            return new LayoutBinding8(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 83) + tag);
        }
        case  9: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 226).equals(tag)) {
            return new LayoutBinding9(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 28) + tag);
        }
        case  10: {
          if(DecryptStringKt.decodeString(new byte[]{}, 81).equals(tag)) {
            return new TabPagerBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 17) + tag);
        }
        case  11: {
          if(DecryptStringKt.decodeString(new byte[]{}, 38).equals(tag)) {
            return new PageBinding(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 47) + tag);
        }
        case  12: {
          if(DecryptStringKt.decodeString(new byte[]{}, 193).equals(tag)) {
            return new LayoutBinding12(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 16) + tag);
        }
        case  13: {
          if(DecryptStringKt.decodeString(new byte[]{}, 9).equals(tag)) {
            return new LayoutBinding13(component, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 18) + tag);
        }
        case  14: {
          if(NativeStringDecoder.decodeString(new byte[]{}, 121).equals(tag)) {
            return new LayoutBinding14(component, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 24) + tag);
        }
      }
    }
    // Reached only when layoutCodes has no entry for layoutId. Every known case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only checks that the first view carries a tag; no binding is created here.
    if(views != null && views.length != 0 && layoutCodes.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 207));
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag, the same "unknown" value the map lookup below gives for an absent
    // key.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so an unknown tag yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only localId 0 has an entry, and every other value returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 7 matches the seven mappers added below. The list order is the order
    // in which they appear to the caller.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new DataBinderMapperImpl());
    result.add(new app.binding.base.FullBinderMapper());
    result.add(new app.databinding.mapper6.PhoneHelperDataBinderMapper());
    result.add(new app.databinding.secondary.SecondaryDataBinderMapper());
    result.add(new app.binding.mapper4.LayoutBinderMapper());
    result.add(new app.databinding.core.BaseDataBinderMapper());
    result.add(new app.core.binding.CoreBinderMapper());
    return result;
  }
}

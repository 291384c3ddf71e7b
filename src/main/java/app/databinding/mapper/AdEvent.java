/*
 * Resolves data binding objects for sixteen layouts and hands every other layout to a chain of
 * further mappers. A layout resource id is first turned into a small local index through
 * LAYOUT_CODES, then getDataBinder switches on that index, checks the root view's tag against an
 * expected string and constructs the matching binding class. LayoutIdLookup maps tag strings back
 * to layout resource ids for getLayoutId, and BrIdLookup maps binding variable ids to names for
 * convertBrIdToString. All three tables are filled in static initializers and are read by the
 * overridden methods.
 */
package app.databinding.mapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.mapper.CutBinding;
import app.databinding.mapper.DoxBinding;
import app.databinding.mapper.DukBinding;
import app.databinding.mapper.G5Binding;
import app.databinding.mapper.G73Binding;
import app.databinding.mapper.GmxBinding;
import app.databinding.mapper.H0xBinding;
import app.databinding.mapper.index.M7Binding;
import app.databinding.mapper.Nn0Binding;
import app.databinding.mapper.Oi1Binding;
import app.databinding.mapper.OxkBinding;
import app.databinding.mapper.index.S1wBinding;
import app.databinding.mapper.index.WehBinding;
import app.databinding.mapper.YvwBinding;
import app.databinding.mapper.ZgiBinding;
import app.databinding.mapper.index.Cv5Binding;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdEvent extends DataBinderMapper {
  /**
   * The LAYOUT_*_ID constants are local indices 1 to 16, each used once; they must stay unique and
   * above zero, because getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_NN0_ID = 15;

  private static final int LAYOUT_S1W_ID = 9;

  private static final int LAYOUT_WEH_ID = 10;

  private static final int LAYOUT_OXK_ID = 7;

  private static final int LAYOUT_CV5_ID = 8;

  private static final int LAYOUT_ZGI_ID = 11;

  private static final int LAYOUT_G73_ID = 14;

  private static final int LAYOUT_G5_ID = 6;

  private static final int LAYOUT_H0X_ID = 16;

  private static final int LAYOUT_DUK_ID = 13;

  private static final int LAYOUT_OI1_ID = 12;

  private static final int LAYOUT_YVW_ID = 3;

  private static final int LAYOUT_GMX_ID = 2;

  private static final int LAYOUT_DOX_ID = 1;

  private static final int LAYOUT_CUT_ID = 5;

  private static final int LAYOUT_M7_ID = 4;

  // Maps layout resource ids to the local indices used by getDataBinder
  private static final SparseIntArray LAYOUT_CODES = new SparseIntArray(16);

  static {
    // A layout missing from this table is never bound here, even if the switch in getDataBinder
    // has a case for it, since the lookup would yield 0.
    LAYOUT_CODES.put(R.layout.dox, LAYOUT_DOX_ID);
    LAYOUT_CODES.put(R.layout.gmx, LAYOUT_GMX_ID);
    LAYOUT_CODES.put(R.layout.yvw, LAYOUT_YVW_ID);
    LAYOUT_CODES.put(R.layout.m7, LAYOUT_M7_ID);
    LAYOUT_CODES.put(R.layout.cut, LAYOUT_CUT_ID);
    LAYOUT_CODES.put(R.layout.g5, LAYOUT_G5_ID);
    LAYOUT_CODES.put(R.layout.oxk, LAYOUT_OXK_ID);
    LAYOUT_CODES.put(R.layout.cv5, LAYOUT_CV5_ID);
    LAYOUT_CODES.put(R.layout.s1w, LAYOUT_S1W_ID);
    LAYOUT_CODES.put(R.layout.weh, LAYOUT_WEH_ID);
    LAYOUT_CODES.put(R.layout.zgi, LAYOUT_ZGI_ID);
    LAYOUT_CODES.put(R.layout.oi1, LAYOUT_OI1_ID);
    LAYOUT_CODES.put(R.layout.duk, LAYOUT_DUK_ID);
    LAYOUT_CODES.put(R.layout.g73, LAYOUT_G73_ID);
    LAYOUT_CODES.put(R.layout.nn0, LAYOUT_NN0_ID);
    LAYOUT_CODES.put(R.layout.h0x, LAYOUT_H0X_ID);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 9 matches the nine mappers added below; the data binding library
    // consults these for layouts that this mapper answers with null or 0.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.features.binding.mappers.base.FeatureBinderMapper());
    result.add(new app.databinding.features.FeatureDataBinderMapper());
    result.add(new app.features.binding.mappers.sub.FeatureSubBinderMapper());
    result.add(new app.databinding4.LayoutDataBinderMapper());
    result.add(new app.databinding.widget.WidgetBinderMapper());
    result.add(new app.feature.cache.common.LayoutBinderMapper());
    result.add(new app.ui.binding.listener.AppDataBinderMapper());
    result.add(new app.ui.binding.extras.AppDataBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so only ids 0 to 5 produce a name.
    return BrIdLookup.BR_NAMES.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for an absent key; for example, R.layout.cut gives 5 and an
    // unregistered layout gives 0, which skips straight to the null return.
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views of foreign
      // layouts never trigger the null-tag exception.
      final Object tag = view.getTag();
      // A handled layout whose root view has no tag cannot be matched to any binding, so this
      // fails with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 132));
      }
      // Each case either returns a binding or throws; with layoutId R.layout.cut the index 5
      // selects LAYOUT_CUT_ID and yields a CutBinding when the tag matches.
      switch(localizedLayoutId) {
        case  LAYOUT_DOX_ID: {
          // equals is called on the expected string, so a tag of another type or with a different
          // value fails the check and falls through to the exception below.
          if (DecryptStringKt.decodeString(new byte[]{}, 111).equals(tag)) {
            return new DoxBinding(bindingComponent, view);
          }
          // The message ends with the tag that was found, so the exception shows which unexpected
          // tag the view carried.
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 120) + tag);
        }
        case  LAYOUT_GMX_ID: {
          if (DecryptStringKt.decodeString(new byte[]{}, 157).equals(tag)) {
            return new GmxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 233) + tag);
        }
        case  LAYOUT_YVW_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 218).equals(tag)) {
            return new YvwBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 73) + tag);
        }
        case  LAYOUT_M7_ID: {
          if (DecryptStringKt.decodeString(new byte[]{}, 130).equals(tag)) {
            return new M7Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 98) + tag);
        }
        case  LAYOUT_CUT_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 27).equals(tag)) {
            return new CutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 38) + tag);
        }
        case  LAYOUT_G5_ID: {
          if (DecryptStringKt.decodeString(new byte[]{}, 254).equals(tag)) {
            return new G5Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 231) + tag);
        }
        case  LAYOUT_OXK_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 151).equals(tag)) {
            return new OxkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 203) + tag);
        }
        case  LAYOUT_CV5_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 115).equals(tag)) {
            return new Cv5Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 241) + tag);
        }
        case  LAYOUT_S1W_ID: {
          if (DecryptStringKt.decodeString(new byte[]{}, 34).equals(tag)) {
            return new S1wBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 137) + tag);
        }
        case  LAYOUT_WEH_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 192).equals(tag)) {
            return new WehBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 78) + tag);
        }
        case  LAYOUT_ZGI_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 155).equals(tag)) {
            return new ZgiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 180) + tag);
        }
        case  LAYOUT_OI1_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 145).equals(tag)) {
            return new Oi1Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 250) + tag);
        }
        case  LAYOUT_DUK_ID: {
          if (DecryptStringKt.decodeString(new byte[]{}, 140).equals(tag)) {
            return new DukBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 238) + tag);
        }
        case  LAYOUT_G73_ID: {
          if (DecryptStringKt.decodeString(new byte[]{}, 1).equals(tag)) {
            return new G73Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 123) + tag);
        }
        case  LAYOUT_NN0_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 51).equals(tag)) {
            return new Nn0Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 16) + tag);
        }
        case  LAYOUT_H0X_ID: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 155).equals(tag)) {
            return new H0xBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 84) + tag);
        }
      }
    }
    // Reached only when LAYOUT_CODES has no positive index for layoutId, because every case above
    // returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag with no entry in the table.
    if (tag == null) {
      return 0;
    }
    // Boxed lookup; a tag without an entry gives null, which the next line turns into 0 rather
    // than unboxing it.
    Integer tmpVal = LayoutIdLookup.LAYOUT_IDS_BY_NAME.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning early here keeps views[0] below from failing on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a handled layout with an untagged first view throws
        // instead of returning null.
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 217));
      }
    }
    // Every call that does not throw ends here, so this overload never produces a binding for any
    // layout.
    return null;
  }

  public static class LayoutIdLookup {
    /**
     * Capacity 16 gives one slot per layout; keys are the decoded tag strings and values are
     * R.layout ids, the inverse direction of LAYOUT_CODES.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_NAME = new HashMap<>(16);

    static {
      LAYOUT_IDS_BY_NAME.put(DecryptStringKt.decodeString(new byte[]{}, 43), R.layout.dox);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 67), R.layout.gmx);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 1), R.layout.yvw);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 5), R.layout.m7);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 219), R.layout.cut);
      LAYOUT_IDS_BY_NAME.put(DecryptStringKt.decodeString(new byte[]{}, 16), R.layout.g5);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 58), R.layout.oxk);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 221), R.layout.cv5);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 180), R.layout.s1w);
      LAYOUT_IDS_BY_NAME.put(DecryptStringKt.decodeString(new byte[]{}, 248), R.layout.weh);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 177), R.layout.zgi);
      LAYOUT_IDS_BY_NAME.put(DecryptStringKt.decodeString(new byte[]{}, 127), R.layout.oi1);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 74), R.layout.duk);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 165), R.layout.g73);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 98), R.layout.nn0);
      LAYOUT_IDS_BY_NAME.put(NativeStringDecoder.decodeString(new byte[]{}, 243), R.layout.h0x);
    }

    /**
     * The private constructor blocks instantiation; the class only holds the static table.
     */
    private LayoutIdLookup() {
    }
  }

  public static class BrIdLookup {
    /**
     * Keys 0 to 5 are the binding variable ids known to this mapper; convertBrIdToString reads
     * them directly.
     */
    public static final SparseArray<String> BR_NAMES = new SparseArray<>(6);

    static {
      BR_NAMES.put(0, DecryptStringKt.decodeString(new byte[]{}, 109));
      BR_NAMES.put(1, NativeStringDecoder.decodeString(new byte[]{}, 72));
      BR_NAMES.put(2, DecryptStringKt.decodeString(new byte[]{}, 255));
      BR_NAMES.put(3, NativeStringDecoder.decodeString(new byte[]{}, 141));
      BR_NAMES.put(4, DecryptStringKt.decodeString(new byte[]{}, 87));
      BR_NAMES.put(5, DecryptStringKt.decodeString(new byte[]{}, 174));
    }

    /**
     * The private constructor blocks instantiation; only the static BR_NAMES table is meant to be
     * used.
     */
    private BrIdLookup() {
    }
  }
}

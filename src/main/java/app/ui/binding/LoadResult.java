/*
 * Maps layout resource ids to generated view-binding classes for the data binding framework. A
 * static table turns each layout id into a small local code. The single-view getDataBinder
 * switches on that code, checks the root view's tag against the tag expected for that layout, and
 * then either builds the matching binding or throws. The array variant, getLayoutId and
 * convertBrIdToString answer the framework's other lookups from the two nested static tables.
 * collectDependencies chains in the base-adapters mapper so that its layouts are also resolved.
 */
package app.ui.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.ui.binding.layouts.LinearLayoutBinding;
import app.ui.binding.layouts.NestedScrollBinding;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoadResult extends DataBinderMapper {

  /**
   * Local codes start at 1 so that 0, which SparseIntArray.get returns for an unregistered key,
   * can mean "not handled here".
   */
  private static final int LAYOUT_LINEARLAYOUTBINDINGBASE = 2;

  private static final int LAYOUT_MEMORYCACHE = 1;

  private static final int LAYOUT_AOD = 3;

  private static final int LAYOUT_HAN = 4;

  private static final int LAYOUT_CONTAINERTITLE = 5;

  private static final int LAYOUT_HOST = 6;

  private static final int LAYOUT_ACTIVITYFATHER = 7;

  /**
   * Keyed by layout resource id, with each of the seven layouts in the static block given a
   * distinct code; getDataBinder depends on these codes matching its case labels.
   */
  public static final SparseIntArray position = new SparseIntArray(7);

  static {
    position.put(R.layout.noctuality_ui_memory_cache, LAYOUT_MEMORYCACHE);
    position.put(R.layout.noctuality_ui_linearlayout_binding_base, LAYOUT_LINEARLAYOUTBINDINGBASE);
    position.put(R.layout.aod, LAYOUT_AOD);
    position.put(R.layout.han, LAYOUT_HAN);
    position.put(R.layout.container_title, LAYOUT_CONTAINERTITLE);
    position.put(R.layout.host, LAYOUT_HOST);
    position.put(R.layout.activity_father, LAYOUT_ACTIVITYFATHER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity is only a sizing hint; the list holds one base-adapters mapper, which the
    // framework consults for layouts this class does not map.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id missing from the table yields 0, so the switch is skipped and null is returned.
    int localizedLayoutId = position.get(layoutId);
    if(localizedLayoutId > 0) {
      // The inflated root is expected to carry a layout tag, and a missing tag raises a
      // RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 88));
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MEMORYCACHE: {
          // Calling equals on the decoded constant also copes with a non-String tag: it just fails
          // the match and reaches the IllegalArgumentException, whose message ends with the
          // received tag.
          if(NativeStringDecoder.decodeString(new byte[]{}, 183).equals(tag)) {
            return new NestedScrollBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 67) + tag);
        }
        case  LAYOUT_LINEARLAYOUTBINDINGBASE: {
          if(DecryptStringKt.decodeString(new byte[]{}, 147).equals(tag)) {
            return new LinearLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 108) + tag);
        }
        case  LAYOUT_AOD: {
          if("layout/aod_0".equals(tag)) {
            // The aod and activity_father layouts both produce ContainerBindingImpl, so the two
            // layouts share one binding class.
            return new ContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for aod is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERTITLE: {
          if("layout/container_title_0".equals(tag)) {
            return new app.common.ui.databinding.ContainerTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for container_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HOST: {
          if("layout/host_0".equals(tag)) {
            return new app.core.ui.host.binding.HostBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for host is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFATHER: {
          if("layout/activity_father_0".equals(tag)) {
            return new ContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_father is invalid. Received: " + tag);
        }
        case  LAYOUT_HAN: {
          if("layout/han_0".equals(tag)) {
            return new lib.view.common.databinding.ToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for han is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts without a code, because every handled code either returns a binding
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup, which avoids an index error on views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = position.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. After that check no layout here builds a multi-root
      // binding, so even a valid tag yields null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 166));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unregistered tags both map to 0, the framework's "no layout" value, instead of
    // throwing.
    if (tag == null) {
      return 0;
    }
    // Unboxing happens only after the null check, since unboxing a null Integer would throw
    // NullPointerException.
    Integer tmpVal = LayoutIdLookup.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids without an entry, and BrIdLookup registers only id 0.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  public static class LayoutIdLookup {
    /**
     * Decoded tag strings are the keys for the memory-cache and linearlayout-binding-base layouts,
     * the two layouts getLayoutId can resolve.
     */
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(2);

    static {
      layoutIdByName.put(DecryptStringKt.decodeString(new byte[]{}, 128), R.layout.noctuality_ui_memory_cache);
      layoutIdByName.put(DecryptStringKt.decodeString(new byte[]{}, 208), R.layout.noctuality_ui_linearlayout_binding_base);
    }
  }

  public static class BrIdLookup {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, NativeStringDecoder.decodeString(new byte[]{}, 83));
    }
  }
}

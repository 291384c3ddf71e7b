/*
 * Maps six layout resources to generated binding classes for the data-binding runtime. The static
 * layoutIds table turns a resource id into a local code from 1 to 6. getDataBinder(View) switches
 * on that code, checks the root view's tag against an expected decoded string and builds the
 * matching BindingImpl. ScreenLayoutIdMap holds the reverse direction, from tag string to resource
 * id, for getLayoutId. The View[] overload only validates the tag and returns null, and
 * collectDependencies lists seven other mappers for the runtime to search.
 */
package app.binding.screens;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScreenBinderMapper extends androidx.databinding.DataBinderMapper {
  /**
   * Local layout codes start at 1 because SparseIntArray.get answers 0 for a missing key, and 0 is
   * what marks a layout as not handled here.
   */
  private static final int LAYOUT_LINEAR_TEXT = 1;

  private static final int LAYOUT_AD_EVENT = 2;

  private static final int LAYOUT_TEXT_ROW = 3;

  private static final int LAYOUT_ANIMATED_TEXT = 4;

  private static final int LAYOUT_CONTENT_LIST = 5;

  private static final int LAYOUT_RECYCLER = 6;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ constants; the static block below
   * fills it at class load, before any lookup.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.is8, LAYOUT_LINEAR_TEXT);
    layoutIds.put(R.layout.z_k, LAYOUT_AD_EVENT);
    layoutIds.put(R.layout.n_r, LAYOUT_TEXT_ROW);
    layoutIds.put(R.layout.dp9, LAYOUT_ANIMATED_TEXT);
    layoutIds.put(R.layout.jl6, LAYOUT_CONTENT_LIST);
    layoutIds.put(R.layout.hav, LAYOUT_RECYCLER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.z_k yields 2, which selects the LAYOUT_AD_EVENT case, while an id
    // outside the six entries yields 0 and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each handled layout needs a tagged root view; a missing tag is a RuntimeException, not a
      // null result.
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 155));
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LINEAR_TEXT: {
          // The tag must equal the expected string exactly, and equals is called on the decoded
          // string, so a tag that is not a String simply fails the match.
          if (NativeStringDecoder.decodeString(new byte[]{}, 86).equals(tag)) {
            return new app.databinding10.LinearTextBindingImpl(bindingComponent, view);
          }
          // A mismatch is reported as an IllegalArgumentException whose message ends with the
          // actual tag, so the wrong value shows in the error.
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 161) + tag);
        }
        // This case builds ProfileBindingImpl from app.binding.screens.bindings, while the other
        // five cases use classes from app.databinding10.
        case  LAYOUT_AD_EVENT: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 136).equals(tag)) {
            return new app.binding.screens.bindings.ProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 60) + tag);
        }
        case  LAYOUT_TEXT_ROW: {
          if (DecryptStringKt.decodeString(new byte[]{}, 44).equals(tag)) {
            return new app.databinding10.TextRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 161) + tag);
        }
        case  LAYOUT_ANIMATED_TEXT: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 243).equals(tag)) {
            return new app.databinding10.AnimatedTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 206) + tag);
        }
        case  LAYOUT_CONTENT_LIST: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 239).equals(tag)) {
            return new app.databinding10.ContentListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 76) + tag);
        }
        case  LAYOUT_RECYCLER: {
          if (NativeStringDecoder.decodeString(new byte[]{}, 54).equals(tag)) {
            return new app.databinding10.RecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 34) + tag);
        }
      }
    }
    // Reached for layouts absent from layoutIds, or for a code that no case covers; each case
    // itself either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards null or empty input before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a handled layout with a tag present the method
      // still returns null, since no case here builds a binding from several roots.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 185));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Resolves a tag to its R.layout id via ScreenLayoutIdMap; null or unknown tags give 0 instead
    // of throwing on unboxing.
    Integer tmpVal = ScreenLayoutIdMap.ids.get(tag);
    return (tmpVal == null) ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is populated, so any other id returns null from SparseArray.get.
    return ScreenBrIdMap.names.get(localId);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // A fresh list on each call, sized for the seven mappers added below; it also includes the
    // LayoutBinderMapper from app.binding.layouts.
    final ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.binding.base.FullBinderMapper());
    result.add(new app.databinding.mapper6.PhoneHelperDataBinderMapper());
    result.add(new app.binding.layouts.LayoutBinderMapper());
    result.add(new app.binding.mapper4.LayoutBinderMapper());
    result.add(new app.databinding.core.BaseDataBinderMapper());
    result.add(new app.core.binding.CoreBinderMapper());
    return result;
  }

  /**
   * Table of BR field names by id, with a single entry seeded when the class loads.
   */
  public static class ScreenBrIdMap {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, NativeStringDecoder.decodeString(new byte[]{}, 41));
    }
  }

  /**
   * Inverse of layoutIds, mapping tag strings to R.layout ids; getLayoutId reads it.
   */
  public static class ScreenLayoutIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(6);

    static {
      // Keys are decoded when this nested class is first loaded, and two keys decoding to the same
      // string would leave only the later layout id in the map.
      ids.put(DecryptStringKt.decodeString(new byte[]{}, 163), R.layout.is8);
      ids.put(NativeStringDecoder.decodeString(new byte[]{}, 105), R.layout.z_k);
      ids.put(NativeStringDecoder.decodeString(new byte[]{}, 104), R.layout.n_r);
      ids.put(DecryptStringKt.decodeString(new byte[]{}, 110), R.layout.dp9);
      ids.put(NativeStringDecoder.decodeString(new byte[]{}, 19), R.layout.jl6);
      ids.put(NativeStringDecoder.decodeString(new byte[]{}, 73), R.layout.hav);
    }
  }
}

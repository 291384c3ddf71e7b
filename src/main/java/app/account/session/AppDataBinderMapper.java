/*
 * Supplies the data binding runtime with a mapper for this module that resolves no bindings
 * itself. Both getDataBinder overloads return null after an optional tag check, getLayoutId looks
 * tags up in LayoutIdHolder, and convertBrIdToString reads names from ViewIdHolder.
 * collectDependencies lists two further mappers that the runtime can consult for layouts this one
 * does not resolve.
 */
package app.account.session;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.main.autosize.AutoSizeDataBinderMapper;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Layout ids mapped to a positive count require their root view to carry a tag; the array is
   * created with no entries.
   */
  private static final SparseIntArray tagRequiredIds;

  static {
    tagRequiredIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new AutoSizeDataBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int generatedId) {
    return ViewIdHolder.ID_NAMES.get(generatedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int generatedLayoutId) {
    // SparseIntArray.get returns 0 for an absent key, so any layout not listed skips the tag
    // check.
    if (tagRequiredIds.get(generatedLayoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[0],170));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map yields a null Integer, which is turned into 0 rather than
    // unboxed.
    Integer id = LayoutIdHolder.LAYOUT_IDS.get(tag);
    return id != null ? id : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int generatedLayoutId) {
    // Guards the views[0] read below, so a null or empty array returns null before any index is
    // used.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(generatedLayoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[0],167));
      }
    }
    return null;
  }

  public static class LayoutIdHolder {
    public static final HashMap<String,Integer> LAYOUT_IDS = new HashMap<>(0);

    private LayoutIdHolder() {
    }
  }

  public static class ViewIdHolder {
    /**
     * Sparse map from generated id to name; id 0 is filled once, when the class is first loaded.
     */
    public static final SparseArray<String> ID_NAMES = new SparseArray<>(1);

    private ViewIdHolder() {
    }

    static {
      ID_NAMES.put(0, NativeStringDecoder.decodeString(new byte[0],230));
    }
  }
}

/*
 * Root data-binding mapper whose own tables hold only four binding-variable names, so it resolves
 * no layouts itself and lists the dependency mappers that do. Both getDataBinder overloads only
 * enforce the tag check and return null, getLayoutId looks tags up in an empty map and gives 0,
 * and convertBrIdToString reads the name table.
 */
package databinding.mapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.binding.common.CommonDataBinderMapper;
import app.binding.mapperlite.LiteDataBinderMapper;
import app.binding.root.mapper.ComponentBinderMapper;
import app.feature.cache.common.LayoutBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Empty, so get returns 0 for every layout id and the tag checks below never throw.
   */
  public static final SparseIntArray tagRequiredIds= new SparseIntArray(0);
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }

  public static class BrIds {
    /**
     * Index 0 is the library's "_all" id; entries 1 to 3 name binding variables.
     */
    public static final SparseArray<String> idToName = new SparseArray<String>(4);
  static {
    BrIds.idToName.put(0, "_all");
    BrIds.idToName.put(1, "item");
    BrIds.idToName.put(2, "titleText");
    BrIds.idToName.put(3, "");
  }
}

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int tagId = tagRequiredIds.get(layoutId);
    if(tagId > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Returns null even when the check passes, signalling that this mapper has no binding for the
    // layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagId = tagRequiredIds.get(layoutId);
    if(tagId > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    // An unknown tag gives 0, the same as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids outside 0 to 3 give null.
    String tmpVal = BrIds.idToName.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below, in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new DataBinderMapperImpl());
    result.add(new CommonDataBinderMapper());
    result.add(new ComponentBinderMapper());
    result.add(new LiteDataBinderMapper());
    result.add(new LayoutBinderMapper());
    return result;
  }
}

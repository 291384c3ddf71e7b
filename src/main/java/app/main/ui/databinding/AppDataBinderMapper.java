/*
 * Data binding mapper that turns the get and aod layouts into their generated binding classes and
 * leaves every other layout to the mappers listed in collectDependencies. layoutCodes maps layout
 * resource ids to small internal codes. getDataBinder switches on that code and checks the root
 * view's tag before it builds a binding. LayoutIds and BrIds give the reverse lookups, from tag to
 * layout id and from binding id to name.
 */
package app.main.ui.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.binding.base.FullBinderMapper;
import app.databinding.core.BaseDataBinderMapper;
import app.databinding.mapper6.PhoneHelperDataBinderMapper;
import app.event.handler.FeatureBinderMapper;
import app.main.module.ModuleBinderMapper;
import app.main.ui.databinding.layout.AodBinding;
import app.main.ui.databinding.layout.GetBinding;
import ui.databinding.mapper.LayoutBinderMapper;
import app.util.codec.DecryptStringKt;

import com.dlsj.phonehelper.R;
import app.util.codec.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_GET_CODE = 1;

  private static final int LAYOUT_AOD_CODE = 2;

  /**
   * Filled in the static block. Keys that are not in it read as 0, which getDataBinder treats as a
   * layout this class does not handle.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(2);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new DataBinderMapperImpl());
    result.add(new FullBinderMapper());
    result.add(new PhoneHelperDataBinderMapper());
    result.add(new BaseDataBinderMapper());
    result.add(new app.loading.binding.CoreBinderMapper());
    result.add(new FeatureBinderMapper());
    result.add(new ModuleBinderMapper());
    result.add(new LayoutBinderMapper());
    result.add(new app.main.home.databinding.AppDataBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry; only id 0 is registered in BrIds.
    return BrIds.nameById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.get gives code 1 and reaches the GetBinding case; an unregistered
    // layout gives 0 and falls through to return null.
    int code = layoutCodes.get(layoutId);
    if(code > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched against its expected tag, so it is rejected at
      // once.
      if(tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 95));
      }
      switch(code) {
        case  LAYOUT_GET_CODE: {
          if(DecryptStringKt.decodeString(new byte[]{}, 236).equals(tag)) {
            return new GetBinding(component, view);
          }
          // A tag that differs from the expected one is appended to the exception message.
          throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 183) + tag);
        }
        case  LAYOUT_AOD_CODE: {
          if(StringDecoder.decodeString(new byte[]{}, 116).equals(tag)) {
            return new AodBinding(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 237) + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both return 0.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int code = layoutCodes.get(layoutId);
    if(code > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 209));
      }
    }
    return null;
  }

  static {
    layoutCodes.put(R.layout.get, LAYOUT_GET_CODE);
    layoutCodes.put(R.layout.aod, LAYOUT_AOD_CODE);
  }

  public static class BrIds {
    private BrIds() {
    }

    public static final SparseArray<String> nameById = new SparseArray<String>(1);

    static {
      nameById.put(0, DecryptStringKt.decodeString(new byte[]{}, 197));
    }
  }

  public static class LayoutIds {
    private LayoutIds() {
    }

    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(2);

    static {
      layoutIdByName.put(StringDecoder.decodeString(new byte[]{}, 119), com.dlsj.phonehelper.R.layout.get);
      layoutIdByName.put(StringDecoder.decodeString(new byte[]{}, 68), R.layout.aod);
    }
  }
}

/*
 * Resolves layout resource ids to generated view-binding classes for two layouts and resolves
 * layout tag names back to resource ids. INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a
 * small internal id, which then selects the binding class. Before a binding is built, the view's
 * tag must equal an expected string. The multi-view overload only validates the tag and then
 * returns null. collectDependencies supplies further mappers for layouts this class does not know.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;
import com.mt.t.StringDecoder;
import app.support.text.codec.strings.ByteStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_IRM = 1;

  private static final int LAYOUT_J72 = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the internal ids start at 1 and 0 means the
   * layout is not one of these two.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.irm, LAYOUT_IRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j72, LAYOUT_J72);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.j72 maps to 2 and selects the J72 case, while any other id maps to 0
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag throws here, before any tag comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 252));
      }
      switch(localizedLayoutId) {
        case  LAYOUT_IRM: {
          // equals is called on the decoded string, so a tag that is not an equal String fails the
          // check and throws, with the tag appended to the message.
          if(StringDecoder.decode(new byte[]{}, 195).equals(tag)) {
            return new app.databinding.bindings.IrmLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, 223) + tag);
        }
        case  LAYOUT_J72: {
          if(StringDecoder.decode(new byte[]{}, 191).equals(tag)) {
            return new app.databinding.bindings.J72LayoutBinding(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 138) + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 50));
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag returns 0, the same as a null tag.
    Integer tmpVal = LayoutIdMap.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null.
    String id = BrIdNames.names.get(localId);
    return id;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.lib.core.CoreBinderMapper());
    result.add(new app.lib.common.CommonBinderMapper());
    result.add(new app.lib.ui.UiBinderMapper());
    result.add(new app.lib.widget.WidgetBinderMapper());
    result.add(new app.feature.binding.FeatureBinderMapper());
    result.add(new app.module.ModuleBinderMapper());
    return result;
  }

  public static class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, StringDecoder.decode(new byte[]{}, 18));
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(2);

    static {
      idsByName.put(StringDecoder.decode(new byte[]{}, 62), R.layout.irm);
      idsByName.put(StringDecoder.decode(new byte[]{}, 84), R.layout.j72);
    }
  }
}

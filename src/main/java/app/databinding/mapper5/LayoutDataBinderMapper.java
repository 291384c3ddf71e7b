/*
 * Resolves the one layout this module binds, R.layout.rgl, to its generated binding class.
 * getLayoutId turns a decoded layout name into that id, and layoutIdFlags gives the id flag 1.
 * getDataBinder uses that flag to check the root view's tag and build a ContentLayoutBindingImpl.
 * convertBrIdToString reads BrIdNames, and collectDependencies passes on the base adapters mapper.
 */
package app.databinding.mapper5;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.codec.StringDecoder;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import java.util.ArrayList;
import java.util.List;

public class LayoutDataBinderMapper extends DataBinderMapper {

  public static class LayoutIds {
    public static final java.util.HashMap<String, Integer> nameToLayoutId = new java.util.HashMap<String, Integer>(1);

    static {
      nameToLayoutId.put(StringDecoder.decode(new byte[]{}, 118), R.layout.rgl);
    }
  };

  /**
   * Flag 1 selects the switch case in getDataBinder; ids missing from this table read as 0 and
   * yield null.
   */
  public static final SparseIntArray layoutIdFlags = new SparseIntArray(1);

  static {
    layoutIdFlags.put(R.layout.rgl, 1);
  }

  public LayoutDataBinderMapper() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view,
      int internalLayoutId) {
    if (layoutIdFlags.get(internalLayoutId) <= 0) {
      return null;
    }
    Object tag = view.getTag();
    // A root view without a tag is rejected with a decoded message.
    if (tag == null) {
      throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 82));
    }
    // Case 1 is the only case. The tag must equal one decoded string exactly, and any other tag
    // raises IllegalArgumentException with a decoded prefix and the tag appended.
    switch(layoutIdFlags.get(internalLayoutId)) {
      case 1: {
        if (NativeStringDecoder.decodeString(new byte[]{}, 213).equals(tag)) {
            return new app.ui.binding.layout.ContentLayoutBindingImpl(mapperComponent, view);
        }
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 96) + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views,
      int internalLayoutId) {
    // A null or empty array counts as no match, and only the first view's tag is checked.
    if (views == null || views.length == 0) {
      return null;
    }
    if (layoutIdFlags.get(internalLayoutId) <= 0) {
      return null;
    }
    Object tag = views[0].getTag();
    if (tag == null) {
      throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 157));
    }
return null;  }


  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }

    // An unknown name maps to 0, the same answer as a null tag.
    Integer tmpVal = LayoutIds.nameToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

public static class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      // Only id 0 has a decoded name; any other id gives null.
      names.put(0, StringDecoder.decode(new byte[]{}, 23));
      
    }
  }
  @Override
  public String convertBrIdToString(int internalId) {
    return BrIdNames.names.get(internalId);
  }

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// The list holds a single dependency, the base adapters mapper.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}
  

  

  

  
}

/*
 * Maps layout resource ids to concrete binding classes for two layouts, zyh and xno. getDataBinder
 * turns the resource id into a local constant through layoutIdMap, checks the root view's tag
 * against an expected decoded string, and then builds TabPagerBindingImpl or ImageTextBindingImpl;
 * ids outside the table yield null. getLayoutId and convertBrIdToString answer reverse lookups
 * from static tables built in the nested holder classes. collectDependencies adds the library's
 * base adapters mapper.
 */
package app.databinding.module.mapper3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.text.decode.StringDecryptor;
import app.ui.databinding.ImageTextBindingImpl;
import app.ui.databinding.TabPagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends androidx.databinding.DataBinderMapper {
  private static final int LAYOUT_ZYH = 0x1;//R.layout.zyh页面
  private static final int LAYOUT_XNO = 0x2;//R.layout.xno页面

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means "not handled here".
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    //TabPagerBindingImpl.java-R.layout.zyh
    layoutIdMap.put(R.layout.zyh, LAYOUT_ZYH);
    //ImageTextBindingImpl.java-R.layout.xno
    layoutIdMap.put(R.layout.xno, LAYOUT_XNO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, although its initial capacity is 2.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
   //根据布局id获取不同的布局
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For example, R.layout.zyh maps to 1 and reaches the LAYOUT_ZYH case, while any unlisted
    // layout id maps to 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      //通过view从view获取tag（xml布局有添加tag属性的情况）
      final Object tag = view.getTag();
      // A handled layout whose root has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, 160));
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ZYH: {
          if(StringDecryptor.decodeString(new byte[]{}, 94).equals(tag)) {
            return new TabPagerBindingImpl(component, view);
          }
          // A tag that is present but different from the expected one throws, with the actual tag
          // appended to the message.
          throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, 151) + tag);
        }
        case  LAYOUT_XNO: {
          if(StringDecryptor.decodeString(new byte[]{}, 146).equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, 112) + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted; unknown tags also return 0 through the
    // null check below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, 107) );
      }
      // This switch has no cases, so after the tag check every listed layout still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  public static class LayoutIdLookup {

    /**
     * Filled once in the static block, when LayoutIdLookup is first used; keys are tag strings and
     * values are layout resource ids.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

    static {
      tagToLayoutId.put(StringDecryptor.decodeString(new byte[]{}, 179), R.layout.zyh);
      tagToLayoutId.put(NativeStringDecoder.decodeString(new byte[]{}, 153), R.layout.xno);
    }

    private LayoutIdLookup() {}
  }

  public static class BrIdLookup {

    /**
     * Keys 0 to 4 are binding variable ids; convertBrIdToString returns null for any other id,
     * because SparseArray.get returns null for a missing key.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(5);

    static {
      brIdNames.put(0, StringDecryptor.decodeString(new byte[]{}, 209));
      brIdNames.put(1, StringDecryptor.decodeString(new byte[]{}, 43));
      brIdNames.put(2, NativeStringDecoder.decodeString(new byte[]{}, 206));
      brIdNames.put(3, StringDecryptor.decodeString(new byte[]{}, 176));
      brIdNames.put(4, StringDecryptor.decodeString(new byte[]{}, 127));
    }

    private BrIdLookup() {}
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdLookup.brIdNames.get(id);
  }

}

/*
 * Picks the data binding class for an inflated view, acting as one mapper the data binding
 * framework consults. A layout resource id is first turned into a small local type number through
 * layoutTypes. The view's tag is then checked against an expected string before the matching
 * binding is built. collectDependencies names further mappers the framework asks about layouts
 * this one does not handle. getLayoutId goes the other way, from a tag string to a layout id
 * through LayoutIdLookup. Both tables are filled by static initializers when their class loads.
 */
package app.ui.loading.databinding.mapper;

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
import app.binding.base.FullBinderMapper;
import app.databinding.mapper6.PhoneHelperDataBinderMapper;
import app.databinding.core.BaseDataBinderMapper;
import app.extra.binding.CoreBinderMapper;
import app.event.handler.FeatureBinderMapper;
import app.ui.mapper.UiDataBinderMapper;
import app.ui.layout.LayoutBinderMapper;
import app.auth.session.token.WifiDataBinderMapper;
import app.binding.recycler.IconLayoutBinding;
import app.binding.recycler.LayoutBinding;
import app.binding.recycler.LayoutBinding2;
import app.binding.recycler.RecyclerPanelBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdEvent  extends DataBinderMapper {
 /**
  * Local type numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 in
  * layoutTypes means the layout does not belong to this mapper.
  */
 private static final int LAYOUT_TYPE_3 = 3;

 private static final int LAYOUT_TYPE_2 = 2;

 private static final int LAYOUT_TYPE_1 = 1;

 private static final int LAYOUT_TYPE_4 = 4;

 // Maps generated layout ids to this module's local binding types.
 private static final SparseIntArray layoutTypes = new SparseIntArray(4);

 static {
  layoutTypes.put(R.layout.at7, LAYOUT_TYPE_1);
  layoutTypes.put(R.layout.ao3, LAYOUT_TYPE_2);
  layoutTypes.put(R.layout.jyn, LAYOUT_TYPE_3);
  layoutTypes.put(R.layout.xy2, LAYOUT_TYPE_4);
 }

 @Override
 public List<DataBinderMapper> collectDependencies() {
  // A new list is built on every call, with capacity 11 for the eleven mappers added below.
  ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
  result.add(new DataBinderMapperImpl());
  result.add(new FullBinderMapper());
  result.add(new PhoneHelperDataBinderMapper());
  result.add(new BaseDataBinderMapper());
  result.add(new CoreBinderMapper());
  result.add(new FeatureBinderMapper());
  result.add(new UiDataBinderMapper());
  result.add(new LayoutBinderMapper());
  // Two dependency classes share the simple name AppDataBinderMapper, so both are written with
  // their full package names.
  result.add(new app.ui.feature.binding.AppDataBinderMapper());
  result.add(new app.ui.tools.binding.AppDataBinderMapper());
  result.add(new WifiDataBinderMapper());
  return result;
 }

 @Override
 public String convertBrIdToString(int localId) {
  // Only key 0 is registered in BrIdNames, so any other id returns null from SparseArray.get.
  return BrIdNames.names.get(localId);
 }

 @Override
 public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                      int layoutId) {
  // For an unregistered layoutId this yields 0, the branch is skipped, and the method returns null
  // so another mapper can answer.
  int localizedLayoutId = layoutTypes.get(layoutId);
  if(localizedLayoutId > 0) {
   final Object tag = view.getTag();
   // A registered layout whose root view has no tag cannot be matched to a binding, so this is
   // treated as an error, not as a null result.
   if(tag == null) {
    throw new RuntimeException((DecryptStringKt.decryptString(new byte[] {}, 232)));
   }
   switch(localizedLayoutId) {
    case  LAYOUT_TYPE_1: {
     // The tag must equal the string expected for this layout. A view with any other tag reaches
     // the throw below, whose message ends with the tag it carried.
     if((DecryptStringKt.decryptString(new byte[] {}, 225)).equals(tag)) {
      return new LayoutBinding2(bindingComponent, view);
     }
     throw new IllegalArgumentException((NativeStringDecoder.decode(new byte[] {}, 201)) + tag);
    }
    case  LAYOUT_TYPE_2: {
     if((DecryptStringKt.decryptString(new byte[] {}, 191)).equals(tag)) {
      return new RecyclerPanelBinding(bindingComponent, view);
     }
     throw new IllegalArgumentException((NativeStringDecoder.decode(new byte[] {}, 133)) + tag);
    }
    case  LAYOUT_TYPE_3: {
     if((NativeStringDecoder.decode(new byte[] {}, 90)).equals(tag)) {
      return new LayoutBinding(bindingComponent, view);
     }
     throw new IllegalArgumentException((DecryptStringKt.decryptString(new byte[] {}, 83)) + tag);
    }
    case  LAYOUT_TYPE_4: {
     if((NativeStringDecoder.decode(new byte[] {}, 111)).equals(tag)) {
      return new IconLayoutBinding(bindingComponent, view);
     }
     throw new IllegalArgumentException((DecryptStringKt.decryptString(new byte[] {}, 137)) + tag);
    }
   }
  }
  // This is reached only for layouts missing from layoutTypes. Every registered type either
  // returns a binding or throws.
  return null;
 }

 @Override
 public int getLayoutId(String tag) {
  // A null tag gives 0, the same result as a tag missing from the lookup.
  if(tag == null) {
   return 0;
  }
  Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
  return tmpVal == null ? 0 : tmpVal;
 }

 // Only fails when a known layout's root view carries no tag; otherwise there is no binding here.
 @Override
 public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                      int layoutId) {
  // Only views[0] is inspected. A tagged first view still returns null because no multi-view
  // binding is defined here.
  if(views == null || views.length == 0 || layoutTypes.get(layoutId) <= 0 || views[0].getTag() != null) {
   return null;
  }
  throw new RuntimeException((DecryptStringKt.decryptString(new byte[] {}, 193)));
 }

 public static class BrIdNames {
  /**
   * Holds the names returned by convertBrIdToString, with a single entry at index 0.
   */
  public static final SparseArray<String> names = new SparseArray<String>(1);

  static {
   names.put(0, (NativeStringDecoder.decode(new byte[] {}, 177)));
  }

  private BrIdNames() {}
 }

 public static class LayoutIdLookup {
  /**
   * Maps tag strings to the same four layout ids registered in layoutTypes. It is used only by
   * getLayoutId, which returns 0 for any tag not listed.
   */
  public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

  static {
   layoutIds.put((DecryptStringKt.decryptString(new byte[] {}, 255)), R.layout.at7);
   layoutIds.put((NativeStringDecoder.decode(new byte[] {}, 12)), R.layout.ao3);
   layoutIds.put((NativeStringDecoder.decode(new byte[] {}, 195)), R.layout.jyn);
   layoutIds.put((DecryptStringKt.decryptString(new byte[] {}, 15)), R.layout.xy2);
  }

  private LayoutIdLookup() {}
 }
}

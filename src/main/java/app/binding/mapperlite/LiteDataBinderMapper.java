/*
 * Does the same work as the main mapper, with a shorter dependency list of eleven mappers in which
 * ComponentBinderMapper takes the place of three entries. Layout tags resolve through LayoutIdMap,
 * variable ids resolve through BrIdNames, and both getDataBinder overloads throw only for a
 * registered layout whose first or only view has no tag. Otherwise they return null.
 */
package app.binding.mapperlite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.binding.root.mapper.ComponentBinderMapper;
import app.binding.layout.LayoutBinderMapper;
import app.binding.main.base.AppDataBinderMapper;
import app.binding.module.ModuleBinderMapperB;
import app.core.mapper.CoreBinderMapper;
import app.databinding.features.FeatureDataBinderMapper;
import app.features.common.databinding.feature.FeatureBinderMapper;
import app.features.common.databinding.module.ModuleBinderMapperA;
import app.shared.ui.asset.AssetPathResolver;
import app.shared.ui.component.SharedBinderMapper;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiteDataBinderMapper extends DataBinderMapper {
  /**
   * SparseIntArray.get gives 0 for missing ids, so the positive-value tests below pass only for
   * ids stored here. The array is created empty and is private.
   */
  private static final SparseIntArray tagRequiredIds=new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eleven mappers are added, which matches the initial capacity, and their order is preserved
    // in the returned list.
    List<DataBinderMapper> list=new ArrayList<DataBinderMapper>(11);
    list.add(new DataBinderMapperImpl());
    list.add(new CoreBinderMapper());
    list.add(new FeatureBinderMapper());
    list.add(new FeatureDataBinderMapper());
    list.add(new ModuleBinderMapperA());
    list.add(new ModuleBinderMapperB());
    list.add(new LayoutBinderMapper());
    list.add(new AppDataBinderMapper());
    list.add(new ComponentBinderMapper());
    list.add(new AssetPathResolver());
    list.add(new SharedBinderMapper());
    return list;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id without an entry, that is, any id other than 0 to 5.
    return LiteDataBinderMapper.BrIdNames.brIdStrings.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Throwing requires both a positive registration and an untagged view. Otherwise null is
    // returned, so no binding comes from this mapper.
    if(LiteDataBinderMapper.tagRequiredIds.get(layoutId)>0&&view.getTag()==null) {
      throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 124));
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps straight to 0.
    if(tag==null) {
      return 0;
    }
    Integer tmpVal=LiteDataBinderMapper.LayoutIdMap.layoutIds.get(tag);
    // The ternary avoids a NullPointerException from unboxing when the tag is unknown, so the
    // method returns 0 in that case.
    return tmpVal==null?0:tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // The array is checked for null and emptiness before the element is read. An unregistered
    // layout returns null without looking at the views.
    if(view==null||view.length==0||LiteDataBinderMapper.tagRequiredIds.get(layoutId)<=0) {
      return null;
    }
    if(view[0].getTag()==null) {
      // Only view[0]'s tag decides whether this throws.
      throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 182));
    }
    return null;
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds=new HashMap<>(0);

    private LayoutIdMap() {
    }
  }

  public static class BrIdNames {
    /**
     * The static block fills keys 0 to 5 when the class is first used, for example by the first
     * convertBrIdToString call.
     */
    public static final SparseArray<String> brIdStrings=new SparseArray<>(6);

    static {
      BrIdNames.brIdStrings.put(0, DecryptStringKt.decodeString(new byte[]{}, 124));
      BrIdNames.brIdStrings.put(1, DecryptStringKt.decodeString(new byte[]{}, 37));
      BrIdNames.brIdStrings.put(2, NativeStringDecoder.decodeString(new byte[]{}, 71));
      BrIdNames.brIdStrings.put(3, DecryptStringKt.decodeString(new byte[]{}, 205));
      BrIdNames.brIdStrings.put(4, DecryptStringKt.decodeString(new byte[]{}, 88));
      BrIdNames.brIdStrings.put(5, NativeStringDecoder.decodeString(new byte[]{}, 132));
    }

    private BrIdNames() {
    }
  }
}

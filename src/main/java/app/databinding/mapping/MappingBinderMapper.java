/*
 * Maps three layouts, cxb, dtv and fk0, to local codes 1 to 3, and getDataBinder builds
 * ItemAppBindingImpl, ZoomDialogBindingImpl or Analytics2 for them. A binding is built only when
 * the root view's tag equals the decoded string for that code. Tag strings come from two decoders,
 * NativeStringDecoder and the Kotlin decodeString. collectDependencies adds seven further mappers,
 * and getLayoutId and convertBrIdToString read static tables that class loading fills.
 */
package app.databinding.mapping;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MappingBinderMapper extends androidx.databinding.DataBinderMapper {
  /**
   * The field is final but has no initializer, so the static block below must assign it exactly
   * once.
   */
  public static final android.util.SparseIntArray layoutIdToCode;

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Seven mappers are added, matching the initial capacity of 7.
    ArrayList<androidx.databinding.DataBinderMapper> depMapList
       = new ArrayList<>(7);
    depMapList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Several dependency mappers share simple names such as CoreBinderMapper, so each is written
    // with its fully qualified package.
    depMapList.add(new app.binding.base.CoreBinderMapper());
    depMapList.add(new app.databinding.mapper6.PhoneHelperDataBinderMapper());
    depMapList.add(new app.binding.layouts.LayoutBinderMapper());
    depMapList.add(new app.binding.mapper4.LayoutBinderMapper());
    depMapList.add(new app.databinding.core.BaseDataBinderMapper());
    depMapList.add(new app.library.binding.CoreBinderMapper());
    return depMapList;
  }

  public static class BrIdStrings {
    public static final android.util.SparseArray<String> brIdNames = new android.util.SparseArray<>(1);
    static {
            brIdNames.put(0, app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 7));
    }
  }

  public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIdByName = new HashMap<>(3);
        static {
              // The keys are decoded at class load; if two keys decoded equal, the later put would
              // replace the earlier layout id.
              layoutIdByName.put(NativeStringDecoder.decodeString(new byte[]{
}, 227), R.layout.cxb);
              layoutIdByName.put(app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 19), R.layout.dtv);
              layoutIdByName.put(NativeStringDecoder.decodeString(new byte[]{
}, 238), R.layout.fk0);
        }

    }

  static {
        // For example, R.layout.dtv gets code 2 and is routed to case 2 in getDataBinder.
        layoutIdToCode  = new android.util.SparseIntArray(3);
        layoutIdToCode.put(R.layout.cxb, 1);
        layoutIdToCode.put(R.layout.dtv, 2);
        layoutIdToCode.put(R.layout.fk0, 3);
  }

  public MappingBinderMapper() {
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
       int layoutId) {

        // A layout id that is not in the table gives 0, skips every check and returns null.
        int localBinderCode = layoutIdToCode.get(layoutId);
            if (localBinderCode > 0) {
                Object tagObj = view.getTag();
                // The tag is required for all three codes, so an untagged root view throws before
                // the switch.
                if(tagObj == null) {
                    throw new RuntimeException( NativeStringDecoder.decodeString(new byte[]{
}, 226));
                }
                // Every case either returns a new binding or throws, so control from a matched
                // code never reaches the final return.
                switch(localBinderCode) {
                      case  1:{
                       // A non-String tag or a different string fails equals and leads to the
                       // IllegalArgumentException below.
                       if ((app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 245)
                              .equals(tagObj))) {
                           return new app.binding.mapping.databinding.ItemAppBindingImpl(component, view);
                       }
                        throw new IllegalArgumentException(app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 18) + tagObj);
                      }
                      case  2:{
                       // This case compares against a string from the native decoder, while case 1
                       // and case 3 use the Kotlin decoder.
                       if ((NativeStringDecoder.decodeString(new byte[]{
}, 249)
                              .equals(tagObj))) {
                           return new app.binding.mapping.databinding.ZoomDialogBindingImpl(component, view);
                       }
                        throw new IllegalArgumentException(app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 100) + tagObj);
                      }
                      case  3:{
                       if ((app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 122)
                              .equals(tagObj))) {
                           return new app.binding.mapping.databinding.Analytics2(component, view);
                       }
                        throw new IllegalArgumentException(app.text.mode.ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{
}, 25) + tagObj);
                      }
                }
            }
            // The only path that reaches here is a code of 0, meaning the layout is not one of the
            // three.
            return null;
  }

  @Override
  public int getLayoutId(String tag) {
        // A null tag returns 0 without a map lookup, and an unknown tag also gives 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIdByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
       int layoutId) {

        int localBinderCode = layoutIdToCode.get(layoutId);
            // Throws only for a known layout whose first view has no tag; null or empty arrays and
            // tagged views all return null.
            if (localBinderCode > 0 && views != null && views.length > 0 && views[0].getTag() == null) {
                throw new RuntimeException( NativeStringDecoder.decodeString(new byte[]{
}, 213));
            }

            return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
        // Only id 0 has a stored name; any other id returns null.
        String localVal = BrIdStrings.brIdNames.get(localId);
        return localVal;
  }
}

/*
 * Maps two data-binding layouts to their binding classes and leaves any other layout to four
 * dependency mappers. layoutCodes turns a layout resource id into a local code, 1 or 2.
 * getDataBinder then checks the root view's tag against the tag expected for that code and builds
 * an ObserverBridge or an AdEvent binding. getLayoutId does the reverse step, from a tag string to
 * a resource id, and convertBrIdToString names binding ids 0 to 3.
 */
package app.lifecycle.bridge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.feature.common.CommonDataBinderMapper;
import app.event.handler.FeatureBinderMapper;
import app.feature.lifecycle.bridge.app.AdEvent;
import app.lifecycle.bridge.ObserverBridge;
import app.util.codec.DecryptStringKt;
import app.widget.common.binding.WidgetBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiLayoutBinderMapper extends DataBinderMapper {

    private static final int layoutCount = 2;
    private static final int firstLayoutCode = 1;
    // Layout resource id -> local binding code.
    private static final SparseIntArray layoutCodes;

    static {
        // The table is filled once at class load. Codes start at 1 because SparseIntArray.get
        // returns 0 for a missing key, so 0 means the layout does not belong here. Example:
        // R.layout.ne6 maps to 1 + 1 = 2.
        layoutCodes = new SparseIntArray(layoutCount);
        layoutCodes.put(R.layout.ric, firstLayoutCode);
        layoutCodes.put(R.layout.ne6, firstLayoutCode + 1);
    }

    public static class BrIdNameTable {
        /**
         * Capacity 4 covers ids 0 to 3. Any other id returns null from convertBrIdToString.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<>(4);

        static {
            brIdNames.put(0, NativeStringDecoder.decodeString(new byte[0], 152));
            brIdNames.put(1, DecryptStringKt.decodeString(new byte[0], 3));
            brIdNames.put(2, NativeStringDecoder.decodeString(new byte[0], 90));
            brIdNames.put(3, NativeStringDecoder.decodeString(new byte[0], 28));
        }

        private BrIdNameTable() {
        }
    }

    public static class LayoutCodeMap {
        /**
         * The keys are the tag strings for the two layouts. A matching tag gives R.layout.ric or
         * R.layout.ne6 from getLayoutId, and any other tag gives 0.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(2);

        static {
            layoutIds.put(NativeStringDecoder.decodeString(new byte[0], 221), R.layout.ric);
            layoutIds.put(DecryptStringKt.decodeString(new byte[0], 214), R.layout.ne6);
        }

        private LayoutCodeMap() {
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The merged mapper also asks these four mappers, and their own dependencies, for layouts
        // this class does not map.
        ArrayList<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new DataBinderMapperImpl());
        result.add(new FeatureBinderMapper());
        result.add(new CommonDataBinderMapper());
        result.add(new WidgetBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNameTable.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View v, int layoutId) {
        int localId = layoutCodes.get(layoutId);
        // A layout id missing from layoutCodes reads back as 0. Returning null leaves that layout
        // to another mapper.
        if (localId <= 0) {
            return null;
        }

        Object tag = v.getTag();
        // A bound root must carry a tag, so a missing tag throws instead of being skipped.
        if (tag == null) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[0], 156));
        }

        // These branches compare against the same constants used to fill layoutCodes, so changing
        // the codes in one place requires changing them in the other.
        if (localId == firstLayoutCode) {
            // The tag must match exactly, and a mismatch throws with the actual tag appended to
            // the message. Example: R.layout.ric gives code 1, and a matching tag yields an
            // ObserverBridge on v.
            if (!DecryptStringKt.decodeString(new byte[0], 244).equals(tag)) {
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[0], 187) + tag);
            }
            return new ObserverBridge(bindingComponent, v);
        }

        // Code 2, which comes from R.layout.ne6, builds an AdEvent after the same exact tag check.
        if (localId == (firstLayoutCode + 1)) {
            if (!NativeStringDecoder.decodeString(new byte[0], 44).equals(tag)) {
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[0], 83) + tag);
            }
            return new AdEvent(bindingComponent, v);
        }

        // This line is reached only for a code other than 1 or 2, and layoutCodes holds no such
        // code.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutCodeMap.layoutIds.get(tag);
        return tmpVal != null ? tmpVal : 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The array is checked before views[0] is read. For a mapped layout only the first view's
        // tag is tested, and no multi-root binding is built, so the result is null whenever
        // nothing is thrown.
        if (views == null || views.length == 0) {
            return null;
        }
        int localId = layoutCodes.get(layoutId);
        if (localId > 0 && views[0].getTag() == null) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[0], 215));
        }
        return null;
    }
}

/*
 * Maps data binding lookups for two layouts, ehg and fra, and names further mappers to consult for
 * all others. getDataBinder turns a layout resource id into a local key through LAYOUT_ID_MAP,
 * checks the root view's tag against an expected string, and builds the matching binding.
 * getLayoutId goes the other way, from tag string to layout id, through LayoutIds, and
 * convertBrIdToString reads BrIds. Layouts not in the map yield null or 0, which leaves them to
 * the dependencies returned by collectDependencies.
 */
package app.ui.main.tabs.content;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.util.codec.DecryptStringKt;

import com.shield.runtime.text.StringCipher;
import com.dlsj.phonehelper.R;

import app.ui.event.handler.EventBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper
{

    /**
     * Keys start at 1 because SparseIntArray.get returns 0 for absent ids, so 0 has to mean the
     * layout is not handled here.
     */
    private static final int EHG_KEY = 1;
    private static final int FRA_KEY = 2;

    // Layout resource -> local binding key
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(2);

    static
    {
        LAYOUT_ID_MAP.put(R.layout.ehg, EHG_KEY);
        LAYOUT_ID_MAP.put(R.layout.fra, FRA_KEY);
    }

    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        // The initial capacity of 14 matches the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(14);
        result.add(new DataBinderMapperImpl());
        result.add(new app.binding.base.FullBinderMapper());
        result.add(new app.databinding.mapper6.PhoneHelperDataBinderMapper());
        result.add(new app.databinding.core.BaseDataBinderMapper());
        result.add(new app.core.binding.CoreBinderMapper());
        result.add(new EventBinderMapper());
        result.add(new app.ui.tab.TabDataBinderMapper());
        result.add(new app.ui.layout.LayoutBinderMapper());
        result.add(new app.ui.home.binding.HomeBinderMapper());
        result.add(new app.ui.framework.page.PageBinderMapper());
        result.add(new app.auth.session.token.WifiDataBinderMapper());
        result.add(new app.binding.mapper3.BindingMapper());
        result.add(new app.ui.main.tabs.loading.LoadingBinderMapper());
        result.add(new app.event.handler.FeatureBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId)
    {
        return BrIds.brNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
    {
        // An id absent from LAYOUT_ID_MAP returns 0, skips the block and ends at return null.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0)
        {
            Object tag = view.getTag();
            // The tag decides which binding class applies, so a view without one fails with an
            // exception rather than returning null.
            if (tag == null)
            {
                throw new RuntimeException(StringCipher.decode(new byte[]{}, 45));
            }
            switch (localizedLayoutId)
            {
            case EHG_KEY:
                // The tag is compared with equals; a mismatch throws IllegalArgumentException
                // whose message ends with the actual tag.
                if (StringCipher.decode(new byte[]{}, 138).equals(tag))
                {
                    return new app.ui.main.tabs.content.databinding.AdInfo2(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringCipher.decode(new byte[]{}, 152) + tag);
            case FRA_KEY:
                if (StringCipher.decode(new byte[]{}, 18).equals(tag))
                {
                    return new app.ui.main.tabs.content.databinding.AdEvent(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringCipher.decode(new byte[]{}, 131) + tag);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag)
    {
        // A null tag returns 0, the same result as an unknown tag below.
        if (tag == null)
        {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        // Checking for null before unboxing avoids a NullPointerException for tags missing from
        // the map.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
    {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0)
        {
            return null;
        }
        View view = views[0];
        // For a handled layout, a first view without a tag still throws, but no multi-view binding
        // is built for either layout.
        if (LAYOUT_ID_MAP.get(layoutId) > 0)
        {
            Object tag = view.getTag();
            if (tag == null)
            {
                throw new RuntimeException(StringCipher.decode(new byte[]{}, 38));
            }
        }
        return null;
    }

    public static class LayoutIds
    {
        /**
         * Keys are tag strings and values are layout ids, the inverse direction of the lookup in
         * getDataBinder.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(2);

        static
        {
            layoutIds.put(DecryptStringKt.decrypt(new byte[]{}, 170), R.layout.ehg);
            layoutIds.put(DecryptStringKt.decrypt(new byte[]{}, 137), R.layout.fra);
        }

        private LayoutIds()
        {
        }
    }

    public static class BrIds
    {
        /**
         * Only ids 0 and 1 are filled; SparseArray.get returns null for any other id passed to
         * convertBrIdToString.
         */
        public static final SparseArray<String> brNames = new SparseArray<>(2);

        static
        {
            brNames.put(0, StringCipher.decode(new byte[]{}, 40));
            brNames.put(1, StringCipher.decode(new byte[]{}, 45));
        }

        private BrIds()
        {
        }
    }

}

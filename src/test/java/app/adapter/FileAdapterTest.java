/*
 * Checks what FileAdapter binds into a cache row. Both tests register it for AppCacheInfo on a
 * MultiTypeAdapter, bind one row and expect an IllegalArgumentException. They then read the views
 * the binder filled before it threw: the first test checks the title, price and status texts, the
 * second the count and price symbol views.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.binding2.databinding.CardItemBinding;
import app.databinding.core.adapter.BindingRecyclerAdapter;
import app.databinding.secondary.model.AppCacheInfo;
import com.dlsj.phonehelper.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileAdapterTest {

    @Test
    public void aCacheRowShowsItsAppAndPathThenStopsAtTheHiddenDatePattern() {
        FileAdapter rows = new FileAdapter();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(AppCacheInfo.class, rows);
        // A single row whose package name, label and path are the values asserted below.
        adapter.setItems(List.of(new AppCacheInfo("com.example.app", null, "Example", 0L,
                "/data/cache/com.example.app", 1, 0, 0L, 0L, 0L, "cache", true)));
        // The parent is a throwaway FrameLayout; the holder is created for the row's view type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));

        // Binding stops with this exception, so the assertions below prove these texts are set
        // before that point.
        assertThrows(IllegalArgumentException.class, () -> adapter.bindViewHolder(holder, 0));
        // Unchecked cast: the holder is the binding holder the adapter creates, which exposes the
        // generated binding.
        CardItemBinding binding = ((BindingRecyclerAdapter.BindingViewHolder<AppCacheInfo, CardItemBinding>) holder).getBinding();
        assertEquals("com.example.app", binding.titleText.getText().toString());
        // The app label goes into priceText, not a price.
        assertEquals("Example", binding.priceText.getText().toString());
        assertEquals("/data/cache/com.example.app", binding.statusText.getText().toString());
    }

    @Test
    public void aCacheRowShowsItsSizeInTheCountViewAndLeavesThePriceSymbolAlone() {
        FileAdapter rows = new FileAdapter();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(AppCacheInfo.class, rows);
        adapter.setItems(List.of(new AppCacheInfo("com.example.app", null, "Example", 0L,
                "/data/cache/com.example.app", 1, 0, 0L, 0L, 0L, "cache", true)));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));

        assertThrows(IllegalArgumentException.class, () -> adapter.bindViewHolder(holder, 0)); // the size is set before the date
        TextView count = holder.itemView.findViewById(R.id.mv6);
        TextView priceSymbol = holder.itemView.findViewById(R.id.obo);
        assertFalse(count.getText().toString().isEmpty());
        // Empty text shows that the binder leaves this view untouched before the exception.
        assertEquals("", priceSymbol.getText().toString());
    }
}

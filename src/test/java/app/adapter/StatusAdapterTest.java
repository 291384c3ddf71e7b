/*
 * Binds single FileEntry rows through StatusAdapter. A Descending entry shows its name, a visible
 * detail and a visible badge reading Descending in a fixed colour. A None entry with an empty path
 * hides both the badge and the detail.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.binding.base.holder.AppHolder;
import app.binding2.items.ItemStatusBinding;
import app.databinding.core.adapter.BindingRecyclerAdapter;
import app.model2.FileEntry;
import app.model2.SortOrder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusAdapterTest {

    /**
     * Builds a fresh adapter for each row, so rows share no adapter state; the holder is bound
     * before its binding is returned.
     */
    private static ItemStatusBinding row(FileEntry entry) {
        StatusAdapter rows = new StatusAdapter();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(FileEntry.class, rows);
        adapter.setItems(List.of(entry));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return ((BindingRecyclerAdapter.BindingViewHolder<FileEntry, ItemStatusBinding>) holder).getBinding();
    }

    @Test
    public void aSortedRowShowsItsBadgeAndAnUnsortedOneNone() {
        // Set before any row below is created or bound.
        AppHolder.application = RuntimeEnvironment.getApplication();

        ItemStatusBinding descending = row(new FileEntry("a.txt", "/sdcard/a.txt", SortOrder.Descending.INSTANCE));
        assertEquals("a.txt", descending.title.getText().toString());
        assertEquals(View.VISIBLE, descending.detail.getVisibility());
        assertEquals(View.VISIBLE, descending.statusText.getVisibility());
        assertEquals("Descending", descending.statusText.getText().toString());
        // Compared as a whole ARGB int, so the alpha byte must be FF as well as the colour
        // matching.
        assertEquals(0xFFC62828, descending.statusText.getCurrentTextColor());

        // An unsorted entry gets neither a badge nor a detail.
        ItemStatusBinding plain = row(new FileEntry("b.txt", "", SortOrder.None.INSTANCE));
        assertEquals(View.GONE, plain.statusText.getVisibility());
        assertEquals(View.GONE, plain.detail.getVisibility());
    }
}

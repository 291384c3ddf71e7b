/*
 * Binds one MenuItem through MenuItemAdapter in a MultiTypeAdapter and checks its title text. It
 * then clicks the row's root and checks that the adapter's listener received that same item.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.binding2.items.ItemMenuBinding;
import app.databinding.core.adapter.BindingRecyclerAdapter;
import app.model2.MenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuItemAdapterTest {

    @Test
    public void aMenuCellShowsItsTitleAndATapReachesTheListenerWithItsItem() {
        List<String> ran = new ArrayList<>();
        // The action appends to ran, so the test can see that it ran exactly once.
        MenuItem clean = new MenuItem("Clean", android.R.drawable.ic_delete, () -> ran.add("clean"));
        MenuItemAdapter rows = new MenuItemAdapter();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(MenuItem.class, rows);
        adapter.setItems(List.of(clean));
        List<MenuItem> tapped = new ArrayList<>();
        // The listener both records the item and runs its action, so the asserts can tell delivery
        // apart from execution.
        rows.setListener((view, position, item) -> {
            tapped.add(item);
            item.getAction().run();
        });

        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        ItemMenuBinding binding = ((BindingRecyclerAdapter.BindingViewHolder<MenuItem, ItemMenuBinding>) holder).getBinding();
        assertEquals("Clean", binding.title.getText().toString());

        // The click goes to the row's root view, not to a child.
        binding.getRoot().performClick();
        assertSame(clean, tapped.get(0));
        // Exactly one entry means the action ran once for one click.
        assertEquals(List.of("clean"), ran);
    }
}

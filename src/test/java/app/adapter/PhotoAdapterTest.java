package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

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
public class PhotoAdapterTest {

    @Test
    public void aMenuCellShowsItsTitleAndATapReachesTheListenerWithItsItem() {
        List<String> ran = new ArrayList<>();
        MenuItem clean = new MenuItem("Clean", android.R.drawable.ic_delete, () -> ran.add("clean"));
        PhotoAdapter adapter = new PhotoAdapter();
        adapter.setItems(List.of(clean));
        List<MenuItem> tapped = new ArrayList<>();
        adapter.setListener((view, position, item) -> {
            tapped.add(item);
            item.getAction().run();
        });

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        ItemMenuBinding binding = ((BindingRecyclerAdapter.BindingViewHolder<MenuItem, ItemMenuBinding>) holder).getBinding();
        assertEquals("Clean", binding.title.getText().toString());

        binding.getRoot().performClick();
        assertSame(clean, tapped.get(0));
        assertEquals(List.of("clean"), ran);
    }
}

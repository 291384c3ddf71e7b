package androidx.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import app.feature.scan.fragment.binding.AdEvent;

import com.dlsj.phonehelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingRuntimeTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void splashBindingHoldsTheViewsOfItsLayout() {
        AdEvent binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_loading,
                null, false);

        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.app), binding.app);
        assertSame(root.findViewById(R.id.progress_bar), binding.progressBar);
        assertNotNull(root.findViewById(R.id.vqx));
        assertSame(binding, DataBindingUtil.bind(root));
    }

    @Test
    public void inflateAttachedBindsTheAddedLayoutNotTheParent() {
        FrameLayout parent = new FrameLayout(context);
        parent.addView(new View(context));

        AdEvent binding = AdEvent.inflate(LayoutInflater.from(context), parent, true);

        assertEquals(2, parent.getChildCount());
        assertSame(parent.getChildAt(1), binding.getRoot());
        assertSame(parent.getChildAt(1).findViewById(R.id.app), binding.app);
    }
}

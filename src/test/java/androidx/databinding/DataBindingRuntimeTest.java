/*
 * Sits in the androidx.databinding package so it can reach ViewDataBinding's protected mapBindings
 * and IncludedLayouts. The tests check that a binding's fields are the same views as those in its
 * inflated layout, and that bind on a root that is already bound returns the same binding. They
 * also check that inflating into a parent binds the added child rather than the parent, and how
 * mapBindings fills its slots.
 */
package androidx.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.feature.scan.fragment.binding.FragmentLoadingBinding;
import app.ui.binding.CardDetailBinding;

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
        // No parent and no attach, so the layout's own root becomes the binding root.
        FragmentLoadingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_loading,
                null, false);

        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.app), binding.app);
        assertSame(root.findViewById(R.id.progress_bar), binding.progressBar);
        assertNotNull(root.findViewById(R.id.vqx));
        // Calling bind on a root that is already bound hands back the existing binding instead of
        // making a new one.
        assertSame(binding, DataBindingUtil.bind(root));
    }

    @Test
    public void inflateAttachedBindsTheAddedLayoutNotTheParent() {
        FrameLayout parent = new FrameLayout(context);
        // The earlier child puts the inflated layout at index 1, which tells it apart from both
        // the parent and that child.
        parent.addView(new View(context));

        FragmentLoadingBinding binding = FragmentLoadingBinding.inflate(LayoutInflater.from(context), parent, true);

        assertEquals(2, parent.getChildCount());
        assertSame(parent.getChildAt(1), binding.getRoot());
        assertSame(parent.getChildAt(1).findViewById(R.id.app), binding.app);
    }

    @Test
    public void bindFindsTheBindingOfAPlainlyInflatedItemByItsRootTag() {
        // list adapters (BaseDataBindingHolder) inflate the item themselves and then bind it
        View item = LayoutInflater.from(context).inflate(R.layout.j6p, null, false);

        CardDetailBinding binding = DataBindingUtil.bind(item);

        assertSame(item, binding.getRoot());
        assertSame(item.findViewById(R.id.md3), binding.cardImage);
        // Binding the same item a second time returns the first binding.
        assertSame(binding, DataBindingUtil.bind(item));
    }

    @Test
    public void mapBindingsPlacesViewsByTagIdAndIncludedLayout() {
        LinearLayout root = new LinearLayout(context);
        // The suffix _0 puts the root in slot 0 and also makes 0 the index whose includes are
        // matched among the root's children.
        root.setTag("layout/outer_0");
        TextView tagged = new TextView(context);
        // A binding_N tag puts a view in slot N, here 1; the FrameLayout below goes to slot 2, and
        // its children are still scanned.
        tagged.setTag("binding_1");
        root.addView(tagged);
        FrameLayout group = new FrameLayout(context);
        group.setTag("binding_2");
        root.addView(group);
        View byId = new View(context);
        // This view has no tag, so it is placed by id: viewsWithIds maps vqx to slot 3.
        byId.setId(R.id.vqx);
        group.addView(byId);
        // Inflated against root only for its layout params and then added by hand, so it keeps its
        // own layout root tag.
        View included = LayoutInflater.from(context).inflate(R.layout.fragment_loading, root, false);
        root.addView(included);
        SparseIntArray viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.vqx, 3);
        viewsWithIds.put(R.id.app, 5);
        // Sized to the 6 binding slots that are passed to mapBindings.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0 includes one fragment_loading layout, whose binding goes to slot 4.
        includes.setIncludes(0, new String[] {"fragment_loading"}, new int[] {4},
                new int[] {R.layout.fragment_loading});

        Object[] bindings = ViewDataBinding.mapBindings(null, root, 6, includes, viewsWithIds);

        assertSame(root, bindings[0]);
        assertSame(tagged, bindings[1]);
        assertSame(group, bindings[2]);
        assertSame(byId, bindings[3]);
        assertSame(included, ((FragmentLoadingBinding) bindings[4]).getRoot());
        // the included layout's own views belong to its binding, not to the outer one
        assertNull(bindings[5]);
    }
}

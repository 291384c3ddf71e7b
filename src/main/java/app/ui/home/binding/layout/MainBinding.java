/*
 * Gives typed access to the main screen's root ConstraintLayout, its ViewPager and its
 * BottomNavigationView. A caller gets an instance by inflating the main layout with an inflate
 * overload, or by wrapping a view already inflated from it with bind. Each overload without a
 * component argument passes the default binding component to its deprecated twin. That twin does
 * the work through ViewDataBinding with the fixed main layout id. The three view fields are
 * assigned once in the constructor and are final.
 */
package app.ui.home.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dlsj.phonehelper.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ViewPager viewPager;
    
    /**
     * Only stores the views it is given; the concrete subclass finds them in the inflated tree.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BottomNavigationView bottomNavigation, ConstraintLayout rootLayout, ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }
    
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                      boolean attachToRoot
    ) {
        return MainBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup root, boolean attachToRoot,
                                      @Nullable Object component) {
        // Whatever parent is passed, the result always describes the main layout because the
        // layout id is fixed.
        return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, root, attachToRoot, component);
    }
    
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return MainBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable Object component) {
        // Passes a null parent and false for attaching, so the returned root is detached and the
        // caller must place it.
        return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, null, false, component);
    }
    
    public static MainBinding bind(@NonNull View view) {
        return MainBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static MainBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the main layout; the layout id tells ViewDataBinding which
        // binding type to create.
        return ViewDataBinding.<MainBinding>bind(component, view, R.layout.main);
    }
}

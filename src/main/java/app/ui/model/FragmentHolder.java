/*
 * Describes one page of a paged screen. Subclasses supply its layout, title and page count, and
 * createFragment builds the page's fragment. A caller can keep that fragment with setFragment and
 * read it back with getFragment, which returns null until it is set.
 */
package app.ui.model;

import androidx.fragment.app.Fragment;

public abstract class FragmentHolder {
    public FragmentHolder() {}

    public FragmentHolder(int i) {}

    /**
     * Zero means no icon resource; isEnabled likewise defaults to true.
     */
    public int getIconRes() {
        return 0;
    }

    public boolean isEnabled() {
        return true;
    }

    public abstract int getLayoutRes();//布局资源

    public abstract int getTitleRes();//标题资源

    public abstract String getTitle();//标题

    public abstract int getPageCount();

    private Fragment fragment;

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public abstract Fragment createFragment();
}

/*
 * Tab holder whose createFragment returns a new ContentFragment on each call, along with fixed
 * icon, layout resource and page count values. The title comes from a decoded string instead of a
 * resource, and getTitleRes returns 0.
 */
package app.ui.main.tabs.content;

import androidx.fragment.app.Fragment;

import app.ui.main.page.content.ContentFragment;
import app.ui.model.FragmentHolder;
import app.util.codec.DecryptStringKt;

import com.dlsj.phonehelper.R;

public final class ContentTab extends FragmentHolder
{
    @Override
    public Fragment createFragment()
    {
        return new ContentFragment();
    }

    @Override
    public int getIconRes()
    {
        return R.drawable.o8u;
    }

    @Override
    public int getLayoutRes()
    {
        return R.drawable.peq;
    }

    @Override
    public int getTitleRes()
    {
        return 0;
    }

    @Override
    public String getTitle()
    {
        return DecryptStringKt.decrypt(new byte[]{}, 74);
    }

    @Override
    public int getPageCount()
    {
        return 40003;
    }
}

/*
 * ARouter provider contract that navigates to a destination inside a module, wraps a Fragment, and
 * builds a FragmentHost from action, module, destination, params, request and zone strings.
 */
package app.core.base.service.navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NavigationProvider extends IProvider {

    void navigate(Context context, String moduleId, String destination, String params, boolean newTask);

    Fragment wrapFragment(Fragment fragment);

    FragmentHost createFragmentHost(String action, String moduleId, String destination,
                                    String params, String request, String zone);

}

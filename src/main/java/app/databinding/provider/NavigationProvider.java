/*
 * Declares a routed service that opens a navigation path or launches an Intent from a given
 * Context.
 */
package app.databinding.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NavigationProvider extends IProvider {
    void navigate(Context c, String path);

    boolean launchIntent(Context c, Intent intent);
}

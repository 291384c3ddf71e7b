/*
 * An ARouter provider that exposes a single refresh call, taking no arguments and returning
 * nothing.
 */
package app.module.common.service.event;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RefreshService extends IProvider {
    void refresh();
}

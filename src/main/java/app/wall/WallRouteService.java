/*
 * Refresh service registered with ARouter. refresh makes the WallpaperStatus singleton update its
 * status with a context the singleton resolves itself, so it never needs the context that init
 * ignores.
 */
package app.wall;

import android.content.Context;

import app.databinding3.WallpaperStatus;
import app.module.common.service.event.RefreshService;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/openlib/wall/d")
public final class WallRouteService implements RefreshService {

    @Override
    public void refresh() {
        WallpaperStatus.INSTANCE.refreshStatus(WallpaperStatus.INSTANCE.resolveContext());
    }

    @Override
    public void init(final Context context) {
    }
}

package app.wall;

import android.content.Context;

import app.databinding3.AdEvent;
import app.module.common.service.event.RefreshService;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/openlib/wall/d")
public final class WallRouteService implements RefreshService {

    @Override
    public void refresh() {
        AdEvent.INSTANCE.refreshStatus(AdEvent.INSTANCE.resolveContext());
    }

    @Override
    public void init(final Context context) {
    }
}

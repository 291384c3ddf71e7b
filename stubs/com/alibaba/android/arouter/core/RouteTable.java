// Part of the ARouter stand-in: the program's @Route classes (the index ARouter's annotation processor would generate) and the path -> class map read from their annotations.
package com.alibaba.android.arouter.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Map;

public final class RouteTable {
    /** Every class of the program that carries @Route; those not in this build are skipped. */
    private static final String[] TARGETS = {
            "app.binding.root.service.impl.WallpaperBridgeImpl",
            "app.feature.common.browser.web.EmbedWebFragment",
            "app.feature.common.browser.web.WebPageFragment",
            "app.feature.common.browser.web.WebToolbarFragment",
            "app.feature.main.fragment.setting.SettingFragment",
            "app.feature.device.info.lookup.ScrollCallbackRoute",
            "app.main.feature.ui.dialog.WebDialogFragment",
            "app.main.feature.ui.settings.more.MoreCardFragment",
            "app.main.feature.ui.settings.more.MoreLcsFragment",
            "app.main.feature.open.fragment.loader.ecommerce.ECommerceTabFragment",
            "app.main.feature.open.fragment.loader.news.NewsTabFragment",
            "app.main.feature.open.fragment.loader.video.VideoTabFragment",
            "app.about.fragment.OpenSettingFragment",
            "app.core.provider.wallpaper.WallpaperResourceProvider",
            "app.wall.WallRouteService",
            "com.welvidor.startup.ContainerTitleActivity",
            "com.welvidor.container.ContainerActivity",
            "com.GarlaTix.startup.page.MainPageActivity",
            "com.norsarel.SplashActivity",
            "com.velmetro.WebPageActivity",
            "com.plugin.ext.ContainerFullActivity",
            "com.garmero.adsplash.PageContainerActivity",
    };

    private static Map<String, Class<?>> routes;
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();

    private RouteTable() {
    }

    /** The class registered for the path, or null when no @Route names it. */
    public static synchronized Class<?> find(String path) {
        // The map is filled once, on the first find; a listed class that fails to load or has no
        // @Route never gets a path.
        if (routes == null) {
            routes = new HashMap<>();
            for (String name : TARGETS) {
                try {
                    Class<?> target = Class.forName(name, false, RouteTable.class.getClassLoader());
                    Route route = target.getAnnotation(Route.class);
                    if (route != null) {
                        routes.put(route.path(), target);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // not in this build
                }
            }
        }
        return routes.get(path);
    }

    /** Providers are made once and initialised on first use, as ARouter does. */
    public static synchronized IProvider provider(Class<?> target, Context context) throws ReflectiveOperationException {
        IProvider provider = providers.get(target);
        if (provider == null) {
            provider = (IProvider) target.getDeclaredConstructor().newInstance();
            // Gets the caller's context, or null when none is found, where ARouter passes the
            // application context it was initialised with.
            provider.init(context);
            providers.put(target, provider);
        }
        return provider;
    }
}

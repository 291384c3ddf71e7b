// Stand-in for the service table DRouter's build plugin generates: lists the program's @Service classes and registers each, with its factory, for the functions its annotation names.
package com.didi.drouter.loader.host;

import com.didi.drouter.annotation.Service;

import java.util.Map;
import java.util.Set;

import app.routing.ContextFactory;
import app.routing.RouteEntry;
import app.routing.RouteRegistry;

public class ServiceTable extends RouteRegistry {
    /**
     * Every class of the program that carries @Service, with the factory (the generated table's
     * proxy, app/router/core/factory and app/factory) that makes it, or null where the tree holds
     * none; those not in this build are skipped.
     */
    private static final String[][] SERVICES = {
            {"phonehelper.app.binding.AdInfo2", null},
            {"app.binding.screens.service.IdentifiableService", "app.router.core.factory.IdentityProviderFactory"},
            {"app.ui.feature.services.ServiceImplA", "app.factory.FragmentProviderFactory"},
            {"app.ui.feature.services.ServiceImplB", "app.router.core.factory.ServiceImplBFactory"},
            {"app.packageinfo.PackageQuery", "app.router.core.factory.PackageQueryFactory"},
            {"app.packageinfo.RouterServiceImpl", "app.router.core.factory.RouterServiceFactory"},
            {"app.binding2.RouteServiceImpl", "app.router.core.factory.RouteServiceFactory"},
            {"app.databinding9.PlaceholderService", null},
            {"app.storage.permission.FileToolServiceEntry", "app.factory.ServiceProviderFactory"},
            {"app.service.route.RouteServiceImpl", null},
            {"app.service.count.CountServiceImpl", "app.router.core.factory.CountServiceFactory"},
            {"app.databinding5.TabProviderService", "app.router.core.factory.TabProviderServiceFactory"},
            {"app.databinding.mapper5.FunctionTabTwo", "app.router.core.factory.FunctionTabTwoFactory"},
            {"app.databinding.mapper5.FunctionTabOne", "app.router.core.factory.FunctionTabOneFactory"},
            {"app.databinding7.FeatureEntryService", "app.router.core.factory.FeatureEntryServiceFactory"},
    };

    @Override
    @SuppressWarnings("unchecked")
    public void load(Map<?, ?> routes) {
        for (String[] row : SERVICES) {
            Class<?> impl;
            try {
                impl = Class.forName(row[0], false, ServiceTable.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue; // not in this build
            }
            ContextFactory factory = null;
            if (row[1] != null) {
                try {
                    factory = (ContextFactory) Class.forName(row[1]).getConstructor().newInstance();
                } catch (ReflectiveOperationException | LinkageError e) {
                    // factory not in this build: the router creates the class itself
                }
            }
            Service service = impl.getAnnotation(Service.class);
            if (service == null) {
                continue;
            }
            for (Class<?> function : service.function()) {
                RouteEntry entry = RouteEntry.create(RouteEntry.TYPE_PROVIDER)
                        .configureFragment(impl, factory, "", null, 0, service.cache());
                put(function, entry, (Map<Class<?>, Set<RouteEntry>>) routes);
            }
        }
    }
}

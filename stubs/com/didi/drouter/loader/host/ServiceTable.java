// Stand-in for the service table DRouter's build plugin generates: lists the program's @Service classes and registers each for the functions its annotation names.
package com.didi.drouter.loader.host;

import com.didi.drouter.annotation.Service;

import java.util.Map;
import java.util.Set;

import app.routing.RouteEntry;
import app.routing.RouteRegistry;

public class ServiceTable extends RouteRegistry {
    /** Every class of the program that carries @Service; those not in this build are skipped. */
    private static final String[] SERVICES = {
            "phonehelper.app.binding.AdInfo2",
            "app.binding.screens.service.IdentifiableService",
            "app.ui.feature.services.ServiceImplA",
            "app.ui.feature.services.ServiceImplB",
            "app.packageinfo.PackageQuery",
            "app.packageinfo.RouterServiceImpl",
            "app.binding2.RouteServiceImpl",
            "app.databinding9.PlaceholderService",
            "app.storage.permission.FileToolServiceEntry",
            "app.service.route.RouteServiceImpl",
            "app.service.count.CountServiceImpl",
            "app.databinding5.TabProviderService",
            "app.databinding.mapper5.FunctionTabTwo",
            "app.databinding.mapper5.FunctionTabOne",
            "app.databinding7.FeatureEntryService",
    };

    @Override
    @SuppressWarnings("unchecked")
    public void load(Map<?, ?> routes) {
        for (String name : SERVICES) {
            Class<?> impl;
            try {
                impl = Class.forName(name, false, ServiceTable.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue; // not in this build
            }
            Service service = impl.getAnnotation(Service.class);
            if (service == null) {
                continue;
            }
            for (Class<?> function : service.function()) {
                RouteEntry entry = RouteEntry.create(RouteEntry.TYPE_PROVIDER)
                        .configureFragment(impl, null, "", null, 0, service.cache());
                put(function, entry, (Map<Class<?>, Set<RouteEntry>>) routes);
            }
        }
    }
}

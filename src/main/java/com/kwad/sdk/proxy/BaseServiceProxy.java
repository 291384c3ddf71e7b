/*
 * Gives service proxies default lifecycle behaviour: create, destroy and rebind do nothing, bind
 * offers no binder, and start and unbind hand back to the host service's own implementation.
 * Subclasses override only what they need.
 */
package com.kwad.sdk.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import app.util.codec.StringDecoder;
import com.kwad.sdk.api.proxy.BaseProxyService;
import com.kwad.sdk.api.proxy.IServiceProxy;

import app.util.codec.DecryptStringKt;

public abstract class BaseServiceProxy implements IServiceProxy {
    @Override
    public void onCreate(@NonNull Service service) {
    }

    @Override
    public void onDestroy(@NonNull Service service) {
    }

    @Override
    public int onStartCommand(@NonNull Service service, Intent intent, int flags, int startId) {
        // Only a BaseProxyService host exposes the superclass call; any other service throws a
        // RuntimeException whose message starts with the service's string form.
        if (service instanceof BaseProxyService) {
            return ((BaseProxyService) service).superOnStartCommand(intent, flags, startId);
        }
        throw new RuntimeException(service + DecryptStringKt.decodeString(new byte[]{}, 0));
    }

    @Override
    public IBinder onBind(@NonNull Service service, Intent intent) {
        // A null binder means Android lets no client bind.
        return null;
    }

    @Override
    public void onRebind(@NonNull Service service, Intent intent) {
    }

    @Override
    public boolean onUnbind(Service service, Intent intent) {
        if (service instanceof BaseProxyService) {
            return ((BaseProxyService) service).superOnUnbind(intent);
        }
        throw new RuntimeException(service + StringDecoder.decodeString(new byte[]{}, 228));
    }
}

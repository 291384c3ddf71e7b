/*
 * Supplies the binding intent and binder callback for a service-based oaid source built on
 * AidlServiceBase. buildIntent names an explicit package and class. createCallback turns the
 * binder into IVersionService and returns the string from getVersion as the value.
 */
package com.bytedance.dr.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.bdtracker.ServiceConnector;
import com.bytedance.dr.aidl.IVersionService;

import app.util.codec.DecryptStringKt;

/**
 * 通过绑定服务获取oaid。
 */
public final class ServiceOaidApi extends AidlServiceBase<IVersionService> {

    public ServiceOaidApi() {
        // The base class constructor receives a decoded string.
        super(DecryptStringKt.decode(new byte[]{}, 187));
    }

    @Override
    public Intent buildIntent(Context context) {
        Intent serviceIntent = new Intent();
        // setClassName targets one exact component in another package, so only that service can
        // answer the bind.
        serviceIntent.setClassName(NativeStringDecoder.decode(new byte[]{}, 197), DecryptStringKt.decode(new byte[]{}
            , 171));
        return serviceIntent;
    }

    @Override
    public ServiceConnector.ConnectorCallback<IVersionService, String> createCallback() {
        return new ServiceConnector.ConnectorCallback<IVersionService, String>() {
            @Override
            public IVersionService asInterface(IBinder service) {
                return IVersionService.Stub.asInterface(service);
            }

            @Override
            public String call(IVersionService proxy) throws RemoteException {
                // The cast assumes asInterface returned a remote Stub.Proxy; the string getVersion
                // yields, possibly null, is the result.
                return ((IVersionService.Stub.Proxy) proxy).getVersion();
            }
        };
    }

    @Override
    public String getName() {
        return DecryptStringKt.decode(new byte[]{}, 160);
    }
}

/*
 * Gets an OAID and a tracking-limit flag from a vendor service by handing it callback binders.
 * getOaid binds through ServiceConnector using the callback from createCallback. fetch then makes
 * two transactions, each carrying one callback binder that the service fills in: oaidCallback
 * receives the id string and limitCallback receives the boolean. After connect returns, getOaid
 * builds its result from the two callback fields and logs the id. The string that fetch returns
 * carries no data; the results travel only through the shared fields.
 */
package com.bytedance.dr.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.applog.log.IAppLogLogger;
import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.bdtracker.LogMessageBuilder;
import com.bytedance.bdtracker.ServiceConnector;
import com.bytedance.dr.OaidApi;
import com.bytedance.dr.aidl.IAuxService;
import com.bytedance.dr.honor.BooleanResultCallback;
import com.bytedance.dr.honor.StringResultCallback;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

/**
 * Honor get Oaid through multi aidl calls
 */
public class MultiOaidFetcher extends AidlServiceBase<IAuxService> {

    public MultiOaidFetcher() {
        super(DecryptStringKt.decodeString(new byte[]{}, 36));
    }

    /**
     * These fields are shared between fetch and getOaid and are never reset in this class, so they
     * keep the last values the service delivered into them.
     */
    public final StringResultCallback oaidCallback = new StringResultCallback();
    public final BooleanResultCallback limitCallback = new BooleanResultCallback();

    @Override
    public OaidApi.OaidResult getOaid(Context context) {
        // The result is read from the callback fields right after connect returns, so it holds
        // whatever the service has written into them by that point.
        Intent intent = createIntent(context);
        ServiceConnector.ConnectorCallback<IAuxService, String> callback = createCallback();
        new ServiceConnector<>(context, intent, callback).connect();

        OaidApi.OaidResult result = new OaidApi.OaidResult();
        result.id = oaidCallback.resultString;
        result.isTrackLimited = limitCallback.resultBoolean;
        IAppLogLogger logger = LoggerImpl.global();
        logger.debug(DecryptStringKt.decodeString(new byte[]{}, 244),
                LogMessageBuilder.create(DecryptStringKt.decodeString(new byte[]{}, 13)).append(result.id).toString());
        return result;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(DecryptStringKt.decodeString(new byte[]{}, 186));
        intent.setPackage(NativeStringDecoder.decodeString(new byte[]{}, 225));
        return intent;
    }

    @Override
    public String getName() {
        return DecryptStringKt.decodeString(new byte[]{}, 183);
    }

    @Override
    public ServiceConnector.ConnectorCallback<IAuxService, String> createCallback() {
        return new ServiceConnector.ConnectorCallback<IAuxService, String>() {

            @Override
            public IAuxService getService(IBinder service) {
                return IAuxService.Stub.asInterface(service);
            }

            @Override
            public String fetch(IAuxService iAuxService)
                        throws RemoteException {
                // A null service is logged and returns null without any transaction, so the
                // callback fields keep their previous values.
                if (iAuxService == null) {
                    IAppLogLogger logger = LoggerImpl.global();
                    logger.error(NativeStringDecoder.decodeString(new byte[]{}, 112));
                    return null;
                }

                IAuxService.Stub.Proxy proxy = (IAuxService.Stub.Proxy) iAuxService;
                StringResultCallback callback1 = oaidCallback;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Transaction 2 sends oaidCallback's binder so the service can deliver the id
                    // string into it. The field is final and initialized at construction, so the
                    // null branch does not occur here.
                    _data.writeInterfaceToken(NativeStringDecoder.decodeString(new byte[]{}, 91));
                    _data.writeStrongBinder((callback1 != null) ? callback1.asBinder() : null);
                    proxy.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                BooleanResultCallback callback2 = limitCallback;

                // New parcels are obtained because the first pair was already recycled in the
                // finally block above.
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DecryptStringKt.decodeString(new byte[]{}, 2));
                    _data.writeStrongBinder((callback2 != null) ? callback2.asBinder() : null);
                    // Transaction 3 passes limitCallback the same way; the service delivers the
                    // tracking-limit flag through it.
                    proxy.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The return value is ignored for results; getOaid reads oaidCallback and
                // limitCallback instead.
                return "";
            }
        };
    }

}

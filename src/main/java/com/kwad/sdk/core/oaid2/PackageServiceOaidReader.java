/*
 * Binds to another package's service with an Intent carrying a class name, an action and this
 * app's package name as an extra. It then waits for the binder the connection callback hands over
 * and asks for the identifier through OaidInfoServiceProxy. The single-slot queue moves the binder
 * from the callback, which Android delivers on the main thread, to the caller, so getOAID must run
 * off the main thread or take never returns. After a successful bind the service is unbound
 * whether the proxy call returns or throws.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.oaid3.OaidInfoServiceProxy;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.LinkedBlockingQueue;

public final class PackageServiceOaidReader {
    /**
     * Capacity 1 hand-off slot between onServiceConnected's put and getOAID's blocking take.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public Context mContext;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
            try {
                PackageServiceOaidReader.this.binderQueue.put(binder);
            } catch (Exception unused) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public PackageServiceOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String str = "";
        try {
            Intent intent = new Intent();
            intent.setClassName(DecryptStringKt.decodeString(new byte[0], 55), NativeStringDecoder.decodeString(new byte[0], 120));
            intent.setAction(DecryptStringKt.decodeString(new byte[0], 92));
            intent.putExtra(NativeStringDecoder.decodeString(new byte[0], 33), this.mContext.getPackageName());
            // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the target service if it is
            // not already running.
            boolean bindService = this.mContext.bindService(intent, this.serviceConnection, 1);
            StringBuilder sb = new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 218));
            sb.append(bindService);
            // When binding fails, the method skips the wait and returns the empty string.
            if (bindService) {
                try {
                    IBinder iBinder = this.binderQueue.take();
                    OaidInfoServiceProxy oaidInfoServiceProxy = new OaidInfoServiceProxy(iBinder);
                    str = oaidInfoServiceProxy.getOAID();
                    StringBuilder sb2 = new StringBuilder(DecryptStringKt.decodeString(new byte[0], 105));
                    sb2.append(str);
                } catch (Exception unused) {
                } catch (Throwable th) {
                    this.mContext.unbindService(this.serviceConnection);
                    throw th;
                }
                // Reached after the proxy call or a caught Exception, so the connection is
                // released on every non-throwing path.
                this.mContext.unbindService(this.serviceConnection);
            }
        } catch (Exception unused2) {
        }
        return str;
    }
}

/*
 * Binds to a service named only by package and class, and blocks on a one-slot queue until the
 * connection callback supplies the binder. It then reads an ID through ClientIdServiceProxy and
 * unbinds. Unlike the other binding readers it sets no action or extras on the Intent. Because the
 * binder arrives through a main-thread callback, getOAID must be called from another thread. Any
 * exception leaves the result empty.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.oaid3.ClientIdServiceProxy;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceClassOaidReader {
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context mContext;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
            try {
                ServiceClassOaidReader.this.binderQueue.put(binder);
            } catch (Exception unused) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceClassOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String str = "";
        try {
            Intent intent = new Intent();
            intent.setClassName(NativeStringDecoder.decodeString(new byte[0], 60), NativeStringDecoder.decodeString(new byte[0], 199));
            // Flag 1 is BIND_AUTO_CREATE. A false return skips straight to returning the empty
            // string.
            if (this.mContext.bindService(intent, this.serviceConnection, 1)) {
                try {
                    IBinder binder = this.binderQueue.take();
                    ClientIdServiceProxy clientIdServiceProxy = new ClientIdServiceProxy(binder);
                    str = clientIdServiceProxy.getID();
                    StringBuilder sb = new StringBuilder(DecryptStringKt.decodeString(new byte[0], 145));
                    sb.append(str);
                } catch (Exception unused) {
                } catch (Throwable th) {
                    this.mContext.unbindService(this.serviceConnection);
                    throw th;
                }
                // Runs after the proxy call or a caught Exception, so a bound connection is
                // released on every non-throwing path.
                this.mContext.unbindService(this.serviceConnection);
            }
        } catch (Exception unused3) {
        }
        return str;
    }
}

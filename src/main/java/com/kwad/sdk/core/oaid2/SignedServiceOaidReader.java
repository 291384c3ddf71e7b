/*
 * Binds to a service by explicit component and action and waits for its binder on a one-slot
 * queue. It then asks the service, through SerIdServiceProxy, for an ID keyed by this app's
 * package name, a hex digest of its first signing certificate and a fixed string. The digest is
 * computed only after the binder has arrived. When package info or signatures are unavailable, the
 * null digest is forwarded unchanged. As with the other binding readers, getOAID blocks in take
 * until the main-thread callback runs, so it must not be called on the main thread.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.oaid3.SerIdServiceProxy;
import com.kwad.sdk.utils.PackageInfoUtils;

import app.util.codec.DecryptStringKt;

import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;

public final class SignedServiceOaidReader {
    /**
     * One-element buffer, where the callback's put waits for room and getOAID's take waits for a
     * binder.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context mContext;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
            try {
                SignedServiceOaidReader.this.binderQueue.put(binder);
            } catch (InterruptedException unused) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public SignedServiceOaidReader(Context context) {
        this.mContext = context;
    }

    // Hex digest of the app's first signing certificate
    private String signatureHash() {
        String str = null;
        try {
            Context context = this.mContext;
            // Flag 64 is PackageManager.GET_SIGNATURES, without which packageInfo.signatures is
            // left unfilled.
            PackageInfo packageInfo = PackageInfoUtils.getPackageInfo(context, context.getPackageName(), 64);
            if (packageInfo == null) {
                return null;
            }
            Signature[] signatureArr = packageInfo.signatures;
            if (signatureArr != null && signatureArr.length > 0) {
                // Only the first signer is hashed, even when the package carries several
                // signatures.
                byte[] digest = MessageDigest.getInstance(DecryptStringKt.decodeString(new byte[0], 58)).digest(signatureArr[0].toByteArray());
                StringBuilder sb = new StringBuilder();
                int length = digest.length;
                for (int i = 0; i < length; i++) {
                    // OR-ing with 256 forces a three-digit hex string, so substring(1, 3) keeps a
                    // zero-padded pair. For example, byte 0x0A becomes 0x10A, which gives "10a"
                    // and then "0a".
                    sb.append(Integer.toHexString((digest[i] & 255) | 256).substring(1, 3));
                }
                str = sb.toString();
            }
        } catch (Exception unused) {
        }
        // Null when package info or signatures are missing or hashing throws, and the caller
        // passes it to the service as is.
        return str;
    }

    public final String getOAID() {
        String str = "";
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(DecryptStringKt.decodeString(new byte[0], 16), NativeStringDecoder.decodeString(new byte[0], 9)));
            intent.setAction(DecryptStringKt.decodeString(new byte[0], 143));
            // Flag 1 is BIND_AUTO_CREATE, and on a false return nothing waits on the queue.
            boolean bindService = this.mContext.bindService(intent, this.serviceConnection, 1);
            StringBuilder sb = new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 144));
            sb.append(bindService);
            if (bindService) {
                try {
                    IBinder iBinder = this.binderQueue.take();
                    SerIdServiceProxy serIdServiceProxy = new SerIdServiceProxy(iBinder);
                    // The empty string is kept if the proxy call throws, since the assignment
                    // never completes.
                    str = serIdServiceProxy.getSerID(this.mContext.getPackageName(), signatureHash(), DecryptStringKt.decodeString(new byte[0], 220));
                    StringBuilder sb2 = new StringBuilder(DecryptStringKt.decodeString(new byte[0], 114));
                    sb2.append(str);
                } catch (Exception unused) {
                } catch (Throwable th) {
                    this.mContext.unbindService(this.serviceConnection);
                    throw th;
                }
                // Releases the connection after the proxy call or a caught Exception, while the
                // Throwable branch above unbinds before rethrowing.
                this.mContext.unbindService(this.serviceConnection);
            }
        } catch (Exception unused2) {
        }
        return str;
    }
}

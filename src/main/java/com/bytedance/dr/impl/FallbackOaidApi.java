/*
 * Returns an oaid by binding a service in another package when that package is installed at
 * version 1 or higher. Otherwise it hands each call to the delegate. installedChecker holds the
 * installed check, and getName, getOaid and support each consult it before choosing a path. On the
 * service path, getOaid binds through ServiceConnector and sends the app's package name, its
 * signing certificate digest and an extra string in a hand-built binder transaction. The returned
 * string is wrapped in a Result.
 */
package com.bytedance.dr.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.bdtracker.LogMessageBuilder;
import com.bytedance.bdtracker.PackageUtils;
import com.bytedance.bdtracker.AsyncTask2;
import com.bytedance.bdtracker.ServiceConnector;
import com.bytedance.dr.OaidApi;
import com.bytedance.dr.aidl.IAuxCallback;

import app.util.codec.DecryptStringKt;

import java.security.MessageDigest;

/**
 * 通过绑定远程服务获取oaid，服务不可用时交给delegate处理。<br/>
 */
public final class FallbackOaidApi implements OaidApi {
    /**
     * May be null; then getName, getOaid and support all take the service path whatever the
     * installed check says.
     */
    public final OaidApi delegate;

    public FallbackOaidApi(OaidApi delegate) {
        this.delegate = delegate;
    }

    /**
     * compute casts params[0] to a Context, and support is the only caller here that passes a
     * Context to get. True means the package exists with a version code of at least 1; a missing
     * package, a lookup error or a lower version gives false.
     */
    public AsyncTask2<Boolean> installedChecker = new AsyncTask2<Boolean>() {

        @Override
        public Boolean compute(Object... params) {
            String packageName = NativeStringDecoder.decode(new byte[]{}, 84);
            try {
                PackageInfo info = PackageUtils.getPackageInfo((Context) params[0], packageName, 0);
                if (info != null) {
                    long versionCode;
                    // getLongVersionCode exists only from API 28; older releases expose just the
                    // int versionCode field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        versionCode = info.getLongVersionCode();
                    } else {
                        versionCode = info.versionCode;
                    }
                    LoggerImpl.global().debug(NativeStringDecoder.decode(new byte[]{}, 123) + versionCode);
                    // Version 0 counts the same as not installed.
                    return versionCode >= 1;
                } else {
                    LoggerImpl.global().warn(DecryptStringKt.decode(new byte[]{}, 11));
                }
            } catch (Throwable e) {
                // Lookup errors are logged and fall through to false, which sends calls to the
                // delegate when one is set.
                LoggerImpl.global().error(1, NativeStringDecoder.decode(new byte[]{}, 246), e, packageName);
            }
            return false;
        }
    };

    @Override
    public String getName() {
        // The service path's name is reported whenever there is no delegate or the package check
        // passes.
        if (delegate != null && !installedChecker.get()) {
            return delegate.getName();
        } else {
            return NativeStringDecoder.decode(new byte[]{}, 116);
        }
    }

    @Override
    public Result getOaid(@NonNull final Context context) {
        if (delegate != null && !installedChecker.get()) {
            return delegate.getOaid(context);
        } else {
            Intent intent = new Intent();
            // An explicit component makes the bind reach that one service rather than any handler
            // of the action.
            intent.setComponent(new ComponentName(DecryptStringKt.decode(new byte[]{}, 105), NativeStringDecoder.decode(new byte[]{}, 92)));
            intent.setAction(NativeStringDecoder.decode(new byte[]{}, 77));
            // Feeds the elapsed-time debug log written once the signature digest is ready.
            final long startTime = System.currentTimeMillis();
            LoggerImpl.global().debug(NativeStringDecoder.decode(new byte[]{}, 74), new Object[0]);
            // The callback runs against the bound interface, and whatever string it returns,
            // possibly null, becomes the oaid.
            String oaid = (String) new ServiceConnector<>(context, intent, new ServiceConnector.ConnectorCallback<IAuxCallback, String>() {
                @Override
                public IAuxCallback asInterface(IBinder service) {
                    return IAuxCallback.Stub.asInterface(service);
                }

                @Override
                public String call(IAuxCallback proxy) throws RemoteException {
                    String result = null;
                    if (proxy != null) {
                        // A null or empty digest skips the transaction, so the result stays null.
                        String sign = getSignatureDigest(context);
                        LoggerImpl.global().debug(LogMessageBuilder.concat(NativeStringDecoder.decode(new byte[]{}, 83), sign));
                        if (!TextUtils.isEmpty(sign)) {
                            LoggerImpl.global().debug(LogMessageBuilder.newBuilder(DecryptStringKt.decode(new byte[]{}, 171)).append(System.currentTimeMillis() - startTime).toString());
                            String packageName = context.getPackageName();
                            String extra = DecryptStringKt.decode(new byte[]{}, 200);
                            // Transaction 1 on the remote binder, written out by hand.
                            IAuxCallback.Stub.Proxy stubProxy = (IAuxCallback.Stub.Proxy) proxy;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // The write order (token, package name, digest, extra) must match
                                // the order in which the remote side reads the parcel.
                                data.writeInterfaceToken(NativeStringDecoder.decode(new byte[]{}, 44));
                                data.writeString(packageName);
                                data.writeString(sign);
                                data.writeString(extra);
                                stubProxy.remote.transact(1, data, reply, 0);
                                // readException rethrows an exception reported by the remote side
                                // before any string is read.
                                reply.readException();
                                result = reply.readString();
                            } finally {
                                // Both parcels go back to the pool even when transact or a read
                                // throws.
                                reply.recycle();
                                data.recycle();
                            }
                        }
                    }
                    return result;
                }
            }).getResult();
            // A Result is built even when binding or the call yields nothing, so callers get a
            // non-null entity with a null oaid.
            Result entity = new Result();
            entity.oaid = oaid;
            return entity;
        }
    }

    @Override
    public boolean support(Context context) {
        // A null context gives false without consulting either path.
        if (context == null) {
            return false;
        }
        Boolean result = installedChecker.get(context);
        LoggerImpl.global().debug(NativeStringDecoder.decode(new byte[]{}, 183) + result);
        // When the package check fails, the delegate's own support answer is returned instead.
        if (delegate != null && !result) {
            LoggerImpl.global().debug(LogMessageBuilder.newBuilder(DecryptStringKt.decode(new byte[]{}, 184)).append(delegate.support(context)).toString());
            return delegate.support(context);
        }
        return result;
    }

    /**
     * 获取安装包的签名摘要。
     *
     * @param context 上下文。
     * @return 安装包签名。
     */
    public final String getSignatureDigest(Context context) {
        Signature[] signatures = null;
        try {
            // GET_SIGNATURES returns this app's own signing certificates; a lookup error leaves
            // signatures null.
            PackageInfo info = PackageUtils.getPackageInfo(context, context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info != null) {
                signatures = info.signatures;
            }
        } catch (Throwable e) {
            LoggerImpl.global().error(1, NativeStringDecoder.decode(new byte[]{}, 245), e, new Object[0]);
        }

        if (signatures != null && signatures.length > 0) {
            // Only the first certificate is digested.
            byte[] signature = signatures[0].toByteArray();
            try {
                MessageDigest digest = MessageDigest.getInstance(NativeStringDecoder.decode(new byte[]{}, 228));
                if (digest != null) {
                    byte[] bytes = digest.digest(signature);
                    StringBuilder hexString = new StringBuilder();
                    for (byte b : bytes) {
                        // Because & binds tighter than |, this is (0xFF & b) | 0x100, a value from
                        // 0x100 to 0x1FF whose hex form always has three characters. Dropping the
                        // first keeps two digits with the leading zero: 0x0A gives "10a" then
                        // "0a", and -1 gives "1ff" then "ff".
                        String hex = Integer.toHexString(0xFF & b | 0x100);
                        hexString.append(hex.substring(1, 3));
                    }
                    return hexString.toString();
                }
            } catch (Throwable th) {
                LoggerImpl.global().error(1, DecryptStringKt.decode(new byte[]{}, 203), th, new Object[0]);
            }
        }
        // Null when there are no signatures, the algorithm is unavailable or digesting fails.
        return null;
    }
}

/*
 * Looks up an OAID first in system settings and, when none is stored there, asks a remote service
 * through AdvertisingIdClient2. getOAID tries Settings.Global on API 17 and later, then
 * Settings.Secure. If both are empty, it calls fetchAdvertisingIdResult, which checks that the
 * service exists, binds, waits for the binder, registers a callback and waits up to three seconds
 * on the client's latch before unbinding. Failures end in the empty string.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.kwad.sdk.core.oaid3.ListenerService.ListenerServiceProxy;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class SettingsOaidFetcher
{
  private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
  private ServiceConnection serviceConnection = new ServiceConnection()
  {
    @Override
    public final void onServiceConnected(ComponentName paramAnonymousComponentName, IBinder paramAnonymousIBinder)
    {
      try
      {
        new StringBuilder(DecryptStringKt.decodeString(new byte[0], 78)).append(paramAnonymousIBinder);
        SettingsOaidFetcher.getBinderQueue(SettingsOaidFetcher.this).put(paramAnonymousIBinder);
      }
      catch (Exception localException) {}
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName paramAnonymousComponentName) {}
  };
  private Context mContext;
  
  public SettingsOaidFetcher(Context paramContext)
  {
    mContext = paramContext;
  }
  
  private AdvertisingIdClient2.OaidResult fetchAdvertisingIdResult()
  {
    // A fresh client per call, so each fetch has its own latch and result.
    AdvertisingIdClient2 client = new AdvertisingIdClient2();
    client.mContext = mContext;
    try
    {
      Intent localIntent = new Intent();
      localIntent.setAction(NativeStringDecoder.decodeString(new byte[0], 95));
      localIntent.setPackage(DecryptStringKt.decodeString(new byte[0], 117));
      // The installed-service check runs first; short-circuit evaluation skips bindService when no
      // matching service exists.
      if ((AdvertisingIdClient2.isAdvertisingIdAvailable(mContext)) && (mContext.bindService(localIntent, serviceConnection, 1)))
      {
        try
        {
          // Assigned before any callback is registered, so a callback finds an object to fill
          // instead of skipping its write.
          client.result = new AdvertisingIdClient2.OaidResult();
          IBinder localBinder = binderQueue.take();
          ListenerServiceProxy localProxy = new ListenerServiceProxy(localBinder);
          localProxy.registerCallback(client.oaidCallback);
          localProxy.unregisterCallback(client.limitCallback);
          // Wait for both callbacks to report back
          client.latch.await(3000L, TimeUnit.MILLISECONDS);
        }
        catch (Exception localException) {}
        finally
        {
          // Unbinding follows the wait, so callbacks arriving after the three seconds are not
          // waited for.
          mContext.unbindService(serviceConnection);
        }
      }
    }
    catch (Throwable localThrowable)
    {
      new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 231)).append(localThrowable);
    }
    // Null when the service check or bind failed or an error came first; otherwise an OaidResult
    // whose oaid may still be null.
    return client.result;
  }
  
  public static LinkedBlockingQueue getBinderQueue(SettingsOaidFetcher paramFetcher)
  {
    return paramFetcher.binderQueue;
  }
  
  public final String getOAID()
  {
    String str = "";
    String localObject = "";
    try
    {
      // Settings.Global exists from API 17; older devices go straight to Settings.Secure.
      if (Build.VERSION.SDK_INT >= 17) {
        localObject = Settings.Global.getString(mContext.getContentResolver(), NativeStringDecoder.decodeString(new byte[0], 222));
      } else {
        localObject = "";
      }
      // TextUtils.isEmpty covers both null and the empty string, so a missing Global entry also
      // falls through to Secure.
      if (TextUtils.isEmpty(localObject)) {
        localObject = Settings.Secure.getString(mContext.getContentResolver(), DecryptStringKt.decodeString(new byte[0], 231));
      }
      new StringBuilder(DecryptStringKt.decodeString(new byte[0], 122)).append(localObject);
    }
    catch (Throwable localThrowable) {}
    // After a thrown exception, localObject holds whatever was read before it; only a non-empty
    // value is returned directly.
    if ((localObject != null) && (!localObject.isEmpty())) {
      return localObject;
    }
    AdvertisingIdClient2.OaidResult localResult = fetchAdvertisingIdResult();
    // A null result becomes the empty string, but a null oaid inside a non-null result is returned
    // as null.
    return localResult != null ? localResult.oaid : str;
  }
}

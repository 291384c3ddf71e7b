/*
 * Reads an OAID from a remote service bound by explicit package and class name, through
 * OaidServiceProxy. getOAID binds, blocks until onServiceConnected queues the binder, makes one
 * remote call and unbinds. Any exception leaves the empty string.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid3.OaidService.OaidServiceProxy;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.LinkedBlockingQueue;

public final class OaidClassFetcher
{
  private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
  private ServiceConnection serviceConnection = new ServiceConnection()
  {
    @Override
    public final void onServiceConnected(ComponentName paramAnonymousComponentName, IBinder paramAnonymousIBinder)
    {
      try
      {
        OaidClassFetcher.getBinderQueue(OaidClassFetcher.this).put(paramAnonymousIBinder);
      }
      catch (Exception localException) {}
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName paramAnonymousComponentName) {}
  };
  private Context mContext;
  
  public OaidClassFetcher(Context paramContext)
  {
    mContext = paramContext;
  }
  
  public static LinkedBlockingQueue getBinderQueue(OaidClassFetcher paramFetcher)
  {
    return paramFetcher.binderQueue;
  }
  
  public final String getOAID()
  {
    String localObject1 = "";
    try
    {
      Intent localIntent = new Intent();
      // Naming the component explicitly means only that one class can answer; if it is absent,
      // bindService returns false and no wait happens.
      localIntent.setClassName(DecryptStringKt.decodeString(new byte[0], 46), NativeStringDecoder.decodeString(new byte[0], 5));
      if (mContext.bindService(localIntent, serviceConnection, 1))
      {
        try
        {
          // Blocks with no timeout, so getOAID must not run on the main thread, where the
          // connection callback is delivered.
          IBinder localBinder = binderQueue.take();
          localObject1 = new OaidServiceProxy(localBinder).getOaid();
          new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 115)).append(localObject1);
        }
        catch (Exception localException2) {}
        finally
        {
          // Reached only after a successful bind, so each bindService is matched by exactly one
          // unbindService.
          mContext.unbindService(serviceConnection);
        }
      }
    }
    catch (Exception localException) {}
    return localObject1;
  }
}

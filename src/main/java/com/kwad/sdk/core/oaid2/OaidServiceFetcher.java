/*
 * Reads an OAID from a remote service bound by action plus explicit component, through
 * IdServiceProxy.getID. getOAID binds, blocks until the connection callback queues the binder,
 * makes one remote call, then unbinds. Every exception is swallowed, and the empty string is
 * returned unless getID completed.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid3.IdService.IdServiceProxy;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.LinkedBlockingQueue;

public final class OaidServiceFetcher
{
  /**
   * One-slot handoff from the connection callback, which runs on the main thread, to the blocked
   * getOAID caller.
   */
  private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
  private ServiceConnection serviceConnection = new ServiceConnection()
  {
    @Override
    public final void onServiceConnected(ComponentName paramAnonymousComponentName, IBinder paramAnonymousIBinder)
    {
      try
      {
        OaidServiceFetcher.getBinderQueue(OaidServiceFetcher.this).put(paramAnonymousIBinder);
      }
      catch (Exception localException) {}
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName paramAnonymousComponentName) {}
  };
  private Context mContext;
  
  public OaidServiceFetcher(Context paramContext)
  {
    mContext = paramContext;
  }
  
  public static LinkedBlockingQueue getBinderQueue(OaidServiceFetcher paramFetcher)
  {
    return paramFetcher.binderQueue;
  }
  
  public final String getOAID()
  {
    String localObject1 = "";
    try
    {
      Intent localIntent = new Intent();
      localIntent.setAction(NativeStringDecoder.decodeString(new byte[0], 152));
      // The explicit component fixes which service is bound; the action is sent along with it.
      localIntent.setComponent(new ComponentName(DecryptStringKt.decodeString(new byte[0], 49), DecryptStringKt.decodeString(new byte[0], 56)));
      // Flag 1 is Context.BIND_AUTO_CREATE; a false return skips both the wait and the unbind.
      if (mContext.bindService(localIntent, serviceConnection, 1))
      {
        try
        {
          // No timeout: if the service never connects, this call waits indefinitely.
          IBinder localBinder = binderQueue.take();
          // A remote exception here is caught below and the assignment never happens, leaving the
          // empty string.
          localObject1 = new IdServiceProxy(localBinder).getID();
          new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 85)).append(localObject1);
        }
        catch (Exception localException2) {}
        finally
        {
          mContext.unbindService(serviceConnection);
        }
      }
    }
    catch (Exception localException) {}
    return localObject1;
  }
}

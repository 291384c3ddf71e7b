/*
 * Binds to a remote identifier service, waits for its binder, and reads an identifier and a limit
 * flag through LimitServiceProxy. The connection callback hands the binder over through a one-slot
 * queue while getOAID blocks on take. Exceptions are swallowed, so a failure before the identifier
 * is read yields the empty string.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid3.LimitService.LimitServiceProxy;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.LinkedBlockingQueue;

public final class IdentifierServiceFetcher
{
  /**
   * Capacity one: the single expected binder passes from onServiceConnected to the waiting getOAID
   * call.
   */
  private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
  private ServiceConnection serviceConnection = new ServiceConnection()
  {
    @Override
    public final void onServiceConnected(ComponentName paramAnonymousComponentName, IBinder paramAnonymousIBinder)
    {
      try
      {
        // put blocks while an earlier binder is still queued; an interrupt or other exception here
        // is caught and dropped.
        IdentifierServiceFetcher.getBinderQueue(IdentifierServiceFetcher.this).put(paramAnonymousIBinder);
      }
      catch (Exception localException) {}
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName paramAnonymousComponentName) {}
  };
  private Context mContext;
  
  public IdentifierServiceFetcher(Context paramContext)
  {
    mContext = paramContext;
  }
  
  public static LinkedBlockingQueue getBinderQueue(IdentifierServiceFetcher paramFetcher)
  {
    return paramFetcher.binderQueue;
  }
  
  public final String getOAID()
  {
    String localObject1 = "";
    try
    {
      Intent localIntent = new Intent(NativeStringDecoder.decodeString(new byte[0], 24));
      localIntent.setPackage(DecryptStringKt.decodeString(new byte[0], 112));
      // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed. A false return
      // skips the wait and the unbind, leaving the empty string.
      if (mContext.bindService(localIntent, serviceConnection, 1))
      {
        try
        {
          // take waits with no timeout, and connection callbacks arrive on the main thread, so
          // getOAID must run off the main thread.
          IBinder localObject3 = binderQueue.take();
          LimitServiceProxy localProxy = new LimitServiceProxy(localObject3);
          localObject1 = localProxy.getIdentifier();
          // If isLimited throws, the identifier already read is kept and returned.
          boolean bool = localProxy.isLimited();
          new StringBuilder(DecryptStringKt.decodeString(new byte[0], 61)).append(localObject1)
            .append(DecryptStringKt.decodeString(new byte[0], 233)).append(bool);
        }
        catch (Exception localException2) {}
        finally
        {
          // Unbinding in finally releases the connection whether or not the remote calls succeed.
          mContext.unbindService(serviceConnection);
        }
      }
    }
    catch (Exception localException) {}
    return localObject1;
  }
}

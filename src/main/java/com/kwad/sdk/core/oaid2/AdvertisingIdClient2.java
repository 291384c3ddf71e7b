/*
 * Collects an OAID result from binder callbacks and lets a waiting thread block until they report.
 * The owner sets result to a fresh OaidResult, hands a callback to a remote service and then
 * awaits latch. On status 0, each callback writes its field into result, then counts the latch
 * down. The static availability check asks PackageManager whether a matching service exists, so
 * callers can test this before trying to bind.
 */
package com.kwad.sdk.core.oaid2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.kwad.sdk.core.oaid3.ResultCallback.ResultCallbackStub;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.CountDownLatch;

public final class AdvertisingIdClient2
{
  public final LimitFlagCallback limitCallback = new LimitFlagCallback();
  /**
   * Starts at two, one count per callback, so an untimed await returns only after both callbacks
   * have counted down; a timed await can return earlier.
   */
  public final CountDownLatch latch = new CountDownLatch(2);
  public Context mContext;
  public final OaidStringCallback oaidCallback = new OaidStringCallback();
  /**
   * Stays null until the owner assigns it; while it is null, the callbacks skip their write but
   * still count down.
   */
  public OaidResult result;
  
  public static void signalReady(AdvertisingIdClient2 paramAdvertisingIdClient2)
  {
    try
    {
      paramAdvertisingIdClient2.latch.countDown();
    }
    catch (Exception localException)
    {
      new StringBuilder(DecryptStringKt.decodeString(new byte[0], 42)).append(localException.getMessage());
    }
  }
  
  public static boolean isAdvertisingIdAvailable(Context paramContext)
  {
    try
    {
      PackageManager localPackageManager = paramContext.getPackageManager();
      Intent localIntent = new Intent(NativeStringDecoder.decodeString(new byte[0], 47));
      localIntent.setPackage(DecryptStringKt.decodeString(new byte[0], 118));
      // True only when at least one service answers the intent within the set package; any
      // exception during the query yields false.
      if (!localPackageManager.queryIntentServices(localIntent, 0).isEmpty()) {
        return true;
      }
    }
    catch (Exception localException) {}
    return false;
  }
  
  public static final class OaidResult
  {
    public boolean limited;
    public String oaid;
  }
  
  public final class LimitFlagCallback
    extends ResultCallbackStub
  {
    @Override
    public final void onResult(int paramInt, Bundle paramBundle)
    {
      new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 239)).append(paramInt)
        .append(DecryptStringKt.decodeString(new byte[0], 59)).append(paramBundle);
      // Only status 0 reads the bundle; any other status leaves result unchanged and goes straight
      // to the count-down.
      if (paramInt == 0) {
        try
        {
          if (result != null)
          {
            boolean bool = paramBundle.getBoolean(DecryptStringKt.decodeString(new byte[0], 223));
            result.limited = bool;
            new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 57)).append(bool);
          }
        }
        catch (Throwable localThrowable)
        {
          new StringBuilder(DecryptStringKt.decodeString(new byte[0], 79)).append(localThrowable.getMessage());
          // Returning here skips signalReady, so a failed bundle read leaves the latch one count
          // short and the waiter relies on its timeout.
          return;
        }
      }
      AdvertisingIdClient2.signalReady(AdvertisingIdClient2.this);
    }
  }
  
  public final class OaidStringCallback
    extends ResultCallbackStub
  {
    @Override
    public final void onResult(int paramInt, Bundle paramBundle)
    {
      new StringBuilder(DecryptStringKt.decodeString(new byte[0], 204)).append(paramInt)
        .append(NativeStringDecoder.decodeString(new byte[0], 191))
        .append(paramBundle);
      if (paramInt == 0) {
        try
        {
          // Reads the field once into a local, so the null check and the write see the same
          // object.
          OaidResult localOaidResult = result;
          if (localOaidResult != null)
          {
            localOaidResult.oaid = paramBundle.getString(NativeStringDecoder.decodeString(new byte[0], 135));
          }
        }
        catch (Throwable localThrowable)
        {
          new StringBuilder(DecryptStringKt.decodeString(new byte[0], 53)).append(localThrowable.getMessage());
          // As in LimitFlagCallback, a failed read returns before the count-down.
          return;
        }
      }
      AdvertisingIdClient2.signalReady(AdvertisingIdClient2.this);
    }
  }
}

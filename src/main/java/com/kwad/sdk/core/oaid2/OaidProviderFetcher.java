/*
 * Reads an OAID from a content provider and returns the empty string on any failure. getOAID
 * parses the provider Uri, queries with one selection argument and passes the cursor to
 * readOaidFromCursor. The cursor is closed afterwards in every path.
 */
package com.kwad.sdk.core.oaid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.crash.utils.IoUtils;

public final class OaidProviderFetcher
{
  private Context mContext;
  
  public OaidProviderFetcher(Context paramContext)
  {
    mContext = paramContext;
  }
  
  private static String readOaidFromCursor(Cursor paramCursor)
  {
    String str2 = "";
    // query returns null when no provider matches the Uri; that case and a closed cursor both give
    // the empty string.
    if ((paramCursor == null) || (paramCursor.isClosed())) {
      return "";
    }
    // Only the first row is read.
    paramCursor.moveToFirst();
    int i = paramCursor.getColumnIndex(DecryptStringKt.decodeString(new byte[0], 48));
    String str1 = str2;
    // A missing column gives index -1, which keeps the empty string.
    if (i >= 0) {
      str1 = paramCursor.getString(i);
    }
    i = paramCursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[0], 226));
    if (i > 0) {
      paramCursor.getInt(i);
    }
    i = paramCursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[0], 214));
    if (i > 0) {
      paramCursor.getLong(i);
    }
    return str1;
  }
  
  public final String getOAID()
  {
    String localObject = "";
    Cursor localCursor = null;
    try
    {
      try
      {
        Uri localUri = Uri.parse(DecryptStringKt.decodeString(new byte[0], 13));
        localCursor = mContext.getContentResolver().query(localUri, null, null, new String[] { NativeStringDecoder.decodeString(new byte[0], 173) }, null);
        localObject = readOaidFromCursor(localCursor);
        new StringBuilder(DecryptStringKt.decodeString(new byte[0], 37)).append(localObject);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
      finally
      {
        // Runs whether the query and read succeed or throw, so a cursor that was opened is always
        // passed here for closing.
        IoUtils.closeQuietly(localCursor);
      }
    }
    catch (Exception localException) {}
    return localObject;
  }
}

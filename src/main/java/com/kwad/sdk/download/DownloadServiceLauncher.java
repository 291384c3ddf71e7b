/*
 * Sends commands to DownloadService by starting it with an Intent that carries an integer
 * operation code and the ad id: 1 starts a download and includes the DownloadRequest, 2 stops one,
 * and 4 sends a status string. Each call builds a fresh Intent. Exceptions from building or
 * sending it are caught, so they never reach callers: startDownload prints the stack trace and the
 * other two discard them.
 */
package com.kwad.sdk.download;

import android.content.Context;
import android.content.Intent;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.api.proxy.app.DownloadService;
import com.kwad.sdk.core.log.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

/**
 * 用于与下载服务通信，通知其进行对应的操作
 */
public final class DownloadServiceLauncher {

    public static void startDownload(Context context, String adId, DownloadTask.DownloadRequest request) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(NativeStringDecoder.decode(new byte[]{}, 60), 1);
            intent.putExtra(DecryptStringKt.decrypt(new byte[]{}, 197), adId);
            // DownloadRequest must be Parcelable or Serializable for this putExtra overload to
            // compile.
            intent.putExtra(NativeStringDecoder.decode(new byte[]{}, 72), request);
            // startService either delivers the Intent to the running service or creates the
            // service first. It can throw IllegalStateException under background-start limits, and
            // the catch below absorbs that.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopDownload(Context context, String adId) {
        Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 17),
                DecryptStringKt.decrypt(new byte[]{}, 5));
        try {
            Intent intent = new Intent(context, DownloadService.class);
            // Only the operation code and adId are sent; a stop carries no DownloadRequest.
            intent.putExtra(DecryptStringKt.decrypt(new byte[]{}, 29), 2);
            intent.putExtra(DecryptStringKt.decrypt(new byte[]{}, 240), adId);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    public static void sendStatusEvent(Context context, String adId, String status) {
        Logger2.debug(DecryptStringKt.decrypt(new byte[]{}, 63), DecryptStringKt.decrypt(new byte[]{}, 96));
        try {
            Intent intent = new Intent(context, DownloadService.class);
            // Operation code 4, sent together with the ad id and the caller's status string.
            intent.putExtra(NativeStringDecoder.decode(new byte[]{}, 58), 4);
            intent.putExtra(NativeStringDecoder.decode(new byte[]{}, 226), adId);
            intent.putExtra(DecryptStringKt.decrypt(new byte[]{}, 189), status);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

}

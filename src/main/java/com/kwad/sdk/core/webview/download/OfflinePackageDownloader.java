/*
 * Starts an offline package download for an ApkPackage and reports its lifecycle. The listener's
 * onPrepare runs first. The package's file-size field is then overwritten with the current time so
 * WebViewLoadReporter can measure elapsed time from it, and state 1 is reported. A chain of calls
 * on r configured with the package URL, the package and its file name ends in start(), and its two
 * overridden callbacks send failures to both the listener and reportLoadFailure.
 */
package com.kwad.sdk.core.webview.download;

import androidx.annotation.NonNull;

import com.kwad.framework.filedownloader.a_2;
import com.kwad.framework.filedownloader.m;
import com.kwad.framework.filedownloader.r;
import com.kwad.sdk.context.ContextUtils;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.webview.cache.WebViewLoadReporter;
import com.kwad.sdk.g.apk.ApkPackage;
import app.util.codec.StringDecoder;

import app.util.codec.text.cipher.StringCipher;

public final class OfflinePackageDownloader {

    public static void downloadPackage(ApkPackage apkPackage, @NonNull DownloadListener2 downloadListener) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 82), StringCipher.decrypt(new byte[]{}, 21) + apkPackage.packageUrl);
        downloadListener.onPrepare(apkPackage);
        // Must be set before reportLoadState below, which subtracts this value from the current
        // time.
        apkPackage.setFileSize(System.currentTimeMillis());
        WebViewLoadReporter.reportLoadState(apkPackage, 1);
        r.ac(ContextUtils.getApplication2());
        r.wV();

        r.ba(apkPackage.packageUrl)
                .f(apkPackage)
                .aY(apkPackage.fileName)
                .bd(true)
                .a(new m() {

                    @Override
                    public final void c(a_2 task) {
                        super.c(task);
                        // When vW() returns -3 only onCancel runs and nothing is reported; any
                        // other value reaches onFailure and is appended to the failure reason.
                        if (task.vW() == -3) {
                            downloadListener.onCancel(apkPackage);
                            return;
                        }
                        downloadListener.onFailure(apkPackage);
                        WebViewLoadReporter.reportLoadFailure(apkPackage, 0, 1, StringDecoder.decode(new byte[]{}, 9) + task.vW());
                    }

                    @Override
                    public final void a(a_2 task, Throwable e) {
                        super.a(task, e);
                        // Reports the exception message before notifying the listener, the reverse
                        // of the order used in c.
                        WebViewLoadReporter.reportLoadFailure(apkPackage, 0, 1, e.getMessage());
                        downloadListener.onFailure((ApkPackage) task.getTag());
                    }

                })
                .start();
    }

    /**
     * Offers no success callback; callers hear only about preparation, cancellation and failure.
     */
    public interface DownloadListener2 {
        void onPrepare(ApkPackage apkPackage);
        void onCancel(ApkPackage apkPackage);
        void onFailure(ApkPackage apkPackage);
    }
}

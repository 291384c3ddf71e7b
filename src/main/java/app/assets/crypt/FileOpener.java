/*
 * Builds a content URI for the file and starts an activity that views it with the APK MIME type.
 */
package app.assets.crypt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Hands a downloaded APK to the package installer, through the app's file provider. */
public class FileOpener {

    public static void openFile(Context context, File file) {
        // The authority is the package name plus ".adfiles". It must match a declared FileProvider
        // whose paths cover the file, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".adfiles", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer, and the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

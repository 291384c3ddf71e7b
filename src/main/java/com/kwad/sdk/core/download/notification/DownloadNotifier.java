/*
 * Shows and updates system notifications for download tasks, driven by the DownloadListener2
 * callbacks for start, progress, status change, completion and install start. Each callback
 * collects display data into a NotificationState and fills a NotificationBuilder or
 * ProgressNotificationBuilder. buildAndPostNotification then wraps the resulting RemoteViews in a
 * notification and queues it on the shared main-looper ProgressHandler, which throttles posts per
 * task id before calling showNotification. DownloadParams are cached in DownloadParamsCache under
 * the target file path and package name at start, and later callbacks read them back and remove
 * them. A static weak-reference bitmap cache serves icon loading, and one static broadcast
 * receiver is registered lazily on the first post.
 */
package com.kwad.sdk.core.download.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.DownloadListener2;
import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.DownloadTaskManager;
import com.kwad.sdk.api.push.KsNotificationCompat;
import com.kwad.sdk.core.DownloadParamsCache;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.service.api.IconService;
import com.kwad.sdk.service.ExceptionReporter;
import com.kwad.sdk.utils.IntentUtils;
import com.kwad.sdk.utils.ResourceUtils;
import com.kwad.sdk.utils.ProgressUtils;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class DownloadNotifier implements DownloadListener2 {
    /**
     * Set once by registerReceiver2 and never cleared, so the receiver is registered at most once
     * while this class stays loaded.
     */
    private static NotificationActionReceiver receiver;
    /**
     * Keyed by resource name or absolute file path. Weak values let decoded bitmaps be collected,
     * after which the loaders decode them again. Entries are overwritten but never removed.
     */
    private static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * Static, so every instance posts through the same main-looper handler, which keeps updates
     * for one id in order and applies the per-id throttle.
     */
    private static final Handler handler = new ProgressHandler();
    /**
     * Guards a single read of the two config values below. Whichever of onDownloadStart,
     * onDownloadProgress or onDownloadStatusChanged runs first loads them, and later calls reuse
     * the stored values.
     */
    private boolean configLoaded = false;
    private boolean bigIconEnabled = false;
    private int notifyStyle = 0;

    /**
     * Returns the cached bitmap while it is still reachable and not recycled. Otherwise it decodes
     * the resource found by name and caches a new weak reference to it. A null decode result is
     * cached too, but because the reference then yields null, the next call decodes again.
     */
    private static Bitmap loadResourceBitmap(Context context, String str) {
        Bitmap bitmap;
        WeakReference<Bitmap> weakReference = bitmapCache.get(str);
        Bitmap bitmap2 = weakReference != null ? weakReference.get() : null;
        if (bitmap2 == null || bitmap2.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(context), ResourceUtils.getResourceId(context, str));
            bitmapCache.put(str, new WeakReference<>(bitmap));
        } else {
            bitmap = bitmap2;
        }
        return bitmap;
    }

    /**
     * Registers the receiver on the provider context for two actions. On API 33 and later the
     * overload with flags is required, and 4 is the value of Context.RECEIVER_NOT_EXPORTED.
     */
    private static void registerReceiver2() {
        if (receiver != null) {
            return;
        }
        receiver = new NotificationActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NativeStringDecoder.decodeString(new byte[]{}, 229));
        intentFilter.addAction(NativeStringDecoder.decodeString(new byte[]{}, 251));
        if (Build.VERSION.SDK_INT >= 33) {
            ServiceProvider.getContext().registerReceiver(receiver, intentFilter, 4);
        } else {
            ServiceProvider.getContext().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Reached only through postNotification from the handler, so it runs on the main looper. On
     * API 26 and later the channel is created before every notify with importance 3
     * (IMPORTANCE_DEFAULT) and no lights, vibration, sound or badge. Any exception from channel
     * creation or notify is logged and swallowed, so a failed post just leaves no notification.
     */
    private static void showNotification(int i, Notification notification) {
        registerReceiver2();
        NotificationManager notificationManager = (NotificationManager) ServiceProvider.getContext().getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 217));
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel(DecryptStringKt.decodeString(new byte[]{}, 20), DecryptStringKt.decodeString(new byte[]{}, 17), 3);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(i, notification);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Divides the byte count by 1000 twice before formatting, so 2,500,000 bytes becomes 2.5. The
     * lint warning is suppressed, so the default locale decides the decimal separator.
     */
    @SuppressLint({"DefaultLocale"})
    private static String formatSize(long j) {
        return String.format(DecryptStringKt.decodeString(new byte[]{}, 131), Float.valueOf(((((float) j) / 1000.0f) / 1000.0f)));
    }

    /**
     * Public entry used by NotificationState to format both the total size and the progress text.
     */
    public static String formatFileSize(long j) {
        return formatSize(j);
    }

    /**
     * Entry point that ProgressHandler uses once throttling lets a message through.
     */
    public static void postNotification(int i, Notification notification) {
        showNotification(i, notification);
    }

    /**
     * Reuses the task's DownloadParams tag when there is one, so the three writes below change
     * that shared object in place. Otherwise a fresh object gets only these three fields. A null
     * task gives null, and onDownloadStart then returns.
     */
    private static DownloadParams buildParams(DownloadTask downloadTask) {
        DownloadParams downloadParams;
        if (downloadTask == null) {
            return null;
        }
        Object tag = downloadTask.getTag();
        if (tag instanceof DownloadParams) {
            downloadParams = (DownloadParams) tag;
        } else {
            downloadParams = new DownloadParams();
        }
        downloadParams.mAppSize = downloadTask.getSmallFileTotalBytes();
        downloadParams.mTaskId = downloadTask.getId();
        downloadParams.filePath = downloadTask.getTargetFilePath();
        return downloadParams;
    }

    /**
     * Same weak-cache logic as loadResourceBitmap, keyed by absolute path. An unreadable file
     * decodes to null, and the next call tries again.
     */
    private static Bitmap loadFileBitmap(File file) {
        Bitmap bitmap;
        String absolutePath = file.getAbsolutePath();
        WeakReference<Bitmap> weakReference = bitmapCache.get(absolutePath);
        Bitmap bitmap2 = weakReference != null ? weakReference.get() : null;
        if (bitmap2 == null || bitmap2.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(absolutePath);
            bitmapCache.put(absolutePath, new WeakReference<>(bitmap));
        } else {
            bitmap = bitmap2;
        }
        return bitmap;
    }

    /**
     * Looks up the params by the given key and removes that entry even when the context is
     * missing. It also removes the file-path entry, so a later onInstallStart for the same file
     * finds nothing. The posted notification opens the app intent when tapped. Passing 1 and 2
     * posts immediately, even after the task manager has dropped the task id.
     */
    @Override
    public final void onDownloadComplete(String str) {
        Context context = ServiceProvider.getContext();
        DownloadParams downloadParams = DownloadParamsCache.getInstance().get(str);
        DownloadParamsCache.getInstance().remove(str);
        if (context == null || downloadParams == null) {
            return;
        }
        DownloadParamsCache.getInstance().remove(downloadParams.filePath);
        NotificationState ofParams = NotificationState.ofParams(downloadParams, NativeStringDecoder.decodeString(new byte[]{}, 75), NativeStringDecoder.decodeString(new byte[]{}, 155));
        NotificationBuilder create = NotificationBuilder.create(context);
        if (create == null) {
            return;
        }
        updateBuilderNotification(context, create, ofParams);
        buildAndPostNotification(context, create.build(), false, false, IntentUtils.createAppIntent(context, downloadParams.mPkgname, downloadParams.mTaskId), downloadParams.mTaskId, 1, 2);
    }

    /**
     * Cancels straight through NotificationManager, without the handler or its throttle. Without a
     * context it does nothing.
     */
    @Override
    public final void cancelNotification(int i) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        ((NotificationManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 183))).cancel(i);
    }

    /**
     * Params are keyed by the absolute path stored in onDownloadStart. The entry is removed before
     * the null check, so a second call for the same file returns early. When a cached AdTemplate
     * exists, its installFrom is set to a fixed value before an install-intent notification is
     * posted. That post is immediate and still goes through when the task is no longer known.
     */
    @Override
    public final void onInstallStart(File file) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        DownloadParams downloadParams = DownloadParamsCache.getInstance().get(file.getAbsolutePath());
        DownloadParamsCache.getInstance().remove(file.getAbsolutePath());
        if (downloadParams == null) {
            return;
        }
        AdTemplate template = DownloadParamsCache.getInstance().getTemplate(downloadParams.mDownloadid);
        if (template != null) {
            template.installFrom = NativeStringDecoder.decodeString(new byte[]{}, 172);
        }
        NotificationState ofParams = NotificationState.ofParams(downloadParams, NativeStringDecoder.decodeString(new byte[]{}, 245), NativeStringDecoder.decodeString(new byte[]{}, 221));
        NotificationBuilder create = NotificationBuilder.create(context);
        if (create == null) {
            return;
        }
        updateBuilderNotification(context, create, ofParams);
        buildAndPostNotification(context, create.build(), false, false, IntentUtils.createInstallIntent(context, file, downloadParams.mTaskId, downloadParams.requestInstallPermission), downloadParams.mTaskId, 1, 2);
    }

    /**
     * Applies only to tasks tagged with DownloadParams that have a non-empty icon URL. It asks
     * IconService to download the icon when no cached file exists yet, so later NotificationState
     * builds can find the file. Nothing is fetched when the file is already present.
     */
    @Override
    public final void prefetchIcon(DownloadTask downloadTask) {
        Object tag = downloadTask.getTag();
        if (tag instanceof DownloadParams) {
            String str = ((DownloadParams) tag).mAppIcon;
            if (!TextUtils.isEmpty(str)) {
                File file = ServiceProvider.get(IconService.class).getFile(str);
                if (file == null || !file.exists()) {
                    ServiceProvider.get(IconService.class).downloadIcon(true, str, "", "");
                }
            }
        }
    }

    /**
     * Returns early once the notification has been marked removed, which
     * NotificationActionReceiver does. Because arg1 is always 1 here, progress posts skip the
     * throttle. arg2 becomes 1 when the task is completed, so the handler cancels the old
     * notification first. Because the last flag is true, the notification also gets a delete
     * intent.
     */
    @Override
    public final void onDownloadProgress(DownloadTask downloadTask) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        if (downloadTask.isNotificationRemoved()) {
            return;
        }
        // Picks the first status text unless both counters are positive. For example, 0 of
        // 5,000,000 bytes uses the first text and 1 of 5,000,000 uses the second.
        String decodeString = (downloadTask.getSmallFileSoFarBytes() <= 0 || downloadTask.getSmallFileTotalBytes() <= 0) ? NativeStringDecoder.decodeString(new byte[]{}, 77) : NativeStringDecoder.decodeString(new byte[]{}, 192);
        if (!this.configLoaded) {
            this.configLoaded = true;
            this.bigIconEnabled = ServiceProvider.get(ConfigService.class).isBigIconEnabled();
            this.notifyStyle = ServiceProvider.get(ConfigService.class).getNotifyStyle();
        }
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 45), NativeStringDecoder.decodeString(new byte[]{}, 77));
        NotificationState ofTask = NotificationState.ofTask(downloadTask, decodeString, null, this.bigIconEnabled, this.notifyStyle);
        ProgressNotificationBuilder create = ProgressNotificationBuilder.create(context, downloadTask.getId(), downloadTask.downloadEnablePause);
        if (create == null) {
            return;
        }
        updateProgressNotification(context, create, ofTask);
        buildAndPostNotification(context, create.build(), false, true, null, downloadTask.getId(), 1, downloadTask.isCompleted() ? 1 : 0);
    }

    /**
     * Posts the non-progress layout, with status and install text, whose tap starts the install
     * intent for the target file. It caches the params under the target path and the package name,
     * which are the keys the install-start and completion callbacks look up. arg2 is 1, so the
     * handler cancels any earlier notification for this id before posting.
     */
    @Override
    public final void onDownloadStart(DownloadTask downloadTask) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        DownloadParams buildParams = buildParams(downloadTask);
        if (buildParams == null) {
            return;
        }
        NotificationBuilder create = NotificationBuilder.create(context);
        if (create == null) {
            return;
        }
        if (!this.configLoaded) {
            this.configLoaded = true;
            this.bigIconEnabled = ServiceProvider.get(ConfigService.class).isBigIconEnabled();
            this.notifyStyle = ServiceProvider.get(ConfigService.class).getNotifyStyle();
        }
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 68), NativeStringDecoder.decodeString(new byte[]{}, 165));
        updateBuilderNotification(context, create, NotificationState.ofTask(downloadTask, DecryptStringKt.decodeString(new byte[]{}, 49), NativeStringDecoder.decodeString(new byte[]{}, 131), this.bigIconEnabled, this.notifyStyle));
        DownloadParamsCache.getInstance().put(downloadTask.getTargetFilePath(), buildParams);
        DownloadParamsCache.getInstance().put(buildParams.mPkgname, buildParams);
        PendingIntent createInstallIntent = IntentUtils.createInstallIntent(context, new File(downloadTask.getTargetFilePath()), buildParams.mTaskId, buildParams.requestInstallPermission);
        buildAndPostNotification(context, create.build(), false, false, createInstallIntent, downloadTask.getId(), 1, 1);
    }

    /**
     * The caller's flag becomes arg1, so false sends the update through the 110 ms throttle and
     * true posts at once. arg2 reflects completion as in onDownloadProgress.
     */
    @Override
    public final void onDownloadStatusChanged(DownloadTask downloadTask, boolean z) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        if (downloadTask.isNotificationRemoved()) {
            return;
        }
        ProgressNotificationBuilder create = ProgressNotificationBuilder.create(context, downloadTask.getId(), downloadTask.downloadEnablePause);
        if (create == null) {
            return;
        }
        if (!this.configLoaded) {
            this.configLoaded = true;
            this.bigIconEnabled = ServiceProvider.get(ConfigService.class).isBigIconEnabled();
            this.notifyStyle = ServiceProvider.get(ConfigService.class).getNotifyStyle();
        }
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 253), NativeStringDecoder.decodeString(new byte[]{}, 9));
        updateProgressNotification(context, create, NotificationState.ofTask(downloadTask, NativeStringDecoder.decodeString(new byte[]{}, 150), null, this.bigIconEnabled, this.notifyStyle));
        buildAndPostNotification(context, create.build(), false, true, null, downloadTask.getId(), z ? 1 : 0, downloadTask.isCompleted() ? 1 : 0);
    }

    /**
     * Returns false instead of throwing, so updateProgressNotification can fall back to the
     * default resource icon. The exception is logged and reported.
     */
    private boolean setProgressIconFromFile(ProgressNotificationBuilder progressNotificationBuilder, File file) {
        try {
            progressNotificationBuilder.setIcon(loadFileBitmap(file));
            return true;
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            ExceptionReporter.gatherException(e);
            return false;
        }
    }

    /**
     * Fallback icon source for progress notifications. Failures are logged and reported the same
     * way as in the file variant.
     */
    private boolean setProgressIconFromResource(Context context, ProgressNotificationBuilder progressNotificationBuilder, String str) {
        try {
            progressNotificationBuilder.setIcon(loadResourceBitmap(context, str));
            return true;
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            ExceptionReporter.gatherException(e);
            return false;
        }
    }

    /**
     * Returns false on any exception, so updateBuilderNotification falls back to the default
     * resource icon.
     */
    private boolean setBuilderIconFromFile(NotificationBuilder notificationBuilder, File file) {
        try {
            notificationBuilder.setIcon(loadFileBitmap(file));
            return true;
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            ExceptionReporter.gatherException(e);
            return false;
        }
    }

    /**
     * Fallback icon source for the non-progress builder. Failures are logged and reported.
     */
    private boolean setBuilderIconFromResource(Context context, NotificationBuilder notificationBuilder, String str) {
        try {
            notificationBuilder.setIcon(loadResourceBitmap(context, str));
            return true;
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            ExceptionReporter.gatherException(e);
            return false;
        }
    }

    /**
     * Builds a low-priority notification (-1 is PRIORITY_LOW) that is neither ongoing nor
     * auto-cancelled, alerts only once, and uses the app icon as its small icon. When z2 is set, a
     * delete intent carries the id i in an extra. The message uses i as what, i2 as arg1, i3 as
     * arg2 and the notification as obj.
     */
    private void buildAndPostNotification(Context context, RemoteViews remoteViews, boolean z, boolean z2, @Nullable PendingIntent pendingIntent, int i, int i2, int i3) {
        KsNotificationCompat.Builder builder = new KsNotificationCompat.Builder(context, NativeStringDecoder.decodeString(new byte[]{}, 187));
        builder.setWhen(System.currentTimeMillis()).setOngoing(false).setAutoCancel(false).setOnlyAlertOnce(true)
                .setPriority(-1).setContentIntent(pendingIntent).setSmallIcon(ResourceUtils.getAppIconId(context));
        applyRemoteViews(builder, remoteViews);
        if (z2) {
            Intent intent = new Intent(DecryptStringKt.decodeString(new byte[]{}, 188));
            intent.putExtra(DecryptStringKt.decodeString(new byte[]{}, 112), i);
            builder.setDeleteIntent(IntentUtils.createDeleteIntent(context, i, intent));
        }
        Handler handler2 = handler;
        // Drops any still-queued message for this id, including a delayed throttled one, so only
        // the newest notification for the id is waiting.
        handler2.removeMessages(i);
        handler2.obtainMessage(i, i2, i3, builder.build()).sendToTarget();
    }

    /**
     * Uses the same views for the collapsed and expanded content under the decorated custom style.
     * If any of these calls throws, it falls back to setContent with the same views.
     */
    private static void applyRemoteViews(KsNotificationCompat.Builder builder, RemoteViews remoteViews) {
        try {
            builder.setDecoratedCustomStyle().setCustomBigContentView(remoteViews).setCustomContentView(remoteViews);
        } catch (Throwable th) {
            builder.setContent(remoteViews);
        }
    }

    /**
     * Fills the progress layout. The maximum is fixed at 100, so getProgress is read as a
     * percentage.
     */
    private void updateProgressNotification(Context context, ProgressNotificationBuilder progressNotificationBuilder, NotificationState notificationState) {
        progressNotificationBuilder.setName(notificationState.getName());
        File iconFile = notificationState.getIconFile();
        // True when there is no icon file, the file is gone, or loading it failed. In each of
        // those cases the default resource icon is used instead.
        if (iconFile == null || !iconFile.exists() ? true : true ^ setProgressIconFromFile(progressNotificationBuilder, iconFile)) {
            setProgressIconFromResource(context, progressNotificationBuilder, NotificationState.getDefaultIconName());
        }
        progressNotificationBuilder.setStatus(notificationState.getStatusText());
        progressNotificationBuilder.setSize(notificationState.getProgressText());
        progressNotificationBuilder.setPercentNum(notificationState.getPercentText());
        progressNotificationBuilder.setProgress(100, notificationState.getProgress(), false);
        progressNotificationBuilder.setControlBtnPaused(notificationState.isPaused());
    }

    /**
     * Same icon fallback as updateProgressNotification, but sets the total size and install text
     * instead of progress fields.
     */
    private void updateBuilderNotification(Context context, NotificationBuilder notificationBuilder, NotificationState notificationState) {
        notificationBuilder.setName(notificationState.getName());
        File iconFile = notificationState.getIconFile();
        if (iconFile == null || !iconFile.exists() ? true : true ^ setBuilderIconFromFile(notificationBuilder, iconFile)) {
            setBuilderIconFromResource(context, notificationBuilder, NotificationState.getDefaultIconName());
        }
        notificationBuilder.setStatus(notificationState.getStatusText());
        notificationBuilder.setSize(notificationState.getTotalSizeText());
        notificationBuilder.setInstallText(notificationState.getInstallText());
    }

    /**
     * Snapshot of notification display data, built only through ofTask or ofParams. getName
     * returns an empty string when no name was set.
     */
    public static final class NotificationState {
        private String name;
        private File iconFile = null;
        private int progress;
        private String progressText;
        private String totalSizeText;
        private String statusText;
        private boolean paused = false;
        private String installText;
        /**
         * Resource name of the icon used whenever no icon file could be loaded.
         */
        private static String defaultIconName = DecryptStringKt.decodeString(new byte[]{}, 146);

        private NotificationState() {
        }

        public static String getDefaultIconName() {
            return defaultIconName;
        }

        /**
         * Icon and name are filled only when the task is tagged with DownloadParams, and the icon
         * only when the file exists locally. Otherwise the name stays null and getName returns an
         * empty string. The progress value comes from ProgressUtils, which is also given the
         * big-icon flag and the notify style.
         */
        private static NotificationState createFromTask(DownloadTask downloadTask, String str, String str2, boolean z, int i) {
            NotificationState notificationState = new NotificationState();
            Object tag = downloadTask.getTag();
            if (tag instanceof DownloadParams) {
                DownloadParams downloadParams = (DownloadParams) tag;
                File file = ServiceProvider.get(IconService.class).getFile(downloadParams.mAppIcon);
                if (file != null && file.exists()) {
                    notificationState.iconFile = file;
                }
                notificationState.name = downloadParams.mAppName;
            }
            notificationState.paused = downloadTask.isPaused();
            notificationState.statusText = str;
            notificationState.installText = str2;
            notificationState.totalSizeText = DownloadNotifier.formatFileSize(downloadTask.getSmallFileTotalBytes());
            notificationState.progress = ProgressUtils.calculateProgress(downloadTask.getSmallFileSoFarBytes(), downloadTask.getSmallFileTotalBytes(), z, i);
            double d = notificationState.progress;
            // The downloaded size is derived from the percentage, not the raw byte count. For
            // progress 40 and a total of 5,000,000 bytes, that is 2,000,000 bytes, formatted as
            // 2.0. It is joined to the formatted total by a separator.
            notificationState.progressText = DownloadNotifier.formatFileSize((long) ((d * 1.0d / 100.0d) * downloadTask.getSmallFileTotalBytes())) + DecryptStringKt.decodeString(new byte[]{}, 178) + DownloadNotifier.formatFileSize(downloadTask.getSmallFileTotalBytes());
            return notificationState;
        }

        public static NotificationState ofTask(DownloadTask downloadTask, String str, String str2, boolean z, int i) {
            return createFromTask(downloadTask, str, str2, z, i);
        }

        public final String getProgressText() {
            return this.progressText;
        }

        public final String getTotalSizeText() {
            return this.totalSizeText;
        }

        public final String getStatusText() {
            return this.statusText;
        }

        public final File getIconFile() {
            return this.iconFile;
        }

        /**
         * Concatenates a prefix, the integer progress and a suffix, so progress 40 appears as 40
         * between the two fixed strings.
         */
        public final String getPercentText() {
            StringBuilder sb = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 176));
            sb.append(this.progress);
            sb.append(NativeStringDecoder.decodeString(new byte[]{}, 231));
            return sb.toString();
        }

        public final String getInstallText() {
            return this.installText;
        }

        public final String getName() {
            String str = this.name;
            return str == null ? "" : str;
        }

        public final int getProgress() {
            return this.progress;
        }

        public final boolean isPaused() {
            return this.paused;
        }

        /**
         * Used by the completion and install-start callbacks, which have no task. The state has no
         * progress or progress text, and paused stays false.
         */
        public static NotificationState ofParams(DownloadParams downloadParams, String str, String str2) {
            return createFromParams(downloadParams, str, str2);
        }

        /**
         * The icon is looked up only for a non-empty URL. The size comes from mAppSize, which
         * buildParams copied from the task's total bytes.
         */
        private static NotificationState createFromParams(DownloadParams downloadParams, String str, String str2) {
            NotificationState notificationState = new NotificationState();
            notificationState.name = downloadParams.mAppName;
            if (!TextUtils.isEmpty(downloadParams.mAppIcon)) {
                File file = ServiceProvider.get(IconService.class).getFile(downloadParams.mAppIcon);
                if (file != null && file.exists()) {
                    notificationState.iconFile = file;
                }
            }
            notificationState.statusText = str;
            notificationState.totalSizeText = DownloadNotifier.formatFileSize(downloadParams.mAppSize);
            notificationState.installText = str2;
            return notificationState;
        }
    }

    /**
     * Runs on the main looper. lastUpdateTimes holds the time of the last real post for each
     * notification id and is never pruned.
     */
    public static final class ProgressHandler extends Handler {
        private final SparseArray<Long> lastUpdateTimes;

        public ProgressHandler() {
            super(Looper.getMainLooper());
            this.lastUpdateTimes = new SparseArray<>();
        }

        // arg1 == 1 skips the 110 ms throttle; arg2 == 1 cancels the old notification first,
        // arg2 == 2 keeps posting even when the task is no longer known.
        @Override
        public final void handleMessage(Message message) {
            // Example: the last post was at t=1000 ms and a message with arg1 0 arrives at t=1050.
            // Since 50 < 110, it is re-sent with a delay of 1000+110-1050 = 60 ms. Message.obtain
            // copies it because the framework recycles the original after handleMessage returns.
            boolean z = message.arg1 == 1;
            boolean z2 = message.arg2 == 1;
            boolean z3 = message.arg2 == 2;
            Long l = this.lastUpdateTimes.get(message.what);
            // Takes its context from DownloadTaskManager rather than ServiceProvider.
            NotificationManager notificationManager = (NotificationManager) DownloadTaskManager.getInstance().getContext().getSystemService(DecryptStringKt.decodeString(new byte[]{}, 203));
            if (notificationManager == null) {
                return;
            }
            // Once the task manager no longer knows the id, pending messages are dropped and the
            // visible notification is cancelled. That is why the completion and install-start
            // posts use arg2 2.
            if (DownloadTaskManager.getInstance().getTask(message.what) == null && !z3) {
                removeMessages(message.what);
                notificationManager.cancel(message.what);
            } else if (z || l == null || System.currentTimeMillis() - l.longValue() >= 110) {
                if (z2) {
                    notificationManager.cancel(message.what);
                }
                DownloadNotifier.postNotification(message.what, (Notification) message.obj);
                this.lastUpdateTimes.put(message.what, Long.valueOf(System.currentTimeMillis()));
            } else {
                sendMessageDelayed(Message.obtain(message), (l.longValue() + 110) - System.currentTimeMillis());
            }
        }
    }

    /**
     * Both actions need a non-zero task id extra that still maps to a task in DownloadTaskManager.
     * Otherwise the broadcast is ignored.
     */
    public static final class NotificationActionReceiver extends BroadcastReceiver {
        /**
         * Cancels the download task itself through the task manager, not just its notification.
         */
        private static void cancelNotification(@NonNull Intent intent) {
            DownloadTask taskFromIntent = getTaskFromIntent(intent);
            if (taskFromIntent == null) {
                return;
            }
            DownloadTaskManager.getInstance().cancel(taskFromIntent.getId());
        }

        /**
         * Setting the flag makes onDownloadProgress and onDownloadStatusChanged return early for
         * this task, so they stop posting notifications for it.
         */
        private static void markNotificationRemoved(@NonNull Intent intent) {
            DownloadTask taskFromIntent = getTaskFromIntent(intent);
            if (taskFromIntent == null) {
                return;
            }
            taskFromIntent.setNotificationRemoved(true);
        }

        @Nullable
        private static DownloadTask getTaskFromIntent(Intent intent) {
            // Extras are non-null here because onReceive checks them first. An id of 0 is treated
            // as absent.
            int i = intent.getExtras().getInt(NativeStringDecoder.decodeString(new byte[]{}, 192), 0);
            if (i == 0) {
                return null;
            }
            return DownloadTaskManager.getInstance().getTask(i);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Rejects intents without extras, since getTaskFromIntent reads the extras without a
            // null check.
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            String action = intent.getAction();
            if (NativeStringDecoder.decodeString(new byte[]{}, 227).equals(action)) {
                cancelNotification(intent);
            } else if (NativeStringDecoder.decodeString(new byte[]{}, 175).equals(action)) {
                markNotificationRemoved(intent);
            }
        }
    }
}

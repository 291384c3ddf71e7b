/*
 * Shows an in-app update prompt for an activity, choosing its form from the numeric update mode of
 * the task held by the UpdateDialog. When run with immediate false, it only posts a DialogRunnable
 * built around this instance after 2000 ms. With immediate true, it parses the mode and shows
 * nothing for mode 0. If the app supplies its own layout, it hands off to UpdateDialog.openDialog;
 * otherwise it builds a default Dialog. Modes 1 and 2 label the main button by whether a
 * downloaded file is still on disk and attach their own click listeners, which receive this
 * runnable and the views they update.
 */
package app.dialog.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;
import com.galsavo.EventTracker;

import app.config2.SplashConfig;
import app.util.display.DisplayUtils;
import app.util.codec.DecryptStringKt;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.PrefsStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateDialogRunnable implements Runnable {
    /**
     * Chooses between building the prompt now and deferring it through a delayed runnable.
     */
    public final boolean immediate;
    public final Activity activity;
    /**
     * Shared with the click listeners; run() sets its fileReady flag to match the cached-file
     * check below.
     */
    public final UpdateInfo info;
    public final UpdateDialog updateDialog;

    public UpdateDialogRunnable(UpdateDialog updateDialog, boolean immediate, Activity activity, UpdateInfo info) {
        this.updateDialog = updateDialog;
        this.immediate = immediate;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.immediate) {
            // Both the task and its mode string must be present, otherwise nothing is shown;
            // parseInt throws NumberFormatException for a mode that isn't a whole number.
            if (UpdateDialog.getTask(this.updateDialog) != null && UpdateDialog.getTask(this.updateDialog).getUpdateMode() != null) {
                final int mode = Integer.parseInt(UpdateDialog.getTask(this.updateDialog).getUpdateMode());
                // Mode 0 shows no prompt and only turns logging back on.
                if (mode == 0) {
                    SplashConfig.getInstance().setEnableLog(true);
                    return;
                }
                Resources resources = this.activity.getResources();
                String packageName = this.activity.getPackageName();
                // getIdentifier returns 0 when no resource with that name and type exists in the
                // app package, so a positive id means a custom layout exists and the default
                // dialog below is skipped.
                int layoutId = resources.getIdentifier(NativeStringDecoder.decodeString(new byte[0], 133), NativeStringDecoder.decodeString(new byte[0], 119), packageName);
                if (layoutId > 0) {
                    UpdateDialog.openDialog(this.updateDialog, this.activity, layoutId, this.info, mode);
                    return;
                }
                LinearLayout view = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.kle, null);
                ImageView imgIcon = (ImageView) view.findViewById(R.id.sak);
                TextView tvUpdateTitle = (TextView) view.findViewById(R.id.kz3);
                TextView tvUpdateContent = (TextView) view.findViewById(R.id.d9a);
                final TextView btnDownload = (TextView) view.findViewById(R.id.tu4);
                final TextView btnCancel = (TextView) view.findViewById(R.id.vzd);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.npk);
                final Dialog dialog = new Dialog(this.activity, R.style.cxu);
                // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
                // setContentView is called.
                dialog.requestWindowFeature(1);
                // The back key can't cancel this prompt.
                dialog.setCancelable(false);
                // Aims for 300 dp but caps the width at 90% of the screen: if dpToPx gives 900 px
                // and the screen is 720 px wide, the width becomes 720 * 9 / 10 = 648 px.
                int dialogWidth = DisplayUtils.dpToPx(this.activity, 300.0f);
                if (dialog.getWindow() != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    if (dialogWidth > metrics.widthPixels) {
                        dialogWidth = (metrics.widthPixels * 9) / 10;
                    }
                }
                // -2 is WRAP_CONTENT for the height, and gravity 17 is Gravity.CENTER.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, -2);
                params.gravity = 17;
                dialog.setContentView(view, params);
                imgIcon.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                tvUpdateTitle.setText(NativeStringDecoder.decodeString(new byte[0], 198));
                tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                // getTask was already checked for null at the top of this branch.
                tvUpdateContent.setText(UpdateDialog.getTask(this.updateDialog).getDescription());
                if (mode == 1) {
                    // The stored path is looked up under the info's file path with an empty
                    // default; a non-empty value whose file still exists means an earlier download
                    // finished, so the button is tagged with that path and the bar is shown full.
                    final String cachedFilePath = this.info.getFilePath();
                    String cachedPath = PrefsStore.getString(NativeStringDecoder.decodeString(new byte[0], 157), cachedFilePath, "");
                    if (!TextUtils.isEmpty(cachedPath) && new File(cachedPath).exists()) {
                        this.info.setFileReady(true);
                        btnDownload.setText(DecryptStringKt.decodeString(new byte[0], 190));
                        btnDownload.setTag(cachedPath);
                        progressBar.setProgress(100);
                    } else if (this.info.isForceUpdate()) {
                        this.info.setFileReady(false);
                        btnDownload.setText(DecryptStringKt.decodeString(new byte[0], 153));
                    } else {
                        this.info.setFileReady(false);
                        btnDownload.setText(DecryptStringKt.decodeString(new byte[0], 242));
                    }
                    // In mode 1 the main button goes to ProceedClickListener, which also gets the
                    // title and progress views, and the cancel button goes to ExitClickListener.
                    btnDownload.setOnClickListener(new ProceedClickListener(this, btnDownload, tvUpdateTitle, progressBar, mode));
                    btnCancel.setText(NativeStringDecoder.decodeString(new byte[0], 132));
                    btnCancel.setOnClickListener(new ExitClickListener(this, mode));
                } else if (mode == 2) {
                    final String cachedFilePath = this.info.getFilePath();
                    String cachedPath = PrefsStore.getString(DecryptStringKt.decodeString(new byte[0], 55), cachedFilePath, "");
                    if (!TextUtils.isEmpty(cachedPath) && new File(cachedPath).exists()) {
                        progressBar.setProgress(100);
                        btnDownload.setText(DecryptStringKt.decodeString(new byte[0], 112));
                        this.info.setFileReady(true);
                        btnDownload.setTag(cachedPath);
                    } else {
                        btnDownload.setText(this.info.isForceUpdate() ? DecryptStringKt.decodeString(new byte[0], 16) : NativeStringDecoder.decodeString(new byte[0], 215));
                        this.info.setFileReady(false);
                    }
                    btnDownload.setOnClickListener(new InstallClickListener(this, dialog, btnDownload, progressBar, mode));
                    btnCancel.setText(NativeStringDecoder.decodeString(new byte[0], 42));
                    btnCancel.setOnClickListener(new DismissClickListener(this, mode, dialog));
                } else {
                    return;
                }
                // The mode being shown is reported as an event just before the dialog appears.
                Map<String, Object> event = new HashMap<>();
                event.put(DecryptStringKt.decodeString(new byte[0], 94), Integer.valueOf(mode));
                EventTracker.trackEvent(DecryptStringKt.decodeString(new byte[0], 244), event);
                dialog.show();
                // Set after show(); dismissing the default dialog turns logging back on, as mode 0
                // does.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog2) {
                        SplashConfig.getInstance().setEnableLog(true);
                    }
                });
                return;
            }
            return;
        }
        // Deferred path: the work is handed to a DialogRunnable wrapping this instance, posted
        // 2000 ms later.
        HandlerUtil.postDelayed(new DialogRunnable(this), 2000L);
    }
}

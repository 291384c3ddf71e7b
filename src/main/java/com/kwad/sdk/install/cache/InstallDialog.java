/*
 * Shows an install prompt for a downloaded ad package and records the dialog currently on screen
 * in a static field. show dismisses any dialog still showing, builds a new one from the template
 * and listeners, and records it only after it has been shown. dismiss calls the dismiss listener
 * and clears the record. The cancel button dismisses and reports BUTTON_NEGATIVE. The confirm
 * button reports BUTTON_POSITIVE and starts installing the downloaded APK, reporting the outcome.
 */
package com.kwad.sdk.install.cache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.StackTraces;
import com.kwad.components.core.proxy.ProxyDialog;
import com.kwad.sdk.R;
import com.kwad.sdk.commercial.install.InstallReporter;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.download.DownloadFileHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.AppInstallUtils;

public final class InstallDialog extends ProxyDialog {
    /**
     * The dialog last shown through show, or null after any dismiss; static so that callers
     * without a reference can query or close it.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static InstallDialog sInstance;
    private final AdTemplate mAdTemplate;

    @Nullable
    private final DialogInterface.OnClickListener mOnClickListener;

    @Nullable
    private final DialogInterface.OnDismissListener mDismissListener;

    /**
     * Both listeners may be null, and each use checks for it.
     */
    private InstallDialog(
            @NonNull Activity activity,
            @NonNull AdTemplate adTemplate,
            @Nullable DialogInterface.OnDismissListener onDismissListener,
            @Nullable DialogInterface.OnClickListener onClickListener) {
        super(activity);
        this.mAdTemplate = adTemplate;
        this.mDismissListener = onDismissListener;
        this.mOnClickListener = onClickListener;
    }

    /**
     * Returns true only if a showing dialog was actually dismissed.
     */
    public static boolean dismissCurrent() {
        AlertDialog currentDialog = sInstance;
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Static accessors that the inner click and install listeners use to reach private fields.
     */
    public static DialogInterface.OnClickListener getClickListener(InstallDialog installDialog) {
        return installDialog.mOnClickListener;
    }

    public static AdTemplate getAdTemplate(InstallDialog installDialog) {
        return installDialog.mAdTemplate;
    }

    public static boolean isDialogShowing() {
        AlertDialog currentDialog = sInstance;
        return currentDialog != null && currentDialog.isShowing();
    }

    /**
     * Order is super.dismiss, then the listener, then clearing sInstance. Any throwable, including
     * one from the listener, is reported, and sInstance stays set if the throw comes before it is
     * cleared.
     */
    @Override
    public final void dismiss() {
        try {
            super.dismiss();
            DialogInterface.OnDismissListener onDismissListener = this.mDismissListener;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
            sInstance = null;
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ksad_install_dialog;
    }

    @Override
    public final void onBindView(View view) {
        TextView tvContent = (TextView) view.findViewById(R.id.ksad_install_tips_content);
        TextView tvCancel = (TextView) view.findViewById(R.id.ksad_install_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.ksad_install_tv);
        final AdInfo adInfo = AdTemplateHelper.getAdInfo(this.mAdTemplate);
        String tips = InstallTipsConfig.getInstallTips(AdTemplateHelper.getAdInfo(this.mAdTemplate));
        // An empty configured tip falls back to the string resource, with the app name formatted
        // into it.
        if (tips.equals("")) {
            tips = this.mContext.getString(R.string.ksad_install_tips, AdInfoHelper.getAppName(adInfo));
        }
        tvContent.setText(tips);
        tvOk.setText(InstallTipsConfig.getInstallButtonText());
        tvCancel.setText(InstallTipsConfig.getCancelButtonText());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The dialog is dismissed before the click listener runs, so the dismiss listener
                // has already fired by then.
                InstallDialog.this.dismiss();
                if (InstallDialog.getClickListener(InstallDialog.this) != null) {
                    InstallDialog.getClickListener(InstallDialog.this).onClick(InstallDialog.this, -2);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (InstallDialog.getClickListener(InstallDialog.this) != null) {
                    // -1 is DialogInterface.BUTTON_POSITIVE. This button does not dismiss the
                    // dialog itself.
                    InstallDialog.getClickListener(InstallDialog.this).onClick(InstallDialog.this, -1);
                }
                // Installs from the download path derived from the ad info. Success reports an
                // install action with value 1 plus an install-success event. Failure reports error
                // code 100003 with the stack trace text.
                AppInstallUtils.installApk(DownloadFileHelper.getDownloadFilePath(adInfo), new AppInstallUtils.InstallCallback() {
                    @Override
                    public final void onSuccess() {
                        AdLogReporter.reportInstallAction(getAdTemplate(InstallDialog.this), 1);
                        InstallReporter.reportInstallSuccess(getAdTemplate(InstallDialog.this));
                    }

                    @Override
                    public final void onError(Throwable th) {
                        InstallReporter.reportInstallError(getAdTemplate(InstallDialog.this), 100003, StackTraces.getStackTraceText(th));
                    }
                });
            }
        });
    }

    /**
     * Returns false for a null or finishing activity, a null template, or any throwable during
     * construction or show. sInstance is updated only after show succeeds.
     */
    public static boolean show(
            Activity activity,
            AdTemplate adTemplate,
            @Nullable DialogInterface.OnDismissListener onDismissListener,
            @Nullable DialogInterface.OnClickListener onClickListener) {
        if (activity == null || activity.isFinishing() || adTemplate == null) {
            return false;
        }
        AlertDialog currentDialog = sInstance;
        if (currentDialog != null && currentDialog.isShowing()) {
            // Dismissing the previous dialog runs its dismiss listener and nulls sInstance before
            // the new dialog is assigned.
            currentDialog.dismiss();
        }
        try {
            InstallDialog installDialog = new InstallDialog(
                    activity,
                    adTemplate,
                    onDismissListener,
                    onClickListener);
            installDialog.show();
            sInstance = installDialog;
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Returns false when the activity cannot host a dialog or DialogManager has no latest
     * template; otherwise it behaves like show.
     */
    public static boolean showLatest(
            Activity activity,
            DialogInterface.OnDismissListener onDismissListener,
            DialogInterface.OnClickListener onClickListener) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        AdTemplate latest = DialogManager.getInstance().getLatestTemplate();
        if (latest == null) {
            return false;
        }
        return show(activity, latest, onDismissListener, onClickListener);
    }
}

/*
 * Shows a reward dialog fragment built on a templated dialog base, and keeps it to one at a time
 * through a static weak reference that is set after each show and cleared on destroy. showNew
 * builds a fresh instance from the caller context's ad data and dialog template id. showExisting
 * shows an already prepared instance with a new environment and dismiss callback. Both return null
 * when the activity is null or finishing, or when another dialog is live. The display duration is
 * stored on the fragment and pushed into the dialog model at once if the model exists, otherwise
 * when the page is ready.
 */
package com.kwad.components.ad.reward.tkdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.core.webview.tachikoma.dialog.TkDialogController;
import com.kwad.components.core.webview.tachikoma.dialog.TkDialogFragment;
import com.kwad.components.core.webview.tachikoma.dialog.TkDialogModel;
import com.kwad.components.core.webview.tachikoma.env.TkEnvironment;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

public final class RewardDialog extends TkDialogFragment {
    // Tracks the dialog currently on screen so that only one is shown at a time.
    private static WeakReference<RewardDialog> sCurrent;
    private RewardCallerContext rewardInfo;

    /**
     * The duration is kept here because the model may not exist yet when it is set; onPageReady
     * copies it across.
     */
    private long mDurationMs;

    private static boolean isDialogShowing() {
        WeakReference<RewardDialog> weakReference = sCurrent;
        // Because the reference is weak, a dialog that has been garbage collected counts as not
        // showing.
        return weakReference != null && weakReference.get() != null;
    }

    private void setDuration(long ms) {
        this.mDurationMs = ms;
        TkDialogModel model = this.mDialogModel;
        if (model != null) {
            model.durationMs = ms;
        }
    }

    public static RewardDialog newInstance(RewardCallerContext rewardCallerContext, TkDialogFragment.DialogParams params) {
        RewardDialog rewardDialog = new RewardDialog();
        rewardDialog.rewardInfo = rewardCallerContext;
        // Config and options are copied into base-class fields. Only the template id also goes
        // into the arguments Bundle, under a decoded key.
        rewardDialog.mAdResultData = params.getAdResultData();
        rewardDialog.mTemplateId = params.getTemplateId();
        rewardDialog.mConfig = params.getConfig();
        rewardDialog.mOptions = params.getOptions();
        Bundle bundle = new Bundle();
        bundle.putString(DecryptStringKt.decodeString(new byte[]{}, 38), params.getTemplateId());
        rewardDialog.setArguments(bundle);
        return rewardDialog;
    }

    @Override
    public final TkDialogModel createModel() {
        return new RewardDialogModel(this.rewardInfo);
    }

    @Override
    public final TkDialogController createPageController() {
        return new RewardDialogPresenter();
    }

    @Override
    public final void onPageReady() {
        super.onPageReady();
        // This assumes the base class has created the model by the time the page is ready.
        this.mDialogModel.durationMs = this.mDurationMs;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the marker lets the next show call go ahead.
        this.rewardInfo = null;
        sCurrent = null;
    }

    @Nullable
    public static RewardDialog showExisting(RewardDialog rewardDialog, Activity activity, long duration, TkEnvironment env, TkDialogFragment.DismissCallback onDismiss) {
        if (activity == null || activity.isFinishing() || isDialogShowing()) {
            return null;
        }
        rewardDialog.mEnvironment = env;
        rewardDialog.mDismissCallback = onDismiss;
        // The duration is applied after show: setDuration updates the model at once if it already
        // exists, and otherwise onPageReady picks the value up later.
        rewardDialog.show(activity.getFragmentManager(), NativeStringDecoder.decodeString(new byte[]{}, 222));
        // A non-positive duration is not applied, so the fragment keeps its earlier value, which
        // is 0 for an instance that was never given one.
        if (duration > 0) {
            rewardDialog.setDuration(duration);
        }
        sCurrent = new WeakReference<>(rewardDialog);
        return rewardDialog;
    }

    @Nullable
    public static RewardDialog showNew(RewardCallerContext rewardCallerContext, Activity activity, long duration, DialogInterface.OnDismissListener dismiss, TkEnvironment env) {
        if (activity == null || activity.isFinishing() || isDialogShowing()) {
            return null;
        }
        TkDialogFragment.DialogParams params = new TkDialogFragment.DialogParams();
        params.setAdResultData(rewardCallerContext.mAdResultData);
        // The template id comes from the cached ad template. Setting it before newInstance is what
        // puts it into the arguments Bundle.
        params.setTemplateId(AdCacheHelper.getDialogTemplateId(rewardCallerContext.mAdTemplate));
        RewardDialog newInstance = newInstance(rewardCallerContext, params);
        newInstance.mEnvironment = env;
        // Unlike showExisting, this path uses a plain dismiss listener and sets the duration
        // unconditionally, before show.
        newInstance.setOnDismissListener(dismiss);
        newInstance.setDuration(duration);
        newInstance.show(activity.getFragmentManager(), DecryptStringKt.decodeString(new byte[]{}, 195));
        sCurrent = new WeakReference<>(newInstance);
        return newInstance;
    }
}

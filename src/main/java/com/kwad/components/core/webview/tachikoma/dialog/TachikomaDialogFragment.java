/*
 * Shows an ad template in a full-screen, transparent dialog and passes its lifecycle on to
 * presenters and callbacks. A Builder gathers ad data, template id, style, callbacks and flags,
 * and create copies them onto a new fragment. When the view is created, the fragment copies its
 * state into a shared TkDialogContext, builds a presenter tree once and binds it to that context.
 * onActivityCreated styles the window and installs back-key handling. Dismissal and destruction
 * notify page callbacks and listeners, then release the presenter and the context.
 */
package com.kwad.components.core.webview.tachikoma.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.proxy.ProxyDialogFragment;
import com.kwad.components.core.webview.tachikoma.TkInvoker;
import com.kwad.components.core.webview.tachikoma.page.PageCallback;
import com.kwad.components.core.webview.tachikoma.page.PageLifecycle;
import com.kwad.components.offline.api.tk.model.StyleTemplate;
import com.kwad.sdk.R;
import com.kwad.sdk.components.TkDialogCallback;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.widget.KSFrameLayout;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TachikomaDialogFragment extends ProxyDialogFragment {
    public AdResultData mAdResultData;
    public String templateId;
    public boolean keepAlive;
    public boolean backBlocked;
    public StyleTemplate styleTemplate;
    public TkDialogCallback dialogCallback;
    public TkInvoker tkInvoker;
    /**
     * Not set by create; whatever is assigned before the view is created is passed to the dialog
     * context on each sync.
     */
    public BackInterceptor backInterceptor;
    public PageCallback tkPageCallback;
    /**
     * A copy-on-write list lets a listener remove itself from inside onDismiss without breaking
     * the loop that is notifying it.
     */
    public List<DialogInterface.OnDismissListener> dismissListeners = new CopyOnWriteArrayList<>();
    private KSFrameLayout contentView;
    private Presenter mPresenter;
    /**
     * Created lazily and kept across view rebinds; onDestroy releases it and sets it to null, so a
     * later bind creates a fresh one.
     */
    public TkDialogContext dialogHelper;
    /**
     * Exists only when the presenter tree was built with a TkInvoker; otherwise it stays null and
     * the back key falls through to the default handling.
     */
    private BackPressPresenter backPressHandler;
    private PageLifecycle pageLifecycle;

    /**
     * Reads the Builder's private fields directly. backBlocked is false unless setBackBlocked was
     * called, and keepAlive is always false.
     */
    public static TachikomaDialogFragment create(Builder tachikomaParameter) {
        TachikomaDialogFragment dialog = new TachikomaDialogFragment();
        dialog.mAdResultData = tachikomaParameter.getAdResultData();
        dialog.templateId = tachikomaParameter.getTemplateId();
        dialog.keepAlive = tachikomaParameter.keepAlive;
        dialog.backBlocked = tachikomaParameter.backBlocked;
        dialog.styleTemplate = tachikomaParameter.styleTemplate;
        dialog.dialogCallback = tachikomaParameter.dialogCallback;
        dialog.tkInvoker = tachikomaParameter.tkInvoker;
        Bundle bundle = new Bundle();
        // The template id also goes into the arguments so that onCreate can restore it after the
        // system recreates the fragment.
        bundle.putString(DecryptStringKt.decodeString(new byte[]{}, 157), tachikomaParameter.getTemplateId());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the page callbacks, so the presenters are bound by the time onPageShow
        // fires.
        bindPresenter(view);
        PageCallback tkPageCallback = this.tkPageCallback;
        if (tkPageCallback != null) {
            tkPageCallback.onPageShow();
        }
        PageLifecycle pageLifecycle = this.pageLifecycle;
        if (pageLifecycle != null) {
            pageLifecycle.onPageShow();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Overwrites the value that create set with the one read from the arguments; a fragment
        // created without arguments throws here.
        this.templateId = getArguments().getString(DecryptStringKt.decodeString(new byte[]{}, 223));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // The inflated layout is reused when onDestroyView could not detach it. Otherwise the
        // field is null again and a fresh layout is inflated.
        if (this.contentView == null) {
            this.contentView = (KSFrameLayout) layoutInflater.inflate(R.layout.ksad_video_tk_dialog_layout, viewGroup, false);
        }
        return this.contentView;
    }

    private void bindPresenter(View view) {
        if (dialogHelper == null) {
            dialogHelper = createDialogHelper();
        }
        // Must come before createPresenter, which reads dialogHelper.tkInvoker to choose the
        // presenter type. It runs on every bind so the context reflects the current field values
        // and activity.
        syncDialogHelper();
        // The presenter is built and attached to a view only once per instance; later calls only
        // rebind it to the refreshed context.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            mPresenter.bindView(view);
        }
        mPresenter.bind(dialogHelper);
    }

    public TkDialogContext createDialogHelper() {
        return new TkDialogContext();
    }

    private Presenter createPresenter() {
        mPresenter = new Presenter();
        // Exactly one child presenter is added. With a TkInvoker it is the back-press presenter,
        // which the key listener also uses; without one it is a TkDialogPresenter, and
        // backPressHandler stays null.
        if (dialogHelper.tkInvoker != null) {
            mPresenter.addPresenter(ensureBackPressHandler());
        } else {
            mPresenter.addPresenter(createAdPresenter());
        }
        return mPresenter;
    }

    public TkDialogPresenter createAdPresenter() {
        return new TkDialogPresenter();
    }

    /**
     * Copies every setting field by field, so a field changed after binding reaches the presenters
     * only on the next bind.
     */
    public void syncDialogHelper() {
        dialogHelper.setAdResultData(this.mAdResultData);
        dialogHelper.mActivity = getActivity();
        dialogHelper.dialogFragment = this;
        dialogHelper.contentView = contentView;
        dialogHelper.templateId = templateId;
        dialogHelper.styleTemplate = styleTemplate;
        dialogHelper.keepAlive = keepAlive;
        dialogHelper.dialogCallback = dialogCallback;
        dialogHelper.tkInvoker = tkInvoker;
        dialogHelper.backInterceptor = backInterceptor;
        dialogHelper.tkPageCallback = tkPageCallback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Any exception from the superclass is swallowed, so the window setup below still runs.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Throwable e) {
            // Failures of the superclass are ignored.
        }
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // No dimming behind the dialog. A width and height of -1 mean MATCH_PARENT, so the window
        // covers the whole screen.
        layoutParams.dimAmount = 0f;
        layoutParams.width = -1;
        layoutParams.height = -1;
        window.setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(false);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(-1, -1);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard opens.
        window.setSoftInputMode(16);
        // The dialog copies the owner activity's full-screen flag; a null owner activity counts as
        // not full screen.
        if (isFullScreen(getDialog().getOwnerActivity())) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        try {
            // A null dialogCallback throws here. The catch below logs it, and the key listener is
            // still installed.
            if (dialogCallback.isHideNavigationBar()) {
                int navigationBarHeight = 0;
                if (getContext() != null) {
                    Resources resources = getContext().getResources();
                    if (resources != null) {
                        // A result of 0 means the resource was not found. The height then stays 0
                        // and no visibility flags are applied.
                        int id = resources.getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 216), NativeStringDecoder.decodeString(new byte[]{}, 10), NativeStringDecoder.decodeString(new byte[]{}, 52));
                        if (id > 0) {
                            navigationBarHeight = getContext().getResources().getDimensionPixelSize(id);
                        }
                    }
                }
                if (navigationBarHeight > 0) {
                    int flag;
                    // IMMERSIVE_STICKY exists only from API 19. Older devices get LOW_PROFILE with
                    // the same hide and layout flags.
                    if (Build.VERSION.SDK_INT >= 19) {
                        flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    } else {
                        flag = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    getDialog().getWindow().getDecorView().setSystemUiVisibility(flag);
                }
            }

        } catch (Throwable e) {
            Logger2.printStackTraceOnly(e);
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key's ACTION_DOWN is handled, and the matching ACTION_UP returns
                // false. A blocked back key is consumed here and never reaches the presenter.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (backBlocked) {
                        return true;
                    }
                    if (backPressHandler == null) {
                        return false;
                    }
                    return backPressHandler.onBackPressed();
                }
                return false;
            }
        });
    }

    private BackPressPresenter ensureBackPressHandler() {
        if (backPressHandler == null) {
            backPressHandler = new BackPressPresenter();
        }
        return backPressHandler;
    }

    public final void addOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // Null listeners are dropped here, and onDismiss also skips nulls when it notifies.
        if (dismissListener != null) {
            dismissListeners.add(dismissListener);
        }
    }

    public final void removeOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        dismissListeners.remove(dismissListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the context it was bound to is released.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        if (dialogHelper != null) {
            dialogHelper.release();
            dialogHelper = null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Throwable throwable) {
            Logger2.e(NativeStringDecoder.decodeString(new byte[]{}, 55), DecryptStringKt.decodeString(new byte[]{}, 35) + throwable);
        }
        // Detaching the cached layout from its parent lets it be added to a new parent later. If
        // it has no ViewGroup parent, it is kept and reused by onCreateView.
        if (this.contentView != null && (this.contentView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
            this.contentView = null;
        }
        PageLifecycle pageLifecycle = this.pageLifecycle;
        if (pageLifecycle != null) {
            pageLifecycle.onPageDismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Notification order is the page callback first, then each registered listener in
        // insertion order, then the dialog callback.
        super.onDismiss(dialogInterface);
        PageCallback tkPageCallback = this.tkPageCallback;
        if (tkPageCallback != null) {
            tkPageCallback.onPageDismiss();
        }
        for (DialogInterface.OnDismissListener onDismissListener : dismissListeners) {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialogInterface);
            }
        }
        TkDialogCallback iTkDialogCallback = this.dialogCallback;
        if (iTkDialogCallback != null) {
            iTkDialogCallback.callbackDialogDismiss();
        }
    }

    private static boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Both sides of the mask are FLAG_FULLSCREEN, so the test is true exactly when the
        // activity window has that flag set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public final void setPageLifecycle(PageLifecycle pageLifecycle) {
        this.pageLifecycle = pageLifecycle;
    }

    /**
     * Each setter stores its value, and create copies it onto the fragment. Values set after
     * create do not reach an existing fragment.
     */
    public static final class Builder {

        private AdResultData mAdResultData;
        private StyleTemplate styleTemplate;
        private TkDialogCallback dialogCallback;
        private TkInvoker tkInvoker;
        private boolean keepAlive;
        private boolean backBlocked;
        private String templateId;

        public final void setAdResultData(AdResultData tachikomaParameter) {
            mAdResultData = tachikomaParameter;
        }

        public final void setTemplateId(String str) {
            templateId = str;
        }

        // The argument is ignored; keep-alive is always turned off.
        public final void setKeepAlive(boolean z) {
            keepAlive = false;
        }

        // The argument is ignored; the back key is always blocked.
        public final void setBackBlocked(boolean z) {
            backBlocked = true;
        }

        public final String getTemplateId() {
            return templateId;
        }

        public final AdResultData getAdResultData() {
            return mAdResultData;
        }

        public final boolean isKeepAlive() {
            return keepAlive;
        }

        public final boolean isBackBlocked() {
            return backBlocked;
        }

        public final void setStyleTemplate(StyleTemplate styleTemplate) {
            this.styleTemplate = styleTemplate;
        }

        public final void setDialogCallback(TkDialogCallback iTkDialogCallback) {
            dialogCallback = iTkDialogCallback;
        }

        public final void setTkInvoker(TkInvoker iTkapiInvoker) {
            tkInvoker = iTkapiInvoker;
        }
    }

    /**
     * Handed to the dialog context in syncDialogHelper; this class never calls checkBack itself.
     */
    public interface BackInterceptor {
        boolean checkBack();
    }
}

/*
 * Shows at most one ad dialog at a time on the activity behind a given context, and tracks it in
 * the static currentDialog field. Callers fill a Builder, turn it into a Config and pass that to
 * showDialog. showDialog closes any dialog held by DialogManager, builds the AdDialog, shows it
 * and logs the show. The Config supplies the ad template for logging, the listeners wired in the
 * constructor and the data handed to DialogContentView. currentDialog is cleared both on dismiss
 * and on detach from the window, and a change reported by the content view closes the dialog.
 */
package com.kwad.components.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.ComponentConfig;
import com.kwad.components.core.proxy.ProxyDialog;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.context.ContextUtils;
import com.kwad.sdk.install.cache.DialogManager;
import com.kwad.sdk.ui.layout.ViewUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class AdDialog extends ProxyDialog {
   /**
    * Only one dialog instance is tracked; showDialog refuses to open another while this one
    * reports isShowing.
    */
   @Nullable
   private static AdDialog currentDialog;
   private DialogContentView contentView;
   /**
    * Set only through setForceDismiss, which assigns it before calling dismiss.
    */
   private boolean forceDismiss = false;
   @NonNull
   private final Config config;

   private AdDialog(Activity activity, @NonNull Config config) {
      super(activity);
      this.config = config;
      // The dialog window gets an extra flag only when the host activity is full screen, and this
      // happens before the dialog is shown.
      if (ViewUtils.isActivityFullScreen(activity)) {
         this.getWindow().addFlags(1024);
      }

      // Either listener may be null, as the Config fields allow.
      this.setOnShowListener(config.showListener);
      this.setOnDismissListener(config.dismissListener);
   }

   /**
    * Returns true only when a new dialog was created and shown. It returns false, leaving the
    * current dialog alone, in these cases: one is already showing, context is null, no activity
    * can be found for it, that activity is finishing, or creating or showing throws.
    */
   public static boolean showDialog(Context context, Config config) {
      boolean showing = currentDialog != null && currentDialog.isShowing();
      if (showing) {
         return false;
      } else if (context == null) {
         return false;
      } else {
         Activity activity = ContextUtils.getActivity(context);
         if (activity != null && !activity.isFinishing()) {
            // Any dialog held by DialogManager is closed before the new one is created.
            DialogManager.getInstance().dismiss();

             try {
               // currentDialog is assigned before show so that onStart and isCurrentShowing see
               // this instance; show logs its own exceptions, so the catch below covers failures
               // in the constructor or in reporting.
               currentDialog = new AdDialog(activity, config);
               currentDialog.show();
               AdLogReporter.reportAdAction(config.adTemplate, 86, null);
               return true;
            } catch (Throwable e) {
               Logger2.printStackTrace(e);
               return false;
            }
         } else {
            return false;
         }
      }
   }

   public static boolean isCurrentShowing() {
      return currentDialog != null ? currentDialog.isShowing() : false;
   }

   /**
    * Marks the dismissal as forced before closing, so isForceDismiss already returns true while
    * dismiss runs.
    */
   public final void setForceDismiss(boolean forceDismiss) {
      this.forceDismiss = forceDismiss;
      this.dismiss();
   }

   @Override
   public final int getLayoutId() {
      return 0;
   }

   @Override
   public final ViewGroup createContentView() {
      // contentView is assigned here and read in initView, so createContentView must run before
      // initView or initView fails on null.
      this.contentView = new DialogContentView(this.mContext, this, this.config);
      return this.contentView;
   }

   @Override
   public final boolean isCancelable() {
      return true;
   }

   @Override
   public final void dismiss() {
      super.dismiss();
      currentDialog = null;
   }

   @Override
   public final void initView(View view) {
      // A change signalled by the content view closes the dialog through the same dismiss path,
      // which also clears currentDialog.
      this.contentView.setChangeListener(new DialogContentView.ChangeListener() {
         @Override
         public final void onChange() {
            AdDialog.this.dismiss();
         }
      });
   }

   @Override
   public final boolean isShowing() {
      return super.isShowing();
   }

   public final boolean isForceDismiss() {
      return this.forceDismiss;
   }

   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      // The back press is logged after the base handling has run.
      AdLogReporter.reportDialogBack(this.config.adTemplate);
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Clears the static reference also when the window goes away without dismiss, so a removed
      // dialog does not block later showDialog calls.
      currentDialog = null;
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Acts on whichever dialog is tracked in currentDialog and clears its title.
      if (currentDialog != null) {
         currentDialog.setTitle((CharSequence)null);
      }

   }

   @Override
   public final void show() {
      try {
         super.show();
         // Stays 0 when the context, its resources or the named resource is missing; getIdentifier
         // returns 0 for an unknown name, so only a positive id is read.
         int dimension = 0;

         try {
            Context context = this.getContext();
            if (context != null) {
               context = this.getContext();
               Resources resources = context.getResources();
               if (resources != null) {
                  int identifier = resources.getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 142), DecryptStringKt.decodeString(new byte[]{}, 247), DecryptStringKt.decodeString(new byte[]{}, 243));
                  if (identifier > 0) {
                     dimension = this.getContext().getResources().getDimensionPixelSize(identifier);
                  }
               }
            }

            // System UI visibility is changed only when the looked-up dimension is positive; the
            // flag set differs between API 19 and later and older versions.
            if (dimension > 0) {
               int visibility;
               if (Build.VERSION.SDK_INT >= 19) {
                  visibility = 5382;
               } else {
                  visibility = 1287;
               }

               this.getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
         } catch (Throwable e) {
            Logger2.printStackTraceOnly(e);
         }
      } catch (Exception e) {
         Logger2.printStackTraceOnly(e);
      }

   }

    /**
     * Collects the values for a Config; the static getters let Config read the private fields.
     */
    public static final class Builder {
      private AdTemplate adTemplate;
       private String url;
      @Nullable
      private DialogInterface.OnDismissListener dismissListener;
      @Nullable
      private DialogInterface.OnShowListener showListener;

       static AdTemplate getAdTemplate(Builder builder) {
           return builder.adTemplate;
       }

       static String getUrl(Builder builder) {
           return builder.url;
       }

       static DialogInterface.OnShowListener getShowListener(Builder builder) {
           return builder.showListener;
       }

       static DialogInterface.OnDismissListener getDismissListener(Builder builder) {
           return builder.dismissListener;
       }

       public final Builder setUrl(String url) {
           this.url = url;
           return this;
       }

      public final Builder setAdTemplate(AdTemplate adTemplate) {
         this.adTemplate = adTemplate;
         return this;
      }

      /**
       * The template and url are checked only when ComponentConfig.isDebug is true: a missing
       * template or an empty url then throws IllegalArgumentException. Otherwise any values,
       * including nulls, pass through.
       */
      public final Config build() {
         if (ComponentConfig.isDebug) {
            boolean invalid;
            if (this.adTemplate != null && !TextUtils.isEmpty(this.url)) {
               invalid = false;
            } else {
               invalid = true;
            }

            if (invalid) {
               throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 128));
            }
         }

         // The byte argument only selects the public constructor, which forwards to the private
         // one.
         return new Config(this, (byte)0);
      }

      public final Builder setShowListener(@Nullable DialogInterface.OnShowListener listener) {
         this.showListener = listener;
         return this;
      }

      public final Builder setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
         this.dismissListener = listener;
         return this;
      }
   }

   /**
    * Copies the Builder's values at build time, so later changes to the Builder do not affect an
    * existing Config.
    */
   public static final class Config {
      public final AdTemplate adTemplate;
      public String url;
      @Nullable
      public DialogInterface.OnDismissListener dismissListener;
      @Nullable
      public DialogInterface.OnShowListener showListener;

      public Config(Builder builder, byte marker) {
          this(builder);
      }

      private Config(Builder builder) {
         this.adTemplate = Builder.getAdTemplate(builder);
          this.url = Builder.getUrl(builder);
         this.showListener = Builder.getShowListener(builder);
         this.dismissListener = Builder.getDismissListener(builder);
      }
   }
}

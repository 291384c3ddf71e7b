/*
 * Places an OverlayView over the content area of the current activity and removes it again when
 * released or when that activity is destroyed. show takes the window from the static windowRef if
 * one was set, otherwise from the activity. It then adds the view at full size, registers an
 * activity lifecycle listener and tells the OverlayListener. release runs at most once per
 * instance: it notifies the listener, detaches the view and unregisters the lifecycle listener.
 */
package com.kwad.components.core.overlay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.kwad.sdk.core.lifecycle.ActivityCallbackAdapter;
import com.kwad.sdk.core.lifecycle.ActivityListener;
import com.kwad.sdk.core.lifecycle.ActivityMonitor;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.context.ContextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

public final class ActivityOverlay implements OverlayHost {
   private OverlayListener callback;
   private ViewGroup container;
   private OverlayView contentView;
   private WeakReference<Activity> activityRef;
   /**
    * Guards release so that onOverlayRemoved is sent and the listener removed only once, even if
    * both onRelease and the activity's destruction trigger it.
    */
   private boolean released;
    /**
     * Shared by all instances and held weakly, so it does not keep a window alive; set by
     * setWindow and cleared by clearWindow.
     */
    private static WeakReference<Window> windowRef;
   private final ActivityListener<Activity> activityCallback = new ActivityCallbackAdapter() {
      @Override
      public final void onActivityDestroyed(Activity activity) {
         super.onActivityDestroyed(activity);
         ActivityMonitor.getInstance();
         ActivityMonitor.removeListener(this);
         // Only the destruction of the activity the overlay was shown on releases it.
         if (activity.equals(ActivityOverlay.this.activityRef.get())) {
            ActivityOverlay.this.release();
         }

      }
   };

   private void release() {
      if (!this.released) {
         this.released = true;
         this.callback.onOverlayRemoved();
         // The view is removed only if show got as far as creating it and storing the container.
         if (this.container != null && this.contentView != null) {
            this.container.removeView(this.contentView);
         }

         ActivityMonitor.getInstance();
         ActivityMonitor.removeListener(this.activityCallback);
      }
   }

   @Override
   public final void onRelease() {
      this.release();
   }

   public static void setWindow(Window window) {
        windowRef = new WeakReference<>(window);
   }

   public static void clearWindow() {
        if (windowRef != null) {
            windowRef.clear();
        }
        windowRef = null;
   }

   /**
    * Returns true once the view is attached and onOverlayShown has been called. Returns false when
    * there is no current activity or it is finishing, when the content view is not a ViewGroup, or
    * when any step throws.
    */
   public final boolean show(AdTemplate template, OverlayListener listener) {
      try {
         this.callback = listener;
         ActivityMonitor.getInstance();
         Activity activity = ActivityMonitor.getCurrentActivity();
          if (activity != null && !activity.isFinishing()) {
              // A window given through setWindow takes precedence over the activity's own window.
              Window window = windowRef != null ? windowRef.get() : activity.getWindow();
            View content = window.getDecorView().findViewById(android.R.id.content);
            if (!(content instanceof ViewGroup)) {
               return false;
            } else {
               // The activity is held weakly and compared against in the destroy callback.
               this.activityRef = new WeakReference(activity);
               Context context = ContextUtils.wrapContextIfNeed(activity);
               this.contentView = new OverlayView(context, template, this);
               ActivityMonitor.getInstance();
               // The lifecycle listener is added before the view, so a destroy after this point
               // still triggers release.
               ActivityMonitor.addListener(this.activityCallback);
               this.container = (ViewGroup)content;
               // Both dimensions are MATCH_PARENT, so the overlay covers the whole content area.
               ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
               this.container.addView(this.contentView, params);
               listener.onOverlayShown();
               return true;
            }
         } else {
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 109), NativeStringDecoder.decodeString(new byte[]{}, 236) + activity);
            return false;
         }
      } catch (Throwable e) {
         Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 203), NativeStringDecoder.decodeString(new byte[]{}, 73) + e);
         Logger2.printStackTrace(e);
         return false;
      }
   }
}

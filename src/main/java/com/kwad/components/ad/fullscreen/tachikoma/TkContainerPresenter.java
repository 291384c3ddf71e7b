/*
 * Shows a full-screen card in a FrameLayout and keeps it visible only while the reward page is
 * shown. onCreate finds the container. onBind marks the card as enabled and registers a page-state
 * listener, and onUnbind removes it. The listener switches the container between visible and
 * invisible. A render failure reports the reason, hides the container completely and clears the
 * enabled flag. The listener callbacks assume onCreate has already set the container.
 */
package com.kwad.components.ad.fullscreen.tachikoma;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.reward.RewardPlayableManager;
import com.kwad.components.ad.reward.listener.PageStateListener;
import com.kwad.components.ad.reward.listener.PlayableCallback;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.ad.reward.presenter.tachikoma.BaseTkPresenter;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.mvp.AdPresenterContext;

public final class TkContainerPresenter extends BaseTkPresenter {
   private FrameLayout container;
   /**
    * Visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden page keeps the card's layout space.
    * onPlayableStart is left empty on purpose.
    */
   private PageStateListener pageListener = new PageStateListener() {
      @Override
      public final void onPlayableStart(PlayableSource source, @Nullable PlayableCallback callback) {
      }

      @Override
      public final void onPageShow() {
         TkContainerPresenter.getContainer(TkContainerPresenter.this).setVisibility(0);
      }

      @Override
      public final void onPageHide() {
         TkContainerPresenter.getContainer(TkContainerPresenter.this).setVisibility(4);
      }
   };

   /**
    * Static accessor that lets the anonymous listener reach the private container.
    */
   public static FrameLayout getContainer(TkContainerPresenter presenter) {
      return presenter.container;
   }

   @Override
   public final void onBind() {
      super.onBind();
      // The flag is set before the listener is registered and is only turned off again on render
      // failure.
      this.callerContext.tkCardEnabled = true;
      RewardPlayableManager.getInstance().addPageStateListener(this.pageListener);
   }

   @Override
   public final FrameLayout getTKContainer() {
      return this.container;
   }

   @Override
   public final String getTKReaderScene() {
      return NativeStringDecoder.decodeString(new byte[]{}, 68);
   }

   @Override
   public final String getTkTemplateId() {
      return AdCacheHelper.getTkTemplateId(((AdPresenterContext)this.callerContext).mAdTemplate);
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      this.container = (FrameLayout)this.findViewById(R.id.ksad_js_full_card);
   }

   @Override
   public final void onUnbind() {
      super.onUnbind();
      RewardPlayableManager.getInstance().removePageStateListener(this.pageListener);
   }

   @Override
   public final void onTkRenderFail(TKRenderFailReason reason) {
      super.onTkRenderFail(reason);
      RewardMonitor.reportTkRenderFail(this.mAdTemplate, reason);
      // 8 is GONE, so unlike onPageHide, the card no longer takes space in the layout.
      this.container.setVisibility(8);
      this.callerContext.tkCardEnabled = false;
   }
}

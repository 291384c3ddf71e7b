/*
 * Runs the app-install reward task on a reward ad page. When the ad template has an install task,
 * onBind builds a task group and shares it through mvpContext.taskGroup, sets up the native
 * app-info area and an optional card with their web views, and registers for installs, foreground
 * changes and reward verification. Installing the advertised package completes the simple task,
 * and pauseTimeMillis marks when the user left the page. On return to the foreground the count
 * task completes once more than rewardWaitSeconds have passed, and a toast reports the result.
 * onUnbind removes the listeners and clears the shared task group.
 */
package com.kwad.components.ad.reward.presenter.apkinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.RewardVerifyManager;
import com.kwad.components.ad.reward.apkinfo.ApkInfoPresenter;
import com.kwad.components.ad.reward.apkinfo.CardWebCallback;
import com.kwad.components.ad.reward.apkinfo.CardWebPresenter;
import com.kwad.components.ad.reward.apkinfo.WebViewPresenter;
import com.kwad.components.ad.reward.config.RewardConfig2;
import com.kwad.components.ad.reward.listener.RewardVerifyListener;
import com.kwad.components.ad.reward.presenter.PagePresenter;
import com.kwad.components.ad.reward.state.RewardTaskFactory;
import com.kwad.components.ad.reward.completion.RewardTaskGroup;
import com.kwad.sdk.R;
import com.kwad.sdk.app.AppInstallListener;
import com.kwad.sdk.app.AppInstallManager;
import com.kwad.sdk.core.lifecycle.ActivityCallbackAdapter;
import com.kwad.sdk.core.lifecycle.ActivityListener;
import com.kwad.sdk.core.lifecycle.ActivityMonitor;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateChecker;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.bridge.listener.WebCloseListener;
import com.kwad.sdk.core.webview.bridge.model.WebCloseParams;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.DeviceUtils;
import com.kwad.sdk.utils.ToastUtils;
import com.kwad.sdk.widget.KSFrameLayout;
import com.kwad.sdk.widget.ViewClickHelper;
import com.kwad.sdk.widget.ViewClickListener;

import app.util.codec.text.decode.TextDecoder;
import app.util.codec.StringDecoder;

/**
 * Implements the four listener interfaces so that one instance can be passed to the area and card
 * presenters, the web presenters, the install manager and the click helper.
 */
public final class RewardApkInfoPresenter extends PagePresenter implements ApkInfoPresenter.ActionListener, AppInstallListener, WebCloseListener, ViewClickListener {

   /**
    * Stays null when the layout has no native app-info area view.
    */
   @Nullable
   private ApkInfoPresenter areaPresenter;
   @Nullable
   private ViewGroup apkInfoAreaView;
   @Nullable
   private WebViewPresenter webViewPresenter;

   private ViewGroup cardContainer;
   /**
    * Set only when DeviceUtils.isCardSupported() passes, so every use must check for null.
    */
   private ApkInfoPresenter cardPresenter;
   private CardWebPresenter cardWebPresenter;

   private static float cardRatio = 0.4548105f;

   /**
    * Created in onBind and also published as mvpContext.taskGroup, so other code works on the same
    * task group until onUnbind clears it.
    */
   private RewardTaskGroup verifyHelper;

   /**
    * Loaded only for templates with an install task; it supplies the package name that installs
    * are matched against.
    */
   private AdInfo mAdInfo;
   // 奖励的时间判定
   private int rewardWaitSeconds = 15;
   // 切换到后台的时间
   private long pauseTimeMillis = -1L;

   /**
    * Set only after a success toast. Failure toasts can repeat on each return, but the success
    * toast shows at most once per page.
    */
   private boolean toastShown = false;

   /**
    * Passes reward verification to the area presenter, and to the card presenter only when the
    * template also has a card task.
    */
   private final RewardVerifyListener mRewardVerifyListener = new RewardVerifyListener() {
      @Override
      public void onRewardVerify() {
         if (cardPresenter != null && RewardCallerContext.hasCardTask(mvpContext.mAdTemplate)) {
            cardPresenter.onRewardVerified();
         }
         if (areaPresenter != null) {
            areaPresenter.onRewardVerified();
         }
      }
   };

   /**
    * Maps activity-monitor background and foreground callbacks to onForegroundChanged(false) and
    * onForegroundChanged(true).
    */
   private ActivityListener backgroundListener = new ActivityCallbackAdapter() {
      @Override
      public void onBackToBackground() {
         super.onBackToBackground();
         onForegroundChanged(false);
      }

      @Override
      public void onBackToForeground() {
         super.onBackToForeground();
         onForegroundChanged(true);
      }
   };

   @Override
   public void onAppInstalled(String packageName) {
      // Installs of any other package are ignored.
      if (!TextUtils.equals(AdInfoHelper.getAppPackageName(mAdInfo), packageName)) {
         return;
      }
      // If the install lands while the page is in the background, the install time becomes the
      // start of the wait. The earlier background callback recorded nothing, because the simple
      // task was not yet complete.
      if (mvpContext.taskGroup != null && RewardCallerContext.hasInstallTask(mvpContext.mAdTemplate)) {
         mvpContext.taskGroup.completeSimpleTask();
         if (!ActivityMonitor.getInstance().isAppOnForeground()) {
            pauseTimeMillis = System.currentTimeMillis();
         }
      }
   }

   @Override
   public void onAppUninstalled(String packageName) {
      // no op
   }

   /**
    * Taps on the card container arrive here through ViewClickHelper and are reported with style 1.
    */
   @Override
   public void onClick(View v) {
      reportCardAction(true);
   }

   /**
    * Secondary taps are reported, with style 153, only when the template marks the card as
    * clickable.
    */
   @Override
   public void onSecondaryClick(View v) {
      if (AdTemplateChecker.isCardClickable(mvpContext.mAdTemplate)) {
         reportCardAction(false);
      }
   }

   /**
    * The width argument is not used. shouldUseCard picks style 1 or 153, and the action goes
    * through handleAdAction rather than handleAdClick.
    */
   @Override
   public void onActionClick(boolean shouldUseCard, int width) {
      int style = shouldUseCard ? 1 : 153;
      mvpContext.handleAdAction(1, getContext(), style, 1);
   }

   @Override
   public void onBind() {
      super.onBind();
      Logger2.debug(TextDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 233));
      // Without an install task nothing is registered or built, so the callbacks below never fire
      // and the fields stay null.
      if (!RewardCallerContext.hasInstallTask(mvpContext.mAdTemplate)) {
         return;
      }
      mAdInfo = AdTemplateHelper.getAdInfo(mvpContext.mAdTemplate);
      rewardWaitSeconds = RewardConfig2.getRewardWaitSeconds();

      ActivityMonitor.getInstance().register(backgroundListener);

      RewardVerifyManager.getInstance().addListener(mRewardVerifyListener);

      verifyHelper = RewardTaskFactory.create();

      mvpContext.taskGroup = verifyHelper;

      // This is the same install check that onForegroundChanged repeats on every switch, here done
      // once at bind time.
      RewardTaskGroup.completeIfInstalled(verifyHelper, getContext(), mvpContext.mAdTemplate);

      AdBaseFrameLayout rootContainer = (AdBaseFrameLayout) findViewById(R.id.ksad_root_container);

      apkInfoAreaView = (ViewGroup) findViewById(R.id.ksad_activity_apk_info_area_native);
      if (apkInfoAreaView != null) {

         // The area starts hidden; the view is handed to the presenters built below.
         apkInfoAreaView.setVisibility(View.GONE);

         areaPresenter = new ApkInfoPresenter(apkInfoAreaView);
         areaPresenter.getInstallContainer(mvpContext.mApkDownloadHelper);

         areaPresenter.setActionListener(this);
         areaPresenter.bindTemplate(mvpContext.mAdTemplate, false);

         KSFrameLayout webViewContainer = (KSFrameLayout) findViewById(R.id.ksad_right_area_webview_container);
         webViewContainer.setWidthBasedRatio(false);
         KsAdWebView kSAdWebView = (KsAdWebView) findViewById(R.id.ksad_right_area_webview);
         webViewPresenter = new WebViewPresenter(kSAdWebView, apkInfoAreaView, mvpContext.mApkDownloadHelper, this);
         webViewPresenter.bindTemplate(mvpContext.mAdTemplate, rootContainer);
      }

      AppInstallManager.getInstance().addListener(this);

      // The card is built last and is skipped on devices that don't support it.
      initApkInfoCard(rootContainer);
   }

   @Override
   public void onUnbind() {
      super.onUnbind();
      Logger2.debug(StringDecoder.decode(new byte[]{}, 166), TextDecoder.decode(new byte[]{}, 7));

      // Undoes the registrations made in onBind, so the singletons no longer call into this page.
      ActivityMonitor.getInstance().unregister(backgroundListener);

      RewardVerifyManager.getInstance().removeListener(mRewardVerifyListener);

      AppInstallManager.getInstance().removeListener(this);

      if (cardWebPresenter != null) {
         cardWebPresenter.release();
         cardWebPresenter = null;
      }

      if (areaPresenter != null) {
         areaPresenter.release();
      }

      // Clears the shared group so that no code keeps using this page's task state after unbind.
      mvpContext.taskGroup = null;
   }

   /**
    * 处理前后台切换
    *
    * @param isForeground true,切换到前台;false,切换到后台
    */
   private void onForegroundChanged(boolean isForeground) {
      // Re-checks the install on every switch, so an install that the listener missed still counts
      // before the simple-task test below.
      RewardTaskGroup.completeIfInstalled(verifyHelper, getContext(), mvpContext.mAdTemplate);

      //如果二级任务全部完成，则显示toast奖励
      if (verifyHelper.isSimpleTaskCompleted()) {
         // Example with a 15 s wait: background at 100000 ms and foreground at 116000 ms gives
         // 16000 > 15000, so the count task completes and a success toast shows. Returning at
         // 112000 ms gives 12000 instead, so a not-yet toast shows and the next trip to the
         // background records a new start time.
         if (isForeground) {
            // 从后台切换到前台
            boolean isRewardTime = isRewardTimeReached();
            if (isRewardTime) {
               //设置计数类的task完成了
               if (verifyHelper != null) {
                  // After the count task completes, both the verify manager's listeners and the
                  // older mvpContext.rewardListener are notified.
                  verifyHelper.completeCountTask();
                  //拿到新任务需要计时任务执行结束回调
                  RewardVerifyManager.getInstance().notifyRewardVerify();
                  //老任务回调
                  mvpContext.rewardListener.onRewardVerify();
               }
            }
            //显示文案
            showRewardToast(isRewardTime);
         } else {
            // 当前处于后台,记录时间
            pauseTimeMillis = System.currentTimeMillis();
         }
      } else {
         // Task not complete: returning shows the not-met toast, and going to the background
         // records no time.
         if (isForeground) {
            // 从后台切换到前台,直接提示任务未完成
            showRewardToast(false);
         }
      }
   }

   // 是否已经达到奖励时长
   private boolean isRewardTimeReached() {
      Logger2.debug(StringDecoder.decode(new byte[]{}, 28), TextDecoder.decode(new byte[]{}, 128) + pauseTimeMillis);
      // A value of -1 means no start time was ever recorded. The comparison below is strict, so
      // exactly rewardWaitSeconds * 1000 ms is still not enough.
      if (pauseTimeMillis < 0) {
         return false;
      }

      // 小于奖励时长,则返回false
      return System.currentTimeMillis() - pauseTimeMillis > rewardWaitSeconds * 1000;
   }

   private void showRewardToast(boolean isRewardMet) {
      Logger2.debug(StringDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 110) + toastShown + StringDecoder.decode(new byte[]{}, 16) + isRewardMet);
      // 当前页面已经提示过了
      if (toastShown) {
         return;
      }
      // 达到奖励时长
      String toastText = isRewardMet ? TextDecoder.decode(new byte[]{}, 12) : StringDecoder.decode(new byte[]{}, 89);
      // The message text is chosen by isRewardMet.
      ToastUtils.showToast(getContext(), toastText, Toast.LENGTH_SHORT);
      // Only the success toast locks out later toasts.
      if (isRewardMet) {
         toastShown = true;
      }
   }

   @Override
   public void onPageClose(@Nullable WebCloseParams closePageParam) {
      // no op
   }

   /**
    * Shared by onClick and onSecondaryClick. It uses the same 1/153 style mapping as onActionClick
    * but reports through handleAdClick.
    */
   private void reportCardAction(boolean isAreaClick) {
      int style = isAreaClick ? 1 : 153;
      mvpContext.handleAdClick(1, getContext(), style, 1);
   }

   private void initApkInfoCard(AdBaseFrameLayout rootContainer) {
      Context context = getContext();
      // On unsupported devices the card is never inflated and cardPresenter and cardWebPresenter
      // stay null.
      if (!DeviceUtils.isCardSupported()) {
         Logger2.debug(TextDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 16));
         return;
      }

      // The card views exist only after this inflate, and every findViewById below depends on it.
      ViewStub stub = (ViewStub) findViewById(R.id.ksad_reward_apk_info_stub);
      stub.inflate();

      int cardId = R.id.ksad_reward_apk_info_card_native_container;
      cardContainer = (ViewGroup) findViewById(cardId);
      cardContainer.setClickable(true);
      // ViewClickHelper sends primary and secondary taps on the container back to this presenter.
      new ViewClickHelper(cardContainer, this);

      KSFrameLayout kSFrameLayout = (KSFrameLayout) findViewById(R.id.ksad_reward_apk_info_card_root);
      float radius = context.getResources().getDimension(R.dimen.ksad_reward_apk_info_card_step_icon_radius);
      kSFrameLayout.setRadius(radius);

      final float minHeight = context.getResources().getDimension(R.dimen.ksad_reward_apk_info_card_height);
      kSFrameLayout.post(new AsyncTask2() {
         @Override
         public void doTask() {
            int currentHeight = kSFrameLayout.getHeight();
         }
      });

      cardContainer = (ViewGroup) findViewById(cardId);

      // Set up the same way as the area presenter, with the same download helper and action
      // listener.
      cardPresenter = new ApkInfoPresenter(cardContainer);
      cardPresenter.getInstallContainer(mvpContext.mApkDownloadHelper);
      cardPresenter.setActionListener(this);
      cardPresenter.bindTemplate(mvpContext.mAdTemplate, false);

      KsAdWebView kSAdWebView = (KsAdWebView) findViewById(R.id.ksad_reward_apk_info_card_h5);
      cardWebPresenter = new CardWebPresenter(kSAdWebView, cardContainer, mvpContext.mApkDownloadHelper, this);

      // When the H5 card changes its button text, the change is pushed to the native card
      // presenter; the status is read only for logging.
      cardWebPresenter.setCallback(new CardWebCallback() {
         @Override
         public void onButtonTextChanged(String text, int reportStyle) {
            int oldCardStyle = AdTemplateHelper.getAdInfo(mvpContext.mAdTemplate).status;
            Logger2.debug(TextDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 142) + oldCardStyle);
            cardPresenter.setStartButtonText(text, reportStyle);
         }
      });
      // Bound after the callback is set, so the callback is already in place when the web card
      // binds.
      cardWebPresenter.bindTemplate(mvpContext.mAdTemplate, rootContainer);
   }
}

/*
 * Shows a full-screen splash ad over the current activity. showSplash finds or inflates an overlay
 * layout, fills its container with a placeholder view, initialises the ad SDK and calls
 * loadSplashAd2. The SDK listener swaps the placeholder for the ad view once it renders, and
 * reports success, show, click and error events through AdRequest.report. Closing the ad, or a
 * load or render failure, calls dismissSplash, which detaches the overlay and resets splashShown.
 * The fields rootLayout, container and splashShown are state shared between one showSplash call
 * and its callbacks.
 */
package ads.channel.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.config2.SplashConfig;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class SplashAdManager {
  /**
   * Set by the constructor, so each new SplashAdManager replaces the shared instance that
   * getInstance returns.
   */
  public static SplashAdManager instance = null;
  public AdRequest splashAd = null;
  public RelativeLayout rootLayout = null;
  public String codeId = "";
  public FrameLayout container;
  public boolean splashShowing; ///< 开屏广告正在显示
  public boolean splashShown = false; ///< 开屏广告真正显示了，回调过来才算
  
  public SplashAdManager() {
    instance = this;
  }
  
  public static SplashAdManager getInstance() {
    if (instance == null) new SplashAdManager(); ///< 构造函数会设置instance的
    return instance;
  }
  
  /**
   * Queues the teardown as a Runnable through HandlerUtil.post2; on a second run the view removal
   * is skipped because rootLayout is already null.
   */
  public void dismissSplash() {
    HandlerUtil.post2(new Runnable() {
      @Override
      public void run() {
        if (rootLayout != null) {
          ViewGroup vp = (ViewGroup)rootLayout.getParent();
          if (vp != null) vp.removeView(rootLayout);
          // Nulling rootLayout also keeps a late onSplashRenderSuccess from attaching the ad view.
          rootLayout = null;
        }
        splashShowing = false;
        
        if (splashAd != null) {
          // notifyShown is sent only when onSplashAdShow has set splashShown; an ad that failed or
          // closed before showing is released without it.
          if (splashShown) splashAd.notifyShown();
          splashAd.release();
        }
        // Reset last, so the next showSplash starts from not shown.
        splashShown = false;
      }
    });
  }
  
  public void showSplash(String codeId, String appId, String userId) {
    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{  }, 100)+ codeId + NativeStringDecoder.decodeString(new byte[]{  }, 65) + appId + NativeStringDecoder.decodeString(new byte[]{  }, 77) + userId);
    this.codeId = codeId;
    splashShown = false;
    // Reuses an overlay already in the activity's view tree; only when none is found is a new one
    // inflated and added full-size to the parent layout from AdManager2.
    rootLayout = (RelativeLayout)AdManager2.getInstance().getActivity().findViewById(R.id.tlz);
    if (rootLayout == null) {
      rootLayout = (RelativeLayout)View.inflate(AdManager2.getInstance().getActivity(), R.layout.rbx, null);
      AdManager2.getInstance().getParentLayout(DecryptStringKt.decodeString(new byte[]{  }, 218)).addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    container = (FrameLayout) rootLayout.findViewById(R.id.gf8);
    // A placeholder from SplashConfig fills the container until the ad renders; if it is null, the
    // container starts empty.
    View splashView = SplashConfig.getInstance().createDefaultSplashView(AdManager2.getInstance().getActivity(),false);
    if (splashView != null) {
      container.addView(splashView);
    }
    container.setVisibility(View.VISIBLE);
    //点击屏蔽
    container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      
      }
    });
    rootLayout.setVisibility(View.VISIBLE);
    
    // The SDK is initialised with appId before any load request.
    AdSdkInitializer.getInstance().init(appId);
    //加载开屏广告
    LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{  }, 102));
    loadSplashAd2(codeId, AdManager2.getInstance().getActivity());
  }
  
  /**
   * Builds an AdSlot sized to the screen and asks the SDK for a splash ad with a 5000 ms timeout;
   * the result arrives only through the listener callbacks.
   */
  public final void loadSplashAd2(String codeId, Activity act) {
    ScreenUtils2.getScreenWidthDp(AdManager2.getInstance().getApplication());
    int screenWidth = ScreenUtils2.getScreenWidth (AdManager2.getInstance().getApplication());
    
    int height = ScreenUtils2.getFullScreenHeight(AdManager2.getInstance().getApplication());
    ScreenUtils2.pxToDp(AdManager2.getInstance().getApplication(), height);
    
    AdSlot.Builder bd = new AdSlot.Builder();
    // The requested image size is the screen width by the full-screen height plus 100 px, e.g.
    // 1080 by 2340 px gives 1080 by 2440.
    AdSlot adSlot = bd
      .setCodeId(codeId) //广告位id
      .setImageAcceptedSize(screenWidth, height + 100) /// 尺寸(px)
      .setAdLoadType(TTAdLoadType.LOAD)
      .setSupportDeepLink(true)
      .build();
    LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{  }, 29));
    TTAdSdk.getAdManager()
      .createAdNative(act)
      .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
          LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{  }, 159)+ad.getInteractionType());
          // Success is reported only while splashAd is null; the same guard applies to both
          // failure reports.
          if (splashAd == null) {
            AdRequest.report(DecryptStringKt.decodeString(new byte[]{  }, 46), AdRequest.Status.SUCCESS, SplashAdManager.this.codeId);
          }
          //获取SplashView
          
          if (ad != null && rootLayout != null) {
            View view = ad.getSplashView();
            // Clears the placeholder so only the ad view stays in the container.
            container.removeAllViews();
            //把SplashView 添加到ViewGroup中
            
            container.addView(view);
            ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
              @Override
              public void onSplashAdShow(CSJSplashAd ad) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{  }, 233));
                // Marks the real impression that dismissSplash later turns into notifyShown.
                splashShown = true;
                AdRequest.report(DecryptStringKt.decodeString(new byte[]{  }, 217), AdRequest.Status.SHOW, SplashAdManager.this.codeId);
              }
              @Override
              public void onSplashAdClick(CSJSplashAd ad) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{  }, 98));
                AdRequest.report(NativeStringDecoder.decodeString(new byte[]{  }, 65), AdRequest.Status.CLICK, SplashAdManager.this.codeId);
              }
              @Override
              public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                LogUtil.logDebug(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{  }, 192));
                // Closing the ad, whatever the closeType, removes the overlay and releases the
                // request.
                dismissSplash();
              }
            });
          } else {
            // Reached when the ad is null or the overlay was already dismissed; the two booleans
            // in the log show which.
            LogUtil.logDebug(HeadlineAdAdapter.TAG, (DecryptStringKt.decodeString(new byte[]{  }, 111)) + (ad == null) + (rootLayout == null));
          }
        }
        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {
          // Loading alone shows nothing; the view is attached only in onSplashRenderSuccess.
          LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{  }, 144));
        }
       
        @Override
        public void onSplashLoadFail(CSJAdError error) {
          LogUtil.logDebug(HeadlineAdAdapter.TAG,
            NativeStringDecoder.decodeString(new byte[]{  }, 234) + error.getCode() + NativeStringDecoder.decodeString(new byte[]{  }, 232) +error.getMsg());
          if (splashAd == null)
            AdRequest.report(DecryptStringKt.decodeString(new byte[]{  }, 119), AdRequest.Status.ERROR, SplashAdManager.this.codeId);
          
          // Dismissing on failure removes the placeholder overlay, so the screen beneath is not
          // left covered.
          dismissSplash();
        }
        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
          LogUtil.logDebug(HeadlineAdAdapter.TAG,
            NativeStringDecoder.decodeString(new byte[]{  }, 133) + error.getMsg() + DecryptStringKt.decodeString(new byte[]{  }, 2) + error.getCode());
          if (splashAd == null)
            AdRequest.report(DecryptStringKt.decodeString(new byte[]{  }, 24), AdRequest.Status.ERROR, SplashAdManager.this.codeId);
          
          // Same teardown as a load failure.
          dismissSplash();
        }
      }, 5000);
  }
  
}

/*
 * Builds the landing page title bar: it picks the title text, routes the back and close buttons to
 * the caller context, and decides whether the bar is visible. onBind first works out whether the
 * current page URL equals the ad's processed H5 URL, then calls initTitleBar. That flag is passed
 * along with every back click. Afterwards the caller context can show or hide the bar through the
 * registered TitleBarStateListener.
 */
package com.kwad.components.core.page.web;

import static com.text.codec.cipher.StringCipher.decrypt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.titlebar.TitleBarData;
import com.kwad.components.core.titlebar.TitleBarHelper;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.List;

public final class TitleBarPresenter extends LandingPresenter {
    /**
     * True when the page URL equals the processed H5 URL. TextUtils.equals also treats two nulls
     * as equal.
     */
    private boolean isDefaultUrl;
    private TitleBarHelper mTitleBarHelper;

    private void onLeftClick(View target) {
        if (mCallerContext != null) {
            mCallerContext.onBackClick(isDefaultUrl, target);
        }
    }

    private void onRightClick(View target) {
        if (mCallerContext.mLandingPageListener != null) {
            mCallerContext.mLandingPageListener.onCloseClick();
        }
    }

    /**
     * Priority order: the caller's page title if it is non-empty, otherwise the ad's display name
     * when the ad list has a non-null first entry, otherwise a fixed default string.
     */
    private String getTitle() {
        String title = decrypt(new byte[]{
        }, 157);
        if (!TextUtils.isEmpty(mCallerContext.mPageTitle)) {
            title = mCallerContext.mPageTitle;
        } else {
            List<AdInfo> ads = mCallerContext.mAdTemplate.adInfoList;
            if (ads != null && ads.size() > 0 && mCallerContext.mAdTemplate.adInfoList.get(0) != null) {
                title = AdInfoHelper.getAdDisplayName(AdTemplateHelper.getAdInfo(mCallerContext.mAdTemplate));
            }
        }
        return title;
    }

    private void initTitleBar() {
        mTitleBarHelper = new TitleBarHelper(mCallerContext.mRootView);
        final TitleBarData titleBarData = new TitleBarData(getTitle());
        mTitleBarHelper.setTitleBarData(titleBarData);
        mTitleBarHelper.setLeftButtonVisible(true);
        mTitleBarHelper.setClickListener(new TitleBarHelper.OnTitleBarClickListener() {
            @Override
            public final void onLeftButtonClick(View v) {
                onLeftClick(v);
            }

            @Override
            public final void onRightButtonClick(View v) {
                onRightClick(v);
            }
        });
        ViewGroup mTitleBarContainer = mTitleBarHelper.getTitleBarContainer();
        // The bar is visible if any one holds: a forced jump to the landing page, the aggregate
        // middle page switch, or the cached ad info asking for a title bar. Otherwise it is GONE.
        mTitleBarContainer.setVisibility(
                mCallerContext.mAdTemplate.mIsForceJumpLandingPage
                        || AdInfoHelper.isAggregateMiddlePageShowPathSwitch(mCallerContext.mAdTemplate)
                        || AdCacheHelper.isShowTitleBar(AdTemplateHelper.getAdInfo(mCallerContext.mAdTemplate)) ? View.VISIBLE : View.GONE);

        mCallerContext.setTitleBarStateListener(new TitleBarStateListener() {
            @Override
            public final void onStateChanged(int status) {
                // Only state 1 shows the bar; every other value hides it.
                mTitleBarHelper.getTitleBarContainer().setVisibility(
                        status == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public final void onBind() {
        super.onBind();
        isDefaultUrl = TextUtils.equals(mCallerContext.mPageUrl,
                AdInfoHelper.getProcessedH5Url(AdTemplateHelper.getAdInfo(mCallerContext.mAdTemplate)));
        this.initTitleBar();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    /**
     * Callback that lets the caller context change title bar visibility after setup; 1 means
     * visible.
     */
    public interface TitleBarStateListener {

        void onStateChanged(int state);
    }

}

/*
 * Holds one public instance field: an array of class literals drawn from many packages of the app,
 * including Analytics from this package. The shown code only builds this array and never reads it.
 * Each literal is a compile-time reference to its class, and evaluating one loads the class
 * without running its static initializer.
 */
package com.core;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.lorrinor.theme.basic.ThemeEntryBasic;
import com.obnelia.process.boot.ProcessStartupInitializer;
import com.lorrinor.theme.alt.ThemeEntryAlt;
import com.lorrinor.theme.plain.ThemeEntryPlain;
import com.amber.willow.amber.StartActivity;
import com.lorrinor.app.DefaultActivity;
import com.app.LaunchActivity;
import com.lorrinor.app.LoaderActivity;
import com.lorrinor.app.MainApplication;
import com.lorrinor.app.PhoneHelperSdk;
import com.lorrinor.app.PushInitializer;
import com.lorrinor.app.PushService2;
import com.lorrinor.app.RatioFrameLayout;
import com.app.ThemeEntryExtra;
import com.garlaTix.icons.octonary.OctonaryIcon;
import com.garlaTix.icons.nonary.NonaryIcon;
import com.baidu.adapter.AdInterstitialActivity;
import com.baidu.adapter.BaiduAdapter;
import com.app.widget.RippleLoadingView;
import com.base.host.ServiceBindingIndex;
import com.app.module.ModuleInfo;
import com.adapter.bridge.AdBridge;
import com.lorrinor.theme.dark.ThemeEntryDark;
import com.pelvono.route.forward.RouteForwardActivity;
import com.garmero.outlinetext.OutlineTextView;
import com.garmero.adsplash.AdSplashActivity;
import com.garmero.adsplash.PageContainerActivity;
import com.garmero.ads.ArcProgressView;
import com.garmero.ads.InterstitialAdActivity;
import com.garmero.ads.TransparentLaunchActivity;
import com.garmero.componentmap.ComponentRegistry;
import com.garmero.countdown.CircleProgressView;
import com.garmero.countdown.RecyclingImageView;
import com.garmero.ui.ItemGridView;
import com.storage.database.KeyValueDatabase;
import com.data.db.KeyValueDatabase_Impl;
import com.data.db.WorkLogDatabase;
import com.storage.database.WorkLogDatabase_Impl;
import com.GarlaTix.startup.page.MainPageActivity;
import com.plugin.ext.AppInitModule;
import com.ext.ExtensionActivity;
import com.plugin.ext.ExtensionManager;
import com.plugin.ext.FeatureModuleOne;
import com.plugin.ext.FragmentContainerActivity;
import com.plugin.ext.HomeActivity;
import com.plugin.ext.ProtectedView;
import com.plugin.ext.ViewPagerTouchLayout;
import com.selradex.widget.inset.InsetSpacerView;
import com.welvidor.container.ContainerActivity;
import com.obnelia.base.AdAdapter;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.obnelia.ext.AdController;
import com.obnelia.ext.SettingsStore;
import com.plugin.ext.ContainerFullActivity;
import com.welvidor.startup.DrawableTab;
import com.selradex.widget.inset2.OrderPayChannel;
import com.selradex.widget.inset2.PayConfigHolder;
import com.lorrinor.theme.light.ThemeEntryLight;
import com.iris.nova.pine.ModuleInitializer;
import com.lorrinor.theme.warm.ThemeEntryWarm;
import com.kelp.amber.jade.LifecycleInitializer;
import com.ads.splash.SplashAdActivity;
import com.maple.amber.amber.LiveWallpaperService;
import com.lorrinor.theme.cool.ThemeEntryCool;
import com.app.core.service.ForegroundService;
import com.app.main.activity.HostActivity;
import com.lorrinor.theme.mint.ThemeEntryMint;
import com.o.icons.primary.PrimaryIcon;
import com.o.icons.secondary.SecondaryIcon;
import com.o.icons.tertiary.TertiaryIcon;
import com.o.icons.quaternary.QuaternaryIcon;
import com.o.icons.septenary.SeptenaryIcon;
import com.o.icons.quinary.QuinaryIcon;
import com.o.icons.senary.SenaryIcon;
import com.galsavo.DeepLinkActivity;
import com.galsavo.EventTracker;
import com.galsavo.FileActionReceiver;
import com.pay.FragmentHostActivity;
import com.galsavo.LocationPromptView;
import com.pay.NativeCallbacks;
import com.galsavo.PayBridge;
import com.galsavo.ServiceIndex;
import com.app.priority.DenaryIcon;
import com.app.priority.PriorityInitializer;
import com.oo.icons.beta.UndenaryIcon;
import com.oo.launcher.ui.AdListActivity;
import com.push.wake.ptr.PushWakeActivityA;
import com.push.wake.ptr.PushWakeActivityB;
import com.push.wake.ptr.PushWakeActivityC;
import com.sdk.BannerContainerView;
import com.sdk.ComponentIndex;
import com.welvidor.startup.ContainerTitleActivity;
import com.lorrinor.app.ExitConfirmActivity;
import com.norsarel.InsetsAwareView;
import com.norsarel.KuaishouAdapter;
import com.norsarel.KuaishouFileProvider;
import com.norsarel.NativeEventBridge;
import com.sdk.NativeHelper;
import com.sdk.SdkEntry;
import com.sdk.SdkNativeBridge;
import com.sdk.ServiceProviderIndex;
import com.norsarel.SolarEngineChannel;
import com.norsarel.StringUtil;
import com.norsarel.WifiBannerView;
import com.plugin.NoticeActivity;
import com.belderex.analytics.EventBridge;
import com.belderex.stats.StatsHelper;
import com.belderex.util.AnalyticsTracker;
import com.belderex.util.AppFileProvider;
import com.belderex.util.RoundedImageView;
import com.belderex.core.CircleCountdownView;
import com.belderex.core.NativeStrings;
import com.belderex.nativebridge.ToolbarView;
import com.velmetro.AppLogPlugin;
import com.velmetro.CachedHeightView;
import com.velmetro.CountdownView;
import com.velmetro.DeviceInfo;
import com.velmetro.GdtAdapter;
import com.widget.HostedPageActivity;
import com.velmetro.JustifiedTextView;
import com.velmetro.NativeBridge2;
import com.velmetro.SettingsFormActivity;
import com.velmetro.SocialSdkBridge;
import com.velmetro.TabPagerLayout;
import com.velmetro.Telemetry;
import com.velmetro.WakeResultReceiver;
import com.velmetro.WebPageActivity;
import com.app.lifecycle.ActivityLifecycleInitializer;
import com.app.reflection.ReflectionInitializer;

/**
 * Has no methods or constructors of its own. Each new instance builds its own array through the
 * field initializer.
 */
public class ClassRegistry {
    /**
     * The raw Class[] type accepts any class literal. Every listed class must be on the compile
     * classpath, so deleting or renaming one breaks compilation here until its entry or import is
     * removed. Several simple names occur more than once: AppStartupInitializer,
     * StartupInitializer, AppInitializer, SplashActivity, AnalyticsAdapter, ServiceRegistry,
     * NativeBridge and RemoteImageView. Those are separate classes, written with their full
     * package name because a single-type import can bring in only one class per simple name. New
     * entries with a clashing simple name must follow the same rule.
     */
    public Class[] clzz = {
            com.amber.amber.birch.AppStartupInitializer.class,
            StartActivity.class,
            MainPageActivity.class,
            com.fern.river.iris.SplashActivity.class,
            HostActivity.class,
            RouteForwardActivity.class,
            com.pine.oak.harbor.StartupInitializer.class,
            UndenaryIcon.class,
            ActivityLifecycleInitializer.class,
            ReflectionInitializer.class,
            SplashAdActivity.class,
            AdListActivity.class,
            com.ember.nova.oak.AppStartupInitializer.class,
            PriorityInitializer.class,
            ForegroundService.class,
            LifecycleInitializer.class,
            LiveWallpaperService.class,
            com.maple.oak.quartz.AppInitializer.class,
            ThemeEntryBasic.class,
            TertiaryIcon.class,
            ThemeEntryLight.class,
            ThemeEntryCool.class,
            QuaternaryIcon.class,
            DenaryIcon.class,
            NonaryIcon.class,
            SenaryIcon.class,
            SeptenaryIcon.class,
            QuinaryIcon.class,
            ThemeEntryDark.class,
            ThemeEntryWarm.class,
            SecondaryIcon.class,
            ThemeEntryAlt.class,
            OctonaryIcon.class,
            ThemeEntryPlain.class,
            ThemeEntryMint.class,
            PrimaryIcon.class,
            ModuleInitializer.class,
            ProcessStartupInitializer.class,
            NativeStringDecoder.class,
            PushWakeActivityB.class,

            PushWakeActivityA.class,
            PushWakeActivityC.class,
            KeyValueDatabase_Impl.class,
            WorkLogDatabase_Impl.class,
            com.stats.AnalyticsAdapter.class,
            ServiceProviderIndex.class,
            com.stats.host.ServiceRegistry.class,
            EventBridge.class,
            ComponentRegistry.class,
            GdtAdapter.class,
            com.stats.ext.AnalyticsAdapter.class,

            ComponentIndex.class,
            KuaishouAdapter.class,
            com.core.stats.ServiceRegistry.class,
            BaiduAdapter.class,
            PushInitializer.class,
            com.ext.ServiceRegistry.class,
            HeadlineAdAdapter.class,
            AdAdapter.class,
            OrderPayChannel.class,
            AppLogPlugin.class,
            AnalyticsTracker.class,
            ServiceBindingIndex.class,
            ServiceIndex.class,
            SolarEngineChannel.class,
            PayBridge.class,
            SdkNativeBridge.class,
            NativeBridge2.class,

            NativeHelper.class,
            com.widget.NativeBridge.class,
            NativeCallbacks.class,
            NativeEventBridge.class,
            EventTracker.class,
            PhoneHelperSdk.class,
            Telemetry.class,
            NativeStrings.class,
            com.stats.widget.NativeBridge.class,
            com.base.pay.NativeBridge.class,
            StringUtil.class,
            Analytics.class,
            com.obnelia.pay.AppInitializer.class,
            SocialSdkBridge.class,
            AdBridge.class,
            KeyValueDatabase.class,
            DeviceInfo.class,
            WorkLogDatabase.class,
            AppInitModule.class,
            com.core.widget.StartupInitializer.class,
            com.stats.pay.StartupInitializer.class,
            FileActionReceiver.class,
            AppFileProvider.class,
            NoticeActivity.class,
            SettingsFormActivity.class,
            StatsHelper.class,
            AdController.class,
            ExtensionManager.class,
            SdkEntry.class,
            WakeResultReceiver.class,
            DefaultActivity.class,
            TransparentLaunchActivity.class,
            ThemeEntryExtra.class,
            AdInterstitialActivity.class,
            WebPageActivity.class,
            KuaishouFileProvider.class,
            FragmentHostActivity.class,
            FeatureModuleOne.class,
            ContainerTitleActivity.class,
            ContainerFullActivity.class,
            com.ext.SplashActivity.class,
            ExitConfirmActivity.class,
            PushService2.class,
            LaunchActivity.class,
            ExtensionActivity.class,
            InterstitialAdActivity.class,
            MainApplication.class,
            PageContainerActivity.class,
            ContainerActivity.class,
            DeepLinkActivity.class,
            HostedPageActivity.class,
            FragmentContainerActivity.class,
            LoaderActivity.class,
            DrawableTab.class,
            ModuleInfo.class,
            PayConfigHolder.class,
            HomeActivity.class,
            AdSplashActivity.class,
            SettingsStore.class,
            com.obnelia.sdk.RemoteImageView.class,
            ArcProgressView.class,
            LocationPromptView.class,
            RatioFrameLayout.class,
            CircleProgressView.class,
            RippleLoadingView.class,
            JustifiedTextView.class,
            ProtectedView.class,
            TabPagerLayout.class,
            InsetSpacerView.class,
            BannerContainerView.class,
            WifiBannerView.class,
            CountdownView.class,
            ToolbarView.class,
            ItemGridView.class,
            CircleCountdownView.class,
            RecyclingImageView.class,
            com.core.widget.RemoteImageView.class,
            OutlineTextView.class,
            ViewPagerTouchLayout.class,
            RoundedImageView.class,
            InsetsAwareView.class,
            CachedHeightView.class,
            com.grove.tide.willow.NativeBridge.class,
    };
}

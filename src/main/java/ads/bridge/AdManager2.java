package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.module.svfslanwh;
import com.qq.e.base.IInApp;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.velmetro.gfuxen;

import illlIl1LiiIL.IIli1LiiIl1II.ii1ILL1ILI.i11i1Llil.FloatAdManager;
import ad.view.AdCallback;
import app.messaging.base.SingletonBase;
import app.ads.sdk.base.plugin.NativeBridge;
import app.ads.sdk.base.plugin.hooks.AdFilter;
import app.ads.sdk.base.plugin.hooks.ResetListener;
import app.callback.SdkInitializer;
import app.assets.crypt.EncryptedAssetLoader;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MainThreadRunner;
import app.databinding.mapper.activity.ActivityTracker;
import app.ads.sdk.config.device.DeviceConfig;
import app.milaria.RemoteConfigLoader;
import app.settings.remote.SessionParams;
import app.codec.text.strings.decode.ByteStringDecoder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Element;

public final class AdManager2 extends SingletonBase {
    private static final boolean assertionsOff = true;
    private static final List<String> adClassNames = new ArrayList<>();
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutCache;
    private Application application;
    private List<AdAdapter> adapters;
    private ConcurrentHashMap<Integer, AdRequest> ads;
    private ConcurrentHashMap<String, String> extras;
    private int bannerHeight;
    private boolean enabled;
    private int layoutState;
    private int displayMode;
    private int savedWidth;

    public AdManager2() {
        new Handler(Looper.getMainLooper());
        layoutCache = new ConcurrentHashMap<>();
        this.application = null;
        this.adapters = new ArrayList<>();
        this.ads = new ConcurrentHashMap<>();
        this.extras = new ConcurrentHashMap<>();
        this.bannerHeight = -1;
        this.enabled = true;
        this.layoutState = 1;
        this.displayMode = 0;
        this.savedWidth = -3;
    }

    private void loadAdapter(String str) {
        if (str == null) {
            return;
        }
        ClassLoader classLoader = AdManager2.class.getClassLoader();
        try {
            if (!assertionsOff && classLoader == null) {
                throw new AssertionError();
            }
            Class<AdAdapter> cls = AdAdapter.class;
            Class<?> loadClass = classLoader.loadClass(str);
            if (cls.isAssignableFrom(loadClass)) {
                AdAdapter adapter = (AdAdapter) loadClass.newInstance();
                if (adapter.init(getCurrentActivity())) {
                    this.adapters.add(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void attachView(View view, String str, ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (!ByteStringDecoder.decodeString(new byte[]{}, 82).equals(str) && !ByteStringDecoder.decodeString(new byte[]{}, 132).equals(str)) {
                viewGroup.removeAllViews();
            }
            if (NativeStringDecoder.decodeString(new byte[]{}, 29).equals(str) || ByteStringDecoder.decodeString(new byte[]{}, 101).equals(str)) {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -2);
                        layoutParams.gravity = 17;
                    }
                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    String message = e.getMessage();
                    LogUtil.logDebugLine(ByteStringDecoder.decodeString(new byte[]{}, 210), message);
                }
            } else if (ByteStringDecoder.decodeString(new byte[]{}, 81).equals(str) || NativeStringDecoder.decodeString(new byte[]{}, 211).equals(str)) {
                // swallow clicks on the view
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            if (view.getParent() != null) {
                viewGroup.addView((View) view.getParent());
            } else {
                viewGroup.addView(view);
            }
        }
    }

    private void scheduleCheck(final AdRequest adRecord) {
        if ((adRecord == null || !adRecord.getName().equals(ByteStringDecoder.decodeString(new byte[]{}, 17))) && !adRecord.getName().equals(ByteStringDecoder.decodeString(new byte[]{}, 171))) {
            return;
        }
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager2.this.probeSdk();
            }
        }, 2000L);
    }

    private void loadAdapters() {
        for (String str : adClassNames) {
            loadAdapter(str);
        }
    }

    private void adjustLayout(AdRequest adRecord) {
        String type = adRecord.getType();
        String name = adRecord.getName();
        String s = ByteStringDecoder.decodeString(new byte[]{}, 54) + type + NativeStringDecoder.decodeString(new byte[]{}, 215) + name + ByteStringDecoder.decodeString(new byte[]{}, 100) + adRecord.getPosition();
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 151), s);
        if (TextUtils.equals(type, NativeStringDecoder.decodeString(new byte[]{}, 228)) || TextUtils.equals(type, ByteStringDecoder.decodeString(new byte[]{}, 219)) || TextUtils.equals(name, NativeStringDecoder.decodeString(new byte[]{}, 113)) || TextUtils.equals(name, NativeStringDecoder.decodeString(new byte[]{}, 124))) {
            try {
                int position = adRecord.getPosition();
                FrameLayout adLayout = getAdLayoutFor(NativeStringDecoder.decodeString(new byte[]{}, 2), adRecord);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adLayout.getLayoutParams();
                String key = adRecord.getSlotKey();
                if (key.startsWith(ByteStringDecoder.decodeString(new byte[]{}, 137))) {
                    if (position < 100) {
                        layoutParams.gravity = 81;
                    } else {
                        int i = position - 100;
                        String s2 = ByteStringDecoder.decodeString(new byte[]{}, 57);
                        adRecord.setExtra(s2, "" + i);
                        layoutParams.gravity = 49;
                    }
                    adLayout.setLayoutParams(layoutParams);
                    String extra = adRecord.getExtra(NativeStringDecoder.decodeString(new byte[]{}, 143));
                    String s3 = ByteStringDecoder.decodeString(new byte[]{}, 41);
                    LogUtil.logInfo(s3, ByteStringDecoder.decodeString(new byte[]{}, 186) + extra);
                    if (!TextUtils.isEmpty(extra)) {
                        JSONObject jSONObject = new JSONObject(extra);
                        if (jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 103)) == 1) {
                            layoutParams.gravity = 49;
                            adLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.logWithStackTrace(ByteStringDecoder.decodeString(new byte[]{}, 254), NativeStringDecoder.decodeString(new byte[]{}, 206), e);
            }
        }
    }

    private FrameLayout createBannerLayout(AdRequest adRecord, Activity activity, HashMap<String, FrameLayout> map) {
        if (adRecord == null) {
            return null;
        }
        if (adRecord.getName().equals(ByteStringDecoder.decodeString(new byte[]{}, 18)) || adRecord.getName().equals(NativeStringDecoder.decodeString(new byte[]{}, 136))) {
            String extra = adRecord.getExtra(NativeStringDecoder.decodeString(new byte[]{}, 80));
            if (!TextUtils.isEmpty(extra) && extra.contains(NativeStringDecoder.decodeString(new byte[]{}, 156))) {
                try {
                    JSONObject jSONObject2 = new JSONObject(extra);
                    WindowManager windowManager = (WindowManager) activity.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 232));
                    DisplayMetrics displayMetrics2 = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics2);
                    int shortSide = displayMetrics2.widthPixels;
                    int longSide = displayMetrics2.heightPixels;
                    // portrait orientation: the shorter side is the width
                    if (shortSide >= longSide) {
                        int tmp = longSide;
                        longSide = shortSide;
                        shortSide = tmp;
                    }
                    float width = shortSide;
                    float height = longSide;
                    if (width / height > 0.8d) {
                        this.bannerHeight = (longSide * 3) / 5;
                    } else if (DeviceConfig.getInstance().getScreenMode() != 0) {
                        this.bannerHeight = -1;
                    } else {
                        this.bannerHeight = (longSide * 3) / 5;
                    }
                    float widthPercent = width / 100.0f;
                    float heightPercent = height / 100.0f;
                    FrameLayout frameLayout2 = new FrameLayout(activity);
                    frameLayout2.setTag(adRecord.getSlotKey());
                    String s = ByteStringDecoder.decodeString(new byte[]{}, 120);
                    LogUtil.logDebug(s, NativeStringDecoder.decodeString(new byte[]{}, 245) + this.bannerHeight + NativeStringDecoder.decodeString(new byte[]{}, 26) + displayMetrics2.heightPixels);
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(this.bannerHeight, -2);
                    int optInt = jSONObject2.optInt(NativeStringDecoder.decodeString(new byte[]{}, 236));
                    String s2 = NativeStringDecoder.decodeString(new byte[]{}, 117);
                    LogUtil.logInfo(s2, ByteStringDecoder.decodeString(new byte[]{}, 50) + optInt);
                    int i2;
                    int i;
                    int left;
                    int top;
                    if (optInt == 0) {
                        if (!jSONObject2.has(ByteStringDecoder.decodeString(new byte[]{}, 12)) || !jSONObject2.has(NativeStringDecoder.decodeString(new byte[]{}, 145))) {
                            i2 = displayMetrics2.widthPixels / 2;
                            i = displayMetrics2.heightPixels - (int) ((this.bannerHeight * heightPercent) / 2.0f);
                            left = 0;
                            top = 0;
                        } else {
                            i2 = jSONObject2.getInt(ByteStringDecoder.decodeString(new byte[]{}, 35));
                            i = jSONObject2.getInt(ByteStringDecoder.decodeString(new byte[]{}, 198));
                            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 245), NativeStringDecoder.decodeString(new byte[]{}, 15) + i2 + ByteStringDecoder.decodeString(new byte[]{}, 112) + i);
                            if (ActivityTracker.Companion.currentContext().getResources().getConfiguration().orientation == 2) {
                                Log.d(NativeStringDecoder.decodeString(new byte[]{}, 6), NativeStringDecoder.decodeString(new byte[]{}, 74));
                                top = (int) (jSONObject2.getInt(NativeStringDecoder.decodeString(new byte[]{}, 247)) * widthPercent);
                                left = (int) (jSONObject2.getInt(NativeStringDecoder.decodeString(new byte[]{}, 187)) * heightPercent);
                            } else {
                                Log.d(NativeStringDecoder.decodeString(new byte[]{}, 57), ByteStringDecoder.decodeString(new byte[]{}, 248));
                                left = (int) (i2 * widthPercent) - (this.bannerHeight / 2);
                                top = (int) (i * heightPercent);
                            }
                        }
                    } else {
                        if (optInt == 1) {
                            layoutParams2.gravity = 49;
                        } else {
                            layoutParams2.gravity = 81;
                        }
                        i2 = 0;
                        i = 0;
                        left = 0;
                        top = 0;
                    }
                    String s3 = ByteStringDecoder.decodeString(new byte[]{}, 89);
                    LogUtil.logInfo(s3, NativeStringDecoder.decodeString(new byte[]{}, 64) + i2 + NativeStringDecoder.decodeString(new byte[]{}, 87) + i);
                    String s4 = NativeStringDecoder.decodeString(new byte[]{}, 240);
                    LogUtil.logInfo(s4, ByteStringDecoder.decodeString(new byte[]{}, 25) + heightPercent + ByteStringDecoder.decodeString(new byte[]{}, 103) + widthPercent);
                    String s5 = NativeStringDecoder.decodeString(new byte[]{}, 0);
                    LogUtil.logInfo(s5, NativeStringDecoder.decodeString(new byte[]{}, 154) + left + ByteStringDecoder.decodeString(new byte[]{}, 62) + top);
                    layoutParams2.leftMargin = left;
                    layoutParams2.topMargin = top;
                    activity.addContentView(frameLayout2, layoutParams2);
                    map.put(adRecord.getSlotKey(), frameLayout2);
                    return frameLayout2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private FrameLayout getAdLayout(Activity activity, String str, AdRequest adRecord) {
        String sessionKey = RemoteConfigLoader.getSessionKey();
        String name = activity.getClass().getName();
        String s = NativeStringDecoder.decodeString(new byte[]{}, 250) + sessionKey + ByteStringDecoder.decodeString(new byte[]{}, 31) + name;
        LogUtil.logInfo(ByteStringDecoder.decodeString(new byte[]{}, 131), s);
        if (str.equals(ByteStringDecoder.decodeString(new byte[]{}, 53)) && TextUtils.equals(name, sessionKey)) {
            return null;
        }
        if (adRecord != null) {
            adRecord.getSlotKey();
        }
        String s2 = "" + activity.hashCode();
        HashMap<String, FrameLayout> hashMap = this.layoutCache.get(s2);
        if (hashMap != null) {
            if (hashMap.containsKey(str) && adRecord == null) {
                FrameLayout frameLayout13 = hashMap.get(str);
                if (frameLayout13.getParent() != null) {
                    ((ViewGroup) frameLayout13.getParent()).removeView(frameLayout13);
                }
                activity.addContentView(frameLayout13, frameLayout13.getLayoutParams());
                return frameLayout13;
            }
            if (adRecord != null && hashMap.containsKey(adRecord.getSlotKey())) {
                FrameLayout frameLayout = hashMap.get(adRecord.getSlotKey());
                if (frameLayout.getParent() != null) {
                    ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                }
                activity.addContentView(frameLayout, frameLayout.getLayoutParams());
                return frameLayout;
            }
            if (adRecord != null && (adRecord.getName().equals(NativeStringDecoder.decodeString(new byte[]{}, 3)) || adRecord.getName().equals(ByteStringDecoder.decodeString(new byte[]{}, 173)))) {
                FrameLayout frameLayout = hashMap.get(adRecord.getSlotKey());
                if (frameLayout != null) {
                    return frameLayout;
                }
                String s4 = ByteStringDecoder.decodeString(new byte[]{}, 106) + adRecord.getSlotKey();
                LogUtil.logInfo(ByteStringDecoder.decodeString(new byte[]{}, 224), s4);
                return createBannerLayout(adRecord, activity, hashMap);
            }
        } else {
            hashMap = new HashMap<>();
            FrameLayout frameLayout2 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = 81;
            frameLayout2.setTag(NativeStringDecoder.decodeString(new byte[]{}, 46));
            activity.addContentView(frameLayout2, layoutParams);
            hashMap.put(ByteStringDecoder.decodeString(new byte[]{}, 87), frameLayout2);
            hashMap.put(ByteStringDecoder.decodeString(new byte[]{}, 107), frameLayout2);
            FrameLayout frameLayout3 = new FrameLayout(activity);
            frameLayout3.setTag(ByteStringDecoder.decodeString(new byte[]{}, 192));
            WindowManager windowManager = (WindowManager) activity.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 198));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int shortSide = displayMetrics.widthPixels;
            int longSide = displayMetrics.heightPixels;
            // portrait orientation: the shorter side is the width
            if (shortSide >= longSide) {
                int tmp = longSide;
                longSide = shortSide;
                shortSide = tmp;
            }
            if ((float) shortSide / longSide > 0.8d) {
                this.bannerHeight = (longSide * 3) / 5;
            } else if (DeviceConfig.getInstance().getScreenMode() == 0) {
                this.bannerHeight = (longSide * 3) / 5;
            } else {
                this.bannerHeight = -1;
            }
            String s3 = ByteStringDecoder.decodeString(new byte[]{}, 194) + this.bannerHeight + ByteStringDecoder.decodeString(new byte[]{}, 145) + displayMetrics.heightPixels;
            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 128), s3);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(this.bannerHeight, -2);
            layoutParams2.gravity = 81;
            activity.addContentView(frameLayout3, layoutParams2);
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 145), frameLayout3);
            hashMap.put(ByteStringDecoder.decodeString(new byte[]{}, 180), frameLayout3);
            FrameLayout frameLayout4 = new FrameLayout(activity);
            frameLayout4.setTag(NativeStringDecoder.decodeString(new byte[]{}, 163));
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(this.bannerHeight, -2);
            layoutParams3.gravity = 81;
            layoutParams3.bottomMargin = 100;
            activity.addContentView(frameLayout4, layoutParams3);
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 203), frameLayout4);
            createBannerLayout(adRecord, activity, hashMap);
            FrameLayout overlayLayout = new FrameLayout(activity);
            overlayLayout.setTag(ByteStringDecoder.decodeString(new byte[]{}, 58));
            activity.addContentView(overlayLayout, new FrameLayout.LayoutParams(-1, -1));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 145), overlayLayout);
            FrameLayout frameLayout5 = new FrameLayout(activity);
            frameLayout5.setTag(NativeStringDecoder.decodeString(new byte[]{}, 96));
            activity.addContentView(frameLayout5, new FrameLayout.LayoutParams(-1, -1));
            hashMap.put(ByteStringDecoder.decodeString(new byte[]{}, 205), frameLayout5);
            FrameLayout frameLayout6 = new FrameLayout(activity);
            FrameLayout frameLayout7 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-1, -1);
            frameLayout6.setTag(NativeStringDecoder.decodeString(new byte[]{}, 145));
            frameLayout7.setTag(ByteStringDecoder.decodeString(new byte[]{}, 3));
            activity.addContentView(frameLayout6, layoutParams5);
            activity.addContentView(frameLayout7, layoutParams5);
            hashMap.put(ByteStringDecoder.decodeString(new byte[]{}, 70), frameLayout7);
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 164), frameLayout6);
            hashMap.put(ByteStringDecoder.decodeString(new byte[]{}, 15), frameLayout6);
            FrameLayout frameLayout8 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(-2, -2);
            frameLayout8.setTag(NativeStringDecoder.decodeString(new byte[]{}, 103));
            activity.addContentView(frameLayout8, layoutParams6);
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 159), frameLayout8);
            FrameLayout frameLayout9 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(1, 1);
            activity.addContentView(frameLayout9, layoutParams7);
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 247), frameLayout9);
            FrameLayout frameLayout10 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(-2, -2);
            activity.addContentView(frameLayout10, layoutParams8);
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 87), frameLayout10);
            FrameLayout frameLayout11 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams9 = new FrameLayout.LayoutParams(-1, -1);
            activity.addContentView(frameLayout11, layoutParams9);
            hashMap.put(ByteStringDecoder.decodeString(new byte[]{}, 119), frameLayout11);
            frameLayout11.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            FrameLayout frameLayout12 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams10 = new FrameLayout.LayoutParams(-1, -1);
            frameLayout12.setTag(NativeStringDecoder.decodeString(new byte[]{}, 154));
            activity.addContentView(frameLayout12, layoutParams10);
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 148), frameLayout12);
            hashMap.put(ByteStringDecoder.decodeString(new byte[]{}, 131), frameLayout12);
            this.layoutCache.put(s2, hashMap);
            if (hashMap.get(str) != null) {
                return hashMap.get(str);
            }
        }
        FrameLayout frameLayout14 = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams11 = new FrameLayout.LayoutParams(-1, -1);
        frameLayout14.setTag(str);
        activity.addContentView(frameLayout14, layoutParams11);
        hashMap.put(str, frameLayout14);
        this.layoutCache.put(s2, hashMap);
        return frameLayout14;
    }

    public static AdManager2 getInstance() {
        return (AdManager2) SingletonBase.getInstance(AdManager2.class);
    }

    public static int displayModeOf(AdManager2 adManager2) {
        return adManager2.displayMode;
    }

    private AdRequest findAdFromMap(HashMap<String, String> map, boolean z) {
        AdRequest adRecord;
        if (map == null) {
            return null;
        }
        String str = map.get(NativeStringDecoder.decodeString(new byte[]{}, 87));
        if (str == null) {
            return null;
        }
        AdRequest adRecord2 = this.ads.get(Integer.parseInt(str));
        if (!z || adRecord2 == null || map.size() <= 5) {
            adRecord = adRecord2;
        } else {
            adRecord2.setExtras(map);
            adRecord = adRecord2;
        }
        return adRecord;
    }

    private AdRequest findAd(HashMap<String, String> map) {
        return findAdFromMap(map, true);
    }

    public AdRequest getAd(int i) {
        if (i < 0) {
            return null;
        }
        return this.ads.get(Integer.valueOf(i));
    }

    public void checkAd(String str) {
        final AdRequest findAd = findAd(RemoteConfigLoader.parseJsonMap(str));
        if (findAd != null) {
            synchronized (this) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String placement = findAd.getPlacement();
                        AdAdapter adapterByName = AdManager2.this.getAdapterByName(placement);
                        if (adapterByName != null) {
                            adapterByName.checkAD(findAd);
                        } else {
                            String s = NativeStringDecoder.decodeString(new byte[]{}, 151) + placement;
                            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 29), s);
                        }
                    }
                });
            }
        }
    }

    public void openAd(String json) {
        List<AdRequest> adList = getInstance().getAdList(json);
        AdRequest record2 = null;
        if (adList != null) {
            record2 = adList.get(0);
            if (adList.size() > 1) {
                record2.setExtra(ByteStringDecoder.decodeString(new byte[]{}, 235), json);
            }
        }
        HashMap<String, String> parseJsonMap = RemoteConfigLoader.parseJsonMap(json);
        if (record2 != null) {
            record2.setExtras(parseJsonMap);
            synchronized (this) {
                final AdRequest record = record2;
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager2 manager = AdManager2.this;
                        manager.openAdInternal(record, manager.createAdCallback(record));
                    }
                });
            }
        }
    }

    public AdRequest getAdByKey(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        HashMap<String, String> jsonMap = RemoteConfigLoader.parseJsonMap(json);
        return findAd(jsonMap);
    }

    public void showBanners(final boolean force) {
        String channelInfo = gfuxen.nfPvxnSHY();
        StringBuilder sb = new StringBuilder();
        sb.append(NativeStringDecoder.decodeString(new byte[]{}, 172));
        sb.append(channelInfo);
        LogUtil.logInfo(ByteStringDecoder.decodeString(new byte[]{}, 136), sb.toString());
        if (!force && gfuxen.getCheckMode() == 0 && !channelInfo.contains(ByteStringDecoder.decodeString(new byte[]{}, 204))) {
            LogUtil.logInfo(NativeStringDecoder.decodeString(new byte[]{}, 142), ByteStringDecoder.decodeString(new byte[]{}, 246));
            return;
        }
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 137), NativeStringDecoder.decodeString(new byte[]{}, 133));
        if (this.layoutState == 0) {
            return;
        }
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 71), NativeStringDecoder.decodeString(new byte[]{}, 105));
        this.layoutState = 0;
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout topParent = AdManager2.this.getParentLayout(ByteStringDecoder.decodeString(new byte[]{}, 187));
                FrameLayout bottomParent = AdManager2.this.getParentLayout(ByteStringDecoder.decodeString(new byte[]{}, 29));
                AdManager2.this.setLayoutCollapsed(topParent, force);
                AdManager2.this.setLayoutCollapsed(bottomParent, force);
            }
        });
    }

    public void discardAd(String str) {
        final AdRequest findAd = findAd(RemoteConfigLoader.parseJsonMap(str));
        if (findAd != null) {
            findAd.onDiscard();
            DiscardTracker.getInstance().onDiscard(findAd);
        }
        final AdAdapter adapterByName = findAd != null ? getAdapterByName(findAd.getPlacement()) : null;
        if (adapterByName != null) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String type = findAd.getType();
                        if (type.equalsIgnoreCase(ByteStringDecoder.decodeString(new byte[]{}, 126)) || type.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 20))) {
                            NativeBridgeProxy.getInstance().releaseAd(findAd.getId());
                        }
                        adapterByName.clearTimeOutAd(findAd);
                        AdManager2.this.removeExpiredAds();
                    } catch (Throwable th) {
                        LogUtil.logInfo(NativeStringDecoder.decodeString(new byte[]{}, 87), NativeStringDecoder.decodeString(new byte[]{}, 216));
                    }
                }
            });
        }
    }

    public void showView(View view, String position) {
        attachView(view, position, getParentLayout(position));
    }

    public void showLayout(FrameLayout frameLayout) {
        if (frameLayout != null) {
            if (this.displayMode == 1) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                String s7 = ByteStringDecoder.decodeString(new byte[]{}, 144) + this.bannerHeight + ByteStringDecoder.decodeString(new byte[]{}, 121) + layoutParams.width + NativeStringDecoder.decodeString(new byte[]{}, 220) + this.savedWidth;
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 152), s7);
                layoutParams.height = -2;
                int i = this.savedWidth;
                if (i == -3) {
                    i = this.bannerHeight;
                }
                layoutParams.width = i;
                this.savedWidth = -3;
                frameLayout.setLayoutParams(layoutParams);
            } else {
                if (this.displayMode == 2) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams2.height = -2;
                    int i = this.savedWidth;
                    if (i == -3) {
                        i = this.bannerHeight;
                    }
                    layoutParams2.width = i;
                    this.savedWidth = -3;
                    frameLayout.setLayoutParams(layoutParams2);
                }
                frameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public ActivityHost createAdCallback(final AdRequest adRecord) {
        return new AdCallbackAdapter() {
            @Override
            public Activity getActivity() {
                return AdManager2.this.getCurrentActivity();
            }

            @Override
            public ViewGroup getParent() {
                return AdManager2.this.getParentLayout(adRecord.getName());
            }

            @Override
            public void onView(View childView, String position) {
                LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 118), NativeStringDecoder.decodeString(new byte[]{}, 160));
                if (adRecord != null && (adRecord.getType().equals(NativeStringDecoder.decodeString(new byte[]{}, 254)) || adRecord.getType().equals(NativeStringDecoder.decodeString(new byte[]{}, 38)) || adRecord.getName().equals(ByteStringDecoder.decodeString(new byte[]{}, 177)))) {
                    adRecord.clearFlags();
                }
                if (!adRecord.getSlotKey().equals(NativeStringDecoder.decodeString(new byte[]{}, 33)) && !adRecord.getSlotKey().equals(NativeStringDecoder.decodeString(new byte[]{}, 107))) {
                    if (adRecord.getSlotKey().equals(ByteStringDecoder.decodeString(new byte[]{}, 151))) {
                        AdManager2.getInstance().showView(childView, ByteStringDecoder.decodeString(new byte[]{}, 122));
                        return;
                    } else if (adRecord.getSlotKey().contains(NativeStringDecoder.decodeString(new byte[]{}, 97))) {
                        AdManager2.getInstance().showView(childView, ByteStringDecoder.decodeString(new byte[]{}, 240));
                        return;
                    } else if (adRecord.getSlotKey().contains(NativeStringDecoder.decodeString(new byte[]{}, 160))) {
                        childView.setAlpha(0.0f);
                        AdManager2.getInstance().showView(childView, NativeStringDecoder.decodeString(new byte[]{}, 124));
                        return;
                    } else if (adRecord.getName().equals(ByteStringDecoder.decodeString(new byte[]{}, 21)) && adRecord.isRemoteEnabled()) {
                        AdManager2.getInstance().showView(childView, ByteStringDecoder.decodeString(new byte[]{}, 36));
                        LogUtil.logInfo(ByteStringDecoder.decodeString(new byte[]{}, 117), NativeStringDecoder.decodeString(new byte[]{}, 25));
                        return;
                    } else if (adRecord.getSlotKey().equals(ByteStringDecoder.decodeString(new byte[]{}, 220)) || adRecord.getSlotKey().equals(ByteStringDecoder.decodeString(new byte[]{}, 189))) {
                        AdManager2.getInstance().showView(childView, ByteStringDecoder.decodeString(new byte[]{}, 133));
                        return;
                    } else if (!adRecord.getName().equals(ByteStringDecoder.decodeString(new byte[]{}, 79)) && !adRecord.getName().equals(NativeStringDecoder.decodeString(new byte[]{}, 250))) {
                        AdManager2.getInstance().showView(childView, position);
                        return;
                    }
                } else if (adRecord.isAdEnabled()) {
                    AdManager2.getInstance().showAdView(childView, ByteStringDecoder.decodeString(new byte[]{}, 237), adRecord);
                    return;
                }
                AdManager2.getInstance().showAdView(childView, position, adRecord);
            }
        };
    }

    public AdCallback getAdObject(AdRequest adRecord) {
        if (adRecord != null) {
            String s = NativeStringDecoder.decodeString(new byte[]{}, 169) + adRecord.getId() + ByteStringDecoder.decodeString(new byte[]{}, 196) + adRecord.getType();
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 224), s);
            AdCallback config = (AdCallback) NativeBridgeProxy.getInstance().getAdObject(adRecord.getId());
            if (config != null) {
                config.getRequest().bind(adRecord);
            }
            return config;
        }
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 123), ByteStringDecoder.decodeString(new byte[]{}, 76));
        return null;
    }

    public boolean isBannerSupported() {
        return false;
    }

    public boolean loadAdSource(final AdParams request) {
        AdFilter filter = NativeBridge.instance;
        if (filter != null) {
            filter.clear();
        }
        ResetListener resetListener = NativeBridge.resetListener;
        if (resetListener != null) {
            resetListener.reset();
        }
        RemoteConfigLoader.syncRemoteData();
        RemoteConfigLoader.fetchConfig();
        final AdAdapter adapterByName = getAdapterByName(request.getPrimary());
        if (adapterByName != null) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adapterByName.loadAdSource(request);
                }
            });
            return true;
        }
        return false;
    }

    public List<AdRequest> getAdList(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] split = str.split(ByteStringDecoder.decodeString(new byte[]{}, 56));
        List<AdRequest> arrayList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            AdRequest ad = findAd(RemoteConfigLoader.parseJsonMap(split[i]));
            arrayList.add(ad);
        }
        return arrayList;
    }

    public AdCallback requestAd(String str) {
        return buildAd(str, 0, 0, 0, 0);
    }

    public void setLayoutCollapsed(FrameLayout frameLayout, boolean force) {
        String channelInfo = gfuxen.nfPvxnSHY();
        StringBuilder sb = new StringBuilder();
        sb.append(NativeStringDecoder.decodeString(new byte[]{}, 203));
        sb.append(channelInfo);
        LogUtil.logInfo(NativeStringDecoder.decodeString(new byte[]{}, 109), sb.toString());
        if (!force && gfuxen.getCheckMode() == 0 && !channelInfo.contains(NativeStringDecoder.decodeString(new byte[]{}, 250))) {
            LogUtil.logInfo(ByteStringDecoder.decodeString(new byte[]{}, 4), ByteStringDecoder.decodeString(new byte[]{}, 255));
            return;
        }
        if (frameLayout != null) {
            if (this.displayMode == 1) {
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                if (this.savedWidth == -3) {
                    this.savedWidth = layoutParams.width;
                }
                layoutParams.height = 1;
                layoutParams.width = 1;
                frameLayout.setLayoutParams(layoutParams);
            } else {
                if (this.displayMode == 2) {
                    ViewGroup.LayoutParams layoutParams2 = frameLayout.getLayoutParams();
                    if (this.savedWidth == -3) {
                        this.savedWidth = layoutParams2.width;
                    }
                    layoutParams2.height = 1;
                    layoutParams2.width = 1;
                    frameLayout.setLayoutParams(layoutParams2);
                }
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showAdView(View view, String position, AdRequest adRecord) {
        attachView(view, position, getAdLayoutFor(position, adRecord));
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void handleAdEvent(String json, boolean isClosed, int position) {
        AdRequest adFromMap = findAdFromMap(RemoteConfigLoader.parseJsonMap(json), false);
        if (adFromMap != null) {
            if (isClosed) {
                adFromMap.clearCache();
            } else {
                adFromMap.setLayoutId(position);
            }
        }
    }

    public void deleteAd(String uniqueId) {
        NativeBridgeProxy.getInstance().closeAdsByType(uniqueId);
    }

    public int getAdStatus(int i) {
        AdRequest ad = getAd(i);
        if (ad != null) {
            return ad.getStatus();
        }
        return 0;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public boolean openAdWithConfig(AdCallback config, ActivityHost callback) {
        if (config != null && config.getRequest() != null) {
            try {
                AdRequest adRecord = config.getRequest();
                AdRequest ad = getAd(adRecord.getId());
                HashMap<String, String> map = adRecord.getExtras();
                if (!adRecord.getName().equals(NativeStringDecoder.decodeString(new byte[]{}, 90))) {
                    SessionParams.initialize(map);
                }
                ad.update(adRecord);
                if (this.ads.size() > 30) {
                    removeExpiredAds();
                }
                String s = ByteStringDecoder.decodeString(new byte[]{}, 101);
                LogUtil.logDebug(s, ByteStringDecoder.decodeString(new byte[]{}, 254) + adRecord);
                scheduleCheck(adRecord);
                return NativeBridgeProxy.getInstance().showAd(config, callback);
            } catch (Exception e) {
                // failures are reported as "not shown"
            }
        }
        return false;
    }

    public ConcurrentHashMap<Integer, AdRequest> getAds() {
        return this.ads;
    }

    public void processAdClose(AdRequest adRecord) {
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 21), ByteStringDecoder.decodeString(new byte[]{}, 25) + adRecord);
        AdRequest ad = getAd(adRecord.getId());
        if (ad != null && ((adRecord.getCategory() != AdRequest.BANNER && ad.getCategory() != AdRequest.BANNER) || (!ad.getChannel().equalsIgnoreCase(ByteStringDecoder.decodeString(new byte[]{}, 41)) && !ad.getChannel().equalsIgnoreCase(ByteStringDecoder.decodeString(new byte[]{}, 230)) && !ad.getChannel().equalsIgnoreCase(ByteStringDecoder.decodeString(new byte[]{}, 165))))) {
            ad.update(adRecord);
            String name = ad.getPlacement();
            AdAdapter adapterByName = getAdapterByName(name);
            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 199), ByteStringDecoder.decodeString(new byte[]{}, 23) + name + NativeStringDecoder.decodeString(new byte[]{}, 48) + adRecord.getSlotKey() + NativeStringDecoder.decodeString(new byte[]{}, 239) + adRecord.getType() + NativeStringDecoder.decodeString(new byte[]{}, 43) + adRecord.getName());
            if (ad.getType().equalsIgnoreCase(ByteStringDecoder.decodeString(new byte[]{}, 40)) || TextUtils.equals(ad.getType(), ByteStringDecoder.decodeString(new byte[]{}, 153)) || (TextUtils.equals(ad.getType(), ByteStringDecoder.decodeString(new byte[]{}, 20)) && getAdObject(adRecord) != null)) {
                NativeBridgeProxy.getInstance().closeAdAt(ad.getId());
            } else {
                if (adapterByName != null) {
                    adapterByName.closeAD(ad);
                } else {
                    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 119), ByteStringDecoder.decodeString(new byte[]{}, 161) + name);
                }
            }
        }
    }

    public void removeAd(String secondaryId) {
        deleteAd(secondaryId);
    }

    public int getLayoutState() {
        return this.layoutState;
    }

    public void onAdEvent(String str) {
    }

    public void loadAdConfig() {
        adClassNames.clear();
        try {
            List<?> adConfigs = EncryptedAssetLoader.loadAssetList(this.application, RemoteConfigLoader.getSessionKey());
            LogUtil.logInfo(NativeStringDecoder.decodeString(new byte[]{}, 244), ByteStringDecoder.decodeString(new byte[]{}, 231) + adConfigs.size());
            for (int i = 0; i < adConfigs.size(); i++) {
                String xml = (String) adConfigs.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support these features
                }
                Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    Element element2 = (Element) documentElement.getElementsByTagName(NativeStringDecoder.decodeString(new byte[]{}, 101)).item(0);
                    if (element2 != null && !adClassNames.contains(element2.getTextContent())) {
                        adClassNames.add(element2.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
        for (AdAdapter next : this.adapters) {
            if (next != null) {
                next.onDestroy();
            }
        }
        if (activity != null) {
            String s = "" + activity.hashCode();
            this.layoutCache.remove(s);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdAdapter next : this.adapters) {
            if (next != null) {
                next.onPause();
            }
        }
    }

    public void activityOnResume(Activity activity) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 176), NativeStringDecoder.decodeString(new byte[]{}, 82));
        for (AdAdapter next : this.adapters) {
            if (next != null) {
                next.onResume();
            }
        }
        FloatAdManager.getInstance().init(activity);
    }

    public void applicationAttachBaseContext(Application app, Context baseContext) {
        this.application = app;
        loadAdConfig();
        loadAdapters();
        if (this.adapters.size() > 0) {
            for (int i = 0; i < this.adapters.size(); i++) {
                this.adapters.get(i).applicationAttachBaseContext(app, baseContext);
            }
        }
        SdkInitializer sdkInitializer = NativeBridge.listener;
        if (sdkInitializer != null) {
            sdkInitializer.release();
        }
        RemoteConfigLoader.fetchConfig();
        RemoteConfigLoader.syncRemoteData();
    }

    public void applicationOnCreate(Application app) {
        this.application = app;
        if (this.adapters.size() > 0) {
            for (int i = 0; i < this.adapters.size(); i++) {
                this.adapters.get(i).applicationOnCreate(app);
            }
        }
    }

    public void closeAD(String json) {
        AdRequest findAd = findAd(RemoteConfigLoader.parseJsonMap(json));
        if (findAd != null) {
            final AdRequest adRecord = findAd;
            synchronized (this) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager2.this.processAdClose(adRecord);
                    }
                });
            }
        }
    }

    public void dispatchTouchEvent(MotionEvent motionEvent) {
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 98), NativeStringDecoder.decodeString(new byte[]{}, 229));
        for (AdAdapter next : this.adapters) {
            if (next != null) {
                next.dispatchTouchEvent(motionEvent);
            }
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public Context getContext() {
        return getApplication();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public void loadAd(String str) {
        final AdRequest adRecord = new AdRequest();
        if (adRecord.init(str)) {
            synchronized (this) {
                this.ads.put(adRecord.getId(), adRecord);
                ConcurrentHashMap<String, String> extrasMap = this.extras;
                if (extrasMap != null) {
                    extrasMap.put(adRecord.getSecondaryId(), adRecord.getType() + NativeStringDecoder.decodeString(new byte[]{}, 73) + adRecord.getTimeout());
                }
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String placement = adRecord.getPlacement();
                        AdAdapter adapter = AdManager2.this.getAdapterByName(placement);
                        if (adapter != null) {
                            if (adRecord.getType().equals(ByteStringDecoder.decodeString(new byte[]{}, 143)) || adRecord.getType().equals(NativeStringDecoder.decodeString(new byte[]{}, 76)) || adRecord.getType().contains(NativeStringDecoder.decodeString(new byte[]{}, 239)) || adRecord.getType().equals(ByteStringDecoder.decodeString(new byte[]{}, 143))) {
                                adRecord.setCallback(new AdRequest.LoadCallback() {
                                    @Override
                                    public void onLoaded(AdCallback config) {
                                        NativeBridgeProxy.getInstance().putAdObject(adRecord.getId(), config);
                                        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 165), ByteStringDecoder.decodeString(new byte[]{}, 148) + adRecord.getId());
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 33), ByteStringDecoder.decodeString(new byte[]{}, 12) + adRecord.getId());
                                    }
                                });
                            }
                            adRecord.ensureTimeout();
                            adapter.loadAD(adRecord);
                            EventReporter.getInstance().trackUsage(adRecord.getType());
                        } else {
                            adRecord.setLoadError("", NativeStringDecoder.decodeString(new byte[]{}, 152) + placement);
                            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 71), NativeStringDecoder.decodeString(new byte[]{}, 98) + placement);
                        }
                    }
                });
            }
        }
    }

    public AdAdapter getAdapterByName(String name) {
        for (AdAdapter adapter : this.adapters) {
            if (adapter != null && adapter.getName().equalsIgnoreCase(name)) {
                return adapter;
            }
        }
        return null;
    }

    public boolean tryShowAd(AdRequest adRecord) {
        return NativeBridgeProxy.getInstance().canShow(adRecord);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void hideLayout() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = getParentLayout(ByteStringDecoder.decodeString(new byte[]{}, 24));
                String s7 = NativeStringDecoder.decodeString(new byte[]{}, 224) + displayModeOf(AdManager2.this);
                Log.i(ByteStringDecoder.decodeString(new byte[]{}, 135), s7);
                if (layout != null) {
                    if (displayModeOf(AdManager2.this) == 1) {
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        layout.setLayoutParams(layoutParams);
                    } else {
                        layout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    public void restoreBanners() {
        if (this.layoutState == 1) {
            return;
        }
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 217), ByteStringDecoder.decodeString(new byte[]{}, 221));
        this.layoutState = 1;
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout topParent = AdManager2.this.getParentLayout(NativeStringDecoder.decodeString(new byte[]{}, 182));
                FrameLayout bottomParent = AdManager2.this.getParentLayout(NativeStringDecoder.decodeString(new byte[]{}, 202));
                if ((topParent != null && topParent.getChildCount() > 0) || (bottomParent != null && bottomParent.getChildCount() > 0)) {
                    AdManager2.this.refreshBanners();
                    return;
                }
                FrameLayout layout2 = AdManager2.this.getParentLayout(NativeStringDecoder.decodeString(new byte[]{}, 156));
                FrameLayout layout3 = AdManager2.this.getParentLayout(NativeStringDecoder.decodeString(new byte[]{}, 198));
                AdManager2.this.showLayout(layout2);
                AdManager2.this.showLayout(layout3);
            }
        });
    }

    public void onBannerEvent(String str, int i) {
    }

    public Activity getCurrentActivity() {
        Activity context = ActivityTracker.Companion.getTopActivity();
        if (context != null) {
            LogUtil.logInfo(NativeStringDecoder.decodeString(new byte[]{}, 235), NativeStringDecoder.decodeString(new byte[]{}, 54) + context.getLocalClassName());
        }
        return context == null ? DiscardTracker.getInstance().getActivity() : context;
    }

    public FrameLayout getParentLayout(String str) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        if (!str.equals(ByteStringDecoder.decodeString(new byte[]{}, 3)) && !str.equals(ByteStringDecoder.decodeString(new byte[]{}, 116))) {
            return getAdLayout(activity, str, null);
        } else if (activity instanceof IInApp) {
            return getAdLayout(activity, str, null);
        } else {
            return null;
        }
    }

    public boolean openAdInternal(AdRequest adRecord, final ActivityHost callback) {
        AdFilter filter = NativeBridge.instance;
        if (filter != null && filter.isReady() && NativeBridge.instance.isEnabled(adRecord.getSlotKey()) && !adRecord.isFromOut()) {
            adRecord.setError(ByteStringDecoder.decodeString(new byte[]{}, 163), "");
            LogUtil.logInfo(ByteStringDecoder.decodeString(new byte[]{}, 120), NativeStringDecoder.decodeString(new byte[]{}, 31));
            adRecord.clearMapping();
            return false;
        }
        final AdRequest ad = getAd(adRecord.getId());
        if (ad != null) {
            HashMap<String, String> mExtras = ad.getExtras();
            if (!adRecord.getName().equals(ByteStringDecoder.decodeString(new byte[]{}, 16))) {
                SessionParams.initialize(mExtras);
            }
            ad.update(adRecord);
            String placement = ad.getPlacement();
            if (this.ads.size() > 30) {
                removeExpiredAds();
            }
            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 125), NativeStringDecoder.decodeString(new byte[]{}, 183) + ad.getSummary());
            scheduleCheck(ad);
            final AdAdapter adapter2 = getAdapterByName(placement);
            String type = ad.getType();
            adjustLayout(ad);
            if (adapter2 == null) {
                ad.setError("", ByteStringDecoder.decodeString(new byte[]{}, 212) + placement);
                LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 32), NativeStringDecoder.decodeString(new byte[]{}, 114) + placement);
                NativeBridgeProxy.getInstance().releaseAd(ad.getId());
                return false;
            }
            ad.clearTimeOut();
            if (!type.equalsIgnoreCase(ByteStringDecoder.decodeString(new byte[]{}, 162)) && !type.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 156))) {
                if (getAdObject(adRecord) != null) {
                    String s7 = ad.getType();
                    if (TextUtils.equals(ByteStringDecoder.decodeString(new byte[]{}, 133), s7)) {
                        return NativeBridgeProxy.getInstance().loadAd(ad, callback);
                    }
                }
                ad.markOpening();
                HandlerUtil.post2(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            adapter2.openAD(ad, callback);
                        } else {
                            adapter2.openAD(ad, AdManager2.this.createAdCallback(ad));
                        }
                    }
                });
                return true;
            }
            return NativeBridgeProxy.getInstance().loadAd(ad, callback);
        }
        LogUtil.logInfo(ByteStringDecoder.decodeString(new byte[]{}, 48), ByteStringDecoder.decodeString(new byte[]{}, 25));
        return false;
    }

    public void removeExpiredAds() {
        synchronized (this) {
            Iterator<Integer> it2 = this.ads.keySet().iterator();
            while (it2.hasNext()) {
                AdRequest adRecord = this.ads.get(it2.next());
                if (adRecord != null && (adRecord.getCategory() == AdRequest.BANNER || adRecord.getCategory() == AdRequest.FULLSCREEN)) {
                    adRecord.clearAll();
                    it2.remove();
                }
            }
        }
    }

    public AdCallback buildAd(String str, int i, int i2, int i3, int i4) {
        HashMap<String, String> jsonMap = RemoteConfigLoader.parseJsonMap(svfslanwh.zGLRDNMJ(str, i, i2, i3, i4, 0));
        if (jsonMap.containsKey(ByteStringDecoder.decodeString(new byte[]{}, 146))) {
            return getAdObject(new AdRequest(jsonMap));
        }
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 231), NativeStringDecoder.decodeString(new byte[]{}, 207) + str);
        return null;
    }

    public void showAdLayout() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout adLayout = getParentLayout(NativeStringDecoder.decodeString(new byte[]{}, 165));
                if (adLayout != null) {
                    if (displayModeOf(AdManager2.this) == 1) {
                        ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
                        layoutParams.height = -1;
                        layoutParams.width = -1;
                        adLayout.setLayoutParams(layoutParams);
                    } else {
                        adLayout.setVisibility(View.VISIBLE);
                    }
                    adLayout.requestLayout();
                    if (adLayout.getChildCount() > 0 && getLayoutState() == 1) {
                        refreshBanners();
                    }
                }
            }
        });
    }

    public void setEnabled(boolean enabled2) {
        this.enabled = enabled2;
    }

    public void removeAdById(AdRequest adRecord) {
        if (adRecord != null) {
            int id = adRecord.getId();
            if (this.ads.containsKey(id)) {
                this.ads.remove(Integer.valueOf(id));
            }
            String type = adRecord.getType();
            if (type.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 152)) || type.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 204))) {
                NativeBridgeProxy.getInstance().releaseAd(id);
            }
            adRecord.clearAll();
        }
    }

    public ConcurrentHashMap<String, String> getExtras() {
        return this.extras;
    }

    public int[] probeSdk() {
        int[] iArr = {0, 0};
        Class<?> cls;
        try {
            cls = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 9));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return iArr;
        } catch (Exception e) {
            e.printStackTrace();
            return iArr;
        } catch (Throwable th) {
            return iArr;
        }
        String methodName = ByteStringDecoder.decodeString(new byte[]{}, 196);
        try {
            cls.getDeclaredMethod(methodName).invoke(cls.newInstance());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            // errors are ignored
        }
        return iArr;
    }

    public void refreshBanners() {
        showBanners(false);
    }

    public FrameLayout getAdLayoutFor(String placement, AdRequest adRecord) {
        Activity context = ActivityTracker.Companion.getTopActivity();
        if (context == null) {
            return null;
        }
        String s7 = NativeStringDecoder.decodeString(new byte[]{}, 138) + context.getLocalClassName();
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 21), s7);
        if (placement.equals(NativeStringDecoder.decodeString(new byte[]{}, 100)) && !(context instanceof IInApp)) {
            return null;
        } else if (placement.equals(ByteStringDecoder.decodeString(new byte[]{}, 19))) {
            return null;
        } else {
            return getAdLayout(context, placement, adRecord);
        }
    }
}

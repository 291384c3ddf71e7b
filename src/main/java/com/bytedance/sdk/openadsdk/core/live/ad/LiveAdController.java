package com.bytedance.sdk.openadsdk.core.live.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveUriUtils;
import com.bytedance.sdk.openadsdk.core.live.event.WebEvent;
import com.bytedance.sdk.openadsdk.core.live.deeplink.DeepLinkOpener;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSlotInfo;
import com.bytedance.sdk.openadsdk.core.video.live.LiveMetricsHelper;
import com.bytedance.sdk.openadsdk.crash.ConfigWrapper;
import com.bytedance.sdk.openadsdk.invoke.ParamBuilder;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LiveAdController extends LiveAdHandler {

    private String buildUrl(final AdInfo4 adInfo, final Map<String, Object> extraParam){
        if (adInfo == null){
            return "";
        }
        Map<String, String> adparams =  buildParams(adInfo, extraParam);
        StringBuilder url = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 25));
        Uri u = null;
        try{
            u = LiveUriUtils.addParams(Uri.parse(url.toString()), adparams);
            Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 63), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 107)).append(u.toString()).toString());
            return u.toString();
        }catch (Throwable e){
            Logger2.d(e);
            Logger2.i(NativeStringDecoder.decodeString(new byte[]{}, 241), DecryptStringKt.decodeString(new byte[]{}, 215));
        }
        return "";
    }


    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public int isEnabled() {
        boolean enabled = false;
        if (invoker != null) {
            try {
                Object o = invoker.apply(ParamBuilder.create()
                        .setAction(3)
                        .setReturnType(Object.class)
                        .addParam(0, Integer.valueOf(3))
                        .build());
                if (o instanceof Boolean) {
                    enabled = (Boolean) o;
                }
            } catch (Throwable e) {
                Logger2.w(NativeStringDecoder.decodeString(new byte[]{}, 183), e);
            }
        }
        return enabled?2:1 ;
    }

    @Override
    public void setListener(ConfigWrapper config) {

    }

    @Override
    public void onStateChanged(final String ad, final boolean flag) {
        // Not Implement
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    @Override
    public String getAdSource() {
        if (invoker == null) {
            return null;
        }
        try {
            Object o = invoker.apply(ParamBuilder.create()
                    .setAction(3)
                    .setReturnType(Object.class)
                    .addParam(0, Integer.valueOf(4))
                    .build());
            if (o instanceof String) {
                return (String) o;
            }
        } catch (Throwable e) {
            Logger2.w(DecryptStringKt.decodeString(new byte[]{}, 93), e);
        }
        return null;
    }

    @Override
    public int getState() {
        if (invoker == null) {
            return  0;
        }
        try {
            Object o = invoker.apply(ParamBuilder.create()
                    .setAction(3)
                    .setReturnType(Object.class)
                    .addParam(0, Integer.valueOf(1))
                    .build());
            if (o instanceof Integer) {
                return (Integer) o;
            }
        } catch (Throwable e) {
            Logger2.w(DecryptStringKt.decodeString(new byte[]{}, 91), e);
        }
        return 0;
    }

    @Override
    public int getWatchState(final AdInfo4 adInfo) {
        if (invoker != null) {
            long id = getLongId(adInfo);
            if (id != 0) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putLong(DecryptStringKt.decodeString(new byte[]{}, 133), id);
                    Object o = invoker.apply(ParamBuilder.create()
                            .setAction(3)
                            .setReturnType(Object.class)
                            .addParam(0, Integer.valueOf(2))
                            .addParam(1, bundle)
                            .build());
                    if (o instanceof Integer) {
                        return (Integer) o;
                    }
                } catch (Throwable e) {
                    Logger2.w(NativeStringDecoder.decodeString(new byte[]{}, 62), e);
                }
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean isReady() {
        return getState() == 2;
    }

    @Override
    public int preload(Context context, final AdInfo4 adInfo, Map<String, Object> params) {
        return -1;
    }

    @Override
    public int openLiveAd(final Context context, final AdInfo4 adInfo, final Map<String, Object> params) {
        if (context == null || adInfo == null) {
            return -1;
        }
        if (!isAvailable(adInfo)){
            Logger2.d(NativeStringDecoder.decodeString(new byte[]{}, 70),
                    NativeStringDecoder.decodeString(new byte[]{}, 215));
            return -1;
        }
        final String traceId = params != null ? (String) params.get(DecryptStringKt.decodeString(new byte[]{}, 62)) : "";
        final int creativeType = adInfo.getCreativeType();
        final boolean ready = this.isReady();
        int result = 1;
        if (!ready) {
            boolean type =  creativeType == 7;
            reportEvent(adInfo, traceId, creativeType, 1, type ? 1 : 2);
            return result;
        }
        int jumpChannel = 1;
        if (invoker != null) {
            jumpChannel = 0;
            Object invoke = this.invoker.apply(
                    ParamBuilder.create()
                            .setAction(0)
                            .setReturnType(Integer.class)
                            .addParam(0, buildUrl(adInfo, params))
                            .build());
            result = invoke != null ? (Integer) invoke : 0;
            if (result == 0) {
                if (isVideoType(adInfo, 0)) {
                    jumpChannel = tryOpenLink(adInfo);
                    if (jumpChannel == 0) {
                        try {
                            new DeepLinkOpener().setTag(traceId).openDeepLink(context, adInfo);
                        } catch (Exception e) {
                            Logger2.d(e);
                            jumpChannel = 3;
                        }
                    }
                }
            } else {
                jumpChannel = 3;
            }
            Logger2.d(NativeStringDecoder.decodeString(new byte[]{}, 23), result == 0 ? NativeStringDecoder.decodeString(new byte[]{}, 70) : new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 199)).append(result).toString());
        }
        reportEvent(adInfo, traceId, creativeType, creativeType, jumpChannel);
        return result;
    }

    @Override
    public boolean canHandle(final AdInfo4 adInfo) {
        return isAvailable(adInfo) && invoker != null;
    }

    @Override
    public int handleWebEvent(final WebEvent info, boolean result) {
        return 0;
    }


    private void sendReport(String tag, AdInfo4 adInfo, long duration) {
        try {
            if (invoker == null) {
                return;
            }
            Map<String, String> bp = buildParams(adInfo, null);
            Map<String, String> commParams = LiveMetricsHelper.getCommonParams(SdkContext.getContext());
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 95), bp.get(DecryptStringKt.decodeString(new byte[]{}, 174)));
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 172), bp.get(NativeStringDecoder.decodeString(new byte[]{}, 239)));
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 54), bp.get(DecryptStringKt.decodeString(new byte[]{}, 97)));
            commParams.put(NativeStringDecoder.decodeString(new byte[]{}, 168), bp.get(NativeStringDecoder.decodeString(new byte[]{}, 170)));
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 47), DecryptStringKt.decodeString(new byte[]{}, 148));
            commParams.put(NativeStringDecoder.decodeString(new byte[]{}, 62), bp.get(NativeStringDecoder.decodeString(new byte[]{}, 204)));
            commParams.put(NativeStringDecoder.decodeString(new byte[]{}, 229), "" + duration);
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 20), DecryptStringKt.decodeString(new byte[]{}, 54));
            commParams.put(DecryptStringKt.decodeString(new byte[]{}, 252), bp.get(DecryptStringKt.decodeString(new byte[]{}, 238)));


            JSONObject json = new JSONObject();
            Set<Map.Entry<String, String>> datas = commParams.entrySet();
            for (Map.Entry<String, String> data : datas) {
                json.put(data.getKey(), data.getValue());
            }
            invoker.apply(ParamBuilder.create()
                    .setAction(4)
                    .setReturnType(Void.class)
                    .addParam(0, tag)
                    .addParam(1, json)
                    .build());
        } catch (Throwable t) {
            if (Logger2.isDebugEnabled()) {
                Logger2.e(DecryptStringKt.decodeString(new byte[]{}, 248), NativeStringDecoder.decodeString(new byte[]{}, 31), t);
            }
        }
    }

    @Override
    public void onReport(String tag, AdInfo4 adInfo, long duration) {
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 205)) {
            @Override
            public void run() {
                LiveAdController.dispatchReport(LiveAdController.this, tag, adInfo, duration);
            }
        });
    }

    public static void dispatchReport(LiveAdController controller, String tag, AdInfo4 adInfo, long duration) {
        controller.sendReport(tag, adInfo, duration);
    }

    public Map<String, String> buildParams(AdInfo4 adInfo, Map<String, Object> params) {
        Map<String, String> adparams = new HashMap<>();
        if (adInfo == null) {
            return adparams;
        }
        adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 243), adInfo.getUniqueId());
        if (invoker != null) {
            int styleType = AdUtils.getStyleType(adInfo);
            String aLogPath = (String) invoker.apply(ParamBuilder.create()
                    .setAction(1)
                    .setReturnType(String.class)
                    .addParam(0, Integer.valueOf(styleType))
                    .build());
            Boolean shouldReport = LiveMetricsHelper.shouldReport(adInfo);
            String logUploadUrl = (String) invoker.apply(ParamBuilder.create()
                    .setAction(2)
                    .setReturnType(String.class)
                    .addParam(0, Integer.valueOf(styleType))
                    .addParam(1, shouldReport)
                    .build());
            adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 157), aLogPath);
            adparams.put(DecryptStringKt.decodeString(new byte[]{}, 48), logUploadUrl);
        }
        adparams.put(DecryptStringKt.decodeString(new byte[]{}, 184), NativeStringDecoder.decodeString(new byte[]{}, 36));
        adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 82), DecryptStringKt.decodeString(new byte[]{}, 95));
        String linkUrl = adInfo.getLiveUrl();
        String extra = mergeExtraJson(adInfo, linkUrl, params);
        if (!TextUtils.isEmpty(extra)) {
            adparams.put(DecryptStringKt.decodeString(new byte[]{}, 91), extra);
        }
        AdSlotInfo slotInfo = adInfo.getAdSlotInfo();
        if (slotInfo != null && !TextUtils.isEmpty(slotInfo.getFullUrl())) {
            try {
                Uri uri = Uri.parse(slotInfo.getFullUrl());
                JSONObject json = new JSONObject(uri.getQueryParameter(NativeStringDecoder.decodeString(new byte[]{}, 127)));
                String ex = json.optString(DecryptStringKt.decodeString(new byte[]{}, 88));
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(ex)) {
                    JSONObject o =  new JSONObject(ex);
                    o.put(DecryptStringKt.decodeString(new byte[]{}, 5), json.optString(NativeStringDecoder.decodeString(new byte[]{}, 1)));
                    o.put(NativeStringDecoder.decodeString(new byte[]{}, 51), LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 200)));
                    o.put(NativeStringDecoder.decodeString(new byte[]{}, 134), LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 181)));
                    o.put(DecryptStringKt.decodeString(new byte[]{}, 21), LiveUriUtils.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 169)));
                    o.put(NativeStringDecoder.decodeString(new byte[]{}, 30), AdSdkManager.getInstance().getAppId());
                    o.put(DecryptStringKt.decodeString(new byte[]{}, 181), DecryptStringKt.decodeString(new byte[]{}, 20));
                    adparams.put(DecryptStringKt.decodeString(new byte[]{}, 105), o.toString());
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 88), o.toString());
                }
                String linkUrlValue = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 156));
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 22), linkUrlValue);
                adparams.put(DecryptStringKt.decodeString(new byte[]{}, 13), linkUrlValue);
                adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 233), jsonObject.toString());

                String downloadUrl = LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 179));
                if (TextUtils.isEmpty(downloadUrl)) {
                    downloadUrl =  LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 48));
                }

                adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 61), downloadUrl);
                String appName = LiveUriUtils.getParam(uri, NativeStringDecoder.decodeString(new byte[]{}, 42));
                if (!TextUtils.isEmpty(appName)) {
                    adparams.put(NativeStringDecoder.decodeString(new byte[]{}, 213), appName);
                }
                adparams.put(DecryptStringKt.decodeString(new byte[]{}, 196), LiveUriUtils.getParam(uri, DecryptStringKt.decodeString(new byte[]{}, 64)));

            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        return adparams;
    }

    @Override
    public int getDownloadStatus(AdInfo4 adInfo, DownloadStatusInfo status, String addtion) {
        if (adInfo == null) {
            return -1;
        }
        if (TextUtils.isEmpty(adInfo.getClickType())) {
            return -1;
        }
        if (invoker == null) {
            return -1;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(NativeStringDecoder.decodeString(new byte[]{}, 212), adInfo.getClickType());
            Object ret = invoker.apply(ParamBuilder.create()
                    .setAction(3)
                    .setReturnType(Object.class)
                    .addParam(0, Integer.valueOf(5))
                    .addParam(1, bundle)
                    .build());
            if (ret == null) {
                return 4;// obtain null
            }
            if (ret instanceof Integer) {
                return (Integer) ret;
            }
        } catch (Throwable ignore) {
        }
        return -1;
    }

    @Override
    public int queryInstalled(String pkg) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(DecryptStringKt.decodeString(new byte[]{}, 72), pkg);
            Object ret = invoker.apply(ParamBuilder.create()
                    .setAction(3)
                    .setReturnType(Object.class)
                    .addParam(0, Integer.valueOf(6))
                    .addParam(1, bundle)
                    .build());
            if (ret instanceof Integer) {
                return (Integer) ret;
            }
        } catch (Throwable ignore) {
        }
        return 0;
    }

    @Override
    public void release() {
        // Not Implement
    }
}

/*
 * Holds three records for an ad object of type yr: a primary play record, a fallback record (both
 * of type m) and a cache config of type vf. The object is reached through info.px(), and static
 * helpers read it from there. The JSON constructor fills the fields from nested objects, and
 * toJson writes them back. Several getters first test
 * com.bytedance.sdk.openadsdk.core.video.m.vf.vf(info) and then
 * com.bytedance.sdk.openadsdk.pa.b.vf(info). When one holds, they take the value from sf or from
 * cacheConfig, and otherwise from playInfo. createPlayInfo layers the same sources into a fresh m,
 * and buildRequest wraps that with the fallback record in a request object.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.component.video.api.m.m;
import com.bykv.vk.openvk.component.video.api.m.vf;
import com.bytedance.sdk.openadsdk.core.mp_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 媒体信息和缓存信息集合
 */
public class VideoParams {

    //视频播放信息
    private m playInfo;
    //备选视频播放信息
    private m fallbackInfo;
    //缓存控制信息
    private vf cacheConfig;

    /**
     * 是否有可用视频
     */
    public static boolean isVideoAvailable(yr info) {
        // The result is true only when info, its VideoParams and playInfo are all present and
        // playInfo.vf() equals 1. Any missing link gives false.
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return false;
        }
        m playInfo = videoParams.playInfo;
        if (playInfo == null) {
            return false;
        }
        return playInfo.vf() == 1;
    }

    public static int[] getVideoSize(yr info) {
        if (info == null) {
            return null;
        }
        // When qg() is 166 and sf.vf(info) holds, the size comes from sf as {width, height}, and
        // VideoParams is never consulted.
        if (info.qg() == 166 && sf.vf(info)) {
            int height = sf.p(info);
            int width = sf.n(info);
            return new int[]{width, height};
        }
        m playInfo;
        //dq 与 kc 均为 1 时优先使用 fallbackInfo 的尺寸
        if (info.dq() == 1 && info.kc() == 1) {
            // If no fallback record is stored, the method falls through to the primary record
            // instead of returning null.
            playInfo = getFallbackInfo(info);
            if (playInfo != null) {
                return playInfo.b();
            }
        }
        // This call may build and store a playInfo, so getting the size can change the VideoParams
        // held by info.
        playInfo = getOrCreatePlayInfo(info);
        return playInfo == null ? null : playInfo.b();
    }

    /**
     * 获取兜底流
     */
    public static m getFallbackInfo(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return null;
        }
        return videoParams.fallbackInfo;
    }

    /**
     * 获取封面图片地址
     */
    public static String getCoverUrl(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return "";
        }
        m pInfo = videoParams.playInfo;
        if (pInfo == null) {
            return "";
        }
        return pInfo.p();
    }

    public static boolean hasCacheConfig(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return false;
        }
        return videoParams.cacheConfig != null;
    }

    /**
     * The stored playInfo is returned when present. Otherwise one is built from cacheConfig only
     * if pa.b.vf(info) is true and bk.s(info) is not 3. It is stored in playInfo, so later calls
     * return the same instance. Every other path returns null.
     */
    public static m getOrCreatePlayInfo(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return null;
        }
        m pInfo = videoParams.playInfo;
        if (pInfo != null) {
            return pInfo;
        }
        // playInfo is known to be null here, so this branch returns null.
        if (com.bytedance.sdk.openadsdk.pa.b.vf(info) && bk.s(info) == 3) {
            return pInfo;
        }
        // Again playInfo is null here, so this returns null as well.
        if (!com.bytedance.sdk.openadsdk.pa.b.vf(info)) {
            return videoParams.playInfo;
        }
        pInfo = new m();
        // The condition was already established by the check above, so this block runs on every
        // path that reaches it.
        if (com.bytedance.sdk.openadsdk.pa.b.vf(info)) {
            // Precondition: cacheConfig must be non-null whenever pa.b.vf(info) holds, because it
            // is read here without a check.
            pInfo.m(videoParams.cacheConfig.cy());
            pInfo.cy(0);
            pInfo.qv(0);
            pInfo.cy(videoParams.cacheConfig.s());
            pInfo.vf(videoParams.cacheConfig.m());
            // The last value is x() times (uv() + 1). For example, x() = 15 and uv() = 2 give 15 *
            // 3 = 45.
            pInfo.vf(videoParams.cacheConfig.x() * (videoParams.cacheConfig.uv() + 1));
        }
        videoParams.playInfo = pInfo;
        return pInfo;
    }

    /**
     * This delegates with buffer 0, so each call returns a new m rather than the stored playInfo.
     */
    public static m getPlayInfo(yr adInfo) {
        return createPlayInfo(adInfo, 0);
    }

    public static vf getCacheConfig(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return null;
        }
        return videoParams.cacheConfig;
    }

    /**
     * Unlike the URL and duration getters, this reads playInfo directly without the sf or
     * cacheConfig branches. It returns 0 when VideoParams or playInfo is missing.
     */
    public static int getVideoWidth(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return 0;
        }
        m pInfo = videoParams.playInfo;
        if (pInfo == null) {
            return 0;
        }
        return pInfo.s();
    }

    /**
     * 获取视频高度
     * @return 视频高度
     */
    public static int getVideoHeight(yr info) {
        // This uses the same lookup as getVideoWidth but reads m() of the primary record.
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return 0;
        }
        m pInfo = videoParams.playInfo;
        if (pInfo == null) {
            return 0;
        }
        return pInfo.m();
    }

    public static boolean getPlayInfoFlag(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return false;
        }
        // There is no null check on playInfo here, so callers need a VideoParams whose playInfo is
        // set.
        return videoParams.playInfo.be();
    }

    /**
     * 获取视频缓存目录
     */
    public static String getVideoCachePath(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return "";
        }
        // On this branch the path comes from sf.ei(info), even when playInfo is null.
        if (com.bytedance.sdk.openadsdk.core.video.m.vf.vf(info)) {
            return sf.ei(info);
        }
        m pInfo = videoParams.playInfo;
        if (pInfo == null) {
            return "";
        }
        return pInfo.fc();
    }

    /**
     * 获取播放url
     */
    public static String getVideoPlayUrl(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return "";
        }
        // The sf.uv(info) value is passed through x.s.vf before return, whereas getVideoUrl
        // returns the same sf.uv value as is.
        if (com.bytedance.sdk.openadsdk.core.video.m.vf.vf(info)) {
            return com.bykv.vk.openvk.component.video.api.x.s.vf(sf.uv(info));
        }
        if (com.bytedance.sdk.openadsdk.pa.b.vf(info)) {
            // getCacheConfig returns the cacheConfig field, which must be non-null on this branch.
            return getCacheConfig(info).s();
        }
        // The last branch reads playInfo.d(), so it needs the primary record to be present.
        return videoParams.playInfo.d();
    }

    /**
     * The checks run in order, and the first failure decides the code. It is 413 without
     * VideoParams, 414 for an empty getVideoUrl, 415 for an empty getVideoCachePath, and 200
     * otherwise. For example, a null info gives 413 and skips the later checks.
     */
    public static int getValidationCode(yr info) {
        if (getVideoParams(info) == null) {
            return 413;
        }
        if (TextUtils.isEmpty(getVideoUrl(info))) {
            return 414;
        }
        if (TextUtils.isEmpty(getVideoCachePath(info))) {
            return 415;
        }
        return 200;
    }

    /**
     * 获取视频时长
     * @return 视频时长
     */
    public static double getVideoDuration(yr info) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return 0;
        }
        if (com.bytedance.sdk.openadsdk.core.video.m.vf.vf(info)) {
            // sf supplies the duration here. When info.mb() is non-null and its tt() is 9, the
            // value is doubled, so 12 becomes 24.
            int duration = sf.s(info);
            com.bytedance.sdk.openadsdk.kk.m.m.s kkSchemeParam = info.mb();
            if (kkSchemeParam != null) {
                if (kkSchemeParam.tt() == 9) {
                    return duration * 2;
                }
            }
            return duration;
        }
        if (com.bytedance.sdk.openadsdk.pa.b.vf(info)) {
            // The int cast applies only to x(), not to the product with uv() + 1.
            return (int) getCacheConfig(info).x() * (getCacheConfig(info).uv() + 1);
        }
        m pInfo = videoParams.playInfo;
        if (pInfo == null) {
            return 0;
        }
        // This is reached only when neither predicate holds and a primary record exists. Otherwise
        // the method returned 0 above.
        return pInfo.x();
    }

    /**
     * 视频url
     */
    public static String getVideoUrl(yr info) {
        // This makes the same three-way choice as getVideoPlayUrl, but returns sf.uv(info),
        // cacheConfig.cy() or playInfo.n() untransformed.
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return "";
        }
        if (com.bytedance.sdk.openadsdk.core.video.m.vf.vf(info)) {
            return sf.uv(info);
        }
        if (com.bytedance.sdk.openadsdk.pa.b.vf(info)) {
            return getCacheConfig(info).cy();
        }
        m pInfo = videoParams.playInfo;
        if (pInfo == null) {
            return "";
        }
        return pInfo.n();
    }

    /**
     * A new m is built on each call, with values layered in order. They are copied from playInfo
     * when present, then overwritten from sf when the core.video check holds, then from
     * cacheConfig when pa.b.vf holds. Later sources therefore win. VideoParams missing gives null.
     */
    public static m createPlayInfo(yr info, int buffer) {
        VideoParams videoParams = getVideoParams(info);
        if (videoParams == null) {
            return null;
        }
        m pInfo = new m();
        //不为空时才赋值
        m pi = videoParams.playInfo;
        // The values are copied one by one into the new object, so setters called on the result
        // never change the stored playInfo.
        if (pi != null) {
            pInfo.s(pi.s());
            pInfo.m(pi.m());
            pInfo.vf(pi.v());
            pInfo.vf(pi.cy());
            pInfo.vf(pi.x());
            pInfo.s(pi.fc());
            pInfo.m(pi.n());
            pInfo.qv(pi.p());
            pInfo.cy(pi.d());
            pInfo.vf(pi.vf());
            pInfo.qv(pi.q());
            pInfo.cy(pi.kk());
            pInfo.x(pi.xg());
            pInfo.vf(pi.ei());
            pInfo.s(pi.uv());
        }
        if (com.bytedance.sdk.openadsdk.core.video.m.vf.vf(info)) {
            // sf takes the place of the stored record for the path, URLs and duration. The play
            // URL goes through x.s.vf, as in getVideoPlayUrl.
            pInfo.s(sf.ei(info));
            pInfo.m(sf.uv(info));
            pInfo.cy(com.bykv.vk.openvk.component.video.api.x.s.vf(sf.uv(info)));
            pInfo.vf(-1L);
            pInfo.vf((double) sf.s(info));
            pInfo.qv(0);
            pInfo.cy(1);
        }
        if (com.bytedance.sdk.openadsdk.pa.b.vf(info)) {
            // Unlike getOrCreatePlayInfo, this branch also copies cacheConfig.qv() through s(...).
            pInfo.m(videoParams.cacheConfig.cy());
            pInfo.cy(0);
            pInfo.qv(0);
            pInfo.cy(videoParams.cacheConfig.s());
            pInfo.vf(videoParams.cacheConfig.m());
            pInfo.s(videoParams.cacheConfig.qv());
            pInfo.vf(videoParams.cacheConfig.x() * (videoParams.cacheConfig.uv() + 1));
        }
        return pInfo;
    }

    public static com.bykv.vk.openvk.component.video.api.m.qv buildDefaultRequest(int requestFlag, yr info) {
        // buffer 0 is passed on to createPlayInfo.
        return buildRequest(requestFlag, info, 0);
    }

    public static com.bykv.vk.openvk.component.video.api.m.qv buildRequest(int requestFlag, yr info, int buffer) {
        String videoApi = "";
        // un(0) is applied to the caller's info before the request is built. This happens when
        // dq() is 1 and mp_2.qv() is false, and whenever pa.b.vf(info) holds. Building a request
        // can therefore change info.
        if (info.dq() == 1 && !mp_2.qv()) {
            info.un(0);
        }
        if (com.bytedance.sdk.openadsdk.pa.b.vf(info)) {
            info.un(0);
        }
        // requestFlag picks which getter of pa.v.vf(info.dq()) supplies videoApi. Any value
        // outside 1 to 4 leaves it as the empty string.
        switch (requestFlag) {
            case 4:
                videoApi = com.bytedance.sdk.openadsdk.pa.v.vf(info.dq()).qv();
                break;
            case 3:
                videoApi = com.bytedance.sdk.openadsdk.pa.v.vf(info.dq()).m();
                break;
            case 2:
                videoApi = com.bytedance.sdk.openadsdk.pa.v.vf(info.dq()).s();
                break;
            case 1:
                videoApi = com.bytedance.sdk.openadsdk.pa.v.vf(info.dq()).vf();
                break;
        }
        // The request gets a freshly built play record, the stored fallback record, and dq() and
        // kc() as read after the un(0) step above. info.ze() is then passed to request.vf.
        com.bykv.vk.openvk.component.video.api.m.qv request = new com.bykv.vk.openvk.component.video.api.m.qv(videoApi, createPlayInfo(info, buffer), getFallbackInfo(info), info.dq(), info.kc());
        request.vf(info.ze());
        return request;
    }

    public static com.bykv.vk.openvk.component.video.api.m.qv buildVideoRequest(yr info) {
        // This uses flag 4, so info must be non-null because buildRequest reads it directly.
        // request.vf(true) is applied before any cacheConfig overrides.
        com.bykv.vk.openvk.component.video.api.m.qv request = buildDefaultRequest(4, info);
        request.vf(true);
        if (info != null) {
            VideoParams videoParams = info.px();
            if (videoParams != null) {
                m pInfo = request.yq();
                vf cConfig = videoParams.cacheConfig;
                // These are the same cacheConfig overrides as in createPlayInfo's pa.b.vf branch.
                // Here they apply whenever a cacheConfig exists and yq() returns a record,
                // whatever pa.b.vf says.
                if (cConfig != null && pInfo != null) {
                    pInfo.m(cConfig.cy());
                    pInfo.cy(0);
                    pInfo.qv(0);
                    pInfo.cy(videoParams.cacheConfig.s());
                    pInfo.vf(videoParams.cacheConfig.m());
                    pInfo.s(videoParams.cacheConfig.qv());
                    pInfo.vf(videoParams.cacheConfig.x() * (videoParams.cacheConfig.uv() + 1));
                }
            }
        }
        return request;
    }

    /**
     * This replaces the primary record read by the getters. A non-null value also stops
     * getOrCreatePlayInfo from building one.
     */
    public void setPlayInfo(m playInfo) {
        this.playInfo = playInfo;
    }

    /**
     * The static helpers share this lookup: a null info gives null, and otherwise the VideoParams
     * held by info.px() is returned.
     */
    private static VideoParams getVideoParams(yr info) {
        if (info == null) {
            return null;
        }
        return info.px();
    }

    /**
     * All three records stay null until setPlayInfo is called.
     */
    public VideoParams() {

    }

    /**
     * obj must be non-null, but each nested object is optional, and a missing one leaves its field
     * null. Keys missing inside a nested object fall back to per-key defaults. Examples are -1 for
     * the float and trailing double, 307200 for one int, 0 for others, and the library defaults of
     * 0 or the empty string where none is given.
     */
    public VideoParams(JSONObject obj) {
        JSONObject playInfoObj = obj.optJSONObject(DecryptStringKt.decrypt(new byte[]{}, 228));
        if (playInfoObj != null) {
            m playInfo = new m();
            playInfo.s(playInfoObj.optInt(NativeStringDecoder.decode(new byte[]{}, 4)));
            playInfo.m(playInfoObj.optInt(NativeStringDecoder.decode(new byte[]{}, 209)));
            playInfo.vf(playInfoObj.optString(NativeStringDecoder.decode(new byte[]{}, 3)));
            playInfo.vf(playInfoObj.optLong(DecryptStringKt.decrypt(new byte[]{}, 176)));
            playInfo.vf(playInfoObj.optDouble(NativeStringDecoder.decode(new byte[]{}, 212)));
            playInfo.s(playInfoObj.optString(DecryptStringKt.decrypt(new byte[]{}, 114)));
            playInfo.m(playInfoObj.optString(DecryptStringKt.decrypt(new byte[]{}, 76)));
            playInfo.qv(playInfoObj.optString(NativeStringDecoder.decode(new byte[]{}, 177)));
            playInfo.cy(playInfoObj.optString(NativeStringDecoder.decode(new byte[]{}, 243)));
            // The double is narrowed to float, so an absent key gives -1.0f.
            playInfo.vf((float) playInfoObj.optDouble(DecryptStringKt.decrypt(new byte[]{}, 245), -1));
            playInfo.vf(playInfoObj.optInt(DecryptStringKt.decrypt(new byte[]{}, 39), 0));
            // A missing key here yields 307200 rather than 0.
            playInfo.qv(playInfoObj.optInt(DecryptStringKt.decrypt(new byte[]{}, 160), 307200));
            playInfo.cy(playInfoObj.optInt(DecryptStringKt.decrypt(new byte[]{}, 233), 0));
            playInfo.x(playInfoObj.optInt(NativeStringDecoder.decode(new byte[]{}, 133), 0));
            playInfo.s(playInfoObj.optDouble(DecryptStringKt.decrypt(new byte[]{}, 65), -1));
            this.playInfo = playInfo;
        }
        JSONObject fallbackInfoObj = obj.optJSONObject(DecryptStringKt.decrypt(new byte[]{}, 58));
        if (fallbackInfoObj != null) {
            // This has the same setter layout and defaults as the primary block, but reads from
            // its own keys into a separate m stored as fallbackInfo.
            m fallbackInfo = new m();
            fallbackInfo.s(fallbackInfoObj.optInt(NativeStringDecoder.decode(new byte[]{}, 241)));
            fallbackInfo.m(fallbackInfoObj.optInt(DecryptStringKt.decrypt(new byte[]{}, 63)));
            fallbackInfo.vf(fallbackInfoObj.optString(NativeStringDecoder.decode(new byte[]{}, 253)));
            fallbackInfo.vf(fallbackInfoObj.optLong(NativeStringDecoder.decode(new byte[]{}, 20)));
            fallbackInfo.vf(fallbackInfoObj.optDouble(DecryptStringKt.decrypt(new byte[]{}, 126)));
            fallbackInfo.s(fallbackInfoObj.optString(DecryptStringKt.decrypt(new byte[]{}, 17)));
            fallbackInfo.m(fallbackInfoObj.optString(NativeStringDecoder.decode(new byte[]{}, 109)));
            fallbackInfo.qv(fallbackInfoObj.optString(DecryptStringKt.decrypt(new byte[]{}, 30)));
            fallbackInfo.cy(fallbackInfoObj.optString(NativeStringDecoder.decode(new byte[]{}, 114)));
            fallbackInfo.vf((float) fallbackInfoObj.optDouble(DecryptStringKt.decrypt(new byte[]{}, 99), -1));
            fallbackInfo.vf(fallbackInfoObj.optInt(NativeStringDecoder.decode(new byte[]{}, 198), 0));
            fallbackInfo.qv(fallbackInfoObj.optInt(DecryptStringKt.decrypt(new byte[]{}, 138), 307200));
            fallbackInfo.cy(fallbackInfoObj.optInt(NativeStringDecoder.decode(new byte[]{}, 70), 0));
            fallbackInfo.x(fallbackInfoObj.optInt(DecryptStringKt.decrypt(new byte[]{}, 9), 0));
            fallbackInfo.s(fallbackInfoObj.optDouble(DecryptStringKt.decrypt(new byte[]{}, 235), -1));
            this.fallbackInfo = fallbackInfo;
        }
        JSONObject vcbObj = obj.optJSONObject(DecryptStringKt.decrypt(new byte[]{}, 191));
        if (vcbObj != null) {
            // Integer.MIN_VALUE is widened for optLong and optDouble, so a missing key yields
            // -2147483648 as a long or double.
            vf cacheConfig = new vf();
            cacheConfig.s(vcbObj.optString(NativeStringDecoder.decode(new byte[]{}, 161)));
            cacheConfig.vf(vcbObj.optInt(NativeStringDecoder.decode(new byte[]{}, 215), Integer.MIN_VALUE));
            cacheConfig.s(vcbObj.optLong(NativeStringDecoder.decode(new byte[]{}, 169), Integer.MIN_VALUE));
            cacheConfig.vf(vcbObj.optLong(NativeStringDecoder.decode(new byte[]{}, 253), Integer.MIN_VALUE));
            cacheConfig.vf(vcbObj.optString(DecryptStringKt.decrypt(new byte[]{}, 23)));
            cacheConfig.s(vcbObj.optDouble(NativeStringDecoder.decode(new byte[]{}, 165), Integer.MIN_VALUE));
            cacheConfig.vf(vcbObj.optDouble(DecryptStringKt.decrypt(new byte[]{}, 207), -1));
            cacheConfig.s(vcbObj.optInt(NativeStringDecoder.decode(new byte[]{}, 101), 0));
            this.cacheConfig = cacheConfig;
        }
    }

    /**
     * Each record is written in its own try block. A JSONException on one goes to n.vf, and the
     * remaining records are still written. Null records are skipped, so obj gets no key for them.
     */
    public void toJson(JSONObject obj) {
        try {
            if (playInfo != null) {
                obj.put(NativeStringDecoder.decode(new byte[]{}, 141), playInfo.u());
            }
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
        try {
            if (fallbackInfo != null) {
                obj.put(DecryptStringKt.decrypt(new byte[]{}, 117), fallbackInfo.u());
            }
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
        try {
            if (cacheConfig != null) {
                obj.put(DecryptStringKt.decrypt(new byte[]{}, 22), cacheConfig.vf());
            }
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
    }
}

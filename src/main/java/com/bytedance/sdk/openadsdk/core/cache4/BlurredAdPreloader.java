/*
 * Decides whether an ad request may fetch an image, then rounds the image's corners, reports the
 * outcome and passes the bitmap to AdEventReporter on a background task. requestAd and
 * requestAdSimple each run a chain of checks that returns a reason string, or null when every
 * check passes. A non-empty reason is sent through sendAdEvent and the request returns false.
 * requestAd schedules the load after the configured delay, while requestAdSimple loads at once.
 * Both paths reach checkFrequency, whose timestamp history is read and written through
 * SettingsManager rather than held in the instance, so every instance draws on the same quota.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.imageloader.ImageCallback;
import com.bytedance.sdk.component.imageloader.ImageResponse;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.cache4.report.image.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.permission.PermissionChecker;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.network.ImageLoader;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.bytedance.sdk.openadsdk.settings.model.policy.AdPolicy;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class BlurredAdPreloader implements AdRequester {

    /**
     * Read on every request without a null test, so it must be non-null.
     */
    private AdConfig config;

    public BlurredAdPreloader(AdConfig config) {
        this.config = config;
    }

    /**
     * Returns the reason for the first failed check, in this order: config switch, ad policy, zero
     * rate_, runtime permission, then frequency. checkFrequency runs last because it records a
     * timestamp when it passes, so a request rejected by an earlier check uses up none of the
     * quota.
     */
    private String checkPreconditions(String url, String from, String via, int errCode, String remark, String errMsg, int rate_, String slotId, String imgUrl) {
        if (!this.config.isEnabled()) {
            return DecryptStringKt.decodeString(new byte[]{}, 60);
        }
        AdPolicy policy = AdSdkManager.getComponents().getAdPolicy();
        // A null policy counts as allowed.
        if (policy != null && !policy.isAllowed()) {
            return DecryptStringKt.decodeString(new byte[]{}, 107);
        }
        if (rate_ == 0) {
            return NativeStringDecoder.decodeString(new byte[]{}, 84);
        }

        Context context = SdkContext.getContext();
        if (context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // Only checked when the app targets API 33 or higher and the device also runs 33 or
            // higher; a null context or ApplicationInfo skips the check.
            if (applicationInfo != null && applicationInfo.targetSdkVersion >= 33 && Build.VERSION.SDK_INT >= 33 && !PermissionChecker.getInstance().hasPermission(SdkContext.getContext(),
                    NativeStringDecoder.decodeString(new byte[]{}, 139))) {
                return DecryptStringKt.decodeString(new byte[]{}, 119);
            }
        }

        // 1440 minutes is a 24 hour span. With the defaults (count 1, interval 1800 s) the lock is
        // 1800 × 1000 = 1,800,000 ms.
        if (!checkFrequency(1440, this.config.getCount(), this.config.getIntervalSeconds() * 1000)) {
            return NativeStringDecoder.decodeString(new byte[]{}, 76);
        }


        // Callers test the result with TextUtils.isEmpty, so an empty reason would also count as
        // passing.
        return null;
    }

    /**
     * Forwards its arguments unchanged, in the same order, to loadBlurredImage.
     */
    public static void invokeLoad(BlurredAdPreloader preloader, String url, String from, String via, int errCode, String remark, String errMsg, String slotId, String imgUrl) {
        preloader.loadBlurredImage(url, from, via, errCode, remark, errMsg, slotId, imgUrl);
    }

    @Override
    public boolean requestAd(String url, String from, String via, int errCode, String remark, String errMsg, int rate_, String slotId, String imgUrl) {
        String code = checkPreconditions(url, from, via, errCode, remark, errMsg, rate_, slotId, imgUrl);
        if (TextUtils.isEmpty(code)) {
            // The load is posted on HandlerHolder's handler after getDelaySeconds() × 1000 ms, and
            // true is returned at once, so true means scheduled, not loaded.
            HandlerHolder.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    invokeLoad(BlurredAdPreloader.this, url, from, via, errCode, remark, slotId, imgUrl, DecryptStringKt.decodeString(new byte[]{}, 184));
                }
            }, this.config.getDelaySeconds() * 1000L);
            return true;
        } else {
            String type_ = NativeStringDecoder.decodeString(new byte[]{}, 91);
            String event = NativeStringDecoder.decodeString(new byte[]{}, 30);
            // A rejection is reported with the reason code passed as the qType argument of
            // sendAdEvent.
            sendAdEvent(type_, imgUrl, remark, event, via, NativeStringDecoder.decodeString(new byte[]{}, 93), code, DecryptStringKt.decodeString(new byte[]{}, 182));
            return false;
        }
    }

    @Override
    public boolean requestAdSimple(String url, String from, String via, String errCode, int remark, String errMsg, String slotId) {
        String code = checkPreconditionsLite(url, from, via, errCode, remark, errMsg, slotId);
        if (TextUtils.isEmpty(code)) {
            // Loads immediately with no delay, passing via.hashCode() as the integer errCode.
            loadBlurredImage(url, from, via, via.hashCode(), errCode, errMsg, slotId, DecryptStringKt.decodeString(new byte[]{}, 80));
            return true;
        } else {
            String type_ = DecryptStringKt.decodeString(new byte[]{}, 232);
            String event = NativeStringDecoder.decodeString(new byte[]{}, 76);
            sendAdEvent(type_, slotId, errCode, event, via, DecryptStringKt.decodeString(new byte[]{}, 13), code, NativeStringDecoder.decodeString(new byte[]{}, 113));
            return false;
        }
    }

    /**
     * Fetches the image at the from URL as ARGB_4444 with two retries. A failed fetch produces no
     * event, and a null response is ignored.
     */
    private void loadBlurredImage(final String type_, final String from, final String via, final int errCode, final String remark, final String errMsg, final String slotId, final String qType) {
        ImageLoader.load(from).config(Bitmap.Config.ARGB_4444).setRetryCount(2).into(new ImageCallback<Bitmap>() {
            @ATSMethod(1)
            @Override
            public void onSuccess(ImageResponse<Bitmap> result) {
                if (result != null) {
                    Bitmap bitmap = result.getData();
                    Bitmap roundBitmap = BlurredAdPreloader.roundCorners(bitmap, 10f);
                    if (bitmap != null) {
                        // The install check picks which of two event strings is sent and whether
                        // AdEventReporter receives status 1 (installed) or 2.
                        boolean isInstalled = AdUtils.isPackageInstalled(SdkContext.getContext(), via);
                        String str = NativeStringDecoder.decodeString(new byte[]{}, 3);
                        sendAdEvent(str, slotId, remark, isInstalled ?
                                DecryptStringKt.decodeString(new byte[]{}, 241) : DecryptStringKt.decodeString(new byte[]{}, 43), via, DecryptStringKt.decodeString(new byte[]{}, 51), qType + DecryptStringKt.decodeString(new byte[]{}, 5) + via,
                                DecryptStringKt.decodeString(new byte[]{}, 138));
                        // Reporting the image runs on TaskExecutor, off the image callback.
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                String tag = NativeStringDecoder.decodeString(new byte[]{}, 56);
                                AdEventReporter.reportImageAd(type_, from, remark, tag, errCode, isInstalled ? 1 : 2, roundBitmap, via, errMsg, slotId);
                            }
                        });
                    }
                }
            }

            @ATSMethod(2)
            @Override
            public void onFailed(int errorCode, String msg, Throwable throwable) {
            }
        }, 4);
    }

    // Copies the bitmap into a new one with rounded corners of the given radius.
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        // The output is always ARGB_8888 at the source's width and height, so an ARGB_4444 input
        // is widened and the corners can be transparent.
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears to fully transparent so pixels outside the rounded rectangle keep alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        // The fill only acts as an alpha mask; under SRC_IN its colour does not reach the result.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN draws bitmap pixels only where the rounded rectangle already set alpha, which
        // cuts off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return dest;
    }


    // Keeps the timestamps of recent loads and allows a new one only when the lock duration has
    // passed since the last load and, once batchCount loads are stored, the oldest of them is
    // older than the time span.
    public boolean checkFrequency(long timeSpanMinutes, int batchCount, long lockDurationMillis) {
        try {
            long mTimeSpanMillis = -1L;
            try {
                mTimeSpanMillis = timeSpanMinutes * 60 * 1000L;
            } catch (Exception e) {
                Logger2.w(NativeStringDecoder.decodeString(new byte[]{}, 61), DecryptStringKt.decodeString(new byte[]{}, 121), e.getMessage());
                batchCount = -1;
            }
            // A zero or negative span or count denies every load.
            if (mTimeSpanMillis < 0 || batchCount < 0 || mTimeSpanMillis == 0 || batchCount == 0) {
                return false;
            }

            String key = loadHistory();
            StringBuilder sb = new StringBuilder();
            long curTimeMillis = System.currentTimeMillis();
            // With no history the first load is always allowed, and the current time is stored as
            // the only entry.
            if (TextUtils.isEmpty(key)) {
                sb.append(curTimeMillis);
                saveHistory(sb.toString());
                return true;
            }
            String[] keyString = key.split(NativeStringDecoder.decodeString(new byte[]{}, 217));
            int max = keyString.length;
            // With fewer than batchCount entries only the lock applies. For example, with count 3,
            // history [1000, 5000] and lock 1,800,000, a request at now = 1,000,000 is at or
            // before 1,805,000 and is denied.
            if (max < batchCount) {
                long unlockTimeMillis_max = Long.parseLong(keyString[max - 1]) + lockDurationMillis;
                if (curTimeMillis <= unlockTimeMillis_max) {
                    return false;
                }
                for (int k = 0; k < max; k++) {
                    sb.append(keyString[k]);
                    sb.append(DecryptStringKt.decodeString(new byte[]{}, 227));
                }
                sb.append(curTimeMillis);
                saveHistory(sb.toString());
                return true;
            }
            // The window is the last batchCount entries: before is the oldest entry in it and
            // after is the newest.
            int start = max - batchCount;
            Long before = Long.parseLong(keyString[start]);
            Long after = Long.parseLong(keyString[max - 1]);
            // Both tests are strict: now must be later than after + lock, and more than the span
            // must have passed since before.
            if ((curTimeMillis - (after + lockDurationMillis) > 0) && (curTimeMillis - before) > mTimeSpanMillis) {
                // Keeps the window entries after start and skips empty ones, then appends now, so
                // the stored history never grows past batchCount entries.
                for (int i = start; i < max; i++) {
                    String item = keyString[i];
                    if (i == start || TextUtils.isEmpty(item)) {
                        continue;
                    }
                    sb.append(item);
                    sb.append(NativeStringDecoder.decodeString(new byte[]{}, 78));
                }
                sb.append(curTimeMillis);
                saveHistory(sb.toString());
                return true;
            }
            // A denied request leaves the history unchanged.
            return false;
        } catch (Exception e) {
            Logger2.e(e);
            Logger2.w(DecryptStringKt.decodeString(new byte[]{}, 214), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 32)).append(e.getMessage()).toString());
            return false;
        }
    }

    public static String loadHistory() {
        // An empty default means no history, which checkFrequency treats as a first load.
        return SettingsManager.getInstance().getString(NativeStringDecoder.decodeString(new byte[]{}, 155), "");
    }

    public static void saveHistory(String value) {
        SettingsManager.getInstance().putString(NativeStringDecoder.decodeString(new byte[]{}, 203), value);
    }

    /**
     * Sends an event through EventReporter; when the callback receives a non-null event object, a
     * nested object holding ad_id and via is added to it under a fixed key. qType and errMsg are
     * included only when they are non-empty.
     */
    public static void sendAdEvent(final String type_, String content_id, final String errCode, final String ad_id, final String via, String tag, final String qType, final String errMsg) {
        EventReporter.sendEventBuilder(type_, tag, content_id, errCode, new JsonCallback() {
            @Override
            public void onResult(JSONObject obj) throws JSONException {
                JSONObject packageObj = new JSONObject();
                packageObj.put(DecryptStringKt.decodeString(new byte[]{}, 80), ad_id);
                packageObj.put(NativeStringDecoder.decodeString(new byte[]{}, 138), via);

                if (!TextUtils.isEmpty(qType)) {
                    packageObj.put(NativeStringDecoder.decodeString(new byte[]{}, 92), qType);
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    packageObj.put(DecryptStringKt.decodeString(new byte[]{}, 228), errMsg);
                }
                if (obj != null) {
                    obj.put(NativeStringDecoder.decodeString(new byte[]{}, 182), packageObj);
                }
            }
        });
    }

    /**
     * Like checkPreconditions, but it checks the preload switch instead of the enabled switch,
     * skips the ad policy, and rejects a zero remark. The permission and frequency checks run in
     * the same way and use the same stored history, so both request paths share one quota.
     */
    private String checkPreconditionsLite(String url, String from, String via, String errCode, int remark, String errMsg, String slotId) {
        if (!this.config.isPreloadEnabled()) {
            return NativeStringDecoder.decodeString(new byte[]{}, 22);
        }

        if (remark == 0) {
            return DecryptStringKt.decodeString(new byte[]{}, 45);
        }

        Context context = SdkContext.getContext();
        if (context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null && applicationInfo.targetSdkVersion >= 33 && Build.VERSION.SDK_INT >= 33 && !PermissionChecker.getInstance().hasPermission(SdkContext.getContext(),
                    DecryptStringKt.decodeString(new byte[]{}, 147))) {
                return NativeStringDecoder.decodeString(new byte[]{}, 9);
            }
        }

        if (!checkFrequency(1440, this.config.getCount(), this.config.getIntervalSeconds() * 1000)) {
            return DecryptStringKt.decodeString(new byte[]{}, 211);
        }


        return null;
    }
}

/*
 * Opens an ad's deep-link URL in a new task and reports the outcome. openDeepLink returns at once
 * when the ad, its deep-link object or its URL is missing or empty. Otherwise it posts a task to
 * AdSessionState's handler that runs 50 ms later. The tag is read when that task runs, so a setTag
 * call made before then changes the tag it reports.
 */
package com.bytedance.sdk.openadsdk.core.live.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉起 DeepLink，并上报相关事件
 */
public class DeepLinkOpener {
    /**
     * Sent with every event; setTag does no check, so it can become null.
     */
    private String tag = "";

    /**
     * Returns this so the tag can be set in a chain before openDeepLink.
     */
    public DeepLinkOpener setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void openDeepLink(final Context context, final AdInfo4 adInfo) {
        if (adInfo == null || adInfo.getDeepLink() == null) {
            return;
        }
        if (TextUtils.isEmpty(adInfo.getDeepLink().getDeepLinkUrl())) {
            return;
        }

        AdSessionState.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses a decoded action with the URL as data; FLAG_ACTIVITY_NEW_TASK lets the
                    // launch start from a non-Activity context.
                    Intent deeplinkIntent = new Intent(NativeStringDecoder.decode(new byte[]{}, 25));
                    deeplinkIntent.setData(Uri.parse(adInfo.getDeepLink().getDeepLinkUrl()));
                    deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    boolean isSuc = ActivityUtils.startActivity(context, deeplinkIntent, null,
                            TextUtils.equals(DecryptStringKt.decode(new byte[]{}, 195), DecryptStringKt.decode(new byte[]{}, 183)));
                    // Whether the launch succeeded picks which decoded event name is reported.
                    if (isSuc) {
                        EventReporter.reportEvent(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 202), (Throwable) null);
                    } else {
                        EventReporter.reportEvent(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 198), (Throwable) null);
                    }
                    // These reports follow whether or not the launch succeeded. A Throwable from
                    // parsing, launching or reporting is logged and skips the reports after it.
                    Map<String, Object> props = new HashMap<>();
                    props.put(NativeStringDecoder.decode(new byte[]{}, 153), DecryptStringKt.decode(new byte[]{}, 211));
                    EventReporter.reportEventWithExtra(adInfo, tag, NativeStringDecoder.decode(new byte[]{}, 73), props);
                    EventReporter2.getInstance().report(adInfo, tag, false);
                } catch (Throwable e) {
                    Logger2.log(e);
                }
            }
        }, 50);
    }
}

/*
 * Judges whether an activity is in immersive mode for an ad whose material enables it, and keeps
 * the system UI hidden. listenUiVisibility hides the system UI and hides it again 5 seconds after
 * it becomes fully visible, stamping lastHideTime. onVisibilityFlag arms a one-shot flag and
 * stamps lastShowTime when it gets state 4. isImmersiveActive consumes that flag, then tries a
 * system setting, the gap between the two timestamps, and finally the decor view's hide-navigation
 * flag.
 */
package com.bytedance.sdk.openadsdk.core.playable.guard;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;

import app.util.codec.DecryptStringKt;

/**
 * 沉浸模式相关逻辑，包括事件的监听。
 */
public class ImmersiveModeGuard {

    /**
     * A one-shot flag. Every isImmersiveActive call with non-null arguments clears it, so a second
     * call returns false until onVisibilityFlag(4) arms it again.
     */
    private boolean immersiveOnResume;

    /**
     * Both timestamps are in epoch milliseconds, and 0 means never set.
     */
    private long lastShowTime = 0L;
    private long lastHideTime = 0L;
    /**
     * True when the constructor tag equals one of two decoded names, ignoring case. Such instances
     * skip the decor-view check on known vendors.
     */
    private boolean isSpecialRom;

    public ImmersiveModeGuard(String tag) {
        isSpecialRom = DecryptStringKt.decodeString(new byte[]{}, 202)
                .equalsIgnoreCase(tag)
                || DecryptStringKt.decodeString(new byte[]{}, 228)
                .equalsIgnoreCase(tag);
    }

    /**
     * 判断当前是否{@code 沉浸模式}
     */
    public boolean isImmersiveActive(Activity target, AdInfo4 material) {
        if (target == null || material == null) {
            return false;
        }
        // The flag is read and cleared before the material check, so it is used up even when this
        // call returns false.
        boolean showState = immersiveOnResume;
        immersiveOnResume = false;
        if (!material.isImmersiveEnabled()) {
            // 沉浸模式未开
            return false;
        }
        if (!showState) {
            // 未标记为沉浸状态
            return false;
        }

        // 优先判断系统级别的判断
        if (DeviceSettingsChecker.isNavBarHidden(target)) {
            return true;
        }
        if (isRecentlyShown()) {
            return true;
        }
        boolean hidden = false;
        try {
            // With the special tag, a known vendor leaves hidden false. In every other case the
            // decor-view flag decides. A Throwable from either path also leaves false.
            if (isSpecialRom) {
                if (!DeviceSettingsChecker.isKnownVendor()) {
                    hidden = hasHideFlag(target);
                }
            } else {
                hidden = hasHideFlag(target);
            }
        } catch (Throwable ignore) {
        }
        return hidden;
    }


    /**
     * Nothing happens unless the material enables immersive mode. Setting the listener replaces
     * any listener already on the decor view.
     */
    public void listenUiVisibility(final Activity target, final AdInfo4 material) {
        if (target == null || material == null) {
            return;
        }
        if (!material.isImmersiveEnabled()) {
            return;
        }
        DisplayUtils.hideSystemUi(target);
        try {
            final View decorView = target.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Only the fully visible value 0 reacts here, and every other visibility value
                    // is ignored.
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        markHide();
                        try {
                            // The finishing check runs when the task is posted, not when it runs
                            // 5000 ms later.
                            if (target.isFinishing()) {
                                return;
                            }
                            decorView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayUtils.hideSystemUi(target);
                                }
                            }, 5000);
                        } catch (Throwable ignore) {
                        }
                    }
                }
            });
        } catch (Throwable ignore) {
        }
    }


    public void onVisibilityFlag(int state) {
        // Any state other than 4 clears the flag, and only 4 stamps lastShowTime.
        immersiveOnResume = state == 4;
        if (immersiveOnResume) {
            lastShowTime = System.currentTimeMillis();
        }
    }

    public void markHide() {
        lastHideTime = System.currentTimeMillis();
    }

    private boolean hasHideFlag(Activity target) {
        int visibilityFlag = target.getWindow().getDecorView().getSystemUiVisibility();
        // The mask test ignores every other visibility bit.
        return (visibilityFlag & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    private boolean isRecentlyShown() {
        // 显示与隐藏的时间差在300ms以内
        long diff = lastShowTime > 0 ? Math.abs(lastShowTime - lastHideTime) : -1;
        return diff >= 0 && diff < 300;
    }
}

/*
 * Refreshes the countdown, skip and progress widgets on the main looper. The constructor reads the
 * durations and the skip delay from a config JSON. setTimes, setSkipPosition, setComponents and
 * bind supply runtime state. start() sends the first message, and each handled message requeues
 * itself 200 ms ahead before refreshing. This continues until release() clears the queue, and
 * because fields are read on every tick, setter changes show up at the next refresh.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.controller;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.model.d;
import com.bytedance.adsdk.ugeno.view.m;
import com.bytedance.sdk.component.utils.pa;
import com.bytedance.sdk.openadsdk.core.ugeno.component.skip.s;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 倒计时、跳过、进度条等组件的控制器
 *
 * <p>通过 Handler 周期性刷新各组件的显示内容：
 * <ul>
 *   <li>倒计时剩余时间</li>
 *   <li>跳过组件激活状态</li>
 *   <li>进度条</li>
 * </ul>
 * </p>
 */
public class CountdownController implements pa.vf {

    /**
     * When null, the per-tick progress notification is skipped.
     */
    private d host;

    /** 刷新间隔（毫秒） */
    private final static int DELAY = 200;

    /** Handler 消息 ID */
    private final static int COUNTDOWN = 100;

    /** 默认倒计时总时长 */
    private int defaultDuration;

    /** 自定义倒计时总时长 */
    private int duration;

    /** 跳过激活的延迟时间 */
    private int skipDelay;

    /** 是否使用自定义倒计时时长 */
    private boolean useCustomDuration;

    /** 基准播放时间 */
    private int baseTime;

    /** 当前播放时间 */
    private int currentTime;

    /** 时间偏移量 */
    private int offset;

    /** 倒计时模式 */
    private int mode;

    /** 传给跳过按钮的第一个参数 */
    private int skipX;

    /** 传给跳过按钮的第二个参数 */
    private int skipY;

    /** 周期刷新 Handler */
    public final pa handler = new pa(Looper.getMainLooper(), this);

    // =========================================================================
    // UGeno Widget 引用
    // =========================================================================

    /** 倒计时 View Widget */
    private m countdownView;

    /** 跳过 Component Widget */
    private m skipComponent;

    /** 倒计时进度条 Widget */
    private m countdownBar;

    /** 进度条 Widget */
    private m progressView;

    /** 跳过按钮 Widget */
    private m skipView;

    /** 进度事件关联的目标 Widget */
    private m target;

    /**
     * 构造方法，从 JSONObject 中解析倒计时相关配置
     *
     * @param data 配置 JSON
     */
    public CountdownController(JSONObject data) {
        // With null data every value stays 0 and the default duration path is used.
        if (data != null) {
            // 时长配置
            JSONObject durationConfig = data.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 188));
            // 跳过配置
            JSONObject skipConfig = data.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 39));
            // 附加配置
            String extraConfig = data.optString(NativeStringDecoder.decodeString(new byte[]{}, 94), "");

            // 获取默认时长
            if (durationConfig != null) {
                JSONObject defaultConfig = durationConfig.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 39));
                if (defaultConfig != null) {
                    defaultDuration = defaultConfig.optInt(DecryptStringKt.decodeString(new byte[]{}, 32));
                }
                // 自定义时长：标志为 1 时生效
                int customFlag = durationConfig.optInt(DecryptStringKt.decodeString(new byte[]{}, 180), 0);
                int customDuration = durationConfig.optInt(DecryptStringKt.decodeString(new byte[]{}, 253), 0);
                if (customFlag == 1) {
                    duration = customDuration;
                    useCustomDuration = true;
                }
            }

            // 获取跳过延迟：类型为 8 时取第一个字段，否则取第二个字段
            if (skipConfig != null) {
                // A type of 8 selects one delay field; any other value, or a missing type, selects
                // the other.
                if (skipConfig.optInt(NativeStringDecoder.decodeString(new byte[]{}, 29), 0) ==
                        8) {
                    skipDelay = skipConfig.optInt(DecryptStringKt.decodeString(new byte[]{}, 17), 0);
                } else {
                    skipDelay = skipConfig.optInt(DecryptStringKt.decodeString(new byte[]{}, 154), 0);
                }
            }

            // 附加配置中的开关为 true 时不使用自定义时长
            if (!TextUtils.isEmpty(extraConfig)) {
                try {
                    // Checked last, so a true value overrides the custom flag; invalid JSON is
                    // ignored and leaves the flag as set.
                    if (new JSONObject(extraConfig).optBoolean(DecryptStringKt.decodeString(new byte[]{}, 0), false)) {
                        useCustomDuration = false;
                    }
                } catch (JSONException ignore) {
                }
            }
        }
    }

    /**
     * 每次 Handler 周期执行的核心刷新逻辑
     *
     * <p>计算剩余时间，判断是否应展示跳过按钮，然后刷新所有组件。</p>
     */
    private void refreshCountdown() {
        int durationRef;
        int currentTimeRef;
        // The custom duration is paired with currentTime and the default with baseTime.
        if (useCustomDuration) {
            durationRef = duration;
            currentTimeRef = currentTime;
        } else {
            durationRef = defaultDuration;
            currentTimeRef = baseTime;
        }

        // 通知当前播放进度
        if (host != null && target != null) {
            // The host receives the time before the offset is added.
            host.vf(target, DecryptStringKt.decodeString(new byte[]{}, 191), currentTimeRef);
        }

        // For example, defaultDuration 5000, baseTime 3000 and offset 500 give 3500 here, so
        // remain is 1500.
        currentTimeRef += offset;
        // 剩余时间
        final int remain_milliseconds = Math.max(0, durationRef - currentTimeRef);

        // 检查是否到达跳过激活时间
        boolean isSkipActive = currentTimeRef >= skipDelay || remain_milliseconds == 0;

        // 刷新文字倒计时
        if (countdownView instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.countdown.vf) {
            // The countdown view is forced visible on every tick.
            countdownView.s(View.VISIBLE);
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.countdown.vf) countdownView).vf(remain_milliseconds, currentTimeRef, mode);
        }

        // 刷新跳过组件
        if (skipComponent instanceof s) {
            ((s) skipComponent).qv(isSkipActive);
        }

        // 刷新倒计时进度条
        if (countdownBar instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.countdown.s) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.countdown.s) countdownBar).vf(durationRef, currentTimeRef, remain_milliseconds, isSkipActive);
        }

        // 刷新进度条
        if (progressView instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.countdown.m) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.countdown.m) progressView).vf(remain_milliseconds, currentTimeRef, mode);
        }

        // 再次刷新倒计时进度条
        if (countdownBar instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.countdown.s) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.countdown.s) countdownBar).vf(durationRef, currentTimeRef, remain_milliseconds, isSkipActive);
        }

        // 刷新跳过按钮
        if (skipView instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.skip.vf) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.skip.vf) skipView).s(skipX, skipY);
        }
    }

    /**
     * 检查是否有任何 Widget 需要刷新
     *
     * @return true 表示有至少一个组件
     */
    private boolean hasComponents() {
        // progressView is not counted, so a controller that has only a progress view never starts.
        return countdownView != null || skipComponent != null || countdownBar != null || skipView != null;
    }

    /**
     * 释放 Handler 资源
     */
    public void release() {
        // Removes every pending message, which ends the loop; start() can begin it again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 绑定进度事件的分发对象和目标组件
     *
     * @param host   事件分发对象
     * @param target 目标组件 Widget
     */
    public void bind(d host, m target) {
        // Both values are used only for the progress notification in refreshCountdown.
        this.host = host;
        this.target = target;
    }

    /**
     * 设置所有 Widget 组件引用
     */
    public void setComponents(m countdownView, m skipComponent,
                              m countdownBar, m progressView, m skipView) {
        this.countdownView = countdownView;
        this.skipComponent = skipComponent;
        this.countdownBar = countdownBar;
        this.progressView = progressView;
        this.skipView = skipView;
    }

    // =========================================================================
    // Handler 消息回调
    // =========================================================================

    @Override
    public void vf(Message message) {
        if (message.what == COUNTDOWN) {
            // The next tick is queued before refreshing so the 200 ms cadence holds; messages with
            // other codes are ignored.
            handler.sendEmptyMessageDelayed(COUNTDOWN, DELAY);
            refreshCountdown();
        }
    }

    // =========================================================================
    // 生命周期方法
    // =========================================================================

    /**
     * 启动倒计时刷新循环
     */
    public void start() {
        if (hasComponents()) {
            // Each call queues another self-requeuing message, so calling start twice without
            // release() runs two loops.
            handler.sendEmptyMessage(COUNTDOWN);
        }
    }

    /**
     * 设置时间信息
     *
     * @param baseTime    基准播放时间
     * @param currentTime 当前播放时间
     * @param offset      时间偏移量
     * @param mode        倒计时模式
     */
    public void setTimes(int baseTime, int currentTime, int offset, int mode) {
        // Stored only; the new values take effect on the next tick.
        this.baseTime = baseTime;
        this.currentTime = currentTime;
        this.offset = offset;
        this.mode = mode;
    }

    /**
     * 设置传给跳过按钮的两个参数
     *
     * @param x 第一个参数
     * @param y 第二个参数
     */
    public void setSkipPosition(int x, int y) {
        // Passed unchanged to the skip button on every tick.
        this.skipX = x;
        this.skipY = y;
    }
}

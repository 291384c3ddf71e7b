/*
 * Drives a per-second countdown for a web reward task and keeps RewardTaskManager's remaining time
 * in step with it. onBind reads the threshold time from the ad info, publishes it as the remaining
 * time and shows the label. Each tick, unless the manager reports paused, redraws the label,
 * decrements and republishes the count. At zero it shows a final text, hides the layout 500 ms
 * later and marks the task completed. onUnbind cancels the pending tick.
 */
package com.kwad.components.core.page.web;

import static app.util.codec.DecryptStringKt.decodeString;
import static com.text.codec.cipher.StringCipher.decrypt;

import android.view.View;
import android.widget.TextView;

import com.kwad.components.core.reward.RewardTaskManager;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.utils.ThreadUtils;

/**
 * 网页奖励任务倒计时展示的presenter
 */
public final class WebRewardTaskPresenter extends LandingPresenter {

    private View taskLayout;
    private TextView taskTextView;
    private int remainCount;

    private Runnable taskTicker = new Runnable() {
        @Override
        public final void run() {
            // Pausing is controlled by the manager, not this presenter; while it is paused the
            // tick only rechecks every 500 ms.
            if (RewardTaskManager.getInstance().isPaused()) {
                ThreadUtils.runOnUiThreadDelay(this, 500L);
                return;
            }
            // Trace with threshold 2: showTask shows 2, the first tick shows 2 and publishes 1,
            // the second shows 1 and publishes 0, and the third completes the task.
            if (remainCount > 0) {
                taskTextView.setText(String.format(decrypt(new byte[]{
                }, 126),
                        Integer.valueOf(remainCount)));
                remainCount--;
                RewardTaskManager.getInstance().setRemainTime(remainCount);
                ThreadUtils.runOnUiThreadDelay(this, 1000L);
            } else {
                taskTextView.setText(decodeString(new byte[]{
                }, 72));
                // The layout is hidden by a separate runnable, so removing taskTicker in onUnbind
                // does not cancel it.
                ThreadUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public final void run() {
                        taskLayout.setVisibility(View.GONE);
                    }
                }, 500L);
                RewardTaskManager.getInstance().setTaskCompleted(true);
            }
        }
    };

    private void showTask() {
        // If either view is missing, nothing is shown and no tick is scheduled, so this presenter
        // never marks the task completed.
        if (taskLayout != null && taskTextView != null) {
            taskTextView.setText(String.format(decodeString(new byte[]{
            }, 227), remainCount));
            taskLayout.setVisibility(View.VISIBLE);
            ThreadUtils.runOnUiThreadDelay(taskTicker, 1000L);
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        remainCount = AdInfoHelper.getRewardTaskThresholdTime(AdTemplateHelper.getAdInfo(mCallerContext.mAdTemplate));
        RewardTaskManager.getInstance().setRemainTime(remainCount);
        showTask();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        taskLayout = findViewById(R.id.ksad_web_reward_task_layout);
        taskTextView = (TextView) findViewById(R.id.ksad_web_reward_task_text);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        ThreadUtils.removeCallbacks(taskTicker);
    }

}

/*
 * Shows a minutes:seconds countdown on a landing page and, when it reaches zero, replaces the time
 * with a message and asks the reward verify component to notify. onCreate looks up the views, and
 * onBind registers a host lifecycle listener, reads the duration from SDK config and starts the
 * countdown. onUnbind removes the listener and any pending tick. The tick runnable reschedules
 * itself every second on the UI thread. A shared paused flag, set by the listener, makes it
 * recheck every 500 ms without counting while the host activity is paused.
 */
package com.kwad.components.core.page.web;

import static app.util.codec.DecryptStringKt.decodeString;
import static com.text.codec.cipher.StringCipher.decrypt;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.components.ad.api.RewardVerifyComponent;
import com.kwad.sdk.R;
import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.lifecycle.ActivityCallbackAdapter;
import com.kwad.sdk.core.lifecycle.ActivityListener;
import com.kwad.sdk.core.lifecycle.ActivityMonitor;
import com.kwad.sdk.utils.ThreadUtils;

public final class RewardCountdownPresenter extends LandingPresenter {
    /**
     * Seconds left, set from config in onBind. Each tick draws the value first and then decrements
     * it.
     */
    private int remainSeconds;
    private boolean paused = false;
    private boolean rewardNotified = false;

    private LinearLayout rewardTipLayout;
    private TextView openDescView;
    private TextView minuteView;
    private TextView colonView;
    private TextView secondView;

    /**
     * Trace with 2 seconds: startCountdown shows 00:02 (digits below 10 padded), the first run
     * shows 00:02 again and drops to 1, the next shows 00:01 and drops to 0, and the third takes
     * the finished branch.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public final void run() {
            // While paused nothing is drawn or decremented, so paused time does not count toward
            // the countdown.
            if (paused) {
                ThreadUtils.runOnUiThreadDelay(this, 500L);
                return;
            }

            // The finished branch schedules nothing, so the ticking stops here; the decrement
            // below still runs once and leaves the value at -1.
            if (remainSeconds <= 0) {
                openDescView.setText(decrypt(new byte[]{
                }, 154));
                minuteView.setVisibility(View.GONE);
                colonView.setVisibility(View.GONE);
                secondView.setVisibility(View.GONE);
                RewardVerifyComponent notifier = ComponentManager.get(RewardVerifyComponent.class);
                // Notifies only if the component is registered with ComponentManager and the
                // rewardNotified flag is false.
                if (notifier != null && !rewardNotified) {
                    notifier.notifyRewardVerify();
                }

            } else {
                updateTimeText();
                ThreadUtils.runOnUiThreadDelay(this, 1000L);
            }
            remainSeconds--;
        }
    };

    /**
     * If the template says reward verify was already called, it shows the final message with no
     * digits and schedules no tick. Otherwise it draws the current time immediately and schedules
     * the first tick one second later. It needs the views from onCreate.
     */
    private void startCountdown() {
        rewardTipLayout.setVisibility(View.VISIBLE);
        if (mCallerContext.mAdTemplate.mRewardVerifyCalled) {
            openDescView.setText(decrypt(new byte[]{
            }, 220));
            minuteView.setVisibility(View.GONE);
            colonView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
        } else {
            updateTimeText();
            ThreadUtils.runOnUiThreadDelay(countdownTask, 1000L);
        }
    }

    private void updateTimeText() {
        minuteView.setText(formatMinutes());
        secondView.setText(formatSeconds());
    }

    /**
     * Integer division gives whole minutes, for example 125 seconds gives 2. Values below 10 get a
     * fixed string prefix, and 10 or more are used as they are.
     */
    private String formatMinutes() {
        int minutes = remainSeconds / 60;
        return minutes >= 10 ?
                String.valueOf(minutes) : (new StringBuilder(decrypt(new byte[]{
        }, 122)).append(minutes)).toString();
    }

    /**
     * The remainder gives the seconds field, for example 125 % 60 = 5, which gets the prefix
     * because it is below 10.
     */
    private String formatSeconds() {
        int seconds = remainSeconds % 60;
        return seconds >= 10 ?
                String.valueOf(seconds) : (new StringBuilder(decodeString(new byte[]{
        }, 56)).append(seconds)).toString();
    }

    /**
     * Both callback styles end up setting the same flag: the Object-based onPaused and onResumed
     * cast to Activity and forward to the Activity variants.
     */
    private final ActivityListener activityListener = new ActivityCallbackAdapter() {
        @Override
        public final void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            paused = true;
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            paused = false;
        }

        @Override
        public final void onPaused(Object obj) {
            onActivityPaused((Activity) obj);
        }

        @Override
        public final void onResumed(Object obj) {
            onActivityResumed((Activity) obj);
        }
    };

    @Override
    public final void onBind() {
        super.onBind();

        // 监听宿主页面生命周期
        ActivityMonitor.getInstance();
        // Registered before the countdown starts, so a pause during the first second is already
        // seen.
        ActivityMonitor.addListener(activityListener);

        // 开始倒计时
        remainSeconds = SdkConfigFacade.getLandingPageRewardTime();
        startCountdown();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        rewardTipLayout = (LinearLayout) findViewById(R.id.ksad_reward_land_page_open_tip);
        openDescView = (TextView) findViewById(R.id.ksad_reward_land_page_open_desc);
        minuteView = (TextView) findViewById(R.id.ksad_reward_land_page_open_minute);
        colonView = (TextView) findViewById(R.id.ksad_reward_land_page_open_colon);
        secondView = (TextView) findViewById(R.id.ksad_reward_land_page_open_second);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();

        // 停止监听宿主页面生命周期
        ActivityMonitor.getInstance();
        // Removing both the listener and the pending tick keeps the runnable from touching the
        // views after unbind.
        ActivityMonitor.removeListener(activityListener);

        // 停止倒计时
        ThreadUtils.removeCallbacks(countdownTask);
    }

}

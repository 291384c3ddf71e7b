/*
 * Shared base for view effects driven by a DynamicModel. The constructor calls the subclass's
 * createAnimators, start runs the resulting animators and cancel stops them. When the model sets
 * an interval, each repeat pauses its animator and schedules a ResumeTask that resumes it later on
 * the render handler. The futures of those tasks are kept in a set so that cancel can stop them.
 * configureAnimator applies the delay, play count, repeat mode, interpolator and a one-time
 * listener that makes the view visible once playback begins.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.ElementRecycler;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicModel;
import com.bytedance.sdk.component.adexpress.qv.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.core.manager.AdExpressManager;

import app.util.codec.DecryptStringKt;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseAnimation implements ElementRecycler {
    /**
     * Futures of resume tasks that are still waiting; an entry is added on each paused repeat and
     * removed when its task runs.
     */
    private Set<ScheduledFuture<?>> pendingFutures;
    public View view;
    public DynamicModel settings;
    public List<ObjectAnimator> animators;

    public BaseAnimation(View view, DynamicModel settings) {
        this.view = view;
        this.settings = settings;
        this.pendingFutures = new HashSet<>();
        // createAnimators runs inside this constructor, before any subclass constructor body, so
        // overrides may rely only on view and settings, which are assigned just above.
        this.animators = createAnimators();
    }

    public abstract List<ObjectAnimator> createAnimators();

    public void start() {
        if (animators == null) {
            return;
        }
        for (ObjectAnimator animator : animators) {
            animator.start();
            // The interval is in seconds; any positive value turns on the pause between repeats.
            if (settings.getInterval() > 0.0) {
                // Animator.pause and resume exist only from API 19, so on older devices the
                // animator still repeats, just without the pause.
                if (Build.VERSION.SDK_INT < 19) {
                    continue;
                }
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // Pause between repetitions and resume after the configured interval
                        animator.pause();
                        ResumeTask resumeTask = new ResumeTask(animator);
                        // The delay is converted to milliseconds, so an interval of 0.5 schedules
                        // the resume 500 ms later.
                        ScheduledFuture future = ExpressExecutor.schedule(resumeTask, (long) (settings.getInterval() * 1000.0), TimeUnit.MILLISECONDS);
                        // The future only exists after scheduling, so it is handed to the task
                        // afterwards; this lets the task remove its own entry from the set.
                        resumeTask.setFuture(future);
                        BaseAnimation.this.pendingFutures.add(future);
                    }
                });
            }
        }
    }

    /**
     * Runs on the executor thread and posts the actual resume to the render manager's handler, so
     * animator.resume is called on that handler's thread rather than the scheduler's.
     */
    public class ResumeTask implements Runnable {
        public ScheduledFuture<?> future;
        public ObjectAnimator animator;

        public ResumeTask(ObjectAnimator animator) {
            this.animator = animator;
        }

        public void setFuture(ScheduledFuture<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            if (Build.VERSION.SDK_INT < 19) {
                return;
            }
            // Without a render manager there is no handler to post to, so the animator stays
            // paused.
            if (AdExpressManager.getInstance().getRenderManager() == null) {
                return;
            }
            AdExpressManager.getInstance().getRenderManager().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    animator.resume();
                }
            });
            if (this.future != null) {
                BaseAnimation.this.pendingFutures.remove(this.future);
            }
        }
    }

    /**
     * Cancels every animator and clears its update listeners, then cancels each waiting resume
     * task with interruption; the futures stay in the set afterwards.
     */
    @Override
    public void cancel() {
        if (this.animators == null) {
            return;
        }
        for (ObjectAnimator animator : this.animators) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        for (ScheduledFuture<?> future : this.pendingFutures) {
            future.cancel(true);
        }
    }

    /**
     * Every subclass passes each animator through here before returning it, so all effects share
     * the same timing, repeat and reveal behaviour.
     */
    public ObjectAnimator configureAnimator(ObjectAnimator animator) {

        // The delay is in seconds: 0.2 becomes a 200 ms start delay.
        animator.setStartDelay((long) (settings.getDelay() * 1000.0));
        // The play count includes the first run; zero or less repeats forever
        if (settings.getPlayCount() > 0) {
            // A play count of 3 gives a repeat count of 2, which is three runs in all; the -1
            // below is ValueAnimator.INFINITE.
            animator.setRepeatCount(settings.getPlayCount() - 1);
        } else {
            animator.setRepeatCount(-1);
        }

        // For one direction value the repeat mode is left at the animator's default. Two other
        // values reverse on each repeat, and anything else restarts from the beginning.
        if (!DecryptStringKt.decode(new byte[]{}, 226).equals(settings.getDirection())) {
            if (NativeStringDecoder.decodeString(new byte[]{}, 189).equals(settings.getDirection()) || DecryptStringKt.decode(new byte[]{}, 217).equals(settings.getDirection())) {
                animator.setRepeatMode(ValueAnimator.REVERSE);
            } else {
                animator.setRepeatMode(ValueAnimator.RESTART);
            }
        }

        // Only this first test reads the easing value; the next two compare the direction value,
        // and if none of the tests match, a linear interpolator is used.
        if (DecryptStringKt.decode(new byte[]{}, 198).equals(settings.getEasing())) {
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if (DecryptStringKt.decode(new byte[]{}, 206).equals(settings.getDirection())) {
            animator.setInterpolator(new AccelerateInterpolator());
        } else if (DecryptStringKt.decode(new byte[]{}, 173).equals(settings.getDirection())) {
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Reveal the view once the animation has actually started playing
                if (animation.getCurrentPlayTime() > 0) {
                    view.setVisibility(View.VISIBLE);
                    // The parent is made visible too, but only when it is a DynamicBaseWidgetImp.
                    if (view.getParent() instanceof DynamicBaseWidgetImp) {
                        ((View) view.getParent()).setVisibility(View.VISIBLE);
                    }
                    // Removing every update listener makes this reveal run once, on the first
                    // update with positive play time.
                    animator.removeAllUpdateListeners();
                }
            }
        });
        // The same instance is returned so that callers can add it straight to their list.
        return animator;
    }
}

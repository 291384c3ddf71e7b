/*
 * Tracks a reward made of three sub-tasks (timed, simple and threshold-count) and folds their
 * states into this group's own completion state. Each complete method marks one sub-task and then
 * calls updateState, which marks the group completed only when all three are done and incomplete
 * otherwise. completeIfInstalled checks whether the ad's package is on the device and either
 * completes the simple task or marks it incomplete. Only the timed and threshold tasks are listed
 * by getTasks and restored by parseJson, while toJson writes all three.
 */
package com.kwad.components.ad.reward.completion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.config.RewardConfig2;
import com.kwad.components.ad.reward.state.CompletableTask;
import com.kwad.components.ad.reward.state.RewardTask;
import com.kwad.components.ad.reward.state.RewardTaskBase;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.AppInstallUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class RewardTaskGroup extends RewardTaskBase {

    private TimedTask timedTask = new TimedTask();
    private SimpleTask simpleTask = new SimpleTask();
    /**
     * Its title and subtitle are built once, when the group is constructed, from the threshold
     * count configured at that moment.
     */
    private final ThresholdTask thresholdTask = new ThresholdTask(RewardConfig2.getThresholdCount());

    /**
     * Completes the simple task when the ad's package is installed; otherwise marks it incomplete,
     * which also recomputes the group state.
     */
    public static void completeIfInstalled(RewardTaskGroup group, Context context, AdTemplate template) {
        final boolean installed = AppInstallUtils.isAppInstalled(context,
                AdInfoHelper.getAppPackageName(AdTemplateHelper.getAdInfo(template)));
        if (installed) {
            group.completeSimpleTask();
        } else {
            group.onNotInstalled();
        }
    }

    /**
     * Called after every sub-task change so the inherited state reflects all three tasks together.
     */
    private void updateState() {
        final boolean completed = timedTask.isCompleted() && simpleTask.isCompleted() && thresholdTask.isCompleted();
        if (completed) {
            markCompleted();
        } else {
            markIncomplete();
        }
    }

    private void onNotInstalled() {
        Logger2.debug(
                NativeStringDecoder.decodeString(new byte[]{}, 249),
                DecryptStringKt.decodeString(new byte[]{}, 237));
        simpleTask.markIncomplete();
        updateState();
    }

    /**
     * Checks only the simple and threshold tasks, so with both done and the timed task pending
     * this returns true while updateState would have marked the group incomplete.
     */
    @Override
    public final boolean isCompleted() {
        return simpleTask.isCompleted() && thresholdTask.isCompleted();
    }

    /**
     * Builds a new list on each call with the timed task first and the threshold task second; the
     * simple task is not included.
     */
    @Override
    public final List<RewardTask> getTasks() {
        final List<RewardTask> tasks = new ArrayList<>();

        tasks.add(timedTask);
        tasks.add(thresholdTask);

        return tasks;
    }

    /**
     * Counts over getTasks, so only the timed and threshold tasks count: 2 when neither is done, 1
     * when one is, 0 when both are.
     */
    @Override
    public final int getPendingCount() {
        int count = 0;
        for (RewardTask task : getTasks()) {
            if (!task.isCompleted()) {
                ++count;
            }
        }
        return count;
    }

    public final void completeTimedTask() {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 225),
                DecryptStringKt.decodeString(new byte[]{}, 47));
        timedTask.markCompleted();
        updateState();
    }

    public final boolean isTimedTaskCompleted() {
        return timedTask.isCompleted();
    }

    public final void completeSimpleTask() {
        Logger2.debug(
                NativeStringDecoder.decodeString(new byte[]{}, 145),
                NativeStringDecoder.decodeString(new byte[]{}, 209));
        simpleTask.markCompleted();
        updateState();
    }

    public final void completeCountTask() {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 125),
                DecryptStringKt.decodeString(new byte[]{}, 188));
        thresholdTask.markCompleted();
        updateState();
    }

    public final boolean isSimpleTaskCompleted() {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 10),
                DecryptStringKt.decodeString(new byte[]{}, 166));
        return simpleTask.isCompleted();
    }

    /**
     * Any throwable, including one from a missing argument, ends parsing silently; if the
     * threshold entry fails, the timed task already parsed keeps its new state.
     */
    @Override
    public final void parseJson(@Nullable JSONObject json) {
        try {
            JSONObject timedJson = json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 250));
            timedTask.parseJson(timedJson);
            JSONObject thresholdJson = json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 194));
            thresholdTask.parseJson(thresholdJson);
        } catch (Throwable ignored) { }
    }

    @Override
    public final JSONObject toJson() {
        // All three sub-tasks are written, each under its own key, unlike parseJson which reads
        // back only two.
        final JSONObject json = new JSONObject();

        JsonUtils.putJson(json, NativeStringDecoder.decodeString(new byte[]{}, 46), timedTask);
        JsonUtils.putJson(json, NativeStringDecoder.decodeString(new byte[]{}, 74), simpleTask);
        JsonUtils.putJson(json, DecryptStringKt.decodeString(new byte[]{}, 183), thresholdTask);

        return json;
    }

    public static final class ThresholdTask extends CompletableTask {

        public ThresholdTask(final int duration) {
            // The count is turned into a string before formatting, so a count of 3 is passed as
            // "3" to both the title and subtitle formats.
            title = String.format(DecryptStringKt.decodeString(new byte[]{}, 248), "" + duration);
            subTitle = String.format(DecryptStringKt.decodeString(new byte[]{}, 226), "" + duration);
        }
    }

    public static final class SimpleTask extends CompletableTask {

        public SimpleTask() {
            title = DecryptStringKt.decodeString(new byte[]{}, 75);
        }
    }

    public static final class TimedTask extends CompletableTask {

        public TimedTask() {
            title = NativeStringDecoder.decodeString(new byte[]{}, 210);
            subTitle = NativeStringDecoder.decodeString(new byte[]{}, 90);
        }
    }
}

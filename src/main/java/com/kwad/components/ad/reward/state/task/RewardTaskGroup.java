/*
 * Groups two completable tasks and derives the group's overall completion from them. One is a
 * primary reward task; the other has titles formatted with the configured open threshold.
 * completeRewardTask and markOpenNsCompleted each mark their own task and then call
 * updateCompletion, which copies the open task's state into the group's flag. The primary task
 * only affects getTasks and the incomplete count. Serialization nests each task's own JSON under
 * its own decoded key.
 */
package com.kwad.components.ad.reward.state.task;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.state.CompletableTask;
import com.kwad.components.ad.reward.state.RewardTask;
import com.kwad.components.ad.reward.state.RewardTaskBase;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class RewardTaskGroup extends RewardTaskBase {
    private PrimaryTask mRewardTask = new PrimaryTask();
    /**
     * The threshold is read from config once, when the group is built, so the titles keep that
     * value afterwards.
     */
    private final OpenNsTask mOpenNsTask = new OpenNsTask(SdkConfigFacade.getOpenNsThreshold());

    public static final class OpenNsTask extends CompletableTask {
        public OpenNsTask(int i) {
            // The threshold is turned into a string and substituted into both decoded format
            // patterns.
            this.title = String.format(DecryptStringKt.decodeString(new byte[]{}, 57), "" + i);
            this.subTitle = String.format(DecryptStringKt.decodeString(new byte[]{}, 207), "" + i);
        }
    }

    public static final class PrimaryTask extends CompletableTask {
        public PrimaryTask() {
            this.title = DecryptStringKt.decodeString(new byte[]{}, 8);
            this.subTitle = DecryptStringKt.decodeString(new byte[]{}, 17);
        }
    }

    /**
     * Only the open task is consulted here, so completing the primary task alone never marks the
     * group complete.
     */
    private void updateCompletion() {
        if (this.mOpenNsTask.isCompleted()) {
            markCompleted();
        } else {
            markIncomplete();
        }
    }

    @Override
    public final boolean isCompleted() {
        // The result depends solely on the open task. For example, with the primary task done and
        // the open task not done, this returns false.
        return this.mOpenNsTask.isCompleted();
    }

    @Override
    public final List<RewardTask> getTasks() {
        // A new list is built on each call, always with the primary task first, so changing the
        // returned list has no effect on the group.
        List<RewardTask> arrayList = new ArrayList<>();
        arrayList.add(this.mRewardTask);
        arrayList.add(this.mOpenNsTask);
        return arrayList;
    }

    @Override
    public final int getIncompleteCount() {
        // The count ranges from 0 to 2. For example, with the primary task done and the open task
        // not done, the result is 1.
        int i = 0;
        for (RewardTask rewardTask : getTasks()) {
            if (!rewardTask.isCompleted()) {
                i++;
            }
        }
        return i;
    }

    public final void completeRewardTask() {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 213), NativeStringDecoder.decodeString(new byte[]{}, 14));
        this.mRewardTask.markCompleted();
        updateCompletion();
    }

    public final boolean isRewardTaskCompleted() {
        return this.mRewardTask.isCompleted();
    }

    public final void markOpenNsCompleted() {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 101), NativeStringDecoder.decodeString(new byte[]{}, 97));
        this.mOpenNsTask.markCompleted();
        updateCompletion();
    }

    @Override
    public final void parseJson(@Nullable JSONObject jsonObject) {
        try {
            // With a null argument the first optJSONObject throws and the throw is swallowed, so
            // neither task is parsed. A missing child passes null to that task's parseJson, which
            // leaves the task unchanged. Parsing does not call updateCompletion.
            this.mRewardTask.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 50)));
            this.mOpenNsTask.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 155)));
        } catch (Throwable unused) {
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putJsonModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 131), this.mRewardTask);
        JsonUtils.putJsonModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 43), this.mOpenNsTask);
        return jSONObject;
    }
}

/*
 * Holds one titled task's completed flag and tells java.util.Observable observers about each real
 * change of that flag, passing the new value as a Boolean. markCompleted and markIncomplete notify
 * only when the flag actually flips, so repeated calls send no extra events. parseJson and toJson
 * round-trip the flag under a decoded key, and parsing sets the field directly without notifying
 * anyone.
 */
package com.kwad.components.ad.reward.state;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Observable;

import org.json.JSONObject;

public abstract class CompletableTask extends Observable implements RewardTask, JsonModel {
    public String subTitle;
    public String title;
    private boolean completed = false;

    private boolean getCompleted() {
        return this.completed;
    }

    private void notifyStateChanged() {
        // Observable only delivers to observers after setChanged has been called, so leaving this
        // out would silently drop every notification.
        setChanged();
        notifyObservers(Boolean.valueOf(this.completed));
    }

    @Override
    public boolean isCompleted() {
        return getCompleted();
    }

    public final void markCompleted() {
        if (this.completed) {
            return;
        }
        this.completed = true;
        notifyStateChanged();
    }

    public final void markIncomplete() {
        if (this.completed) {
            this.completed = false;
            notifyStateChanged();
        }
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getSubTitle() {
        return this.subTitle;
    }

    @Override
    public void parseJson(@Nullable JSONObject jsonObject) {
        try {
            // A null jsonObject throws here and the throw is swallowed, leaving the flag
            // unchanged. A missing key yields false.
            this.completed = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 174));
        } catch (Throwable unused) {
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 42), this.completed);
        return jSONObject;
    }
}

/*
 * Wraps one logged event as the JSON object placed in an upload batch. The constructor assigns a
 * fresh random UUID as actionId, which ActionCache uses as its map key and later to remove
 * uploaded records, and writes the category, content, event timestamp and that id into payload.
 */
package com.kwad.sdk.actionlog;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public final class ActionRecord implements JsonConvertible {
    public JSONObject payload;
    public String actionId;

    public ActionRecord(String category, String content, ReportEvent event) {
        payload = new JSONObject();
        // Random per record, so two records built from identical events never collide in the
        // cache.
        actionId = UUID.randomUUID().toString();

        JSONObject common = ConfigManager.getInstance().getSdkInfo().getCommonParams();
        // puts every common parameter back into the common params object itself
        for (Iterator<String> it = common.keys(); it.hasNext(); ) {
            String k = it.next();
            JsonUtils.putObject(common, k, common.opt(k));
        }
        JsonUtils.putValue(payload, DecryptStringKt.decodeString(new byte[]{}, 190), category);
        JsonUtils.putValue(payload, DecryptStringKt.decodeString(new byte[]{}, 219), content);
        JsonUtils.putValue(payload, DecryptStringKt.decodeString(new byte[]{}, 146), event.timestamp);
        JsonUtils.putValue(payload, DecryptStringKt.decodeString(new byte[]{}, 123), actionId);

    }

    @Override
    public final JSONObject toJson() {
        // Returns the live field rather than a copy, so a caller that edits it changes what gets
        // uploaded.
        return payload;
    }


    @Override
    @NonNull
    public final String toString() {
        return payload.toString();
    }
}

/*
 * Keeps a shared static set of non-empty keys that are waiting for a one-time report. add records
 * a key, and reportAndRemove later reports it through EventReporter. reportAndRemove removes the
 * key from the set before it queues the request, so a key added once is reported at most once
 * until it is added again.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.tt.report.AdEventParams;
import com.bytedance.sdk.openadsdk.core.tt.report.JsonConvertible;
import com.bytedance.sdk.openadsdk.request.task.AdResult;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashSet;

import org.json.JSONObject;

public class PendingEventQueue {
   /**
    * Shared by every caller; because it is a set, adding the same key twice still produces only
    * one report.
    */
   public static HashSet<String> pendingSet = new HashSet<>();

   public static void reportAndRemove(final String key) {
      if (!TextUtils.isEmpty(key) && pendingSet.contains(key)) {
         pendingSet.remove(key);
         // The JSON payload is built inside createRequest, not here. It wraps the key in a
         // one-field object whose string form is passed as the slot id.
         EventReporter.getInstance().enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible createRequest() throws Exception {
               JSONObject extraParams = new JSONObject();

               extraParams.put(DecryptStringKt.decodeString(new byte[]{}, 224), key);
               return AdEventParams.create().setType(NativeStringDecoder.decodeString(new byte[]{}, 181)).setSlotId(extraParams.toString());
            }
         }, NativeStringDecoder.decodeString(new byte[]{}, 2));
      }
   }

   public static void add(String slotId) {
      // Null or empty ids are skipped, which matches the guard in reportAndRemove.
      if (!TextUtils.isEmpty(slotId)) {
         pendingSet.add(slotId);
      }
   }
}

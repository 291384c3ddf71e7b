/*
 * Buffers report events in a static concurrent map keyed by a random record id and hands them to
 * ActionUploader once enough time has passed since the last upload. add builds a record from the
 * event, stores it unless the map already holds more than the cap, then calls flushIfReady; that
 * method snapshots the map and passes the snapshot to the uploader, whose success callback removes
 * exactly the snapshotted ids. Records added after the snapshot stay for the next flush.
 * lastUploadTime is set before the upload starts, so a failed batch is only retried after another
 * full interval.
 */
package com.kwad.sdk.actionlog;

import androidx.annotation.WorkerThread;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.kwai.adclient.kscommerciallogger.model.SubBusinessType;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ActionCache {
    /**
     * The check in add uses a strict greater-than, so the map can reach 201 entries before new
     * events are dropped.
     */
    private static final int MAX_ACTION_COUNT = 200;
    private static final Map<String, ActionRecord> actionMap = new ConcurrentHashMap<>();
    /**
     * Starts at 0, so on the first check the elapsed time equals the whole current epoch time in
     * milliseconds.
     */
    private static long lastUploadTime;

    /**
     * Removes only the ids in the given list, so records cached after the snapshot was taken
     * survive.
     */
    public static void removeUploaded(final List actionList) {
        removeActions(actionList);
    }

    public static void flushIfReady() {
        long timeDelta = System.currentTimeMillis() - lastUploadTime;
        // Both conditions are needed: an empty map never triggers an upload and never moves
        // lastUploadTime, even when the interval has passed.
        boolean isActive = actionMap.size() > 0
                && timeDelta > ConfigManager.getInstance().getIntervalTime();
        if (isActive) {
            lastUploadTime = System.currentTimeMillis();
            final List<ActionRecord> actionList = getActionList();
            new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 114)).append(actionList.size());
            SdkUtils.logInfo();
            // Runs on the caller's thread and does network I/O there, which is why add is marked
            // as a worker-thread method.
            ActionUploader.upload(
                    actionList,
                    new ActionUploader.UploadCallback() {
                        @Override
                        public final void onSuccess() {
                            SdkUtils.logInfo();
                            // Reached only when the server answers with code 1; on any failure the
                            // records stay cached for a later flush.
                            removeUploaded(actionList);
                        }
                    });
        }
    }


    @WorkerThread
    public static synchronized void add(ReportEvent event, boolean isImportant) {
        // A full cache drops the new event but still falls through to the flush attempt, which is
        // the only way the map drains.
        if (actionMap.size() > MAX_ACTION_COUNT) {
            SdkUtils.logError(DecryptStringKt.decodeString(new byte[]{}, 226),
                    DecryptStringKt.decodeString(new byte[]{}, 86));
        } else {
            ActionRecord actionRecord = buildAction(event, isImportant);
            actionMap.put(actionRecord.actionId, actionRecord);
        }
        flushIfReady();
    }

    /**
     * The flag only picks which builder factory is used; every field set afterwards is the same in
     * both branches.
     */
    private static ActionRecord buildAction(ReportEvent event, boolean isImportant) {
        com.kwai.adclient.kscommerciallogger.model.c eventModel;
        if (isImportant) {
            eventModel = com.kwai.adclient.kscommerciallogger.model.c.a.Sn()
                    .b(BusinessType.OTHER)
                    .b(SubBusinessType.OTHER)
                    .hJ(NativeStringDecoder.decodeString(new byte[]{}, 76))
                    .hI(event.pageName)
                    .z(event.toJson())
                    .Sp();
        } else {
            eventModel = com.kwai.adclient.kscommerciallogger.model.c.a.So()
                    .b(BusinessType.OTHER)
                    .b(SubBusinessType.OTHER)
                    .hJ(NativeStringDecoder.decodeString(new byte[]{}, 76))
                    .hI(event.pageName)
                    .z(event.toJson())
                    .Sp();
        }
        // The model's Sh() value becomes the record's category; the record's cache key is a fresh
        // UUID, not anything from the model.
        return new ActionRecord(eventModel.Sh(), eventModel.toString(), event);
    }

    /**
     * Copies the values so the uploader iterates a list that concurrent add calls cannot change.
     */
    private static synchronized List<ActionRecord> getActionList() {
        final List<ActionRecord> actionList = new ArrayList<>(actionMap.size());
        for (Map.Entry<String, ActionRecord> recordEntry : actionMap.entrySet()) {
            actionList.add(recordEntry.getValue());
        }
        return actionList;
    }

    /**
     * A null list is ignored, and ids already gone from the map are simply no-ops.
     */
    private static synchronized void removeActions(final List<ActionRecord> actionList) {
        if (actionList != null) {
            for (ActionRecord actionRecord : actionList) {
                actionMap.remove(actionRecord.actionId);
            }
        }
    }
}

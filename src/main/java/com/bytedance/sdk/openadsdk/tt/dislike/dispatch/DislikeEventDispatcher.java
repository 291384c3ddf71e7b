/*
 * Turns a SparseArray event into calls on a TTAdDislike.DislikeInteractionCallback, acting as the
 * receiving side of the format DislikeEventSender builds. Key -99999987 picks the event, and keys
 * 0, 1 and 2 carry the selection arguments.
 */
package com.bytedance.sdk.openadsdk.tt.dislike.dispatch;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;

import shaded.bridge.proto.value.builder.core.ValueSetBuilder;

import java.util.function.Function;

public class DislikeEventDispatcher implements Function {

    private final TTAdDislike.DislikeInteractionCallback callback;

    public DislikeEventDispatcher(TTAdDislike.DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object apply(Object baseObjectSparseArray) {
        // This is an unchecked cast, so an argument that is not a SparseArray throws
        // ClassCastException here.
        return dispatch((SparseArray<Object>) baseObjectSparseArray);
    }

    public Object dispatch(SparseArray<Object> event) {
        // With no callback, every event is dropped and null is returned.
        if (callback == null) {
            return null;
        }

        ValueSet values = ValueSetBuilder.from(event).build();

        // key -99999987 holds the event id
        int callbackName = values.intValue(-99999987);

        switch (callbackName) {
            case 244101: {
                callback.onShow();
                break;
            }
            // Selection reads the index, name and enforce flag from keys 0, 1 and 2, matching
            // DislikeEventSender.select.
            case 244102: {
                int position = values.intValue(0);
                String value = values.stringValue(1);
                boolean enforce = values.booleanValue(2);
                callback.onSelected(position, value, enforce);
                break;
            }
            case 244103: {
                callback.onCancel();
                break;
            }
            // Unknown event ids are ignored, and the method returns null in every case.
            default:
                break;
        }
        return null;
    }
}

/*
 * Sends one commercial log event in the REFLECT category carrying the given item list. Each call
 * builds a fresh event with a decoded event type, one decoded parameter and a sample rate of 1.0,
 * then hands it to CommercialReporter.
 */
package com.kwad.sdk.reflect.report;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.report.event.ItemList;
import com.kwai.adclient.kscommerciallogger.model.LogCategory;

import app.util.codec.DecryptStringKt;

public class ReflectHelper {
    public static final String TAG = NativeStringDecoder.decodeString(new byte[]{}, 187) + ReflectHelper.class.getSimpleName();

    /**
     * The payload is passed on as given, with no null check here.
     */
    public static void report(ItemList payload) {
        CommercialEventBuilder builder = CommercialEventBuilder.create();
        CommercialReporter.report(
                builder.setEventType(NativeStringDecoder.decodeString(new byte[]{}, 215))
                        .setSampleRate(1.0)
                        .putParam(DecryptStringKt.decodeString(new byte[]{}, 227), NativeStringDecoder.decodeString(new byte[]{}, 243))
                        .setPayload(payload)
                        .setCategory(LogCategory.REFLECT)
        );
    }
}

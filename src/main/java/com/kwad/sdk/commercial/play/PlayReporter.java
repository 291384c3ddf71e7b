/*
 * Reports ad playback events under one category and tag pair, each event identified only by its
 * name. Every public method builds a CommercialEventInfo with a name from
 * DecryptStringKt.decodeString or NativeStringDecoder.decodeString and passes it to
 * reportDefaultEvent. reportDefaultEvent binds the ad template and its CommercialAdParams, then
 * hands the built event to CommercialReporter at a 0.001 sample rate. reportMuteState is the only
 * method that also sets a flag. Each public method catches any Throwable and forwards it to
 * ServiceProvider.reportSdkCaughtException, so failures stay inside this class.
 */
package com.kwad.sdk.commercial.play;

import com.kwad.sdk.commercial.CommercialAdParams;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class PlayReporter {

    /**
     * The event gets the template first, and the same template also supplies the ad parameters, so
     * both parts of a report describe the same ad.
     */
    private static void reportDefaultEvent(AdTemplate adTemplate, CommercialEvent commercialEvent) {
        commercialEvent.setAdTemplate(adTemplate);
        // The category, the tags and the 0.001 sample rate are the same for every event in this
        // class. The event name set by each public caller is the only field that tells one
        // playback report from another.
        CommercialReporter.report(CommercialEventBuilder.create().setCategory(NativeStringDecoder.decodeString(new byte[]{}, 202)).setSampleRate(0.001d).setAdParams(CommercialAdParams.fromTemplate(adTemplate)).setTags(DecryptStringKt.decodeString(new byte[]{}, 50), DecryptStringKt.decodeString(new byte[]{}, 182)).setEvent(commercialEvent));
    }

    public static void reportEventA(AdTemplate adTemplate) {
        try {
            // Event names come from two decoders, each called with its own index. Changing either
            // the decoder or the index here changes which event name is sent.
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 8)));
        } catch (Throwable th) {
            // Errors go to the SDK's own exception reporter and do not propagate, so the caller
            // gets no sign that the report failed.
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventB(AdTemplate adTemplate) {
        try {
            // As in every sibling method, the try covers both the decodeString call and the
            // reporting call, so an exception from decoding the name is also caught.
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 228)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventC(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 33)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventD(AdTemplate adTemplate) {
        try {
            // This method and several later ones take the name from NativeStringDecoder rather
            // than DecryptStringKt. When editing, keep each decoder paired with its index.
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 87)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventE(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 125)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventF(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 115)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventG(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 198)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventH(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 183)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventI(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 23)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventJ(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 165)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Like A through J, this method and the ones after it differ only in the decoder and index
     * used for the event name.
     */
    public static void reportEventO(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 57)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventP(AdTemplate adTemplate) {
        try {
            // Uses the same decoder and index, DecryptStringKt with 182, as the second tag
            // argument in reportDefaultEvent.
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 182)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventQ(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 143)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventR(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 216)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventS(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 26)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventT(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 170)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventU(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 213)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventV(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 51)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventW(AdTemplate adTemplate) {
        try {
            // Makes the same decodeString call, DecryptStringKt with 93, as
            // PageReporter.reportEventK, but reports under this class's category and sample rate.
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 93)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventX(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 108)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventY(AdTemplate adTemplate) {
        try {
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 192)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportEventZ(AdTemplate adTemplate) {
        try {
            // Its name call, NativeStringDecoder with 163, matches the second tag argument in
            // EventReporter.reportWithFlag.
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(NativeStringDecoder.decodeString(new byte[]{}, 163)));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static void reportMuteState(AdTemplate adTemplate, boolean z) {
        try {
            // The flag is set from z alongside a fixed name, so true and false each produce one
            // report with the same name; only the flag tells the two states apart.
            reportDefaultEvent(adTemplate, CommercialEventInfo.create().setEventName(DecryptStringKt.decodeString(new byte[]{}, 84)).setFlag(z));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }
}

/*
 * Builds the JSON body and target URL for a signed request. getBody draws a random id from a UUID
 * and formats the current time. It hashes both, together with fixed decoded text, into a
 * signature. It then stores the time, signature, id, prefix and one more decoded constant as body
 * fields. The id lives in a static field, so each body build replaces the value seen by every
 * instance.
 */
package com.kwad.sdk.mobileid.request;

import android.annotation.SuppressLint;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.network.BaseRequest;
import com.kwad.sdk.ApiConfig;
import com.kwad.sdk.utils.HashUtils;

import app.util.codec.DecryptStringKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public final class DeviceIdRequest extends BaseRequest {

    /**
     * Shared by all instances and overwritten on each getBody call, so with concurrent builds it
     * holds whichever id was written last.
     */
    private static String requestId;

    private static String generateRequestId() {
        String requestId = UUID.randomUUID().toString();
        // Removes each occurrence of a decoded character sequence from the 36-character UUID text
        // before the id is used.
        requestId = requestId.replace(NativeStringDecoder.decodeString(new byte[]{}, 253), "");
        return requestId;
    }

    @SuppressLint("SimpleDateFormat")
    private static String getTimestamp() {
        Date date = new Date();
        // A new SimpleDateFormat is made per call because that class is not thread-safe. The
        // pattern is decoded at call time and the device's default locale and time zone apply.
        String datetime = new SimpleDateFormat(DecryptStringKt.decodeString(new byte[]{}, 64)).format(date);
        return datetime;
    }

    /**
     * getPrefix is called twice per body, once inside the signature and once as its own field, so
     * both calls must yield the same text.
     */
    private static String getPrefix() {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeStringDecoder.decodeString(new byte[]{}, 192));
        return builder.toString();
    }

    private static String getSuffix() {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeStringDecoder.decodeString(new byte[]{}, 6));
        return builder.toString();
    }

    // Hashes prefix, timestamp, request id and suffix into the request signature.
    private static String signParams(String datetime, String requestId) {
        StringBuilder builder = new StringBuilder();

        // The hash covers the parts in exactly this order, with a decoded constant between the id
        // and the suffix; reordering them gives a different signature.
        builder.append(getPrefix())
                .append(datetime)
                .append(requestId)
                .append(DecryptStringKt.decodeString(new byte[]{}, 32))
                .append(getSuffix());

        return HashUtils.hash(builder.toString());
    }

    @Override
    public final JSONObject getBody() {
        try {
            // The id is made before signing so that the signature and the body field carry the
            // same value.
            requestId = generateRequestId();
            String datetime = getTimestamp();
            // The time is taken once and passed to both the signer and the body, so the signed
            // time equals the sent time.
            String signature = signParams(datetime, requestId);

            putBody(
                    DecryptStringKt.decodeString(new byte[]{}, 229),
                    datetime);
            putBody(
                    NativeStringDecoder.decodeString(new byte[]{}, 239),
                    signature);
            putBody(
                    DecryptStringKt.decodeString(new byte[]{}, 40),
                    requestId);
            putBody(
                    NativeStringDecoder.decodeString(new byte[]{}, 223),
                    getPrefix());
            putBody(
                    NativeStringDecoder.decodeString(new byte[]{}, 68),
                    DecryptStringKt.decodeString(new byte[]{}, 113));
        } catch (Throwable e) {
            // Any failure is reported rather than thrown, and the body is still returned with
            // whatever fields were put before the failure.
            reportSdkCaughtException(e);
        }
        return mBodyParams;
    }

    @Override
    public final String getUrl() {
        return ApiConfig.getBaseUrl();
    }

    /**
     * Overridden with an empty body, so the base class's version of this step does not run for
     * this request.
     */
    @Override
    public final void buildBaseBody() {
    }
}

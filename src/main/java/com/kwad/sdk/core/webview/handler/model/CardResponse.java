/*
 * Holds the result of a card request parsed from JSON. The constructor sets defaults that remain
 * whenever the JSON leaves a field unset. parseJson lets the base class parse first. Only when
 * code and subCode are both still 0 does it go on: it may replace those two values from a nested
 * status object, then builds an AdTemplate from a string field that holds embedded JSON. Any other
 * failure is swallowed, keeping the fields parsed so far.
 */
package com.kwad.sdk.core.webview.handler.model;

import androidx.annotation.Nullable;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.EqualsUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

@KsJson
public final class CardResponse extends BaseModel {
    public int adStyle;
    public AdTemplate adTemplate;
    public int code;

    public long creativeId;
    public boolean hasExtra;
    public boolean hasNotice;
    public boolean isEnabled;
    @Deprecated
    public boolean isFallback;
    @Deprecated
    public boolean isCached;
    public String pageId;
    public int pageIndex;
    public int styleType;
    public int subCode;
    public TemplateInfo templateInfo;
    /**
     * Defaults stay in place for every field the JSON does not set: enabled, creativeId and
     * adStyle of -1, and neither extra nor notice.
     */
    public CardResponse() {
        this.isEnabled = true;
        this.creativeId = -1;
        this.adStyle = -1;
        this.hasExtra = false;
        this.hasNotice = false;
    }

    /**
     * True only when styleType equals 1.
     */
    public final boolean isTypeOne() {
        return 1 == this.styleType;
    }

    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {
        super.parseJson(jSONObject);
        try {
            // A nonzero code or subCode from the base parse ends parsing here, so neither the
            // nested status nor the template is read for that response.
            if (this.code != 0 || this.subCode != 0) {
                return;
            }
            // When the nested object is present it replaces code and subCode; getInt throws if
            // either key is missing, and the outer catch then keeps the values already set.
            if (jSONObject != null && jSONObject.has(NativeStringDecoder.decodeString(new byte[]{}, 195))) {
                JSONObject optJSONObject = jSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 13));
                this.code = optJSONObject.getInt(DecryptStringKt.decodeString(new byte[]{}, 189));
                this.subCode = optJSONObject.getInt(DecryptStringKt.decodeString(new byte[]{}, 104));
                this.hasExtra = optJSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 84));
            }
            // The template arrives as a JSON string rather than an object, so it needs its own
            // parse; a string that isNullString rejects leaves adTemplate null.
            String optString = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 133));
            if (EqualsUtils.isNullString(optString)) {
                return;
            }
            try {
                JSONObject jSONObject2 = new JSONObject(optString);
                this.adTemplate = new AdTemplate();
                this.adTemplate.parseJson(jSONObject2);
            } catch (JSONException e) {
                ServiceProvider.reportSdkCaughtException(e);
            }
        } catch (Throwable ignored) {
            // Malformed input leaves the already parsed fields as they are.
        }
    }
}

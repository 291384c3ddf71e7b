/*
 * Holds a lastShowTime and showCount pair for JSON serialization through BaseModel, with a
 * dateFormat field; no methods are declared here.
 */
package com.kwad.components.ad.interstitial.record;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.BaseModel;

import app.util.codec.DecryptStringKt;

import java.text.SimpleDateFormat;

@KsJson
public class DailyCountRecord extends BaseModel {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
		DecryptStringKt.decodeString
			(new byte[]{}, 63));
	public long lastShowTime = -1L;
	public int showCount = 0;

}

/*
 * Builds a request from the given ad request model, adding the current wall-clock time in
 * milliseconds to its body, and takes its URL from h_2.Aa().
 */
package com.kwad.components.ad.a;

import com.kwad.sdk.h_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class a extends com.kwad.components.core.request.a {

	public a(com.kwad.components.core.request.model.a adRequest) {
		super(adRequest);
		putBody(NativeStringDecoder.decodeString(new byte[] {}, 44), System.currentTimeMillis());
	}

	@Override
	public final String getUrl() {
		return h_2.Aa();
	}
}

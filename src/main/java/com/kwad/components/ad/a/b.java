/*
 * Builds a request whose body holds a string and a list of strings sent as one JSON array, on top
 * of a fixed set of base fields. The base fields include API version values fetched from the f
 * service each time the body is built. The URL comes from h_2.Ab().
 */
package com.kwad.components.ad.a;

import app.util.codec.DecryptStringKt;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.components.d;
import com.kwad.sdk.core.network.b_2;
import com.kwad.sdk.h_2;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.a.f;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.List;

import org.json.JSONArray;

public final class b extends b_2 {

	public b(String str, List<String> list) {
		putBody(DecryptStringKt.decodeString(new byte[] {}, 172), str);
		// Wrapping the list in a JSONArray makes it go into the body as a single array value
		// rather than as separate entries.
		JSONArray jSONArray = new JSONArray(list);
		putBody(NativeStringDecoder.decodeString(new byte[] {}, 171), jSONArray);
	}

	@Override
	public final void buildBaseBody() {
		putBody(DecryptStringKt.decodeString(new byte[] {}, 145), DecryptStringKt.decodeString(new byte[] {}, 98));
		putBody(NativeStringDecoder.decodeString(new byte[] {}, 68), DecryptStringKt.decodeString(new byte[] {}, 68));
		putBody(DecryptStringKt.decodeString(new byte[] {}, 197), 3037605);
		putBody(NativeStringDecoder.decodeString(new byte[] {}, 8), ServiceProvider.get(f.class).getApiVersion());
		putBody(NativeStringDecoder.decodeString(new byte[] {}, 52), ServiceProvider.get(f.class).getApiVersionCode());
		putBody(DecryptStringKt.decodeString(new byte[] {}, 194), 1);
	}

	@Override
	public final void buildBaseHeader() {
		// Headers are added only when the framework flag mi is set; since super is not called, no
		// other base headers are written here.
		if (com.kwad.framework.a.a.mi) {
			d.f(DevelopMangerComponents.class);
			addHeader(NativeStringDecoder.decodeString(new byte[] {}, 255), DecryptStringKt.decodeString(new byte[] {}, 122));
		}
	}

	@Override
	public final String getUrl() {
		return h_2.Ab();
	}
}

/*
 * Adapts a generic call(Object...) entry point to a typed handler. The first argument is taken as
 * JSON text and parsed into a_2.a. The result is handed to the subclass hook b, and call always
 * returns null.
 */
package com.kwad.components.core.webview.tachikoma.a;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.jshandler.a_2;
import com.kwad.sdk.components.m;

import org.json.JSONObject;

public abstract class c implements m {

    public abstract void b(a_2.a jsHandlerParams);

    @Override
    public final Object call(@Nullable Object... objArr) {
        try {
            // Default JSON text used when there is no String first argument, for example call() or
            // call(42).
            String JSON = NativeStringDecoder.decodeString(new byte[]{22}, 131);
            if (objArr != null && objArr.length > 0 && (objArr[0] instanceof String)) {
                JSON = (String) objArr[0];
            }
            a_2.a jsHandlerParams = new a_2.a();
            JSONObject jSONObject = new JSONObject(JSON);
            jsHandlerParams.parseJson(jSONObject);
            b(jsHandlerParams);
            return null;
        } catch (Throwable th) {
            // Parse failures and exceptions thrown by b are logged, and null is returned, just as
            // on success.
            com.kwad.sdk.core.d.c.printStackTraceOnly(th);
            return null;
        }
    }
}

/*
 * Listens for ad events of one type and passes two string names, plus optional arguments, to a
 * handler. The handler's return value is written back into the event's own data map, so whoever
 * raised the event can read the result from the same map.
 */
package com.baidu.mobads.sdk.internal.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.baidu.mobads.sdk.api.IOAdEvent;
import com.baidu.mobads.sdk.api.IOAdEventListener;

import app.util.codec.DecryptStringKt;

import java.util.Map;

public class d implements IOAdEventListener {
    public final c b;
    public final a a;

    public d(c proxy, a handler) {
        this.b = proxy;
        this.a = handler;
    }

    // Passes matching events to the handler and stores its result back into the event data.
    @Override
    public void run(IOAdEvent event) {
        // Null events and events of any other type are ignored.
        if (event != null && NativeStringDecoder.decodeString(new byte[]{}, 192).equals(event.getType())) {
            Map data = event.getData();
            if (data != null && !data.isEmpty()) {
                Object first = data.get(NativeStringDecoder.decodeString(new byte[]{}, 186));
                Object second = data.get(DecryptStringKt.decodeString(new byte[]{}, 22));
                Object rawArgs = data.get(NativeStringDecoder.decodeString(new byte[]{}, 211));
                // Both names must be strings; otherwise the handler is not called and the map
                // stays unchanged.
                if (first instanceof String && second instanceof String) {
                    // A missing entry or one that is not an Object[] reaches the handler as null.
                    Object[] args = rawArgs instanceof Object[] ? (Object[]) rawArgs : null;
                    Object result = this.a.handleEvent((String) first, (String) second, args);
                    // The result is stored even when it is null.
                    data.put(NativeStringDecoder.decodeString(new byte[]{}, 236), result);
                }
            }
        }
    }
}

/*
 * Identifiable implementation registered through the DRouter @Service annotation under the
 * Identifiable interface. Both its id and its name are produced by decoding byte arrays each time
 * they are requested.
 */
package app.binding.screens.service;

import app.model3.Identifiable;
import app.util.codec.DecryptStringKt;
import com.didi.drouter.annotation.Service;
import com.lorrinor.nativecodec.NativeStringDecoder;

@Service(function = Identifiable.class)
public final class IdentifiableService implements Identifiable {
    public static final class Marker {
    }

    @Override public Object getId() {
        return NativeStringDecoder.decodeString(new byte[]{}, 149);
    }

    @Override public String getName() {
        return DecryptStringKt.decodeString(new byte[]{}, 248);
    }
    static {
        NativeStringDecoder.decodeString(new byte[]{}, 247);
    }
}

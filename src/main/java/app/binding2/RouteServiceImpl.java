/*
 * Supplies an Identifiable implementation, exposed through the Service annotation, whose getId and
 * getName results each come from a decoder call on a byte array and an integer key. The call is
 * made on every request and the result is not cached.
 */
package app.binding2;

import app.model3.Identifiable;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.didi.drouter.annotation.Service;

@Service(function = Identifiable.class)
public final class RouteServiceImpl implements Identifiable {
    static {
        // Decoded for its side effect; the result is unused.
        NativeStringDecoder.decode(new byte[]{}, 207);
    }

    @Override // app.model3.Identifiable
    public Object getId() {
        return NativeStringDecoder.decode(new byte[]{}, 43);
    }

    @Override // app.model3.Identifiable
    public String getName() {
        return DecryptStringKt.decodeString(new byte[]{}, 217);
    }

    public static final class ServiceHolder {
    }
}

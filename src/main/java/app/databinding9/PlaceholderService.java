/*
 * Registered with DRouter as an Identifiable service whose name and id are both strings produced
 * by NativeStringDecoder on each call, with a one-time decode also run when the class initialises.
 */
package app.databinding9;

import app.model3.Identifiable;
import app.util.codec.DecryptStringKt;
import com.didi.drouter.annotation.Service;
import com.lorrinor.nativecodec.NativeStringDecoder;

@Service(function = Identifiable.class)
public final class PlaceholderService implements Identifiable {
    @Override
    public String getName() {
        // A fresh decode runs on every call, and no result is cached.
        return NativeStringDecoder.decodeString(new byte[] {}, 32);
    }

    @Override
    public Object getId() {
        // Declared as Object, but the returned value is the decoded string.
        return NativeStringDecoder.decodeString(new byte[] {}, 127);
    }

    public static final class Placeholder {
    }

    static {
        // Result is discarded; only the call itself is needed here.
        DecryptStringKt.decodeString(new byte[] {}, 58);
    }
}

/*
 * Identifiable implementation annotated as a service for that interface; getId and getName each
 * return NativeStringDecoder.decode of an empty byte array and a fixed integer, and the class
 * initializer makes one more decode call and drops its result.
 */
package app.ui.feature.services;

import app.model3.Identifiable;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.didi.drouter.annotation.Service;

@Service(function = Identifiable.class)
public final class ServiceImplA implements Identifiable {
    static {
        NativeStringDecoder.decode(new byte[]{}, 53);
    }

    @Override
    public Object getId() {
        return NativeStringDecoder.decode(new byte[]{}, 153);
    }

    @Override
    public String getName() {
        return NativeStringDecoder.decode(new byte[]{}, 37);
    }

    public static final class Marker {}
}

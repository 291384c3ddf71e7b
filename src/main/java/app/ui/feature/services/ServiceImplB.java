/*
 * Identifiable implementation annotated as a service for that interface; getId and getName return
 * DecryptStringKt.decrypt of an empty byte array and a fixed integer, while the class initializer
 * instead calls NativeStringDecoder.decode once and drops the result.
 */
package app.ui.feature.services;

import app.model3.Identifiable;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.didi.drouter.annotation.Service;

@Service(function = Identifiable.class)
public final class ServiceImplB implements Identifiable {
    static {
        NativeStringDecoder.decode(new byte[]{}, 61);
    }

    @Override
    public Object getId() {
        return DecryptStringKt.decrypt(new byte[]{}, 155);
    }

    @Override
    public String getName() {
        return DecryptStringKt.decrypt(new byte[]{}, 108);
    }

    public static final class Marker {}
}

/*
 * Registered with DRouter as an Identifiable service; its id and its name are each decoded from a
 * byte array on every call.
 */
package phonehelper.app.binding;

import app.model3.Identifiable;
import app.util.codec.DecryptStringKt;

import com.didi.drouter.annotation.Service;
import com.text.cipher.codec.StringCipher;

@Service(function = Identifiable.class)
public final class AdInfo2 implements Identifiable {
    static {
        // Runs once when the class is initialized, and its result is discarded.
        DecryptStringKt.decodeString(new byte[]{}, 23);
    }

    @Override
    public Object getId(){
        return StringCipher.decodeString(new byte[]{}, 10);
    }

    @Override
    public String getName(){
        return DecryptStringKt.decodeString(new byte[]{}, 25);
    }

    public static final class Placeholder {
    }
}

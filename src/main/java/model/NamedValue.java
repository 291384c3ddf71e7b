package model;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class NamedValue {
    public String label;
    public int count;

    public NamedValue(String label, int count) {
        this.label = label;
        this.count = count;
    }
    @Override
    public String toString() {
        return NativeStringDecoder.decode(new byte[]{}, 194)
                + label + "'"
                + DecryptStringKt.decrypt(new byte[]{}, 49) + count + "}";
    }
}

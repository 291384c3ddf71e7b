/*
 * For each key, load stores one of two decoded values in the shared cache. The first value is used
 * when the subclass's getExistingKeys list contains the key, and the second for every other key.
 */
package app.core.sync.remote.model.config;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.List;

public abstract class ExistingKeyRules extends ChannelRules {

    @Override
    public void load() {
        // Fetched once before the loop; contains is then checked against this same list for every
        // key.
        List<String> list_common = getExistingKeys();
        for (String key_common : getKeys()) {
            String value;
            if (list_common.contains(key_common)) {
                value = NativeStringDecoder.decodeString(new byte[]{10}, 101);
            } else {
                value = DecryptStringKt.decodeString(new byte[]{}, 154);
            }
            getCache().put(key_common, value);
        }
    }

    public abstract List<String> getExistingKeys();
}

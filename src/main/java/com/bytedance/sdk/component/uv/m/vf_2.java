/*
 * Chooses how a cache file is loaded and always saves through the format in s. A file whose name
 * ends with the first checked suffix goes straight to s. Otherwise a non-empty sibling named with
 * an added suffix is read instead; failing that, names with a second suffix go to cy or x
 * depending on cy.vf(), and anything else yields an empty map.
 */
package com.bytedance.sdk.component.uv.m;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.qv.vf.vf;
import com.bytedance.sdk.component.uv.s_2;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class vf_2
        implements
        s_2,
        com.bytedance.sdk.component.uv.vf_2 {
    private final boolean s;
    private final vf vf;

    public vf_2(vf cache) {
        this.vf = cache;
        // The s instances built here never transform keys, only values.
        this.s = false;
    }

    @Override
    public Map<String, Object> vf(File fileCacheDir) {
        if (fileCacheDir.getName().endsWith(DecryptStringKt.decodeString(new byte[]{},
                48))) {
            return new s(vf, s).vf(fileCacheDir);
        } else {
            File pb = new File(fileCacheDir.getParent(),
                    fileCacheDir.getName() + NativeStringDecoder.decode(new byte[]{}, 27));
            // A non-empty sibling takes precedence over the named file itself.
            if (pb.exists() && pb.length() > 0) {
                return new s(vf, s).vf(pb);
            }
            if (fileCacheDir.getName().endsWith(NativeStringDecoder.decode(new byte[]{},
                    116))) {
                if (cy.vf()) {
                    return new cy(vf, s).vf(fileCacheDir);
                }
                return new x(vf, s).vf(fileCacheDir);
            } else {
                // Unrecognised names give an empty map, not null.
                return new ConcurrentHashMap<>();
            }
        }
    }

    @Override
    public void vf(Map<String, Object> value, File fileCachePath) throws IOException {
        // Appends the suffix when it is missing, so the data may land in a sibling of the path the
        // caller passed.
        if (!fileCachePath.getName().endsWith(DecryptStringKt.decodeString(new byte[]{},
                85))) {
            fileCachePath = new File(fileCachePath.getParent(), fileCachePath.getName() + DecryptStringKt.decodeString(new byte[]{}, 51));
        }
        // Makes the file readable by all users before writing; if the file does not exist yet,
        // this has no effect.
        fileCachePath.setReadable(true, false);
        new s(vf, s).vf(value, fileCachePath);
    }
}

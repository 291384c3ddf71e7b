/*
 * Reads and writes a flat key/value map as a java.util.Properties file, adding a type marker to
 * each key so the reader can rebuild integers, longs, floats, booleans and string sets from their
 * text. Writing passes each value, and each key when the flag m is set, through the fixed object
 * s, and it stores a version entry taken from s. Reading uses that version entry, when present, to
 * pick the object held in vf. That object is applied to keys and values before the type marker is
 * split off. A file that fails to load is deleted and reported, and the read returns null.
 */
package com.bytedance.sdk.component.uv.m;

import android.text.TextUtils;
import android.util.Pair;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.qv.vf.vf;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.component.uv.s_2;
import com.bytedance.sdk.openadsdk.ats.AutoService;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class s
        implements
        s_2,
        com.bytedance.sdk.component.uv.vf_2 {
    /**
     * Fixed at construction and used only when writing; vf starts as the same object, but the read
     * path may replace it or set it to null.
     */
    private final vf s;
    private vf vf;
    /**
     * When true, keys as well as values go through the transform, both when reading and when
     * writing.
     */
    private final boolean m;

    public s(vf cache, boolean encryptKeys) {
        this.s = cache;
        this.vf = cache;
        this.m = encryptKeys;
    }

    // Splits a stored key into its type prefix and the actual key.
    private Pair<String, String> getType(String key) {
        // A key without the separator, or one that splits into fewer than two parts, gets the
        // default type and keeps the whole key; only the first two parts are used, so any text
        // after a second separator is dropped.
        if (key.contains(NativeStringDecoder.decode(new byte[]{},
                135))) {
            String[] spl = key.split(NativeStringDecoder.decode(new byte[]{}, 235));
            if (spl.length >= 2) {
                return new Pair<String, String>(spl[0], spl[1]);
            }
        }
        return new Pair<String, String>(NativeStringDecoder.decode(new byte[]{},
                253), key);
    }

    // Switches to the cipher for the stored version; version 0 means no cipher.
    private void vf(String version) {
        // An empty or non-numeric version parses to 0, which clears vf so values are used as read;
        // for example "2" gives v = 2.
        int v = 0;
        if (!TextUtils.isEmpty(version)) {
            try {
                v = Integer.parseInt(version);
            } catch (Throwable th) {
                v = 0;
            }
        }
        if (v == 0) {
            this.vf = null;
            return;
        }
        // Keeps the current object when it already reports the same version, which avoids a
        // service lookup.
        if (this.vf != null && this.vf.vf() == v) {
            return;
        }
        com.bytedance.sdk.component.qv.s provider = AutoService.vf(
                com.bytedance.sdk.component.qv.s.class);
        // If no provider is registered, or it returns null for this version, vf is left unchanged
        // and the previous object stays in use.
        if (provider != null) {
            vf cipher = provider.vf(v);
            if (cipher != null) {
                vf = cipher;
            }
        }
    }

    @Override
    public Map<String, Object> vf(File dataCacheDir) {
        // A missing or unreadable file yields null rather than an empty map; the unreadable case
        // also passes the path to n.s.
        if (dataCacheDir == null) {
            return null;
        }
        if (!dataCacheDir.exists()) {
            return null;
        }
        if (!dataCacheDir.canRead()) {
            n.s(NativeStringDecoder.decode(new byte[]{},
                    244),
                    NativeStringDecoder.decode(new byte[]{},
                            23) + dataCacheDir);
            return null;
        }
        Properties p = new Properties();
        FileReader reader = null;
        try {
            reader = new FileReader(dataCacheDir);
            p.load(reader);

            // The version is applied before the loop so every key and value is transformed with
            // the matching object; without a version entry vf stays as it was.
            Object versionObj = p.get(NativeStringDecoder.decode(new byte[]{}, 37));
            if (versionObj != null) {
                vf(String.valueOf(versionObj));
            }

            Enumeration<?> pros = p.propertyNames();
            Map<String, Object> result = new ConcurrentHashMap<String, Object>(p.size());
            while (pros.hasMoreElements()) {
                String originalKey = (String) pros.nextElement();
                String v = p.getProperty(originalKey);
                // Keys that start with the reserved prefix are not returned.
                if (originalKey == null
                        || originalKey.startsWith(DecryptStringKt.decodeString(new byte[]{},
                                239))) {
                    continue;
                }

                // The transform is undone before the type marker is split off, because the writer
                // adds the marker first and then transforms the key.
                if (m) originalKey = vf.s(originalKey);
                if (vf != null) v = vf.s(v);

                final Pair<String, String> p1 = getType(originalKey);
                originalKey = p1.second;
                String type = p1.first;

                if (type.equals(DecryptStringKt.decodeString(new byte[]{},
                        84))) {
                    // A parse failure here throws and sends the whole file to the catch block,
                    // which deletes it.
                    result.put(originalKey, Integer.parseInt(v));
                } else if (type.equals(DecryptStringKt.decodeString(new byte[]{},
                        237))) {
                    result.put(originalKey, Long.parseLong(v));
                } else if (type.equals(NativeStringDecoder.decode(new byte[]{},
                        60))) {
                    result.put(originalKey, Float.parseFloat(v));
                } else if (type.equals(DecryptStringKt.decodeString(new byte[]{},
                        38))) {
                    result.put(originalKey, Boolean.parseBoolean(v));
                } else if (type.equals(NativeStringDecoder.decode(new byte[]{},
                        71))) {
                    JSONArray j = new JSONArray(v);
                    // Capacity is sized for the default 0.75 load factor, so 3 entries give
                    // (int)(3 / 0.75) = 4.
                    Set<String> s = new HashSet<String>((int) (j.length() / 0.75));
                    for (int i = 0; i < j.length(); i++) {
                        s.add(j.optString(i));
                    }
                    result.put(originalKey, s);
                } else {
                    // An unrecognised type marker falls back to the raw string value.
                    result.put(originalKey, v);
                }
            }
            try {
                reader.close();
            } catch (Throwable throwable) {
                //ignored!
            }
            return result;
        } catch (Throwable e) {
            // Unreadable or corrupt file: delete it and report the failure.
            try {
                // Any failure while reading or parsing deletes the file, so the next load finds no
                // file and returns null.
                boolean delete = dataCacheDir.delete();
                // The report is sent only if a service is registered; JSON errors while building
                // it are ignored.
                com.bytedance.sdk.component.qv.vf_2 ca = AutoService.vf(com.bytedance.sdk.component.qv.vf_2.class);
                if (ca != null) {
                    JSONObject j = new JSONObject();
                    try {
                        j.put(NativeStringDecoder.decode(new byte[]{},
                                157), dataCacheDir.getAbsolutePath());
                        j.put(DecryptStringKt.decodeString(new byte[]{}, 229), delete);
                        j.put(NativeStringDecoder.decode(new byte[]{}, 250),
                                DecryptStringKt.decodeString(new byte[]{},
                                        155));
                        j.put(NativeStringDecoder.decode(new byte[]{}, 178),
                                DecryptStringKt.decodeString(new byte[]{},
                                        229));
                    } catch (JSONException ex) {
                        //ignored!
                    }
                    ca.vf(NativeStringDecoder.decode(new byte[]{},
                            27), j, e);
                }
                n.s(DecryptStringKt.decodeString(new byte[]{}, 141),
                        NativeStringDecoder.decode(new byte[]{}, 175) + delete + NativeStringDecoder.decode(new byte[]{},
                                0) + dataCacheDir.getAbsolutePath(), e);
            } finally {
                // Closes the reader on the failure path; the success path closed it before
                // returning.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable throwable) {
                        //ignored!
                    }
                }
            }
        }

        // Reached only after the failure path.
        return null;
    }

    @Override
    public void vf(Map<String, Object> value, File fileCachePath) throws IOException {
        // A null path writes nothing, while a null map still produces a file holding only the
        // version entry.
        if (fileCachePath == null) {
            return;
        }

        Map<String, Object> dataMap = value;
        if (dataMap == null) {
            dataMap = new HashMap<String, Object>();
        }

        File parent = fileCachePath.getParentFile();
        parent.mkdirs();

        // A failure to create the file is ignored here; any real problem shows up when FileWriter
        // opens the file below.
        try {
            fileCachePath.createNewFile();
        } catch (IOException e) {
        }

        //save file
        Properties p = new Properties();
        for (Map.Entry<String, Object> v : dataMap.entrySet()) {
            String k = v.getKey();
            Object obj = v.getValue();

            if (k == null) {
                //ignore null key
                continue;
            }
            // Sets are stored as a JSON array string. Every other value is stored with
            // String.valueOf and a type marker on its key, and unlisted types get the default
            // marker.
            if (v.getValue() instanceof Set) {
                Set<String> s = (Set<String>) v.getValue();
                JSONArray j = new JSONArray();
                for (String ss : s) {
                    j.put(ss);
                }
                k = NativeStringDecoder.decode(new byte[]{},
                        56) + k;
                obj = j.toString();
            } else {
                if (v.getValue() instanceof Boolean) {
                    k = NativeStringDecoder.decode(new byte[]{}, 168) + k;
                } else if (v.getValue() instanceof Integer) {
                    k = DecryptStringKt.decodeString(new byte[]{}, 123) + k;
                } else if (v.getValue() instanceof Long) {
                    k = DecryptStringKt.decodeString(new byte[]{}, 139) + k;
                } else if (v.getValue() instanceof Float) {
                    k = NativeStringDecoder.decode(new byte[]{}, 234) + k;
                } else if (v.getValue() instanceof Double) {
                    k = NativeStringDecoder.decode(new byte[]{}, 22) + k;
                } else {
                    k = DecryptStringKt.decodeString(new byte[]{}, 131) + k;
                }
                obj = String.valueOf(obj);
            }

            // Uses s, not vf, so a write is not affected by versions seen on earlier reads. The
            // key is transformed after its marker is added, so the reader must undo the transform
            // before splitting.
            if (m) k = s.vf(k);
            if (s != null) obj = s.vf(String.valueOf(obj));
            p.put(k, obj);
        }

        FileWriter writer = null;
        try {
            writer = new FileWriter(fileCachePath);

            // The default version string is replaced by the version that s reports, and the reader
            // later uses it to choose its object.
            String verison = NativeStringDecoder.decode(new byte[]{}, 121);
            if (s != null) {
                verison = String.valueOf(s.vf());
            }
            p.put(NativeStringDecoder.decode(new byte[]{}, 161), verison);
            // An IOException from opening or storing propagates to the caller, and the writer is
            // still closed.
            p.store(writer, null);
            writer.flush();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    //ignored
                }
            }
        }
    }
}

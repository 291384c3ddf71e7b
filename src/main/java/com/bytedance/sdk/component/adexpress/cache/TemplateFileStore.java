/*
 * Holds the single in-memory template shared by the cache code and moves it to and from disk.
 * loadFromFile restores it from a JSON file in TemplateCache's directory, and persistTemplate and
 * clearTemplate save or delete its bundle through ResourceCache. The getter and setter guard the
 * static field with the class lock.
 */
package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.utils.Logger2;
import app.util.codec.StringDecoder;

import shield.runtime.strings.table.data.StringTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class TemplateFileStore {
    /**
     * Null until a template is loaded or set; setCachedTemplate and loadFromFile only ever store
     * valid templates.
     */
    private static TemplateInfo cachedTemplate;

    public static void persistTemplate() {
        ResourceCache.saveBundleManifest(TemplateCache.resolveCacheDir(), getCachedTemplate(), StringDecoder.decode(new byte[]{}, 205));
    }

    public static void clearTemplate() {
        ResourceCache.deleteBundle(TemplateCache.resolveCacheDir(), getCachedTemplate(), StringDecoder.decode(new byte[]{}, 185));
        // Cleared after the delete so that ResourceCache still receives the template whose files
        // it removes.
        cachedTemplate = null;
    }

    public static synchronized TemplateInfo getCachedTemplate() {
        return cachedTemplate;
    }

    public static void loadFromFile() {
        InputStream is = null;
        try {
            File dir = TemplateCache.resolveCacheDir();
            File data = new File(dir, StringTable.decode(new byte[]{}, 96));
            Long tmpLen = data.length();
            // A missing file reports length 0, so this check also covers a file that does not
            // exist.
            if (tmpLen <= 0) {
                return;
            }
            if (!(data.exists() && data.isFile())) {
                return;
            }
            byte[] buf = new byte[tmpLen.intValue()];
            is = new FileInputStream(data);
            is.read(buf);
            String raw = new String(buf, StringDecoder.decode(new byte[]{}, 147));
            TemplateInfo tmp = TemplateInfo.fromJson(new JSONObject(raw));
            // fromJson returns null for an invalid template, and in that case any template already
            // held is kept.
            if (tmp != null) {
                cachedTemplate = tmp;
            }
        } catch (Throwable e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 14), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean isDifferent(TemplateInfo template) {
        return ResourceCache.needsUpdate(getCachedTemplate(), template);
    }

    public static boolean deleteFile(String name) {
        return ResourceCache.isVersionOutdated(getCachedTemplate(), name);
    }

    public static synchronized void setCachedTemplate(TemplateInfo template) {
        // Null or invalid templates are ignored rather than clearing the current one.
        if (template != null && template.isValid()) {
            cachedTemplate = template;
        }
    }
}

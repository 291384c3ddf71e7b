/*
 * Keeps a single shared on-disk cache of template resources for web views. m() runs on a
 * background task in three steps. It loads saved metadata from a file in the cache directory into
 * the static cy_3, verifies the listed resources into qv_3, then lets qv() compare that metadata
 * with the remote one. When qv() finds an update is needed, it stores the new metadata and deletes
 * stale entries. vf(WebView, ...) serves a file only after verification has passed and the file's
 * computed value matches its entry. cy() and x() clear the metadata, and x() also deletes the
 * files.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.cy;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.webcache.cy;
import com.bytedance.sdk.component.adexpress.qv.b;
import com.bytedance.sdk.component.adexpress.cache.m;
import com.bytedance.sdk.component.adexpress.cache.qv;
import com.bytedance.sdk.component.thread.uv;
import com.bytedance.sdk.component.thread.v;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.component.utils.x;
import com.bytedance.sdk.openadsdk.core.bz_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.ugeno.x.s;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class vf extends m {
    /**
     * Cached cache directory, filled lazily by vf(), and left null if creating it fails, so the
     * next call tries again.
     */
    private static volatile File m_3;
    /**
     * Metadata currently in use, shared by all instances, and null until it is loaded or after
     * cy() clears it.
     */
    private static AtomicReference<s> cy_3 = new AtomicReference<>(null);
    private static volatile vf vf_4;
    /**
     * Set while qv() runs, so that a second call returns at once instead of starting a parallel
     * update.
     */
    private AtomicBoolean s_3 = new AtomicBoolean(false);
    /**
     * Result of the last resource verification in uv(), which ei() reads.
     */
    private AtomicBoolean qv_3 = new AtomicBoolean(false);

    /**
     * Double-checked locking on a volatile field, so every caller gets the same instance.
     */
    public static vf s() {
        if (vf_4 == null) {
            synchronized (vf.class) {
                if (vf_4 == null) {
                    vf_4 = new vf();
                }
            }
        }
        return vf_4;
    }

    private void v() {
        InputStream in = null;
        try {
            // already loaded
            if (cy_3.get() != null) {
                return;
            }
            File cacheDir = vf();
            File metaFile = new File(cacheDir, DecryptStringKt.decodeString(new byte[]{}, 144));
            Long length = metaFile.length();
            // File.length() gives 0 for a missing file, so a metadata file that is missing or
            // empty leaves cy_3 null.
            if (length > 0 && metaFile.exists() && metaFile.isFile()) {
                byte[] buf = new byte[length.intValue()];
                in = new FileInputStream(metaFile);
                in.read(buf);
                String jsonString = new String(buf, DecryptStringKt.decodeString(new byte[]{}, 76));
                JSONObject metaJson = new JSONObject(jsonString);
                s info = s.s(metaJson);
                cy_3.set(info);
            }
        } catch (Throwable e) {
            n.m(DecryptStringKt.decodeString(new byte[]{}, 2), DecryptStringKt.decodeString(new byte[]{}, 168), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    n.vf(e);
                }
            }
        }
    }

    public void cy() {
        m.s(vf(), cy_3.get(), DecryptStringKt.decodeString(new byte[]{}, 249));
        cy_3.set(null);
    }

    public boolean ei(){
        return qv_3 != null && qv_3.get();
    }

    /**
     * The order matters. Metadata must be loaded before uv() can verify it, and before qv() can
     * compare the local copy with the remote one.
     */
    public void m() {
        uv.vf(new v(DecryptStringKt.decodeString(new byte[]{}, 88)) {
            @Override
            public void run() {
                try {
                    // cache metainfo
                    vf.vf(vf.this);
                    vf.this.uv();
                    // update resources
                    vf.this.qv();
                } catch (Throwable t) {
                    // no-op
                }
            }
        });
    }

    public void qv() {
        try {
            // Every exit below resets s_3 to false so that later calls can run again.
            if (s_3.get()) return;
            // start loading

            s_3.set(true);
            s remote = new s(if__2.vf().vf(2));
            s local = cy_3.get();
            boolean orig = false;
            // Stops when the remote metadata fails its own x() check.
            if(!remote.x()) {
                s_3.set(false);
                return;
            }
            // Goes on only when m.vf(local, remote.m()) returns true, which compares the local
            // metadata with the remote value.
            if(!m.vf(local, remote.m())){
                s_3.set(false);
                return;
            }

            bz_2.x().post(new Runnable() {
                @Override
                public void run() {
                    cy.vf().s();
                }
            });

            // A null list means no resource list could be derived from the remote and local
            // metadata, so nothing is replaced.
            List<com.bytedance.sdk.component.adexpress.vf.m.vf.vf_2> toDelete = s(remote, local);
            orig = toDelete != null;
            // no resource list, stop loading
            if (!orig) s_3.set(false);


            // The remote metadata replaces the local copy only if its resources pass the vf()
            // check. Only then are the entries in toDelete removed.
            if (orig && vf(remote.getResources())) {

                cy_3.set(remote);
                m.vf(vf(), cy_3.get(), NativeStringDecoder.decodeString(new byte[]{}, 137));
                s(toDelete);
            }


            // Runs verification again, so that qv_3 reflects whichever metadata is now in cy_3.
            uv();
            s_3.set(false);
        } catch (Throwable e) {
            // no-op
        }
    }

    public void uv(){
        s tplInfo = cy_3.get();
        if (tplInfo != null && tplInfo.x()) {
            boolean result = vf(tplInfo.getResources());
            // A failed check clears the stored metadata through cy(), so a later load will not
            // reuse it.
            if (!result){
                cy();
            }
            qv_3.set(result);
        }
    }

    public void x(){
        try {
            cy();
            File cache = vf();
            if (cache != null && cache.exists()) {
                // Deletes the parent of the template directory when there is one, so the whole
                // cache root is removed.
                if (cache.getParentFile() != null) {
                    x.m(cache.getParentFile());
                } else {
                    x.m(cache);
                }
            }
        } catch (Throwable e) {
            n.vf(e);
        }
    }


    @Override
    public File vf() {
        if (m_3 == null) {
            try {
                File webDir = qv.vf();
                File cacheRootDir = new File(webDir, NativeStringDecoder.decodeString(new byte[]{}, 50));
                File templateDir = new File(cacheRootDir, DecryptStringKt.decodeString(new byte[]{}, 254));
                // The directory is created here on first use, so callers can write into it without
                // checking.
                templateDir.mkdirs();
                m_3 = templateDir;
            } catch (Throwable e) {
                n.m(DecryptStringKt.decodeString(new byte[]{}, 199), NativeStringDecoder.decodeString(new byte[]{}, 78), e);
            }
        }
        return m_3;
    }

    /**
     * Returns a file only when the last verification passed and the first resource whose vf()
     * equals name has a stored value, s(), matching the one computed from the file on disk. Any
     * other case gives null.
     */
    private File s(String name) {
        if (!ei()) {
            return null;
        }

        s template = cy_3.get();
        if (template == null) return null;
        for (com.bytedance.sdk.component.adexpress.vf.m.vf.vf_2 resource : template.getResources()) {
            if (resource.vf() == null) continue;
            if (resource.vf().equals(name)) {
                // The file name on disk is derived from the resource key, not taken from it
                // directly.
                String fn = com.bytedance.sdk.component.utils.cy.s(resource.vf());
                File file = new File(vf(), fn);
                String sha = com.bytedance.sdk.component.utils.cy.vf(file);
                if (resource.s() != null && resource.s().equals(sha)) {
                    return file;
                }
                // only the first matching entry is checked
                return null;
            }
        }
        return null;
    }


    public WebResourceResponse vf(WebView webView, b.vf mimeInfo, String url) {
        WebResourceResponse response = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            // Requests of mime kind qv are never served from this cache.
            if (mimeInfo == b.vf.qv) {
                return null;
            }


            File tplFile = s(url);
            if (tplFile == null) return null;
            // The response body streams the verified file. Any exception is logged and leaves the
            // response null, so the web view falls back to its normal loading.
            response = new WebResourceResponse(mimeInfo.getType(),
                    NativeStringDecoder.decodeString(new byte[]{}, 52), new FileInputStream(tplFile));
        } catch (Throwable e) {
            n.m(DecryptStringKt.decodeString(new byte[]{}, 205), DecryptStringKt.decodeString(new byte[]{}, 156), e);
        }

        return response;
    }


    // -----STATIC STUFF

    public static void vf(vf cache) {
        // Static entry point that lets the background task in m() run the private metadata loader
        // v().
        cache.v();
    }
}

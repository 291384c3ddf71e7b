/*
 * Counts crashes whose stack trace mentions the SDK's package and, when they come in a quick
 * burst, deletes the crash record and runs a series of cleanup calls. The constructor resolves a
 * directory into vf_4. vf(Thread, Throwable) forwards every crash to another handler and, for
 * SDK-related traces, hands off to s(Thread, Throwable). That method keeps a counter and a
 * timestamp in a Properties file in that directory. Each instance keeps only the directory path,
 * so any count carried between crashes lives in the file.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.api.plugin.s_2;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;

import app.util.codec.StringDecryptor;

import com.bytedance.sdk.component.utils.n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.function.Function;

public class dj {

    /**
     * Directory holding the crash record; stays null or empty until s() succeeds, and s(Thread,
     * Throwable) retries the lookup while it is empty.
     */
    private String vf_4;

    private dj() {
        s();
    }

    /**
     * Each cleanup call sits in its own try block, so an exception from one still lets the later
     * ones run; all failures are swallowed.
     */
    private void m() {
        try {
            com.bytedance.sdk.openadsdk.core.component.splash.vf.vf.vf().m();
        } catch (Throwable ignored) {
        }

        try {
            com.bytedance.sdk.openadsdk.core.component.reward.vf.vf.s.vf().s();
        } catch (Throwable ignored) {
        }

        try {
            com.bytedance.sdk.openadsdk.core.dj.ei.vf();
        } catch (Throwable ignored) {
        }

        try {
            com.bytedance.sdk.component.adexpress.vf.s.s.s();
            com.bytedance.sdk.openadsdk.core.ugeno.cy.vf.s().x();
        } catch (Throwable ignored) {
        }


        try {
            // The callback may be absent; when present it is applied to a SparseArray built
            // through the qv builder chain, and its result is ignored.
            Function<SparseArray<Object>, Object> callback = b_2.kk().mh();
            if (callback != null) {
                callback.apply(com.bytedance.sdk.openadsdk.kk.qv.vf()
                        .vf(7)
                        .vf(Void.class)
                        .s());
            }
        } catch (Throwable ignored) {
        }

        try {
            com.bytedance.sdk.openadsdk.core.m.m.vf().b();
            com.bytedance.sdk.openadsdk.core.m.qv.vf().if__3();
            com.bytedance.sdk.openadsdk.core.m.cy.vf().q();
        } catch (Throwable ignored) {
        }
    }


    /**
     * Returns early with vf_4 unchanged when there is no Context, which leaves the lookup to be
     * retried on the next SDK crash.
     */
    private void s() {
        final Context context = if__2.getContext();
        if (context == null) {
            return;
        }

        try {
            String processName = com.bytedance.sdk.openadsdk.pa.m.vf();
            String targetProcess = StringDecryptor.decodeString(new byte[]{}, 9);
            // The per-process cache directory is used only when the current process name equals
            // this decoded value.
            if (targetProcess.equals(processName)) {
                File cacheDir = s_2.vf(context, StringDecryptor.decodeString(new byte[]{}, 184));
                if (cacheDir != null) {
                    // The result of mkdirs is not checked, so the path is recorded even if the
                    // directory could not be created.
                    cacheDir.mkdirs();

                    this.vf_4 = cacheDir.getPath();
                }
            }

            // Fallback for any other process, or when no cache directory was returned: a
            // subdirectory under the SDK root directory.
            if (TextUtils.isEmpty(vf_4)) {
                File rootDir = s_2.vf(context);
                File crashDir = new File(rootDir, NativeStringDecoder.decodeString(new byte[]{}, 124));
                crashDir.mkdirs();

                this.vf_4 = crashDir.getPath();
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * No caching: every call builds a new instance, which resolves the directory again.
     */
    public static dj vf() {
        return new dj();
    }

    /**
     * Prints the full trace, including any causes, to a string and looks for TTAdConstant's
     * package name. A frame from any class whose name contains that package string, subpackages
     * included, therefore counts as an SDK crash.
     */
    public void vf(Thread t, Throwable e) {
        boolean hasSdkTrace = false;

        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String trace = stringWriter.toString();

            if (trace != null) {
                String sdkPackageName = TTAdConstant.class.getPackage().getName();

                if (trace.contains(sdkPackageName)) {
                    hasSdkTrace = true;
                }
            }

            // Every crash is forwarded here, whether or not it involves the SDK.
            com.bytedance.sdk.openadsdk.core.uv.qv.vf().vf(t, e);
        } catch (Throwable ignored) {
        }

        // Only SDK-related traces reach the counter; if forwarding threw after the match was
        // found, the crash is still counted.
        if (hasSdkTrace) {
            s(t, e);
        }
    }

    // Crashes within five minutes of the stored time are counted; the third one
    // deletes the record and releases cached components.
    private void s(Thread t, Throwable e) {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            // The constructor may have failed to resolve the directory, so it is resolved again
            // here before giving up.
            if (TextUtils.isEmpty(vf_4)) {
                s();
            }

            if (TextUtils.isEmpty(vf_4)) {
                return;
            }

            String crashName = NativeStringDecoder.decodeString(new byte[]{}, 39);
            File crashFile = new File(vf_4, crashName);

            boolean disabled = false;

            // An existing readable record is updated; otherwise a new record is created with a
            // starting value and the current time.
            if (crashFile.exists() && crashFile.isFile() && crashFile.canRead()) {
                Properties props = new Properties();
                fis = new FileInputStream(crashFile);
                props.load(fis);

                String val = props.getProperty(NativeStringDecoder.decodeString(new byte[]{}, 94), StringDecryptor.decodeString(new byte[]{}, 191));
                byte[] keyBytes = new byte[]{69, 50, 69, 67, 102, 66, 120, 57, 65, 56, 109, 97, 103, 117, 56, 67, 73, 119, 81, 68, 10};
                String lastVal = props.getProperty(StringDecryptor.decodeString(keyBytes, 46), NativeStringDecoder.decodeString(new byte[]{}, 238));

                // A non-numeric stored value throws here. The outer catch then logs the error and
                // leaves the file untouched.
                int count = Integer.valueOf(val);
                long last = Long.valueOf(lastVal);
                // The window is 300000 ms, measured from the stored time. Example: count 1 stored
                // and the time set 2 min ago gives skip true and count 2, and the time is kept. A
                // third crash 4 min after that stored time reaches 3 and sets disabled. A crash 6
                // min after it instead resets the count to 1 and refreshes the time.
                boolean skip = System.currentTimeMillis() - last < 1000 * 60 * 5;

                if (skip) {
                    count = count + 1;
                } else {
                    count = 1;
                }

                disabled = count >= 3;

                if (disabled) {
                    // The count is zeroed only for the log line below, since the file is deleted
                    // rather than rewritten.
                    count = 0;
                }

                byte[] logBytes = new byte[]{70, 18, 83, 44, 69, 8, 114, (byte) 145, (byte) 208, (byte) 210, (byte) 132, 113, 92, 100};
                n.qv(NativeStringDecoder.decodeString(logBytes, 153),
                        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 184))
                                .append(count)
                                .append(NativeStringDecoder.decodeString(new byte[]{}, 163))
                                .append(disabled)
                                .append(NativeStringDecoder.decodeString(new byte[]{}, 207))
                                .append(!skip)
                                .toString());

                // File.delete reports failure by returning false rather than throwing, so the
                // record can remain.
                if (disabled) {
                    try {
                        crashFile.delete();
                    } catch (Throwable ignored) {
                    }
                } else {
                    // The timestamp is refreshed only when a new window starts, so a burst is
                    // always measured from its first crash.
                    props.setProperty(NativeStringDecoder.decodeString(new byte[]{}, 184), String.valueOf(count));
                    if (!skip) {
                        byte[] timeKeyBytes = new byte[]{77, 48, 69, 105, 88, 68, 120, 100, 73, 43, 109, 54, 111, 115, 56, 105, 65, 121, 81, 106, 10};
                        props.setProperty(StringDecryptor.decodeString(timeKeyBytes, 122), String.valueOf(System.currentTimeMillis()));
                    }

                    // Opening the output stream truncates the file; store then writes the whole
                    // property set back.
                    fos = new FileOutputStream(crashFile);
                    props.store(fos, NativeStringDecoder.decodeString(new byte[]{}, 175));
                }
            } else {
                // First SDK crash with no readable record: writes an initial value and the current
                // time.
                Properties props = new Properties();
                byte[] initialKeyBytes = new byte[]{56, 52, 72, 105, 110, 80, 121, 100, 55, 67, 104, 57, 102, 122, 107, 61, 10};
                props.setProperty(StringDecryptor.decodeString(initialKeyBytes, 18), StringDecryptor.decodeString(new byte[]{}, 250));
                byte[] timeKeyBytes = new byte[]{13, 127, 28, 98, 2, 99, 29, -41, -124, -100, -15, 28, 61, 26, 29};
                props.setProperty(NativeStringDecoder.decodeString(timeKeyBytes, 39), String.valueOf(System.currentTimeMillis()));

                fos = new FileOutputStream(crashFile);
                props.store(fos, NativeStringDecoder.decodeString(new byte[]{}, 55));

                byte[] logTagBytes = new byte[]{53, 76, 68, 120, 106, 117, 101, 113, 48, 68, 78, 121, 99, 67, 98, 84, 47, 115, 89, 61, 10};
                n.qv(StringDecryptor.decodeString(logTagBytes, 230), StringDecryptor.decodeString(new byte[]{}, 51));
            }

            // Cleanup runs only after a burst reached the threshold, once the record has been
            // deleted.
            if (disabled) {
                m();
            }
        } catch (Throwable ex) {
            n.m(NativeStringDecoder.decodeString(new byte[]{}, 244), StringDecryptor.decodeString(new byte[]{}, 172), ex);
        } finally {
            // Both streams are closed here on every path, including after an exception.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable ignored) {
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignored) {
                }
            }
        }

    }
}

/*
 * Configures ReportBase for block reports: each instance passes a fixed decoded name, the caller's
 * report type, and a static tag shared by all instances.
 */
package com.kwad.sdk.crash.online.monitor.block.report;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.report.ReportBase;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class CrashBlockReporter extends ReportBase {
    /**
     * Decoded once, when the class loads.
     */
    private static String reportTag = NativeStringDecoder.decode(new byte[]{}, 93);

    public CrashBlockReporter(@Nullable Context context, int reportType) {
        super(context, NativeStringDecoder.decode(new byte[]{}, 42), reportType, reportTag);
    }
}

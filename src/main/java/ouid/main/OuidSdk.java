/*
 * Static entry point that must be initialized first: init resolves a mode flag from the
 * application context, stores it, then marks the SDK initialized. getOuid and isSupported throw
 * until init has run.
 */
package ouid.main;

import ouid.sdk.internal.core.state.OuidCore$OuidService;
import ouid.sdk.internal.core.state.OuidCore$SdkState;

import android.content.Context;

public class OuidSdk {
    public static String getOuid(Context context){
        if (!OuidCore$SdkState.initialized)
            throw new RuntimeException("SDK Need Init First!");
        // The value is looked up under "OUID" using the application context, not the caller's.
        return OuidCore$OuidService.statsReporter.memoryCache.getValue(context.getApplicationContext(), "OUID");
    }

    public static boolean isSupported(){
        if (!OuidCore$SdkState.initialized)
            throw new RuntimeException("SDK Need Init First!");
        return OuidCore$SdkState.mode;
    }

    public static void init(Context context){
        OuidCore$SdkState.mode = OuidCore$OuidService.statsReporter.memoryCache.resolveMode(context.getApplicationContext());
        // The flag is set only after the mode is stored, so isSupported never passes its check
        // before a mode exists.
        OuidCore$SdkState.initialized = true;
    }
}

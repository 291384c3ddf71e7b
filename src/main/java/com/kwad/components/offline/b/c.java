/*
 * Supplies the init configuration handed to the offline player component: a native library loader
 * and a wrapper.
 */
package com.kwad.components.offline.b;

import com.kwad.components.core.n.b.a.l;
import com.kwad.components.offline.api.adWaynePlayer.IAdWaynePlayerOfflineCompoInitConfig;
import com.kwad.components.offline.api.core.api.IOfflineCompoWrapper;
import com.kwad.components.offline.api.core.soloader.ISoLoader;
import com.kwad.components.offline.soloader.a;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class c implements IAdWaynePlayerOfflineCompoInitConfig {

    @Override // com.kwad.components.offline.api.adWaynePlayer.IAdWaynePlayerOfflineCompoInitConfig
    public final ISoLoader soLoader() {
        // The method reference forwards each load request to the static a method of the offline
        // soloader class.
        return a::a;
    }

    @Override // com.kwad.components.offline.api.adWaynePlayer.IAdWaynePlayerOfflineCompoInitConfig
    public final IOfflineCompoWrapper wrapper() {
        // Builds a new l on every call, with a name decoded at call time.
        return new l(NativeStringDecoder.decodeString(new byte[]{}, 139));
    }
}

/*
 * Reads an id from the parameter map, fetches the registry from m.mh(), and calls the matching
 * handler's vf with the same id.
 */
package com.bytedance.adsdk.ugeno.cy.s;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.cy.x;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class s extends vf {

    private List<com.bytedance.adsdk.ugeno.cy.vf.qv> v = new CopyOnWriteArrayList<>();

    public s(com.bytedance.adsdk.ugeno.s.m node, String key, x.vf spec) {
        super(node, key, spec);
    }

    @Override
    public void vf() {
        if (x == null || x.size() <= 0) {
            return;
        }
        // If the key is absent, id is null and is still passed to the registry lookup.
        String id = x.get(NativeStringDecoder.decodeString(new byte[]{}, 110));
        com.bytedance.adsdk.ugeno.cy.vf.vf registry = m.mh();
        // A null registry or a null handler ends the action with no effect.
        if (registry != null) {
            com.bytedance.adsdk.ugeno.cy.vf.m handler = registry.vf(id);
            if (handler != null) {
                handler.vf(id);
            }
        }
    }

}

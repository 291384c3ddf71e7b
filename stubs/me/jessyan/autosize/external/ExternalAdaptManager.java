// Stand-in for AndroidAutoSize's list of pages it leaves as they are.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers each class's canonical name once; null classes throw.
 */
public class ExternalAdaptManager {
    private final List<String> cancelled = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (!cancelled.contains(targetClass.getCanonicalName())) {
            cancelled.add(targetClass.getCanonicalName());
        }
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return cancelled.contains(targetClass.getCanonicalName());
    }
}

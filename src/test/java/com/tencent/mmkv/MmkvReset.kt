/*
 * Works on MMKV's private statics by reflection: rootDir is set to null and the instances map is
 * emptied in place.
 */
package com.tencent.mmkv

/**
 * MMKV's stand-in keeps its root dir and open stores in statics that outlive a test in the same
 * Robolectric sandbox; tests that initialise it call this afterwards, so the next test's start
 * finds it unset.
 */
fun resetMmkv() {
    // set(null, …) targets a static field, so no MMKV object is needed; the map is cleared in
    // place rather than replaced.
    MMKV::class.java.getDeclaredField("rootDir").apply { isAccessible = true }.set(null, null)
    (MMKV::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

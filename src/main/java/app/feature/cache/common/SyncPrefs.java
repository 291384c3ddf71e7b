/*
 * Stores a sync timestamp in KeyValueStore, defaulting to 0 when none exists, and reports
 * enablement from AppHelper's initialisation state.
 */
package app.feature.cache.common;

import app.cache.KeyValueStore;
import app.util.codec.DecryptStringKt;

public final class SyncPrefs {
  public static final SyncPrefs INSTANCE = new SyncPrefs();

  private SyncPrefs() {
  }

  /**
   * Depends only on AppHelper being initialised, not on any stored value.
   */
  public final boolean isEnabled() {
    return AppHelper.INSTANCE.isInitialized();
  }

  public final void setSyncTime(long time) {
    KeyValueStore.INSTANCE.putLong(DecryptStringKt.decodeString(new byte[]{}, 219), time);
  }

  public final long getSyncTime() {
    return KeyValueStore.INSTANCE.getLong(DecryptStringKt.decodeString(new byte[]{}, 197), 0L);
  }
}

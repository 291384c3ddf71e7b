/*
 * Holds one compile-time int resource id, inlined wherever it is referenced.
 */
package app.platform.core.module.library;

public final class ResourceIds {
  public static final int resourceId = 2131821089;

  private ResourceIds() {
  }
}

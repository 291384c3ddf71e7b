/*
 * Lifecycle contract for a component started with an Android Context, stopped later, and exposing
 * type and name strings.
 */
package app.binding.mapper.component;

import android.content.Context;

public interface ServiceComponent {
    void start(Context context);
    void stop();
    String getType();
    String name();
}

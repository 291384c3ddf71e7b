/*
 * Declares storing a consent string against a Context and reporting, with no arguments, whether
 * consent is held.
 */
package app.callback;

import android.content.Context;

public interface ConsentManager {
    void setConsent(Context context, String consent);

    boolean hasConsent();

    void init(Context context);
}

/*
 * Finishes a request at once, handing RequestGroup.deliverResult a decoded value.
 */
package app.core.dispatch;

import app.util.codec.DecryptStringKt;

public class Completer {
    public static void complete(ChooserRequest request) {
        RequestGroup.deliverResult(request, DecryptStringKt.decodeString(new byte[] {}, 127));
    }
}

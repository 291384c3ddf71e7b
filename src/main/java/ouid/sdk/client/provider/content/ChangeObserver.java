/*
 * ContentObserver that forwards each change notification to a reporter, tagged with the kind and
 * key fixed at construction. If the reporter is null, it only logs.
 */
package ouid.sdk.client.provider.content;

import android.database.ContentObserver;

import app.log2.Logger2;
import app.util.codec.DecryptStringKt;
import com.text.codec.impl.StringCodec;

public class ChangeObserver extends ContentObserver {
    public StatsReporter reporter;
    public String key;
    public int kind;

    static {
        DecryptStringKt.decodeString(new byte[]{}, 10);
    }

    public ChangeObserver(StatsReporter reporter, int kind, String key) {
        // With a null Handler, onChange runs directly on whichever thread delivers the
        // notification.
        super(null);
        this.reporter = reporter;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The reporter field is public and can be set to null after construction, so it is checked
        // on every change.
        if (this.reporter != null) {
            this.reporter.postUpdate(this.kind, this.key);
        } else {
            Logger2.logInfoText(StringCodec.decode(new byte[]{}, 190),
                    DecryptStringKt.decodeString(new byte[]{}, 55));
        }
    }
}

/*
 * Keeps one process-wide list of load callbacks and tells each of them whether a result succeeded.
 * A result whose count is 0 or 2 counts as success; any other count is a failure. The last result
 * passed in is stored, so a callback added later hears the stored outcome at once, while setState
 * replaces it without notifying anyone.
 */
package app.pay.charge;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.messaging.SdkCore.LoadCallback;
import model.NamedValue;

public class CallbackDispatcher {
    private static CallbackDispatcher instance;
    private CopyOnWriteArrayList<LoadCallback> listeners = new CopyOnWriteArrayList<>();
    private NamedValue state;

    private CallbackDispatcher() {
    }

    public static CallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * A null result is ignored and nothing is stored, so addListener notifies no one until a
     * result exists. Failures go out with code -1 and the result's label.
     */
    public void dispatchResult(NamedValue namedValue) {
        if (namedValue == null) {
            return;
        }
        state = namedValue;
        Iterator<LoadCallback> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            LoadCallback next = iterator.next();
            if (next != null) {
                // Result codes 0 and 2 count as success
                int resultCode = namedValue.count;
                if (resultCode != 0 && resultCode != 2) {
                    next.onFailure(-1, namedValue.label);
                } else {
                    next.onSuccess();
                }
            }
        }
    }

    public void addListener(LoadCallback loadCallback) {
        if (loadCallback == null) {
            return;
        }
        if (!this.listeners.contains(loadCallback)) {
            this.listeners.add(loadCallback);
        }
        // Replays the stored result to every registered listener, not only the one just added.
        dispatchResult(state);
    }

    public void setState(NamedValue namedValue) {
        this.state = namedValue;
    }
}

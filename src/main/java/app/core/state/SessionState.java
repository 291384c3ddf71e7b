/*
 * Lazily created singleton whose only state is a public lastActiveTime, starting at 0.
 */
package app.core.state;

public class SessionState {

    private static SessionState instance;

    public long lastActiveTime = 0L;

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }


}

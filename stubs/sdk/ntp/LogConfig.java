// Stand-in for the widget helper SDK's log settings (not in the tree): the tag its lines are written under.
package sdk.ntp;

public final class LogConfig {
    public static final String TAG = "sdk.ntp";

    private LogConfig() {
    }
}

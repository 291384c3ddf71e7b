/*
 * AgentManager.updateUserInfo(type, mode) posts this runnable. When it runs, it finds the agent
 * for type and picks the call by mode; an unknown type does nothing.
 */
package app.sdk.social;

public class UpdateUserInfoRunnable implements Runnable {

    public final int type;
    public final int mode;

    public UpdateUserInfoRunnable(AgentManager agentManager, int type, int mode) {
        this.type = type;
        this.mode = mode;
    }

    @Override
    public void run() {
        MemoryCache agent = AgentManager.getInstance().getAgent(type);
        if (agent != null) {
            // Mode 0 selects the plain update. Any other value, including a negative one, goes
            // unchanged to updateUserInfoWithMode.
            if (mode == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfoWithMode(new UpdateUserInfoWithModeCallback(this), mode);
            }
        }
    }
}

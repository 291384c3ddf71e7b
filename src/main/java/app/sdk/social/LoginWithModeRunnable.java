/*
 * AgentManager.login(type, mode) posts this runnable. When it runs, it looks up the agent for type
 * and calls loginWithMode with mode and a LoginWithModeCallback, or does nothing if no agent
 * matches.
 */
package app.sdk.social;

public class LoginWithModeRunnable implements Runnable {

    public final int type;
    public final int mode;

    public LoginWithModeRunnable(AgentManager agentManager, int type, int mode) {
        this.type = type;
        this.mode = mode;
    }

    @Override
    public void run() {
        MemoryCache agent = AgentManager.getInstance().getAgent(type);
        if (agent != null) {
            agent.loginWithMode(mode, new LoginWithModeCallback(this));
        }
    }
}

/*
 * AgentManager.login(type) posts this runnable. When it runs, it finds the agent for type and
 * starts login with a LoginCallback; an unknown type does nothing.
 */
package app.sdk.social;

public class LoginRunnable implements Runnable {

    public final int type;

    public LoginRunnable(AgentManager agentManager, int type) {
        this.type = type;
    }

    @Override
    public void run() {
        MemoryCache agent = AgentManager.getInstance().getAgent(type);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}

/*
 * Receives an agent's login result, copies it into a new map with fillMap, and passes it to
 * SocialSdkBridge.onLoginResult with the type held by the LoginRunnable that created it.
 */
package app.sdk.social;

import com.velmetro.SocialSdkBridge;

import java.util.HashMap;

public class LoginCallback implements ActivityLauncher {

    public final LoginRunnable outer;

    public LoginCallback(LoginRunnable loginRunnable) {
        this.outer = loginRunnable;
    }

    @Override
    public void onResult(AdEvent event) {
        HashMap<String, String> data = new HashMap<String, String>();

        event.fillMap(data);
        SocialSdkBridge.onLoginResult(outer.type, data);
    }
}

/*
 * Forwards the result of a mode login to SocialSdkBridge.onLoginResult, tagged with the runnable's
 * type. The mode is not passed on, so the bridge receives the same call as for a plain login.
 */
package app.sdk.social;

import com.velmetro.SocialSdkBridge;

import java.util.HashMap;

public class LoginWithModeCallback implements ActivityLauncher {

    public final LoginWithModeRunnable outer;

    public LoginWithModeCallback(LoginWithModeRunnable loginWithModeRunnable) {
        this.outer = loginWithModeRunnable;
    }

    @Override
    public void onResult(AdEvent event) {
        HashMap<String, String> data = new HashMap<String, String>();

        event.fillMap(data);
        SocialSdkBridge.onLoginResult(outer.type, data);
    }
}

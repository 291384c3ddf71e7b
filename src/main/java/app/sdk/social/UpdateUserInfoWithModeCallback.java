/*
 * Handles the result of a user-info update with a non-zero mode. It reports to
 * SocialSdkBridge.onUserInfoResult exactly as UpdateUserInfoCallback does, so the bridge cannot
 * tell the two paths apart.
 */
package app.sdk.social;

import com.velmetro.SocialSdkBridge;

import java.util.HashMap;

public class UpdateUserInfoWithModeCallback implements ActivityLauncher {

    public final UpdateUserInfoRunnable outer;

    public UpdateUserInfoWithModeCallback(UpdateUserInfoRunnable runnable) {
        this.outer = runnable;
    }

    @Override
    public void onResult(AdEvent event) {
        HashMap<String, String> data = new HashMap<String, String>();

        event.fillMap(data);
        SocialSdkBridge.onUserInfoResult(outer.type, data);
    }
}

/*
 * Wraps the AgentManager singleton in static methods so callers need no instance. Each forwarding
 * method looks up AgentManager.getInstance() on every call, passes its arguments through
 * unchanged, and returns the manager's result as is. The native declarations run the other way:
 * they take result maps, most of them paired with an int, and their bodies live outside Java.
 */
package com.velmetro;

import app.sdk.social.AgentManager;

import java.util.HashMap;

// Static entry points that forward to the social agent manager; the native methods are bound by the native library.
public final class SocialSdkBridge {
    public static void askUser(int i, String[] strArr, String str, String str2, int i2) {
        AgentManager.getInstance().askPeopleForSomething(i, strArr, str, str2, i2);
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void doNothing() {
    }

    public static HashMap<String, String> getLoginResult2(int i) {
        // Returns the manager's map directly, with no copy and no null check here.
        return AgentManager.getInstance().getLoginResult(i);
    }

    public static HashMap<String, String> getUserInfo2(int i) {
        return AgentManager.getInstance().getUserInfo(i);
    }

    public static void invite2(HashMap<String, String> hashMap) {
        AgentManager.getInstance().invite(hashMap);
    }

    public static boolean isInited2(int i) {
        return AgentManager.getInstance().isInited(i);
    }

    public static boolean isInviteEnabled(HashMap<String, String> hashMap) {
        return AgentManager.getInstance().inviteEnable(hashMap);
    }

    public static boolean isLoggedIn(int i) {
        return AgentManager.getInstance().isLogined(i);
    }

    public static boolean isSocialAgentSupported(int i) {
        return AgentManager.getInstance().isSupportSocialAgent(i);
    }

    public static void launchMiniProgram2(int i, String str, String str2) {
        AgentManager.getInstance().launchMiniProgram(i, str, str2);
    }

    public static void launchPage2(int i, String str, String str2) {
        AgentManager.getInstance().launchPage(i, str, str2);
    }

    public static void login2(int i) {
        AgentManager.getInstance().login(i);
    }

    /**
     * Uses the two-int login overload, while login2 uses the one-int overload.
     */
    public static void loginWithType(int i, int i2) {
        AgentManager.getInstance().login(i, i2);
    }

    public static void logout2(int i) {
        AgentManager.getInstance().logout(i);
    }

    /**
     * These have no Java body; calling one before the native library has registered it throws
     * UnsatisfiedLinkError.
     */
    public static native void onLoginResult(int type, HashMap<String, String> result);

    public static native void onUserInfoResult(int type, HashMap<String, String> result);

    public static native void onAskResult(HashMap<String, String> result);

    public static native void CMomWLOLyz(HashMap<String, String> hashMap);

    public static native void GHHtSj(HashMap<String, String> hashMap);

    public static native void GeGemqRCKIMmMsebllv(int i, HashMap<String, String> hashMap);

    public static native void HhhKmqOvZmQ(HashMap<String, String> hashMap);

    public static native void cSuznX(int i, HashMap<String, String> hashMap);

    public static native void hLPdLjqMXj(int i, HashMap<String, String> hashMap);

    public static native void vHzTmouqcVW(int i, HashMap<String, String> hashMap);

    public static native void vMxxlPyDQNfmHSEIRG(int i, int i2);

    public static void openApplication2(int i) {
        AgentManager.getInstance().openApplication(i);
    }

    /**
     * The map is handed to the manager without being copied, so changes the caller makes to it
     * later may affect what the manager holds.
     */
    public static void setUserInfo2(int i, HashMap<String, String> hashMap) {
        AgentManager.getInstance().setUserInfo(i, hashMap);
    }

    public static void share2(HashMap<String, String> hashMap) {
        AgentManager.getInstance().share(hashMap);
    }

    /**
     * Both ints are passed straight through; their meaning is left to the manager.
     */
    public static void updateUserInfo2(int i, int i2) {
        AgentManager.getInstance().updateUserInfo(i, i2);
    }
}

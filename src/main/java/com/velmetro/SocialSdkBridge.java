package com.velmetro;

import app.bridge.social.SocialAgentManager;

import java.util.HashMap;

// Static entry points that forward to the social agent manager; the native methods are bound by the native library.
public final class SocialSdkBridge {
    public static void askUser(int i, String[] strArr, String str, String str2, int i2) {
        SocialAgentManager.getInstance().askPeopleForSomething(i, strArr, str, str2, i2);
    }

    public static void doNothing() {
    }

    public static HashMap<String, String> getLoginResult2(int i) {
        return SocialAgentManager.getInstance().getLoginResult(i);
    }

    public static HashMap<String, String> getUserInfo2(int i) {
        return SocialAgentManager.getInstance().getUserInfo(i);
    }

    public static void invite2(HashMap<String, String> hashMap) {
        SocialAgentManager.getInstance().invite(hashMap);
    }

    public static boolean isInited2(int i) {
        return SocialAgentManager.getInstance().isInited(i);
    }

    public static boolean isInviteEnabled(HashMap<String, String> hashMap) {
        return SocialAgentManager.getInstance().inviteEnable(hashMap);
    }

    public static boolean isLoggedIn(int i) {
        return SocialAgentManager.getInstance().isLogined(i);
    }

    public static boolean isSocialAgentSupported(int i) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(i);
    }

    public static void launchMiniProgram2(int i, String str, String str2) {
        SocialAgentManager.getInstance().launchMiniProgram(i, str, str2);
    }

    public static void launchPage2(int i, String str, String str2) {
        SocialAgentManager.getInstance().launchPage(i, str, str2);
    }

    public static void login2(int i) {
        SocialAgentManager.getInstance().login(i);
    }

    public static void loginWithType(int i, int i2) {
        SocialAgentManager.getInstance().login(i, i2);
    }

    public static void logout2(int i) {
        SocialAgentManager.getInstance().logout(i);
    }

    public static native void CMomWLOLyz(HashMap<String, String> hashMap);

    public static native void GHHtSj(HashMap<String, String> hashMap);

    public static native void GeGemqRCKIMmMsebllv(int i, HashMap<String, String> hashMap);

    public static native void HhhKmqOvZmQ(HashMap<String, String> hashMap);

    public static native void cSuznX(int i, HashMap<String, String> hashMap);

    public static native void hLPdLjqMXj(int i, HashMap<String, String> hashMap);

    public static native void vHzTmouqcVW(int i, HashMap<String, String> hashMap);

    public static native void vMxxlPyDQNfmHSEIRG(int i, int i2);

    public static void openApplication2(int i) {
        SocialAgentManager.getInstance().openApplication(i);
    }

    public static void setUserInfo2(int i, HashMap<String, String> hashMap) {
        SocialAgentManager.getInstance().setUserInfo(i, hashMap);
    }

    public static void share2(HashMap<String, String> hashMap) {
        SocialAgentManager.getInstance().share(hashMap);
    }

    public static void updateUserInfo2(int i, int i2) {
        SocialAgentManager.getInstance().updateUserInfo(i, i2);
    }
}

/*
 * Declares reading and replacing a UserInfo, plus setting a UserInfoCallback listener.
 */
package app.callback;

import app.sdk.user.UserInfo;
import app.sdk.user.UserInfoCallback;

public interface SdkSession {
    UserInfo getUserInfo();

    void setUserInfoListener(UserInfoCallback userInfoCallback);

    void setUserInfo(UserInfo userInfo);

}

/*
 * Declares user access like SdkSession, with three differences. It adds a string user id getter,
 * uses a UserInfoObserver instead of a callback, and has a second setter taking UserInfoData
 * alongside the one taking UserInfo.
 */
package app.callback;

import app.sdk.user.UserInfo;
import app.sdk.user.UserInfoData;
import app.sdk.user.UserInfoObserver;

public interface UserSession {

    UserInfo getUserInfo();

    String getUserId();

    void setUserInfoObserver(UserInfoObserver userInfoObserver);

    void setUserInfo(UserInfo userInfo);

    void setUserInfoData(UserInfoData userInfoData);
}

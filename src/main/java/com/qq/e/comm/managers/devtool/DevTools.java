/*
 * Keeps a one-shot demo game URL: testDemoGame stores it only when the app package matches a
 * decoded name, and getDemoGameUrl returns it once.
 */
package com.qq.e.comm.managers.devtool;

import android.content.Context;
import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

public class DevTools {

    public String ii1ILL1ILI_4;

    /**
     * 返回已设定的Demo游戏地址，并将其清空
     *
     * @return null | url
     */
    public String getDemoGameUrl() {
        String ret = ii1ILL1ILI_4;
        // Clearing here means a second call returns null until another URL is stored.
        ii1ILL1ILI_4 = null;
        return ret;
    }

    /**
     * 仅当应用包名匹配时才记录Demo游戏的地址
     *
     * @param appCtx
     * @param url Demo游戏的地址
     */
    public void testDemoGame(Context appCtx, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!appCtx.getPackageName().equals(DecryptStringKt.decodeString(new byte[]{}, 226))) {
            return;
        }
        ii1ILL1ILI_4 = url;
    }
}

/*
 * Keeps one shared registry of social agents (MemoryCache implementations), fills it once from
 * configuration, and routes login, user-info, share, invite, mini-program and activity lifecycle
 * calls to the agent whose getType matches the requested type. init reads class names from XML
 * lines in an asset list into configEntries, instantiates each class, and adds an agent to agents
 * only when that agent's init runs its completion runnable; it then picks defaultAgentType from a
 * second XML asset. Most user actions are posted through HandlerUtil.post2 and look up the agent
 * only when the posted runnable executes. A stored wx appid holds listeners until setWxAppid
 * supplies the value, and a second listener list receives app-launch and mini-program results.
 */
package app.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.velmetro.SocialSdkBridge;

import app.assets.crypt.HandlerUtil;
import app.assets.crypt.EncryptedAssetLoader;
import app.assets.crypt.LogUtil;
import app.base.common.utils.AppContextHolder;
import app.settings.SettingsFacade;
import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgentManager  {
    /**
     * Class names gathered by loadConfig, one per XML line that has the wanted element. The list
     * is static, so loadConfig clears it before refilling it, and init reads it right after. The
     * anonymous subclass ({}) otherwise behaves like a plain ArrayList.
     */
    private static final List<String> configEntries = new ArrayList<String>() {};

    private static AgentManager instance = null;
    /**
     * Holds only agents whose init invoked its completion runnable. getAgent searches this list,
     * and every activity lifecycle method iterates it. An agent whose init never calls back is
     * never added.
     */
    private List<MemoryCache> agents = new ArrayList<MemoryCache>();
    /**
     * Set before any loading starts, so init does its work at most once, even when loading fails
     * part way.
     */
    private boolean initialized = false;
    /**
     * Type returned by getDefaultAgent. init sets it to 1 and then may change it to 2, 3 or 4 from
     * the sdk asset.
     */
    private int defaultAgentType = 0;


    /**
     * Listeners waiting for the wx appid. registerWxConfigCallback creates the list and
     * flushWxConfigCallbacks empties it. Because it is copy-on-write, the flush loop can remove
     * entries while iterating.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
    /**
     * Declared volatile so that a value stored by setWxAppid on one thread is seen by
     * registerWxConfigCallback on another.
     */
    private volatile String wxAppid;
    /**
     * Listeners for launch results, created on the first registration; the dispatch methods skip
     * null entries.
     */
    private List<LoadResult> miniProgramCallbacks;

    /**
     * 获取管理实例
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * Gets an asset name from SettingsFacade and loads that asset as a list of strings. It parses
     * each string as its own XML document and adds the text of the first element with one tag to
     * configEntries. A null or empty list ends the method early, leaving configEntries empty. An
     * IO or parse error is printed and stops the remaining lines; any other throwable is logged
     * and rethrown to init.
     */
    private void loadConfig(Context context) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 77), DecryptStringKt.decodeString(new byte[]{}, 34));
        // Returns before the clear, so a null context leaves entries from any earlier call in
        // place.
        if (context == null) {
            return;
        }

        // Cleared so that repeated calls do not pile up duplicate class names.
        configEntries.clear();

        try {
            try {
                String assetName = SettingsFacade.getShared().fetchText(DecryptStringKt.decodeString(new byte[]{}, 52));
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 96), NativeStringDecoder.decodeString(new byte[]{}, 243) + assetName);
                List<String> fileLines = EncryptedAssetLoader.loadAssetList(context, assetName);
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 211), NativeStringDecoder.decodeString(new byte[]{94, 49, 82, 59, 114, 43, 92, -103, -51, -46, -64, 121, 82, 119, 123, -104, 125, -117, 93, 116, -43, -80, 54, -43, -56, 108}, 201) + fileLines);
                if (fileLines != null && fileLines.size() != 0) {
                    for (String fileLine : fileLines) {

                        // Builds a new parser for each line, and getBytes uses the platform
                        // default charset. A malformed line throws SAXException, which leaves the
                        // whole loop, not just this line.
                        Element documentElement = DocumentBuilderFactory.newInstance()
                                .newDocumentBuilder()
                                .parse(new ByteArrayInputStream(fileLine.getBytes()))
                                .getDocumentElement();

                        if (documentElement == null) {
                            continue;
                        }

                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{65, 50, 119, 78, 97, 81, 66, 83, 68, 99, 101, 74, 104, 78, 69, 116, 70, 119, 61, 61, 10}, 154), DecryptStringKt.decodeString(new byte[]{}, 15));

                        // Only the first element with this tag counts; a line without it adds
                        // nothing.
                        Element sdkType = (Element) documentElement.getElementsByTagName(NativeStringDecoder.decodeString(new byte[]{}, 177)).item(0);
                        if (sdkType != null) {
                            configEntries.add(sdkType.getTextContent());

                            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 157), NativeStringDecoder.decodeString(new byte[]{}, 54) + sdkType.getTextContent());
                        }
                    }
                } else {
                    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 227), DecryptStringKt.decodeString(new byte[]{}, 98));
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // Catches unchecked failures, such as getBytes on a null list entry; these are logged
            // and then rethrown, so they reach init's caller.
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 139), NativeStringDecoder.decodeString(new byte[]{}, 218));
            throw e;
        }

        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 149), DecryptStringKt.decodeString(new byte[]{}, 202));
    }

    /**
     * 向第三方请求登录信息
     */
    public void login(final int type) {
        // The agent lookup and login happen later, when the handler runs the LoginRunnable. The
        // result goes to SocialSdkBridge.onLoginResult through LoginCallback, and an unknown type
        // produces no result at all.
        HandlerUtil.post2(new LoginRunnable(this, type));
    }

    public void login(int type, int mode) {
        // Same flow as login(type), except that mode is passed to the agent's loginWithMode.
        HandlerUtil.post2(new LoginWithModeRunnable(this, type, mode));
    }

    public void updateUserInfo(int type, int mode) {
        // UpdateUserInfoRunnable uses the plain update for mode 0 and updateUserInfoWithMode for
        // any other mode. Both paths report to SocialSdkBridge.onUserInfoResult.
        HandlerUtil.post2(new UpdateUserInfoRunnable(this, type, mode));
    }

    /**
     * 向第三方请求获取用户信息
     */
    public void updateUserInfo(final int type, ActivityLauncher launcher) {
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {
                MemoryCache agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(launcher);
                } else {
                    // With no agent of this type the launcher is still called, but with a null
                    // event, so launchers must accept null.
                    launcher.onResult(null);
                }
            }
        });
    }

    public void logout(final int type) {
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {
                MemoryCache agent = getInstance().getAgent(type);
                // An unknown type is ignored without any callback.
                if (agent == null) {
                    return;
                }
                agent.logout();
            }
        });
    }

    /**
     * Runs on the calling thread, unlike the posted actions. Returns false until an agent of this
     * type has registered, which includes the time before its init calls back.
     */
    public boolean isLogined(int type) {
        MemoryCache agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isInited(int type) {
        MemoryCache agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * Returns null if there is no agent or it has no login event yet. Otherwise it returns a new
     * map that the event fills through fillMap.
     */
    public HashMap<String, String> getLoginResult(int type) {

        MemoryCache agent = getInstance().getAgent(type);
        if (agent == null) {
            return null;
        }

        AdEvent event = agent.getLoginInfo();

        if (event == null) {
            return null;
        }

        HashMap<String, String> data = new HashMap<String, String>();
        event.fillMap(data);

        return data;
    }

    /**
     * Follows the same null rules as getLoginResult, but uses the agent's user-info event.
     */
    public HashMap<String, String> getUserInfo(int type) {
        MemoryCache agent = getInstance().getAgent(type);
        if (agent == null) {
            return null;
        }

        AdEvent event = agent.getUserInfoEvent();

        if (event == null) {
            return null;
        }

        HashMap<String, String> data = new HashMap<String, String>();
        event.fillMap(data);

        return data;
    }


    //设置外露信息
    public void setUserInfo(int type, HashMap<String, String> data) {
        // Does nothing when no agent has this type.
        MemoryCache agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(data);
        }
    }


    /**
     * 跳转到第三方登录操作界面
     */
    public void login(final int type, ActivityLauncher launcher) {
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {
                MemoryCache agent = getInstance().getAgent(type);

                if (agent != null) {
                    agent.login(launcher);
                } else {
                    launcher.onResult(null);
                }
            }
        });
    }

    public void invite(final HashMap<String, String> data) {
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {

                // Reads the agent type from data. A missing entry skips the call silently, and a
                // non-numeric value makes parseInt throw NumberFormatException inside the posted
                // runnable.
                if (data != null && data.get(NativeStringDecoder.decodeString(new byte[]{}, 76)) != null) {

                    int type = Integer.parseInt(data.get(DecryptStringKt.decodeString(new byte[]{}, 114)));
                    MemoryCache agent = getInstance().getAgent(type);

                    if (agent != null) {
                        // The launcher is empty, so the caller gets no feedback about the invite.
                        agent.invite(data, new ActivityLauncher() {

                            @Override
                            public void onResult(AdEvent event) {
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Runs synchronously and returns false for null data, a missing type entry or an unknown
     * agent; the result is a boxed Boolean.
     */
    public Boolean inviteEnable(HashMap<String, String> data) {
        if (data != null && data.get(NativeStringDecoder.decodeString(new byte[]{}, 148)) != null) {
            int type = Integer.parseInt(data.get(NativeStringDecoder.decodeString(new byte[]{}, 1)));
            MemoryCache agent = getInstance().getAgent(type);
            if (agent != null) {
                return agent.isInviteEnabled();
            }
        }
        return false;
    }

    /**
     * 跳转社交分享界面
     */
    public void shareWithDialog(final HashMap<String, String> data) {

        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {

                if (data != null && data.get(NativeStringDecoder.decodeString(new byte[]{}, 208)) != null) {


                    int type = Integer.parseInt(data.get(NativeStringDecoder.decodeString(new byte[]{}, 164)));
                    MemoryCache agent = getInstance().getAgent(type);

                    if (agent != null) {
                        // This launcher only logs the event message, so the caller of this
                        // overload never sees the result.
                        agent.shareWithDialog(data, new ActivityLauncher() {

                            @Override
                            public void onResult(AdEvent event) {

                                if (event != null) {
                                    Log.i(DecryptStringKt.decodeString(new byte[]{}, 225), NativeStringDecoder.decodeString(new byte[]{}, 214) + event.getMessage());
                                }
                            }
                        });
                    }

                }
            }
        });

    }


    /**
     * 跳转社交分享界面
     */
    public void shareWithDialog(final HashMap<String, String> data, final ActivityLauncher launcher) {
        // Passes the caller's launcher straight to the agent. If the type entry is missing or no
        // agent matches, the launcher is never called, unlike login(type, launcher), which reports
        // null.
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {

                if (data != null && data.get(NativeStringDecoder.decodeString(new byte[]{}, 215)) != null) {

                    int type = Integer.parseInt(data.get(DecryptStringKt.decodeString(new byte[]{}, 5)));
                    MemoryCache agent = getInstance().getAgent(type);

                    if (agent != null) {
                        agent.shareWithDialog(data, launcher);
                    }

                }
            }
        });
    }


    /**
     * 分享
     */
    public void share(final HashMap<String, String> data) {
        // Shares without a dialog; as with shareWithDialog(data), the result is only logged.
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {

                if (data != null && data.get(DecryptStringKt.decodeString(new byte[]{}, 62)) != null) {

                    int type = Integer.parseInt(data.get(DecryptStringKt.decodeString(new byte[]{}, 148)));
                    MemoryCache agent = getInstance().getAgent(type);

                    if (agent != null) {

                        agent.share(data, new ActivityLauncher() {

                            @Override
                            public void onResult(AdEvent event) {
                                if (event != null) {
                                    Log.i(NativeStringDecoder.decodeString(new byte[]{}, 82), DecryptStringKt.decodeString(new byte[]{}, 233) + event.getMessage());
                                }

                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * 分享
     */
    public void share(final HashMap<String, String> data, final ActivityLauncher launcher) {
        // Follows the same contract as shareWithDialog(data, launcher): a missing type entry or
        // agent means no callback.
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {

                if (data != null && data.get(DecryptStringKt.decodeString(new byte[]{}, 130)) != null) {


                    int type = Integer.parseInt(data.get(DecryptStringKt.decodeString(new byte[]{}, 66)));
                    MemoryCache agent = getInstance().getAgent(type);

                    if (agent != null) {

                        agent.share(data, launcher);
                    }

                }
            }
        });
    }


    /**
     * False for an unknown type; otherwise the agent decides.
     */
    public boolean isSupportSocialAgent(int type) {
        MemoryCache agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSocialSupported();
        }

        return false;
    }

    /**
     * 按类型查找已加载的代理
     */
    public MemoryCache getAgent(int type) {

        // Scans the agents in registration order, so when two agents report the same type the
        // first one added wins. Returns null for a type whose agent has not finished init.
        for (MemoryCache agent : agents) {

            if (agent.getType() == type) {
                return agent;
            }
        }

        return null;
    }


    /**
     * Loads className with this class's loader, skips classes that are not MemoryCache subtypes,
     * creates an instance and starts its init with the app context. The agent is registered only
     * from the completion runnable. Any exception, such as a missing class, is swallowed and the
     * class is skipped.
     */
    private void loadAgentClass(String className) {
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 168), DecryptStringKt.decodeString(new byte[]{}, 145) + className);

        if (className == null) {
            return;
        }

        final Class<?> factoryClass;
        Class<?> agentClass;
        MemoryCache agent;

        factoryClass = MemoryCache.class;

        ClassLoader classLoader = getClass().getClassLoader();
        try {
            agentClass = classLoader.loadClass(className);
            if (!factoryClass.isAssignableFrom(agentClass)) {
                return;
            }

            // newInstance needs an accessible no-argument constructor; without one it throws and
            // the class is skipped.
            agent = (MemoryCache) agentClass.newInstance();
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 0), NativeStringDecoder.decodeString(new byte[]{}, 121));
            agent.init(AppContextHolder.getInstance().getContext(), new Runnable() {

                @Override
                public void run() {
                    LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 148), NativeStringDecoder.decodeString(new byte[]{}, 15) + className);
                    // Runs whenever the agent's init invokes the runnable, which may be after
                    // loadAgentClass and init have returned.
                    agents.add(agent);
                }

            });
        } catch (Exception e) {
        }
    }


    /**
     * Runs its setup once, synchronized on this instance: it loads the config, registers each
     * listed agent class, then reads the default agent type from an XML asset. activityOnCreate
     * calls it, so setup normally happens when the first activity is created.
     */
    public void init() {
        synchronized (this) {

            if (this.initialized) {
                return;
            }

            // The flag is set before any work, so later calls do not retry a failed or partial
            // load.
            this.initialized = true;

            loadConfig(AppContextHolder.getInstance().getContext());

            for (String className : configEntries) {

                loadAgentClass(className);
            }
            // The value 1 stays in place if the asset is missing or unparsable, lacks the element,
            // or holds a value that matches none of the four names.
            defaultAgentType = 1;

            try {
                InputStream in = AppContextHolder.getInstance().getContext().getAssets().open(DecryptStringKt.decodeString(new byte[]{}, 180));
                Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getDocumentElement();

                if (documentElement == null) {
                    return;
                }

                // The text is compared without regard to case against four names, and the first
                // match maps to 1, 2, 3 or 4 in that order.
                Element sdkType = (Element) documentElement.getElementsByTagName(NativeStringDecoder.decodeString(new byte[]{}, 196)).item(0);
                if (sdkType != null) {
                    String sdkValue = sdkType.getTextContent();
                    if (sdkValue.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 93))) {
                        defaultAgentType = 1;
                    } else if (sdkValue.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 59))) {
                        defaultAgentType = 2;
                    } else if (sdkValue.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 17))) {
                        defaultAgentType = 3;
                    } else if (sdkValue.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 138))) {
                        defaultAgentType = 4;
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * 第三方应用回调通知
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarded to every registered agent in registration order; the same holds for each
        // lifecycle method below.
        for (MemoryCache agent : this.agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


    /**
     * 产品窗口大小变化时回调
     */
    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (MemoryCache agent : this.agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnCreate(Activity activity) {

        // Loads the agents before they receive onCreate. An agent whose init calls back only after
        // this loop misses this onCreate.
        this.init();

        for (MemoryCache agent : this.agents) {
            agent.onCreate(activity);
        }
    }


    public void activityOnDestroy(Activity activity) {
        for (MemoryCache agent : this.agents) {
            agent.onDestroy(activity);
        }
    }


    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (MemoryCache agent : this.agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {


        for (MemoryCache agent : this.agents) {
            agent.onPause(activity);
        }
    }


    public void activityOnRestart(Activity activity) {
        for (MemoryCache agent : this.agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {

        for (MemoryCache agent : this.agents) {
            agent.onResume(activity);
        }
    }


    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (MemoryCache agent : this.agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (MemoryCache agent : this.agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (MemoryCache agent : this.agents) {
            agent.onStart(activity);
        }
    }


    /**
     * Null when no registered agent has defaultAgentType.
     */
    public MemoryCache getDefaultAgent() {
        return this.getAgent(defaultAgentType);
    }

    /**
     * Acts only for agentType 3. getPackageInfo throws when its package is absent, which skips the
     * first startActivity. Any exception, from either call, sends control to the fallback, which
     * builds its URI from webUrl. An exception from the fallback propagates to the caller.
     */
    public void launchPage(int agentType, String appUrl, String webUrl) {
        if (agentType == 3) {
            try {
                AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(DecryptStringKt.decodeString(new byte[]{}, 216), 0);
                AppContextHolder.getInstance().getContext().startActivity(new Intent(DecryptStringKt.decodeString(new byte[]{}, 255), Uri.parse(DecryptStringKt.decodeString(new byte[]{}, 120) + appUrl)));
            } catch (Exception e) {
                // 目标应用不可用时改用备用地址
                AppContextHolder.getInstance().getContext().startActivity(new Intent(DecryptStringKt.decodeString(new byte[]{}, 59), Uri.parse(DecryptStringKt.decodeString(new byte[]{}, 179) + webUrl)));
            }
        }
    }

    /**
     * Delivers wxAppid to each waiting listener and removes it, so each listener hears the value
     * once. It locks on the class object, not the instance. A missing or empty list is logged with
     * a stack trace and nothing else happens.
     */
    private void flushWxConfigCallbacks() {
        synchronized (AgentManager.class) {

            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 62), DecryptStringKt.decodeString(new byte[]{}, 88));
                return;
            }

            for (WxConfigCallback wxConfigCallback : wxConfigCallbacks) {
                wxConfigCallback.onWxAppid(wxAppid);
                // Removing inside the loop is allowed because the CopyOnWriteArrayList iterator
                // walks a snapshot.
                wxConfigCallbacks.remove(wxConfigCallback);
            }
        }
    }

    /**
     * Runs on the calling thread and ignores an unknown agent type. If path is non-empty and
     * contains one decoded string, replace removes every occurrence of a second decoded string
     * before the agent launches the mini program.
     */
    public void launchMiniProgram(int agentType, final String id, String path) {

        MemoryCache agent = getInstance().getAgent(agentType);
        if (agent != null) {
            if (!TextUtils.isEmpty(path) && path.contains(NativeStringDecoder.decodeString(new byte[]{}, 77))) {
                path = path.replace(DecryptStringKt.decodeString(new byte[]{}, 253), "");
            }
            agent.launchMiniProgram(id, path);
        }
    }

    public void registerWxConfigCallback(WxConfigCallback wxConfigCallback) {

        // The list is created before the null check, so a later flush finds an empty list rather
        // than null.
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }

        if (wxConfigCallback == null) {
            return;
        }

        // An empty appid counts as unset. For example, after setWxAppid("") new listeners are
        // queued, yet the flush inside that call hands the empty value to the listeners already
        // waiting. A set appid is delivered at once on the caller's thread and the listener is not
        // stored.
        if (!TextUtils.isEmpty(wxAppid)) {
            wxConfigCallback.onWxAppid(wxAppid);
        } else {
            this.wxConfigCallbacks.add(wxConfigCallback);
        }
    }

    /**
     * Null listeners are dropped but duplicates are kept, so a listener registered twice receives
     * each result twice.
     */
    public void registerMiniProgramCallbacks(LoadResult loadResult) {
        if (miniProgramCallbacks == null) {
            miniProgramCallbacks = new ArrayList<>();
        }
        if (loadResult != null) {
            miniProgramCallbacks.add(loadResult);
        }
    }

    /**
     * Stores the value before flushing so the listeners read the new appid. A null or empty value
     * still flushes whatever is waiting.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        flushWxConfigCallbacks();
    }

    /**
     * Calls every non-null listener in registration order; does nothing when none are registered.
     */
    public void dispatchLaunchAppResult(String id, int code, String state, String extra) {
        if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
            for (LoadResult miniProgramCallback : miniProgramCallbacks) {
                if (miniProgramCallback == null) {
                    continue;
                }
                miniProgramCallback.onLaunchAppResult(id, code, state, extra);
            }
        }
    }

    public void dispatchLaunchMiniProgramResult(int launchMiniProgramCode, String launchMiniProgramId, String launchMiniProgramState) {
        if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
            for (LoadResult miniProgramCallback : miniProgramCallbacks) {
                if (miniProgramCallback == null) {
                    continue;
                }
                miniProgramCallback.onLaunchMiniProgramResult(launchMiniProgramCode, launchMiniProgramId, launchMiniProgramState);
            }
        }
    }

    /**
     * Always uses the agent of type 1, whatever defaultAgentType is. The launcher gets null if
     * that agent is missing.
     */
    public void openWxCustomer(final String appid, final String url, final ActivityLauncher launcher) {
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {
                MemoryCache agent = getInstance().getAgent(1);

                if (agent != null) {
                    agent.openWxCustomer(appid, url, launcher);
                } else {
                    launcher.onResult(null);
                }
            }
        });

    }

    /**
     * Ignored silently when no agent has this type.
     */
    public void openApplication(final int agenttype) {
        HandlerUtil.post2(new Runnable() {

            @Override
            public void run() {
                MemoryCache agent = getInstance().getAgent(agenttype);
                if (agent != null) {
                    agent.openApplication();
                }

            }
        });
    }

    /**
     * Runs on the calling thread. The type argument is passed to askPeople, while agentType only
     * selects the agent. The result is flattened into a map and sent to
     * SocialSdkBridge.onAskResult, and nothing is reported if no agent matches.
     */
    public void askPeopleForSomething(final int type, String[] params, String text, String hint, int agentType) {
        MemoryCache agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeople(type, params, text, hint, new ActivityLauncher() {
                @Override
                public void onResult(AdEvent event) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    event.fillMap(data);
                    SocialSdkBridge.onAskResult(data);
                }
            });
        }
    }
}

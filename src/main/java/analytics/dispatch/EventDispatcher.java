/*
 * Receives analytics calls from the app and passes each one on to a list of handler plugins, and
 * passes some of them to a behavior tracker when that tracker can be reached. The plugins are
 * class names read from XML assets during applicationAttachBaseContext, created by reflection and
 * kept in plugins; every forwarding method loops over that list, so calls made before loading
 * reach no plugin. The attribute-map form of event does not call plugins directly: it queues a
 * copy of the entry and wakes a background flush thread, started by init, which drains the queue
 * in batches, adds time parameters and then notifies the plugins and the behavior tracker.
 * Lifecycle, payment, level and profile calls are forwarded at once on the caller's thread.
 */
package analytics.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velmetro.DeviceInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import analytics.events.BaseEventHandler;
import app.messaging.base.SingletonBase;
import app.analytics.core.messaging.sdkcore.callback.EventCallback;
import app.assets.crypt.EncryptedAssetLoader;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.assets.crypt.SessionClock;
import app.base.common.utils.AppContextHolder;
import app.settings.SettingsFacade;
import app.analytics.events.Analytics2;
import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class EventDispatcher extends SingletonBase {
    public static final String TAG = NativeStringDecoder.decodeString(new byte[]{}, 238);

    /**
     * Pending events as name and attribute pairs. The list is guarded by its own monitor:
     * event(Context,String,HashMap) adds to it and the flush thread empties it.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> eventQueue = new ArrayList<Map.Entry<String, HashMap<String, String>>>();
    /**
     * Filled by loadPlugin in config order, with duplicate class names skipped within one
     * loadPlugins call. Every forwarding method and the flush thread read it without a lock.
     */
    private final List<BaseEventHandler> plugins = new ArrayList<>();

    // -1 表初始 0表不需要处理 1表需要
    private int behaviorState = -1;

    /**
     * Set by init so the flush thread is started at most once; calling start a second time on a
     * Thread throws IllegalThreadStateException.
     */
    private boolean initialized = false;

    /**
     * Consumer loop: copy and clear the queue under its lock, then process the copy outside the
     * lock so producers are not blocked by plugin work, then wait on this thread object until
     * event() notifies it.
     */
    private Thread flushThread = new Thread(){
        @Override
        public void run() {
            super.run();

            // 创建队列容器
            ArrayList<Map.Entry<String, HashMap<String, String>>> tempQueue = new ArrayList<>();

            while (true) {
                try {
                    // 使用事件队列实例进行同步
                    synchronized (eventQueue) {
                        // Moving the entries into tempQueue and clearing the queue in one locked
                        // step means each queued event is handed to processEvents exactly once.
                        tempQueue.addAll(eventQueue);
                        eventQueue.clear();
                    }

                    // 遍历事件队列
                    if(tempQueue.size() > 0) {
                        Application application = AppContextHolder.getInstance().getApplication();
                        processEvents(application, tempQueue);
                        tempQueue.clear();
                    }

                    // 使用当前线程实例同步并等待，队列中已有新事件时不再等待
                    synchronized (this) {
                        // The emptiness check runs while this thread's monitor is held, and
                        // event() calls notify under the same monitor after adding. An event added
                        // before the check is seen here, and one added after it can only notify
                        // once wait has released the monitor, so no wakeup is lost.
                        boolean empty;
                        synchronized (eventQueue) {
                            empty = eventQueue.isEmpty();
                        }
                        if (empty) {
                            this.wait();
                        }
                    }

                    // 睡眠200ms
                    Thread.sleep(200);

                } catch (Throwable e) {
                    // Every Throwable, InterruptedException included, is logged here and the while
                    // loop goes on, so the flush thread never exits on its own.
                    e.printStackTrace();

                    String message = NativeStringDecoder.decodeString(new byte[]{}, 46) + e;
                    LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 244), message);
                }
            }
        }
    };

    /**
     * For each entry, adds the extended time parameters to the queued map, gives all plugins one
     * fresh copy of it, and then passes that same copy to trackBehavior.
     */
    private void processEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> tempQueue) {
        try {
            if(tempQueue.isEmpty()){
                return;
            }

            // 遍历临时队列
            for (Map.Entry<String, HashMap<String, String>> entry : tempQueue) {

                String eventName = entry.getKey();
                // eventBody is the copy made in event(), so sdkExtendParameters writing into it
                // leaves the caller's original map unchanged.
                HashMap<String, String> eventBody = entry.getValue();

                // 处理扩展参数逻辑
                sdkExtendParameters(eventName, eventBody);

                // 每一个事件都使用一个新的容器
                HashMap<String, String> temp = new HashMap<>(eventBody);

                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 121), DecryptStringKt.decodeString(new byte[]{}, 140) + eventName);

                // 通知所有 Plugin 当前事件
                for (BaseEventHandler plugin : plugins) {
                    // All plugins share the same temp map, so a change made by one plugin is
                    // visible to the plugins after it and to trackBehavior.
                    plugin.event(application.getApplicationContext(), eventName, temp);
                }

                // 处理 Behavior 数据
                trackBehavior(eventName, temp);
            }
        } catch (Throwable e) {
            // A Throwable from any entry ends the loop, so the rest of that batch is not
            // delivered; the flush thread clears tempQueue either way.
            e.printStackTrace();
            String message = NativeStringDecoder.decodeString(new byte[]{}, 140) + e;
            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 156), message);
        }
    }

    private void loadPlugins(Context context) {
        List<String> plugList = new ArrayList<String>();

        // 读取本地配置的Plugin
        try {
            // 读取Plugin配置列表
            List<String> plugXmls = EncryptedAssetLoader.loadAssetList(context, SettingsFacade.getShared().fetchText(DecryptStringKt.decodeString(new byte[]{}, 135)));

            // 检测配置
            if (plugXmls == null || plugXmls.size() == 0) {
                return;
            }

            for (String plugXml : plugXmls) {

                // 解析Plugin
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Turning off external general and parameter entities stops a plugin XML from
                // pulling in outside content. A parser that rejects the feature keeps its default
                // behavior.
                try {
                    // 不加载外部实体
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // 解析器不支持该特性时保持默认配置
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                Document doc = builder.parse(new ByteArrayInputStream(plugXml.getBytes()));
                Element plugin = doc.getDocumentElement();

                // 检测Plugin
                if (plugin != null) {

                    // 获取Plugin下记录类名的元素
                    Element classElement = (Element)plugin.getElementsByTagName(NativeStringDecoder.decodeString(new byte[]{}, 123)).item(0);

                    // The contains check means a class named in two XML documents is still created
                    // only once.
                    if(classElement != null && !plugList.contains(classElement.getTextContent())){
                        plugList.add(classElement.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // A read or parse error ends the loop over the remaining XML documents, but the names
            // gathered so far are still loaded, because the loading loop sits outside the try.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // 加载所有Plugin
        for (String plugin : plugList) {
            loadPlugin(plugin, context);
        }
    }

    /**
     * Loads the class with this class's own loader, and creates an instance only if it is a
     * BaseEventHandler subtype. A missing class, a non-subtype or a failed constructor is dropped
     * without a log.
     */
    private void loadPlugin(String plugin, Context context){
        if (plugin == null) {

            return;
        }

        ClassLoader classloader = getClass().getClassLoader();

        try {

            Class<? extends BaseEventHandler> pinterface = BaseEventHandler.class;

            Class<?> pclass = classloader.loadClass(plugin);


            if(pinterface.isAssignableFrom(pclass)){
                // Class.newInstance needs an accessible no-argument constructor; any exception it
                // raises lands in the catch below.
                BaseEventHandler pinstance = (BaseEventHandler)pclass.newInstance();

                plugins.add(pinstance);
            }
        } catch (Exception e) {
            // 无法加载的Plugin直接忽略
        }
    }

    /**
     * Casts the shared instance that SingletonBase keeps under this class key.
     */
    public static EventDispatcher getInstance() {
        return (EventDispatcher) getInstance(EventDispatcher.class);
    }

    /**
     * Lazy probe: behaviorState is set to 0 before Analytics2.getInstance is tried, so a failed
     * probe leaves 0 and is never retried, while a success sets 1 and later calls skip the probe.
     */
    public void trackBehavior(String eventName, HashMap<String, String> params) {
        // 检测behavior SDK是否存在,如果存在则调用Track相关接口
        if(behaviorState == -1){
            behaviorState = 0;

            try {
                // 尝试获取behavior实例
                Analytics2.getInstance();

                behaviorState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // 如果behavior存在，则继续调用Track接口
        if(behaviorState == 1) {
            // params is null for the level, player-level and plain event calls, so the tracker
            // receives either a map or null.
            Analytics2.getInstance().keyBehaviorEvent(eventName, params);
        }
    }

    public void activityOnActivityResult(Activity activity,
                                         int requestCode,
                                         int resultCode,
                                         Intent data){

        for (BaseEventHandler plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
    public void activityOnCreate(Activity activity){
        for (BaseEventHandler plugin : plugins) {
            plugin.onCreate(activity);
        }
    }
    public void activityOnDestroy(Activity activity){
        for (BaseEventHandler plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }
    public void activityOnPause(Activity activity) {
        for (BaseEventHandler plugin : plugins) {
            plugin.onPause(activity);
        }
    }
    public void activityOnResume(Activity activity){
        for (BaseEventHandler plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    /**
     * Plugins are loaded here, before they are told about the attach. Every later forwarding call
     * depends on this having run first.
     */
    public void applicationAttachBaseContext(Application application,
                                             Context base) {
        loadPlugins(application);

        for (BaseEventHandler plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }
    public void applicationOnCreate(Application application) {
        for (BaseEventHandler plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }
    public void bonus(double amount, int bonusType) {
        for (BaseEventHandler plugin : plugins) {
            plugin.bonus( amount,  bonusType);
        }
    }
    public void bonus(String currencyType, int type,double amount, int bonusType) {
        for (BaseEventHandler plugin : plugins) {
            plugin.bonus( currencyType,  type,  amount,  bonusType);
        }
    }
    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
        for (BaseEventHandler plugin : plugins) {
            plugin.buy( item,  itemNumber,  priceInVirtualCurrency);
        }
    }
    public void crashUpload(String lineLogMessage,
                            HashMap<String, Object> timelineLogs) {
        try {
            for (BaseEventHandler plugin : plugins) {
                plugin.crashUpload( lineLogMessage,  timelineLogs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Event ids that start with a certain prefix are sent to the queued map form with an empty
     * map. Any other id, empty or null ones included, goes at once to each plugin's two-argument
     * event and then to trackBehavior with null.
     */
    public void event(Context context, String eventId) {
        if(!TextUtils.isEmpty(eventId)
                && eventId.startsWith(DecryptStringKt.decodeString(new byte[]{}, 177))) {
            event(context,eventId, new HashMap<String, String>());
        }else {
            for (BaseEventHandler plugin : plugins) {
                plugin.event(context, eventId);
            }

            trackBehavior(eventId, null);
        }
    }
    /**
     * A null label falls back to the two-argument form. Otherwise the tracker gets a one-entry map
     * keyed by the id itself: for example event(ctx, "shop", "open") sends {"shop": "open"}.
     */
    public void event(Context context, String eventId, String label) {
        if(label == null){
            event(context, eventId);
        }else{
            for (BaseEventHandler plugin : plugins) {
                plugin.event(context, eventId, label);
            }

            HashMap<String, String> temp = new HashMap<String, String>(1);
            temp.put(eventId, label);

            trackBehavior(eventId, temp);
        }
    }
    public void event(Context context,
                      String eventId,
                      HashMap<String, String> attributes) {

        try {

            // 使用事件队列实例进行同步
            synchronized (eventQueue) {

                // The attributes map is copied, so the caller may reuse or change it after this
                // returns.
                eventQueue.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(eventId, new HashMap<>(attributes)));

            }

            // 使用Flush线程进行同步
            synchronized (flushThread) {
                // Notifying under the flushThread monitor pairs with the thread's wait. If init
                // has not yet started the thread, the entry stays queued until the thread's first
                // pass drains it.
                flushThread.notify();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String message = DecryptStringKt.decodeString(new byte[]{}, 15) + e;
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 92), message);
        }
    }
    /**
     * Passes on only to plugins, with no queueing and no behavior tracking.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {
        for (BaseEventHandler plugin : plugins) {
            plugin.eventValue(context,eventId,attributes, value);
        }
    }
    public void failLevel(String levelId, String cause) {
        for (BaseEventHandler plugin : plugins) {
            plugin.failLevel(levelId, cause);
        }

        // The tracker name is a fixed prefix followed by levelId, and params is null.
        trackBehavior(NativeStringDecoder.decodeString(new byte[]{}, 120) + levelId, null);
    }
    public void finishLevel(String levelId, String message) {
        for (BaseEventHandler plugin : plugins) {
            plugin.finishLevel(levelId, message);
        }

        trackBehavior(DecryptStringKt.decodeString(new byte[]{}, 90) + levelId, null);
    }
    /**
     * Runs its body only on the first call: it starts the flush thread, runs plugin init (so
     * plugins must already be loaded), then checks a stored int to decide on the first-launch
     * event and sends the every-init event. Both events go through event(Context,String), which
     * may either queue them or forward them at once.
     */
    public void init(Context ctx) {

        // 如果已经初始化则不再处理
        if(this.initialized == false){

            // 标志当前SDK已经初始化完成
            this.initialized = true;

            // 启动刷新线程
            if (this.flushThread != null) {
                this.flushThread.start();
            }

            // 通知所有Plugin初始化环境
            for (BaseEventHandler plugin : plugins) {
                plugin.init(ctx);
            }

            // 检测是否首次初始化
            if (MmkvPrefs.getInt3(DecryptStringKt.decodeString(new byte[]{}, 78), 0) == 0) {

                // 写入存储值
                MmkvPrefs.putInt2(NativeStringDecoder.decodeString(new byte[]{}, 222), 1);

                // 首次初始化时发送事件
                this.event(ctx, NativeStringDecoder.decodeString(new byte[]{}, 165));
            }

            // 每次初始化发送事件
            this.event(ctx, NativeStringDecoder.decodeString(new byte[]{}, 166));
        }
    }
    /**
     * Writes device fields into the caller's map, or into a new one if null, and passes it
     * straight to the plugins. It is not queued, gets no time parameters and is not sent to the
     * behavior tracker.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> attributes) {
        if(attributes == null)
            attributes = new HashMap<String,String>();

        // 获取Wifi SSID
        String ssid = DeviceInfo.getWifiSsid();

        // SDK负责添枷参数
        attributes.put(NativeStringDecoder.decodeString(new byte[]{}, 204), ssid);
        // Numeric readings are turned into strings by concatenation with an empty string.
        attributes.put(DecryptStringKt.decodeString(new byte[]{}, 9), "" + DeviceInfo.getMusicVolume());
        attributes.put(NativeStringDecoder.decodeString(new byte[]{}, 40), "" + DeviceInfo.getChargingLevel());
        attributes.put(NativeStringDecoder.decodeString(new byte[]{}, 76), "" + DeviceInfo.getBatteryLevel());

        // 执行SDK事件处理
        for (BaseEventHandler plugin : plugins) {
            plugin.event(context, eventId, attributes);
        }
    }
    public void onPageEnd(String page) {
        for (BaseEventHandler plugin : plugins) {
            plugin.onPageEnd(page);
        }
    }
    public void onPageStart(String page) {
        for (BaseEventHandler plugin : plugins) {
            plugin.onPageStart(page);
        }
    }
    public void pay(double cash, double coin, int source) {
        for (BaseEventHandler plugin : plugins) {
            plugin.pay( cash,  coin,  source);
        }
    }
    public void pay(double cash, String item, int itemNumber, double priceInVirtualCurrency, int source) {
        for (BaseEventHandler plugin : plugins) {
            plugin.pay( cash,  item,  itemNumber,  priceInVirtualCurrency,  source);
        }
    }
    public void profileSignIn(String uniqueId) {
        for (BaseEventHandler plugin : plugins) {
            plugin.profileSignIn( uniqueId);
        }
    }
    public void profileSignIn(String provider, String uniqueId) {
        for (BaseEventHandler plugin : plugins) {
            plugin.profileSignIn( provider, uniqueId);
        }
    }
    public void profileSignOff() {
        for (BaseEventHandler plugin : plugins) {
            plugin.profileSignOff();
        }
    }
    public void realTimeUpload(String lineLogMessage, HashMap<String, Object> timelineLogs) {
        try {
            for (BaseEventHandler plugin : plugins) {
                plugin.realTimeUpload( lineLogMessage,timelineLogs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs only for event names with a certain prefix. A gap of more than 40 seconds since the
     * last launch is stored as 40 under one key along with a flag; otherwise the real value is
     * stored under another key. For example, 75 seconds gives 40 plus the flag, and 12 seconds
     * gives 12.
     */
    public void sdkExtendParameters(String eventName, HashMap<String, String> eventBody) {

        try {
            if(TextUtils.isEmpty(eventName) || !eventName.startsWith(DecryptStringKt.decodeString(new byte[]{}, 226))){
                return;
            }

            int diffTime = SessionClock.sharedInstance().getSecondsSinceLastLaunch();

            // 固定插入相关时间参数
            if(diffTime > 40){
                eventBody.put(DecryptStringKt.decodeString(new byte[]{}, 161), "" + 40);
                eventBody.put(NativeStringDecoder.decodeString(new byte[]{}, 149), NativeStringDecoder.decodeString(new byte[]{}, 17));
            }else {
                eventBody.put(NativeStringDecoder.decodeString(new byte[]{}, 218), "" + diffTime);
            }
            // Always added in milliseconds from the uncapped gap, so 75 seconds gives 75000 even
            // though the capped field says 40.
            eventBody.put(DecryptStringKt.decodeString(new byte[]{}, 232), "" + diffTime * 1000);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public void setAccountId(String accountId) {
        for (BaseEventHandler plugin : plugins) {
            plugin.setAccountId(accountId);
        }
    }
    public void setDNAnalyticsInitCallBack(EventCallback callback) {
        try{
            for (BaseEventHandler plugin : plugins) {
                // An exception from one plugin ends the loop, so the plugins after it get no
                // callback; the same holds for crashUpload and realTimeUpload.
                plugin.setDNAnalyticsInitCallBack(callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public void setFirstLaunchEvent(Context context, List<String> eventList) {
        for (BaseEventHandler plugin : plugins) {
            plugin.setFirstLaunchEvent(context, eventList);
        }
    }
    public void setOpenGLContext(GL10 gl) {
        for (BaseEventHandler plugin : plugins) {
            plugin.setOpenGLContext(gl);
        }
    }
    public void setPlayerLevel(int level) {
        for (BaseEventHandler plugin : plugins) {
            plugin.setPlayerLevel(level);
        }

        // The player level is appended to a fixed prefix to form the tracker event name.
        trackBehavior(NativeStringDecoder.decodeString(new byte[]{}, 200) + level, null);
    }
    public void startLevel(String levelId) {
        for (BaseEventHandler plugin : plugins) {
            plugin.startLevel(levelId);
        }

        // As with failLevel and finishLevel, the tracker gets a prefixed name with null params
        // after all plugins have been called.
        trackBehavior(DecryptStringKt.decodeString(new byte[]{}, 227) + levelId, null);
    }
    /**
     * The map is passed to each plugin as is, with no copy, so a change made by one plugin reaches
     * the ones after it.
     */
    public void trackCommonParameter(Map<String, Object> customParameters) {
        for (BaseEventHandler plugin : plugins) {
            plugin.trackCommonParameter(customParameters);
        }
    }
    public void trackCustomParameter(String customParameter) {
        for (BaseEventHandler plugin : plugins) {
            plugin.trackCustomParameter( customParameter);
        }
    }
    /**
     * Passes on only to plugins; like buy, it creates no behavior event.
     */
    public void use(String item, int itemNumber, double priceInVirtualCurrency) {
        for (BaseEventHandler plugin : plugins) {
            plugin.use( item,  itemNumber,  priceInVirtualCurrency);
        }
    }
}

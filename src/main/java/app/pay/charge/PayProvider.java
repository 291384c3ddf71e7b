/*
 * Base class for a payment channel: a subclass supplies its fee XML file name, pay type and pay
 * action, while this class loads the fee configuration, tracks initialization and handles the end
 * of each payment. initFeeInfo registers a fee-query callback with ActivityLauncher and loads an
 * XmlConfig into mFeeInfo, which the fee lookups read, so it must run before getFeeInfoString or
 * the one-argument haveFeeItem. onPayFinish records usage, reports successful payments, then
 * notifies PayManager and an optional listener; reporting may schedule a delayed FeeQueryTask.
 * Lifecycle and reporting hooks do nothing unless a subclass overrides them.
 */
package app.pay.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MainThreadRunner;
import app.init.ContextHolder;
import app.ui.toast.ToastUtils;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import model.FeeItem;
import model.Profile;

public abstract class PayProvider {

    public interface PayFinishListener {

        void onPayResult(PayConfig payConfig);

    }


    /**
     * Stays null until initFeeInfo runs with a non-null context, so readers that do not check it
     * need that call first.
     */
    public XmlConfig mFeeInfo = null;
    /**
     * Both flags are set together, and only in onInitFinish; nothing here resets them.
     */
    public boolean mIsInited = false;
    private boolean initFinished = false;

    /**
     * 计费方的消耗记录
     */
    public UsageQuota mPayAgentRecord = null;

    public XmlConfig getFeeInfo() {
        return this.mFeeInfo;
    }

    /**
     * 得到计费信息的XML文件名
     */
    public abstract String getFeeInfoFileName();

    /**
     * 得到计费信息
     */
    public String getFeeInfoString() {
        String raw = this.mFeeInfo.getRawXml();
        return raw;
    }

    /**
     * 得到支付方式 
     */
    public abstract int getPayType();

    public abstract int getPayAttribute();

    public String getMarketPackage() {
        return "";
    }

    /**
     * 是否有该名称的计费项
     */
    public boolean haveFeeItem(String name) {

        return (this.mFeeInfo.findAllByName(name) != null);
    }

    public boolean haveFeeItem(String name, int type) {

        // Unlike the one-argument overload, this returns false when fee info was never loaded.
        return (this.mFeeInfo == null ? false : this.mFeeInfo.findByNameAndType(name, type) != null);
    }


    /**
     * 是否支持登录
     */
    public boolean isSupportLogin() {
        return false;
    }

    public boolean isInited() {
        return this.mIsInited;
    }

    public boolean isInitFinished() {

        return this.initFinished;
    }

    /**
     * 初始化
     */
    public abstract boolean init(Context context);

    /**
     * Subclasses call this once their own init completes; besides setting both flags it hands this
     * provider to PayManager.
     */
    public void onInitFinish() {

        this.mIsInited = true;
        this.initFinished = true;
        PayManager.getInstance().registerProvider(this);
    }

    /**
     * 初始化计费信息
     */
    public boolean initFeeInfo(Context context) {

        return initFeeInfo(context, this.getFeeInfoFileName());
    }

    /**
     * 初始化计费信息
     * @param fileName 计费XML文件名称
     */
    public boolean initFeeInfo(Context context, String fileName) {
        // A null context returns false before the callback is registered or any XML is loaded.
        if( context == null ) {
            return false;
        }
        // 注册查询计费信息的回调
        ActivityLauncher.getInstance().register(this.feeQueryCallback);

        // Each call builds a new XmlConfig, replacing any previously loaded one.
        this.mFeeInfo = new XmlConfig();
        this.mFeeInfo.load(context, fileName);
        this.mFeeInfo.getEntryCount();
        return true;
    }

    /**
     * 动作：发往计费
     */
    public abstract void pay(Activity activity, PayConfig payConfig);

    /**
     * 支付结束时的回调，子类可以覆盖它
     */
    public void onPayFinish(PayConfig payConfig) {
        // Usage is recorded for every finished payment, whatever its status, as long as a record
        // is attached.
        if(this.mPayAgentRecord != null) {
            this.mPayAgentRecord.recordUsage(payConfig);
        }

        String description = payConfig.getDescription();
        int payType = payConfig.getPayType();
        LogUtil.logWithStackTrace(DecryptStringKt.decryptString(new byte[]{}, 195), NativeStringDecoder.decodeString(new byte[]{}, 15) + payType);


        // Status 0 is the only case that reports the result; any other status goes straight to the
        // notifications.
        if(payConfig.getStatus() == 0) {
            this.reportPayResult(description, payType);
        }

        // PayManager is notified before the per-provider listener.
        PayManager.getInstance().notifyPayFinish(payConfig);
        if(this.onBasePayFinish != null) {
            this.onBasePayFinish.onPayResult(payConfig);
        }

    }

    //region 内部功能函数

    private void reportPayResult(String description, int payType) {
        // Steps run in order: the skip check, storing the description under a key chosen by pay
        // type, then either clearing an existing pending entry or scheduling a fresh fee query.
        if(ActivityLauncher.getInstance().isSkipReport()) {
            return;
        }
        // Pay types 10 and 11 share one key, and 104, 106 and 107 share another; any other type
        // stores nothing here.
        if(payType == 10 || payType == 11) {
            ActivityLauncher.getInstance().putValue(DecryptStringKt.decryptString(new byte[]{}, 34), description);
        }
        else if(payType == 104 || payType == 106 || payType == 107) {
            ActivityLauncher.getInstance().putValue(DecryptStringKt.decryptString(new byte[]{}, 162), description);
        }

        // When the description is already pending, it is cleared and no new fee query is
        // scheduled.
        if(ActivityLauncher.getInstance().isPending(DecryptStringKt.decryptString(new byte[]{}, 43), description)) {
            ActivityLauncher.getInstance().clearPending(DecryptStringKt.decryptString(new byte[]{}, 170), description);
            return;
        }

        // 发送请求去检会计费信息
        if(!BaseBindingFragment.isActive()) {
            return;
        }
        // The task runs 2000 ms later through HandlerUtil and carries only the description.
        HandlerUtil.postDelayed(new FeeQueryTask(this, description), 2000L);

    }

    //endregion

    public PayFinishListener getOnBasePayFinish() {
        return this.onBasePayFinish;
    }

    public void setOnBasePayFinish(PayFinishListener listener) {
        this.onBasePayFinish = listener;
    }

    /**
     * Forwards fee results from ActivityLauncher to PayManager; it is registered by initFeeInfo.
     */
    private volatile ActivityLauncher.FeeCallback feeQueryCallback = new ActivityLauncher.FeeCallback() {
        @Override
        public void onFeeResult(FeeItem feeItem, Profile profile) {
            PayManager.getInstance().onFeeQueried(feeItem, profile);
        }
    };

    private PayFinishListener onBasePayFinish;

    // 生命周期回调
    public void onNewIntent(Activity activity, Intent intent) {
    }
    public void onNewIntent(Intent intent) {
    }

    public void onResume(Activity activity) {
    }
    public void onPause(Activity activity) {
    }
    public void onStart(Activity activity) {
    }
    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    /**
     * 上报用户游戏信息（角色信息）
     * @param playerId   角色ID
     * @param roleName   角色名
     * @param level      角色等级
     * @param serverId   服务器ID
     * @param serverName  服务器名称
     * @param guildName  帮派名字
     * @param vipLevel  VIP等级
     * @param playerBalance   人民币/元宝/等余额
     * @param realName 游戏方实名
     */
    public void reportUserGameInfo(String playerId, String roleName, int level, String serverId, String serverName,
                                   String guildName, int vipLevel, int playerBalance, String realName) {

    }

    /**
     * Posts to the main thread because Android toasts must be shown there, and takes the context
     * from ContextHolder rather than from the caller.
     */
    public void showText(final String text) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = ContextHolder.getInstance().getContext();
                ToastUtils.showToast(context, text);
            }
        });
    }

}

package ads.bridge;

import ad.view.AdCallback;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;
import com.widget.tts.AdController;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class NativeBridgeProxy  {

    private AdController position = null;
    private static NativeBridgeProxy instance;

    private static String mode = "NativeDispachProxy";

    private NativeBridgeProxy() {
        try {
            position = new AdController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static NativeBridgeProxy getInstance() {
        if (null == instance) {
            instance = new NativeBridgeProxy();
        }
        return instance;
    }

    public boolean showAd(AdCallback cb, ActivityHost host) {

        if (position != null) {
            try {
                return position.showLoadedAd(cb, host);
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * 按广告tag 保存对应的广告对象
     */
    public void putAdObject(int adTag, Object extra) {
        if (position != null) {
            try {
                position.putAdObject(adTag, extra);
            } catch (Throwable e) {
            }
        }
    }

    public Object getAdObject(int adTag) {
        if (position != null) {
            try {
                return position.getAdObject(adTag);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 点击广告
     *
     * @param adTag 广告tag
     */
    public void clickAd(int adTag) {
        if (position != null) {
            try {
                position.onAdClick(adTag, 1, null);
            } catch (Throwable e) {
            }
        }
    }


    public void releaseAd(int adTag) {
        LogUtil.logWithStackTrace(mode, NativeStringDecoder.decodeString(new byte[]{},137));
        if (position != null) {
            try {
                position.releaseAd(adTag);
            } catch (Throwable e) {
            }
        }
    }

    public void replaceCurrentAd(AdCallback adAdCallback) {
        if (position != null) {
            try {
                position.replaceCurrentAd(adAdCallback);
            } catch (Throwable e) {
            }
        }
    }


    public void closeAdsByType(String mode) {
        if (position != null) {
            try {
                position.closeAdsByType(mode);
            } catch (Throwable e) {
            }
        }
    }

    
    public boolean canShow(AdRequest aPostionParam) {
        if (position != null) {
            try {
                return position.canShow(aPostionParam);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    
    public boolean loadAd(final AdRequest aPostionParam, final ActivityHost host) {
        if (position != null) {
            try {
               HandlerUtil.post2(new Runnable() {
                    @Override
                    public void run() {
                        position.requestAd(aPostionParam, host);
                    }
                });
            } catch (Throwable e) {
                LogUtil.logWithStackTrace(mode,DecryptStringKt.decodeString(new byte[]{},179) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    
    /**
     * 关闭 某一个广告
     *
     * @param mode 广告tag
     */
    public void closeAdAt(int mode) {
        if (position != null) {
            try {
                position.closeAdAt(mode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static  AdController getController(NativeBridgeProxy i){
        return i.position;
    }
}

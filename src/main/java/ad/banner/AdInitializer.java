/*
 * Starts the ad SDK once per process for a given app id. It initializes the SDK with the
 * application held by AdManager2, then starts it with a listener that only logs the outcome. It
 * enables multi-process mode and sets a hostname verifier on the shared SSL socket factory, and a
 * static flag turns later calls into no-ops.
 */
package ad.banner;

import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;
import ads.bridge.AdManager2;
import com.strings.codec.text.StringCodec;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class AdInitializer {

    /**
     * Stays false until the first call with a non-null id completes the setup block.
     */
    private static boolean initialized;

    public static void initAds(String appId) {
    	
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 78), DecryptStringKt.decodeString(new byte[]{}, 21) + appId);
        LogUtil.logWithStackTrace(StringCodec.decodeString(new byte[]{}, 131), DecryptStringKt.decodeString(new byte[]{}, 193)+ initialized);

        // A null id leaves the flag false, so a later call can still initialize.
        if (!initialized && appId != null) {
        		            GDTAdSdk.initWithoutStart(AdManager2.getInstance().getApplication(), appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    LogUtil.logDebugThrowable(StringCodec.decodeString(new byte[]{}, 215), StringCodec.decodeString(new byte[]{}, 224), e);
                }

                @Override
                public void onStartSuccess() {
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 213), StringCodec.decodeString(new byte[]{}, 17));
                }
            });
            MultiProcessFlag.setMultiProcess(true);
            
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(new BrowserCompatHostnameVerifier());

            // This is set right after start is requested, whatever the listener later reports, so
            // later calls do not retry a failed start.
            initialized = true;
        }

    }
}

/*
 * Sends HTTP POST requests for the native-ad code and returns the response body through a
 * Callback. Both request methods first check connectivity with isNetworkAvailable. They then open
 * the connection on TaskExecutor's worker and read the whole body as UTF-8 text. onSuccess is
 * posted to mainHandler, while failures call onFail directly from whichever thread found them.
 * reportToServer takes a complete URL, while requestData appends its argument to serverHost;
 * serverHost stays empty until getInstance has run.
 */
package app.ads.nativead;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.velmetro.DeviceInfo;

import app.task.TaskExecutor;
import app.assets.crypt.LogUtil;
import app.log2.Logger2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdHttpClient {
    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs the client, and success callbacks run on that thread.
     */
    public Handler mainHandler;
    public static AdHttpClient instance =null;
    /**
     * Empty until getInstance assigns it; requestData puts it in front of its data string.
     */
    public static String serverHost = "";
    /**
     * Passed to DeviceInfo.queryIdentifier together with "c" whenever serverHost is recomputed.
     */
    public static String apiPath = "/apiNative/v3?value=";
    public String logTag ="VigameNativeAd";
    /**
     * Creates the instance only on the first call, but reassigns serverHost on every call, so
     * later requestData calls use the latest value.
     */
    public static AdHttpClient getInstance(){
        if(instance ==null)
             instance=new AdHttpClient();
        serverHost= DeviceInfo.queryIdentifier("c",apiPath);
        LogUtil.logDebug("HttpServer","host url:"+serverHost);
        return instance;
    }

    public AdHttpClient() {
        mainHandler = new Handler();
    }

    public void  reportToServer(final Context context, String param, final Callback callBack) {
        // A null context or no active network fails at once on the calling thread, and no work is
        // queued.
        if(!isNetworkAvailable(context)){
            callBack.onFail("网络不可用");
            return;
        }

        // param is used as the complete URL, unlike requestData, which prefixes serverHost.
        final  String url = param;
        Logger2.logInfoText(logTag, "report2Server url:" + url);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                URL u = null;
                HttpURLConnection con = null;
                try {
                    u = new URL(url);
                    con = (HttpURLConnection) u.openConnection();
                    con.setRequestMethod("POST");
                    // Ten seconds to connect and sixty to read; a timeout throws and is reported
                    // by the catch below through onFail.
                    con.setConnectTimeout(1000 * 10);
                    con.setReadTimeout(1000 * 60);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.connect();
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream, so the whole body is held in memory.
                        while ((len = bis.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                            baos.flush();
                        }
                        baos.close();
                        final String result = baos.toString("utf-8");
                        // Success goes to mainHandler's thread, while the else branch and the
                        // catch call onFail on the worker thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(result);
                                Logger2.logErrorText(logTag, "result=" + result);
                            }
                        });
                    } else {
                        // Any status other than 200, other 2xx codes included, counts as a
                        // failure, and the body is not read.
                        callBack.onFail("上报失败,网络无响应");
                    }
                    con.disconnect();
                } catch (Exception e) {

                    callBack.onFail("上报失败,msg=" + e.getMessage());
                }
            }
        });
    }
    /**
     * Returns true only when context is non-null, an active network exists and that network
     * reports itself available.
     */
    public final boolean isNetworkAvailable(Context context) {
        if(null!=context){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public void requestData(final Context context, final String data, final Callback callBack) {
        // Same early failure as reportToServer when there is no context or network.
        if(!isNetworkAvailable(context)){
            callBack.onFail("网络不可用");
            return;
        }

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                URL u;
                HttpURLConnection con = null;
                try {
                    // Logs the data split at its midpoint; for example, a length of 9 gives halves
                    // of 4 and 5 characters. A null data throws here and is reported through
                    // onFail.
                    int conSize = data.length();
                    Logger2.logWarningText(logTag, "Data = " + data);
                    Logger2.logWarningText(logTag, "Data1 = " + data.substring(0, conSize / 2));
                    Logger2.logWarningText(logTag, "Data2 = " + data.substring(conSize / 2, conSize));
                    // data is appended unencoded to serverHost, so it must already form a valid
                    // URL tail.
                    String serverUrl = getServerHost() + data;

                    Logger2.logWarningText(logTag, "serverUrl = " + serverUrl);
                    u = new URL(serverUrl);
                    con = (HttpURLConnection) u.openConnection();
                    con.setRequestMethod("POST");
                    con.setConnectTimeout(1000 * 10);
                    con.setReadTimeout(1000 * 60);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.connect();
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                            baos.flush();
                        }
                        baos.close();
                        final String result = baos.toString("utf-8");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(result);
                                Logger2.logErrorText(logTag, "result=" + result);
                            }
                        });
                    } else {
                        callBack.onFail("请求数据失败,网络无响应");
                    }
                    con.disconnect();
                } catch (Exception e) {
                    callBack.onFail("请求数据失败,msg=" + e.getMessage());
                }
            }
        });
    }

    /**
     * 回调接口
     */
    public interface Callback {

        /**
         * Receives the UTF-8 body of a 200 response, on mainHandler's thread.
         */
        void onSuccess(String result);

        /**
         * Receives an error text, called on the caller's thread when there is no network and on
         * the worker thread otherwise.
         */
        void onFail(String err);
    }

    public static String getServerHost() {
        return serverHost;
    }


}

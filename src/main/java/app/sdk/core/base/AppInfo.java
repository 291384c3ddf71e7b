package app.sdk.core.base;

/**
 * 一些app信息的直接获取
 */
public interface AppInfo {
    /**获得包名*/
    String getPackageName();
    /**获得应用名*/
    String getAppName();
    /**获得device id*/
    String getDeviceId();
    /**获得app id*/
    String getAppId();
    /**获得渠道*/
    String getChannel();
    /**获得设备id oaid*/
    String getOaid();
    /**获得版本*/
    String getVersion();
    /**获得os版本*/
    String getOsVersion();
    /**获得设备模型*/
    String getModel();
    /**获得设备品牌*/
    String getBrand();
    /**获得设备编号*/
    String getImei();
}

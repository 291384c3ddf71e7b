/*
 * Holds an ad's title, description, icon URL, video flag and type as plain settable fields,
 * optionally copied from a request.
 */
package ad.view;

import ads.bridge.AdRequest;

public class AdInfo {
    private String title;
    private String desc;
    private String iconUrl;
    private boolean videoEnabled;
    private int adType;

    public AdInfo() {
        super();
    }

    /**
     * Copies the fields of the request's own AdInfo. When the request has none, the fields stay at
     * null, false and 0.
     */
    public AdInfo(AdRequest request) {
        AdInfo info = request.getAdInfo();

        if (info != null) {
            this.title = info.getTitle();
            this.desc = info.getDesc();
            this.iconUrl = info.getIconUrl();
            this.videoEnabled = info.isVideoEnabled();
            this.adType = info.getAdType();
        }
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAdType() {
        return adType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public String getDesc() {
        return desc;
    }
}

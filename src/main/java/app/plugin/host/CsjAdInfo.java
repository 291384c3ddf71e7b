/*
 * Mutable bean of seven string properties, each with a plain getter and setter that check nothing.
 * Every property reads null until its setter is called. The class does not override equals or
 * hashCode, so two instances holding the same values are still distinct keys in a map or set.
 */
package app.plugin.host;

/** One CSJ ad seen in the SDK's load reports (Inspent): its name, ids, style and code, added to the events of that code. */
public class CsjAdInfo {
    private String adName;
    private String secondValue;
    private String adId;
    private String adStyle;
    private String adType;
    private String styleKey;
    private String adCode;

    public String getAdName() {
        return adName;
    }

    /**
     * Stores the value as given, including null, without trimming it.
     */
    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getStyleKey() {
        return styleKey;
    }

    public void setStyleKey(String styleKey) {
        this.styleKey = styleKey;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}

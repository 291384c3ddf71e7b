/*
 * Plain holder of one ad's display data: a name, title, description, an image address with a
 * fallback address, a click address and an integer image type. Fields are public, so callers may
 * set them directly or through the setters. Nothing is checked or converted on the way in. Every
 * string starts as null and the image type starts at 0.
 */
package app.ads.render;

public class AdCreative {
    public String adName;
    public String title;
    public String imageUrl;
    public String fallbackImageUrl;
    public String description;
    public String clickUrl;
    /**
     * An integer code whose meaning is set by the callers; this class only stores it.
     */
    public int imageType;


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdName() {
        return adName;
    }

    public void setFallbackImageUrl(String fallbackImageUrl) {
        this.fallbackImageUrl = fallbackImageUrl;
    }

    public String getFallbackImageUrl() {
        return fallbackImageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageUrl(String imageUrl) {

        this.imageUrl = imageUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

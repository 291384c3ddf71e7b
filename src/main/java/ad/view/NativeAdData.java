/*
 * A mutable native-ad record built on BaseNativeAd: its setters write the inherited protected
 * fields and its getters read them back, several of them overriding BaseNativeAd getters. Code
 * that fills an ad calls the setters and adders, and code that renders it reads the text, media
 * view, listeners and raw payload through the getters. The ad request is passed to the superclass
 * at construction, and getAdParam later reads the inherited request field.
 */
package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ads.bridge.AdRequest;

import java.util.HashMap;
import java.util.List;

public class NativeAdData extends BaseNativeAd {
    public NativeAdData(Context context, AdRequest adParam) {
        super(context, adParam);
    }

    @Override
    public String getAdTitle() {
        return mTitle;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later changes to that map show
     * through getExtInfo.
     */
    public void setExtInfo(HashMap extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String getDescription() {
        return mDesc;
    }

    /**
     * Returns the inherited listener so callers can forward media events; it stays null unless
     * something in BaseNativeAd assigns it.
     */
    public BaseNativeAd.MediaListener getMediaListener() {
        return mMediaListener;
    }

    public void setMediaView(View mediaView) {
        // Writes the inherited field that getAdMediaView returns, so the view set here is the one
        // renderers receive.
        super.mediaView = mediaView;
    }

    public void setRegisterViewClickListener(BaseNativeAd.RegisterViewClickListener registerViewClickListener) {
        super.mRegisterViewClickListener = registerViewClickListener;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public HashMap getExtInfo() {
        return extInfo;
    }

    @Override
    public View getAdMediaView() {
        return mediaView;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setRegisterViewListener(BaseNativeAd.RegisterViewListener registerViewListener) {
        mRegisterViewListener = registerViewListener;
    }

    public void setRegisterListener(BaseNativeAd.RegisterListener registerListener) {
        mRegisterListener = registerListener;
    }

    public void addImage(String image) {
        // Adds to the inherited image collection; repeated calls with the same string add it
        // again.
        super.mImageList.add(image);
    }

    public AdRequest getAdParam() {
        return mADParam;
    }

    public void addImages(List<String> images) {
        // Standard Java collections throw NullPointerException from addAll when the argument is
        // null.
        super.mImageList.addAll(images);
    }

    public Object getData() {
        return data;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Stores the bitmap in the inherited logo field; this class exposes no getter for it.
     */
    public void setLogoBitmap(Bitmap readCount) {
        mLogoBitmap = readCount;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public BaseNativeAd.DownloadListener getDownloadListener() {
        return mDownloadListener;
    }

}

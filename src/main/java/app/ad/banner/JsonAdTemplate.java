/*
 * Builds an ad whose geometry comes from a JSON layout carried in the ad's extra data rather than
 * from a fixed resource. initView creates a transparent main area, a text view and a media
 * container in code, and it must run before applyLayout. applyLayout reads three rectangles from
 * the JSON: a head, an optional tail and a base. It sizes the template to their common bounding
 * box and places each view at its offset inside that box. After that it attaches the logo row and
 * registers the click targets. The setImageViewParams and setMediaViewParams methods then fill the
 * media container with the creative.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dlsj.phonehelper.R;
import app.util.codec.StringDecoder;

import ad.view.NativeAdData;
import ad.view.AdViewBinder;
import app.ad.template.BaseAdTemplate;
import app.assets.crypt.LogUtil;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAdTemplate extends BaseAdTemplate {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 210);
    private TextView tailTextView;
    private View mainBackground;
    private LinearLayout logoLayout;
    private FrameLayout mediaContainer;
    /**
     * Wrapper that holds the three positioned views and is the root handed to the view binder.
     */
    private FrameLayout contentLayout;

    public JsonAdTemplate(@NonNull Context context, NativeAdData adInfo) {
        super(context, adInfo);
        LogUtil.logDebug(StringDecryptor.decrypt(new byte[]{}, 188), StringDecryptor.decrypt(new byte[]{}, 56) + adInfo);
    }

    @Override
    public String getTemplateName() {
        return StringDecryptor.decrypt(new byte[]{}, 188);
    }

    // Places the main area, tail text and media from the JSON layout relative to their common bounding box
    @Override
    public boolean applyLayout() {
        try {
            // Any malformed JSON raises JSONException, which is caught below. In that case the
            // geometry is skipped, but the logo and click targets are still set up.
            String OneContent = adInfo.getExtra(StringDecoder.decode(new byte[]{}, 52));
            JSONObject OneJson = new JSONObject(OneContent);
            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 156), StringDecryptor.decrypt(new byte[]{}, 50) + OneContent);
            JSONObject OneBase = OneJson.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 131));
            JSONArray OneMaterialArray = OneJson.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 81));
            // Positions are applied only when the base object exists and the material array has at
            // least one entry. Otherwise the views keep their initView parameters.
            if (OneMaterialArray != null && OneMaterialArray.length() > 0 && OneBase != null) {
                JSONObject OneHead = OneMaterialArray.optJSONObject(0);
                JSONObject OneTail = null;
                if (OneMaterialArray.length() > 1) {
                    OneTail = OneMaterialArray.optJSONObject(1);
                    if (OneTail != null) {
                        String OneTailBG = OneTail.optString(StringDecoder.decode(new byte[]{}, 106));
                        // A colour is applied only when the string is non-empty and contains the
                        // decoded marker. Text that Color.parseColor cannot read throws
                        // IllegalArgumentException, which escapes this method because only
                        // JSONException is caught.
                        if (!TextUtils.isEmpty(OneTailBG) && OneTailBG.contains(StringDecryptor.decrypt(new byte[]{}, 163))) {
                            this.tailTextView.setBackgroundColor(Color.parseColor(OneTailBG));
                        }
                    }
                }
                String OneMainBG = OneHead.optString(StringDecryptor.decrypt(new byte[]{}, 105));
                if (!TextUtils.isEmpty(OneMainBG) && OneMainBG.contains(StringDecoder.decode(new byte[]{}, 246))) {
                    this.mainBackground.setBackgroundColor(Color.parseColor(OneMainBG));
                }
                // optInt yields 0 for a missing or non-numeric key, so an absent field collapses
                // that edge or size to 0.
                int OneMainLeft = OneHead.optInt(StringDecryptor.decrypt(new byte[]{}, 36));
                int OneMainTop = OneHead.optInt(StringDecoder.decode(new byte[]{}, 196));
                int OneMainWidth = OneHead.optInt(StringDecoder.decode(new byte[]{}, 108));
                int OneMainHeight = OneHead.optInt(StringDecoder.decode(new byte[]{}, 107));
                int OneMainRight = OneMainLeft + OneMainWidth;
                int OneMainBottom = OneMainTop + OneMainHeight;
                // Without a second material entry, the tail rectangle copies the main one, so the
                // text view overlays the main area exactly.
                int OneTailLeft = OneMainLeft;
                int OneTailTop = OneMainTop;
                int OneTailWidth = OneMainWidth;
                int OneTailHeight = OneMainHeight;
                int OneTailRight = OneMainRight;
                int OneTailBottom = OneMainBottom;
                if (OneTail != null) {
                    OneTailLeft = OneTail.optInt(StringDecoder.decode(new byte[]{}, 67));
                    OneTailTop = OneTail.optInt(StringDecryptor.decrypt(new byte[]{}, 88));
                    OneTailWidth = OneTail.optInt(StringDecoder.decode(new byte[]{}, 237));
                    OneTailHeight = OneTail.optInt(StringDecryptor.decrypt(new byte[]{}, 37));
                    OneTailRight = OneTailLeft + OneTailWidth;
                    OneTailBottom = OneTailTop + OneTailHeight;
                }
                // The base object's rectangle sizes and positions the media container (see the
                // last layout step), not the logo row.
                int OneLogoLeft = OneBase.optInt(StringDecoder.decode(new byte[]{}, 249));
                int OneLogoTop = OneBase.optInt(StringDecoder.decode(new byte[]{}, 90));
                int OneLogoWidth = OneBase.optInt(StringDecoder.decode(new byte[]{}, 111));
                int OneLogoHeight = OneBase.optInt(StringDecryptor.decrypt(new byte[]{}, 74));
                int OneLogoRight = OneLogoLeft + OneLogoWidth;
                int OneLogoBottom = OneLogoTop + OneLogoHeight;
                // The bounding box spans all three rectangles. For example, take main (10,20)
                // 100x50, tail (10,70) 100x20 and base (30,5) 60x40. That gives left 10, top 5,
                // width 110-10=100 and height 90-5=85.
                int OneBaseLeft = Math.min(Math.min(OneMainLeft, OneTailLeft), OneLogoLeft);
                int OneBaseTop = Math.min(Math.min(OneMainTop, OneTailTop), OneLogoTop);
                int OneBaseWidth = Math.max(Math.max(OneMainRight, OneTailRight), OneLogoRight) - OneBaseLeft;
                int OneBaseHeight = Math.max(Math.max(OneMainBottom, OneTailBottom), OneLogoBottom) - OneBaseTop;
                // The template itself is moved to the box origin through its margins, so child
                // offsets below are relative to that origin.
                FrameLayout.LayoutParams OnelayoutParams = new FrameLayout.LayoutParams(OneBaseWidth, OneBaseHeight);
                OnelayoutParams.topMargin = OneBaseTop;
                OnelayoutParams.leftMargin = OneBaseLeft;
                setLayoutParams(OnelayoutParams);
                FrameLayout.LayoutParams OnelayoutParams2 = new FrameLayout.LayoutParams(OneMainWidth, OneMainHeight);
                // Each child is offset by its distance from the box origin. Continuing the
                // example, main gets top 15 and left 0, tail gets top 65 and left 0, and media
                // gets top 0 and left 20.
                OnelayoutParams2.topMargin = OneMainTop - OneBaseTop;
                OnelayoutParams2.leftMargin = OneMainLeft - OneBaseLeft;
                this.mainBackground.setLayoutParams(OnelayoutParams2);
                FrameLayout.LayoutParams OnelayoutParams3 = new FrameLayout.LayoutParams(OneTailWidth, OneTailHeight);
                OnelayoutParams3.topMargin = OneTailTop - OneBaseTop;
                OnelayoutParams3.leftMargin = OneTailLeft - OneBaseLeft;
                this.tailTextView.setLayoutParams(OnelayoutParams3);
                FrameLayout.LayoutParams OnelayoutParams4 = new FrameLayout.LayoutParams(OneLogoWidth, OneLogoHeight);
                OnelayoutParams4.topMargin = OneLogoTop - OneBaseTop;
                OnelayoutParams4.leftMargin = OneLogoLeft - OneBaseLeft;
                this.mediaContainer.setLayoutParams(OnelayoutParams4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not the JSON geometry was applied. A gravity of 85 is BOTTOM|RIGHT,
        // which pins the logo row to the media container's lower-right corner.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = 85;
        // A second call to applyLayout would make addView throw IllegalStateException, because
        // logoLayout already has a parent. It would also add duplicate click targets.
        this.mediaContainer.addView(this.logoLayout, lp);
        setGGLogo(this.logoLayout);
        this.clickableViews.add(this.mainBackground);
        this.clickableViews.add(this.mediaContainer);
        this.clickableViews.add(this.tailTextView);
        return true;
    }

    @Override
    public void initView() {
        this.mediaContainer = new FrameLayout(getContext());
        this.mainBackground = new View(getContext());
        this.tailTextView = new TextView(getContext());
        this.contentLayout = new FrameLayout(getContext());
        this.logoLayout = new LinearLayout(getContext());
        this.logoLayout.setOrientation(0);
        // The order of addition sets the drawing order: the media container is drawn first and the
        // main area and text view are drawn over it. Their transparent backgrounds (0 below) let
        // the media show through unless the JSON sets a colour.
        this.contentLayout.addView(this.mediaContainer);
        this.contentLayout.addView(this.mainBackground);
        this.contentLayout.addView(this.tailTextView);
        addView(this.contentLayout, new FrameLayout.LayoutParams(-2, -2));
        // These ids are what the AdViewBinder looks up, so they must match the ids passed to the
        // builder below.
        this.mediaContainer.setId(R.id.clb);
        this.mainBackground.setId(R.id.ne7);
        this.tailTextView.setId(R.id.nz7);
        this.mainBackground.setBackgroundColor(0);
        this.tailTextView.setBackgroundColor(0);
        this.logoLayout.setId(R.id.an7);
        // The logo row is not attached here. It gets its parent only in applyLayout, yet its id is
        // already registered as the privacy slot.
        this.viewBinder = new AdViewBinder.Builder(this.contentLayout).setTextId(R.id.nz7).setMediaViewId(R.id.clb).setPrivacyId(R.id.an7);
    }

    @Override
    public void setImageViewParams(Bitmap OneBitmap) {
        ImageView OneImageView = new ImageView(getContext());
        OneImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image fills the media container and stays centred (gravity 17 is CENTER). FIT_CENTER
        // keeps the bitmap's proportions inside that area.
        OneImageView.setId(R.id.xt_);
        OneImageView.setImageBitmap(OneBitmap);
        FrameLayout.LayoutParams OnelayoutParams = new FrameLayout.LayoutParams(-1, -1);
        OnelayoutParams.gravity = 17;
        this.mediaContainer.addView(OneImageView, OnelayoutParams);
    }

    @Override
    public void setMediaViewParams(View OneMediaView) {
        // A ready media view also fills and centres in the container, like the bitmap path.
        FrameLayout.LayoutParams OnelayoutParams = new FrameLayout.LayoutParams(-1, -1);
        OnelayoutParams.gravity = 17;
        this.mediaContainer.addView(OneMediaView, OnelayoutParams);
    }
}

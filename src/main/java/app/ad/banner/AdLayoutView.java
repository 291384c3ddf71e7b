/*
 * Lays the ad out as one horizontal row. initViews builds the row with the title and description
 * stacked in a text column, and the picture or media view, once given, is inserted at the start of
 * the row as a fixed square.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.banner.view.AdBannerView;

/** A message (feed) ad (written from its caller, com.widget.tts.AdController): the ad's picture beside its title and text. */
public class AdLayoutView extends AdBannerView {
    /**
     * Has no field initializer, so the value that initViews sets is kept even if initViews runs
     * during the superclass constructor.
     */
    private LinearLayout row;

    public AdLayoutView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public void initViews() {
        row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        TextView text = new TextView(getContext());
        // Without a config, the title and text stay empty but still take their place in the row.
        if (adConfig != null) {
            title.setText(adConfig.getAdTitle());
            text.setText(adConfig.getDescription());
        }
        texts.addView(title);
        texts.addView(text);
        // A zero width with weight 1 lets the text column take whatever width the square leaves,
        // instead of pushing the square out.
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        views.add(row);
        registeredView = new AdViewBinder.Builder(this);
    }

    /**
     * 80 dp in pixels, truncated: at density 2.75 this is 220, and at 1.33 it is 106 (106.4 cut
     * down).
     */
    private int imageSize() {
        return (int) (80 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Index 0 puts the picture before the text. row is set only in initViews, which must have
        // run before this method.
        row.addView(createImageView(getContext(), bitmap), 0, new LinearLayout.LayoutParams(imageSize(), imageSize()));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        row.addView(mediaView, 0, new LinearLayout.LayoutParams(imageSize(), imageSize()));
    }
}

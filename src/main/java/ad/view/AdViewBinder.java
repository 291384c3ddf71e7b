/*
 * Holds the resource ids of an ad layout's child views together with the root view those ids
 * belong to. A Builder collects the ids through chained setters, and build() copies them into the
 * binder's final fields, so a built binder does not change when the Builder is later modified. The
 * Builder gets its root view either by inflating a layout resource or from a view the caller
 * passes in, and static accessors on Builder let other code read its values before build() is
 * called.
 */
package ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdViewBinder {

    public final int titleId;

    public final int textId;

    public final int iconId;

    public final int mediaViewId;

    public final int callToActionId;

    public final int privacyId;

    // 赞助
    public final int sponsoredId;

    public final int layoutId;

    /**
     * Taken from the builder in the constructor; this class has no setter for it, so it keeps that
     * view for its lifetime.
     */
    private View rootView;

    /**
     * Copies each builder value once; setter calls on the same Builder after build() affect only
     * binders built later.
     */
    private AdViewBinder(@NonNull Builder builder) {
        layoutId = builder.layoutId;

        titleId = builder.titleId;
        textId = builder.textId;
        iconId = builder.iconId;
        mediaViewId = builder.mediaViewId;
        callToActionId = builder.callToActionId;

        privacyId = builder.privacyId;
        sponsoredId = builder.sponsoredId;

        rootView = builder.view;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getSponsoredId() {
        return sponsoredId;
    }

    public int getTextId() {
        return textId;
    }

    public int getPrivacyId() {
        return privacyId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }

    public View getRootView() {
        return rootView;
    }

    public static final class Builder {
        private final int layoutId;

        private int titleId;

        private int textId;

        private int iconId;

        private int mediaViewId;

        private int callToActionId;

        private int privacyId;

        private int sponsoredId;

        private View view;

        /**
         * Inflates with a null parent and attachToRoot false, so the returned view is detached and
         * the XML root's layout attributes are not turned into layout params until it is added to
         * a parent.
         */
        public Builder(Context context, int layoutId) {
            Collections.emptyMap();
            this.layoutId = layoutId;
            this.view = LayoutInflater.from(context).inflate(layoutId, null, false);
        }

        public Builder(View view) {
            Collections.emptyMap();
            // Zero marks that no layout resource was given, so getLayoutId returns 0 for binders
            // built from an existing view.
            this.layoutId = 0;
            this.view = view;
        }

        /**
         * Each setter returns the same Builder for chaining; any id never set stays 0, the int
         * default.
         */
        @NonNull
        public final Builder setMediaViewId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        @NonNull
        public final Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        @NonNull
        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        @NonNull
        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        @NonNull
        public final Builder setSponsoredId(int sponsoredId) {
            this.sponsoredId = sponsoredId;
            return this;
        }

        @NonNull
        public final Builder setPrivacyId(int privacyId) {
            this.privacyId = privacyId;
            return this;
        }

        @NonNull
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        @NonNull
        public final AdViewBinder build() {
            return new AdViewBinder(this);
        }

        /**
         * These static accessors take the builder as an argument and return whatever it holds at
         * call time, including the 0 default for unset ids.
         */
        public static int getMediaViewId(Builder builder) {
            return builder.mediaViewId;
        }

        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        public static int getPrivacyId(Builder builder) {
            return builder.privacyId;
        }

        public static int getSponsoredId(Builder builder) {
            return builder.sponsoredId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getLayoutId(Builder builder) {
            return builder.layoutId;
        }

        public static int getTextId(Builder builder) {
            return builder.textId;
        }
    }
}

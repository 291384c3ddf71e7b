/*
 * A container widget keeps its child widgets in a list, mirrors each child's view into its own
 * root ViewGroup, and searches that tree depth-first by id, tag or name. The nested
 * GroupLayoutParams collects layout attributes parsed one key at a time from raw strings. Flags
 * record which margins were given explicitly. It then converts the attributes into Android
 * MarginLayoutParams, where each unset side falls back to a shared default margin. Each params
 * object keeps a reference to the group that created it through initViews.
 */
package com.bytedance.adsdk.ugeno.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.util.DimensionParser;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

public class GroupWidget<E extends ViewGroup> extends BaseWidget {

    /**
     * Children in insertion order; a child is kept here even when it has no view, so this list can
     * be longer than the root's view count.
     */
    public List<BaseWidget<View>> children = new ArrayList<>();

    public static class GroupLayoutParams {
        /**
         * Width and height start at -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT, while -1
         * matches MATCH_PARENT; other values are dimensions from DimensionParser.
         */
        public float width = -2;
        public float height = -2;
        public float minWidth = 0f;
        public float minHeight = 0f;
        public float maxWidth;
        public float maxHeight;

        /**
         * Used for any side whose has-flag stays false when toLayoutParams builds the margins.
         */
        public float defaultMargin;
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
        public float startMargin;
        public float endMargin;
        public float weight;

        /**
         * Set only by applyAttribute when the matching key arrives, which tells a deliberate zero
         * apart from a value never given.
         */
        public boolean hasLeftMargin;
        public boolean hasTopMargin;
        public boolean hasRightMargin;
        public boolean hasBottomMargin;
        public boolean hasStartMargin;
        public boolean hasEndMargin;
        public boolean hasWeight;
        public boolean hasMaxWidth;
        public boolean hasMaxHeight;

        public ViewGroup.LayoutParams layoutParams;
        public GroupWidget parent;

        public GroupLayoutParams(GroupWidget parent) {
            this.parent = parent;
        }

        @Override
        public String toString() {
            return NativeStringDecoder.decodeString(new byte[]{}, 83) + width +
                    NativeStringDecoder.decodeString(new byte[]{}, 12) + height +
                    NativeStringDecoder.decodeString(new byte[]{}, 75) + defaultMargin +
                    DecryptStringKt.decodeString(new byte[]{}, 132) + leftMargin +
                    DecryptStringKt.decodeString(new byte[]{}, 84) + rightMargin +
                    NativeStringDecoder.decodeString(new byte[]{}, 254) + topMargin +
                    DecryptStringKt.decodeString(new byte[]{}, 21) + bottomMargin +
                    DecryptStringKt.decodeString(new byte[]{}, 103) + layoutParams +
                    '}';
        }

        /**
         * Compares attr against a fixed set of keys from decodeString and stores the parsed value
         * in one field; an empty or unrecognised key changes nothing. A later call with the same
         * key overwrites the earlier value. Margins, maximum sizes and weight also raise their
         * has-flag, whereas defaultMargin and the minimum sizes have none.
         */
        public void applyAttribute(Context ctx, String attr, String rawVal) {
            if (TextUtils.isEmpty(attr)) return;
            if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 169))) {
                rightMargin = DimensionParser.parseDimension(ctx, rawVal);
                hasRightMargin = true;
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 204))) {
                startMargin = DimensionParser.parseDimension(ctx, rawVal);
                hasStartMargin = true;
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 230))) {
                defaultMargin = DimensionParser.parseDimension(ctx, rawVal);
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 157))) {
                maxHeight = DimensionParser.parseDimension(ctx, rawVal);
                hasMaxHeight = true;
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 37))) {
                bottomMargin = DimensionParser.parseDimension(ctx, rawVal);
                hasBottomMargin = true;
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 103))) {
                endMargin = DimensionParser.parseDimension(ctx, rawVal);
                hasEndMargin = true;
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 13))) {
                topMargin = DimensionParser.parseDimension(ctx, rawVal);
                hasTopMargin = true;
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 136))) {
                minHeight = DimensionParser.parseDimension(ctx, rawVal);
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 213))) {
                leftMargin = DimensionParser.parseDimension(ctx, rawVal);
                hasLeftMargin = true;
            } else if (attr.equals(DecryptStringKt.decodeString(new byte[]{}, 95))) {
                // Two special raw values map straight to -1 and -2 without parsing; any other
                // string goes through DimensionParser.
                if (TextUtils.equals(rawVal, DecryptStringKt.decodeString(new byte[]{}, 131))) {
                    width = -1;
                } else if (TextUtils.equals(rawVal, DecryptStringKt.decodeString(new byte[]{}, 49))) {
                    width = -2;
                } else {
                    width = DimensionParser.parseDimension(ctx, rawVal);
                }
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 131))) {
                minWidth = DimensionParser.parseDimension(ctx, rawVal);
            } else if (attr.equals(NativeStringDecoder.decodeString(new byte[]{}, 138))) {
                weight = DimensionParser.parseDimension(ctx, rawVal);
                hasWeight = true;
            } else if (attr.equals(DecryptStringKt.decodeString(new byte[]{}, 12))) {
                if (TextUtils.equals(rawVal, NativeStringDecoder.decodeString(new byte[]{}, 250))) {
                    height = -1;
                } else if (TextUtils.equals(rawVal, DecryptStringKt.decodeString(new byte[]{}, 254))) {
                    height = -2;
                } else {
                    height = DimensionParser.parseDimension(ctx, rawVal);
                }
            } else if (attr.equals(DecryptStringKt.decodeString(new byte[]{}, 136))) {
                maxWidth = DimensionParser.parseDimension(ctx, rawVal);
                hasMaxWidth = true;
            }
        }

        /**
         * Only width, height and the four side margins reach the result, each float truncated by
         * the int cast; start, end, weight, minimum and maximum values are not carried over. For
         * example defaultMargin 8 with only leftMargin 4 set gives left 4 and 8 on the other three
         * sides.
         */
        public ViewGroup.LayoutParams toLayoutParams() {
            ViewGroup.MarginLayoutParams ret = new ViewGroup.MarginLayoutParams((int) width, (int) height);
            ret.leftMargin = (int) (hasLeftMargin ? leftMargin : defaultMargin);
            ret.rightMargin = (int) (hasRightMargin ? rightMargin : defaultMargin);
            ret.topMargin = (int) (hasTopMargin ? topMargin : defaultMargin);
            ret.bottomMargin = (int) (hasBottomMargin ? bottomMargin : defaultMargin);
            return ret;
        }

    }

    public GroupWidget(Context ctx) {
        // Delegates with a null parent, for a group that has no parent group.
        this(ctx, null);
    }

    public GroupWidget(Context ctx, GroupWidget parent) {
        super(ctx, parent);
    }

    /**
     * Returns fresh params owned by this group; nothing is cached, so each call starts from the
     * defaults.
     */
    public GroupLayoutParams initViews() {
        return new GroupLayoutParams(this);
    }

    /**
     * When getWidgetById finds a match, the group returns itself rather than that match. Otherwise
     * each non-null child is asked in list order and the first non-null result wins, so an earlier
     * child's subtree shadows later ones. A null or empty id skips the self check but still
     * searches the children.
     */
    @Override
    public BaseWidget findById(String id) {
        if (!TextUtils.isEmpty(id) && getWidgetById(id) != null) {
            return this;
        }
        for (BaseWidget<View> item : children) {
            if (item != null) {
                BaseWidget ret = item.searchById(id);
                if (ret != null) {
                    return ret;
                }
            }
        }
        return null;
    }

    /**
     * Matches this group's own tag first, then searches children in order as findById does; an
     * empty id never matches the group itself.
     */
    @Override
    public BaseWidget findByTag(String id) {
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, tag)) {
            return this;
        }
        for (BaseWidget<View> item : children) {
            if (item != null) {
                BaseWidget ret = item.searchByTag(id);
                if (ret != null) {
                    return ret;
                }
            }
        }
        return null;
    }
    
    /**
     * Same order as findByTag, compared against the name field.
     */
    @Override
    public BaseWidget findByName(String name) {
        if (!TextUtils.isEmpty(name) && TextUtils.equals(name, this.name)) {
            return this;
        }
        for (BaseWidget<View> item : children) {
            if (item != null) {
                BaseWidget ret = item.searchByName(name);
                if (ret != null) {
                    return ret;
                }
            }
        }
        return null;
    }
    
    @Override
    public void render() {
        super.render();
    }

    /**
     * Hands back the live children list, so any change the caller makes alters this group's
     * children.
     */
    public List<BaseWidget<View>> applyTransforms() {
        return children;
    }

    /**
     * A null child is ignored, and a child without a view is listed with nothing attached.
     * rootView must be a ViewGroup for the cast to succeed, and the child is added to the list
     * before that cast.
     */
    public void addChild(BaseWidget child) {
        if (child == null) {
            return;
        }
        children.add(child);
        View v = child.getView();
        if (v != null) {
            ((ViewGroup) rootView).addView(v);
        }
    }

    /**
     * Same as addChild, but attaches the view with the given layout params, such as those built by
     * GroupLayoutParams.toLayoutParams.
     */
    public void addChildWithParams(BaseWidget child, ViewGroup.LayoutParams lp) {
        if (child == null) {
            return;
        }
        children.add(child);
        View v = child.getView();
        if (v != null) {
            ((ViewGroup) rootView).addView(v, lp);
        }
    }
}

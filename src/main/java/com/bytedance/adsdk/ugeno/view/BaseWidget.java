/*
 * Base class for one view node of a JSON-driven layout template: it owns a single Android view,
 * turns template attributes into fields and pushes those fields onto the view. Data enters through
 * applyData, which resolves each template value against a data object and routes it through
 * setAttribute, filling fields, the parent's layout params and the map of typed action items.
 * applyProperties then applies background, padding, visibility, transforms, click, gesture and
 * timer handlers, touch bindings and animations. onRenderStart and onDetach start and stop what
 * was built. setEventListener should run before applyData, because applyProperty and initViews
 * both read the listener, and applyData must run before applyProperties.
 */
package com.bytedance.adsdk.ugeno.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.ImageLoader;
import com.bytedance.adsdk.ugeno.TemplateRegistry2;
import com.bytedance.adsdk.ugeno.ViewLifecycle;
import com.bytedance.adsdk.ugeno.animation.AnimationGroup;
import com.bytedance.adsdk.ugeno.animation.AnimationParser;
import com.bytedance.adsdk.ugeno.animation.AnimationSpec;
import com.bytedance.adsdk.ugeno.animation.EffectView;
import com.bytedance.adsdk.ugeno.animation.SingleAnimation;
import com.bytedance.adsdk.ugeno.model.ActionListener;
import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.model.BindingInfo;
import com.bytedance.adsdk.ugeno.model.ClickHandler;
import com.bytedance.adsdk.ugeno.model.DynamicNode;
import com.bytedance.adsdk.ugeno.model.EventContext;
import com.bytedance.adsdk.ugeno.model.PropertyTypes;
import com.bytedance.adsdk.ugeno.model.RenderCallback;
import com.bytedance.adsdk.ugeno.model.RippleParams;
import com.bytedance.adsdk.ugeno.model.TemplateListener;
import com.bytedance.adsdk.ugeno.model.TemplateTree;
import com.bytedance.adsdk.ugeno.model.ViewAnimator;
import com.bytedance.adsdk.ugeno.model.ViewEventListener;
import com.bytedance.adsdk.ugeno.touch2.DelayedActionHandler;
import com.bytedance.adsdk.ugeno.touch2.RepeatingActionHandler;
import com.bytedance.adsdk.ugeno.model.gesture.ShakeHandler;
import com.bytedance.adsdk.ugeno.touch2.SlideTouchHandler;
import com.bytedance.adsdk.ugeno.model.gesture.TimerHandler;
import com.bytedance.adsdk.ugeno.layout.AbstractNode;
import com.bytedance.adsdk.ugeno.template.TemplateResolver;
import com.bytedance.adsdk.ugeno.touch.TouchBinder;
import com.bytedance.adsdk.ugeno.touch.factory.ViewFactory;
import com.bytedance.adsdk.ugeno.touch.BaseTouchHandler;
import com.bytedance.adsdk.ugeno.util.DimensionParser;
import com.bytedance.adsdk.ugeno.util.GradientParser;
import com.bytedance.adsdk.ugeno.util.JsonArrayMerger;
import com.bytedance.adsdk.ugeno.util.ResourceIds;
import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UGeno 动态模板引擎的基础组件视图
 */
public abstract class BaseWidget<T extends View> implements View.OnTouchListener, ViewLifecycle, ActionListener.LayoutCallback, ActionListener.DrawCallback {
    /**
     * Like the other has*Set flags below, this one is set only when the template supplies the
     * attribute; applyTransforms touches the matching view property only when its flag is true, so
     * the view keeps its own default for any attribute the template leaves out.
     */
    private boolean hasRotationXSet;
    public boolean hasTopLeftRadius;
    @Deprecated
    private ShakeHandler shakeHelper;
    public ViewGroup.LayoutParams layoutParams;
    public boolean template;
    public boolean hasMarginLeft;
    public boolean hasPaddingLeft;
    public float topLeftRadius;
    private String scrollStyle;
    public float maxTapDistance;
    /**
     * Chooses how item type 1 is wired: false gives a plain click listener in initViews, true
     * sends touches through shakeHelper instead.
     */
    private boolean clickableFlag;
    private String bindingName;
    public float margin;
    public float aspectRatio;
    public boolean hasTopRightRadius;
    public float paddingTop;
    /**
     * When set and its type is empty, initViews makes a click call templateListener, and item type
     * 1 is then not bound as a click.
     */
    public TemplateTree.TemplateNode node;
    private boolean hasRotationYSet;
    public float padding;
    public boolean hasPadding;
    public String contentDescription;
    public boolean hasBottomLeftRadius;
    @Deprecated
    private DelayedActionHandler swipeHelper;
    public ActionListener eventListener;
    public boolean isGradient;
    private boolean hasScaleXSet;
    public boolean hasPaddingBottom;
    public float paddingLeft;
    public boolean hasMarginBottom;
    public boolean hasMarginRight;
    public boolean hasPaddingTop;
    /**
     * Parsed from its attribute by DynamicNode.parse; onRenderStart wraps it in a new
     * ViewAnimator, which layout and drawRipple then use through touchHelper.
     */
    private DynamicNode clickAnimator;
    public boolean hasPaddingRight;
    /**
     * Null until onRenderStart runs with a clickAnimator, so layout, drawRipple and onDetach all
     * check it first.
     */
    private ViewAnimator touchHelper;
    public float marginRight;
    @Deprecated
    private RepeatingActionHandler rippleHelper;
    private boolean hasAttachedToWindow;
    public float topRightRadius;
    /**
     * Holds the parsed gradient only while isGradient is true; loadBackground picks this over the
     * solid color in gravity when there is no image.
     */
    public GradientParser.GradientInfo gradientInfo;
    public JSONObject templateJson;
    public AnimationGroup animationHolder;
    public ImageView.ScaleType scaleType;
    public float paddingBottom;
    public TemplateListener templateListener;
    public String tagName;
    public float defaultRadius; // 默认圆角
    public TouchBinder touchBinder;
    /**
     * Becomes true only when both item types 4 and 1 exist; it is then passed to the slide handler
     * built in initViews.
     */
    private boolean slideEnabled;
    private boolean hasScaleYSet;
    public float paddingRight;
    private boolean hasMeasured;
    @Deprecated
    private SlideTouchHandler gestureHelper;
    @Deprecated
    private TimerHandler.Timer eventDispatcher;
    public float marginLeft;
    public JSONObject dataJson;
    private boolean hasAlphaSet;
    private boolean hasDetachedFromWindow;
    public int strokeColor;
    private ViewFactory rippleConfig;
    private RenderCallback stateHolder;
    /**
     * Holds the solid background color parsed by setAttribute, with 0 passed as the fallback;
     * loadBackground applies it when there is no image and no gradient.
     */
    public int gravity;
    private boolean clipChildren;
    public SingleAnimation singleAnimation;
    public float bottomLeftRadius;
    public float elevation;
    public boolean hasBottomRightRadius;
    public float marginTop;
    public float bottomRightRadius;
    public GroupWidget<ViewGroup> parentGroup;
    public BindingInfo layoutCallback;
    private boolean hasTranslationXSet;
    public ViewEventListener viewEventListener;
    private boolean hasTranslationYSet;
    private JSONObject extraData;
    public ClickHandler touchInterceptor;
    public float marginBottom;
    private boolean hasRotationSet;
    public String imageUrl; // 图片链接
    public boolean hasScaleTypeSet;
    public boolean hasMarginTop;
    public float blurRadius;
    public float strokeWidth;
    private boolean hasLaidOut;
    public boolean hasBlur;
    /**
     * Written by onRenderStart with System.currentTimeMillis and exposed through getLastTouchTime.
     */
    private long lastTouchTime;
    /**
     * -2 and -1 are the ViewGroup.LayoutParams values WRAP_CONTENT and MATCH_PARENT; any other
     * value is a dimension parsed by DimensionParser. The default -2 holds until a width attribute
     * arrives.
     */
    public float fixedWidth = -2.0F; // 固定宽度
    public float fixedHeight = -2.0F; // 固定高度
    public String strokeStyle = DecryptStringKt.decodeString(new byte[]{}, 77);
    /**
     * Holds a View visibility constant: 0 VISIBLE, 4 INVISIBLE or 8 GONE.
     */
    public int visibility = 0;
    public boolean visibleFlag = true;
    public float offsetX = 0.0F;
    public float translationX = 0.0F;
    public float translationY = 0.0F;
    public float pivotScale = 1.0F;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float rotationAngle = 0.0F;
    public float rotationX = 0.0F;
    public float rotationY = 0.0F;
    public float rotation = 0.0F;
    public float alpha = 1.0F;
    /**
     * The default true leaves the parent's clipping off, because applyProperties calls
     * setClipChildren(!clipDisabled); only the single value that isNotEmptyNot rejects turns it
     * false.
     */
    private boolean clipDisabled = true;
    private boolean clickEnabled = true;
    /**
     * These record that the template set a width or a height. onMeasure derives the missing side
     * from aspectRatio and prefers width when both are set.
     */
    private boolean widthFromParent = false;
    private boolean heightFromParent = false;
    private boolean clickable = false;
    /**
     * Default used by the timer; applyProperty overwrites it for type 3 items and falls back to 12
     * again when the resolved text is not a number.
     */
    private float textSize = 12.0F;
    public Context context;
    public GroupWidget<ViewGroup> parentHolder;
    /**
     * Action items keyed by numeric type; a later item of the same type replaces the earlier one.
     * The touch, click, timer and render paths all look items up here through hasItem.
     */
    public Map<Integer, AnimationItem> animationItems;
    /**
     * One drawable reused by setBackgroundColor and applyGradient, so radii and stroke set on it
     * stay in place across those calls; an image background replaces it on the view.
     */
    private GradientDrawable backgroundDrawable;
    public T view;

    public BaseWidget(Context context) {
        this(context, null);
    }

    /**
     * createView is called from here, before any subclass field initializers have run, so an
     * override must not read its own fields; the base version returns null, leaving view null
     * until a subclass supplies one.
     */
    public BaseWidget(Context context, GroupWidget<ViewGroup> viewGroup) {
        this.context = context;
        this.parentHolder = viewGroup;
        this.animationItems = new HashMap<>();
        this.backgroundDrawable = new GradientDrawable();
        view = createView();
    }

    public T createView() {
        return null;
    }

    public void setTemplateJson(JSONObject templateJson) {
        this.templateJson = templateJson;
    }

    public JSONObject getTemplateJson() {
        return this.templateJson;
    }

    /**
     * data must be non-null, because loadClickable reads from it at once. dataJson is stored
     * before the attribute loop because the animation attributes resolve against it inside
     * setAttribute. Without templateJson only the clickable flag is refreshed and nothing else
     * changes.
     */
    public void applyData(JSONObject data) {
        this.dataJson = data;
        loadClickable();
        if (this.templateJson == null) {
            return;
        }
        Iterator<String> keys = this.templateJson.keys();

        // Only a GroupWidget parent contributes layout params. Each attribute is offered both to
        // this widget and to those params, and the params become this widget's layout params once
        // the loop has finished.
        GroupWidget.GroupLayoutParams groupLayoutParams = null;

        if (this.parentHolder instanceof GroupWidget) {
            groupLayoutParams = this.parentHolder.createLayoutParams();
        }

        while (keys.hasNext()) {
            String key = keys.next();
            // Each raw template value is resolved against data before dispatch, so setAttribute
            // and the layout params only ever see final strings.
            String resolveTemplate = TemplateResolver.resolveTemplate(this.templateJson.optString(key), data);
            setAttribute(key, resolveTemplate);

            if (groupLayoutParams != null) {
                groupLayoutParams.applyAttribute(context, key, resolveTemplate);
            }
        }

        if (groupLayoutParams != null) {
            setLayoutParams(groupLayoutParams.toLayoutParams());
        }

        // extraData comes from one attribute parsed in setAttribute and is written back into the
        // data object, wrapped in one extra object when isTemplate is true. This runs after the
        // loop, so attribute values resolved above do not see it; a JSONException is only logged.
        if (extraData != null && this.dataJson != null) {
            try {
                if (isTemplate()) {
                    JSONObject j1 = new JSONObject();
                    j1.put(NativeStringDecoder.decodeString(new byte[]{}, 217), extraData);
                    this.dataJson.put(DecryptStringKt.decodeString(new byte[]{}, 152), j1);
                } else {
                    this.dataJson.put(DecryptStringKt.decodeString(new byte[]{}, 15), extraData);
                }
            } catch (JSONException e) {
                Logger2.log(e);
            }
        }
    }

    /**
     * Empty keys are ignored. Lookup takes two steps: the key's hashCode selects a case, then an
     * equals check against that case's constant confirms it, which guards against hash collisions.
     * The resulting index then picks one handler in the second switch.
     */
    public void setAttribute(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Map the attribute key to the index of its handler below
        int index = 7;
        // A confirmed match uses break matched to leave the labelled block and skip the reset to
        // -1; a plain break only leaves the switch and falls through to that reset.
        matched: {
            switch (key.hashCode()) {
                case -1964681502:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 219))) {
                        index = 18;
                        break matched;
                    }
                    break;
                case -1901681170:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 213))) {
                        index = 57;
                        break matched;
                    }
                    break;
                case -1721943862:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 60))) {
                        index = 33;
                        break matched;
                    }
                    break;
                case -1721943861:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 122))) {
                        index = 34;
                        break matched;
                    }
                    break;
                case -1501175880:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 35))) {
                        index = 11;
                        break matched;
                    }
                    break;
                case -1375815020:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 219))) {
                        index = 66;
                        break matched;
                    }
                    break;
                case -1351184668:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 251))) {
                        index = 54;
                        break matched;
                    }
                    break;
                case -1337252761:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 200))) {
                        index = 46;
                        break matched;
                    }
                    break;
                case -1337126126:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 255))) {
                        index = 48;
                        break matched;
                    }
                    break;
                case -1336288090:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 251))) {
                        index = 52;
                        break matched;
                    }
                    break;
                case -1335874424:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 210))) {
                        index = 47;
                        break matched;
                    }
                    break;
                case -1332194002:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 206))) {
                        index = 16;
                        break matched;
                    }
                    break;
                case -1291329255:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 183))) {
                        index = 60;
                        break matched;
                    }
                    break;
                case -1267206133:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 238))) {
                        index = 41;
                        break matched;
                    }
                    break;
                case -1228066334:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 38))) {
                        index = 21;
                        break matched;
                    }
                    break;
                case -1221029593:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 144))) {
                        index = 3;
                        break matched;
                    }
                    break;
                case -1081309778:
                    // Here index is assigned before the comparison; if the key does not match, the
                    // reset after the switch still turns it into -1.
                    index = 5;
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 29))) {
                        break matched;
                    }
                    break;
                case -1044792121:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 159))) {
                        index = 9;
                        break matched;
                    }
                    break;
                case -1013407967:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 61))) {
                        index = 56;
                        break matched;
                    }
                    break;
                case -933876756:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 153))) {
                        index = 27;
                        break matched;
                    }
                    break;
                case -925180581:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 105))) {
                        index = 38;
                        break matched;
                    }
                    break;
                case -908189618:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 144))) {
                        index = 36;
                        break matched;
                    }
                    break;
                case -908189617:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 156))) {
                        index = 37;
                        break matched;
                    }
                    break;
                case -806339567:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 196))) {
                        index = 10;
                        break matched;
                    }
                    break;
                case -681357156:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 76))) {
                        index = 59;
                        break matched;
                    }
                    break;
                case -289173127:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 169))) {
                        index = 8;
                        break matched;
                    }
                    break;
                case -133587431:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 108))) {
                        index = 67;
                        break matched;
                    }
                    break;
                case 3355:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 228))) {
                        index = 0;
                        break matched;
                    }
                    break;
                case 3176990:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 143))) {
                        index = 42;
                        break matched;
                    }
                    break;
                case 3373707:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 107))) {
                        index = 1;
                        break matched;
                    }
                    break;
                case 87811796:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 245))) {
                        index = 29;
                        break matched;
                    }
                    break;
                case 90130308:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 144))) {
                        index = 13;
                        break matched;
                    }
                    break;
                case 94750088:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 172))) {
                        index = 30;
                        break matched;
                    }
                    break;
                case 105871684:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 94))) {
                        index = 44;
                        break matched;
                    }
                    break;
                case 108285963:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 252))) {
                        index = 31;
                        break matched;
                    }
                    break;
                case 109250890:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 112))) {
                        index = 35;
                        break matched;
                    }
                    break;
                case 113126854:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 221))) {
                        index = 2;
                        break matched;
                    }
                    break;
                case 202355100:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 44))) {
                        index = 14;
                        break matched;
                    }
                    break;
                case 314070383:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 102))) {
                        index = 64;
                        break matched;
                    }
                    break;
                case 320386138:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 28))) {
                        index = 53;
                        break matched;
                    }
                    break;
                case 333432965:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 84))) {
                        index = 23;
                        break matched;
                    }
                    break;
                case 529642498:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 255))) {
                        index = 61;
                        break matched;
                    }
                    break;
                case 581268560:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 164))) {
                        index = 20;
                        break matched;
                    }
                    break;
                case 588239831:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 120))) {
                        index = 22;
                        break matched;
                    }
                    break;
                case 713848971:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 247))) {
                        index = 12;
                        break matched;
                    }
                    break;
                case 722830999:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 136))) {
                        index = 24;
                        break matched;
                    }
                    break;
                case 737768677:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 243))) {
                        index = 65;
                        break matched;
                    }
                    break;
                case 741115130:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 134))) {
                        index = 25;
                        break matched;
                    }
                    break;
                case 843948038:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 165))) {
                        index = 49;
                        break matched;
                    }
                    break;
                case 975087886:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 93))) {
                        // This case keeps the initial 7, so its key is handled exactly like the
                        // right-margin case.
                        break matched;
                    }
                    break;
                case 1052832078:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 103))) {
                        index = 32;
                        break matched;
                    }
                    break;
                case 1087723621:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 90))) {
                        index = 55;
                        break matched;
                    }
                    break;
                case 1118509956:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 147))) {
                        index = 63;
                        break matched;
                    }
                    break;
                case 1151851515:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 92))) {
                        index = 58;
                        break matched;
                    }
                    break;
                case 1158381436:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 179))) {
                        index = 51;
                        break matched;
                    }
                    break;
                case 1287124693:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 104))) {
                        index = 17;
                        break matched;
                    }
                    break;
                case 1292595405:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 0))) {
                        index = 26;
                        break matched;
                    }
                    break;
                case 1301532860:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 100))) {
                        index = 28;
                        break matched;
                    }
                    break;
                case 1349188574:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 106))) {
                        index = 19;
                        break matched;
                    }
                    break;
                case 1384173149:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 249))) {
                        index = 39;
                        break matched;
                    }
                    break;
                case 1384173150:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 52))) {
                        index = 40;
                        break matched;
                    }
                    break;
                case 1384173151:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 91))) {
                        index = 43;
                        break matched;
                    }
                    break;
                case 1490730380:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 202))) {
                        index = 50;
                        break matched;
                    }
                    break;
                case 1671308008:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 95))) {
                        index = 62;
                        break matched;
                    }
                    break;
                case 1685004456:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 205))) {
                        index = 45;
                        break matched;
                    }
                    break;
                case 1941332754:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 234))) {
                        index = 4;
                        break matched;
                    }
                    break;
                case 1970934485:
                    if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 206))) {
                        index = 6;
                        break matched;
                    }
                    break;
                case 1997542747:
                    if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 185))) {
                        index = 15;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            // Reached for unknown keys and for hash collisions that fail equals; -1 goes to the
            // default branch below, and the attribute is dropped.
            index = -1;
        }

        switch (index) {
            case 0:
                // Also the lookup key for findByDescription, which handleAnimation uses to hide a
                // named target widget.
                this.contentDescription = value;
                break;
            case 1:
                this.tagName = value;
                return;
            case 2:
                // Two fixed strings select MATCH_PARENT (-1) and WRAP_CONTENT (-2); anything else
                // is parsed as a dimension. The width flag is set on every path, so onMeasure
                // treats width as given.
                if (TextUtils.equals(value, DecryptStringKt.decodeString(new byte[]{}, 6))) {
                    this.fixedWidth = -1.0F;
                } else if (TextUtils.equals(value, NativeStringDecoder.decodeString(new byte[]{}, 106))) {
                    this.fixedWidth = -2.0F;
                } else {
                    this.fixedWidth = DimensionParser.parseDimension(this.context, value);
                }
                widthFromParent = true;
                return;
            case 3:
                // Same scheme as width: two strings give -1 or -2, anything else is a parsed
                // dimension, and the height flag is always set.
                if (TextUtils.equals(value, DecryptStringKt.decodeString(new byte[]{}, 102))) {
                    this.fixedHeight = -1.0F;
                } else if (TextUtils.equals(value, DecryptStringKt.decodeString(new byte[]{}, 88))) {
                    this.fixedHeight = -2.0F;
                } else {
                    this.fixedHeight = DimensionParser.parseDimension(this.context, value);
                }
                heightFromParent = true;
                return;
            case 4:
                // Unrecognised values leave visibility unchanged, but it is still pushed onto the
                // view right away rather than waiting for applyProperties. Two different strings
                // both give GONE.
                if (TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 211), value)) {
                    this.visibility = 0;
                } else if (TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 229), value)) {
                    this.visibility = 4;
                } else if (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 197), value) || TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 224), value)) {
                    this.visibility = 8;
                }
                view.setVisibility(visibility);
                return;
            case 5:
                this.margin = DimensionParser.parseDimension(this.context, value);
                return;
            case 6:
                this.marginLeft = DimensionParser.parseDimension(this.context, value);
                // Each per-side margin sets its has flag, so a reader can tell an explicit 0 from
                // a side the template never set.
                hasMarginLeft = true;
                return;
            case 7:
                this.marginRight = DimensionParser.parseDimension(this.context, value);
                hasMarginRight = true;
                return;
            case 8:
                this.marginTop = DimensionParser.parseDimension(this.context, value);
                hasMarginTop = true;
                return;
            case 9:
                this.marginBottom = DimensionParser.parseDimension(this.context, value);
                hasMarginBottom = true;
                return;
            case 10:
                this.padding = DimensionParser.parseDimension(this.context, value);
                // Shared padding; applyPadding uses it only for sides whose own has flag is still
                // false.
                hasPadding = true;
                return;
            case 11:
                this.paddingLeft = DimensionParser.parseDimension(this.context, value);
                hasPaddingLeft = true;
                return;
            case 12:
                this.paddingRight = DimensionParser.parseDimension(this.context, value);
                hasPaddingRight = true;
                return;
            case 13:
                this.paddingTop = DimensionParser.parseDimension(this.context, value);
                hasPaddingTop = true;
                return;
            case 14:
                this.paddingBottom = DimensionParser.parseDimension(this.context, value);
                hasPaddingBottom = true;
                return;
            case 15:
                // visibleFlag turns false only for one exact string; any other value, empty
                // included, keeps it true.
                this.visibleFlag = !TextUtils.equals(value, NativeStringDecoder.decodeString(new byte[]{}, 72));
                return;
            case 16:
            case 17:
                // Both background keys accept a gradient description or a color. A value
                // GradientParser recognises becomes gradientInfo; otherwise the color goes into
                // gravity and isGradient is cleared, so the last background attribute applied
                // decides.
                if (GradientParser.isGradientValue(value)) {
                    isGradient = true;
                    gradientInfo = GradientParser.parseGradient(value);
                    return;
                }
                gravity = GradientParser.parseColor(value, 0);
                isGradient = false;
                return;
            case 18:
                // A value that does not parse as a boolean keeps clicks enabled; both click
                // listeners in initViews check this at click time.
                this.clickEnabled = ValueParser.parseBoolean(value, true);
                return;
            case 19:
                // Used by updateCornerRadii for every corner whose own radius was not given.
                this.defaultRadius = DimensionParser.parseDimension(this.context, value);
                return;
            case 20:
                this.bottomLeftRadius = DimensionParser.parseDimension(this.context, value);
                hasBottomLeftRadius = true;
                return;
            case 21:
                this.topLeftRadius = DimensionParser.parseDimension(this.context, value);
                hasTopLeftRadius = true;
                return;
            case 22:
                this.bottomRightRadius = DimensionParser.parseDimension(this.context, value);
                hasBottomRightRadius = true;
                return;
            case 23:
                this.topRightRadius = DimensionParser.parseDimension(this.context, value);
                hasTopRightRadius = true;
                return;
            case 24:
                // Used by updateStroke together with strokeWidth and strokeStyle whenever the
                // background drawable is rebuilt.
                this.strokeColor = GradientParser.parseColorDefault(value);
                return;
            case 25:
                this.strokeWidth = DimensionParser.parseDimension(this.context, value);
                return;
            case 26:
            case 27:
                imageUrl = value;
                return;
            case 28:
                this.hasScaleTypeSet = true;
                this.scaleType = parseScaleType(value);
                return;
            case 29:
                // The parsed value is stored in blurRadius even when it is 0 or negative, but only
                // a positive value sets hasBlur; a later 0 does not clear an earlier true.
                if ((this.blurRadius = ValueParser.parseFloat(value, 0.0F)) > 0.0F) {
                    this.hasBlur = true;
                    return;
                }
                break;
            case 30:
                this.scrollStyle = value;
                return;
            case 31:
                this.aspectRatio = ValueParser.parseFloat(value, 0.0F);
                return;
            case 32: {
                this.hasTranslationXSet = true;
                this.hasTranslationYSet = true;
                // parseFloats must yield at least two numbers, because both indexes are read; each
                // one goes through DimensionParser.parseDimension before it is stored.
                float[] pairs = AnimationParser.parseFloats(value);
                this.translationX = DimensionParser.parseDimension(this.context, pairs[0]);
                this.translationY = DimensionParser.parseDimension(this.context, pairs[1]);
                return;
            }
            case 33:
                this.hasTranslationXSet = true;
                // Single-axis form: the string is parsed to a float first, with 0 on failure, then
                // converted by DimensionParser.
                this.translationX = DimensionParser.parseDimension(this.context, ValueParser.parseFloat(value, 0.0F));
                return;
            case 34:
                this.hasTranslationYSet = true;
                this.translationY = DimensionParser.parseDimension(this.context, ValueParser.parseFloat(value, 0.0F));
                return;
            case 35: {
                this.hasScaleXSet = true;
                this.hasScaleYSet = true;
                // Scale pairs are stored as raw factors with no dimension conversion; both entries
                // must exist.
                float[] pairs = AnimationParser.parseFloats(value);
                this.scaleX = pairs[0];
                this.scaleY = pairs[1];
                return;
            }
            case 36:
                this.hasScaleXSet = true;
                // Scale factors fall back to 0 on parse failure, while alpha below falls back to
                // 1.
                this.scaleX = ValueParser.parseFloat(value, 0.0F);
                return;
            case 37:
                this.hasScaleYSet = true;
                this.scaleY = ValueParser.parseFloat(value, 0.0F);
                return;
            case 38:
                this.hasRotationSet = true;
                this.rotationAngle = ValueParser.parseFloat(value, 0.0F);
                return;
            case 39:
                this.hasRotationXSet = true;
                this.rotationX = ValueParser.parseFloat(value, 0.0F);
                return;
            case 40:
                this.hasRotationYSet = true;
                this.rotationY = ValueParser.parseFloat(value, 0.0F);
                return;
            case 41:
                hasAlphaSet = true;
                this.alpha = ValueParser.parseFloat(value, 1.0F);
                return;
            case 42:
                // Parsed into a JSONObject with null as fallback; applyData later writes it into
                // the data object.
                this.extraData = JsonArrayMerger.parse(value, (JSONObject) null);
                return;
            case 43:
                // Kept apart from rotationAngle; applyTransforms sets it after rotationAngle
                // whenever it is non-zero, so it wins over the other rotation attribute.
                this.rotation = ValueParser.parseFloat(value, 0.0F);
                return;
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                // This range of keys carries JSON action definitions; applyProperty turns each one
                // into an AnimationItem stored under its numeric type.
                applyProperty(key, value);
                return;
            case 58:
                this.clickAnimator = DynamicNode.parse(value, this);
                return;
            case 59:
                this.bindingName = value;
                return;
            case 60:
                // Built from this widget and the raw value; applyProperties later runs init,
                // attach and bind on it, then start after the animations are prepared.
                this.touchBinder = TouchBinder.create(this, value);
                return;
            case 61:
                // isNotEmptyNot returns false for a single constant value only, so that value
                // alone turns clipping on for the parent.
                this.clipDisabled = isNotEmptyNot(value);
                return;
            case 62:
                this.clipChildren = ValueParser.parseBoolean(value, false);
                return;
            case 63:
                try {
                    // Parsed against dataJson, which applyData sets before its loop; a malformed
                    // JSON string is logged and leaves singleAnimation as it was.
                    AnimationSpec item = AnimationParser.parse(new JSONObject(value), this.dataJson);
                    this.singleAnimation = new SingleAnimation(context, this, item);
                    return;
                } catch (JSONException e) {
                    Logger2.log(e);
                    return;
                }
            case 64: {
                // A null or empty list leaves animationHolder as it was.
                List<AnimationSpec> list = AnimationParser.parse(value, this.dataJson);
                if (list != null && !list.isEmpty()) {
                    this.animationHolder = new AnimationGroup(context, this, list);
                    return;
                }
                break;
            }
            case 65:
                // Compared against two constants in updateStroke to choose between two dash
                // patterns or a solid line.
                this.strokeStyle = value;
                return;
            case 66:
                this.elevation = ValueParser.parseFloat(value, 0.0F);
                return;
            case 67:
                this.maxTapDistance = ValueParser.parseFloat(value, 0.0F);
                break;
            default:
                break;
        }
    }

    /**
     * Three recognised strings map to FIT_CENTER, CENTER_CROP and CENTER; anything else, empty
     * included, gives FIT_XY. The result is written to the field as well as returned, so the
     * caller's assignment stores the same value again.
     */
    private ImageView.ScaleType parseScaleType(String value) {
        int index = -1;
        switch (value.hashCode()) {
            case -1364013995:
                if (value.equals(NativeStringDecoder.decodeString(new byte[]{}, 142))) {
                    index = 2;
                }
                break;
            case 101393:
                if (value.equals(DecryptStringKt.decodeString(new byte[]{}, 44))) {
                    index = 0;
                }
                break;
            case 3062416:
                if (value.equals(NativeStringDecoder.decodeString(new byte[]{}, 247))) {
                    index = 1;
                }
                break;
        }
        switch (index) {
            case 0:
                this.scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
            case 1:
                this.scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
            case 2:
                this.scaleType = ImageView.ScaleType.CENTER;
                break;
            default:
                this.scaleType = ImageView.ScaleType.FIT_XY;
                break;
        }
        return this.scaleType;
    }

    /**
     * Returns this widget when it owns an animation with that name, as checked by findAnimation,
     * and null otherwise.
     */
    public BaseWidget<T> findByAnimation(String str) {
        return findAnimation(str) != null ? this : null;
    }

    /**
     * An unset or empty tag never matches, so searching for an empty string returns null.
     */
    public BaseWidget<T> findByTag(String str) {
        return (TextUtils.isEmpty(tagName) || !TextUtils.equals(tagName, str)) ? null
                : this;
    }

    public BaseWidget<T> findByDescription(String str) {
        return (TextUtils.isEmpty(contentDescription) || !TextUtils.equals(contentDescription, str)) ? null
                : this;
    }

    /**
     * True for an empty string or for any value other than one fixed constant.
     */
    private boolean isNotEmptyNot(String str) {
        return TextUtils.isEmpty(str) || !TextUtils.equals(str, DecryptStringKt.decodeString(new byte[]{}, 133));
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        if (touchHelper != null) {
            touchHelper.setRippleCenter(left, top);
        }
        if (singleAnimation != null) {
            this.singleAnimation.setSize(left, top);
        }
        if (animationHolder != null) {
            this.animationHolder.setSize(left, top);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp();
                break;
        }
        if (touchInterceptor != null) {
            touchInterceptor.intercept(this, motionEvent);
        }
        // Item type 17 fires once per gesture, on ACTION_DOWN only, and does not by itself consume
        // the event.
        if (hasItem(17) && this.eventListener != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.eventListener.onAction(animationItems.get(17), this, this);
        }
        if (hasItem(1) && clickableFlag) {
            if (this.eventListener != null && shakeHelper != null) {
                return shakeHelper.dispatchTouch(this.eventListener, this, motionEvent);
            }
        }
        if (this.eventListener != null && gestureHelper != null) {
            return gestureHelper.handleTouchEvent(eventListener, this, motionEvent, isClickable());
        }
        if (touchBinder != null) {
            return touchBinder.dispatchTouch(motionEvent);
        }
        return false;
    }

    /**
     * Empty hook for subclasses, called on ACTION_DOWN before touchInterceptor or any handler sees
     * the event.
     */
    public void onTouchDown() {
    }

    /**
     * Empty hook for subclasses, called on both ACTION_UP and ACTION_CANCEL, so it runs whether or
     * not the gesture completes.
     */
    public void onTouchUp() {
    }

    @Deprecated
    private void initViews() {
        view.setVisibility(visibility);
        if (rotation != 0.0F) {
            this.view.setRotation(rotation);
        }

        // A node with an empty type takes precedence: its click goes to templateListener and item
        // type 1 is not bound as a click. Both listeners still check clickEnabled at click time,
        // not at bind time.
        if (node != null && TextUtils.isEmpty(node.getType())) {
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseWidget.this.templateListener != null
                            && BaseWidget.this.clickEnabled) {
                        BaseWidget.this.templateListener.onClick(BaseWidget.this);
                    }
                }
            });
        } else if (hasItem(1) && !clickableFlag) {
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseWidget.this.eventListener != null
                            && BaseWidget.this.clickEnabled) {
                        BaseWidget.this.eventListener.onAction(BaseWidget.this.animationItems.get(1),
                                BaseWidget.this, BaseWidget.this);
                    }
                }
            });
        }
        // With both item types 4 and 1 the slide handler receives both items and slideEnabled
        // becomes true; otherwise it receives only item 4 with the current slideEnabled. onTouch
        // uses it when shakeHelper has not taken the event.
        if (eventListener != null && hasItem(4)) {
            if (hasItem(1)) {
                this.slideEnabled = true;
                this.gestureHelper = new SlideTouchHandler(context,
                        this.animationItems.get(4),
                        this.animationItems.get(1),
                        this.slideEnabled, isClickable());
            } else {
                this.gestureHelper = new SlideTouchHandler(context,
                        this.animationItems.get(4),
                        slideEnabled,
                        isClickable());
            }
        }

        if (eventListener != null && hasItem(1) && clickableFlag) {
            this.shakeHelper = new ShakeHandler(context, this.animationItems.get(1));
        }

        // Fires item type 18 right away, during initViews, rather than on a touch or a timer.
        loadCustomData();

        // Any earlier timer is stopped before a new one is made, so repeated applyProperties calls
        // leave only one running. Without a registry timer handler, item type 3 is skipped without
        // notice.
        if (eventListener != null && hasItem(3)) {
            TimerHandler globalTimer = TemplateRegistry2.getInstance().getTimerHandler();
            if (globalTimer != null) {
                if (eventDispatcher != null) {
                    eventDispatcher.stop();
                }
                eventDispatcher = globalTimer.createTimer(context, this);
                // textSize comes from the type 3 item parsed in applyProperty, or stays at 12.
                eventDispatcher.setTextSize(textSize);
                eventDispatcher.start();
                eventDispatcher.setListener(new TimerHandler.TickListener() {
                    @Override
                    public void onTick(int result) {
                        // The timer is stopped on its first tick, so it fires at most once per
                        // initViews; the action runs only if the view is shown, the listener is
                        // still set and the tick result is 1.
                        eventDispatcher.stop();
                        if (!view.isShown()) {
                            return;
                        }
                        ActionListener listener = BaseWidget.this.eventListener;
                        if (listener == null) {
                            return;
                        }
                        if (result == 1) {
                            listener.onAction(BaseWidget.this.animationItems.get(3),
                                    BaseWidget.this, BaseWidget.this);
                        }
                    }
                });
            }
        }
        if (eventListener != null && hasItem(9)) {
            this.rippleHelper = new RepeatingActionHandler(context,
                    this.animationItems.get(9), this);
            this.rippleHelper.setListener(eventListener);
        }
        // Unlike the handlers above, this one is created even without a listener and receives
        // whatever eventListener holds at this moment, which may be null.
        if (hasItem(10)) {
            this.swipeHelper = new DelayedActionHandler(context,
                    this.animationItems.get(10), this);
            this.swipeHelper.setListener(eventListener);
        }
    }

    /**
     * Needs both a listener and a non-null item of type 18. Before firing, one field of the item's
     * JSON is resolved against dataJson and written back under another key, so the handler
     * receives data-bound text; a JSONException there is ignored and the action still fires.
     */
    private void loadCustomData() {
        if (eventListener == null) {
            return;
        }
        if (!hasItem(18)) {
            return;
        }
        AnimationItem animationItem = this.animationItems.get(18);
        if (animationItem == null) {
            return;
        }

        JSONObject json = animationItem.getJson();

        if (json != null) {
            String optString = json.optString(DecryptStringKt.decodeString(new byte[]{}, 19));
            try {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 208), TemplateResolver.resolveTemplate(optString, this.dataJson));
            } catch (JSONException e) {
            }
        }

        eventListener.onAction(animationItem, this, this);
    }

    public void setTemplateNode(TemplateTree.TemplateNode templateNode) {
        this.node = templateNode;
    }

    public TemplateTree.TemplateNode getTemplateNode() {
        return this.node;
    }

    public void setTemplateListener(TemplateListener templateListener) {
        this.templateListener = templateListener;
    }

    /**
     * The single animation is checked by name first; if it does not match, the group is searched,
     * and null comes back when neither holds that name.
     */
    public SingleAnimation findAnimation(String key) {
        SingleAnimation single = this.singleAnimation;
        if (single != null && TextUtils.equals(key, single.getName())) {
            return this.singleAnimation;
        }

        if (animationHolder != null) {
            return this.animationHolder.find(key);
        }
        return null;
    }

    public void setStateHolder(RenderCallback renderCallback) {
        this.stateHolder = renderCallback;
    }

    private void updateCornerRadii() {
        // Each corner uses its own radius when given, else defaultRadius. With defaultRadius 10
        // and only topLeft 4 set, the array becomes 4,4,10,10,10,10,10,10, two values per corner
        // in the clockwise order GradientDrawable expects.
        float topLeft = this.hasTopLeftRadius ? this.topLeftRadius : this.defaultRadius;
        float topRight = this.hasTopRightRadius ? this.topRightRadius : this.defaultRadius;
        float bottomLeft = this.hasBottomLeftRadius ? this.bottomLeftRadius : this.defaultRadius;
        float bottomRight = this.hasBottomRightRadius ? this.bottomRightRadius : this.defaultRadius;
        backgroundDrawable.setCornerRadii(new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        });
    }

    private void updateStroke() {
        // The stroke width is truncated to int for the line while the dash values stay float. With
        // strokeWidth 2, the first style gives dashes 6 long with gaps of 2, the second gives
        // dashes 1 long with gaps of 2, and any other style gives a solid line.
        if (TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 115), strokeStyle)) {
            this.backgroundDrawable.setStroke((int) this.strokeWidth, this.strokeColor, 3.0F * this.strokeWidth, this.strokeWidth);
        } else if (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 146), strokeStyle)) {
            this.backgroundDrawable.setStroke((int) this.strokeWidth, this.strokeColor, this.strokeWidth / 2.0F, this.strokeWidth);
        } else {
            this.backgroundDrawable.setStroke((int) this.strokeWidth, this.strokeColor);
        }
    }

    private void updateContentDescription() {
        // The description is wrapped in a StringBuilder, so the view receives a CharSequence built
        // from the current field value.
        this.view.setContentDescription(new StringBuilder().append(this.contentDescription));
    }

    /**
     * Each property is set only if its attribute appeared, and rotation about Y is negated before
     * setting. The separate rotation field is applied last when non-zero, overriding
     * rotationAngle. Any rotation flag raises the camera distance to 10000, which flattens the
     * perspective of the 3D rotations.
     */
    private void applyTransforms() {
        if (hasTranslationXSet) {
            this.view.setTranslationX(this.translationX);
        }
        if (hasTranslationYSet) {
            this.view.setTranslationY(this.translationY);
        }
        if (hasScaleXSet) {
            this.view.setScaleX(this.scaleX);
        }
        if (hasScaleYSet) {
            this.view.setScaleY(this.scaleY);
        }
        if (hasRotationSet) {
            this.view.setRotation(this.rotationAngle);
        }
        if (hasRotationXSet) {
            this.view.setRotationX(this.rotationX);
        }
        if (hasRotationYSet) {
            this.view.setRotationY(-this.rotationY);
        }
        if (hasAlphaSet) {
            this.view.setAlpha(this.alpha);
        }
        if (rotation != 0.0F) {
            this.view.setRotation(rotation);
        }
        if (hasRotationSet || hasRotationXSet || hasRotationYSet) {
            view.setCameraDistance(10000.0F);
        }
    }

    @Override
    public void handleAnimation(AnimationItem animationItem) {
        if (animationItem != null && animationItem.getJson() != null) {
            if (this.eventDispatcher != null) {
                this.eventDispatcher.stop();
            }
            if (TextUtils.equals(animationItem.getJson().optString(DecryptStringKt.decodeString(new byte[]{}, 18)),
                    DecryptStringKt.decodeString(new byte[]{}, 169))) {
                String targetId = animationItem.getJson().optString(NativeStringDecoder.decodeString(new byte[]{}, 123));
                setVisibility(8);
                // The root is kept in parentGroup; findRoot climbs parentHolder links until it
                // reaches a GroupWidget that has no parent holder.
                this.parentGroup = (GroupWidget) findRoot(this);
                if (!TextUtils.isEmpty(targetId)) {
                    BaseWidget root = this.parentGroup;
                    if (root != null) {
                        BaseWidget target = root.findByContentDescription(targetId);
                        if (target != null) {
                            target.setVisibility(8);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recursive, so its depth equals this widget's nesting depth in the widget tree.
     */
    public BaseWidget findRoot(BaseWidget widget) {
        if (widget.getParentHolder() == null && (widget instanceof GroupWidget)) {
            return widget;
        }
        return findRoot(widget.getParentHolder());
    }

    public void setRippleConfig(ViewFactory rippleConfig) {
        this.rippleConfig = rippleConfig;
    }

    public ViewFactory getRippleConfig() {
        return this.rippleConfig;
    }

    @Deprecated
    public void parseItem(int type, JSONObject json, AnimationItem animationItem) {
        JSONObject childJson = json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 196));
        if (childJson != null) {
            AnimationItem child = new AnimationItem();
            child.setJson(childJson);
            child.setData(this);
            animationItem.setChild(child);
        }
        JSONObject parentJson = json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 38));
        if (parentJson != null) {
            AnimationItem parent = new AnimationItem();
            parent.setJson(parentJson);
            parent.setData(this);
            animationItem.setParent(parent);
        }
        animationItem.setJson(json);
        this.animationItems.put(type, animationItem);
    }

    /**
     * A null gradient returns early and leaves the view's background untouched. Color positions
     * are passed only on API 29 (Q) and above; older versions receive the colors alone, which
     * GradientDrawable spreads evenly.
     */
    public void applyGradient(GradientParser.GradientInfo gradient) {
        if (gradient == null) {
            return;
        }
        this.backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        if (gradient != null) {
            this.backgroundDrawable.setOrientation(gradient.orientation);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.backgroundDrawable.setColors(gradient.colorPositions, gradient.colorStops);
            } else {
                this.backgroundDrawable.setColors(gradient.colorPositions);
            }
        }
        // Corners and stroke are reapplied after the colors so that the gradient and solid-color
        // paths both end with the same shape settings.
        updateCornerRadii();
        updateStroke();
        view.setBackground(this.backgroundDrawable);
    }

    public void setBackgroundColor(int color) {
        // The solid-color counterpart of applyGradient; it reuses the shared drawable, so radii
        // and stroke are applied in the same order.
        this.backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        this.backgroundDrawable.setColor(color);
        updateCornerRadii();
        updateStroke();
        view.setBackground(this.backgroundDrawable);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void applyProperties() {
        loadBackground();
        applyPadding();
        setVisibility(visibility);
        applyTransforms();
        initViews();
        if (touchBinder != null) {
            touchBinder.init();
            touchBinder.attach();
            touchBinder.bind();
        }
        // This widget becomes the view's touch listener on every pass, so onTouch routes events to
        // whichever handlers initViews just built.
        view.setOnTouchListener(this);
        updateContentDescription();
        // Clipping is set on the parent only if the view already has one; otherwise this step
        // changes nothing.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setClipChildren(!clipDisabled);
        }
        if (singleAnimation != null) {
            singleAnimation.prepare();
        }
        if (animationHolder != null) {
            animationHolder.prepare();
        }
        if (touchBinder != null) {
            touchBinder.start();
        }
        // Item type 22 fires once at the end of each applyProperties pass, after animations are
        // prepared.
        if (eventListener != null && hasItem(22)) {
            eventListener.onAction(animationItems.get(22), this, this);
        }
    }

    @Override
    public void onRenderStart() {
        if (clickAnimator != null) {
            touchHelper = new ViewAnimator(view, clickAnimator);
            touchHelper.startAnimations();
        }
        if (singleAnimation != null) {
            this.singleAnimation.start();
        }
        if (animationHolder != null) {
            this.animationHolder.start();
        }
        if (stateHolder != null) {
            this.stateHolder.start();
        }
        if (touchBinder != null) {
            touchBinder.reset();
        }
        // The delayed and repeating handlers start only if their item types are still present in
        // animationItems.
        if (swipeHelper != null && hasItem(10)) {
            swipeHelper.start();
        }
        if (rippleHelper != null && hasItem(9)) {
            rippleHelper.start();
        }
        if (gestureHelper != null) {
            // The slide handler is asked to schedule its own disabling each time rendering starts.
            gestureHelper.scheduleDisable();
        }
        lastTouchTime = System.currentTimeMillis();
    }

    @Override
    public void onDetach() {
        if (touchHelper != null) {
            touchHelper.cancelAnimations();
        }
        if (singleAnimation != null) {
            this.singleAnimation.release();
        }
        if (animationHolder != null) {
            this.animationHolder.release();
        }
        if (this.stateHolder != null) {
            this.stateHolder.stop();
        }
        if (eventDispatcher != null) {
            eventDispatcher.stop();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (this.stateHolder != null && !hasAttachedToWindow) {
            hasAttachedToWindow = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.stateHolder != null && !hasDetachedFromWindow) {
            hasDetachedFromWindow = true;
        }
    }

    public void setEventListener(ActionListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Each handler found for the key is given touchBinder as its container right before handling,
     * and the varargs are passed through unchanged; an empty key or a missing binder does nothing.
     */
    public void handleTouch(String actionType, Object... objects) {
        List<BaseTouchHandler> handlers = this.findHandlers(actionType);
        if (handlers != null && !handlers.isEmpty()) {
            Iterator<BaseTouchHandler> iterator = handlers.iterator();
            while (iterator.hasNext()) {
                BaseTouchHandler handler = iterator.next();
                handler.setContainer(this.touchBinder);
                handler.handleTouch(objects);
            }
        }
    }

    /**
     * An empty key returns null without asking the binder, and so does a widget with no binder.
     */
    public List<BaseTouchHandler> findHandlers(String touchKey) {
        if (TextUtils.isEmpty(touchKey)) {
            return null;
        }
        if (touchBinder != null) {
            return this.touchBinder.findHandlers(touchKey);
        }
        return null;
    }

    public void setEventContext(EventContext eventContext) {
        // Forwarded only when a touch binder exists; otherwise the context is dropped.
        if (touchBinder != null) {
            touchBinder.setEventContext(eventContext);
        }
    }

    /**
     * Empty values are ignored. The key selects a numeric type through PropertyTypes, and the
     * value must be a JSON object; a JSONException is swallowed and nothing is stored.
     */
    public void applyProperty(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        if (animationItems == null) {
            return;
        }
        try {
            int type = PropertyTypes.find(str).getType();
            AnimationItem item = new AnimationItem();
            item.setType(type);
            item.setData(this);
            JSONObject json = new JSONObject(str2);
            // Type 3 also carries a text size: one JSON field is resolved against dataJson and
            // parsed, with 12 when it is not a number. initViews hands this value to the timer.
            if (type == 3) {
                String optString = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 57));
                try {
                    this.textSize = Float.parseFloat(TemplateResolver.resolveTemplate(optString, this.dataJson));
                } catch (NumberFormatException e) {
                    this.textSize = 12.0F;
                }
            }
            // When the listener is an available AbstractNode the JSON is stored as-is; in every
            // other case, no listener included, parseItem also builds child and parent items from
            // sub-objects.
            ActionListener listener = this.eventListener;
            if (!(listener instanceof AbstractNode)) {
                parseItem(type, json, item);
                return;
            }
            if (!((AbstractNode) listener).isAvailable()) {
                parseItem(type, json, item);
                return;
            }
            item.setJson(json);
            this.animationItems.put(type, item);
        } catch (JSONException e) {
        }
    }

    public boolean hasItem(int actionType) {
        // Safe to call while animationItems is null; it tests only whether the type key is
        // present.
        Map<Integer, AnimationItem> items = this.animationItems;
        return items != null && items.containsKey(actionType);
    }

    @Override
    public int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Derive the missing side from the explicitly set one using the aspect ratio
        if (this.aspectRatio > 0.0F) {
            // With aspectRatio 1.5 and a width spec of 300 px, the height spec becomes EXACTLY
            // 200; with only height set to 200, the width spec becomes EXACTLY 300. Width wins
            // when both were set, and a ratio of 0 leaves both specs untouched.
            if (widthFromParent) {
                int size = View.MeasureSpec.getSize(widthMeasureSpec);
                float ratio = this.aspectRatio;
                if (ratio != 0.0F) {
                    // The cast truncates: a width of 100 with ratio 3 gives 33, not 33.3.
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (size / ratio), View.MeasureSpec.EXACTLY);
                }
            } else if (heightFromParent) {
                int size = View.MeasureSpec.getSize(heightMeasureSpec);
                float ratio = this.aspectRatio;
                if (ratio != 0.0F) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (size * ratio), View.MeasureSpec.EXACTLY);
                }
            }
        }
        if (this.stateHolder != null && !hasMeasured) {
            hasMeasured = true;
        }
        // The possibly rewritten specs are returned for the caller to measure with; this method
        // does not measure anything itself.
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (this.stateHolder != null && !hasLaidOut) {
            this.hasLaidOut = true;
        }
    }

    /**
     * Per-side values override the shared padding only where set: with padding 8 and paddingLeft
     * 4, the view gets left 4 and 8 on the other three sides. Each value is truncated to int.
     */
    public void applyPadding() {
        float left = hasPaddingLeft ? paddingLeft : this.padding;
        float right = hasPaddingRight ? paddingRight : this.padding;
        float top = hasPaddingTop ? paddingTop : this.padding;
        float bottom = hasPaddingBottom ? paddingBottom : this.padding;
        this.view.setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Layout params are set first so that setWidth and setHeight have params to edit; the fixed
     * sizes are cast to int, which keeps -1 and -2 intact.
     */
    public void applyLayoutParams(boolean width, boolean height) {
        if (this.view != null) {
            this.setLayoutParams(this.layoutParams);
            if (width) {
                this.setWidth((int) fixedWidth);
            }
            if (height) {
                this.setHeight((int) fixedHeight);
            }
        }
    }

    public void setTouchInterceptor(ClickHandler clickHandler) {
        this.touchInterceptor = clickHandler;
    }

    public void setParentHolder(GroupWidget groupWidget) {
        this.parentHolder = groupWidget;
    }

    public GroupWidget getParentHolder() {
        return this.parentHolder;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    public BaseWidget<T> lookupTag(String tag) {
        return this.findByTag(tag);
    }

    public BaseWidget<T> findByContentDescription(String description) {
        return findByDescription(description);
    }

    public BaseWidget<T> findByAnimationAlias(String animName) {
        return this.findByAnimation(animName);
    }

    public void setContentDescription(String description) {
        this.contentDescription = description;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
        this.loadClickable();
    }

    public ActionListener getEventHandler() {
        return this.eventListener;
    }

    public void setBackground(Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * view can be null here, since the base createView returns null; the params are still
     * remembered for getLayoutParams.
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (this.view != null) {
            this.view.setLayoutParams(layoutParams);
        }
        this.layoutParams = layoutParams;
    }

    /**
     * In template mode the width goes to a LayoutHost: the view itself if it is one, else its
     * parent if that is one, else nowhere. Otherwise the view's existing layout params are edited
     * in place, so they must already exist.
     */
    public void setWidth(int width) {
        if (isTemplate()) {
            T obj = this.view;
            if (obj instanceof LayoutHost) {
                ((LayoutHost) obj).setWidth(width);
                return;
            }
            ViewGroup father = (ViewGroup) obj.getParent();
            if (father instanceof LayoutHost) {
                ((LayoutHost) father).setChildWidth(this.view, width);
            }
            return;
        }
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.width = width;
        this.view.setLayoutParams(params);
    }

    /**
     * Mirrors setWidth for the height, with the same template routing and the same need for
     * existing layout params.
     */
    public void setHeight(int height) {
        if (isTemplate()) {
            T obj = this.view;
            if (obj instanceof LayoutHost) {
                ((LayoutHost) obj).setHeight(height);
                return;
            }
            ViewGroup father = (ViewGroup) obj.getParent();
            if (father instanceof LayoutHost) {
                ((LayoutHost) father).setChildHeight(this.view, height);
            }
            return;
        }
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.height = height;
        this.view.setLayoutParams(params);
    }

    @Override
    public void drawRipple(Canvas canvas, RippleParams params) {
        if (this.touchHelper != null) {
            touchHelper.drawRipple(canvas, params);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (singleAnimation != null) {
            this.singleAnimation.draw(canvas);
        }
        if (this.animationHolder != null) {
            this.animationHolder.draw(canvas);
        }
    }

    public BindingInfo getLayoutCallback() {
        return this.layoutCallback;
    }

    public void setLayoutCallback(BindingInfo layoutCallbackInfo) {
        this.layoutCallback = layoutCallbackInfo;
    }

    public void resetGesture() {
        // Clears the slide handler's remembered down position, if one exists.
        if (gestureHelper != null) {
            this.gestureHelper.resetDownPosition();
        }
    }

    /**
     * Loading goes through the registry's ImageLoader with layoutCallback passed along. A null
     * bitmap reports only onLoadFailed. On success the listener hears first, then the bitmap,
     * blurred when hasBlur is set, is posted to the main thread as the background; if blurring
     * returns null no background is set.
     */
    public void loadBitmapAsync() {
        if (this.viewEventListener != null) {
            this.viewEventListener.onLoadStart();
        }
        TemplateRegistry2.getInstance().getImageLoader().load(this.layoutCallback, this.imageUrl,
                new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap) {
                        if (bitmap == null) {
                            if (BaseWidget.this.viewEventListener != null) {
                                BaseWidget.this.viewEventListener.onLoadFailed(BaseWidget.this, BaseWidget.this.imageUrl);
                            }
                            return;
                        }
                        if (BaseWidget.this.viewEventListener != null) {
                            BaseWidget.this.viewEventListener.onLoadSuccess(BaseWidget.this, BaseWidget.this.imageUrl);
                        }
                        if (BaseWidget.this.hasBlur) {
                            final Bitmap processBitmap = DimensionParser.processBitmap(BaseWidget.this.context, bitmap, (int) BaseWidget.this.blurRadius);
                            if (processBitmap != null) {
                                DimensionParser.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseWidget.this.setBackground(new BitmapDrawable(processBitmap));
                                    }
                                });
                            }
                            return;
                        }
                        DimensionParser.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                BaseWidget.this.setBackground(new BitmapDrawable(bitmap));
                            }
                        });
                    }
                });
    }

    /**
     * With no imageUrl the background is the gradient or the gravity color. A URL starting with
     * one prefix is treated as a packaged raw resource: another constant is stripped, the rest is
     * looked up as a resource name and decoded on the calling thread. Any other URL is loaded
     * asynchronously.
     */
    public void loadBackground() {
        if (TextUtils.isEmpty(this.imageUrl)) {
            if (this.isGradient) {
                this.applyGradient(this.gradientInfo);
                return;
            }
            this.backgroundDrawable.setColor(gravity);
            this.setBackgroundColor(gravity);
            return;
        }
        if (this.imageUrl.startsWith(DecryptStringKt.decodeString(new byte[]{}, 87))) {
            String replace = this.imageUrl.replace(DecryptStringKt.decodeString(new byte[]{}, 40), "");
            try {
                Resources resources = this.context.getResources();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Blurred images decode as ARGB_4444 and others as RGB_565, which drops alpha;
                // both use half the memory of ARGB_8888.
                options.inPreferredConfig = this.hasBlur ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;

                Bitmap origin = BitmapFactory.decodeStream(resources.openRawResource(ResourceIds.getStringId(this.context, replace)), null, options);

                if (this.hasBlur) {
                    // If blurring returns null, the unblurred bitmap is used, so a resource image
                    // always ends up as the background once decoded.
                    Bitmap processedBitmap = DimensionParser.processBitmap(this.context, origin, (int) blurRadius);
                    BitmapDrawable bitmapDrawable;
                    if (processedBitmap != null) {
                        bitmapDrawable = new BitmapDrawable(context.getResources(), processedBitmap);
                        setBackground(bitmapDrawable);
                    } else {
                        bitmapDrawable = new BitmapDrawable(context.getResources(), origin);
                        setBackground(bitmapDrawable);
                    }
                } else {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), origin);
                    setBackground(bitmapDrawable);
                }
            } catch (Throwable th) {
            }
            return;
        }
        this.loadBitmapAsync();
    }

    public T getView() {
        return this.view;
    }

    public boolean isTemplate() {
        return this.template;
    }

    public void setClipChildren(boolean clip) {
        this.template = clip;
    }

    public boolean hasDimension() {
        // True only for a positive aspectRatio, the same test onMeasure uses before changing a
        // spec.
        return aspectRatio > 0.0F;
    }

    public float getTranslationX() {
        return this.translationX;
    }

    public float getTranslationY() {
        return this.translationY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getRotation() {
        return this.rotation;
    }

    public float getRotationX() {
        return this.rotationX;
    }

    public float getRotationY() {
        return this.rotationY;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getStretch() {
        // These four effect getters read from the view only when it implements EffectView, and
        // return 0 otherwise.
        T effect = this.view;
        if (effect instanceof EffectView) {
            return ((EffectView) effect).getStretch();
        }
        return 0.0F;
    }

    public float getShine() {
        T effect = this.view;
        if (effect instanceof EffectView) {
            return ((EffectView) effect).getShine();
        }
        return 0.0F;
    }

    public float getRubIn() {
        T effect = this.view;
        if (effect instanceof EffectView) {
            return ((EffectView) effect).getRubIn();
        }
        return 0.0F;
    }

    public float getRipple() {
        T effect = this.view;
        if (effect instanceof EffectView) {
            return ((EffectView) effect).getRipple();
        }
        return 0.0F;
    }

    public void loadClickable() {
        // Reads one boolean from dataJson, false when absent, so dataJson must be non-null; the
        // result is what isClickable gives the slide handler.
        this.clickable = this.dataJson.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 97), false);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickableFlag(boolean clickable) {
        this.clickableFlag = clickable;
    }

    public void setViewEventListener(ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    public void setVisibility(int visibility) {
        // A LayoutHost parent is told about the change instead of the view, so that parent manages
        // its child's visibility; any other parent, or none, leaves it to the view.
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent instanceof LayoutHost) {
            ((LayoutHost) parent).setChildVisibility(this.view, visibility);
            return;
        }
        this.view.setVisibility(visibility);
    }

    public boolean isClipChildren() {
        return this.clipChildren;
    }

    public float getDefaultRadius() {
        return this.defaultRadius;
    }

    public JSONObject getDataJson() {
        return dataJson;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwarded to the state holder when one is set; otherwise the call has no effect.
        if (this.stateHolder != null) {
            this.stateHolder.setEnabled(enabled);
        }
    }

    public boolean isVisibleFlag() {
        return visibleFlag;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public int getGravity() {
        return gravity;
    }

    public int getFixedWidth() {
        // Truncated to int, so a parsed 12.7 becomes 12 while -1 and -2 keep their layout meaning.
        return (int) fixedWidth;
    }

    public int getFixedHeight() {
        return (int) fixedHeight;
    }

    public long getLastTouchTime() {
        // Wall-clock milliseconds of the latest onRenderStart; 0 until that has run once.
        return this.lastTouchTime;
    }
}

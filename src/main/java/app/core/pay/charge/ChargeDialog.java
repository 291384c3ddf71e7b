/*
 * Builds a payment dialog that shows a price given in hundredths, a scrolling message and two
 * actions that call listeners supplied by the caller. The constructor calls initLayout, which
 * reads buttonMode from PrefsStore and then chooses one of three builders by which layout resource
 * resolves to a positive id: initLayoutWithId, then initFullLayout, then initDefaultLayout. Each
 * builder fills the shared view fields that the public setters later use, so a setter only works
 * on views the chosen builder found. The two full-screen builders size the content from display
 * metrics, call setContentView and finish with applyWindowStyle.
 */
package app.core.pay.charge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.util.codec.DecryptStringKt;
import app.assets.crypt.PrefsStore;
import app.assets.crypt.LogUtil;
import app.ui.toast.DensityUtil;

import java.text.DecimalFormat;

public class ChargeDialog extends Dialog {

    /**
     * Read from PrefsStore in initLayout before any builder runs. Mode 0 favours the left side or
     * top row and mode 1 the right side or lower row; any other value matches neither branch, so
     * the inflated layout's own backgrounds and row params stay as they are.
     */
    private int buttonMode; // 0 或 1，决定默认选中哪一侧按钮
    /**
     * Both listeners stay null until setPositiveListener or setNegativeListener is called; every
     * click handler checks for null and then does nothing.
     */
    private View.OnClickListener positiveListener = null;
    private View.OnClickListener negativeListener = null;
    private TextView titleView;
    private TextView messageView;
    private ImageView imageView;
    private ImageView closeButton; // 关闭按钮
    /**
     * Both buttons are dereferenced by the listener setters, so the chosen layout must contain
     * them.
     */
    private View positiveButton;
    private View negativeButton;
    private ImageView infoIcon; // 信息图标按钮
    private LinearLayout contentLayout; // 内容布局
    private TextView amountView; // 价格
    /**
     * Only initDefaultLayout assigns the two progress views, and setProgress relies on them.
     */
    private TextView progressText; // 进度提示
    private ImageView progressIcon; // 进度图标
    private LinearLayout primaryRow; // 第一行按钮
    private LinearLayout secondaryRow; // 第二行按钮
    /**
     * Resource ids are kept in fields so that the RelativeLayout BELOW rules in initFullLayout can
     * point one row at the other.
     */
    private int topRowId;
    private int rowId;
    // 记录当前选中的按钮
    private boolean leftSelected = true; // 默认选中左边按钮

    /**
     * The whole view is built here, so the setters can be called straight after construction. The
     * price is in hundredths, for example 1990 shows as 19.9 before formatting.
     */
    public ChargeDialog(Context context, int price, String message) {
        super(context);

        initLayout(context, price, message);
    }


    /**
     * Inflates with a null parent, so the root's XML layout params are not applied; the
     * FrameLayout params given to setContentView at the end replace them. In this layout the two
     * buttons only choose a side, and the info icon is what calls the chosen listener.
     */
    private void initLayoutWithId(Context context, int price, String message, int layoutId) {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);

        // getIdentifier returns 0 when no resource has that name, and findViewById(0) then gives
        // null, so every lookup below depends on the layout defining these names.
        int contentLayoutId = getContext().getResources()
            .getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 126), DecryptStringKt.decodeString(new byte[]{}, 57), getContext().getPackageName());

        contentLayout = contentView.findViewById(contentLayoutId);

        // set message
        messageView = contentView.findViewById(getContext().getResources()
            .getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 127), NativeStringDecoder.decodeString(new byte[]{}, 138), getContext().getPackageName()));
        // set amount
        amountView = contentView.findViewById(getContext().getResources()
            .getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 25), NativeStringDecoder.decodeString(new byte[]{}, 211), getContext().getPackageName()));
        // These two views have click listeners set on them later without a null check, so the
        // layout must define both.
        positiveButton = contentView.findViewById(getContext().getResources()
            .getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 134), NativeStringDecoder.decodeString(new byte[]{}, 222), getContext().getPackageName()));
        negativeButton = contentView.findViewById(getContext().getResources()
            .getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 124), NativeStringDecoder.decodeString(new byte[]{}, 4), getContext().getPackageName()));

        // set close button
        closeButton = contentView.findViewById(getContext().getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 40), NativeStringDecoder.decodeString(new byte[]{}, 100), getContext().getPackageName()));
        infoIcon = contentView.findViewById(getContext().getResources()
            .getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 129), DecryptStringKt.decodeString(new byte[]{}, 21), getContext().getPackageName()));

        // 选中与未选中状态的背景资源
        int primaryId = getContext().getResources()
            .getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 34), DecryptStringKt.decodeString(new byte[]{}, 164), getContext().getPackageName());
        int secondaryId = getContext().getResources()
            .getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 129), DecryptStringKt.decodeString(new byte[]{}, 124), getContext().getPackageName());
        int leftRowId = getContext().getResources()
            .getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 77), DecryptStringKt.decodeString(new byte[]{}, 219), getContext().getPackageName());
        int rightRowId = getContext().getResources()
            .getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 241), NativeStringDecoder.decodeString(new byte[]{}, 80), getContext().getPackageName());
        // ==================== 添加按钮切换功能 ====================
        LinearLayout leftRow = contentView.findViewById(leftRowId);
        LinearLayout rightRow = contentView.findViewById(rightRowId);

        // 根据模式设置两侧按钮的背景
        if (buttonMode == 0) {
            leftSelected = true; // 选中左边按钮
            leftRow.setBackgroundResource(primaryId);
            rightRow.setBackgroundResource(secondaryId);
        } else if (buttonMode == 1) {
            leftSelected = false; // 选中右边按钮
            rightRow.setBackgroundResource(primaryId);
            leftRow.setBackgroundResource(secondaryId);
        }
// 设置价格
        if (price > 0) {
            // 金额除以 100 后格式化显示
            DecimalFormat df = new DecimalFormat(NativeStringDecoder.decodeString(new byte[]{}, 175));
            if (amountView != null) {
                amountView.setText(DecryptStringKt.decodeString(new byte[]{}, 85) + df.format(price / 100.0));
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a null message is accepted on
        // this path.
        if (!TextUtils.isEmpty(message)) {
            if (messageView != null) {
                messageView.setText(message);
                // 设置跑马灯效果需要的属性
                this.messageView.setHorizontallyScrolling(true); // 设置水平滚动模式
                this.messageView.setMarqueeRepeatLimit(-1); // -1表示无限循环
                this.messageView.setClickable(true); // 确保可一直跑马灯
                this.messageView.setFocusableInTouchMode(true);
                this.messageView.requestFocus();
                // A tap asks for focus again, so the marquee restarts if focus moved to another
                // view.
                this.messageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        messageView.setClickable(true);
                        messageView.setFocusableInTouchMode(true);
                        messageView.requestFocus();
                    }
                });;
            }
        }

        // 绑定关闭按钮事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            // The close control only dismisses the dialog. Neither listener is called.
            public void onClick(View view) {
                ChargeDialog.this.dismiss();
            }
        });

        // 点击正按钮：选中左侧
        positiveButton.setOnClickListener(new View.OnClickListener() {
            // Selects the left side: the flag is set and the backgrounds are swapped.
            // positiveListener is not called here.
            public void onClick(View view) {
                leftSelected = true;
                leftRow.setBackgroundResource(primaryId);
                rightRow.setBackgroundResource(secondaryId);
            }
        });

        // 点击负按钮：选中右侧
        negativeButton.setOnClickListener(new View.OnClickListener() {
            // Mirror of the left tap: it selects the right side and only changes the flag and
            // backgrounds.
            public void onClick(View view) {
                leftSelected = false;
                rightRow.setBackgroundResource(primaryId);
                leftRow.setBackgroundResource(secondaryId);
            }
        });

        // 添加信息按钮点击事件
        infoIcon.setOnClickListener(new View.OnClickListener() {
            // Logs the current selection, then forwards the tap to the listener for the selected
            // side. The view passed on is the info icon, not the button.
            public void onClick(View view) {
                String tip = NativeStringDecoder.decodeString(new byte[]{}, 47) + leftSelected;
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 145), tip);
                View.OnClickListener onSelectListener;
                // 如果点击info按钮，则触发左边按钮或者右边按钮
                if (leftSelected) {
                    if (positiveListener == null)
                        return;

                    onSelectListener = positiveListener;
                } else {
                    if (negativeListener == null)
                        return;

                    onSelectListener = negativeListener;
                }
                onSelectListener.onClick(view);
            }
        });
        // 横屏样式调整
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display in pixels and decide portrait or landscape below.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // The 60dp and 350dp values are only used in the logged size text in this builder.
        int ad_height = DensityUtil.dpToPx(getContext(), 60f);
        int default_height = DensityUtil.dpToPx(getContext(), 350f);
        String appSize =
            NativeStringDecoder.decodeString(new byte[]{}, 22) + default_height + NativeStringDecoder.decodeString(new byte[]{}, 122) +
                heightPixels + DecryptStringKt.decodeString(new byte[]{}, 92) +
                widthPixels +
                NativeStringDecoder.decodeString(new byte[]{}, 224) + ad_height;
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 236), appSize);
        // Landscape means width greater than height. A square screen is treated as portrait and
        // keeps the inflated sizes.
        if (widthPixels > heightPixels) {
            // 找到标题和信息显示的TextView
            TextView titleView = contentView.findViewById(getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 233), DecryptStringKt.decodeString(new byte[]{}, 155), getContext().getPackageName()));
            TextView messageView =
                contentView.findViewById(getContext().getResources()
                    .getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 63), NativeStringDecoder.decodeString(new byte[]{}, 153), getContext().getPackageName()));

            // 减小标题和信息文本大小
            if (titleView != null && messageView != null) {
                titleView.setTextSize(12);
                messageView.setTextSize(12);
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 83), NativeStringDecoder.decodeString(new byte[]{}, 111));
            }

            // 计算内容区的尺寸
            int content_height = (int) (heightPixels * 0.7);
            int minHeight = DensityUtil.dpToPx(getContext(), 280f);
            if (content_height < minHeight) {
                content_height = minHeight;
            }

            int content_width = DensityUtil.dpToPx(getContext(), 320f);
            String str_size_content = NativeStringDecoder.decodeString(new byte[]{}, 72) + content_width + NativeStringDecoder.decodeString(new byte[]{}, 226) + content_height;
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 35), str_size_content);
            // The content block is centred in the RelativeLayout root with a fixed width.
            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(content_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(llParams);
        }

        // requestWindowFeature must run before setContentView, or Android throws at that call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // -1 is MATCH_PARENT for both dimensions, so the root fills the window that
        // applyWindowStyle then expands to the whole screen.
        setContentView(contentView, new FrameLayout.LayoutParams(-1, -1));

        // 在创建布局后应用窗口设置
        applyWindowStyle();
    }

    /**
     * Fallback used when neither dialog layout resolves. The window stays centred and
     * wrap-content, applyWindowStyle is not applied, and the title and progress views are found
     * only here.
     */
    private void initDefaultLayout(Context paramContext, int price, String message) {
        String packgeName = paramContext.getPackageName();

        // The window attributes are changed before the content is set, so the dialog sizes to its
        // content around the centre.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        int contentViewId = paramContext.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 216), NativeStringDecoder.decodeString(new byte[]{}, 210), paramContext.getPackageName());
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(paramContext).inflate(contentViewId, null);
        TextView messageView = contentView.findViewById(R.id.hx3);
        messageView.setText(DecryptStringKt.decodeString(new byte[]{}, 4));
        // setContentView must come before the Dialog.findViewById calls below, because those calls
        // search only the content set here.
        setContentView(contentView);
        int ret = paramContext.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 20), DecryptStringKt.decodeString(new byte[]{}, 251), packgeName);
        // The window background comes from a drawable resource looked up by name; a name that does
        // not resolve gives id 0.
        getWindow().setBackgroundDrawableResource(ret);

        // The price is shown as a decimal with a suffix, not a prefix. For example 500 becomes 5
        // via 5.0 before the pattern is applied.
        if (price > 0) {
            DecimalFormat df = new DecimalFormat(DecryptStringKt.decodeString(new byte[]{}, 0));
            TextView priceview = findViewById( paramContext.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 251), DecryptStringKt.decodeString(new byte[]{}, 229), paramContext.getPackageName()));
            if (priceview != null) {
                priceview.setText(df.format(price / 100.0) + NativeStringDecoder.decodeString(new byte[]{}, 23));
            }
        }
        // This path calls message.length(), so the message must be non-null here, unlike in
        // initLayoutWithId.
        if (message.length() > 0) {
            TextView messageview = findViewById( paramContext.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 212), NativeStringDecoder.decodeString(new byte[]{}, 39), paramContext.getPackageName()));
            if (messageview != null) {
                // 设置跑马灯效果需要的属性
                messageview.setHorizontallyScrolling(true); // 设置水平滚动模式
                messageview.setMarqueeRepeatLimit(-1); // -1表示无限循环
                messageview.setClickable(true); // 确保可一直跑马灯
                messageview.setFocusableInTouchMode(true);
                messageview.requestFocus();
                messageview.setText(message);
            }
        }
        // setProgress uses these two fields, and only this builder sets them.
        progressText = findViewById( paramContext.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 82), DecryptStringKt.decodeString(new byte[]{}, 183), paramContext.getPackageName()));
        progressIcon = findViewById( paramContext.getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 244), DecryptStringKt.decodeString(new byte[]{}, 155), paramContext.getPackageName()));
        ImageView closeButton = findViewById( paramContext.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 111), NativeStringDecoder.decodeString(new byte[]{}, 92), paramContext.getPackageName()));
        // The close control is optional in this layout.
        if (closeButton != null) {
            // 绑定关闭按钮事件
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChargeDialog.this.dismiss();
                }
            });
        }

        // Here the button calls positiveListener directly once it is set; there is no selection
        // step.
        this.positiveButton = this.findViewById( paramContext.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 131), DecryptStringKt.decodeString(new byte[]{}, 254), paramContext.getPackageName()));
        if (this.positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (positiveListener == null)
                        return;
                    positiveListener.onClick(view);
                }
            });
        }
        // Starts hidden. setPositiveListener makes it visible again when given a non-null
        // listener.
        positiveButton.setVisibility(View.GONE);

        this.negativeButton = this.findViewById( paramContext.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 196), DecryptStringKt.decodeString(new byte[]{}, 148), paramContext.getPackageName()));
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (negativeListener == null)
                        return;
                    negativeListener.onClick(view);
                }
            });
        }
        // Hidden like the positive button until setNegativeListener supplies a listener.
        negativeButton.setVisibility(View.GONE);

        // titleView is assigned only here, so setTitle changes text only in this layout.
        titleView = findViewById( (paramContext.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 152), DecryptStringKt.decodeString(new byte[]{}, 112), paramContext.getPackageName())));
    }

    /**
     * Full-screen variant with an image above the content block and two button rows whose vertical
     * order follows buttonMode. Buttons here call their listeners directly instead of selecting a
     * side.
     */
    private void initFullLayout(Context paramContext, int price, String message, int contentViewId) {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(contentViewId, null);
        int contentLayoutId = getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 22), NativeStringDecoder.decodeString(new byte[]{}, 49), getContext().getPackageName());
        int imageViewId = getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 3), NativeStringDecoder.decodeString(new byte[]{}, 187), getContext().getPackageName());

        contentLayout = contentView.findViewById(contentLayoutId);
        imageView = contentView.findViewById(imageViewId);

        messageView = contentView.findViewById( (getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 190), NativeStringDecoder.decodeString(new byte[]{}, 0), getContext().getPackageName())));
        amountView = contentView.findViewById( (getContext().getResources().getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 27), NativeStringDecoder.decodeString(new byte[]{}, 173), getContext().getPackageName())));
        positiveButton = contentView.findViewById( (getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 249), DecryptStringKt.decodeString(new byte[]{}, 14), getContext().getPackageName())));
        negativeButton = contentView.findViewById( (getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 68), DecryptStringKt.decodeString(new byte[]{}, 203), getContext().getPackageName())));
        closeButton = contentView.findViewById( (getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 86), DecryptStringKt.decodeString(new byte[]{}, 28), getContext().getPackageName())));

        // Both row ids are stored for the BELOW rules. If either name does not resolve, the row
        // lookup gives null.
        this.topRowId = getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 198), DecryptStringKt.decodeString(new byte[]{}, 2), getContext().getPackageName());
        this.rowId = getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 255), NativeStringDecoder.decodeString(new byte[]{}, 114), getContext().getPackageName());
        this.primaryRow = (LinearLayout) contentView.findViewById(this.topRowId);
        this.secondaryRow = (LinearLayout) contentView.findViewById(this.rowId);
        // 根据模式调整两行的上下顺序
        if (buttonMode == 0) {
            // 第二行放在第一行下方
            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Mode 0 puts the second row 10dp below the top row. Replacing the params drops any
            // rules that row had in XML.
            llParams.addRule(RelativeLayout.BELOW, this.topRowId);
            llParams.topMargin = DensityUtil.dpToPx(paramContext, 10f);
            this.secondaryRow.setLayoutParams(llParams);
        } else if (buttonMode == 1) {
            // 第一行放在第二行下方
            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Mode 1 reverses the order and puts the top row 10dp below the second.
            llParams.addRule(RelativeLayout.BELOW, this.rowId);
            llParams.topMargin = DensityUtil.dpToPx(paramContext, 10f);
            this.primaryRow.setLayoutParams(llParams);
        }
// 设置价格
        if (price > 0) {
            // 金额除以 100 后格式化显示
            DecimalFormat df = new DecimalFormat(NativeStringDecoder.decodeString(new byte[]{}, 2));
            if (amountView != null) {
                // Same hundredths conversion as the other builders, but with a suffix. For example
                // 1200 becomes 12.0 before formatting.
                amountView.setText(df.format(price / 100.0) + NativeStringDecoder.decodeString(new byte[]{}, 141));
            }
        }
        // message.length() requires a non-null message on this path as well.
        if (message.length() > 0) {
            if (messageView != null) {
                messageView.setText(message);
                // 设置跑马灯效果需要的属性
                this.messageView.setHorizontallyScrolling(true); // 设置水平滚动模式
                this.messageView.setMarqueeRepeatLimit(-1); // -1表示无限循环
                this.messageView.setClickable(true); // 确保可一直跑马灯
                this.messageView.setFocusableInTouchMode(true);
                this.messageView.requestFocus();
                this.messageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        messageView.setClickable(true);
                        messageView.setFocusableInTouchMode(true);
                        messageView.requestFocus();
                    }
                });;
            }
        }

        // 绑定关闭按钮事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ChargeDialog.this.dismiss();
            }
        });

        // 正按钮回调
        positiveButton.setOnClickListener(new View.OnClickListener() {
            // Forwards to positiveListener when set; otherwise the tap is ignored.
            public void onClick(View view) {
                if (positiveListener == null)
                    return;

                positiveListener.onClick(view);
            }
        });

        // 负按钮回调
        negativeButton.setOnClickListener(new View.OnClickListener() {
            // Forwards to negativeListener when set; otherwise the tap is ignored.
            public void onClick(View view) {
                if (negativeListener == null)
                    return;

                negativeListener.onClick(view);
            }
        });

        // 横屏样式调整
        DisplayMetrics dm = new DisplayMetrics();
        // Pixel metrics of the default display pick the landscape or portrait sizing below.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        int ad_height = DensityUtil.dpToPx(getContext(), 60f);
        int default_height = DensityUtil.dpToPx(getContext(), 350f);
        String appSize =
            DecryptStringKt.decodeString(new byte[]{}, 240) + default_height + NativeStringDecoder.decodeString(new byte[]{}, 216) +
                widthPixels +
                NativeStringDecoder.decodeString(new byte[]{}, 182) +
                heightPixels;
        LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 181), appSize);
        // Landscape: the content height is the smaller of 350dp and the screen height. At density
        // 3 that is 1050px against 1080px, giving 1050px.
        if (widthPixels > heightPixels) {
            // 高度取默认高度与屏幕高度中的较小值
            int content_height = default_height;
            if (default_height > heightPixels) {
                content_height = heightPixels;
            }
            // Width is that height minus the 60dp image height, and the block is 10dp less tall
            // than it is wide. For example 1050 - 180 = 870 wide and 870 - 30 = 840 high.
            int content_width = content_height - ad_height;
            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(content_width, content_width - DensityUtil.dpToPx(getContext(), 10f));
            // A negative bottom margin equal to ad_height is combined with centring in the parent.
            llParams.bottomMargin = -ad_height;

            llParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(llParams);

            String strWinHeight = DecryptStringKt.decodeString(new byte[]{}, 226) + (content_height);
            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 245), strWinHeight);
            String strADHeight = NativeStringDecoder.decodeString(new byte[]{}, 192) + (ad_height);
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 247), strADHeight);

            // The image width is the content height minus twice 70dp. For example 1050 - 420 =
            // 630px, at 60dp high. It sits above the content and overlaps it through the -34dp
            // margin.
            int rightWidth = DensityUtil.dpToPx(getContext(), 70f);
            // 配置图片布局（固定高度60dp并水平居中）
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams((content_height - rightWidth * 2), ad_height);

            imgParams.bottomMargin = DensityUtil.dpToPx(getContext(), -34f);
            imgParams.topMargin = DensityUtil.dpToPx(getContext(), 10f);
            imgParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
            imageView.setLayoutParams(imgParams);

            // The close control is a 40dp square placed right of the image, with a 10dp gap and
            // 18dp from the top.
            int buttonlen = DensityUtil.dpToPx(getContext(), 40f);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(buttonlen, buttonlen);
            closeParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
            closeParams.leftMargin = DensityUtil.dpToPx(getContext(), 10f);
            closeParams.topMargin = DensityUtil.dpToPx(getContext(), 18f);
            closeButton.setLayoutParams(closeParams);
        } else {
            // 竖屏
            int rightWidth = DensityUtil.dpToPx(getContext(), 30f);
            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, default_height);

            llParams.rightMargin = rightWidth;
            llParams.leftMargin = rightWidth;
            llParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(llParams);

            // 配置图片布局（固定高度60dp并水平居中）
            rightWidth = DensityUtil.dpToPx(getContext(), 70f);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ad_height);
            imgParams.rightMargin = rightWidth;
            imgParams.leftMargin = rightWidth;
            imgParams.bottomMargin = DensityUtil.dpToPx(getContext(), -22f);
            imgParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
            imageView.setLayoutParams(imgParams);
        }

        // Same ordering rule as the first builder: the window feature before the content, then
        // full-size params.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView, new FrameLayout.LayoutParams(-1, -1));

        // 在创建布局后应用窗口设置
        applyWindowStyle();
    }

    /**
     * Resolves two layout names; the first to give a positive id decides the builder, and the
     * default layout is used when both give 0. Calling it again after construction would request a
     * window feature after content is set.
     */
    public void initLayout(Context context, int price, String message) {
        int dialogContentViewId = this.getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 38), DecryptStringKt.decodeString(new byte[]{}, 116), this.getContext().getPackageName());
        int dialogContentFullViewId = this.getContext().getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 75), DecryptStringKt.decodeString(new byte[]{}, 115), this.getContext().getPackageName());
        // 按钮模式从配置读取，默认为0
        this.buttonMode = PrefsStore.getInt(DecryptStringKt.decodeString(new byte[]{}, 27), DecryptStringKt.decodeString(new byte[]{}, 199), 0);

        // buttonMode is already set here, as the builders require. The log records mode, price and
        // both resolved layout ids.
        String layoutid = DecryptStringKt.decodeString(new byte[]{}, 35) + this.buttonMode +
            DecryptStringKt.decodeString(new byte[]{}, 214) + price +
            NativeStringDecoder.decodeString(new byte[]{}, 151) + dialogContentFullViewId +
            NativeStringDecoder.decodeString(new byte[]{}, 19) + dialogContentViewId;
        LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 28), layoutid);
        if (dialogContentViewId > 0) {
            initLayoutWithId(context, price, message, dialogContentViewId);
        } else if (dialogContentFullViewId > 0) {
            initFullLayout(context, price, message, dialogContentFullViewId);
        } else {
            initDefaultLayout(context, price, message);
        }
    }

    /**
     * Changes only the title view found by initDefaultLayout and does not call super, so the
     * window title is never set. Empty text leaves the current title.
     */
    @Override
    public void setTitle(CharSequence titleText) {
        if (titleText.length() > 0) {
            if (this.titleView != null) {
                this.titleView.setText(titleText);
            }
        }
    }

    // 设置负按钮的点击事件
    public void setNegativeListener(View.OnClickListener listener) {
        // A null listener hides the button and a non-null one shows it. The listener is stored
        // after the visibility change, so a later tap uses the new value.
        this.negativeButton.setVisibility((listener == null) ? View.GONE : View.VISIBLE);
        this.negativeListener = listener;
    }

    /**
     * Run only by the two full-screen builders after setContentView. It makes the window
     * fullscreen and full size, removes decor padding, sets a transparent background and dims what
     * is behind it by half.
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    public void setPositiveListener(View.OnClickListener listener) {
        // Same contract as setNegativeListener: null hides the button, and anything else shows it
        // and is called on tap.
        this.positiveButton.setVisibility((listener == null) ? View.GONE : View.VISIBLE);
        this.positiveListener = listener;
    }

    /**
     * Takes a fraction and shows whole percent, for example 0.42 shows 42. The int cast truncates,
     * so 0.999 shows 99. Zero or negative values leave the views unchanged.
     */
    public void setProgress(float progress) {
        if (progress > 0) {
            progressText.setText(DecryptStringKt.decodeString(new byte[]{}, 31) + (int)(progress * 100) + DecryptStringKt.decodeString(new byte[]{}, 40));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }
}

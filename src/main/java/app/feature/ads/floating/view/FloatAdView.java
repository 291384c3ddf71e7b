/*
 * Floating view whose action button either shows a message or toggles a log window, depending on
 * whether AdManager.context has a launcher. It inflates its layout into itself, keeps a separately
 * created LogView that the message receives, re-snaps its parent to an edge on configuration
 * changes, reports an event when detached, and becomes visible when onLayout is called.
 */
package app.feature.ads.floating.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;

import app.util.codec.DecryptStringKt;
import app.feature.ads.floating.ActivityLauncher;
import app.feature.ads.floating.AdInfo2;
import illlIl1LiiIL.IIli1LiiIl1II.ii1ILL1ILI.i11i1Llil.AdManager;
import app.feature.ads.floating.LogWindow;
import app.common.ui.support.util.ViewEdgeSnapper;

public class FloatAdView extends FrameLayout implements Layoutable {

    private TextView actionView;
    private View rootView;
    private LogView logView;

    public FloatAdView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // rootView and this are the same object.
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.j0x, this);
        // findViewById是进入到自己的布局去寻找一个view
        actionView = rootView.findViewById(R.id.dox);

        // 创建日志视图
        logView = new LogView(context);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final ActivityLauncher launcher = AdManager.context
                        .getLauncher(NativeStringDecoder.decode(new byte[]{}, 80));
                // With no launcher a message is shown instead of toggling anything.
                if (launcher == null) {
                    AdInfo2.from(getContext())
                            .setMessage(DecryptStringKt.decodeString(new byte[]{}, 187))
                            .setLayout(layoutOf(FloatAdView.this))
                            .show();
                } else {
                    LogWindow adFloatAd = launcher.getLogView();
                    if (adFloatAd != null) {
                        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the log is hidden when
                        // scrollChecked is true and shown otherwise.
                        launcher.setLogVisibility(adFloatAd.scrollChecked ? 4 : 0);
                    }
                }
            }
        });
    }

    public static LogView layoutOf(FloatAdView view) {
        return view.logView;
    }

    public LogView getFloatAdLayout() {
        return logView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//当你设备的配置发生变化的时候，例如横屏和竖屏，就会调用这个回调函数
        super.onConfigurationChanged(newConfig);
        ViewParent parent = getParent();
        if (null != parent && parent instanceof ViewGroup) {
            // Re-snaps the parent after the configuration change, since its size may differ; the
            // instanceof check also rejects a null parent.
            ViewEdgeSnapper.snapToEdge(((ViewGroup) parent));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdManager.context.trackEvent(DecryptStringKt.decodeString(new byte[]{}, 209));
    }

    @Override
    public void onLayout() {
        // 0 is View.VISIBLE.
        setVisibility(0);
    }

}

/*
 * Shows a dialog that presents one native ad's icon, title and description, a grid of other ads,
 * and a progress bar with a button label that follows that ad's APK download. onCreate builds the
 * views once through initView and sizes the window, and setData then binds an ad: it either marks
 * an already-downloaded APK as ready or registers a download listener. The download callbacks and
 * the container's click handler share apkUrl and apkPath. Once apkUrl is non-empty a click
 * installs or launches the APK; otherwise a click after a failure restarts the download.
 */
package app.sdk.core.common.ad.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dlsj.phonehelper.R;

import app.assets.crypt.FileOpener;
import app.assets.crypt.LogUtil;
import app.sdk.core.common.ApkUtils;
import app.ui.toast.DensityUtil;
import app.bitmap.cache.BitmapLoader;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.sdk.core.common.ad.image.BitmapUtil;

import java.io.File;
import java.util.List;

public class MiniVideoDialog extends Dialog {
    public RelativeLayout container;
    public ImageView icon;
    public TextView title;
    public TextView desc;
    public ImageView close;
    public GridView gridView;
    public ProgressBar progressBar;
    public TextView btnText;
    public MiniVideoAdapter adapter;
    /**
     * Guards initView so the layout is inflated and setContentView is called at most once.
     */
    public boolean isInitView = false;
    /**
     * Empty or null until the ad's APK is known to be on disk; the click handler uses it to choose
     * between install/launch and retry.
     */
    public String apkUrl = "";
    /**
     * Holds a package name, not a file path: it is filled by ApkUtils.getPkgName or by the
     * onInstalled callback and passed to isInstalled and launchApp.
     */
    public String apkPath="";
    /**
     * dataList and videoInfo are replaced only when setData is called with isAdapterUpdate false.
     */
    public List<NativeAd> dataList;
    public NativeAd videoInfo;

    public MiniVideoDialog(Activity context, int theme) {
        super(context, theme);
    }


    // 按屏幕宽度的比例设置dialog的宽度
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        double width = dm.widthPixels;

        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is a fraction of the screen width in pixels; with ratio 0.9 on a 1080-pixel-wide
        // screen, 0.9 * 1080 gives 972, and the height wraps the content.
        p.width= (int) (ratio * width);
        window.setAttributes(p);
    }


    public void initView() {
        // The flag is set before inflating, so a later call, such as onCreate after a manual
        // initView, returns without rebuilding the views.
        if (!isInitView) {
            Context context = getContext();
            isInitView = true;
            context.getPackageName();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup root_view = (ViewGroup) inflater
                    .inflate(R.layout.oba, null);

            // 关闭按钮
            close = root_view.findViewById(R.id.hin);
            icon = root_view.findViewById(R.id.eub);
            title = root_view.findViewById(R.id.a34);
            desc = root_view.findViewById(R.id.git);
            container = root_view.findViewById(R.id.aik);
            progressBar = root_view.findViewById(R.id.n2q);
            btnText = root_view.findViewById(R.id.rw6);
            gridView = root_view.findViewById(R.id.ke4);


            // Starts every fresh view at an empty bar with a "0%" label until setData or a
            // download callback updates it.
            progressBar.setProgress(0);
            btnText.setText("0%");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The real work is posted to the container's message queue rather than run
                    // inside the click callback itself.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logDebug("MiniVideoDialog", "apkUrl->" + apkUrl + ",mNativeData:" + videoInfo);
                            // A non-empty apkUrl means setData or a finish or installed callback
                            // confirmed the APK; a null file from getApkFile makes the click do
                            // nothing.
                            if (!TextUtils.isEmpty(apkUrl)) {
                                File file = ApkUtils.getApkFile(getContext(), apkUrl);
                                if (file != null) {
                                    if (ApkUtils.isInstalled(getContext(),apkPath)){
                                        ApkUtils.launchApp(getContext(), apkPath);
                                    }else {
                                        FileOpener.openFile(getContext(), file);
                                    }

                                }
                            } else {
                                // The download is retried only when the label holds exactly the
                                // failure text set by onDownloadFailed, so clicks while the
                                // percentage is showing are ignored.
                                if (videoInfo != null) {
                                    String btnTextStr = btnText.getText().toString();
                                    if (!TextUtils.isEmpty(btnTextStr)) {
                                        if (btnTextStr.equals("下载失败")) {
                                            videoInfo.downApk();
                                        }
                                    }
                                }
                            }
                        }
                    });

                }
            });

            setContentView(root_view);

            //背景透明
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView has to run here because setData dereferences gridView, title and the other
        // views; calling setData before the dialog is created would fail on a null view.
        super.onCreate(savedInstanceState);
        initView();
        setWidthRatio(0.9f);
        // Keeps the dialog open on outside touches, so only the close button dismisses it.
        setCanceledOnTouchOutside(false);/**点击Dialog外部区域不关闭Dialog*/
    }


    /**
     * A new adapter is built from the passed list on every call, so with isAdapterUpdate true the
     * grid shows the new list while the videoInfo and dataList fields keep their earlier values.
     * The first call must therefore pass false.
     */
    public void setData(NativeAd videoInfo, List<NativeAd> dataList, boolean isAdapterUpdate) {
        adapter = new MiniVideoAdapter(getContext(), dataList);
        gridView.setAdapter(adapter);
        if (!isAdapterUpdate){
            this.videoInfo = videoInfo;
            this.dataList = dataList;
        }

        // Clearing both fields disables the install/launch branch of the click handler until this
        // call or a callback confirms the new ad's APK.
        apkUrl = null;
        apkPath = "";
        adapter.notifyDataSetChanged();

        // Both log lines dereference dataList and videoInfo, so neither may be null at this point.
        LogUtil.logDebug("MiniVideoDialog","dataList->"+this.dataList.size());
        LogUtil.logDebug("MiniVideoDialog","apkUrl->"+this.videoInfo.getApkUrl());
        title.setText(this.videoInfo.getTittle());
        desc.setText( this.videoInfo.getDesc());
        progressBar.setProgress(0);
        btnText.setText("0%");
        // The icon is loaded only when a URL exists; a failed load leaves whatever image the view
        // already had.
        if (!TextUtils.isEmpty(this.videoInfo.getIconUrl())) {
            BitmapLoader imageLoader = (BitmapLoader) BitmapLoader.getInstance(BitmapLoader.class);
            imageLoader.load(getContext(), this.videoInfo.getIconUrl(), new BitmapLoader.LoadCallback() {
                @Override
                public void onLoadSuccess(String path, Bitmap bitmap) {
                    if (bitmap != null) {
                        // The 6 dp corner radius is converted to pixels for the current screen
                        // density before the bitmap is rounded.
                        icon.setImageBitmap(BitmapUtil.fillet(bitmap, DensityUtil.dpToPx(getContext(), 6f)));
                    }
                }

                @Override
                public void onLoadFail(String path, String error) {

                }
            });
        }

        File apkFile = ApkUtils.getApkFile(getContext(), this.videoInfo.getApkUrl());
        // All three checks must hold: a file path resolved, the file exists, and it parses as an
        // APK. If they pass, the APK is treated as fully downloaded and the bar is set to 100.
        if (apkFile != null && apkFile.exists() && ApkUtils.isValidApk(getContext(), apkFile.getPath())) {
            apkPath = ApkUtils.getPkgName(getContext(),apkFile);
            apkUrl = this.videoInfo.getApkUrl();
            progressBar.setProgress(100);
            if (ApkUtils.isInstalled(getContext(),apkPath)){
                btnText.setText("打开");
            }else {
                // When the package is not installed, the installer is opened right away, and the
                // label invites a later click to open it again.
                btnText.setText("安装");
                FileOpener.openFile(getContext(), apkFile);
            }
        } else {
            // Every callback compares urlString with the current ad's APK URL, so events for other
            // downloads are dropped. So are events for an ad that a later setData replaced,
            // because the field is read at callback time.
            this.videoInfo.setDownLoadListener(new NativeAdLoader.DownloadListener() {
                @Override
                public void onDownloadStart(String urlString) {

                }

                @Override
                public void onDownloading(final int progress, String urlString) {
                    if (!TextUtils.isEmpty(urlString)) {
                        if (urlString.equals(MiniVideoDialog.this.videoInfo.getApkUrl())) {
                            LogUtil.logDebug("MiniVideoDialog","progress->"+progress);
                            btnText.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(progress);
                                    // A progress of 42 sets the bar to 42 and the label to "42%";
                                    // posting to btnText moves the view changes onto its message
                                    // queue.
                                    btnText.setText(progress + "%");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onDownloadFinish(String urlString) {
                    if (!TextUtils.isEmpty(urlString)) {
                        if (urlString.equals(MiniVideoDialog.this.videoInfo.getApkUrl())) {
                            btnText.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(100);
                                    // apkPath is whatever setData or onInstalled last stored, so
                                    // the label reads open only if that package is already
                                    // installed.
                                    if (ApkUtils.isInstalled(getContext(), apkPath)) {
                                        btnText.setText("打开");
                                    } else {
                                        btnText.setText("安装");
                                    }

                                    // Setting apkUrl here is what lets the next click open the
                                    // installer or launch the app.
                                    apkUrl = videoInfo.getApkUrl();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onDownloadFailed(String reason, String urlString) {
                    LogUtil.logDebug("MiniVideoDialog","errorMsg->"+reason);
                    if (!TextUtils.isEmpty(urlString)) {
                        if (urlString.equals(MiniVideoDialog.this.videoInfo.getApkUrl())) {
                            btnText.post(new Runnable() {
                                @Override
                                public void run() {
                                    // This exact text is the value the click handler compares
                                    // against to restart the download.
                                    btnText.setText("下载失败");

                                }
                            });
                        }
                    }
                }

                @Override
                public void onInstalled(final String packageName, String urlString) {
                    if (!TextUtils.isEmpty(urlString)) {
                        if (urlString.equals(MiniVideoDialog.this.videoInfo.getApkUrl())) {
                            btnText.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The reported package name replaces apkPath, so later clicks
                                    // check for and launch that package.
                                    apkPath = packageName;
                                    progressBar.setProgress(100);
                                    if (ApkUtils.isInstalled(getContext(), apkPath)) {
                                        btnText.setText("打开");
                                    } else {
                                        btnText.setText("安装");
                                    }
                                    apkUrl = MiniVideoDialog.this.videoInfo.getApkUrl();

                                }
                            });
                        }
                    }
                }


            });
        }

    }

}

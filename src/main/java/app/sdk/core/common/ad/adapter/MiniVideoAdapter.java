/*
 * Binds a list of native app ads to rows, each with an icon, title, progress bar and action
 * button, and drives each ad's APK through showing, downloading and installing. getView picks the
 * row's state from the APK file and download status, and wires the icon and button clicks to
 * startDownload. startDownload reports the click and listens for download events. Both share
 * downloadingUrls to drop repeated clicks. Rows are recycled, so every callback checks the
 * progress bar's tag against its ad's APK URL before touching views.
 */
package app.sdk.core.common.ad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dlsj.phonehelper.R;

import app.assets.crypt.LogUtil;
import app.sdk.core.common.ApkUtils;
import app.ui.toast.DensityUtil;
import app.bitmap.cache.BitmapLoader;
import app.ads.nativead.DownloadGroup;
import app.sdk.core.common.ad.image.BitmapUtil;
import app.ads.nativead.NativeAd;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MiniVideoAdapter extends BaseAdapter {

    public Context context;
    public List<NativeAd> ads;
    /**
     * Keyed by String.valueOf(position), with the APK URL as value; an entry marks a row whose
     * download was started from a click. Entries are removed on failure, success, install, or when
     * a reattached progress listener reports 100.
     */
    public HashMap<String, String> downloadingUrls;

    public MiniVideoAdapter(Context context, List<NativeAd> ads) {
        this.context = context;
        this.ads = ads;
        downloadingUrls = new HashMap<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the ad.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row gets them back from
        // the ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ysg, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.wqt);
            holder.titleView = (TextView) convertView.findViewById(R.id.m0c);
            holder.buttonView = (TextView) convertView.findViewById(R.id.n38);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.n2q);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NativeAd ad = ads.get(position);
        // Tagging the progress bar with this ad's APK URL lets async callbacks detect that the row
        // now shows a different ad and skip their view updates.
        holder.progressBar.setTag(ad.getApkUrl());

        //展示上报
        ad.showReport();

        // Three states: an existing APK file that ApkUtils.isApkInstalled accepts shows "打开" when
        // its package can launch, else "安装". A download already running in DownloadGroup shows
        // progress. Anything else shows "下载".
        File apk = ApkUtils.getApkFile(context, ad.getApkUrl());
        if (apk != null && apk.exists() && ApkUtils.isApkInstalled(context, apk.getPath())) {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.buttonView.setVisibility(View.VISIBLE);

            String packageName = ApkUtils.getPackageName(context, apk);
            if (!TextUtils.isEmpty(packageName) && ApkUtils.canLaunch(context, packageName)) {
                holder.buttonView.setText("打开");
            } else {
                holder.buttonView.setText("安装");
            }
        } else if (DownloadGroup.getInstance().isDownloading(ad.getApkUrl())) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.buttonView.setVisibility(View.GONE);

            // Re-registering the listener by URL lets a rebound row follow a download started
            // earlier. The callback captures this row's holder, so the tag check below keeps it
            // from writing to a row reused for another ad.
            DownloadGroup.getInstance().setDownloadProgressListener(ad.getApkUrl(),
                    new DownloadGroup.DownloadProgressListener() {
                        @Override
                        public void onProgress(final int progress) {
                            LogUtil.logDebugLine("MiniVideoAdapter", "progress-->" + progress);
                            // A progress of 100 is taken as completion here. The guard entry is
                            // cleared and the button label is refreshed the same way as in
                            // startDownload's success callback.
                            if (progress == 100) {
                                // Posting to the progress bar queues the view changes on the
                                // thread that owns the view.
                                holder.progressBar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The guard entry is removed before the tag check, so it
                                        // clears even when the row has since been rebound.
                                        downloadingUrls.remove(String.valueOf(position));
                                        if (!ad.getApkUrl().equals(holder.progressBar.getTag())) {
                                            return;
                                        }
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.buttonView.setVisibility(View.VISIBLE);

                                        File apk = ApkUtils.getApkFile(context, ad.getApkUrl());
                                        // If the APK file is missing, the button becomes visible
                                        // but keeps whatever label it last had.
                                        if (apk != null && apk.exists()) {
                                            String packageName = ApkUtils.getPackageName(context, apk);
                                            if (!TextUtils.isEmpty(packageName) && ApkUtils.canLaunch(context, packageName)) {
                                                holder.buttonView.setText("打开");
                                            } else {
                                                holder.buttonView.setText("安装");
                                            }
                                        }
                                    }
                                });
                            } else {
                                holder.progressBar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ad.getApkUrl().equals(holder.progressBar.getTag())) {
                                            holder.progressBar.setProgress(progress);
                                        }
                                    }
                                });
                            }
                        }
                    });
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.buttonView.setVisibility(View.VISIBLE);
            holder.buttonView.setText("下载");
        }

        // The icon and the button run the same click logic, so either starts the download.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on a position that already has a download in flight returns early
                // and starts nothing.
                if (downloadingUrls.containsKey(String.valueOf(position))) {
                    return;
                }
                // An ad without an APK URL ignores clicks and adds no guard entry.
                if (!TextUtils.isEmpty(ad.getApkUrl())) {
                    downloadingUrls.put(String.valueOf(position), ad.getApkUrl());
                    holder.progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.buttonView.setVisibility(View.GONE);
                        }
                    });
                    // The visibility change is only posted, so startDownload can begin before the
                    // progress bar appears.
                    startDownload(ad, holder.progressBar, holder.buttonView, position);
                }
            }
        });

        holder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadingUrls.containsKey(String.valueOf(position))) {
                    return;
                }
                if (!TextUtils.isEmpty(ad.getApkUrl())) {
                    downloadingUrls.put(String.valueOf(position), ad.getApkUrl());
                    holder.progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.buttonView.setVisibility(View.GONE);
                        }
                    });
                    startDownload(ad, holder.progressBar, holder.buttonView, position);
                }
            }
        });

        //title
        if (!TextUtils.isEmpty(ad.getTittle())
                && calcTextWidth(ad.getTittle()) <= 5) {
            // calcTextWidth rounds up. "Hello" gives 2.5, rounded to 3, which is at most 5, so the
            // title gets 5 ems. Six CJK characters give 6, so it gets 4 ems. An empty title also
            // falls to 4.
            holder.titleView.setMaxEms(5);
        } else {
            holder.titleView.setMaxEms(4);
        }

        holder.titleView.setText(ad.getTittle());


        final String iconUrl = ad.getIconUrl();
        // The tag lets the load callback recognise a result for an icon this row no longer shows.
        holder.iconView.setTag(iconUrl);
        // Clearing first stops a recycled row from showing the previous ad's icon while the new
        // one loads.
        holder.iconView.setImageDrawable(null);
        if (!TextUtils.isEmpty(iconUrl)) {
            BitmapLoader imageLoader = (BitmapLoader) BitmapLoader.getInstance(BitmapLoader.class);
            imageLoader.load(context, iconUrl, new BitmapLoader.LoadCallback() {
                @Override
                public void onLoadSuccess(String path, Bitmap icon) {
                    // A null bitmap, or a tag that has changed since the request, is dropped. A
                    // kept bitmap gets corners rounded with a 6 dp radius.
                    if (icon != null && iconUrl.equals(holder.iconView.getTag())) {
                        holder.iconView.setImageBitmap(
                                BitmapUtil.fillet(icon, DensityUtil.dpToPx(context, 6.0F)));
                    }
                }

                @Override
                public void onLoadFail(String path, String error) {
                    //加载失败
                }
            });
        }

        return convertView;
    }

    /**
     * 上报点击并开始下载
     */
    public void startDownload(final NativeAd ad, final ProgressBar progressBar,
                              final TextView button, final int position) {

        final NativeAd nativeAd = ad;

        // The click and tracking reports are sent before the download request, so they go out even
        // if the download later fails.
        nativeAd.clickReport();
        nativeAd.trackReport(nativeAd.getTrackUrl());

        DownloadGroup.getInstance().downLod(context, nativeAd.getApkUrl(), 1,
                new DownloadGroup.DownStatusListener() {
                    @Override
                    public void onDownloadFail(String url) {
                        LogUtil.logDebug("MiniVideoDialog", "MiniVideoDialog Adapter->" + url);
                        // The guard entry is removed here and again inside the posted runnable.
                        // Either removal lets the user retry after a failure.
                        downloadingUrls.remove(String.valueOf(position));
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadingUrls.remove(String.valueOf(position));
                                if (!nativeAd.getApkUrl().equals(progressBar.getTag())) {
                                    return;
                                }
                                progressBar.setVisibility(View.GONE);
                                button.setVisibility(View.VISIBLE);

                                // A failed download resets the row to the "下载" state so it can be
                                // clicked again.
                                button.setText("下载");
                            }
                        });
                    }

                    @Override
                    public void onDownloadSuccess(String path, DownloadGroup.DownloadItem item) {
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadingUrls.remove(String.valueOf(position));
                                if (!nativeAd.getApkUrl().equals(progressBar.getTag())) {
                                    return;
                                }
                                progressBar.setVisibility(View.GONE);
                                button.setVisibility(View.VISIBLE);

                                File apk = ApkUtils.getApkFile(context, nativeAd.getApkUrl());
                                if (apk != null && apk.exists()) {
                                    String packageName = ApkUtils.getPackageName(context, apk);
                                    if (!TextUtils.isEmpty(packageName) && ApkUtils.canLaunch(context, packageName)) {
                                        button.setText("打开");
                                    } else {
                                        button.setText("安装");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloading(final int i) {
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                if (nativeAd.getApkUrl().equals(progressBar.getTag())) {
                                    progressBar.setProgress(i);
                                }
                            }
                        });
                    }

                    @Override
                    public void installed(String s) {
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadingUrls.remove(String.valueOf(position));
                                if (!nativeAd.getApkUrl().equals(progressBar.getTag())) {
                                    return;
                                }
                                progressBar.setVisibility(View.GONE);
                                button.setVisibility(View.VISIBLE);

                                File apk = ApkUtils.getApkFile(context, nativeAd.getApkUrl());
                                if (apk != null && apk.exists()) {
                                    String packageName = ApkUtils.getPackageName(context, apk);
                                    if (!TextUtils.isEmpty(packageName) && ApkUtils.canLaunch(context, packageName)) {
                                        button.setText("打开");
                                    } else {
                                        button.setText("安装");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void uninstalled(String s) {

                    }
                });
    }

    /**
     * Holds the child views found once per inflated row. It is stored as the row's tag for reuse
     * on later binds.
     */
    public class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public ProgressBar progressBar;
        public TextView buttonView;
    }

    /**
     * 计算字符串的长度
     */
    public double calcTextWidth(String msg) {
        double length = 0;
        for (int i = 0; i < msg.length(); i++) {
            // 1. 获取当前字符串值
            String temp = msg.substring(i, i + 1);
            // 2. 判断  i 和 i + 1 的字符串， 是不是汉字
            if (temp.matches("[\u4E00-\u9FA5]")) { // 汉字
                length++;
            } else {
                length += 0.5; // 非汉字按半个字计算
            }
        }
        // Rounding up makes an odd count of half-width characters count as a whole unit, so "abc"
        // gives 1.5, returned as 2.
        return Math.ceil(length);  // 向上取整
    }
}

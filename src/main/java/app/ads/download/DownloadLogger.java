package app.ads.download;

import app.core.common.lib.util.LogUtils;
import app.util.format.builder.BuilderHelper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.common.log.LogTag;
import com.is.py.Ecst;

public class DownloadLogger implements TTAppDownloadListener {

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.logInfo(LogTag.TAG, Ecst.decode(new byte[]{},157));
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        StringBuilder builder = new StringBuilder();
        BuilderHelper.appendDecoded(new byte[]{}, 122, builder, appName);
        LogUtils.logError(LogTag.TAG, builder.append(Ecst.decode(new byte[]{},227)).append(fileName).toString());
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        StringBuilder builder = new StringBuilder();
        BuilderHelper.appendDecoded(new byte[]{}, 225, builder, appName);
        LogUtils.logInfo(LogTag.TAG, builder.append(Ecst.decode(new byte[]{},171)).append(fileName).toString());
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}

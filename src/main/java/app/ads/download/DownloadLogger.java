/*
 * Receives app download callbacks from the ad SDK and writes log lines only for pause, failure and
 * completion, while idle, progress and install events do nothing. Each logged message is assembled
 * from decoded text plus the app and file names, under the shared tag from TagHolder.
 */
package app.ads.download;

import app.assets.crypt.LogUtil;
import app.util.format.builder.BuilderHelper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import app.sdk.core.report.logging.tag.TagHolder;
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
        LogUtil.logInfo(TagHolder.INSTANCE.getTag(), Ecst.decode(new byte[]{},157));
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        StringBuilder builder = new StringBuilder();
        BuilderHelper.appendDecoded(new byte[]{}, 122, builder, appName);
        // Failures go to the error log and finished downloads go to the info log. The message is
        // what appendDecoded placed in the builder, then a decoded piece, then the file name.
        LogUtil.logError(TagHolder.INSTANCE.getTag(), builder.append(Ecst.decode(new byte[]{},227)).append(fileName).toString());
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        StringBuilder builder = new StringBuilder();
        BuilderHelper.appendDecoded(new byte[]{}, 225, builder, appName);
        LogUtil.logInfo(TagHolder.INSTANCE.getTag(), builder.append(Ecst.decode(new byte[]{},171)).append(fileName).toString());
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}

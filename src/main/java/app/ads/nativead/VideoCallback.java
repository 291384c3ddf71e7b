package app.ads.nativead;

/**
 * Download and playback events for one video; download failure and playback errors arrive through
 * separate methods.
 */
public interface VideoCallback {

    /**
     * 视频已缓存，准备播放
     *
     * @param videoLocalPath 视频文件本地路径
     */
    void onVideoDownloaded(String videoLocalPath);

    /**
     * 视频准备播放
     */
    void onVideoPrepared();

    /**
     * 开始播放
     */
    void onVideoStartPlay();

    /**
     * 结束
     */
    void onVideoFinish();

    /**
     * 错误
     *
     * @param msg 错误信息
     */
    void onVideoError(String msg);

    /**
     * 暂停
     */
    void onVideoPause();

    /**
     * 下载失败
     */
    void onVideoDownloadFail();

}

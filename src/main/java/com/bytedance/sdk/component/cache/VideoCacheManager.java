/*
 * Builds four cache subdirectories under one base directory, creating each on first use, and asks
 * TTVideoEngine for a request's cache info to decide whether enough of it is cached. vf(String)
 * must set the base directory before any directory getter runs, because each getter joins baseDir
 * with its subdirectory name once and keeps that path. vf(qv) stores the cached byte count that
 * s(qv) later returns, so s(qv) reports the last check rather than its own argument.
 */
package com.bytedance.sdk.component.cache;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.component.ttvideo.DataLoaderHelper;
import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.openvk.component.video.api.m.qv;
import com.bykv.vk.openvk.component.video.api.vf.s;

import app.util.codec.DecryptStringKt;

import java.io.File;

/**
 * 视频缓存文件管理
 */
public class VideoCacheManager implements s {

    private String videoDirName = NativeStringDecoder.decodeString(new byte[]{},105);
    private String preloadDirName = DecryptStringKt.decodeString(new byte[]{},189);
    private String cacheDirName = DecryptStringKt.decodeString(new byte[]{},178);
    private String tempDirName = NativeStringDecoder.decodeString(new byte[]{},93);
    private String playDirCache = null;

    private String videoDir = null;
    private String preloadDir = null;
    private String cacheDir = null;
    private String tempDir = null;
    private String baseDir = null;

    /**
     * Written only by vf(qv) and returned unchanged by s(qv); it keeps its previous value when the
     * engine returns no cache info.
     */
    private long cachedSize;

    @Override
    public String m() {
        // The path is built on the first call and then reused; mkdirs runs only when the directory
        // is missing, and its result is not checked.
        if (cacheDir == null) {
            cacheDir = baseDir + File.separator + cacheDirName;
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return cacheDir;
    }

    @Override
    public String qv() {
        if (tempDir == null) {
            tempDir = baseDir + File.separator + tempDirName;
            File file = new File(tempDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return tempDir;
    }

    @Override
    public String s() {
        if (preloadDir == null) {
            preloadDir = baseDir + File.separator + preloadDirName;
            File file = new File(preloadDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return preloadDir;
    }

    @Override
    public void vf(String baseDir) {
        // When the previous base is null or empty, the stored paths are kept; they are cleared
        // only when one non-empty base is replaced by a different one.
        if (!TextUtils.isEmpty(this.baseDir)) {
            if (!this.baseDir.equals(baseDir)) {
                playDirCache = null;
                videoDir = null;
                preloadDir = null;
                cacheDir = null;
                tempDir = null;
            }
        }
        this.baseDir = baseDir;
    }

    @Override
    public long s(qv request) {
        return cachedSize;
    }

    /**
     * 缓存文件目录
     *
     * @return 缓存目录
     */
    @Override
    public String vf() {
        if (videoDir == null) {
            videoDir = baseDir + File.separator + videoDirName;
            File file = new File(videoDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return videoDir;
    }

    @Override
    public boolean vf(qv request) {
        boolean isCache = false;
        DataLoaderHelper.DataLoaderCacheInfo cacheInfoByFilePath =
                TTVideoEngine.getCacheInfoByFilePath(request.kk(), request.cy());
        if (cacheInfoByFilePath != null) {
            boolean isp = request.p();
            cachedSize = cacheInfoByFilePath.mCacheSizeFromZero;
            int size = request.s();
            // The threshold is s() when positive, else x(), and p() overrides both with n() cast
            // to int. Example: s()=0, x()=512000 and 600000 bytes cached from zero gives true.
            int checkSize = size > 0 ? size : request.x();
            if (isp) {
                checkSize = (int) request.n();
            }
            if (cacheInfoByFilePath.mCacheSizeFromZero >= checkSize) {
                isCache = true;
            }
        }

        return isCache;
    }

    @Override
    public void cy() {

    }
}

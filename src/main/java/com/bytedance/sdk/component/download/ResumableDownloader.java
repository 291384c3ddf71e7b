/*
 * Downloads a URL into a target file, resuming from a partly written temporary file when the
 * response headers show range support. setPaths must run first to fix both files; download then
 * runs the request asynchronously and reports through a DownloadCallback, while fetch runs it on
 * the calling thread and returns a NetResponse whose negative codes mark local failures. Both
 * paths follow the same steps: return early when the target already has content, send the temp
 * file's length as the resume offset, check the range header in the response against that offset,
 * stream the body (gunzipped when the headers say so) into the temp file, and rename it to the
 * target once its length matches the expected total. The static helpers read headers for length,
 * compression and range support, and cleanUp deletes both files.
 */
package com.bytedance.sdk.component.download;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.log.ConfigStoreLogger;
import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.Callback2;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.RequestConfig;
import com.bytedance.sdk.component.http.Response2;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The url, tag, header and configure members used below are inherited from BaseRequest; this class
 * adds only the two files that both download paths share.
 */
public class ResumableDownloader extends BaseRequest {
    /**
     * Partial download; its current length is the resume offset for the next request, and the file
     * is renamed to targetFile once complete.
     */
    public File tempFile;
    /**
     * Finished file; when it exists with non-zero length, both download paths return it without
     * making any network request.
     */
    public File targetFile;

    public ResumableDownloader(RequestConfig cfg) {
        super(cfg);
    }

    /**
     * If a plain file sits at dir, it is replaced with a directory, and missing parents are
     * created. The target then goes at dir/name and the temp file at the same name plus a decoded
     * suffix. Both fields stay null until this runs, and download and fetch then stop at once.
     */
    public void setPaths(String dir, String name) {
        File file = new File(dir);
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        this.targetFile = new File(dir, name);
        this.tempFile = new File(dir, name + NativeStringDecoder.decodeString(new byte[]{}, 107));
    }

    /**
     * Asynchronous path: every outcome reaches cb rather than a return value, and the early return
     * for an existing target is taken only when cb is non-null.
     */
    public void download(final DownloadCallback cb) {
        if (this.targetFile == null || this.tempFile == null) {
            if (cb != null) {
                cb.onFailure(this, new IOException(DecryptStringKt.decodeString(new byte[]{}, 231)));
            }
            return;
        }
        // A non-empty target counts as an earlier completed download, so a synthetic 200 response
        // carrying the file is reported.
        if (this.targetFile.exists() && this.targetFile.length() != 0 && cb != null) {
            long now = System.currentTimeMillis();
            NetResponse response = new NetResponse(true, 200, NativeStringDecoder.decodeString(new byte[]{}, 225), null, null, now, now);
            response.setFile(this.targetFile);
            cb.onResponse(this, response);
            return;
        }
        // File.length gives 0 for a missing file, so a fresh download starts at offset 0, while a
        // temp file of 4096 bytes gives offset 4096.
        long existingLength = this.tempFile.length();
        if (existingLength < 0) {
            existingLength = 0;
        }
        final long offset = existingLength;

        Request2.RequestBuilder builder = new Request2.RequestBuilder();
        builder.tag(getTag());
        // Adds a header to this request whose value embeds offset, so the server can continue
        // after the bytes already on disk; it is set before configure(builder) runs.
        addHeader(DecryptStringKt.decodeString(new byte[]{}, 119), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 182))
                .append(offset).append(DecryptStringKt.decodeString(new byte[]{}, 66)).toString());

        // An empty URL, or one the builder rejects, fails the call before anything is queued.
        if (!TextUtils.isEmpty(this.url)) {
            try {
                builder.url(this.url);
            } catch (IllegalArgumentException e) {
                cb.onFailure(this, new IOException(DecryptStringKt.decodeString(new byte[]{}, 217)));
                return;
            }
        } else {
            cb.onFailure(this, new IOException(NativeStringDecoder.decodeString(new byte[]{}, 108)));
            return;
        }
        configure(builder);
        Request2 httpRequest = builder.get().build();
        UrlRequest requestBuilder = UrlRequest.of(httpRequest);

        requestBuilder.enqueue(new Callback2() {
            @Override
            public void onFailure(Call2 call, IOException e) {
                if (cb != null) {
                    cb.onFailure(ResumableDownloader.this, e);
                }
                cleanUp(ResumableDownloader.this);
            }

            @Override
            public void onResponse(Call2 call, Response2 rsp) throws IOException {
                if (cb == null) {
                    return;
                }
                // 解析头
                Map<String, String> respHeaders = new HashMap<>();

                if (rsp == null) {
                    return;
                }
                // Header names are copied as given; when a name repeats, the later value
                // overwrites the earlier one in the map.
                Headers2 headers = rsp.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        respHeaders.put(headers.name(i), headers.value(i));
                    }
                }

                NetResponse netResponse = new NetResponse(rsp.isSuccessful(), rsp.code(), rsp.message(), respHeaders, null, rsp.sentRequestAtMillis(), rsp.receivedResponseAtMillis());

                // 检查状态
                if (!rsp.isSuccessful()) {
                    // A non-2xx status is delivered as a response, not a failure, and the temp
                    // file is left untouched.
                    cb.onResponse(ResumableDownloader.this, netResponse);
                    return;
                }

                // 获取内容长度
                long tmpContentLengthUrl = rsp.body().contentLength();
                // A non-positive body length means the size is unknown, so the length parsed from
                // the headers is used, which is 0 when absent or unparseable.
                long total = tmpContentLengthUrl > 0 ? tmpContentLengthUrl : getContentLength(respHeaders);

                // 检查是否支持断点续传
                boolean resumable = supportsResume(respHeaders);


                // For a resumed transfer the body holds only the remaining bytes, so the full size
                // is offset plus body length. For example, offset 4096 and body length 6000 give
                // total 10096, and the range header must contain the text built from 4096 and
                // 10095.
                if (resumable) {
                    total += offset;

                    String contentRange = respHeaders.get(NativeStringDecoder.decodeString(new byte[]{}, 53));
                    if (!TextUtils.isEmpty(contentRange)) {
                        String expected = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 163))
                                .append(offset).append(DecryptStringKt.decodeString(new byte[]{}, 184)).append(total - 1).toString();
                        // A mismatch means the server is not continuing from offset, so both files
                        // are deleted and the call fails; the next attempt restarts from zero.
                        if (TextUtils.indexOf(contentRange, expected) == -1) {
                            cleanUp(ResumableDownloader.this);
                            cb.onFailure(ResumableDownloader.this, new IOException(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 157)).append(expected)
                                    .append(NativeStringDecoder.decodeString(new byte[]{}, 215)).append(contentRange).append(NativeStringDecoder.decodeString(new byte[]{}, 89))
                                    .append(tempFile).append(DecryptStringKt.decodeString(new byte[]{}, 124)).toString()));
                            return;
                        }
                    }
                }

                // 处理已完成下载的情况
                if (total > 0 && tempFile.exists() && tempFile.length() == total) {
                    // 已完成下载，只需重命名文件
                    if (tempFile.renameTo(targetFile)) {
                        // Reached when the temp file already holds exactly total bytes, so the
                        // body is never read and only the rename is needed.
                        netResponse.setFile(targetFile);
                        cb.onResponse(ResumableDownloader.this, netResponse);
                    } else {
                        cb.onFailure(ResumableDownloader.this, new IOException(DecryptStringKt.decodeString(new byte[]{}, 160)));
                    }
                    return;
                }

                // 处理下载流
                InputStream stream = null;
                // File position for the next flush; it advances by each written chunk.
                long writeOffset = 0;
                RandomAccessFile raf = null;

                try {
                    // With range support the file keeps its existing bytes and writing continues
                    // at offset; otherwise it is truncated, because the body is the whole
                    // resource. If opening fails, raf stays null and the first write throws into
                    // the catch below.
                    raf = new RandomAccessFile(tempFile, DecryptStringKt.decodeString(new byte[]{}, 30));
                    if (resumable) {
                        raf.seek(offset);
                        writeOffset = offset;
                    } else {
                        raf.setLength(0);
                        writeOffset = 0;
                    }
                } catch (Throwable t) {
                    writeOffset = 0;
                }

                try {
                    stream = rsp.body().byteStream();

                    // Wrapping is skipped when the body stream is already a GZIPInputStream, so
                    // data is never decompressed twice.
                    if (isGzipContent(respHeaders) && !(stream instanceof GZIPInputStream)) {
                        stream = new GZIPInputStream(stream);
                    }

                    byte[] buffer = new byte[16 * 1024];
                    long totalRead = 0;
                    int bufferPos = 0;

                    int bytesRead;
                    // Each read fills the buffer only from bufferPos onward, so several short
                    // reads can build up before a single write.
                    while ((bytesRead = stream.read(buffer, bufferPos, buffer.length - bufferPos)) != -1) {
                        bufferPos += bytesRead;
                        totalRead += bytesRead;

                        // 当大块完成或到达末尾时写入
                        if (totalRead % (16 * 1024) == 0 || totalRead == total - offset) {
                            raf.seek(writeOffset);
                            raf.write(buffer, 0, bufferPos);
                            writeOffset += bufferPos;
                            bufferPos = 0;
                        }
                    }

                    // 确保最后写入数据
                    if (bufferPos > 0) {
                        raf.seek(writeOffset);
                        raf.write(buffer, 0, bufferPos);
                    }

                    // 完成后验证
                    if (!resumable) {
                        // Without range support there is no size reported beyond the file itself,
                        // so the check below reduces to the file being non-empty.
                        total = tempFile.length();
                    }

                    if (total > 0 && tempFile.exists() && tempFile.length() == total) {
                        if (tempFile.renameTo(targetFile)) {
                            netResponse.setFile(targetFile);
                            cb.onResponse(ResumableDownloader.this, netResponse);
                        } else {
                            cb.onFailure(ResumableDownloader.this, new IOException(NativeStringDecoder.decodeString(new byte[]{}, 1)));
                        }
                    } else {
                        // The message ends with whether the file length equals total, which
                        // separates a missing file from a size mismatch.
                        cb.onFailure(ResumableDownloader.this, new IOException(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 181))
                                .append(tempFile.length() == total).toString()));
                    }

                } catch (Throwable t) {
                    Logger2.logError(t);
                    // A resumable transfer keeps its temp file, so the next call resumes from its
                    // length; a non-resumable one deletes both files.
                    cb.onFailure(ResumableDownloader.this, new IOException(t.getMessage()));
                    if (!resumable) {
                        cleanUp(ResumableDownloader.this);
                    }
                } finally {
                    // Both closes swallow errors so that a close failure cannot replace the
                    // outcome already reported.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    try {
                        raf.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    @Override
    public NetResponse fetch() {
        if (this.targetFile == null || this.tempFile == null) {
            return null;
        }

        // 检查已完成的下载
        if (this.targetFile.exists() && this.targetFile.length() != 0) {
            // Same early return as download: a non-empty target yields a synthetic 200 response
            // without a request.
            long timestamp = System.currentTimeMillis();
            NetResponse response = new NetResponse(true, 200,
                    DecryptStringKt.decodeString(new byte[]{}, 19), null, null, timestamp, timestamp);
            response.setFile(this.targetFile);
            return response;
        }

        // 获取临时文件的当前大小
        long existingLength = this.tempFile.length();
        // Clamped so a missing temp file gives offset 0.
        if (existingLength < 0) {
            existingLength = 0;
        }
        final long offset = existingLength;

        // 准备请求
        Request2.RequestBuilder builder = new Request2.RequestBuilder();
        builder.tag(getTag());
        // Same resume header as download, with offset embedded in its value.
        addHeader(NativeStringDecoder.decodeString(new byte[]{}, 142), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 39))
                .append(offset).append(DecryptStringKt.decodeString(new byte[]{}, 130)).toString());

        // Unlike download, a rejected URL returns code -8 while an empty URL returns null.
        if (!TextUtils.isEmpty(this.url)) {
            try {
                builder.url(this.url);
            } catch (IllegalArgumentException e) {
                String msg = NativeStringDecoder.decodeString(new byte[]{}, 118);
                Logger2.logWarn(NativeStringDecoder.decodeString(new byte[]{}, 192), msg);
                return new NetResponse(false, -8, msg, null, null, 0L, 0L);
            }
        } else {
            Logger2.logWarn(DecryptStringKt.decodeString(new byte[]{}, 92), DecryptStringKt.decodeString(new byte[]{}, 127));
            return null;
        }

        configure(builder);
        Request2 httpRequest = builder.get().build();
        UrlRequest requestBuilder = UrlRequest.of(httpRequest);
        Response2 response = null;

        try {
            response = requestBuilder.execute();

            // 检查响应状态
            if (response == null || !response.isSuccessful()) {
                // Failed responses carry no headers or file, only the code and message.
                int code = response == null ? -2 : response.code();
                String msg = response == null ? DecryptStringKt.decodeString(new byte[]{}, 119) : response.message();
                return new NetResponse(false, code, msg, null, null, 0L, 0L);
            }

            // 解析响应头
            Map<String, String> respHeaders = new HashMap<>();
            Headers2 headers = response.headers();

            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    respHeaders.put(headers.name(i), headers.value(i));
                }
            }

            NetResponse netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), respHeaders, null, response.sentRequestAtMillis(), response.receivedResponseAtMillis());

            // 获取内容长度
            long tmpContentLengthUrl = response.body().contentLength();
            // A non-positive body length falls back to the header value, which is 0 when absent.
            long total = tmpContentLengthUrl > 0 ? tmpContentLengthUrl : getContentLength(respHeaders);

            // The temp file length is read again here, and it is this value, not offset, that the
            // range check and total use.
            long writeOffset = this.tempFile.length();
            // 检查是否支持断点续传
            boolean resumable = supportsRanges(respHeaders);

            // As in download: with offset 4096 and body length 6000, total becomes 10096 and the
            // expected range runs from 4096 to 10095.
            if (resumable) {
                total += writeOffset;

                String contentRange = respHeaders.get(NativeStringDecoder.decodeString(new byte[]{}, 120));
                if (!TextUtils.isEmpty(contentRange)) {
                    String expected = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 255)).append(writeOffset).append(NativeStringDecoder.decodeString(new byte[]{}, 32))
                            .append(total - 1).toString();
                    // A mismatch is logged, both files are deleted, and -7 is returned.
                    if (TextUtils.indexOf(contentRange, expected) == -1) {
                        String msg = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 70)).append(expected)
                                .append(NativeStringDecoder.decodeString(new byte[]{}, 184)).append(contentRange).append(DecryptStringKt.decodeString(new byte[]{}, 167))
                                .append(this.tempFile).append(DecryptStringKt.decodeString(new byte[]{}, 80)).toString();
                        ConfigStoreLogger.log(DecryptStringKt.decodeString(new byte[]{}, 99), msg);
                        deleteFiles();
                        return new NetResponse(false, -7, NativeStringDecoder.decodeString(new byte[]{}, 5), null, null, 0L, 0L);
                    }
                }
            }

            // 处理已完成下载的情况
            if (total > 0 && this.tempFile.exists() && this.tempFile.length() == total) {
                // 已完成下载，只需重命名文件
                if (this.tempFile.renameTo(this.targetFile)) {
                    // The temp file already matches total, so it is renamed without reading the
                    // body.
                    netResponse.setFile(this.targetFile);
                    return netResponse;
                } else {
                    String errorMsg = NativeStringDecoder.decodeString(new byte[]{}, 187);
                    ConfigStoreLogger.log(errorMsg, NativeStringDecoder.decodeString(new byte[]{}, 122));
                    return new NetResponse(false, -6, DecryptStringKt.decodeString(new byte[]{}, 212), null, null, 0L, 0L);
                }
            }

            // 处理下载
            InputStream stream = null;
            long offsetHere;
            RandomAccessFile raf = null;

            try {
                try {
                    // Resumable writes continue at offset; otherwise the file is truncated, since
                    // the whole body follows.
                    raf = new RandomAccessFile(this.tempFile, DecryptStringKt.decodeString(new byte[]{}, 115));
                    if (resumable) {
                        raf.seek(offset);
                        offsetHere = offset;
                    } else {
                        raf.setLength(0);
                        offsetHere = 0;
                    }
                } catch (Throwable t) {
                    offsetHere = 0;
                }

                stream = response.body().byteStream();
                if (hasGzipEncoding(respHeaders) && !(stream instanceof GZIPInputStream)) {
                    stream = new GZIPInputStream(stream);
                }

                byte[] buffer = new byte[16 * 1024];
                long totalRead = 0;
                int bufferPos = 0;

                int bytesRead;
                // Same buffering as download: 16 KiB chunks, with an early flush once total minus
                // offset bytes have been read.
                while ((bytesRead = stream.read(buffer, bufferPos, buffer.length - bufferPos)) != -1) {
                    bufferPos += bytesRead;
                    totalRead += bytesRead;

                    // 当大块完成或到达末尾时写入
                    if (totalRead % (16 * 1024) == 0 || totalRead == total - offset) {
                        raf.seek(offsetHere);
                        raf.write(buffer, 0, bufferPos);
                        offsetHere += bufferPos;
                        bufferPos = 0;
                    }
                }

                // 确保最后写入数据
                if (bytesRead != 0) {
                    raf.seek(offsetHere);
                    raf.write(buffer, 0, bufferPos);
                }

                // 完成后验证
                if (!resumable || offset == 0) {
                    total = this.tempFile.length();
                }

                if (total > 0 && this.tempFile.exists() && this.tempFile.length() == total) {
                    if (this.tempFile.renameTo(this.targetFile)) {
                        netResponse.setFile(this.targetFile);
                        return netResponse;
                    } else {
                        return new NetResponse(false, -5, DecryptStringKt.decodeString(new byte[]{}, 196), null, null, 0L, 0L);
                    }
                } else {
                    // The size check failed: this is logged and -4 is returned with the equality
                    // flag in the message.
                    String errorMsg = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 79))
                            .append(this.tempFile.length() == total).toString();
                    ConfigStoreLogger.log(NativeStringDecoder.decodeString(new byte[]{}, 218), errorMsg);
                    return new NetResponse(false, -4, errorMsg, null, null, 0L, 0L);
                }

            } catch (Throwable t) {
                // Any error after the file is opened ends here with -3 and a fixed decoded
                // message; only non-resumable transfers delete their files.
                String msg = DecryptStringKt.decodeString(new byte[]{}, 5);
                Logger2.logError(t);
                if (!resumable) {
                    deleteFiles();
                }
                return new NetResponse(false, -3, msg, null, null, 0L, 0L);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    raf.close();
                } catch (Throwable ignored) {
                }
            }

        } catch (IOException e) {
            // Catches IOExceptions thrown before the inner streaming block, such as from execute;
            // both files are deleted, so partial progress is lost.
            Logger2.logError(e);
            deleteFiles();
            return new NetResponse(false, -1, e.getMessage(), null, null, 0L, 0L);
        }
    }


    /**
     * Deletes the finished and partial files; File.delete reports a missing file by returning
     * false, and any throwable is swallowed.
     */
    private void deleteFiles() {
        try {
            targetFile.delete();
        } catch (Throwable ignored) {
        }
        try {
            tempFile.delete();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Exact, case-sensitive comparison of one header value against a decoded constant; a missing
     * header gives false.
     */
    private static boolean hasGzipEncoding(Map<String, String> headers) {
        return TextUtils.equals(headers.get(DecryptStringKt.decodeString(new byte[]{}, 84)), DecryptStringKt.decodeString(new byte[]{}, 128));
    }

    /**
     * Public wrapper taking a raw Map, used by the download callback.
     */
    public static boolean isGzipContent(Map headers) {
        return hasGzipEncoding(headers);
    }

    /**
     * Range support is signalled by either of two exact header values, or by one of two
     * range-style headers whose value starts with a decoded prefix; the second of these is read
     * only when the first is empty.
     */
    private static boolean supportsRanges(Map<String, String> headers) {
        if (TextUtils.equals(headers.get(NativeStringDecoder.decodeString(new byte[]{}, 169)), NativeStringDecoder.decodeString(new byte[]{}, 134))) {
            return true;
        }
        if (TextUtils.equals(headers.get(NativeStringDecoder.decodeString(new byte[]{}, 229)), NativeStringDecoder.decodeString(new byte[]{}, 97))) {
            return true;
        }

        String bytesRange = headers.get(NativeStringDecoder.decodeString(new byte[]{}, 62));
        if (TextUtils.isEmpty(bytesRange)) {
            bytesRange = headers.get(DecryptStringKt.decodeString(new byte[]{}, 153));
        }

        return bytesRange != null && bytesRange.startsWith(DecryptStringKt.decodeString(new byte[]{}, 10));
    }

    /**
     * Returns 0 when the header is absent, empty or not a valid long, because the
     * NumberFormatException from Long.valueOf is swallowed; negative values pass through
     * unchanged.
     */
    private static long parseLength(Map<String, String> headers) {
        String lengthStr = null;

        if (headers.containsKey(DecryptStringKt.decodeString(new byte[]{}, 224))) {
            lengthStr = headers.get(NativeStringDecoder.decodeString(new byte[]{}, 178));
        } else if (headers.containsKey(DecryptStringKt.decodeString(new byte[]{}, 142))) {
            lengthStr = headers.get(DecryptStringKt.decodeString(new byte[]{}, 154));
        }

        if (TextUtils.isEmpty(lengthStr)) return 0;

        long length = 0;
        try {
            if (lengthStr != null) {
                length = Long.valueOf(lengthStr);
            }
        } catch (Throwable ignored) {
        }

        return length;
    }

    /**
     * Public wrapper over parseLength for raw header maps.
     */
    public static long getContentLength(Map headers) {
        return parseLength(headers);
    }

    /**
     * Public wrapper over supportsRanges for raw header maps.
     */
    public static boolean supportsResume(Map headers) {
        return supportsRanges(headers);
    }

    /**
     * Deletes both files of the given downloader; it is used by the callback, where the inner
     * class needs a static entry point.
     */
    public static void cleanUp(ResumableDownloader downloader) {
        downloader.deleteFiles();
    }
}

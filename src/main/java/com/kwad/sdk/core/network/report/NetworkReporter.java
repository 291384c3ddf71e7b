/*
 * Records the timing and outcome of one HTTP request through a chain of record calls, then reports
 * it once through report(). Each instance fills one NetworkInfo2. Timings are taken from
 * SystemClock.elapsedRealtime() and measured against marks made by earlier calls, so startRecord()
 * must come first and later steps depend on the order of the calls before them. A -1 value means a
 * mark or cost was never set. report() skips filtered URLs, sends non-200 responses as errors, and
 * sends a performance record only when the total time falls in range.
 */
package com.kwad.sdk.core.network.report;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.HttpRequestInfo;
import com.kwad.sdk.core.network.NetworkInfo2;
import com.kwad.sdk.core.network.ReportService;
import com.kwad.sdk.ip.direct.DirectIpManager;
import com.kwad.sdk.service.ServiceProvider;

import app.databinding.features.AdLog;
import app.util.codec.DecryptStringKt;

import java.util.Random;

/**
 * Every record method returns this, so calls can be chained. The timing methods quietly do nothing
 * when the mark they need is still -1.
 */
public final class NetworkReporter implements RequestRecorder {

    // 默认开启日志
    private static boolean logEnabled = true;

    private static String logTag = "";

    private static volatile boolean pendingFlush;

    // 采样率，构造时以随机数覆盖
    public static double sampleRate = 1;

    /**
     * These three marks start at -1 and are set by recordResponse, recordRequestSent and
     * recordReadStart. Later cost calculations read them.
     */
    private long responseTime = -1L; // 响应代码返回时间
    private long requestSentTime = -1L; // 请求发送后时间
    private long readStartTime = -1L; // 读取开始时间

    /**
     * Collects every measured value for this request. report() either sends it as it is or copies
     * part of it into an HttpRequestInfo.
     */
    private NetworkInfo2 info;

    /**
     * Each new instance overwrites the static sampleRate with a fresh value in [0, 1). Because the
     * field is static, all instances see the value set by the most recent constructor.
     */
    public NetworkReporter() {
        info = new NetworkInfo2();
        sampleRate = new Random().nextDouble();
    }

    /**
     * A read shorter than 50 ms counts as too short to keep. 49 is below the threshold and 50 is
     * kept.
     */
    private static boolean isAboveThreshold(long time) {
        return time >= 50;
    }

    /**
     * -1 is the sentinel for a mark or cost that was never set.
     */
    private static boolean isValidTime(long time) {
        return time != -1;
    }

    /**
     * Sets the base time that firstByteCost, responseReceivedCost and the total time in report()
     * are all measured from.
     */
    private NetworkReporter markStart() {
        final long now = SystemClock.elapsedRealtime();
        info.startTime = now;
        return this;
    }

    private NetworkReporter markRequestSent() {
        requestSentTime = SystemClock.elapsedRealtime();
        log(NativeStringDecoder.decode(new byte[]{}, 214) + requestSentTime);
        return this;
    }

    /**
     * Runs only after both recordResponse and recordRequestSent have stored their marks. Otherwise
     * sendCost keeps its old value.
     */
    private NetworkReporter computeSendCost() {
        if (isValidTime(responseTime) && isValidTime(requestSentTime)) {
            // 发送耗时
            info.sendCost = requestSentTime - responseTime;
            log(DecryptStringKt.decrypt(new byte[]{}, 214) + info.sendCost);
        }
        return this;
    }

    /**
     * headerCost is set only if recordFirstByte ran earlier. Example: start at 1000, first byte at
     * 1120 gives firstByteCost 120. A response at 1300 then gives responseReceivedCost 300 and
     * headerCost 180.
     */
    private NetworkReporter markResponseReceived() { // 获取响应返回
        if (isValidTime(info.startTime)) {
            final long now = SystemClock.elapsedRealtime();
            responseTime = now;
            // 首部返回时间
            info.responseReceivedCost = now - info.startTime;

            // 纯首部耗时
            if (isValidTime(info.firstByteCost)) {
                info.headerCost = info.responseReceivedCost - info.firstByteCost;
            }
            log(DecryptStringKt.decrypt(new byte[]{}, 239) + info.responseReceivedCost);
            log(DecryptStringKt.decrypt(new byte[]{}, 170) + info.headerCost);
        }
        return this;
    }

    /**
     * Measures the time from the request-sent mark to now. It depends on recordRequestSent, and
     * its own mark is needed by recordReadEnd.
     */
    private NetworkReporter markReadStart() {
        if (isValidTime(requestSentTime)) {
            final long now = SystemClock.elapsedRealtime();
            readStartTime = now;
            // 准备读取时间
            info.prepareReadCost = now - requestSentTime;
            log(DecryptStringKt.decrypt(new byte[]{}, 242) + info.prepareReadCost);
        }
        return this;
    }

    /**
     * clearShortRead runs after readCost is computed. The state must already be 1 for a short read
     * to be dropped, so recordSuccessState has to come before this call for that rule to apply.
     */
    private NetworkReporter markReadEnd() {
        if (isValidTime(readStartTime)) {
            // 读取总耗时
            info.readCost = SystemClock.elapsedRealtime() - readStartTime;
            clearShortRead();
            log(DecryptStringKt.decrypt(new byte[]{}, 239) + info.readCost);
        }
        return this;
    }

    /**
     * With state 1, a readCost of 30 becomes -1 and a readCost of 80 stays. For any other state,
     * the value is kept whatever it is.
     */
    private void clearShortRead() {
        // 成功状态
        if (info != null && info.state == 1) {

            // 读取总耗时较短不统计
            if (!isAboveThreshold(info.readCost)) {
                info.readCost = -1;
            }
        }
    }

    /**
     * The latency values are read at the time of the call and cast to int. Any fractional or
     * out-of-range part is lost in the cast.
     */
    private NetworkReporter fillIpInfo() {
        info.primaryIpAvgLatency = (int) DirectIpManager.getPrimaryAvgLatency();
        info.weightedIpAvgLatency = (int) DirectIpManager.getWeightedAvgLatency();
        info.bestIpLatency = (int) DirectIpManager.getBestLatency();
        return this;
    }

    /**
     * Only the fields that toReportInfo copies are sent. If no ReportService is registered,
     * nothing is sent, but the debug log still runs.
     */
    private void reportFailure() {
        final HttpRequestInfo reportInfo = toReportInfo(info);
        final ReportService reportService = ServiceProvider.get(ReportService.class);
        if (reportService != null) {
            reportService.reportError(reportInfo);
        }
        Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 232), DecryptStringKt.decrypt(new byte[]{}, 187) + reportInfo.toJson().toString());
    }

    private NetworkReporter setTotalTime(long totalTime) {
        info.totalCost = totalTime;
        log(DecryptStringKt.decrypt(new byte[]{}, 37) + totalTime);
        return this;
    }

    private NetworkReporter setConnectTime(long connectTime) {
        info.connectCost = connectTime;
        log(NativeStringDecoder.decode(new byte[]{}, 78) + connectTime);
        return this;
    }

    /**
     * 过滤不需上报的 url，空 url 同样过滤
     *
     * @param info requestInfo
     * @return 是否为待过滤 url
     */
    private static boolean isIgnoredUrl(@NonNull HttpRequestInfo info) {
        // A null or empty URL is always filtered, so report() sends nothing unless recordUrl
        // stored a non-empty URL.
        if (TextUtils.isEmpty(info.url)) {
            return true;
        }

        // The URL is lowercased so the substring checks match regardless of case.
        String lowCaseUrl = info.url.toLowerCase();
        return lowCaseUrl.contains(NativeStringDecoder.decode(new byte[]{}, 59)) ||
                lowCaseUrl.contains(DecryptStringKt.decrypt(new byte[]{}, 101)) ||
                lowCaseUrl.contains(NativeStringDecoder.decode(new byte[]{}, 88));
    }

    private NetworkReporter setHttpCode(int httpCode) {
        info.httpCode = httpCode;
        log(NativeStringDecoder.decode(new byte[]{}, 14) + httpCode);
        return this;
    }

    private NetworkReporter setState(int state) {
        info.state = state;
        log(NativeStringDecoder.decode(new byte[]{}, 151) + state);
        return this;
    }

    private NetworkReporter setResult(int result) {
        info.result = result;
        log(DecryptStringKt.decrypt(new byte[]{}, 248) + result);
        return this;
    }

    private static void log(String log) {
        if (logEnabled) {
            Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 131), log);
        }
    }

    /**
     * The full URL is stored. Only the first piece of the split goes to the log. An empty argument
     * leaves any earlier URL in place.
     */
    private NetworkReporter setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }

        info.url = url;
        String shortUrl = url;

        if (url.contains(DecryptStringKt.decrypt(new byte[]{}, 16))) {
            String[] strings = shortUrl.split(DecryptStringKt.decrypt(new byte[]{}, 47));
            if (strings.length > 0) {
                shortUrl = strings[0];
            }
        }

        if (!TextUtils.isEmpty(shortUrl)) {
            log(NativeStringDecoder.decode(new byte[]{}, 129) + shortUrl);
        }
        return this;
    }

    /**
     * If Uri.parse or getHost throws, the error is logged, host keeps its previous value, and the
     * chain continues.
     */
    private NetworkReporter setHost(String url) {
        try {
            Uri uri = Uri.parse(url);
            info.host = uri.getHost();
            log(DecryptStringKt.decrypt(new byte[]{}, 22) + info.host);
        } catch (Exception e) {
            Logger2.error(NativeStringDecoder.decode(new byte[]{}, 167), AdLog.Throwables.getStackTraceText(e));
        }
        return this;
    }

    private NetworkReporter setErrorMsg(String errorMsg) {
        ((CommercialEvent) info).errorMsg = errorMsg;
        log(errorMsg);
        return this;
    }

    /**
     * Recording the tag also takes a snapshot of the current IP and the latency figures, as they
     * stand at the moment of this call.
     */
    private NetworkReporter setBizTag(String bizTag) {
        info.bizTag = bizTag;
        log(DecryptStringKt.decrypt(new byte[]{}, 72) + bizTag);
        setIpAddress(DirectIpManager.getCurrentIp());
        fillIpInfo();
        return this;
    }

    private NetworkReporter setExtra(String extra) {
        info.extra = extra;
        log(DecryptStringKt.decrypt(new byte[]{}, 44) + extra);
        return this;
    }

    private NetworkReporter setIpAddress(String ip) {
        info.ip = ip;
        return this;
    }

    @Override
    public final RequestRecorder startRecord() {
        return markStart();
    }

    @Override
    public final RequestRecorder recordRequestSent() {
        return markRequestSent();
    }

    @Override
    public final RequestRecorder recordSendCost() {
        return computeSendCost();
    }

    @Override
    public final RequestRecorder recordResponse() {
        return markResponseReceived();
    }

    @Override
    public final RequestRecorder recordFirstByte() {
        if (isValidTime(info.startTime)) {
            // 首字节（纯首部）返回耗时
            info.firstByteCost = SystemClock.elapsedRealtime() - info.startTime;
            log(NativeStringDecoder.decode(new byte[]{}, 106) + info.firstByteCost);
        }
        return this;
    }

    @Override
    public final RequestRecorder recordReadStart() {
        return markReadStart();
    }

    @Override
    public final RequestRecorder recordReadEnd() {
        return markReadEnd();
    }

    @Override
    public final RequestRecorder recordConnectTime(long connectionEstablishTime) {
        return setConnectTime(connectionEstablishTime);
    }

    @Override
    public final RequestRecorder recordHttpCode(int httpStatusCode) {
        return setHttpCode(httpStatusCode);
    }

    @Override
    public final RequestRecorder recordSuccessState(int code) {
        return setState(1);
    }

    @Override
    public final RequestRecorder recordResult(int error) {
        return setResult(error);
    }

    /**
     * retried is only ever set to 1, never cleared. A later call with 0 updates retryCount but
     * leaves retried at 1.
     */
    @Override
    public final RequestRecorder markRetried(int retryNum) {
        info.retryCount = retryNum;
        if (retryNum != 0) {
            info.retried = 1;
        }
        return this;
    }

    @Override
    public final RequestRecorder recordUrl(String url) {
        return setUrl(url);
    }

    @Override
    public final RequestRecorder recordHost(String url) {
        return setHost(url);
    }

    @Override
    public final RequestRecorder recordErrorMsg(String errorMsg) {
        return setErrorMsg(errorMsg);
    }

    @Override
    public final RequestRecorder recordBizTag(String bizTag) {
        return setBizTag(bizTag);
    }

    @Override
    public final RequestRecorder recordExtra(String extra) {
        return setExtra(extra);
    }

    /**
     * A non-200 response takes the error path and returns before any total time is computed.
     * Example: start at 1000 and now at 4000 gives a total of 3000, which is reported.
     */
    @Override
    public final void report() {
        if (isIgnoredUrl(info)) {
            return;
        }
        if (info.httpCode != 200) { // 非200上报
            reportFailure();
            return;
        }
        final long now = SystemClock.elapsedRealtime();

        // If startRecord was never called, the total stays -1 and is stored as -1.
        long byteReadTime = -1;
        if (isValidTime(info.startTime)) {
            byteReadTime = now - info.startTime;
        }
        setTotalTime(byteReadTime);

        // Totals from 0 to 30000 ms are sent. -1, meaning no start mark, or anything above 30 s is
        // stored but not sent.
        if (byteReadTime <= 30 * 1000 && byteReadTime > -1) {
            final ReportService reportService = ServiceProvider.get(ReportService.class);
            if (reportService != null) {
                reportService.reportPerformance(info);
            }
            log(NativeStringDecoder.decode(new byte[]{}, 197) + info.toString());
        }
    }

    /**
     * Copies only the error message, host, HTTP code, tag, URL and retry flag. No timing fields
     * are carried into the error report.
     */
    private static HttpRequestInfo toReportInfo(NetworkInfo2 commercialInfo) {
        HttpRequestInfo info = new HttpRequestInfo();
        info.errorMsg = commercialInfo.errorMsg;
        info.host = commercialInfo.host;
        info.httpCode = commercialInfo.httpCode;
        info.bizTag = commercialInfo.bizTag;
        info.url = commercialInfo.url;
        info.retried = commercialInfo.retried;
        return info;
    }
}

/*
 * Process-wide logging front end: log hands each message whole to an optional custom printer, and
 * in chunks of at most 3000 characters to a LogcatPrinter whose whitelist and enable switch it
 * also exposes.
 */
package app.log;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Description: 功能阐述:日志打印本地封装类，打印方式统一化,并向外提供隐藏日志接口
 */
public class Logger2 {
    private static volatile Logger2 instance;
    private LogcatPrinter defaultPrinter;
    private Printer2 printer;
    private static ReentrantLock lock = new ReentrantLock();

    private Logger2() {
        defaultPrinter = new LogcatPrinter();
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static Logger2 getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger2();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * 增加日志白名单
     */
    public void addAllowedTags(List<String> tags) {
        LogcatPrinter.addAllowedTags(tags);
    }

    /**
     * 开关全部日志输出
     */
    public void setEnabled(final boolean enabled) {
        if (defaultPrinter != null) {
            defaultPrinter.setEnabled(enabled);
        }
    }

    /**
     * Decodes bytes with the default charset and returns null for null data or len below 1; when
     * len is shorter than data, the last decoded character is dropped, so "hello world" with len 5
     * gives "hell".
     */
    public String bytesToString(byte[] data, int len) {
        if (data == null || len < 1) {
            return null;
        }
        if (len >= data.length) {
            return new String(data);
        } else {
            byte[] temp = Arrays.copyOf(data, len);
            String value = new String(temp);
            return value.substring(0, value.length() - 1);
        }
    }

    /**
     * 自定义打印
     */
    public void setPrinter(Printer2 printer) {
        this.printer = printer;
    }

    /**
     * 打印日志
     */
    public void log(int level, String tag, String msg, Throwable tr) {
        if (printer != null)
            printer.println(level, tag, msg, tr);
        // Chunking applies only to the default printer, and empty messages skip it; for 7500
        // characters count is 2, giving 0–3000 and 3000–7500 because the last chunk takes the
        // remainder, while anything under 3000 prints once.
        if (defaultPrinter != null && !TextUtils.isEmpty(msg)) {
            int eachLogMaxLen = 3 * 1000;
            int count = msg.length() / eachLogMaxLen;
            if (count >= 1) {
                for (int i = 0; i < count; i++) {
                    String out = null;
                    if (i == count - 1) {
                        out = msg.substring(i * eachLogMaxLen);
                    } else {
                        out = msg.substring(i * eachLogMaxLen, (i + 1) * eachLogMaxLen);
                    }
                    defaultPrinter.println(level, tag, out, tr);
                }
            } else {
                defaultPrinter.println(level, tag, msg, tr);
            }
        }
    }
}

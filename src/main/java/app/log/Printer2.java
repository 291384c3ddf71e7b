/*
 * Output contract for Logger2; the level values 2 to 7 equal android.util.Log's VERBOSE to ASSERT,
 * so LogcatPrinter passes them straight to Log.isLoggable.
 */
package app.log;

/**
 * @Description: 打印接口
 */
public interface Printer2 {
    /**定义等级**/
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_ASSERT = 7;

    public void println(int level, String tag, String msg, Throwable tr);
}

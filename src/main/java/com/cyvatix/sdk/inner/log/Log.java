package com.cyvatix.sdk.inner.log;

/**
 * Level-filtered wrapper over android.util.Log; a call is printed only when its level is at or
 * above LEVEL.
 */
public class Log {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    private static final String TAG = "6kwSDK";
    /**
     * The default VERBOSE lets every level through. Any value above ERROR, such as 6, silences all
     * output.
     */
    private static int LEVEL = VERBOSE;

    /**
     * handleMsg runs inside the level check, so String.format is never paid for on filtered-out
     * calls. The same pattern holds in the four methods below.
     */
    private static void verbose(String tag, String message, Throwable e, Object[] args) {
        if (LEVEL <= VERBOSE) {
            android.util.Log.v(tag, handleMsg(message, args), e);
        }
    }

    private static void debug(String tag, String message, Throwable e, Object[] args) {
        if (LEVEL <= DEBUG) {
            android.util.Log.d(tag, handleMsg(message, args), e);
        }
    }

    private static void info(String tag, String message, Throwable e, Object[] args) {
        if (LEVEL <= INFO) {
            android.util.Log.i(tag, handleMsg(message, args), e);
        }
    }

    private static void warn(String tag, String message, Throwable e, Object[] args) {
        if (LEVEL <= WARN) {
            android.util.Log.w(tag, handleMsg(message, args), e);
        }
    }

    private static void error(String tag, String message, Throwable e, Object[] args) {
        if (LEVEL <= ERROR) {
            android.util.Log.e(tag, handleMsg(message, args), e);
        }
    }

    /**
     * 根据参数输出最终信息
     *
     * @param message 信息格式化字符串，{@link String#format(String, Object...)}
     * @param args    格式化参数，格式化串与参数要配置正确，否则可能会导致崩溃！
     */
    private static String handleMsg(String message, Object[] args) {
        // With no args the message is returned untouched, so a literal "%" is harmless. Varargs
        // callers with no extra arguments arrive here as an empty array. When args are present, a
        // pattern that does not match them throws from String.format.
        if (args == null || args.length == 0) {
            return message;
        }
        return String.format(message, args);
    }

    /**
     * Level verbose
     *
     * @param message message
     */
    public static final void v(String message) {
        verbose(TAG, message, null, null);
    }

    /**
     * Level verbose
     *
     * @param message Object
     */
    public static final void v(Object message) {
        // Concatenating with "" turns a null object into the text "null" instead of passing null
        // on.
        verbose(TAG, message + "", null, null);
    }

    /**
     * Level verbose
     *
     * @param tag     tag
     * @param message message
     */
    public static final void v(String tag, String message, Object... args) {
        // Unlike the other tag overloads, this one also maps a null message to "null".
        verbose(tag, message + "", null, args);
    }

    /**
     * Level verbose
     *
     * @param tag     tag
     * @param message message
     * @param e       Throwable
     */
    public static final void v(String tag, String message, Throwable e, Object... args) {
        verbose(tag, message, e, args);
    }

    /**
     * Level debug
     *
     * @param message message
     */
    public static final void d(String message) {
        debug(TAG, message, null, null);
    }

    /**
     * Level debug
     *
     * @param message Object
     */
    public static final void d(Object message) {
        debug(TAG, message + "", null, null);
    }

    /**
     * Level debug
     *
     * @param tag     tag
     * @param message message
     */
    public static final void d(String tag, String message, Object... args) {
        debug(tag, message, null, args);
    }

    /**
     * Level debug
     *
     * @param tag     tag
     * @param message message
     * @param e       Throwable
     */
    public static final void d(String tag, String message, Throwable e, Object... args) {
        debug(tag, message, e, args);
    }

    /**
     * Level info
     *
     * @param message message
     */
    public static final void i(String message) {
        info(TAG, message, null, null);
    }

    /**
     * Level info
     *
     * @param message Object
     */
    public static final void i(Object message) {
        info(TAG, message + "", null, null);
    }

    /**
     * Level info
     *
     * @param tag     tag
     * @param message message
     */
    public static final void i(String tag, String message, Object... args) {
        info(tag, message, null, args);
    }

    /**
     * Level info
     *
     * @param tag     tag
     * @param message message
     * @param e       Throwable
     */
    public static final void i(String tag, String message, Throwable e, Object... args) {
        info(tag, message, e, args);
    }

    /**
     * Level warn
     *
     * @param message message
     */
    public static final void w(String message) {
        warn(TAG, message, null, null);
    }

    /**
     * Level warn
     *
     * @param message Object
     */
    public static final void w(Object message) {
        warn(TAG, message + "", null, null);
    }

    /**
     * Level warn
     *
     * @param e Throwable
     */
    public static final void w(Throwable e) {
        // The message is empty because the throwable's stack trace carries the content.
        warn(TAG, "", e, null);
    }

    /**
     * Level warn
     *
     * @param tag     tag
     * @param message message
     */
    public static final void w(String tag, String message, Object... args) {
        warn(tag, message, null, args);
    }

    /**
     * Level warn
     *
     * @param tag     tag
     * @param message message
     * @param e       Throwable
     */
    public static final void w(String tag, String message, Throwable e, Object... args) {
        warn(tag, message, e, args);
    }

    /**
     * Level error
     *
     * @param message message
     */
    public static final void e(String message) {
        error(TAG, message, null, null);
    }

    /**
     * Level error
     *
     * @param tag     tag
     * @param message message
     * @param args    argments
     */
    public static final void e(String tag, Object message, Object... args) {
        // Calls with a String message resolve to the more specific String overload below. This one
        // takes other objects, rendered through concatenation.
        error(tag, message + "", null, args);
    }

    /**
     * Level error
     *
     * @param e Throwable
     */
    public static final void e(Throwable e) {
        error(TAG, "", e, null);
    }

    /**
     * Level error
     *
     * @param tag     tag
     * @param message message
     * @param args    argments
     */
    public static final void e(String tag, String message, Object... args) {
        error(tag, message, null, args);
    }

    /**
     * Level error
     *
     * @param tag     tag
     * @param message message
     * @param e       Throwable
     */
    public static final void e(String tag, String message, Throwable e, Object... args) {
        error(tag, message, e, args);
    }

    /**
     * get dynamic line info
     *
     * @return line info
     */
    public static final String getLineInfo() {
        // Frame 0 is this method and frame 1 its caller, so wrapping this call in another helper
        // would report the wrong line. getFileName may be null when debug info is absent.
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getFileName() + ":" + ste.getLineNumber();
    }

    /**
     * 设置日志输出级别
     * 级别由低到高
     * {@link #VERBOSE}，
     * {@link #DEBUG}，
     * {@link #INFO}，
     * {@link #WARN}，
     * {@link #ERROR}
     *
     * @param level 在此级别及其之上的日志可被输出
     */
    public static void setLevel(int level) {
        // There is no range check. Values below VERBOSE act like VERBOSE.
        LEVEL = level;
    }
}

/*
 * Static helpers that join varargs into one message and write it to Android Log at info, warn or
 * error level. Each public method calls buildMessage and logs nothing when it returns null, which
 * happens for null or empty args or a failure while building. A message longer than MAX_LOG_LENGTH
 * is written as consecutive chunks under the same tag. infoIfLoggable also checks the loggable
 * flag. The throwable variants attach the throwable to the single entry when the message is short,
 * or log it as its own empty-text entry after the chunks.
 */
package com.ju.lib.utils.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogUtils2 {

    /***日志打印用的时间格式化*/
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.ENGLISH);
    private static String cachedTag;
    /***app进程id*/
    private static final String processId = "" + android.os.Process.myPid();
    /** 是否允许输出Log*/
    private static boolean loggable = Log.isLoggable("", Log.DEBUG);

    /**
     *如果允许打印日志,则输出日志
     * @param tag 日志标签
     * @param args 日志内容
     */
    public static void infoIfLoggable(String tag, Object... args) {
        // loggable is evaluated once at class load from the DEBUG level of the empty tag; nothing
        // shown here updates it later.
        if (loggable) {
            String message =  buildMessage(args, "");

            if (message != null) {
                // Chunking example: a 7000-char message logs chars 0–3071, leaving 3928; that is
                // still over 3072, so 3072 more are logged, leaving 856, which the final call
                // writes. A message of exactly 6144 leaves 3072 after the first cut, so the loop
                // stops and the last 3072 are logged after it.
                if (message.length() <= MAX_LOG_LENGTH) {
                    Log.i(tag, message);
                } else {
                    int done;
                    do {
                        Log.i(tag, message.substring(0, MAX_LOG_LENGTH));
                        message = message.substring(MAX_LOG_LENGTH);
                        done = message.length();
                    } while (done > MAX_LOG_LENGTH);
                    if (done > 0) {
                        Log.i(tag, message);
                    }
                }
            }
        }
    }


    /**
     *输出日志
     * @param tag 日志标签
     * @param args 日志内容
     */
    public static void info(String tag, Object... args) {
        String message =  buildMessage(args, "");
        if (message != null) {
            if (message.length() <= MAX_LOG_LENGTH) {
                Log.i(tag, message);
            } else {
                int done;
                do {
                    Log.i(tag, message.substring(0, MAX_LOG_LENGTH));
                    message = message.substring(MAX_LOG_LENGTH);
                    done = message.length();
                } while (done > MAX_LOG_LENGTH);
                if (done > 0) {
                    Log.i(tag, message);
                }
            }
        }
    }


    /**
     * 输出日志
     * @param tag 日志标签
     * @param args 日志内容
     */
    public static void warn(String tag, Object... args) {
        String message =  buildMessage(args, "");

        if (message != null) {
            if (message.length() <= MAX_LOG_LENGTH) {
                Log.w(tag, message);
            } else {
                int done;
                do {
                    Log.w(tag, message.substring(0, MAX_LOG_LENGTH));
                    message = message.substring(MAX_LOG_LENGTH);
                    done = message.length();
                } while (done > MAX_LOG_LENGTH);
                if (done > 0) {
                    Log.w(tag, message);
                }
            }
        }
    }


    /**
     *输出日志
     * @param tag 日志标签
     * @param args 日志内容
     */
    public static void error(String tag, Object... args) {
        String message =  buildMessage(args, "");

        if (message != null) {
            if (message.length() <= MAX_LOG_LENGTH) {
                Log.e(tag, message);
            } else {
                int done;
                do {
                    Log.e(tag, message.substring(0, MAX_LOG_LENGTH));
                    message = message.substring(MAX_LOG_LENGTH);
                    done = message.length();
                } while (done > MAX_LOG_LENGTH);
                if (done > 0) {
                    Log.e(tag, message);
                }
            }
        }
    }

    /**
     *输出日志
     * @param tag 日志标签
     * @param throwable 异常
     * @param args 日志内容
     */
    public static void errorWithThrowable(String tag, Throwable throwable, Object... args) {
        String message =  buildMessage(args, "");

        if (message != null) {
            if (message.length() <= MAX_LOG_LENGTH) {
                Log.e(tag, message, throwable);
            } else {
                int done;
                do {
                    Log.e(tag, message.substring(0, MAX_LOG_LENGTH));
                    message = message.substring(MAX_LOG_LENGTH);
                    done = message.length();
                } while (done > MAX_LOG_LENGTH);
                if (done > 0) {
                    Log.e(tag, message);
                }

                // On the long path the throwable is not attached to any chunk, so its stack trace
                // appears in a separate error entry after the text.
                Log.e(tag, "", throwable);
            }
        }
    }

    /**
     *输出日志
     * @param tag 日志标签
     * @param throwable 异常
     * @param args 日志内容
     */
    public static void infoWithThrowable(String tag, Throwable throwable, Object... args) {
        String message =  buildMessage(args, "");

        if (message != null) {
            if (message.length() <= MAX_LOG_LENGTH) {
                Log.i(tag, message, throwable);
            } else {
                int done;
                do {
                    Log.i(tag, message.substring(0, MAX_LOG_LENGTH));
                    message = message.substring(MAX_LOG_LENGTH);
                    done = message.length();
                } while (done > MAX_LOG_LENGTH);
                if (done > 0) {
                    Log.i(tag, message);
                }

                Log.i(tag, "", throwable);
            }

        }
    }
    /**
     * Per-entry limit of 3 * 1024 = 3072 characters, used by every public method as the chunk
     * size.
     */
    private static final int MAX_LOG_LENGTH = 3 * 1024;


    /**
     * The ignore strings are appended first, then each argument with a leading space, so args
     * ("a", 1, null) give " a 1 null". String concatenation turns null into "null". An exception
     * thrown by an argument's toString is caught and logged, and null is returned, so the caller
     * writes nothing.
     */
    private static String buildMessage(Object[] args, String... ignore) {
        String message = null;
        try {
            if (args != null && args.length != 0) {
                StringBuilder sb =  new StringBuilder();

                if (ignore != null) {
                    for (String str : ignore) {
                        sb.append(str);
                    }
                }

                for (Object obj : args) {
                    sb.append(" ");
                    sb.append("" + obj);
                }
                message = sb.toString();
            }
        } catch (Exception e) {
            Log.e("", "buildMessage error --->> " + e.getMessage());
            e.printStackTrace();
        }
        return message;
    }
}

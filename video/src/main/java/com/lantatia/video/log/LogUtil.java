/*
 * Sets up and drives the app's file logging. init picks a per-process folder under external
 * storage, prunes old log files and creates a timestamped file. It then builds a FileSink around
 * that file, installs the resulting dispatcher in LogCenter, and writes a header with app and
 * device details. The log, logInfo, logWarning and logInfoConsole helpers only reach logcat.
 * logError and logFormattedError also go through writeToFile into LogCenter, which flushes after a
 * run of writes, while info and debug go straight to LogCenter. saveCrashLog writes a separate
 * crash file beside the current log and does nothing until init has set logFile.
 */
package com.lantatia.video.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lantatia.video.log.core.LogCenter;
import com.lantatia.video.log.core.LogDispatcher;
import com.lantatia.video.log.format.TimestampLogFormatter;
import com.lantatia.video.log.core.sink.FileSink;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class LogUtil {
    /**
     * Prepended to every caller tag; init overwrites it with its prefix argument.
     */
    public static String tagPrefix = "applog-";
    /**
     * Stays "MCPackage" until init finds a non-empty process name; once replaced, the equality
     * check in init no longer matches, so later init calls keep the first folder.
     */
    private static String logFolder = "MCPackage";
    /**
     * Evaluated once at class load; the log file lands in this directory plus logFolder.
     */
    private static final String logDirectory = Environment.getExternalStorageDirectory().getPath() + "/Log/";
    private static File logFile = null;
    /**
     * Counts writeToFile calls since the last count-based flush and is reset to zero whenever it
     * passes flushThreshold.
     */
    private static int writeCount = 0;
    private static int flushThreshold = 20;
    private static boolean loggingEnabled = true;

    /**
     * Returns null when the package manager cannot find this package, in which case
     * appendDeviceInfo adds nothing.
     */
    public static PackageInfo getPackageInfo2( Context context) {
        String packageName = context.getPackageName();
        PackageInfo info = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The pattern is zero-padded from year down to seconds, so names like "MC.<yyyy.MM.dd
     * HH-mm-ss>.txt" sort lexically in time order, which deleteOldLogs relies on; crash files add
     * "_crash" before ".txt" and still match its filter.
     */
    public static String createLogFileName(boolean isCrash) {
        java.util.Date d = new java.sql.Date(System.currentTimeMillis());
        String date = new SimpleDateFormat("yyyy.MM.dd HH-mm-ss", Locale.SIMPLIFIED_CHINESE).format(d);
        return "MC." + date + (isCrash ? "_crash" : "") + ".txt";
    }

    public static void flush() {
        LogCenter.flush();
    }

    public static void init(Context context, String prefix, int flush, boolean debugModel) {

        // getProcessName can return null or an empty string; isEmpty treats both as no name and
        // leaves the default folder.
        if (logFolder.equals("MCPackage") && context != null) {
            String processName = getProcessName(context);
            if (!TextUtils.isEmpty(processName)) {
                logFolder = processName;
            }
        }

        tagPrefix = prefix;
        flushThreshold = flush;

        Log.i("managelog-", "初始化日志模块");
        // Each init starts a new file named by the current second inside logDirectory plus
        // logFolder.
        logFile = new File(logDirectory + logFolder, createLogFileName(false));

        File parentFile = logFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        // Pruning runs before the new file is created, so up to 20 older files remain alongside
        // the new one.
        deleteOldLogs(parentFile);
        try {
            logFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the formatter and file are set here; the builder supplies the buffer size default.
        FileSink.FileSinkBuilder builder = new FileSink
                .FileSinkBuilder()
                .setFormatter(new TimestampLogFormatter())
                .setFile(logFile);

        LogDispatcher dispatcher = new LogDispatcher.DispatcherBuilder()
                .withSink(builder)
                .build();

        // From here on LogCenter sends info and debug calls to the file sink instead of logcat.
        LogCenter.setDispatcher(dispatcher);

        LogCenter.info("managelog-", "\n\n ------------- 开始日志: " + logFolder + "--------- \n");
        StringBuffer deviceInfo = new StringBuffer();
        appendDeviceInfo(deviceInfo, context);
        LogCenter.info("managelog-", "\n" + deviceInfo.toString());
        // Forces the header onto disk right away instead of waiting for the sink's delayed flush.
        LogCenter.flush();
    }

    /**
     * 按文件名倒序排列，只保留最新的 20 个日志文件
     */
    public static void deleteOldLogs(File logFileDir) {
        File[] files = logFileDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathName) {
                return pathName.getName().startsWith("MC.") && pathName.getName().endsWith("txt");
            }
        });

        String content = "log file is null";
        if (files != null && files.length != 0) {
            Log.e("managelog-", "delete log file : length -> " + files.length);
            // Sorts descending by name, so with the timestamp naming the newest files come first
            // and indices from 20 upward are the oldest.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file, File t1) {
                    return -file.getName().compareTo(t1.getName());
                }
            });

            for (int i = 0; i < files.length; i++) {
                Log.e("managelog-", "show log file: " + files[i].getName());
            }


            content = "delete log file end ";
            Log.e("managelog-", "delete log file start " + System.currentTimeMillis());
            final int deleteLimitIndex = 20;
            // Example: 23 matching files sorted newest first; indices 20, 21 and 22 are deleted,
            // leaving 20.
            if (files.length > deleteLimitIndex) {
                for (int i = deleteLimitIndex; i < files.length; i++) {
                    Log.w("managelog-", "delete log file size: " + files[i].getName());
                    files[i].delete();
                }
            }

            content += System.currentTimeMillis();
        }

        Log.e("managelog-", content);
    }

    public static void log(String tag, String msg) {
        if (loggingEnabled) {
            Log.i(tagPrefix + tag, msg);
        }
    }

    /**
     * Unlike logInfo and logWarning, this always writes to the file path too, even when logcat
     * output is off.
     */
    public static void logError(String tag, String msg) {
        if (loggingEnabled) {
            Log.e(tagPrefix + tag, msg);
        }
        writeToFile(tagPrefix + tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (loggingEnabled) {
            Log.w(tagPrefix + tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (loggingEnabled) {
            Log.i(tagPrefix + tag, msg);
        }
    }

    /**
     * Logcat only, like logInfo.
     */
    public static void logInfoConsole(String tag, String msg) {
        if (loggingEnabled) {
            Log.i(tagPrefix + tag, msg);
        }
    }

    /**
     * Through LogCenter, so it also reaches the log file once init has run.
     */
    public static void info(String tag, String msg) {
        // Before init this prints to logcat through LogCenter's fallback; after init it goes only
        // to the file sink.
        LogCenter.log(Log.INFO, tagPrefix + tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogCenter.log(Log.DEBUG, tagPrefix + tag, msg);
    }

    /**
     * The message is formatted twice, once for logcat and once for the file.
     */
    public static void logFormattedError(String tag, String format, Object... params) {
        if (loggingEnabled) {
            Log.e(tagPrefix + tag, String.format(format, params));
        }
        writeToFile(tagPrefix + tag, String.format(format, params));
    }

    private static void appendDeviceInfo(StringBuffer deviceInfoBuilder, Context context) {
        PackageInfo packageInfo = LogUtil.getPackageInfo2(context);

        if (packageInfo != null) {
            deviceInfoBuilder.append("App Version：" + packageInfo.versionName);
            deviceInfoBuilder.append("_" + packageInfo.versionCode + "\n");
            deviceInfoBuilder.append("Start Time：" + System.currentTimeMillis() + "\n");
            deviceInfoBuilder.append("OS Version：" + android.os.Build.VERSION.RELEASE);
            deviceInfoBuilder.append("_");
            deviceInfoBuilder.append(android.os.Build.VERSION.SDK_INT + "\n");
            deviceInfoBuilder.append("Vendor: " + android.os.Build.MANUFACTURER + "\n");
            deviceInfoBuilder.append("Model: " + android.os.Build.MODEL + "\n");
        }
    }

    /**
     * Returns silently if init has not run. The report goes to its own "_crash" file in the log
     * directory, opened in append mode, and write, flush and close failures are all swallowed.
     */
    public static void saveCrashLog(Throwable throwable, Context context) {
        FileWriter fstream = null;
        try {
            if (logFile == null) {
                return;
            }

            String message = buildCrashReport(throwable, context);
            if (loggingEnabled) {
                Log.e("crash exception", message);
            }
            File file = new File(logFile.getParent(), createLogFileName(true));
            fstream = new FileWriter(file, true);
            fstream.append(message + "");
        } catch (IOException e) {

        } finally {
            if (fstream != null) {
                try {
                    fstream.flush();
                } catch (IOException e) {
                }
                try {
                    fstream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns null when the running-process list is unavailable and an empty string when this pid
     * is not in it.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runAppProInfo : runningAppProcesses) {
            if (runAppProInfo.pid == pid) {
                return runAppProInfo.processName;
            }
        }
        return "";
    }


    /**
     * With a null throwable the report is one fixed line; otherwise it lists the current log file
     * name if it exists, app and device details, the exception text and one stack frame per line.
     */
    private static String buildCrashReport(Throwable throwable, Context context) {
        StringBuffer msgBuilder = new StringBuffer();
        if (throwable != null) {
            if (logFile != null && logFile.exists()) {
                msgBuilder.append("log file：" + logFile.getName());
                msgBuilder.append("\n");
            }


            appendDeviceInfo(msgBuilder, context);

            String ex = throwable.getLocalizedMessage();
            if (TextUtils.isEmpty(ex)) {
                ex = throwable.getMessage();
            }

            // Falls back from the localized message to getMessage and finally to toString when
            // both are empty.
            String exceptionMessage = TextUtils.isEmpty(ex) ? throwable.toString() : ex;

            msgBuilder.append("Exception: " + exceptionMessage + "\n");

            final StackTraceElement[] stack = throwable.getStackTrace();
            if (stack != null) {
                for (int i = 0; i < stack.length; ++i) {
                    msgBuilder.append(stack[i].toString() + "\n");
                }
            }


        } else {
            msgBuilder.append("no exception. Throwable is null\n");
        }

        return msgBuilder.toString();
    }

    private static void writeToFile(String tag, String message) {
        try {
            LogCenter.info(tag, message);
            writeCount += 1;
            // Example with the threshold at 20: the 21st call since the last reset flushes and
            // sets the count back to zero.
            if (writeCount > flushThreshold) {
                Log.i("managelog-", ">>> log4 flush <<<");
                LogCenter.flush();
                writeCount = 0;
            }
        } catch (Exception e) {
            if (loggingEnabled) {
                Log.e("managelog-", ">>> log4a exception:" + e);
            }
        }
    }
}

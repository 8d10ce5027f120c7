/*
 * Process-wide crash handler kept as an eager singleton. init must be called to remember the
 * previous default handler and install this one. On an uncaught throwable, it gathers the app
 * version and Build fields into a shared map. When external storage is mounted, it writes them
 * plus the stack traces to a timestamped log file in the download log dir. It then terminates the
 * application and kills the process.
 */
package com.quavizo.app.crash;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.quavizo.app.report.LogReporter;
import com.quavizo.app.utils.storage.DownloadDirManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/***
 *
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 *
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Application application;
    private Context context;

    private static CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Shared across calls; keys are overwritten rather than cleared, so a later crash reuses
     * earlier entries.
     */
    private Map<String, String> infoMap = new HashMap<>();
    /**
     * The pattern uses only hyphens, keeping the time part of the file name free of spaces and
     * colons.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");


    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Application application) {
        this.application = application;
        this.context = context;
        // Saved before replacing so it can still receive a throwable that this class does not
        // process.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so non-null crashes never reach
        // the previous default handler. They end the process here instead.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //退出应用
            application.onTerminate();
            // onTerminate is called by hand before the kill, since the system does not call it on
            // real devices.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        //收集设备参数信息
        collectDeviceInfo(context);
        //保存日志文件
        saveCrashInfo(ex);

        // Reached for every non-null throwable even if collecting or writing failed, since both
        // swallow their own errors.
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.t("CrashHandler").e(e, "an error occured when collect package info");
        }
        // Every static field of Build is read by reflection. A field whose value is null throws
        // NullPointerException on toString, and the per-field catch skips it, so one bad field
        // does not stop the rest.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infoMap.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Logger.t("CrashHandler").e(e, "an error occured when collect crash info");
            }
        }
    }

    private String saveCrashInfo(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        // HashMap iteration order, so the key=value lines come out in no fixed order.
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause in the chain is printed again as its own trace after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        sb.append(writer.toString());
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String fileName = "error-" + time + "-" + timestamp + ".log";
            // The file is written only when external storage is mounted; otherwise nothing is
            // written, yet the name is still returned. Null comes back only when an exception is
            // caught.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = DownloadDirManager.getInstance().getLogDir().getPath();

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File targetFile = new File(path, fileName);
                // The reporter receives the absolute path before the file is created and written.
                LogReporter.reportLogFile(targetFile.getAbsolutePath());

                FileOutputStream fos = new FileOutputStream(targetFile);
                fos.write(sb.toString().getBytes());
                fos.flush();
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            Logger.t("CrashHandler").e(e, "an error occured while writing file...");
        }
        return null;
    }

}

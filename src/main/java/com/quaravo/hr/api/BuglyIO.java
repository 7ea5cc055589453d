/*
 * Sets up Bugly crash reporting so that only the app's main process uploads reports, and also any
 * process whose name cannot be read. init gets the current process name from getProcessName and
 * compares it with the package name. It then reads the Bugly app id from config.properties and
 * passes both to CrashReport.initCrashReport.
 */
package com.quaravo.hr.api;

import android.content.Context;
import android.text.TextUtils;

import com.brasaren.api.util.PropertiesUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BuglyIO {
    public static void init(Context applicationContext) {
        //获取当前包名
        String packageName = applicationContext.getPackageName();
        //获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程，进程名未知时也上报
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
        // Android names the main process after the package, so a secondary process such as
        // "pkg:remote" gets false here.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        //初始化Bugly
        String appId = PropertiesUtil.getString(applicationContext, "config.properties", "BuglyId");
        CrashReport.initCrashReport(applicationContext, appId, false, strategy);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content; trim removes the trailing '\0' because it sorts below a space, turning
            // "com.app\0" into "com.app".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached after any failure, such as an unreadable file; an empty file also yields null,
        // through readLine.
        return null;
    }
}

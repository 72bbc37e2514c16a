/*
 * Ends the process when it finds signs of debugging. guard exits at once if the app's debuggable
 * flag is set. It then starts a background thread that exits if a debugger is connected or a
 * tracer is listed for this process, checking every 300 ms. It also runs the tracer check once on
 * the calling thread.
 */
package com.fenvorix.gzk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/**
 * 安全防护工具类
 * 用于检测调试器和进程跟踪（TracerPid）
 */
public class AntiTamper {


    public static void guard(Context context) {
        if (isDebuggable(context)) {

            System.exit(0);
        }

        // The loop has no exit besides System.exit; an interrupt only prints the stack trace and
        // polling goes on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {

                        Thread.sleep(300);
                        if (Debug.isDebuggerConnected()) {

                            System.exit(0);
                        }

                        if (isTracerAttached()) {

                            System.exit(0);
                        }
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread").start();

        if (isTracerAttached()) {
            System.exit(0);
        }
    }


    private static boolean isDebuggable(Context context) {

        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Reads this process's status file line by line. For a line like "TracerPid:\t1234", the split
     * on ":" gives two parts and the trimmed 1234 is non-zero, so it returns true; "TracerPid:\t0"
     * keeps scanning. Any read or parse error yields false.
     */
    private static boolean isTracerAttached() {
        String status = String.format(Locale.US, "/proc/%d/status", Process.myPid());
        File file = new File(status);
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] segs = line.split(":");
                    if (segs.length == 2) {
                        int tracer = Integer.parseInt(segs[1].trim());
                        if (tracer != 0) {
                            return true;
                        }
                    }
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }
}

package com.fenvorix.gzk;

import org.robolectric.shadows.ShadowProcess;

/**
 * Robolectric starts this in place of ZkhcApp (same package, "Test" prefix): it gives the app the real process id
 * before ZkhcApp.onCreate, so that AntiTamper reads this process's own /proc status instead of /proc/0.
 */
public class TestZkhcApp extends ZkhcApp {
    @Override
    public void onCreate() {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        super.onCreate();
    }
}

package com.zalraren.ktv

import stub.backend.BackendServer

/** Robolectric starts this in place of the manifest's AppManager: Bugly reports to the backend stand-in. */
class TestAppManager : AppManager() {
    override fun onCreate() {
        BackendServer.start()
        // Bugly hands a crash on to the handler it finds; with none it ends the JVM (the test fork).
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        super.onCreate()
    }
}

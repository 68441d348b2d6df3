package com.pc.parentcalendar;

import java.io.IOException;

import stub.backend.BackendServer;

/** Robolectric starts this in place of the manifest's PcApplication: Bugly reports to the backend stand-in. */
public class TestPcApplication extends PcApplication {
    @Override
    public void onCreate() {
        try {
            BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

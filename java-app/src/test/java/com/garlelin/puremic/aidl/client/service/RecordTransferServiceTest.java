/*
 * Checks that the record transfer binds the tuning app's record service on construction, registers
 * itself as its callback on start, and converts each block it reads to the requested output format
 * before passing it on. The service stub reports 48 kHz, 16-bit mono and keeps the registered
 * callback in a one-element array, so the test can push a block as the service would. Idling the
 * main looper is needed twice: once for the bind to connect, and once for the converted block to
 * reach the registered listener.
 */
package com.garlelin.puremic.aidl.client.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.garlelin.puremic.aidl.client.record.AudioParams;

import garlelin.tuning.RecordCallback;
import garlelin.tuning.RecordService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The record transfer binds the tuning app's record service and hands its 48 kHz PCM on at the asked 24 kHz. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordTransferServiceTest {
    @Test
    public void resamplesRecordedBlocks() throws Exception {
        RecordCallback[] callback = new RecordCallback[1];
        // Reported format: 2 bytes per sample, 1 channel, 48000 Hz, buffer size 3840.
        RecordService.Stub recordService = new RecordService.Stub() {
            public int getBufferSize() { return 3840; }
            public int getBitDepth() { return 2; }
            public int getChannelCount() { return 1; }
            public int getSampleRate() { return 48000; }
            // The callback is stored so the test can call read on it directly.
            public void registerCallback(RecordCallback c) { callback[0] = c; }
            public void unregisterCallback(RecordCallback c) { callback[0] = null; }
        };
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.garlelin.karaoke.record.service").setPackage("com.garlelin.tuning"),
                new ComponentName("com.garlelin.tuning", "RecordService"), recordService);
        RecordTransferService transfer = new RecordTransferService(app);
        // Lets the bind connection callback run before start is called.
        shadowOf(Looper.getMainLooper()).idle();
        AudioParams out = new AudioParams();
        out.bitDepth = 2;
        out.channelCount = 1;
        out.sampleRate = 24000;
        transfer.setAudioParams(out);
        List<byte[]> got = new ArrayList<>();
        transfer.registerCallback(got::add);
        assertEquals(RecordTransferService.RecordServiceConstant.SUCCESS, transfer.start());
        // Eight bytes are four 16-bit mono samples: {1,2}, {3,4}, {5,6}, {7,8}.
        callback[0].read(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        shadowOf(Looper.getMainLooper()).idle();
        // Going from 48000 to 24000 Hz keeps every second sample, so {1,2} and {5,6} remain,
        // giving the 4-byte block checked here.
        assertArrayEquals(new byte[]{1, 2, 5, 6}, got.get(0));
    }
}

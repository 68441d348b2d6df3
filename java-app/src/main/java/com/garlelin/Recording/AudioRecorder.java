/*
 * A singleton that captures mic audio with AudioRecord on a background thread and passes each
 * filled buffer to an optional listener. Calls go createAudio or createDefaultAudio, then
 * startRecord, then pauseRecord or stopRecord. The static status field decides which of these
 * calls take effect and also keeps the reading loop running.
 */
package com.garlelin.Recording;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/** Records 16 kHz mono PCM from the mic and hands each block read to a listener. */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final AudioRecorder instance = new AudioRecorder();
    public static volatile Status status = Status.STATUS_NO_READY;
    private AudioRecord audioRecord;
    private int bufferSize;
    private String fileName;

    public interface RecordStreamListener {
        void recordOfByte(byte[] data, int begin, int end);
    }

    public static AudioRecorder getInstance() {
        return instance;
    }

    public synchronized void createDefaultAudio(String fileName) {
        createAudio(fileName, SAMPLE_RATE, CHANNEL, ENCODING, MediaRecorder.AudioSource.MIC, null);
    }

    public synchronized void createAudio(String fileName, int sampleRate, int channel, int format, int source, Context context) {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, format);
        // getMinBufferSize returns a negative error code for unsupported settings, and 2048 bytes
        // is used then: 1024 16-bit mono samples, which is 64 ms at 16 kHz.
        if (bufferSize <= 0) bufferSize = 2048;
        audioRecord = new AudioRecord(source, sampleRate, channel, format, bufferSize);
        this.fileName = fileName;
        status = Status.STATUS_READY;
    }

    public void startRecord() {
        startRecord(null);
    }

    public synchronized void startRecord(final RecordStreamListener listener) {
        // READY and PAUSE may start. A paused recorder resumes on the same AudioRecord with a new
        // reading thread.
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_START) {
            Log.w("AudioRecorder", "not ready or already recording: " + status);
            return;
        }
        audioRecord.startRecording();
        status = Status.STATUS_START;
        // The thread keeps its own reference, so stopRecord setting the field to null does not
        // affect the running loop.
        final AudioRecord rec = audioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = new byte[bufferSize];
                // The loop ends once pause or stop changes status, and reads that return no bytes
                // or an error code are not passed on.
                while (status == Status.STATUS_START) {
                    int n = rec.read(data, 0, data.length);
                    // The buffer is reused, so a listener must copy the bytes before returning.
                    // Since begin is always 0, end equals the number of bytes read.
                    if (n > 0 && listener != null) listener.recordOfByte(data, 0, n);
                }
            }
        }, "AudioRecorder-" + fileName).start();
    }

    public synchronized void pauseRecord() {
        if (status != Status.STATUS_START) return;
        audioRecord.stop();
        status = Status.STATUS_PAUSE;
    }

    public synchronized void stopRecord() {
        if (audioRecord == null) return;
        if (status == Status.STATUS_START) audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        // Back to NO_READY, so createAudio must run again before the next startRecord.
        status = Status.STATUS_NO_READY;
    }
}

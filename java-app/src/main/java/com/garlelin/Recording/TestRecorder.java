/*
 * Wraps the AudioRecorder singleton with a paused flag, so start and pause calls are forwarded
 * only when the state changes; stop always forwards and marks the recorder paused.
 */
package com.garlelin.Recording;

import android.content.Context;

public class TestRecorder {
    String mname;
    boolean paused = true;

    public TestRecorder() {
        mname = "";
    }

    public void createAudio(String audio_name, int samplerate, int channelcount, int audioformat, int audiosource, Context context) {
        // Compares by reference, so an equal name held in a different String object still reaches
        // createAudio.
        if (mname != audio_name) {
            AudioRecorder.getInstance().createAudio(audio_name, samplerate, channelcount, audioformat, audiosource, context);
        }
    }

    public void startRecord() {
        if (paused) {
            paused = false;
            AudioRecorder.getInstance().startRecord();
        }
    }

    public void pauseRecord() {
        if (!paused) {
            paused = true;
            AudioRecorder.getInstance().pauseRecord();
        }
    }

    public void stopRecord() {
        paused = true;
        AudioRecorder.getInstance().stopRecord();
    }
}

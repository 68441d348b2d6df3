/*
 * Mutable holder pairing a recording's on/off state with its name; the fields are public, so the
 * getters and setters are not the only way in.
 */
package com.garlelin.audio.pcm;

public class RecordingProcessingHit {
    public boolean recordingstate;
    public String recordingname;
    public boolean isRecordingstate() {
        return recordingstate;
    }

    public void setRecordingstate(boolean recordingstate) {
        this.recordingstate = recordingstate;
    }

    public String getRecordingname() {
        return recordingname;
    }

    public void setRecordingname(String recordingname) {
        this.recordingname = recordingname;
    }
}

/*
 * Lazily created singleton that drives a native recording session through JNI methods from the
 * xgimiaudiorecord_jni library, loaded when the class initializes. startRecording stops a running
 * session before starting a new one. read and readWet fill a caller's byte array through two
 * separate native read functions, and getBufferSize reports the native buffer size.
 */
package com.pelraren.api;

public class PelrarenAudioRecord {


    private static PelrarenAudioRecord sPelrarenAudioRecord;


    public static PelrarenAudioRecord getInstance() {
        if (sPelrarenAudioRecord == null)
            sPelrarenAudioRecord = new PelrarenAudioRecord();
        return sPelrarenAudioRecord;
    }


    private PelrarenAudioRecord() {

    }


    /**
     * Whether native recording is running.
     *
     * @return boolean
     */
    private boolean isRecordRunning() {
        return native_is_running();
    }


    /**
     * Returns the configured audio data buffer size.
     *
     * @return buffer size.
     */
    public int getBufferSize() {
        return native_get_buffer_size();
    }


    public int read(byte[] audioData) {
        // Offset and size are both passed as 0 with a blocking read, so the native side decides
        // how many bytes go into audioData. The returned int comes straight from it.
        return native_read_in_byte_array(audioData, 0, 0, true);
    }

    public int readWet(byte[] audioData) {
        return native_read_in_byte_array_2(audioData, 0, 0, true);
    }

    public int startRecording() {
        // Stopping first means calling startRecording twice restarts the session.
        if (isRecordRunning()) {
            native_stop();
        }

        return native_start();
    }

    public void stopRecording() {
        native_stop();
    }




    // ------------------------------------JNI -----------------------------------------------------------------

    private final native int native_get_buffer_size();

    /**
     * JNI开始录音
     *
     * @return int
     */
    private final native int native_start();

    /**
     * JNI停止录音
     */
    private final native void native_stop();

    private final native boolean native_is_running();

    private final native int native_read_in_byte_array(byte[] audioData,
                                                       int offsetInBytes, int sizeInBytes, boolean isBlockingRead);
    private final native int native_read_in_byte_array_2(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlockingRead);


    static {
        try {
            // A load failure is only printed, so the class still initializes and the first native
            // call then throws UnsatisfiedLinkError.
            System.loadLibrary("xgimiaudiorecord_jni");
        } catch (UnsatisfiedLinkError ule) {
            System.err
                    .println("Cannot load xgimiaudiorecord_jni library:\n"
                            + ule.toString());
        }
    }

}

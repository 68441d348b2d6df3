/*
 * Loops microphone audio straight back to the speaker on its own thread. The constructor picks a
 * recorder through findAudioRecord and builds a streaming AudioTrack that matches the recorder's
 * rate, encoding and channel count. start raises startMicFlag before the thread runs, and run
 * copies buffers from recorder to track until stopRecord clears it. Run then stops and releases
 * both objects, so an instance serves one session.
 */
package com.SellaRia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

public class RecordThread extends Thread {
    static final int frequency = 44100;
    static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;//单声道
    static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT; //音频格式
    /**
     * Sized for the fixed 44100 Hz mono 16-bit format, and run uses it as the read length whatever
     * format the recorder ended up with.
     */
    private final int recBufSize = AudioRecord.getMinBufferSize(frequency
            , channelConfiguration, audioEncoding);
    /**
     * Used as the playback buffer only when no recorder could be initialized.
     */
    private final int plyBufSize = AudioTrack.getMinBufferSize(frequency,
            channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);
    private AudioRecord audioRecord;

    private AudioTrack audioTrack;

    private boolean isVol = true;
    private boolean startMicFlag;

    public RecordThread(){
        audioRecord = findAudioRecord();
        // These fixed defaults stay in place when findAudioRecord returns null.
        int rate = frequency;
        int outChannels = channelConfiguration;
        int encoding = audioEncoding;
        int bufSize = plyBufSize;
        if (audioRecord != null) {
            // Play back in the same format the recorder captures.
            rate = audioRecord.getSampleRate();
            encoding = audioRecord.getAudioFormat();
            // Only a channel count of 2 switches playback to stereo; any other count keeps mono
            // output.
            if (audioRecord.getChannelCount() == 2) {
                outChannels = AudioFormat.CHANNEL_OUT_STEREO;
            }
            bufSize = AudioTrack.getMinBufferSize(rate, outChannels, encoding);
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                rate, outChannels, encoding,
                bufSize, AudioTrack.MODE_STREAM);
    }
    private static int[] mSampleRates = new int[]{44100, 8000, 11025, 22050};

    // Tries each sample rate, encoding and channel layout until a recorder initializes
    public AudioRecord findAudioRecord() {
        // Rate is the outer loop, then 8-bit before 16-bit, then mono before stereo, so on a
        // device that accepts everything the result is 44100 Hz, 8-bit, mono.
        for (int Nr : mSampleRates) {
            for (short Nc : new short[]{AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT}) {
                for (short Nf : new short[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO}) {
                    try {
                        int bufferSize = AudioRecord.getMinBufferSize(Nr, Nf, Nc);
                        if (bufferSize == AudioRecord.ERROR_BAD_VALUE) continue;
                        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, Nr, Nf, Nc, bufferSize);
                        // A recorder that fails to initialize is passed over and the next
                        // combination is tried.
                        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                            return audioRecord;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return null;
    }

        @Override
        public void run() {
            // A failure here, including the NullPointerException when audioRecord is null, ends
            // the thread before playback starts.
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            audioTrack.play();
            //实例化一个缓冲区
            byte[] buffer = new byte[recBufSize];
            // The flag is checked once per buffer, so a stop request takes effect only after the
            // current read and write finish.
            while (startMicFlag) {
                isVol = false;

                //从mic读到数据
                int length = audioRecord.read(buffer, 0, recBufSize);
                //将 buffer 内容往喇叭写
                    audioTrack.write(buffer, 0, length);
            }
            // Both objects are stopped, released and set to null here, so this instance cannot
            // capture again.
            audioTrack.stop();
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            audioTrack.release();
            audioTrack = null;

        }

        /**
         * Applies the same gain to the left and right channels.
         */
        public void setVol(float vol) {
            audioTrack.setStereoVolume(vol,vol);
        }

    @Override
    public synchronized void start() {
        // The flag is set before the thread starts so that run's loop sees true on its first
        // check.
        startMicFlag = true;
        super.start();
    }


    public void stopRecord() {
        startMicFlag = false;
    }
    }

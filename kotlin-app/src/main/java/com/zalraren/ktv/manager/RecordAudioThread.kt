/*
 * Captures microphone audio on its own thread and passes each buffer, with the sample rate in use,
 * to MaiKeFengManager.playAudioVideo. The AudioRecord is chosen once at construction by probing
 * sample rates. start launches the thread only while isStartPlay is false and then sets it. run
 * records until stopRecord clears that flag, then stops and releases the recorder.
 */
package com.zalraren.ktv.manager

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder

import com.dorrenor.utils.FileUtils

class RecordAudioThread : Thread() {
    companion object {
        /** 单声道 */
        const val channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO
        const val audioEncoding = AudioFormat.ENCODING_PCM_16BIT // 音频数据格式

// 可用的采样频率
        private val mSampleRates = intArrayOf(48000, 44100, 8000, 11025, 22050, 16000)
    }
    private var mFrequency = 44100
    /**
     * This runs before recBufSize and plyBufSize are initialised, so those buffer sizes use the
     * rate findAudioRecord settled on. mFrequency must stay declared above it so the fallback
     * starts from 44100.
     */
    private var audioRecord: AudioRecord? = findAudioRecord()
    var isStartPlay = false
        private set
    private val recBufSize = AudioRecord.getMinBufferSize(mFrequency, channelConfiguration, audioEncoding)
    private val plyBufSize = AudioTrack.getMinBufferSize(mFrequency, channelConfiguration, audioEncoding)

    // 自动寻找AudioRecord可用的设置
    private fun findAudioRecord(): AudioRecord {
        for (rate in mSampleRates) {
            // Tries each rate in order, then 8-bit and 16-bit, then mono and stereo. The first
            // 16-bit mono combination that initializes wins.
            for (bs in shortArrayOf(AudioFormat.ENCODING_PCM_8BIT.toShort(), AudioFormat.ENCODING_PCM_16BIT.toShort())) {
                for (ch in shortArrayOf(AudioFormat.CHANNEL_IN_MONO.toShort(), AudioFormat.CHANNEL_IN_STEREO.toShort())) {
                    // Only 16-bit mono passes this filter, so the probe makes one attempt per
                    // sample rate, starting with 48000.
                    if (bs.toInt() != audioEncoding || ch.toInt() != AudioFormat.CHANNEL_IN_MONO) continue
                    try {
                        val bufferSize = AudioRecord.getMinBufferSize(rate, ch.toInt(), bs.toInt())
                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                            val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, rate, ch.toInt(), bs.toInt(), bufferSize)
                            // The first rate whose recorder reaches STATE_INITIALIZED is kept, and
                            // mFrequency is set to it for playback.
                            if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                                mFrequency = rate
                                return audioRecord
                            }
                        }
                    } catch (e: Exception) {
                        // 该组合不可用，继续尝试下一组
                    }
                }
            }
        }
        // If no rate works, a recorder is still built at the current mFrequency without a state
        // check; a failing startRecording is then caught in run.
        return AudioRecord(MediaRecorder.AudioSource.MIC, mFrequency, channelConfiguration, audioEncoding,
                AudioRecord.getMinBufferSize(mFrequency, channelConfiguration, audioEncoding))
    }

    fun setVol(vol: Float) {
    }

    override fun run() {
        try {
            // 开始录音
            FileUtils.writeTxtToAppendFile("开始录制")
            audioRecord?.startRecording()
        } catch (e: Exception) {
            e.printStackTrace()
            FileUtils.writeTxtToAppendFile("录制失败")
            return
        }

        // The buffer holds the minimum size reported for the chosen rate, and each read fills up
        // to that many bytes.
        val audiodata = ByteArray(recBufSize)

        while (isStartPlay) {
            // A null recorder gives a size of 0, and a negative error code from read is passed on
            // unchanged as the length.
            val readsize = audioRecord?.read(audiodata, 0, recBufSize) ?: 0
            MaiKeFengManager.instance.playAudioVideo(mFrequency, audiodata, readsize)
        }
        // Stopping and releasing happen on this thread after the loop ends, so stopRecord only
        // signals and returns.
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
    }

    /**
     * Synchronised with the flag check so concurrent callers cannot both reach super.start, which
     * throws for a thread that is already started.
     */
    @Synchronized
    override fun start() {
        if (!isStartPlay) {
            this.isStartPlay = true
            super.start()
        }
    }

    fun stopRecord() {
        // Clears the flag that the run loop polls, then calls trackDestroy; the recorder itself is
        // freed when run exits.
        isStartPlay = false
        MaiKeFengManager.instance.trackDestroy()
    }
}

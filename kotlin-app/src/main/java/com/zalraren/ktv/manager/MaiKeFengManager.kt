/*
 * Provides one shared microphone and playback controller. RecordAudioThread passes it each
 * recorded block and calls trackDestroy when recording stops. Every method body here is empty or
 * returns a constant. Both support checks give false and every getter gives 0, so calls to it
 * change nothing.
 */
package com.zalraren.ktv.manager

import android.view.KeyEvent

class MaiKeFengManager {
    companion object {
        /**
         * One shared instance, created through Holder on first use.
         */
        fun getInstance(): MaiKeFengManager = Holder.holder
    }

    /**
     * The JVM creates holder the first time Holder is accessed, so only one instance is built,
     * even if the first calls to getInstance happen at the same time.
     */
    object Holder {
        val holder = MaiKeFengManager()
    }

    fun initMaiKeFeng(){

    }

    fun destroyMaiKeFeng(){

    }

    fun isSupportAll():Boolean{
        return false
    }

    fun isSupportAudio():Boolean{
        return false
    }

    /**
     * Called by RecordAudioThread for every read. bufSize is the read count, which can be 0 or a
     * negative AudioRecord error code.
     */
    fun playAudioVideo(frequency:Int, data:ByteArray?, bufSize:Int){}

    fun onCustomKeyDown(keyCode:Int, event: KeyEvent?){}

    fun enterPlayer(){

    }

    fun exitPlayer(){

    }

    private fun setVolume(type:Int, value:Int){

    }

    fun pause(){

    }

    private fun resume(){

    }

    fun turnUpVideoVolume(isOriginSing:Boolean){

    }

    fun turnDownVideoVolume(isOriginSing:Boolean){

    }

    fun turnVideoVolume(isOriginSing:Boolean, volume:Int){

    }

    private fun write(data:ByteArray, size:Int){

    }

    fun pausePlay(){

    }

    fun resumePlay(){

    }

    fun getVolume(type:Int):Int{
        return 0
    }

    private fun setMicVolume(volume:Int){

    }

    fun getMicVolume():Int{
        return 0
    }

    fun setEcho(echo:Int){

    }

    /**
     * Returns 0 whatever value is passed in.
     */
    fun getEcho(echo:Int):Int{
        return 0
    }

    private fun trackGetAvail():Int{
        return 0
    }

    private fun trackCreate(sampleRate:Int, channel:Int, bufSize:Int){

    }

    /**
     * stopRecord calls this right after it clears isStartPlay, so the read loop may still be
     * running when it is called.
     */
    fun trackDestroy(){

    }
}

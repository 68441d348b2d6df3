// Stand-in for the Weijin wireless-mic SDK (outside code, can't be had): no mic is attached.
package com.weijin.mic;

public class MicSdk {
    public int WMA_Pause() {
        return 0;
    }

    public int WMA_TrackDestroy() {
        return 0;
    }

    public int WMA_RecDestroy() {
        return 0;
    }
}

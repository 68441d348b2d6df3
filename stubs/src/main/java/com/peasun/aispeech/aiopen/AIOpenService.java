// Stand-in for the Peasun voice assistant's open service; no voice service is reached.
package com.peasun.aispeech.aiopen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AIOpenService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

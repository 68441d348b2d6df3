/*
 * Turns system broadcasts into ApplicationConnectEntity events posted on the default EventBus. A
 * connectivity change is mapped through NetUtil.getNetWorkState to a Wi-Fi, mobile or no-network
 * event. A package removal sends an event with only its third flag set. Subscribers tell these
 * cases apart by which of the three booleans is true.
 */
package com.zalraren.ktv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zalraren.ktv.utils.NetUtil;
import com.dorrenor.network.event.ApplicationConnectEntity;

import org.greenrobot.eventbus.EventBus;

public class ApplicationStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "netStatusReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Switching on a String requires the intent to carry an action; actions not listed here
        // post nothing.
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // State codes 1, 0 or 2, and -1 each post an event; any other value posts nothing.
                int netWorkState = NetUtil.getNetWorkState(context);
                // 通过EventBus发出当前的网络状态
                switch (netWorkState) {
                    case 1: // WiFi
                        EventBus.getDefault().post(new ApplicationConnectEntity(true, false, false));
                        break;
                    case 0: // 移动网络
                    // Codes 0 and 2 share the mobile-network event.
                    case 2:
                        EventBus.getDefault().post(new ApplicationConnectEntity(false, true, false));
                        break;
                    case -1: // 没有网络
                        EventBus.getDefault().post(new ApplicationConnectEntity(false, false, false));
                        break;
                }
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                // The third flag marks a package removal; both network flags are false.
                EventBus.getDefault().post(new ApplicationConnectEntity(false, false, true));
                break;
        }
    }

    private void getWifiNet(Intent intent) {
        // Only CONNECTED and DISCONNECTED post events; other states such as connecting post
        // nothing.
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {//WiFi连接状态
            NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (netInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                EventBus.getDefault().post(new ApplicationConnectEntity(false, false, false));
            } else if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                EventBus.getDefault().post(new ApplicationConnectEntity(true, false, false));
            }
        }

        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {//WiFi开关
            // The default of 1 equals WIFI_STATE_DISABLED, so an intent without this extra counts
            // as Wi-Fi switched off.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 1);
            // Only the disabled state posts an event, and every other Wi-Fi state is ignored.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    EventBus.getDefault().post(new ApplicationConnectEntity(false, false, false));
                    break;
            }
        }
    }

}

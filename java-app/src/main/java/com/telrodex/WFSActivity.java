/*
 * Shows a screen whose toggle starts or stops the local HTTP file service and displays the address
 * clients can reach it at. onCreate copies bundled assets, then builds one Intent aimed at
 * WebService that carries the storage root as "rootpath". The toggle listener reuses that Intent
 * both to start and to stop the service. The URL is built from an IPv4 address of the eth0 or
 * wlan0 interface plus WebService.PORT. When the service is already running as the screen is
 * created, the toggle is pre-checked so that the URL shows at once.
 */
package com.telrodex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalraren.ktv.R;
import com.pc.chbase.utils.ToastUtils;
import com.telrodex.server.WebService;
import com.telrodex.util.CopyUtil;
import com.telrodex.util.SdCardUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class WFSActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    private ToggleButton toggleBtn;
    private Intent intent;
    private TextView urlText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wfslayout);
        initViews();
        initFiles();
        // The same Intent serves startService and stopService; Android matches services for
        // stopping by component, so the extra does not affect stopping.
        intent = new Intent(WFSActivity.this, WebService.class);
        intent.putExtra("rootpath", SdCardUtil.getAvailablePath());
    }

    /**
     * Returns the host address of the first non-loopback address found across all interfaces,
     * which may be IPv4 or IPv6, or null when there is none or enumeration throws.
     */
    private String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks only at interfaces named eth0 or wlan0 and keeps overwriting ret with each IPv4
     * address found, so when both have one, the interface enumerated later wins. A null result is
     * what onCheckedChanged treats as "network off".
     */
    public static String getLocalIpAddress2(){
        String ret = null;
        try {
            for (NetworkInterface netInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if(netInterface.getDisplayName().equals("eth0")){
                    for (InetAddress inetAddress : Collections.list(netInterface.getInetAddresses())) {
                        if (inetAddress instanceof Inet4Address) {
                            ret = inetAddress.getHostAddress();
                        }
                    }

                }else if(netInterface.getDisplayName().equals("wlan0")){
                    for (InetAddress inetAddress : Collections.list(netInterface.getInetAddresses())) {
                        if (inetAddress instanceof Inet4Address) {
                            ret = inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ret;
    }


    private void initFiles() {
        CopyUtil copyUtil = new CopyUtil(this);
        copyUtil.assetsCopy();
    }

    private void initViews() {
        toggleBtn = (ToggleButton) findViewById(R.id.toggleBtn);
        toggleBtn.setOnCheckedChangeListener(this);
        urlText = (TextView) findViewById(R.id.urlText);
        // setChecked below fires onCheckedChanged before onCreate assigns intent; because the
        // service is already running, that pass skips startService and only sets the URL.
        if (isServiceRunning(this, WebService.class.getName())) {
            urlText.setText("http://" + getLocalIpAddress2() + ":" + WebService.PORT + "/");
            toggleBtn.setChecked(true);
        }
    }

    public static boolean isServiceRunning(Context context, String ServiceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Only the first 100 running services are examined; the match is an exact comparison of
        // the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning on requires an IPv4 address first; without one the toggle stays checked but no
        // service starts and the URL is cleared.
        if (isChecked) {
            String ipaddr = getLocalIpAddress2();
            if(ipaddr == null){
                ToastUtils.show(R.string.msg_net_off);
                urlText.setText("");
            }else{
                // This avoids a second start, because WebService.onStartCommand closes and
                // rebuilds its server on every start.
                if (!isServiceRunning(this, WebService.class.getName())) {
                    startService(intent);
                }
                urlText.setText("http://" + ipaddr + ":" + WebService.PORT + "/");
            }
        } else {
            stopService(intent);
            urlText.setText("");
        }
    }
}

/*
 * Lets the phone act as a remote control. A QR scan yields a URL whose ip parameter is offered in
 * a confirm dialog, and accepting it opens a TCP socket to that host on port 8000 from a
 * background thread. Each control button then sends a short null-terminated code string over that
 * socket, on a new thread per press. socketStatus guards the socket work on worker threads, while
 * hasConnected, written only on the UI thread, gates the button sends. A failed write clears both
 * flags, so the user must scan and connect again; pressing back closes the stream and socket.
 */
package com.galtevik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalraren.ktv.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.ConfirmView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientActivity extends AppCompatActivity {

    private Button bt_scan_qrcode,bt_stop_play,bt_next,bt_res_song,bt_transform_song,bt_vol_up,bt_vol_down;
    private TextView tv_address;
    private String data;
    private OutputStream outputStream = null;
    private Socket socket = null;
    /**
     * True once a socket has been opened; it is read and written from worker threads, and while it
     * is true connect does not open another socket.
     */
    private boolean socketStatus = false;
    /**
     * Set on the UI thread only after outputStream exists, so send never reaches a worker thread
     * with a null stream.
     */
    private boolean hasConnected = false;
    /**
     * The ip that logoutDialog's message and listener were built with.
     */
    private String dialogIp;
    CustomDialog logoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);
        bt_scan_qrcode = (Button) findViewById(R.id.bt_scan_qrcode);
        tv_address = (TextView) findViewById(R.id.tv_address);
        bt_stop_play = (Button) findViewById(R.id.bt_stop_play);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_res_song = (Button) findViewById(R.id.bt_res_song);
        bt_transform_song = (Button) findViewById(R.id.bt_transform_song);
        bt_vol_up = (Button) findViewById(R.id.bt_vol_up);
        bt_vol_down = (Button) findViewById(R.id.bt_vol_down);

        bt_scan_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan result comes back through onActivityResult, which reads the ip
                // parameter from the scanned text.
                new IntentIntegrator(ClientActivity.this)
                        .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES) //支持所有条码类型
                        .setPrompt("请对准二维码")                       //扫描框下方文字
                        .setCameraId(0)                                //默认后置摄像头
                        .setBeepEnabled(true)                          //扫描成功后播放声音
                        .setCaptureActivity(QrCodeActivity.class) //设置扫描界面
                        .initiateScan();
            }
        });

        bt_stop_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each control button sends a fixed two-character code; these listeners differ
                // only in that code.
                send("11");
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("22");
            }
        });

        bt_res_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("33");
            }
        });

        bt_transform_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("77");
            }
        });

        bt_vol_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("88");
            }
        });

        bt_vol_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("99");
            }
        });
    }

    /**
     * 连接服务器
     *
     * @param ip
     */
    private void connect(final String ip) {

        // This also catches the empty string getParamValue returns when the scanned text has no ip
        // parameter.
        if (TextUtils.isEmpty(ip)){
            Toast.makeText(this, "please input Server IP", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // While a socket is already open, confirming the dialog again does nothing.
                if (!socketStatus) {
                    try {
                        // This is a blocking connect, so it runs off the main thread. On
                        // IOException both flags stay false and the label is unchanged.
                        socket = new Socket(ip, 8000);
                        if (socket != null) {
                            socketStatus = true;
                        }
                        outputStream = socket.getOutputStream();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label and hasConnected are updated on the UI thread, after
                                // outputStream is assigned.
                                tv_address.setText("已连接:" + ip);
                                hasConnected = true;
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 解析出url中指定参数的值，多次出现时拼接在一起
     *
     * @param URL  url地址
     * @param name 参数名称
     * @return
     */
    private String getParamValue(String URL, String name) {

        String theRequest = "";
        String tmpStr = "";

        Pattern p = Pattern.compile(name + "=([^&]*)");
        Matcher m = p.matcher(URL);
        while (m.find()) {
            tmpStr = m.group(1);
            theRequest = theRequest + tmpStr;
        }
        return theRequest;
    }

    /**
     * 发送到服务器
     *
     * @param data
     */
    private void send(final String data) {
        // hasConnected is false both before the first connect and after a failed write.
        if (!hasConnected){
            Toast.makeText(this, "请连接设备", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(data)) {
            Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
            return;
        }

         // Appends a NUL terminator, so "11" goes out as three bytes; getBytes uses the platform
         // default charset.
         final String finalSendData = data+'\0';

        new Thread() {
            @Override
            public void run() {
                super.run();
                if (socketStatus) {
                    try {
                        outputStream.write(finalSendData.getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a failed write the socket is dropped, so later sends are refused
                        // until a new connect succeeds.
                        socketStatus = false;
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs on the UI thread so hasConnected is only ever written
                                // there.
                                hasConnected = false;
                                Toast.makeText(ClientActivity.this, "请连接设备", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }.start();
    }

    private void showConnectDialog(final String ip) {
        // The dialog is built once per ip and reused. It is rebuilt when the ip differs from the
        // one its message and button listener were made with.
        if (logoutDialog == null || !ip.equals(dialogIp)) {
            dialogIp = ip;
            final ConfirmView confirmView = new ConfirmView(this);
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setContentView(confirmView);
            logoutDialog = builder.createDim();
            confirmView.setDialog(logoutDialog);
            confirmView.setMessage("是否连接设备："+ip);
            confirmView.setPositiveButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the OK button connects; the dialog is dismissed right after the
                    // background connect starts.
                    if (v.getId() == R.id.btn_ok) {
                        connect(ip);
                        confirmView.dismissDialog();
                    }
                }
            });
        }
        logoutDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for request codes that are not the scanner's, and getContents is null when
        // the scan is cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            showConnectDialog(getParamValue(result.getContents(),"ip"));
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, then the stream and socket are closed and socketStatus is
        // cleared.
        super.onBackPressed();
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (outputStream != null) {
                socket.close();
            }
            socketStatus  = false;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

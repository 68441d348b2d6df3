/*
 * Acts as a short-lived dispatcher driven by the int extra "REQUEST". A value of 2 opens the
 * payment QR screen, or the market page if the payment package is missing. A value of 3 shows an
 * ad image for three seconds, and 4 starts a security screen by action. Any other value finishes
 * at once. The request codes passed to startActivityForResult equal those REQUEST values, so
 * onActivityResult can route each result. It reports pay outcomes to GameSdkManager, refreshes
 * account details after the security screen, and then closes.
 */
package com.ju.component.rights.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.ju.component.account.manager.AccountInfoManager;
import com.ju.component.rights.gamesdk.GameSdkManager;
import com.ju.component.rights.gamesdk.R;
import com.ju.component.rights.gamesdk.util.SdkUtils;
import com.ju.component.rights.gamesdk.util.SdkLogger;

import java.io.IOException;

public class SDKActivity extends Activity {

    private Intent intent;
    private ImageView imageView;

    /**
     * Message what 1 is the ad timeout, and handling it closes the activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);

        imageView = (ImageView) findViewById(R.id.imageView);

        intent = getIntent();
        // A missing extra yields 0, which falls to the default branch and finishes immediately.
        int state = intent.getIntExtra("REQUEST", 0);
        SdkLogger.logDebug("SDKActivity state is ", state);
        switch (state) {
            case 2: {
                startPayActivity();
            }
                break;
            case 3:
                showAdImage();
                break;
            case 4:
                startSecurityActivity();
                break;
            default:
                SdkLogger.logDebug("SDKActivity not state , finish page");
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void startSecurityActivity(){
        Intent intent = new Intent();
        // The activity is resolved only by its action string, and a launch failure is caught and
        // printed.
        intent.setAction("com.ju.my.ui.SecurityActivity");
        try{
            startActivityForResult(intent, 4);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void startPayActivity(){
        // check if pay pkg is installed
        if (SdkUtils.isPackageInstalled("com.example.payment")){
            Intent intent = new Intent();
            intent.setClass(this, PayQrActivity.class);

            try{
                // Request code 2 lets onActivityResult recognise the payment result.
                startActivityForResult(intent, 2);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // No result is requested on this path, so onActivityResult is not invoked for it.
            SdkUtils.openMarketDetail(this, "com.example.payment");
        }
    }

    private void showAdImage(){
        String adFilePath = intent.getStringExtra("adFilePath");

        try {
            // If loading throws IOException, the image stays unset but the timeout below still
            // starts.
            Bitmap bitmap = SdkUtils.loadBitmap(adFilePath);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Removing any pending timeout first leaves exactly one, so the page closes 3000 ms after
        // the latest call.
        if(handler.hasMessages(1)){
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkLogger.logInfo("onActivityResult requestCode is ", requestCode , " resultCode is " , resultCode);
        if(requestCode == 2){
            // check result code before process
            if(resultCode == Activity.RESULT_OK){
                // The payResult values "SUCCESS" and "TRADE_SUCCESS" report 1. RESULT_OK with any
                // other or missing payResult reports 2, and a cancelled or other result code
                // reports 3.
                if(data != null && ("SUCCESS".equals(data.getStringExtra("payResult")) || "TRADE_SUCCESS".equals(data.getStringExtra("payResult")))){
                    GameSdkManager.getInstance().notifyPayResult(1);
                }else{
                    GameSdkManager.getInstance().notifyPayResult(2);
                }
            }else{
                GameSdkManager.getInstance().notifyPayResult(3);
            }
        }else if(requestCode == 4){
            // The refresh runs after the security screen returns, whatever its resultCode.
            AccountInfoManager.getInstance().refreshCustomerDetail(null);
        }
        // Every result closes this activity, including request codes not handled above.
        finish();
    }
}

/*
 * Shows a QR code for paying an order through the Xiaomi TV payment service. startMe fills an
 * OrderInfoParam from the order and the device data. On a new thread with its own Looper, it asks
 * MitvClient for a short key, builds a payment page address from that key, and calls showDialog.
 * showDialog draws the address as a QR code next to the product name and price. The activity's
 * lifecycle methods do nothing and its layout id is 0; all the work happens in the static members,
 * which keep the dialog and its views between calls.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.github.dalveto.utils.FontDisplayUtil;
import com.google.zxing.WriterException;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.XiaomiBean;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.NumberUtils;
import com.galtevik.EncodingHandler;
import com.utils.OtherUtil;
import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.entity.OrderInfoParam;
import com.xiaomi.mitv.exception.MitvCommonException;
import com.xiaomi.mitv.osspay.sdk.proxy.ThirdPayProxy;

import java.io.UnsupportedEncodingException;

public class XiaoMiPayActivity extends IdleBaseActivity {
    // Xiaomi payment app id
    private static final long XIAOMI_APP_ID = 0L;
    private static ThirdPayProxy thirdPayProxy;
    public static Dialog dia;
    /**
     * Last order passed to startMe; the order code, price and description in the request are read
     * from it.
     */
    static OrderDataBean.OrdersinfoBean Date;
    private static ImageView exit_img;
    private static TextView orderspricev;
    private static TextView namev;
    /**
     * Looper of the thread that built dia. A call from any other thread dismisses that dialog and
     * builds a new one.
     */
    private static Looper diaLooper;

    @Override
    public int provideLayoutResId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    private static void showDialog(Context context, String url, OrderDataBean.OrdersinfoBean ordersinfo) {

        // The dialog and its views are built once per thread, with the context passed in. Later calls
        // on the same thread reuse them and only refresh the text and image.
        if (dia == null || diaLooper != Looper.myLooper()) {
            if (dia != null) {
                dia.dismiss();
            }
            diaLooper = Looper.myLooper();
            dia = new Dialog(context, R.style.edit_AlertDialog_style);
            dia.setContentView(R.layout.activity_img);
            exit_img = dia.findViewById(R.id.exit_img);
            orderspricev = dia.findViewById(R.id.ordersprice);
            namev = dia.findViewById(R.id.name);
        }

        // The price is divided by 100 as a float, so 1990 gives "19.9", and the result is then
        // passed through NumberUtils.formatDouble2Scale before display.
        String Name=ordersinfo.getProductname();
        String orderspricestr=ordersinfo.getOrdersprice()/100f+"";
        String Orderspricestr=NumberUtils.formatDouble2Scale(orderspricestr);
        namev.setText(Name);
        orderspricev.setText(Orderspricestr);
        // The QR side is 206 dp, converted to pixels for this context.
        int width = FontDisplayUtil.getDpValue(context, 206);
        try {
            Bitmap qrCode = EncodingHandler.createCode22(url, width, width, 0);
            exit_img.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Tapping outside closes the dialog, but it stays cached and is reused by the next call on
        // the same thread.
        dia.setCanceledOnTouchOutside(true);
        dia.show();
    }


    /**
     * A null order starts nothing. Country, language, platform, sdk version, biz, channel, codever
     * and rid come from fixed values or the app, and the device id, Wi-Fi MAC and the order's
     * code, price and description fill the rest.
     */
    public static void startMe(final Activity app, OrderDataBean.OrdersinfoBean buyBean) {
        if (buyBean==null){
            return;
        }
        Date =buyBean;
       final OrderInfoParam orderInfoParam = new OrderInfoParam();

       orderInfoParam.setCountry("CN");
        orderInfoParam.setDeviceID(LoginControl.getInstance().getUidDate());
        orderInfoParam.setLanguage("zh");

        orderInfoParam.setPlatform("12001");//默认12001
       orderInfoParam.setSdk_version(AndroidUtils.getAppVersionCode()+"");

        orderInfoParam.setCodever("3");

        orderInfoParam.setBiz(116);//默认ktv


        orderInfoParam.setBizChannel("MI_TV");//默认MI
        orderInfoParam.setMac(OtherUtil.GetWifimac());
        orderInfoParam.setAppId(XIAOMI_APP_ID);
        orderInfoParam.setCustomerOrderId(Date.getOrderscode());
        orderInfoParam.setTrxAmount((long) Date.getOrdersprice());

        orderInfoParam.setOrderDesc(Date.getOrdersdesc());

        orderInfoParam.setRid("1");

        // The network call runs off the caller's thread. Looper.prepare lets the Dialog be created
        // on this thread, and Looper.loop then keeps the thread running to deliver the dialog's
        // events, so the thread does not end while the loop runs.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Looper.prepare();
                    String result = MitvClient.createShortkey(orderInfoParam, 0, 0, false);
                    System.out.println("小米result："+result);
                    // The reply is parsed as a XiaomiBean, and its short key is appended to a
                    // fixed store page address.
                    XiaomiBean xiaomiBean = (XiaomiBean) DataFactory.getInstanceByJson(result, XiaomiBean.class);
                    String short_key = xiaomiBean.getData().getShortKey();
                    String uri = "https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/" + short_key;
                    XiaoMiPayActivity.showDialog(app, uri, buyBean);
                    Looper.loop();
                } catch (MitvCommonException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


}

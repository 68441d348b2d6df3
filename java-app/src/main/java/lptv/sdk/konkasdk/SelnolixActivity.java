/*
 * Payment activity whose startMe skips a null order and otherwise calls createOrder. That method
 * reads the order's sign, code, product name, package id and price into locals and returns. Its
 * lifecycle hooks are empty, and onActivityResult only calls the superclass.
 */
package lptv.sdk.konkasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.activity.IdleBaseActivity;

import lptv.bean.OrderDataBean;

public class SelnolixActivity extends IdleBaseActivity {

    public static final String selnolix_AppId = "YOUR_SELNOLIX_APP_ID";
    public static final String selnolix_CpID = "YOUR_SELNOLIX_CP_ID";

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public static void startMe(Activity activity, OrderDataBean orderDataBean) {

        if (orderDataBean == null) {
            return;
        }

        createOrder(activity, orderDataBean);
    }

    private static void createOrder(Activity activity, OrderDataBean orderDataBean) {

        // getOrdersinfo() is called for each field and must be non-null, or a NullPointerException
        // reaches startMe's caller.
        String sign = orderDataBean.getSign();
        String merchantorderid = orderDataBean.getOrdersinfo().getOrderscode();
        String mProductName = orderDataBean.getOrdersinfo().getProductname();
        String packageId = String.valueOf(orderDataBean.getOrdersinfo().getPackageid());
        // The price stays an int in hundredths; ShafatvSDK divides this same field by 100 to get
        // yuan, so 1999 means 19.99.
        int ordersprice = orderDataBean.getOrdersinfo().getOrdersprice();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }




}

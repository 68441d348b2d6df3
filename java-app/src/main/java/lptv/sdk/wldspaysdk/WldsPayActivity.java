/*
 * Shows a payment QR dialog for an order: startMe requests a payment code for the order's code
 * through CommonInterface.WLDS_PAY and, on success, passes the result string and the order to
 * MycenterBuyVipActivity.newTVshowDialog. A single static Dialog, dia, and its views are shared by
 * every caller and instance. EventBus events of type EventPaySuccess or DialogBean dismiss that
 * dialog and finish the activity, and onDestroy dismisses it and unregisters from the default
 * EventBus.
 */
package lptv.sdk.wldspaysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.pc.chbase.utils.NumberUtils;

import lptv.bean.DialogBean;
import lptv.bean.OrderDataBean;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.view.imageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WldsPayActivity extends IdleBaseActivity {
    public static Dialog dia;
    private static ImageView exit_img;
    private static TextView orderspricev;
    private static TextView namev;
    static OrderDataBean.OrdersinfoBean Date;

    public static void startMe(final Activity activity, final OrderDataBean.OrdersinfoBean info) {
        if (info == null) {
           return;
        }
         // Keeps the last non-null order in the static field; a null order returns before any
         // request is made.
         Date = info;
        CommonInterface.WLDS_PAY("未来电视支付", info.getOrderscode(), new ReqInterface() {
            @Override
            public void dispose(String CMD, Object result, Object result1) {
                MycenterBuyVipActivity.newTVshowDialog(activity, result.toString(), info);
                System.out.println("未来电视支付二维码：");
            }
            // A failed request is ignored, so no dialog appears and nothing is reported.
            @Override
            public void fail(String CMD, Object result, Object result1) {

            }
        });
    }
    private static void showDialog(Context ctx, String imagurl, OrderDataBean.OrdersinfoBean info) {
        // Dismisses any dialog left from an earlier call before the shared reference is replaced.
        if (dia != null) {
            dia.dismiss();
            dia.cancel();
        }
        dia = new Dialog(ctx, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.activity_img);
        exit_img = (ImageView) dia.findViewById(R.id.exit_img);
        orderspricev = (TextView) dia.findViewById(R.id.ordersprice);
        namev = (TextView) dia.findViewById(R.id.name);

        String name =info.getProductname();
        // Divides the stored price by 100 as a float, e.g. 1990 becomes "19.9", before it is
        // formatted.
        String prices = ""+info.getOrdersprice()/100f;
        namev.setText(name);
        orderspricev.setText(NumberUtils.formatDouble2Scale(prices));
        ImageLoader.getInstance().displayImage(imagurl, exit_img);
        dia.setCanceledOnTouchOutside(true);

        dia.show();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.huanshi_pay_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    @Subscribe
    public void onEvent(EventPaySuccess event) {
        try {
            if(dia!=null){
                dia.dismiss();
            }
            // Clears the shared reference after payment succeeds; the DialogBean handler below
            // dismisses the dialog but keeps the reference.
            dia = null;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe//接收事件
    public void onEvent(DialogBean event) {
        try {
            if(dia!=null){
                dia.dismiss();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dia!=null){
            dia.dismiss();
        }
        // Unregisters this instance so the default EventBus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

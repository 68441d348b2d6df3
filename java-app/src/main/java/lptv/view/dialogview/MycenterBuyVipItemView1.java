/*
 * One card in a VIP purchase list. setData either fills in a package's name, days, sale price and
 * struck-through original price, or switches the card to activation-code mode when cot is true.
 * Clicking the card opens MycenterJIHuoMaActivity in activation mode with no package; otherwise it
 * asks the server to create an order for the package id, using a separate endpoint for the
 * selnolix channel. When the order's payway is 0, it hands the package and order to the
 * SetMealDialogView given through setBuyVipView. Focus on the card swaps the icon and the button
 * background.
 */
package lptv.view.dialogview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.fouse.HomeItemContainerIndex;
import com.jaldavio.activity.MycenterJIHuoMaActivity;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

import lptv.auxiliaryclass.DataFactory;
import lptv.auxiliaryclass.LogUtil;
import lptv.bean.OrderDataBean;
import lptv.bean.PackageInformationBean;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.http.httpInterface.ReqReturn;

public class MycenterBuyVipItemView1 extends BaseLinearLayout implements View.OnClickListener{

    public TextView mBtnBuy;
    HomeItemContainerIndex layout_all_base;
    /**
     * Must be set through setBuyVipView before an order reply with payway 0 arrives, since that
     * reply calls into it.
     */
    SetMealDialogView mBuyView;
    TextView mName,mDiscount,mdatePrice,tv_date;
    PackageInformationBean.PackagesBean.DataBean mBuyInfo;
    ImageView activation_code_imageview;
    LinearLayout activation_code_linearlayout;
    LinearLayout purchase_linearlayout;
    Context thiscontext;
    public View view;
    /**
     * Read once in initView and compared in requestIndentInfo to pick the order endpoint.
     */
    private String channelcode;
    public MycenterBuyVipItemView1(Context context) {
        super(context);
        this.thiscontext = context;
    }

    public MycenterBuyVipItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.thiscontext = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mycenter_buy_item_view;
    }

    /**
     * Activation-code mode, set from setData's cot argument and checked on click.
     */
    boolean cod ;

    @Override
    protected void initData(Context context) {


    }

    @Override
    protected void initView(Context context) {
         mBtnBuy = (TextView) findViewById(R.id.btn_buy);
        mBtnBuy.setOnClickListener(this);
        mName = (TextView) findViewById(R.id.tx_name);
        mdatePrice = (TextView) findViewById(R.id.tx_price);//价格
        tv_date = (TextView) findViewById(R.id.tv_date);
        mDiscount = (TextView) findViewById(R.id.tx_discount);
        activation_code_imageview= (ImageView) findViewById(R.id.activation_code_imageview);
         layout_all_base = (HomeItemContainerIndex) findViewById(R.id.layout_all_base);
              // The focus listener on the card swaps the focused and unfocused icon and the button
              // background together.
              layout_all_base.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        activation_code_imageview.setImageDrawable(getResources().getDrawable(R.drawable.ktv2));
                        mBtnBuy.setBackgroundResource(R.drawable.bottom_buyvip_shape_focos);

                    } else {
                        activation_code_imageview.setImageDrawable(getResources().getDrawable(R.drawable.ktv1));
                        mBtnBuy.setBackgroundResource(R.drawable.bottom_buyvip_shape_unfocos);
                    }
                }
            });
        purchase_linearlayout = (LinearLayout) findViewById(R.id.purchase_linearlayout);
        activation_code_linearlayout = (LinearLayout) findViewById(R.id.activation_code_linearlayout);
        channelcode = MyUtil.getChannel();
        layout_all_base.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    public void setData(PackageInformationBean.PackagesBean.DataBean info,boolean cot) {
        this.cod = cot;
        this.mBuyInfo = info;
        // The mode switch runs before the null check, so a null info with cot true still gives an
        // activation card, just without package text.
        if (cot){
            mBtnBuy.setText(R.string.mycenter_input);
            purchase_linearlayout.setVisibility(GONE);
            activation_code_linearlayout.setVisibility(VISIBLE);
        }else {
            mBtnBuy.setText(R.string.mycenter_buy);
            purchase_linearlayout.setVisibility(VISIBLE);
            activation_code_linearlayout.setVisibility(GONE);
        }
        if (info == null) {
            return;
        }
        mName.setText(info.getName());

        // Prices are in cents. The struck price is original_price when it is positive and
        // otherwise the sale price. For example, price 1990 and original 2990 give ¥19.9 and ¥29.9
        // before formatting; with original 0, both show 19.9.
        int dismoney = info.getPrice();
        if (info.getOriginal_price() > 0) {
            dismoney = info.getOriginal_price();
        }

        tv_date.setText("(" + info.getDays() + "天)");

        mdatePrice.setText("¥" + NumberUtils.formatDouble2Scale(""+(float)info.getPrice()/100) + "元");
        mDiscount.setText("¥" + NumberUtils.formatDouble2Scale(""+(float)dismoney/100)+ "元");

        mDiscount.getPaint().setColor(getResources().getColor(R.color.white));
        //添加删除线
        mDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        mDiscount.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the card act; any other view that reaches this listener is ignored.
        if(view == layout_all_base){
            if (mBuyInfo == null && cod){
                MycenterJIHuoMaActivity.startMe(mContext);
            }else {
                requestIndentInfo(mBuyInfo.getId(),view);
            }
        }
    }
    public void setBuyVipView(SetMealDialogView view) {
        mBuyView = view;
    }
    /**
     * Creates an order for packageid and passes the clicked view through to SetMealDialogView. The
     * tag string is used both to send the request and to match it in the callbacks, so the copies
     * must stay identical.
     */
    public void requestIndentInfo(int packageid, final View view) {

        ReqInterface reqInterface = new ReqInterface() {
            @Override
            public void dispose(String TAG, Object o, Object obj) {
                switch (TAG) {
                    case "生成支付订单":

                        OrderDataBean orderDataBean = (OrderDataBean) DataFactory.getInstanceByJson(o.toString(),OrderDataBean.class);
                        int payway = orderDataBean.getPayway();//付费方式
                        orderDataBean.getOrdersinfo();
                        // Payway 0 opens the payment view with this card as the click view; payway
                        // 1 and any other value do nothing further.
                        switch (payway) {
                            case 0:
                                mBuyView.showPayView(mBuyInfo,orderDataBean) ;
                                mBuyView.setClickView(view);

                                break;
                            case 1:
                                if (mBuyInfo != null) {

                                }

                                break;
                        }
                        break;

                }
            }

            @Override
            public void fail(String TAG, Object ret, Object obj) {
                switch (TAG) {
                    case "生成支付订单":
                        // Every failure with this tag shows the same fixed message about the
                        // 13-month limit, whatever the real cause.
                        ToastUtils.show("您剩余套餐时长加上购买的·套餐时长不能超过13个月");
                    }
            }
        };
        // Alternating key/value pairs, turned into JSON by ArrayStringJSON; the channel is read
        // again here rather than taken from channelcode.
        String[] par = {"packageid", "" + packageid,"umengchannel",MyUtil.getChannel()};
        // The selnolix channel uses its own order endpoint; all other channels use generateorders.
        if (channelcode.equals("selnolix")){
            ReqReturn.getParameter("生成支付订单", "selnolix_generateorders", CommonInterface.ArrayStringJSON(par), reqInterface, mContext);
            LogUtil.e("专门针对康佳");
        }else {
            LogUtil.e("普通");
            ReqReturn.getParameter("生成支付订单", "generateorders", CommonInterface.ArrayStringJSON(par), reqInterface, mContext);
        }
    }
}

/*
 * Card in the member center that either sells one VIP package or leads to activation-code entry.
 * setData picks the mode and fills in name, days and prices; a click on layout_all_base opens the
 * activation screen in code mode, or asks the server to create an order for the package. An order
 * whose payway is 0 is handed to the SetMealDialogView set by setBuyVipView, so setBuyVipView must
 * be called before clicks. Focus on the card swaps the icon and the button background.
 */
package com.alvilor.view.dialogview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.fouse.HomeItemContainerIndex;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.http.httpInterface.ReqReturn;
import com.jaldavio.activity.MycenterJIHuoMaActivity;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

/**
 * 会员中心按钮收取焦点和获取光点
 */
public class MycenterBuyVipItemView1 extends BaseLinearLayout implements View.OnClickListener {

    public TextView mBtnBuy;
    TextView mName;
    TextView mdatePrice;
    TextView tv_date;
    TextView mDiscount;
    /**
     * True when the card is in activation-code mode; set by setData.
     */
    boolean cod;
    ImageView activation_code_imageview;
    LinearLayout purchase_linearlayout, activation_code_linearlayout;
    HomeItemContainerIndex layout_all_base;
   public View view;

    /**
     * Channel read once in initView; it selects the order endpoint in requestIndentInfo.
     */
    private String channelcode;
    SetMealDialogView mBuyView;

    /**
     * Package shown on the card; while it is null, a click acts only in code mode.
     */
    PackageInformationBean.PackagesBean.DataBean mBuyInfo;
    Context thiscontext;

    public MycenterBuyVipItemView1(Context context) {
        super(context);

        thiscontext =context;
    }

    public MycenterBuyVipItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);

        thiscontext =context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_buy_item_view;
    }

    @Override
    public void initView(Context context) {
        mBtnBuy = (TextView) findViewById(R.id.btn_buy);
        mBtnBuy.setOnClickListener(this);
        mName = (TextView) findViewById(R.id.tx_name);
        mdatePrice = (TextView) findViewById(R.id.tx_price);
        tv_date = (TextView) findViewById(R.id.tv_date);

        mDiscount = (TextView) findViewById(R.id.tx_discount);
        activation_code_imageview = (ImageView) findViewById(R.id.activation_code_imageview);
       layout_all_base = (HomeItemContainerIndex) findViewById(R.id.layout_all_base);


        // Focus is tracked on the whole card container, so moving focus onto the card restyles
        // both the icon and the button.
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
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        if (v == layout_all_base) {
            // With no package only code mode reacts; a null package outside code mode ignores the
            // click.
            if (mBuyInfo == null && cod) {
                MycenterJIHuoMaActivity.startMe(mContext);
            } else if (mBuyInfo != null) {
                requestIndentInfo(mBuyInfo.getId(), v);
            }
        }
    }

    public void requestIndentInfo(final int packageid, final View v) {
        // The callback is keyed by the request name passed to ReqReturn, so only that key is
        // handled on success and on failure.
        ReqInterface m = new ReqInterface() {
            @Override
            public void dispose(String key, Object value, Object data) {
                switch (key) {
                    case "生成支付订单": {
                        OrderDataBean order = DataFactory.getInstanceByJson(value.toString(), OrderDataBean.class);

                        int payway = order.getPayway();

                        order.getOrdersinfo();

                        // payway 0 opens the pay view in mBuyView and records the clicked view; 1
                        // and any other value do nothing.
                        switch (payway) {
                            case 0:
                                mBuyView.showPayView(mBuyInfo, order);
                                mBuyView.setClickView(v);
                                break;
                            case 1:
                                if (mBuyInfo != null) {
                                }

                                break;
                        }

                    }
                    break;
                }
            }

            @Override
            public void fail(String key, Object value, Object data) {

                switch (key) {
                    case "生成支付订单": {
                        // Every failure of this request shows the same duration-limit toast,
                        // whatever the server's reason.
                        ToastUtils.show("您剩余套餐时长加上购买的·套餐时长不能超过13个月");
                    }
                    break;
                }
            }
        };
        // Flat key/value pairs in order: packageid, the id as text, umengchannel, the channel;
        // ArrayStringJSON receives them in that order.
        String pk[] = new String[]{"packageid", packageid + "","umengchannel", MyUtil.getChannel()};
        // The selnolix channel uses its own order endpoint and all others use generateorders;
        // initView must have run first, since channelcode is null before it.
        if (channelcode.equals("selnolix")) {
            ReqReturn.getParameter("生成支付订单", "selnolix_generateorders", CommonInterface.ArrayStringJSON(pk), m, mContext);
            LogUtil.e("专门针对康佳");
        } else {
            LogUtil.e("普通");

            ReqReturn.getParameter("生成支付订单", "generateorders", CommonInterface.ArrayStringJSON(pk), m, mContext);

        }


    }


    public void setBuyVipView(SetMealDialogView buyVipView) {
        mBuyView = buyVipView;
    }

    public void setData(PackageInformationBean.PackagesBean.DataBean buyInfo, boolean cod) {
        this.cod = cod;
        this.mBuyInfo = buyInfo;
        // The mode switch runs before the null check, so a null package still updates the button
        // label and which section is visible.
        if (cod){
            mBtnBuy.setText(R.string.mycenter_input);
            purchase_linearlayout.setVisibility(View.GONE);
            activation_code_linearlayout.setVisibility(View.VISIBLE);
        }else {
            mBtnBuy.setText(R.string.mycenter_buy);
            purchase_linearlayout.setVisibility(View.VISIBLE);
            activation_code_linearlayout.setVisibility(View.GONE);
        }
        // Without a package, the name, days and prices keep whatever they showed before.
        if (buyInfo == null) return;

        mName.setText(buyInfo.getName());

        int price1 = buyInfo.getPrice();

        // The crossed-out price falls back to the sale price when no positive original price is
        // given.
        int price2 = buyInfo.getOriginal_price() > 0 ? buyInfo.getOriginal_price() : price1;

        tv_date.setText("("+buyInfo.getDays()+"天)");

        // Prices are integers in cents: 1990 becomes 19.9 through the float division before
        // NumberUtils.formatDouble2Scale formats it.
        mdatePrice.setText("¥" + NumberUtils.formatDouble2Scale("" + buyInfo.getPrice() / 100f)+"元");

        mDiscount.setText("¥" + NumberUtils.formatDouble2Scale("" + price2 / 100f)+"元");


            mDiscount.getPaint().setColor(getResources().getColor(R.color.white));
            // setFlags replaces all paint flags, so anti-aliasing is switched back on right after
            // the strike-through is set.
            mDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mDiscount.getPaint().setAntiAlias(true);
    }
}

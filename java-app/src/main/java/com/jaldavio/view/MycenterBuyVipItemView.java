/*
 * Shows one membership package as a focusable row, or in code mode an entry for redeeming an
 * activation code, and starts payment when the row is clicked. The parent MycenterBuyVipView is
 * attached with setBuyVipView, and row data arrives through setData. A click on the row container
 * either opens MycenterJIHuoMaActivity or calls requestIndentInfo with the package id. That
 * request's callback parses the returned OrderDataBean, then uses the payway and the channel code
 * cached in initView to hand the order to a channel-specific payment screen or back to the
 * parent's own pay view. Every screen launch casts mContext to Activity, so this view must be
 * created with an Activity context.
 */
package com.jaldavio.view;

import android.app.Activity;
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
import com.alvilor.sdk.fxtvsdk.FxtvActivity;
import com.alvilor.sdk.konkasdk.SelnolixActivity;
import com.alvilor.sdk.lenovosdk.LenovoSDKActivity;
import com.alvilor.sdk.wangsutvsdk.WangsutvActivity;
import com.alvilor.sdk.wldspaysdk.WldsPayActivity;
import com.jaldavio.activity.HaiXinPayActivity;
import com.jaldavio.activity.KuKaiPayActivity;
import com.jaldavio.activity.MyDangBeiPayActivity;
import com.jaldavio.activity.MyaLiYunosPayActivity2;
import com.jaldavio.activity.MycenterJIHuoMaActivity;
import com.jaldavio.activity.XiaoMiPayActivity;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

/**
 * The view is its own click listener. Both the buy button and the row container report to onClick,
 * but only a click on the row container leads to an action.
 */
public class MycenterBuyVipItemView extends BaseLinearLayout implements View.OnClickListener {
    TextView mName;
    TextView mdatePrice;
    TextView tv_date;
    TextView mDiscount;
    public TextView mBtnBuy;
    ImageView activation_code_imageview;
    LinearLayout activation_code_linearlayout, purchase_linearlayout;
    /**
     * Package shown by this row. When setData gets null, the text labels keep whatever they showed
     * before.
     */
    PackageInformationBean.PackagesBean.DataBean mBuyInfo;
    /**
     * Parent list, needed on the default own-channel pay path in dispose. It must be set through
     * setBuyVipView before that path runs.
     */
    MycenterBuyVipView mBuyView;
    Context context;
    public View view;
    HomeItemContainerIndex layout_all_base;

    /**
     * Channel code cached once in initView and compared by exact string when routing orders in
     * requestIndentInfo.
     */
    private String channelcode;

    public MycenterBuyVipItemView(Context context) {
        super(context);
        this.context = context;
    }

    public MycenterBuyVipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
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
        // Focus is tracked on the row container, not the button, so the row swaps the code icon
        // and the buy button background between the two drawable pairs each time it gains or loses
        // focus.
        layout_all_base.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View focusView, boolean hasFocus) {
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
        // Routing in requestIndentInfo uses this cached value, while the request parameters call
        // MyUtil.getChannel again.
        channelcode = MyUtil.getChannel();

        // The row container shares this listener with the buy button.
        layout_all_base.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Clicks reported for the buy button fail this check and do nothing.
        if (view == layout_all_base) {
            // In code mode with no package, the click opens the activation-code screen instead of
            // creating an order.
            if (mBuyInfo == null && cod) {
                MycenterJIHuoMaActivity.startMe(mContext);
                return;
            }
            requestIndentInfo(mBuyInfo.getId(), view);
        }
    }

    boolean cod;

    /**
     * Asks the server for a new payment order for packageid. ReqReturn calls back with the same
     * request tag passed here, so the tag strings in this method and in fail and dispose must stay
     * identical. clickview only reaches the parent, on the own-channel default path.
     */
    public void requestIndentInfo(int packageid, final View clickview) {
        ReqInterface callback = new ReqInterface() {

            @Override
            public void fail(String funStr, Object objStr, Object extraObj) {
                // Any failure of the order request shows one fixed message about the
                // remaining-plus-purchased duration limit, whatever the server's reason was.
                switch (funStr) {
                    case "生成支付订单":
                        ToastUtils.show("您剩余套餐时长加上购买的·套餐时长不能超过13个月");
                        break;
                }
            }

            @Override
            public void dispose(String funStr, Object objStr, Object extraObj) {
                switch (funStr) {
                    case "生成支付订单":
                        // objStr carries the JSON body. payway 0 means own-channel payment and 1
                        // means channel payment; any other value does nothing.
                        OrderDataBean orderData = (OrderDataBean) DataFactory.getInstanceByJson(objStr.toString(), OrderDataBean.class);
                        int payway = orderData.getPayway();
                        OrderDataBean.OrdersinfoBean mOrdersinfoBean = orderData.getOrdersinfo();

                        switch (payway) {
                            case 0:
                                // 自有渠道支付
                                switch (channelcode) {
                                    case "2626105001":
                                    case "2626106001":
                                    case "2626107001":
                                    case "2626108001":
                                    case "2626109001":
                                    case "2626110001":
                                    case "2626115001":
                                    case "2626116001":
                                    case "2626133001":
                                    case "2626135001":
                                    case "2626145001":
                                    case "wlds_tv":
                                        WldsPayActivity.startMe((Activity) mContext, mOrdersinfoBean);
                                        break;
                                    default:
                                        mBuyView.showPayView(mBuyInfo, orderData);
                                        mBuyView.setClickView(clickview);
                                        break;
                                }
                                break;
                            case 1:// 渠道支付
                                // Channel payment needs both the package and the parent view;
                                // without either one, the parsed order is dropped with no message.
                                if (mBuyInfo != null && mBuyView != null) {
                                    // Some launchers take the full OrderDataBean and others only
                                    // its OrdersinfoBean. The channel code is written into the
                                    // order only for the group routed to MyDangBeiPayActivity.
                                    switch (channelcode) {
                                        case "new_DBAL_CIBN":
                                        case "2626107001":
                                        case "aliyunos_new":
                                        case "DBAL":
                                        case "new_DBAL":
                                            MyaLiYunosPayActivity2.startMe((Activity) mContext, mOrdersinfoBean);
                                            break;
                                        case "DB_PPTV":
                                        case "DB_jmgo":
                                        case "dangbeitv":
                                        case "DB_mangguo":
                                        case "DB_baidu":
                                        case "DB_sony_pay": // 索尼
                                        case "DB_yuntianshi_pay": // 云天视
                                        case "DB_znds_pay":
                                            mOrdersinfoBean.setPchannel(channelcode);
                                            MyDangBeiPayActivity.startMe((Activity) mContext, mOrdersinfoBean);
                                            break;
                                        case "huanshitv":
                                        case "SHARP":// sharp
                                            MyUtil.showHuanshiPayDialogView(mContext, mOrdersinfoBean);
                                            break;
                                        case "wangsu_tv": // 网宿
                                            WangsutvActivity.startMe((Activity) mContext, orderData);
                                            break;
                                        // 2626107001 already matches the first group above, so
                                        // under payway 1 it opens MyaLiYunosPayActivity2 rather
                                        // than WldsPayActivity. 2626105001 and 2626116001 have no
                                        // case here and fall to the empty default.
                                        case "2626106001":
                                        case "2626108001":
                                        case "2626109001":
                                        case "2626110001":
                                        case "2626115001":
                                        case "2626133001":
                                        case "2626135001":
                                        case "2626145001":
                                        case "wlds_tv": // wlds
                                            WldsPayActivity.startMe((Activity) mContext, mOrdersinfoBean);
                                            break;
                                        case "kukaitv":// 酷开
                                            KuKaiPayActivity.startMe((Activity) mContext, mOrdersinfoBean);
                                            break;
                                        case "haixintv":
                                            HaiXinPayActivity.startMe((Activity) mContext, mOrdersinfoBean);
                                            break;
                                        case "fxtv":// 风行
                                        case "fengx_tv":// 风行
                                            FxtvActivity.startMe((Activity) mContext, orderData);
                                            break;
                                        case "selnolix": // 康佳
                                            SelnolixActivity.startMe((Activity) mContext, orderData);
                                            break;
                                        case "lenovo_wh":
                                        case "lenovo_code":
                                            LenovoSDKActivity.startMe((Activity) mContext, orderData);
                                            break;
                                        case "xiaomitv":
                                            XiaoMiPayActivity.startMe((Activity) mContext, mOrdersinfoBean);
                                            break;
                                        // Channels not listed do nothing under payway 1.
                                        default:
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                }
            }
        };
        // Flat key/value pairs, in order: packageid, then umengchannel. For example, package 12
        // becomes "packageid", "12" before ArrayStringJSON encodes the array.
        String[] string = new String[]{"packageid", packageid + "", "umengchannel", MyUtil.getChannel()};
        // Selnolix orders go to their own endpoint. The huawei_zhihp channel sends no request at all,
        // so clicks there have no effect.
        if (channelcode.equals("selnolix")) {
            ReqReturn.getParameter("生成支付订单", "selnolix_generateorders", CommonInterface.ArrayStringJSON(string), callback, mContext);
            LogUtil.e("专门针对康佳");
        } else {
            LogUtil.e("普通");
            switch (channelcode) {
                case "huawei_zhihp":
                    break;
                default:
                    ReqReturn.getParameter("生成支付订单", "generateorders", CommonInterface.ArrayStringJSON(string), callback, mContext);
                    break;
            }
        }
    }

    public void setBuyVipView(MycenterBuyVipView mBuyView) {
        this.mBuyView = mBuyView;
    }

    /**
     * Sets the row's mode and then its labels. cod true shows the activation-code block with the
     * input label; false shows the purchase block with the buy label.
     */
    public void setData(PackageInformationBean.PackagesBean.DataBean buyInfo, boolean cod) {
        this.cod = cod;
        mBuyInfo = buyInfo;
        if (cod) {
            mBtnBuy.setText(R.string.mycenter_input);

            purchase_linearlayout.setVisibility(GONE);
            activation_code_linearlayout.setVisibility(VISIBLE);
        } else {
            mBtnBuy.setText(R.string.mycenter_buy);
            purchase_linearlayout.setVisibility(VISIBLE);
            activation_code_linearlayout.setVisibility(GONE);
        }

        // Mode text and visibility are already applied, so a null package still switches the row
        // between code and purchase layout.
        if (null == buyInfo)
            return;

        mName.setText(buyInfo.getName());

        // Prices are stored in hundredths. For price 1990 and original_price 2990, mdatePrice gets
        // 19.9 and the struck-through mDiscount gets 29.9, each passed through formatDouble2Scale.
        // When original_price is 0, both show the current price.
        int price = buyInfo.getPrice();
        if (buyInfo.getOriginal_price() > 0)
            price = buyInfo.getOriginal_price();
        // Duration in days, wrapped in parentheses after the package name.
        tv_date.setText("(" + buyInfo.getDays() + "天" + ")");
        mdatePrice.setText("¥" + NumberUtils.formatDouble2Scale("" + (buyInfo.getPrice() / 100f)) + "元");
        mDiscount.setText("¥" + NumberUtils.formatDouble2Scale("" + (price / 100f)) + "元");

        // Colour and flags are set on the TextView's Paint directly. setFlags replaces every paint
        // flag with strike-through alone, so anti-aliasing has to be switched back on after it.
        mDiscount.getPaint().setColor(getResources().getColor(R.color.white));

        mDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mDiscount.getPaint().setAntiAlias(true);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Context context) {
    }

}

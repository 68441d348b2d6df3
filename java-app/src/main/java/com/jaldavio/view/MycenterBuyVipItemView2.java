/*
 * Renders one VIP package entry for focus-based navigation and, when it is clicked, asks the
 * server to create a payment order for that package. The order result is routed to a payment
 * screen chosen by payway and channel code. setData must run after initView has bound the views.
 * It shows either the purchase layout for a package or, when cod is true, the activation-code
 * layout. onClick reads the mBuyInfo and cod stored by setData, and the order callback uses
 * mBuyView, set through setBuyVipView, for channel codes that fall through to the default pay
 * view.
 */
package com.jaldavio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.fouse.HomeItemContainerIndex;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.http.httpInterface.ReqReturn;
import com.alvilor.sdk.fxtvsdk.FxtvActivity;
import com.alvilor.sdk.jimi.JimiActivity;
import com.alvilor.sdk.konkasdk.SelnolixActivity;
import com.alvilor.sdk.lenovosdk.LenovoSDKActivity;
import com.alvilor.sdk.wangsutvsdk.WangsutvActivity;
import com.alvilor.sdk.wldspaysdk.WldsPayActivity;
import com.jaldavio.activity.HaiXinPayActivity;
import com.jaldavio.activity.HiTVPayActivity;
import com.jaldavio.activity.KuKaiPayActivity;
import com.jaldavio.activity.MyDangBeiPayActivity;
import com.jaldavio.activity.MyaLiYunosPayActivity2;
import com.jaldavio.activity.MycenterJIHuoMaActivity;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

/**
 * 购买VIP详细信息项
 *
 */
public class MycenterBuyVipItemView2 extends BaseLinearLayout implements View.OnClickListener {

    TextView mDiscount;
    TextView mName;
    TextView tv_date;
    /**
     * Owning list view that supplies showPayView and setClickView for the default payment
     * branches, so it must be set before a click on a purchase entry whose channel code reaches a
     * default case.
     */
    MycenterBuyVipView2 mBuyView;
    /**
     * Package shown by this entry; null for the activation-code entry.
     */
    PackageInformationBean.PackagesBean.DataBean mBuyInfo;
    ImageView activation_code_imageview;
    HomeItemContainerIndex layout_all_base;
    LinearLayout ly_buyvip_item_bg;
    RelativeLayout purchase_relativeLayout;
    LinearLayout activation_code_linearlayout;
    /**
     * Read once in initView; it decides which order endpoint is called and which payment screen
     * handles the returned order.
     */
    private String channelcode;
    /**
     * True when this entry is the activation-code entry rather than a package.
     */
    boolean cod;
    private RelativeLayout ly_tv_date,ly_phone_date;
    private TextView tv_new_date,phone_new_date;
    /**
     * Never reassigned in this class, so setData always takes the branch that fills the separate
     * TV and phone day fields.
     */
    private boolean isNewView = true;
    public View view;
    /**
     * Kept for the dp-to-pixel conversions in the focus listener.
     */
    Context thiscontext;

    public MycenterBuyVipItemView2(Context context) {
        super(context);
        this.thiscontext=context;
    }

    public MycenterBuyVipItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.thiscontext=context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mycenter_buyvip_item2;
    }

    @Override
    public void initView(Context context) {
        mName = (TextView) findViewById(R.id.tx_name);
        mdatePrice = (TextView) findViewById(R.id.tx_price);
        mDiscount = (TextView) findViewById(R.id.tx_discount);
        activation_code_imageview = (ImageView) findViewById(R.id.activation_code_imageview);
        layout_all_base = (HomeItemContainerIndex) findViewById(R.id.layout_all_base);
        purchase_relativeLayout = (RelativeLayout) findViewById(R.id.purchase_relativeLayout);
        activation_code_linearlayout = (LinearLayout) findViewById(R.id.activation_code_linearlayout);
        ly_buyvip_item_bg = (LinearLayout) findViewById(R.id.ly_buyvip_item_bg);

        // Focus feedback: a focused entry gets 2dp of padding on the left, top and right of its
        // background layout and loses it on blur; the bottom edge stays 0 in both states.
        layout_all_base.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ly_buyvip_item_bg.setPadding(FontDisplayUtil.dip2px(thiscontext, 2), FontDisplayUtil.dip2px(thiscontext, 2),
                            FontDisplayUtil.dip2px(thiscontext, 2), 0);
                } else {
                    ly_buyvip_item_bg.setPadding(0, 0, 0, 0);
                }
            }
        });

        // Cached once; requestIndentInfo compares channel codes against this value but puts a
        // fresh MyUtil.getChannel() into the request body.
        channelcode = MyUtil.getChannel();

        // Only layout_all_base is registered, which is why onClick checks for that view.
        layout_all_base.setOnClickListener(this);

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view == layout_all_base) {
            // An entry with no package and cod true opens the activation screen instead of placing
            // an order.
            if (mBuyInfo == null && cod) {
                MycenterJIHuoMaActivity.startMe(mContext);
            } else {
                // Any other entry orders its package by id; the clicked view is passed along so
                // the default payment branches can hand it to mBuyView.setClickView.
                requestIndentInfo(mBuyInfo.getId(), view);
            }
        }
    }


    /**
     * 请求生成订单信息
     */
    public void requestIndentInfo(int pkgId,final View clickView) {
        // dispose and fail both act only on the tag string that getParameter is called with below,
        // so the case labels and that argument must stay identical or responses fall into the
        // empty default.
        ReqInterface inter = new ReqInterface() {
            @Override
            public void dispose(String tag, Object object, Object other) {
                switch (tag) {
                    case "生成支付订单":
                        Log.i("requestIndentInfo", "dispose -> " + object);
                        // The response text is parsed into OrderDataBean; a null result ends
                        // handling with a toast, and no payment screen opens.
                        OrderDataBean bean = (OrderDataBean) DataFactory.getInstanceByJson(object.toString(), OrderDataBean.class);
                        if (bean == null) {
                            ToastUtils.show("生成支付订单信息异常");
                            return;
                        }
                        int payway = bean.getPayway();
                        OrderDataBean.OrdersinfoBean ordersinfo = bean.getOrdersinfo();
                        Log.i("requestIndentInfo", "dispose -> Payway:" + payway + " channelcode:" + channelcode);
                        // payway selects the channel routing table; values other than 0 and 1
                        // match no case, so nothing opens.
                        switch (payway) {
                            case 0:
                                // Under payway 0, the listed numeric codes plus wlds_tv and
                                // hisense_new open WldsPayActivity, the four Pad codes open the
                                // pay-select dialog with the QR URLs, and every other code uses
                                // the owning view's pay view.
                                switch (channelcode) {
                                    case "2626101001":
                                    case "2626105001":
                                    case "2626106001":
                                    case "2626107001":
                                    case "2626108001":
                                    case "2626109001":
                                    case "2626110001":
                                    case "2626115001":
                                    case "wlds_tv":
                                    case "2626116001":
                                    case "2626133001":
                                    case "2626135001":
                                    case "2626139001":
                                    case "2626140001":
                                    case "2626141001":
                                    case "2626145001":
                                    case "2626164001":
                                    case "2626165001":
                                    case "hisense_new":
                                        WldsPayActivity.startMe((Activity) mContext, ordersinfo);
                                        break;
                                    case "Pad_qq":
                                    case "Padkm2":
                                    case "Pad_baidu":
                                    case "Padkm":
                                        MyUtil.showPaySelectDialog(mContext, ordersinfo, bean.getQrurls());
                                        break;
                                    default:
                                        // This default path needs mBuyView to be set; the clicked
                                        // view is stored only after the pay view has been started.
                                        mBuyView.showPayView(mBuyInfo, bean);
                                        mBuyView.setClickView(clickView);
                                        break;
                                }
                                break;
                            case 1:
                                // Under payway 1 nothing is launched when either the package or
                                // the owning view is missing.
                                if (mBuyInfo != null && mBuyView != null) {
                                    // Payway 1 maps some codes differently from payway 0: for
                                    // example, 2626107001 opens MyaLiYunosPayActivity2 here but
                                    // WldsPayActivity under payway 0, and 2626101001 opens
                                    // HiTVPayActivity here but WldsPayActivity there.
                                    switch (channelcode) {
                                        case "wangsu_tv":
                                            // wangsu_tv, selnolix, the fxtv group, jimi and the
                                            // lenovo codes receive the whole OrderDataBean; the
                                            // other targets receive only its ordersinfo or, for
                                            // dialogs, ordersinfo with the QR URLs.
                                            WangsutvActivity.startMe((Activity) mContext, bean);
                                            break;
                                        case "haixintv":
                                            HaiXinPayActivity.startMe((Activity) mContext, ordersinfo);
                                            break;
                                        case "selnolix":
                                            SelnolixActivity.startMe((Activity) mContext, bean);
                                            break;
                                        case "aliyunos_new":
                                        case "2626107001":
                                        case "new_DBAL":
                                        case "DBAL":
                                        case "new_DBAL_CIBN":
                                            MyaLiYunosPayActivity2.startMe((Activity) mContext, ordersinfo);
                                            break;
                                        case "2626108001":
                                        case "2626109001":
                                        case "2626110001":
                                        case "wlds_tv":
                                        case "2626115001":
                                        case "2626133001":
                                        case "2626135001":
                                        case "2626140001":
                                        case "2626145001":
                                        case "2626164001":
                                        case "2626165001":
                                            WldsPayActivity.startMe((Activity) mContext, ordersinfo);
                                            break;
                                        case "2626101001":
                                        case "hisense_new":
                                            HiTVPayActivity.startMe(mContext, ordersinfo);
                                            break;
                                        case "2626114001":
                                        case "xiaomitv":
                                            MyUtil.showXiaomiPayDialogView(mContext, ordersinfo);
                                            break;
                                        case "dangbeitv":
                                        case "DB_baidu":
                                        case "DB_jmgo":
                                        case "DB_mangguo":
                                        case "DB_PPTV":
                                        case "DB_sony_pay":
                                        case "DB_touch":
                                        case "DB_honor":
                                        case "DB_yuntianshi_pay":
                                        case "DB_sx":
                                        case "DB_znds_pay":
                                            // The order info is stamped with the current channel
                                            // code before it is handed to MyDangBeiPayActivity.
                                            ordersinfo.setPchannel(channelcode);
                                            MyDangBeiPayActivity.startMe((Activity) mContext, ordersinfo);
                                            break;
                                        case "huanshitv":
                                        case "SHARP":
                                        case "damaihezi":
                                            MyUtil.showHuanshiPayDialogView(mContext, ordersinfo);
                                            break;
                                        case "fengx_tv":
                                        case "fxtv":
                                        case "2626141001":
                                            FxtvActivity.startMe((Activity) mContext, bean);
                                            break;
                                        case "jimi":
                                            JimiActivity.startMe(mContext, bean);
                                            break;
                                        case "2626106001":
                                        case "kukaitv":
                                            KuKaiPayActivity.startMe((Activity) mContext, ordersinfo);
                                            break;
                                        case "lenovo_code":
                                        case "lenovo_wh":
                                            LenovoSDKActivity.startMe((Activity) mContext, bean);
                                            break;
                                        case "Pad_baidu":
                                        case "Pad_qq":
                                        case "Padkm2":
                                        case "Padkm":
                                            MyUtil.showPaySelectDialog(mContext, ordersinfo, bean.getQrurls());
                                            break;
                                        //以上不要添加任何内容，如有特殊四方要添加，重新写一个
                                        default:
                                            mBuyView.showPayView(mBuyInfo, bean);
                                            mBuyView.setClickView(clickView);
                                            break;
                                    }
                                } else {
                                    break;
                                }
                                break;
                        }

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void fail(String tag, Object object, Object other) {
                switch (tag) {
                    case "生成支付订单":
                        // The failure toast shows the third callback argument as text.
                        ToastUtils.show(other.toString() + "");
                        break;
                }
            }
        };

        // The request body is a flat key/value array: packageid followed by the id as a string,
        // then umengchannel followed by the channel; for example, package id 12 gives the pair
        // packageid and "12".
        String[] body = new String[]{"packageid", pkgId + "", "umengchannel", MyUtil.getChannel()};

        // Selnolix orders go to a separate endpoint. The response still uses the same tag, so the
        // same dispose branch handles it.
        if (channelcode.equals("selnolix")) {
            ReqReturn.getParameter("生成支付订单", "selnolix_generateorders", CommonInterface.ArrayStringJSON(body), inter, mContext);
            LogUtil.e("专门针对康佳");
        } else {
            LogUtil.e("普通");
            // Outside selnolix, the huawei_zhihp code sends no request, so dispose never runs and
            // no payment screen opens; every other code uses generateorders.
            switch (channelcode) {
                case "huawei_zhihp":
                    break;
                default:
                    ReqReturn.getParameter("生成支付订单", "generateorders", CommonInterface.ArrayStringJSON(body), inter, mContext);
                    break;
            }
        }

    }


    /**
     * Must be called before a click reaches a default payment branch, which calls back into the
     * owning view.
     */
    public void setBuyVipView(MycenterBuyVipView2 view) {
        mBuyView = view;
    }

    /**
     * cod switches the entry between the purchase and activation-code layouts before the null
     * check, so a null bean still shows the right layout and then returns with the text fields
     * left unset.
     */
    public void setData(PackageInformationBean.PackagesBean.DataBean bean, boolean cod) {
        this.cod = cod;
        mBuyInfo = bean;

        if (cod) {
            purchase_relativeLayout.setVisibility(View.GONE);
            activation_code_linearlayout.setVisibility(View.VISIBLE);
        } else {
            purchase_relativeLayout.setVisibility(View.VISIBLE);
            activation_code_linearlayout.setVisibility(View.GONE);
        }

        if (bean == null) {
            return;
        }

        mName.setText(bean.getName());

        // Price for the old-price field: original_price when it is positive, otherwise the sale
        // price; for example, price 1990 with original 2990 gives 2990, and original 0 gives 1990.
        int priceold = bean.getPrice();
        if (bean.getOriginal_price() > 0) {
            priceold = bean.getOriginal_price();
        }

        // Category 0 shows only TV days, 1 only phone days, and 4 both; any other category shows
        // whichever counts are positive, and shows both rows as 0 when neither is.
        if (isNewView){
            ly_tv_date = (RelativeLayout) findViewById(R.id.ly_tv_date);
            ly_phone_date = (RelativeLayout) findViewById(R.id.ly_phone_date);
            tv_new_date = (TextView) findViewById(R.id.tv_new_date);
            phone_new_date = (TextView) findViewById(R.id.phone_new_date);
            if (bean.getPackageCategory() == 0) {//0 电视版
                ly_tv_date.setVisibility(View.VISIBLE);
                ly_phone_date.setVisibility(View.GONE);
                tv_new_date.setText(""+bean.getDays());
            } else if (bean.getPackageCategory() == 1) {//1 手机版
                ly_tv_date.setVisibility(View.GONE);
                ly_phone_date.setVisibility(View.VISIBLE);
                phone_new_date.setText(""+bean.getMobileDay());
            } else if (bean.getPackageCategory() == 4) {//4 通用
                ly_tv_date.setVisibility(View.VISIBLE);
                ly_phone_date.setVisibility(View.VISIBLE);
                tv_new_date.setText(""+bean.getDays());
                phone_new_date.setText(""+bean.getMobileDay());
            } else {
                // Example: category 2 with mobileDay 30 and days 0 shows only the phone row,
                // reading 30.
                if (bean.getMobileDay() > 0 && bean.getDays() > 0) {
                    ly_tv_date.setVisibility(View.VISIBLE);
                    ly_phone_date.setVisibility(View.VISIBLE);
                    tv_new_date.setText(""+bean.getDays());
                    phone_new_date.setText(""+bean.getMobileDay());
                } else if (bean.getMobileDay() > 0) {
                    ly_tv_date.setVisibility(View.GONE);
                    ly_phone_date.setVisibility(View.VISIBLE);
                    phone_new_date.setText(""+bean.getMobileDay());
                } else if (bean.getDays() > 0) {
                    ly_tv_date.setVisibility(View.VISIBLE);
                    ly_phone_date.setVisibility(View.GONE);
                    tv_new_date.setText(""+bean.getDays());
                } else {
                    ly_tv_date.setVisibility(View.VISIBLE);
                    ly_phone_date.setVisibility(View.VISIBLE);
                    tv_new_date.setText("0");
                    phone_new_date.setText("0");
                }
            }
        }else {
            // Single-field format: the same category rules apply, but both counts go into tv_date
            // as text, with the phone line placed first when both appear.
            ly_tv_date = (RelativeLayout) findViewById(R.id.ly_tv_date);
            if (bean.getPackageCategory() == 0) {//0 电视版
                tv_date.setText("电视版" + "(" + bean.getDays() + "天)");
            } else if (bean.getPackageCategory() == 1) {//1 手机版
                tv_date.setText("手机版" + "(" + bean.getMobileDay() + "天)");
            } else if (bean.getPackageCategory() == 4) {//4 通用
                tv_date.setText("手机版" + "(" + bean.getMobileDay() + "天)" + "\n" + "电视版" + "(" + bean.getDays() + "天)");
            } else {
                if (bean.getMobileDay() > 0 && bean.getDays() > 0) {
                    tv_date.setText("手机版" + "(" + bean.getMobileDay() + "天)" + "\n" + "电视版" + "(" + bean.getDays() + "天)");
                } else if (bean.getMobileDay() > 0) {
                    tv_date.setText("手机版" + "(" + bean.getMobileDay() + "天)");
                } else if (bean.getDays() > 0) {
                    tv_date.setText("电视版" + "(" + bean.getDays() + "天)");
                } else {
                    tv_date.setText("(" + 0 + "天)");
                }
            }
        }

        // Prices are divided by 100 before formatting; for example, 1990 becomes 19.9, which is
        // then passed to NumberUtils.formatDouble2Scale.
        mdatePrice.setText("" + NumberUtils.formatDouble2Scale("" + (bean.getPrice() / 100f)));
        mDiscount.setText("¥" + NumberUtils.formatDouble2Scale("" + (priceold / 100f)));
        mDiscount.getPaint().setColor(getResources().getColor(R.color.white));
        //设置中划线并加清晰
        mDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mDiscount.getPaint().setAntiAlias(true);

        // The old-price view is styled and then hidden, so only the sale price is visible.
        mDiscount.setVisibility(View.GONE);
    }

    /**
     * Sale price text, bound in initView.
     */
    TextView mdatePrice;
}

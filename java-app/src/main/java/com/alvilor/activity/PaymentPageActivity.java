/*
 * Runs the payment screen: it reads a ChannelPaymentBean from the launching intent, shows the tabs
 * that bean allows, and fills a RecyclerView with price packages fetched from the server. Picking
 * a package arrives here as an OrderGenerationBean on EventBus. initCode then writes that
 * package's prices and draws QR codes from a cached order, or from one it creates through the
 * generateorders request. The state shared across callbacks is the selected tab index `focus`, the
 * layout code `tabint`, the two package lists and `pakageId`. `pakageId` lists the package ids
 * whose cached orders are removed on pause and on payment success. onCreate must register with
 * EventBus before initData, and initData must run after initView, because initData's callbacks
 * post events this activity consumes and touch the views initView looks up.
 */
package com.alvilor.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.control.UserControl;
import com.github.dalveto.activity.ExperienceActivity;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.ScaleContainer;
import com.alvilor.adapter.MainRecyclerViewAdapter;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.ChannelPaymentBean;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.OrderGenerationBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.http.httpInterface.ReqReturn;
import com.alvilor.view.focusrecyclerview.FocusLinearLayoutManager;
import com.alvilor.view.focusrecyclerview.SpaceDecoration;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.activity.MycenterJIHuoMaActivity;
import com.pc.chbase.BaseConfig;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.utils.MyUtil;
import com.utils.OtherUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles focus and clicks for all four tab containers itself, so onFocusChange and onClick both
 * branch on the view id.
 */
public class PaymentPageActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    RecyclerView main_tab_rv;
    TextView payment_phone;
    //二维码支付提示语
    TextView payment_weixin_money1_en, payment_weixin_money1_zh;
    TextView payment_zhifubao_money1_en, payment_zhifubao_money1_zh;
    TextView payment_paypal_money1_en, payment_paypal_money1_zh;

    /**
     * The money2 views show the original price with a strike-through. initCode fills them but
     * keeps them hidden, so only the current price is visible.
     */
    TextView payment_weixin_money2_en, payment_weixin_money2_zh;
    TextView payment_zhifubao_money2_en, payment_zhifubao_money2_zh;
    TextView payment_paypal_money2_en, payment_paypal_money2_zh;

    TextView customer_service;
    ImageView promotion_lang;
    ImageView payment_weixin_qrcode;
    ImageView payment_zhifubao_qrcode;
    ImageView payment_paypal_qrcode;
    TextView tab_1, tab_2, tab_3, tab_4;  //支付类型

    ImageView payment_img;//通过充值码充值
    LinearLayout tab_bg1, tab_bg2, tab_bg3, tab_bg4;

    LinearLayout payment_pagel;
    RelativeLayout payment_wixin, payment_zhifubao, payment_paypal;
    /**
     * Set from every OrderGenerationBean event; while true, D-pad UP in onKeyDown sends focus back
     * to the selected package tab.
     */
    boolean keyup = false;
    MainRecyclerViewAdapter mAdapter;
    /**
     * Comes from the intent extra "payment"; its has-flags decide which tabs initData shows.
     */
    ChannelPaymentBean payment;
    /**
     * Both lists stay null until the matching GETPACKAGES request succeeds. inmAdapter reads
     * whichever one the chosen tab needs, and initData's fallbacks test them for null.
     */
    List<PackageInformationBean.PackagesBean.DataBean> generalPackages, internationalPackages;

    RelativeLayout payment_weixin_layout_en, payment_weixin_layout_zh, payment_zhifubao_layout_en, payment_zhifubao_layout_zh, payment_paypal_layout_en, payment_paypal_layout_zh;
    /**
     * Grows by one entry per initCode call, duplicates included. Each id is a key into the
     * application helper's order cache, and onPause and the pay-success handler remove those keys.
     */
    List<String> pakageId=new ArrayList<>();
    private LinearLayout ly_customer_contact;
    private TextView tv_record_number;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aatu_activity_payment_page);

        // The back container may be absent from this layout, hence the null check; when present it
        // simply closes the screen.
        ScaleContainer btn_guide;
        btn_guide = (ScaleContainer)findViewById(R.id.scale_page_back);
        if (btn_guide != null)
        {
            btn_guide.setVisibility(View.VISIBLE);

            btn_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentPageActivity.this.finish();
                }
            });
        }

        // Registration comes before initData because the first package-list response posts an
        // OrderGenerationBean that this activity must receive to draw its QR codes.
        EventBus.getDefault().register(this);

        // Views must be looked up before listeners are attached and before initData writes to
        // them.
        initView();
        initListener();
        initData();
    }
    /**
     * Selects a tab in response to a click. Each case sets `focus`, swaps the content between the
     * package list with QR panels (tabs 1 and 2) and the guide image (tabs 3 and 4), and
     * highlights only the chosen tab. It also resets the adapter's selection to row 0.
     */
    private void dealWithClickable(int view_id) {
        // Every tab is first painted with the plain background, so after the switch exactly one
        // tab carries the highlighted shape4 background.
        tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        tab_bg4.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));

        switch (view_id) {
            case R.id.tab_bg1:
                focus = 0;
                inmAdapter(false);
                main_tab_rv.setVisibility(View.VISIBLE);
                payment_pagel.setVisibility(View.VISIBLE);
                payment_img.setVisibility(View.GONE);

                // tabint "1" shows both the weixin and zhifubao panels, "2" only weixin and "3"
                // only zhifubao. Any other value leaves the panel visibility unchanged.
                switch (tabint) {
                    case "1":
                        payment_wixin.setVisibility(View.VISIBLE);
                        payment_zhifubao.setVisibility(View.VISIBLE);
                        payment_paypal.setVisibility(View.GONE);
                        break;
                    case "2":
                        payment_wixin.setVisibility(View.VISIBLE);
                        payment_zhifubao.setVisibility(View.GONE);
                        payment_paypal.setVisibility(View.GONE);
                        break;
                    case "3":
                        payment_wixin.setVisibility(View.GONE);
                        payment_zhifubao.setVisibility(View.VISIBLE);
                        payment_paypal.setVisibility(View.GONE);
                        break;
                }

                tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                // A fresh tab always starts with its first package selected.
                if(null!=mAdapter) {
                    mAdapter.setCurrentPosition(0, false);
                }
                break;
            case R.id.tab_bg2:

                focus = 1;

                // Tab 2 switches the adapter to the international list, so only the paypal panel
                // is shown.
                inmAdapter(true);

                main_tab_rv.setVisibility(View.VISIBLE);

                payment_pagel.setVisibility(View.VISIBLE);

                payment_img.setVisibility(View.GONE);

                payment_wixin.setVisibility(View.GONE);
                payment_zhifubao.setVisibility(View.GONE);
                payment_paypal.setVisibility(View.VISIBLE);

                tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                if(null!=mAdapter)
                {
                    mAdapter.setCurrentPosition(0,false);
                }
                break;
            case R.id.tab_bg3:
                if (focus == 2)//已选中时再次点击进入激活码界面
                {
                    // onFocusChange already sets focus to 2 when this tab gains focus, so a remote
                    // click on a tab reached with the D-pad finds focus == 2 and opens the
                    // activation screen at once. Only a click while another tab is selected just
                    // switches tabs.
                    MycenterJIHuoMaActivity.startMe(this);
                } else {

                    focus = 2;
                    main_tab_rv.setVisibility(View.GONE);
                    payment_pagel.setVisibility(View.GONE);
                    payment_img.setVisibility(View.VISIBLE);
                    tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                    if(null!=mAdapter)
                    {
                        mAdapter.setCurrentPosition(0,false);
                    }
                }
                break;
            case R.id.tab_bg4:

                if (focus == 3)//已选中时再次点击进入体验界面
                {
                    // Same rule as tab 3: a click while focus is already 3, including after
                    // onFocusChange set it, opens the experience screen.
                    ExperienceActivity.startMe(this);
                } else {
                    focus = 3;
                    main_tab_rv.setVisibility(View.GONE);
                    payment_pagel.setVisibility(View.GONE);
                    payment_img.setVisibility(View.VISIBLE);
                    tab_bg4.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                    if(null!=mAdapter)
                    {
                        mAdapter.setCurrentPosition(0,false);
                    }

                }
                break;
        }
    }

    /**
     * The list last handed to the adapter; inmAdapter points it at generalPackages or
     * internationalPackages, so it may be null before a request succeeds.
     */
    List<PackageInformationBean.PackagesBean.DataBean> dataBeans1 = new ArrayList<>();
    /**
     * Layout code chosen once in initData: "1" to "3" are the panel combinations of tab 1, "4"
     * means the paypal tab was the default and "5" means the action-code tab was. It stays empty
     * when none of these tabs exist.
     */
    String tabint = "";
    //获取焦点，为0是微信，为1是国际，为2是充值码，为3是体验码
    int focus = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonInterface.getDevicepContext();
        // Balances the register call in onCreate; EventBus holds its subscribers, so skipping this
        // would keep a finished activity receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OrderGenerationBean bean) {
        // Only events with isaBoolean() false trigger an order lookup, but keyup is updated from
        // every event.
        if (!bean.isaBoolean())
            initCode(bean.getId(), bean.getDataBean());

        keyup = bean.isKeyboolean();

    }

    /**
     * Shows the prices of one package and its payment QR codes. Codes come from an OrderDataBean
     * cached in the application helper under the package id. When nothing is cached, they come
     * from a generateorders response, which is cached in turn, so reselecting the package reuses
     * that order until onPause removes it.
     */
    public void initCode(String id, PackageInformationBean.PackagesBean.DataBean bean) {
        // Recorded before the request is sent, so the id is cleared on pause even if the order is
        // only cached by a later response.
        pakageId.add(id);
        // Prices arrive as integers in hundredths. For example, 1990 becomes the float 19.9 and is
        // shown as "19.9元", while 2000 is shown as "20.0元" because float-to-string keeps one
        // decimal.
        payment_weixin_money1_zh.setText((float) bean.getPrice() / 100 + "元");
        payment_weixin_money1_en.setText((float) bean.getPrice() / 100 + "元");

        // Hidden first, then filled, so the struck-through original price is prepared but never
        // shown by this method.
        payment_weixin_money2_en.setVisibility(View.GONE);
        payment_weixin_money2_zh.setVisibility(View.GONE);
        payment_weixin_money2_en.setText((float) bean.getOriginal_price() / 100 + "元");
        payment_weixin_money2_zh.setText((float) bean.getOriginal_price() / 100 + "元");
        payment_weixin_money2_en.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payment_weixin_money2_zh.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        payment_zhifubao_money1_zh.setText((float) bean.getPrice() / 100 + "元");
        payment_zhifubao_money1_en.setText((float) bean.getPrice() / 100 + "元");

        payment_zhifubao_money2_en.setVisibility(View.GONE);
        payment_zhifubao_money2_zh.setVisibility(View.GONE);
        payment_zhifubao_money2_en.setText((float) bean.getOriginal_price() / 100 + "元");
        payment_zhifubao_money2_zh.setText((float) bean.getOriginal_price() / 100 + "元");
        payment_zhifubao_money2_en.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payment_zhifubao_money2_zh.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        payment_paypal_money1_zh.setText((float) bean.getPrice() / 100 + "美元");
        payment_paypal_money1_en.setText((float) bean.getPrice() / 100 + "美元");

        payment_paypal_money2_en.setVisibility(View.GONE);
        payment_paypal_money2_zh.setVisibility(View.GONE);
        payment_paypal_money2_en.setText((float) bean.getOriginal_price() / 100 + "美元");
        payment_paypal_money2_zh.setText((float) bean.getOriginal_price() / 100 + "美元");
        payment_paypal_money2_en.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payment_paypal_money2_zh.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A cached order skips the network entirely. Only qrurls entries with codetype 1, 2 or 3
        // draw an image, and a type missing from the list leaves that panel's previous bitmap in
        // place.
        if (PcApplication.getHelper().contains(id)) {
            OrderDataBean dataBean = (OrderDataBean) PcApplication.getHelper().getBean("" + id);
            List<OrderDataBean.QrurlsBean> qrurls = dataBean.getQrurls();
            for (OrderDataBean.QrurlsBean qrurlsBean : qrurls) {
                KtvLg.i("支付二维码数据", "contains -> " + JSON.toJSONString(qrurlsBean));
                // Type 1 fills the weixin image and type 3 the paypal image, both from
                // getCode_url(). Type 2 fills the zhifubao image from getCode_url2().
                if (qrurlsBean.getCodetype() == 1) {
                    Bitmap e = EncodingHandler.createQRImage(this, qrurlsBean.getCode_url(), null);
                    payment_weixin_qrcode.setImageBitmap(e);
                }
                if (qrurlsBean.getCodetype() == 2) {
                    Bitmap e = EncodingHandler.createQRImage(this, qrurlsBean.getCode_url2(), null);
                    payment_zhifubao_qrcode.setImageBitmap(e);
                }
                if (qrurlsBean.getCodetype() == 3) {
                    Bitmap e = EncodingHandler.createQRImage(this, qrurlsBean.getCode_url(), null);
                    payment_paypal_qrcode.setImageBitmap(e);
                }
            }
        } else {
            // No cached order, so create one for this package and channel. On failure the QR
            // images are cleared, so no other package's codes stay on screen.
            ReqReturn.getParameter("生成支付订单", "generateorders", CommonInterface.ArrayStringJSON("packageid", id + "", "umengchannel", MyUtil.getChannel()), new ReqInterface() {
                @Override
                public void fail(String tag, Object response, Object requestData) {
                    payment_weixin_qrcode.setImageDrawable(null);
                    payment_zhifubao_qrcode.setImageDrawable(null);
                    payment_paypal_qrcode.setImageDrawable(null);
                }

                @Override
                public void dispose(String tag, Object response, Object requestData) {
                    // The parsed order is cached under the same "" + id key the branch above
                    // checks, then drawn with the same codetype mapping.
                    OrderDataBean dataBean = DataFactory.getInstanceByJson(response.toString(), OrderDataBean.class);
                    PcApplication.getHelper().putBean("" + id, dataBean);
                    List<OrderDataBean.QrurlsBean> qrurls = dataBean.getQrurls();
                    for (OrderDataBean.QrurlsBean qrurlsBean : qrurls) {
                        KtvLg.i("支付二维码数据", "dispose -> " + JSON.toJSONString(qrurlsBean));
                        if (qrurlsBean.getCodetype() == 1) {
                            Bitmap e = EncodingHandler.createQRImage(PaymentPageActivity.this, qrurlsBean.getCode_url(), null);
                            payment_weixin_qrcode.setImageBitmap(e);
                        }
                        if (qrurlsBean.getCodetype() == 2) {
                            Bitmap e = EncodingHandler.createQRImage(PaymentPageActivity.this, qrurlsBean.getCode_url2(), null);
                            payment_zhifubao_qrcode.setImageBitmap(e);
                        }
                        if (qrurlsBean.getCodetype() == 3) {
                            Bitmap e = EncodingHandler.createQRImage(PaymentPageActivity.this, qrurlsBean.getCode_url(), null);
                            payment_paypal_qrcode.setImageBitmap(e);
                        }
                    }
                }
            }, PaymentPageActivity.this);
        }
    }

    public void initData() {

        // Every later line reads this bean without a null check, so the launching intent is
        // expected to carry the "payment" extra.
        payment = (ChannelPaymentBean) getIntent().getSerializableExtra("payment");

        payment_phone.setText(UserControl.getInstance().getUserInfo().getPhone());

        // The singa_tv channel hides the promotion image but keeps its space (INVISIBLE). Other
        // channels load it with Glide without writing it to the disk cache.
        if(MyUtil.getChannel().equals("singa_tv"))
        {
            promotion_lang.setVisibility(View.INVISIBLE);
        }
        else {
            Glide.with(this).load(payment.getPromotion_lang()).diskCacheStrategy(DiskCacheStrategy.NONE).into(promotion_lang);
        }

        // Falls back to the app's built-in customer-service text when the bean's text is null or
        // empty.
        if (!TextUtils.isEmpty(payment.getCustomer_service())) {
            customer_service.setText(payment.getCustomer_service());

        } else customer_service.setText(getResources().getText(R.string.mycenter_Customer_service));

        KtvLg.i("PaymentPageTAG", "payment -> " + JSON.toJSONString(payment));

        boolean isFocus = false;//tab_1 默认的哪个获取焦点


        // Tab 1 takes the default highlight whenever weixin or zhifubao is available. Its label
        // and tabint record which of the two exist: both gives "1", weixin only "2", zhifubao only
        // "3".
        if (payment.getHasWechat() == 1 && payment.getHasAlipay() == 1) {
            tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
            tab_1.setText(getResources().getText(R.string.denglu_35));
            isFocus = true;
            tabint = "1";
            tab_bg1.setVisibility(View.VISIBLE);

        } else if (payment.getHasWechat() == 1) {
            tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
            tab_1.setText(getResources().getText(R.string.denglu_36));
            isFocus = true;
            tabint = "2";
            tab_bg1.setVisibility(View.VISIBLE);
        } else if (payment.getHasAlipay() == 1) {
            tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
            tab_1.setText(getResources().getText(R.string.denglu_37));
            isFocus = true;
            tabint = "3";
            tab_bg1.setVisibility(View.VISIBLE);
        }


        //判断有没有wx支付或者ali支付
        if (isFocus) {
            // The code parameter carries the channel name only for the "recover" channel and is
            // null for all others.
            String recover0 = null;
            if (MyUtil.getChannel().equals("recover"))
                recover0 = MyUtil.getChannel();

            // Request parameters as alternating name and value entries; priceUnit "0" asks for the
            // general packages, while the international request uses "1".
            String[] values = {"appversion", OtherUtil.getversionName(), "page", "1", "code", recover0, "version_new", OtherUtil.getversionName1(), "priceUnit", "0"};
            KtvLg.i("PaymentPageTAG", "通用套餐 GETPACKAGES -> " + JSON.toJSONString(values));
            CommonInterface.GETPACKAGES("通用套餐", values, new ReqInterface() {
                @Override
                public void fail(String tag, Object response, Object requestData) {
                    KtvLg.i("PaymentPageTAG", "通用套餐 fail -> " + requestData);
                    // When the general list never loaded (and the channel is not tiyan_code), the
                    // screen falls back to showing the international list and its paypal panel.
                    if (!MyUtil.getChannel().equals("tiyan_code") && generalPackages == null) {

                        focus = 1;

                        inmAdapter(true);

                        main_tab_rv.setVisibility(View.VISIBLE);

                        payment_pagel.setVisibility(View.VISIBLE);

                        payment_img.setVisibility(View.GONE);

                    }
                }

                @Override
                public void dispose(String tag, Object response, Object requestData) {
                    KtvLg.i("PaymentPageTAG", "通用套餐 dispose -> " + response);
                    PackageInformationBean packageInformationBean = DataFactory.getInstanceByJson(response.toString(), PackageInformationBean.class);
                    // Both package responses copy the user's account fields into BaseConfig and
                    // UserControl, so whichever response arrives last leaves its values there.
                    BaseConfig.isvip = packageInformationBean.getUser().getIsvip();
                    BaseConfig.remain = packageInformationBean.getUser().getRemain();
                    BaseConfig.total = packageInformationBean.getUser().getTotal();
                    BaseConfig.used = packageInformationBean.getUser().getUsed();
                    BaseConfig.islog = packageInformationBean.getUser().getIslog();
                    UserControl.getInstance().setUserInfo(packageInformationBean.getUser());
                    StaticClassBean.packageInformationBean = packageInformationBean;
                    // Other subscribers receive the freshly parsed package information through the
                    // bus.
                    EventBus.getDefault().post(packageInformationBean);

                    // The list must be stored before dealWithClickable, since its tab_bg1 case
                    // calls inmAdapter(false), which hands generalPackages to the adapter.
                    generalPackages = packageInformationBean.getPackages().getData();

                    //  处理点击事件
                    dealWithClickable( R.id.tab_bg1);

                    if (!MyUtil.getChannel().equals("tiyan_code")) {

                        tab_bg1.requestFocus();

                        // Posting the first package as an OrderGenerationBean makes onEvent call
                        // initCode. Its QR codes therefore appear without any user choice, unless
                        // the list is null or empty.
                        if (generalPackages != null && generalPackages.size() > 0)
                            EventBus.getDefault().post(new OrderGenerationBean(generalPackages.get(0).getId() + "", false, generalPackages.get(0), true));
                    }
                }
            });
        }

        // The paypal tab becomes the default only when tab 1 is absent; its list is requested
        // whenever the tab exists.
        if (payment.getHasPaypal() == 1) {
            tab_bg2.setVisibility(View.VISIBLE);
            if (!isFocus) {
                tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                tab_bg2.requestFocus();
                isFocus = true;
                tabint = "4";
            }
            // Unlike the general request, code always carries the channel name here.
            String[] values = {"appversion", OtherUtil.getversionName(), "page", "1", "code", MyUtil.getChannel(), "priceUnit", "1","version_new",OtherUtil.getversionName1()};

            KtvLg.i("PaymentPageTAG", "国际套餐 GETPACKAGES -> " + JSON.toJSONString(values));
            CommonInterface.GETPACKAGES("国际套餐", values, new ReqInterface() {
                @Override
                public void fail(String tag, Object response, Object requestData) {
                    KtvLg.i("PaymentPageTAG", "国际套餐 fail -> " + requestData);
                }

                @Override
                public void dispose(String tag, Object response, Object requestData) {
                    KtvLg.i("PaymentPageTAG", "国际套餐 dispose -> " + response);
                    PackageInformationBean packageInformationBean = DataFactory.getInstanceByJson(response.toString(), PackageInformationBean.class);
                    BaseConfig.isvip = packageInformationBean.getUser().getIsvip();
                    BaseConfig.remain = packageInformationBean.getUser().getRemain();
                    BaseConfig.total = packageInformationBean.getUser().getTotal();
                    BaseConfig.used = packageInformationBean.getUser().getUsed();
                    BaseConfig.islog = packageInformationBean.getUser().getIslog();
                    UserControl.getInstance().setUserInfo(packageInformationBean.getUser());
                    StaticClassBean.packageInformationBean = packageInformationBean;
                    EventBus.getDefault().post(packageInformationBean);

                    internationalPackages = packageInformationBean.getPackages().getData();
                    // Only when paypal is the default tab (tabint "4") does the response simulate
                    // a click. That click runs onClick and dealWithClickable and shows the
                    // international list now that it is loaded.
                    if (tab_bg2.getVisibility() == View.VISIBLE && tabint.equals("4")) {
                        tab_bg2.performClick();
                    }
                }
            });

        }


        // The action-code tab is shown for any channel but tiyan_code when the bean allows it, and
        // takes the default highlight only if no earlier tab did.
        if (payment.getHasActioncode() == 1 && !MyUtil.getChannel().equals("tiyan_code")) {
            tab_3.setText(getResources().getText(R.string.denglu_38));

            tab_bg3.setVisibility(View.VISIBLE);
            if (!isFocus) {
                tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                tab_bg3.requestFocus();
                isFocus = true;
                tabint = "5";

                // Reaching the inner branch means neither tab 1 nor paypal exists. No package
                // request was sent, so both lists are still null and the screen opens on the guide
                // image.
                if (generalPackages == null && internationalPackages == null) {
                    PaymentPageActivity.this.focus = 2;
                    main_tab_rv.setVisibility(View.GONE);
                    payment_pagel.setVisibility(View.GONE);
                    payment_img.setVisibility(View.VISIBLE);
                    // Sets the same listener initListener already attached, so clicks keep routing
                    // to dealWithClickable.
                    tab_bg3.setOnClickListener(this);
                }
            }

        }

        // 0和2显示中文布局，1显示英文布局
        switch (PcApplication.getHelper().getInt("gugan0", 0)) {
            case 0:
            case 2:
                payment_weixin_layout_zh.setVisibility(View.VISIBLE);
                payment_weixin_layout_en.setVisibility(View.GONE);

                payment_zhifubao_layout_zh.setVisibility(View.VISIBLE);
                payment_zhifubao_layout_en.setVisibility(View.GONE);

                payment_paypal_layout_zh.setVisibility(View.VISIBLE);
                payment_paypal_layout_en.setVisibility(View.GONE);

                break;

            case 1:
                payment_weixin_layout_zh.setVisibility(View.GONE);
                payment_weixin_layout_en.setVisibility(View.VISIBLE);

                payment_zhifubao_layout_zh.setVisibility(View.GONE);
                payment_zhifubao_layout_en.setVisibility(View.VISIBLE);

                payment_paypal_layout_zh.setVisibility(View.GONE);
                payment_paypal_layout_en.setVisibility(View.VISIBLE);

                break;

        }

        // Vertical layout for the package list, with SpaceDecoration(3) adding spacing between
        // rows.
        FocusLinearLayoutManager manager = new FocusLinearLayoutManager(this, RecyclerView.VERTICAL, false);

        main_tab_rv.setLayoutManager(manager);

        // Added once per initData call; initData runs only from onCreate, so the spacing is not
        // stacked.
        main_tab_rv.addItemDecoration(new SpaceDecoration(3));


        //单独充值码  用图片充值码
        if (MyUtil.getChannel().equals("tiyan_code"))
            Glide.with(this).load(HttpOKUrl.IMG_URL + "pirate_code_guide.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(payment_img);

        else
            Glide.with(this).load(HttpOKUrl.IMG_URL + "active_code_guide.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(payment_img);


    }

    /**
     * All four tabs share this activity as focus listener and click listener, so D-pad focus and
     * clicks both drive the tab state.
     */
    public void initListener() {
        tab_bg1.setOnFocusChangeListener(this);
        tab_bg2.setOnFocusChangeListener(this);
        tab_bg3.setOnFocusChangeListener(this);
        tab_bg4.setOnFocusChangeListener(this);

        //点击事件
        tab_bg1.setOnClickListener(this);
        tab_bg2.setOnClickListener(this);
        tab_bg3.setOnClickListener(this);
        tab_bg4.setOnClickListener(this);


    }

    /**
     * Looks up every view the other methods use, then applies the channel-specific visibility.
     */
    public void initView() {
        main_tab_rv = (RecyclerView) findViewById(R.id.main_tab_rv);
        payment_phone = (TextView) findViewById(R.id.payment_phone);

        payment_weixin_money1_en = (TextView) findViewById(R.id.payment_weixin_money1_en);
        payment_weixin_money1_zh = (TextView) findViewById(R.id.payment_weixin_money1_zh);
        payment_zhifubao_money1_en = (TextView) findViewById(R.id.payment_zhifubao_money1_en);
        payment_zhifubao_money1_zh = (TextView) findViewById(R.id.payment_zhifubao_money1_zh);
        payment_paypal_money1_en = (TextView) findViewById(R.id.payment_paypal_money1_en);
        payment_paypal_money1_zh = (TextView) findViewById(R.id.payment_paypal_money1_zh);

        payment_weixin_money2_en = (TextView) findViewById(R.id.payment_weixin_money2_en);
        payment_weixin_money2_zh = (TextView) findViewById(R.id.payment_weixin_money2_zh);
        payment_zhifubao_money2_en = (TextView) findViewById(R.id.payment_zhifubao_money2_en);
        payment_zhifubao_money2_zh = (TextView) findViewById(R.id.payment_zhifubao_money2_zh);
        payment_paypal_money2_en = (TextView) findViewById(R.id.payment_paypal_money2_en);
        payment_paypal_money2_zh = (TextView) findViewById(R.id.payment_paypal_money2_zh);

        customer_service = (TextView) findViewById(R.id.customer_service);
        promotion_lang = (ImageView) findViewById(R.id.promotion_lang);
        payment_weixin_qrcode = (ImageView) findViewById(R.id.payment_weixin_qrcode);
        payment_zhifubao_qrcode = (ImageView) findViewById(R.id.payment_zhifubao_qrcode);
        payment_paypal_qrcode = (ImageView) findViewById(R.id.payment_paypal_qrcode);


        payment_weixin_layout_en = (RelativeLayout) findViewById(R.id.payment_weixin_layout_en);
        payment_weixin_layout_zh = (RelativeLayout) findViewById(R.id.payment_weixin_layout_zh);

        payment_zhifubao_layout_en = (RelativeLayout) findViewById(R.id.payment_zhifubao_layout_en);
        payment_zhifubao_layout_zh = (RelativeLayout) findViewById(R.id.payment_zhifubao_layout_zh);

        payment_paypal_layout_en = (RelativeLayout) findViewById(R.id.payment_paypal_layout_en);
        payment_paypal_layout_zh = (RelativeLayout) findViewById(R.id.payment_paypal_layout_zh);

        payment_pagel = (LinearLayout) findViewById(R.id.payment_pagel);


        payment_wixin = (RelativeLayout) findViewById(R.id.payment_wixin);
        payment_zhifubao = (RelativeLayout) findViewById(R.id.payment_zhifubao);
        payment_paypal = (RelativeLayout) findViewById(R.id.payment_paypal);


        tab_bg1 = (LinearLayout) findViewById(R.id.tab_bg1);
        tab_bg2 = (LinearLayout) findViewById(R.id.tab_bg2);
        tab_bg3 = (LinearLayout) findViewById(R.id.tab_bg3);
        tab_bg4 = (LinearLayout) findViewById(R.id.tab_bg4);

        tab_1 = (TextView) findViewById(R.id.tab_1);
        tab_2 = (TextView) findViewById(R.id.tab_2);
        tab_3 = (TextView) findViewById(R.id.tab_3);
        tab_4 = (TextView) findViewById(R.id.tab_4);
        payment_img = (ImageView) findViewById(R.id.payment_img);
        ly_customer_contact = findViewById(R.id.ly_customer_contact);
        tv_record_number=findViewById(R.id.tv_record_number);

        // The singa_tv channel hides the customer contact block and the record number.
        if(MyUtil.getChannel().equals("singa_tv")){
            ly_customer_contact.setVisibility(View.GONE);
            tv_record_number.setVisibility(View.GONE);
        }

        // Tab 4 (experience code) is made visible only here, for the tiyan_code channel.
        if(MyUtil.getChannel().equals("tiyan_code"))
        {
            tab_bg4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Chooses the package list for the tab: true for the international list, false for the general
     * one. The first call creates the adapter, sets it on the RecyclerView and moves focus into
     * the list. Later calls reuse that adapter and swap in the other list.
     */
    public void  inmAdapter(final boolean this_ls_guoji) {// true为国际 false为通用
        KtvLg.i("this_Is_guoji","inmAdapter "+this_ls_guoji);
        if (this_ls_guoji)
            dataBeans1 = internationalPackages;
        else
            dataBeans1 = generalPackages;

        // The adapter is created once, with whatever list is current (possibly null). Its click
        // and focus hooks do nothing here; package choice reaches the activity as
        // OrderGenerationBean events.
        if (mAdapter == null) {
            mAdapter = new MainRecyclerViewAdapter(this, dataBeans1, new MainRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            },this_ls_guoji) {
                @Override
                public void onItemGetNormal(View v) {
                }

                @Override
                public void onItemFocus(View v, int pos) {
                }
            };
            main_tab_rv.setAdapter(mAdapter);
            main_tab_rv.requestFocus();
        } else {
            // The swap is posted to this thread's looper instead of run inline, so it happens
            // after the current focus or click handling returns. It reads dataBeans1 at run time,
            // so the list chosen by the latest call wins.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.swap(dataBeans1,this_ls_guoji);
                }
            });
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only the gaining call changes `focus` and the visible content; a tab losing focus falls
        // through to the styling below.
        switch (v.getId()) {
            case R.id.tab_bg1:
                if (hasFocus) {
                    focus = 0;
                    inmAdapter(false);
                    main_tab_rv.setVisibility(View.VISIBLE);
                    payment_pagel.setVisibility(View.VISIBLE);
                    payment_img.setVisibility(View.GONE);
                }
                break;
            case R.id.tab_bg2:
                if (hasFocus) {
                    focus = 1;
                    inmAdapter(true);
                    main_tab_rv.setVisibility(View.VISIBLE);
                    payment_pagel.setVisibility(View.VISIBLE);
                    payment_img.setVisibility(View.GONE);
                }
                break;
            case R.id.tab_bg3:
                if (hasFocus) {
                    focus = 2;
                    main_tab_rv.setVisibility(View.GONE);
                    payment_pagel.setVisibility(View.GONE);
                    payment_img.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tab_bg4:
                if (hasFocus) {
                    focus = 3;
                    main_tab_rv.setVisibility(View.GONE);
                    payment_pagel.setVisibility(View.GONE);
                    payment_img.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Every tab is reset to white text and the plain background, then only the tab matching
        // `focus` is styled again below.
        tab_1.setTextColor(getResources().getColor(R.color.colorWhite));
        tab_2.setTextColor(getResources().getColor(R.color.colorWhite));
        tab_3.setTextColor(getResources().getColor(R.color.colorWhite));
        tab_4.setTextColor(getResources().getColor(R.color.colorWhite));

        tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        tab_bg4.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        // Styles the selected tab: focused gives white text on the highlighted background,
        // unfocused gives color10 text on the plain background. When focus moves into the package
        // list, the selected tab thus stays marked by its text color. Case 0 also reapplies the
        // panel layout for tabint.
        switch (focus) {
            case 0:    // 微信
                switch (tabint) {
                    case "1":
                        payment_wixin.setVisibility(View.VISIBLE);
                        payment_zhifubao.setVisibility(View.VISIBLE);
                        payment_paypal.setVisibility(View.GONE);
                        break;
                    case "2":
                        payment_wixin.setVisibility(View.VISIBLE);
                        payment_zhifubao.setVisibility(View.GONE);
                        payment_paypal.setVisibility(View.GONE);
                        break;
                    case "3":
                        payment_wixin.setVisibility(View.GONE);
                        payment_zhifubao.setVisibility(View.VISIBLE);
                        payment_paypal.setVisibility(View.GONE);
                        break;
                }
                if (hasFocus) {
                    tab_1.setTextColor(getResources().getColor(R.color.colorWhite));
                    tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                } else {
                    tab_1.setTextColor(getResources().getColor(R.color.color10));
                    tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
                }
                break;
            case 1:    // 国际
                payment_wixin.setVisibility(View.GONE);
                payment_zhifubao.setVisibility(View.GONE);
                payment_paypal.setVisibility(View.VISIBLE);
                if (hasFocus) {
                    tab_2.setTextColor(getResources().getColor(R.color.colorWhite));
                    tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                } else {
                    tab_2.setTextColor(getResources().getColor(R.color.color10));
                    tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
                }
                break;
            case 2:    // 充值码
                if (hasFocus) {
                    tab_3.setTextColor(getResources().getColor(R.color.colorWhite));
                    tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                } else {
                    tab_3.setTextColor(getResources().getColor(R.color.color10));
                    tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
                }
                break;
            case 3:    // 体验码
                if (hasFocus) {
                    tab_4.setTextColor(getResources().getColor(R.color.colorWhite));
                    tab_bg4.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                } else {
                    tab_4.setTextColor(getResources().getColor(R.color.color10));
                    tab_bg4.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
                }
                break;

        }


    }

    /**
     * Handles only D-pad UP; every key, UP included, is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {

        // 按上键时焦点回到当前支付类型标签

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

            // Jumps back only to tab 1 or tab 2, the tabs that show a package list; focus values 2
            // and 3 are left to default navigation.
            if (keyup) {

                if (focus == 0)
                    tab_bg1.requestFocus();
                else if (focus == 1)
                    tab_bg2.requestFocus();

            }

        }
        return super.onKeyDown(keyCode, e);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Posts a ListSongBean to the bus each time the screen is paused.
        EventBus.getDefault().post(new ListSongBean("已点歌曲", 0));


        // Drops every order cached by initCode so that, after the screen returns, a package's
        // codes come from a newly generated order. Ids are trimmed here, while the pay-success
        // handler uses them as stored.
        for (int i=0;i<pakageId.size();i++)
        {
            PcApplication.getHelper().remove(pakageId.get(i).trim());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (focus == 3) {

            if (tab_bg4 != null) {
                tab_bg4.requestFocus();
                main_tab_rv.setVisibility(View.GONE);
                payment_pagel.setVisibility(View.GONE);
                payment_img.setVisibility(View.VISIBLE);
                tab_bg4.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
            }
        }
    }
    /**
     * On a payment-success event, clears the cached orders and closes the screen.
     */
    @Subscribe
    public void onEvent(EventPaySuccess paySuccess)
    {
        // Any exception is printed and swallowed; if it is thrown during removal, finish() is
        // skipped and the screen stays open.
        try {
            for (int i=0;i<pakageId.size();i++)
            {
                PcApplication.getHelper().remove(pakageId.get(i));
            }
            finish();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Every tab click goes through dealWithClickable with the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        dealWithClickable(v.getId());



    }
}

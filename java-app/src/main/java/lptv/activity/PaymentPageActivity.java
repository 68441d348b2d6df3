/*
 * Shows a screen of payment tabs, package lists and payment QR codes, driven by D-pad focus.
 * initData reads the ChannelPaymentBean extra to choose which tabs appear and which one gets first
 * focus. It then requests the general and international package lists, whose callbacks store the
 * lists, attach the tab listeners and fill main_tab_rv through inmAdapter. onFocusChange switches
 * the list and the visible payment panels as focus moves between tabs. OrderGenerationBean events
 * from EventBus feed initCode, which reuses a cached order for the package or asks the server for
 * one and draws its QR codes. Cached orders are dropped on pause or on payment success, and
 * payment success also closes the screen.
 */
package lptv.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.control.UserControl;
import com.github.dalveto.base.BaseActivity;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.activity.MycenterJIHuoMaActivity;
import com.pc.chbase.BaseConfig;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.utils.MyUtil;
import com.utils.OtherUtil;

import java.util.ArrayList;
import java.util.List;

import lptv.adapter.MainRecyclerViewAdapter;
import lptv.auxiliaryclass.DataFactory;
import lptv.auxiliaryclass.StaticClassBean;
import lptv.bean.ChannelPaymentBean;
import lptv.bean.ListSongBean;
import lptv.bean.OrderDataBean;
import lptv.bean.OrderGenerationBean;
import lptv.bean.PackageInformationBean;
import lptv.bean.VideoBooleanBean;
import lptv.http.HttpOKUrl;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.http.httpInterface.ReqReturn;
import lptv.view.focusrecyclerview.FocusLinearLayoutManager;
import lptv.view.focusrecyclerview.SpaceDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentPageActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener{

    TextView payment_phone; //用户手机号
    TextView tab_1;
    TextView payment_weixin_money1_en; //微信支付现价
    TextView payment_weixin_money1_zh; //微信支付现价
    TextView payment_zhifubao_money1_en; //支付宝支付现价
    TextView payment_zhifubao_money1_zh; //支付宝支付现价
    TextView payment_paypal_money1_en; //贝宝支付现价
    TextView payment_paypal_money1_zh; //贝宝支付现价
    TextView payment_weixin_money2_en; //微信支付原价
    TextView payment_weixin_money2_zh; //微信支付原价
    TextView payment_zhifubao_money2_en; //支付宝原价
    TextView payment_zhifubao_money2_zh; //支付宝原价
    TextView payment_paypal_money2_en; //贝宝原价
    TextView payment_paypal_money2_zh; //贝宝原价
    TextView customer_service; //客服信息
    ImageView promotion_lang; //推广图片
    ImageView payment_weixin_qrcode; //微信支付二维码
    ImageView payment_zhifubao_qrcode; //支付宝支付二维码
    ImageView payment_paypal_qrcode; //贝宝支付二维码
    RelativeLayout payment_weixin_layout_en;
    RelativeLayout payment_weixin_layout_zh;
    RelativeLayout payment_zhifubao_layout_en;
    RelativeLayout payment_zhifubao_layout_zh;
    RelativeLayout payment_paypal_layout_en;
    RelativeLayout payment_paypal_layout_zh;

    RelativeLayout payment_wixin; //微信区域
    RelativeLayout payment_zhifubao; //支付宝区域
    RelativeLayout payment_paypal; //贝宝区域

    RecyclerView main_tab_rv;
    LinearLayout tab_bg1;
    LinearLayout tab_bg2;
    LinearLayout tab_bg3;
    TextView tab_3;
    LinearLayout payment_pagel;
    ImageView payment_img;


    /**
     * Read from the "payment" intent extra in initData; its has* flags decide which tabs are
     * shown.
     */
    ChannelPaymentBean payment;

    MainRecyclerViewAdapter mAdapter;//设置适配器

    /**
     * Set by each OrderGenerationBean event; while false, DPAD_UP gets only default handling and
     * focus is not sent back to a tab.
     */
    boolean keyup=false;
    /**
     * Package ids passed to initCode, in arrival order; onPause and the payment-success event
     * remove the cached order stored under each of them.
     */
    List<String> pakageId=new ArrayList<>();
    /**
     * Records the first tab chosen in initData: "1" when getHasWechat and getHasAlipay are both 1,
     * "2" or "3" when only one is, "4" for tab_bg2 and "5" for tab_bg3. onFocusChange only reads
     * "1" to "3".
     */
    String tabint="";
    /**
     * Becomes true once a tab has taken initial focus, so each later tab check in initData leaves
     * focus and highlight alone.
     */
    boolean isFocus=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes to the views it binds and
        // starts the package requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aatu_activity_payment_page);
        // Pairs with the unregister in onDestroy; until then OrderGenerationBean and
        // EventPaySuccess posts reach the two onEvent methods.
        EventBus.getDefault().register(this);

        initView();
        initData();



    }

    @Subscribe
    public void onEvent(OrderGenerationBean bean) {
        // When isaBoolean is true the prices and QR codes are left as they are and only the keyup
        // flag is updated.
        if(!bean.isaBoolean()){
            initCode(bean.getId(),bean.getDataBean());
        }
        keyup=bean.isKeyboolean();

    }
    @Subscribe
    public void onEvent(EventPaySuccess bean) {
        try {
            // Removes the cached order of every package shown on this screen, so a new visit
            // generates fresh orders, then closes the page. If a removal throws, the exception is
            // printed and finish is skipped.
            for (int i=0;i<pakageId.size();i++){
                PcApplication.getHelper().remove(pakageId.get(i));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground also drops every cached order. A package reselected after
        // resuming therefore goes through the server request branch of initCode again.
        EventBus.getDefault().post(new ListSongBean("已点歌曲", 0));
        for (int i=0;i<pakageId.size();i++){
            PcApplication.getHelper().remove(pakageId.get(i).trim());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonInterface.getDevicepContext().getClass().getSimpleName();
        // Posts VideoBooleanBean(false) before unregistering, so this screen stops receiving
        // events only after that post.
        EventBus.getDefault().post(new VideoBooleanBean(false));
        EventBus.getDefault().unregister(this);
    }

    /**
     * KEYCODE_DPAD_UP 时把焦点移回当前选中的标签
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // With keyup false the key goes straight to default handling.
            if (!keyup) {
                return super.onKeyDown(keyCode, event);
            }
            // Index 0 returns focus to tab_bg1 and 1 to tab_bg2; index 2 moves nothing. The key is
            // then still passed to super.onKeyDown.
            switch (focus) {
                case 0:
                    tab_bg1.requestFocus();
                    break;
                case 1:
                    tab_bg2.requestFocus();
                    break;
                case 2:
                    break;

                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Fills all three payment panels for one package, then shows its QR codes. It uses the order
     * cached under the id if there is one; otherwise it requests a new order and caches it.
     */
    public void initCode(String id, PackageInformationBean.PackagesBean.DataBean dataBeanx){
        pakageId.add(id);
        // Prices are integers divided as floats: a price of 1990 shows "19.9元" and 2000 shows
        // "20.0元".
        payment_weixin_money1_zh.setText((float)dataBeanx.getPrice()/100+"元");
        payment_weixin_money1_en.setText((float)dataBeanx.getPrice()/100+"元");
        payment_weixin_money2_en.setText((float)dataBeanx.getOriginal_price()/100+"元");
        payment_weixin_money2_zh.setText((float)dataBeanx.getOriginal_price()/100+"元");
        // setFlags replaces the paint's whole flag set with strike-through, so the original price
        // is drawn crossed out.
        payment_weixin_money2_en.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payment_weixin_money2_zh.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payment_zhifubao_money1_zh.setText((float)dataBeanx.getPrice()/100+"元");
        payment_zhifubao_money1_en.setText((float)dataBeanx.getPrice()/100+"元");
        payment_zhifubao_money2_en.setText((float)dataBeanx.getOriginal_price()/100+"元");
        payment_zhifubao_money2_zh.setText((float)dataBeanx.getOriginal_price()/100+"元");
        payment_zhifubao_money2_en.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payment_zhifubao_money2_zh.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payment_paypal_money1_zh.setText((float)dataBeanx.getPrice()/100+"元");
        payment_paypal_money1_en.setText((float)dataBeanx.getPrice()/100+"元");
        payment_paypal_money2_en.setText((float)dataBeanx.getOriginal_price()/100+"元");
        payment_paypal_money2_zh.setText((float)dataBeanx.getOriginal_price()/100+"元");
        payment_paypal_money2_en.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payment_paypal_money2_zh.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // An order already generated for this id is reused from the helper store. Switching back
        // to a package then redraws its codes without a new request.
        if (PcApplication.getHelper().contains(id)) {
            OrderDataBean beanJson1 = PcApplication.getHelper().getBean("" + id);
            List<OrderDataBean.QrurlsBean> qrurls = beanJson1.getQrurls();
            // codetype 1 fills payment_weixin_qrcode from code_url, 2 fills
            // payment_zhifubao_qrcode from code_url2, and 3 fills payment_paypal_qrcode from
            // code_url. Other values are ignored, and a later entry of the same type overwrites
            // the earlier image.
            for (OrderDataBean.QrurlsBean bean : qrurls) {
                if (bean.getCodetype() == 1) {
                    Bitmap bitmap = EncodingHandler.createQRImage(PaymentPageActivity.this, bean.getCode_url(), null);
                    payment_weixin_qrcode.setImageBitmap(bitmap);
                }
                if (bean.getCodetype() == 2) {
                    Bitmap bitmap = EncodingHandler.createQRImage(PaymentPageActivity.this, bean.getCode_url2(), null);
                    payment_zhifubao_qrcode.setImageBitmap(bitmap);
                }
                if (bean.getCodetype() == 3) {
                    Bitmap bitmap = EncodingHandler.createQRImage(PaymentPageActivity.this, bean.getCode_url(), null);
                    payment_paypal_qrcode.setImageBitmap(bitmap);
                }

            }
        }else {
            // Sends the package id and MyUtil.getChannel() to generate an order.
            ReqReturn.getParameter("生成支付订单", "generateorders", CommonInterface.ArrayStringJSON("packageid", id + "", "umengchannel", MyUtil.getChannel()), new ReqInterface() {
                @Override
                public void dispose(String groupNu, Object object, Object o1) {
                    OrderDataBean dataBean = DataFactory.getInstanceByJson(object.toString(), OrderDataBean.class);
                    // The order is stored under the id before any drawing, so the next initCode
                    // call for this package takes the cached branch.
                    PcApplication.getHelper().putBean("" + id, dataBean);
                    List<OrderDataBean.QrurlsBean> qrurls = dataBean.getQrurls();
                    for (OrderDataBean.QrurlsBean bean : qrurls) {
                        if (bean.getCodetype() == 1) {
                            Bitmap bitmap = EncodingHandler.createQRImage(PaymentPageActivity.this, bean.getCode_url(), null);
                            payment_weixin_qrcode.setImageBitmap(bitmap);
                        }
                        if (bean.getCodetype() == 2) {
                            Bitmap bitmap = EncodingHandler.createQRImage(PaymentPageActivity.this, bean.getCode_url2(), null);
                            payment_zhifubao_qrcode.setImageBitmap(bitmap);
                        }
                        if (bean.getCodetype() == 3) {
                            Bitmap bitmap = EncodingHandler.createQRImage(PaymentPageActivity.this, bean.getCode_url(), null);
                            payment_paypal_qrcode.setImageBitmap(bitmap);
                        }

                    }
                }

                @Override
                public void fail(String groupNu, Object o, Object o1) {
                    // On failure all three QR images are cleared, so no code from a previously
                    // selected package stays visible; the price texts keep the new package's
                    // values.
                    payment_weixin_qrcode.setImageDrawable(null);
                    payment_zhifubao_qrcode.setImageDrawable(null);
                    payment_paypal_qrcode.setImageDrawable(null);
                }
            }, this);

        }

    }

    public void initView(){
        main_tab_rv=findViewById(R.id.main_tab_rv);
        payment_phone=findViewById(R.id.payment_phone);
        payment_weixin_money1_en=findViewById(R.id.payment_weixin_money1_en);
        payment_weixin_money1_zh=findViewById(R.id.payment_weixin_money1_zh);
        payment_zhifubao_money1_en=findViewById(R.id.payment_zhifubao_money1_en);
        payment_zhifubao_money1_zh=findViewById(R.id.payment_zhifubao_money1_zh);
        payment_paypal_money1_en=findViewById(R.id.payment_paypal_money1_en);
        payment_paypal_money1_zh=findViewById(R.id.payment_paypal_money1_zh);
        payment_weixin_money2_en=findViewById(R.id.payment_weixin_money2_en);
        payment_weixin_money2_zh=findViewById(R.id.payment_weixin_money2_zh);
        payment_zhifubao_money2_en=findViewById(R.id.payment_zhifubao_money2_en);
        payment_zhifubao_money2_zh=findViewById(R.id.payment_zhifubao_money2_zh);
        payment_paypal_money2_en=findViewById(R.id.payment_paypal_money2_en);
        payment_paypal_money2_zh=findViewById(R.id.payment_paypal_money2_zh);
        customer_service=findViewById(R.id.customer_service);
        promotion_lang=findViewById(R.id.promotion_lang);
        payment_weixin_qrcode=findViewById(R.id.payment_weixin_qrcode);
        payment_zhifubao_qrcode=findViewById(R.id.payment_zhifubao_qrcode);
        payment_paypal_qrcode=findViewById(R.id.payment_paypal_qrcode);
        payment_weixin_layout_en=findViewById(R.id.payment_weixin_layout_en);
        payment_weixin_layout_zh=findViewById(R.id.payment_weixin_layout_zh);
        payment_zhifubao_layout_en=findViewById(R.id.payment_zhifubao_layout_en);
        payment_zhifubao_layout_zh=findViewById(R.id.payment_zhifubao_layout_zh);
        payment_paypal_layout_en=findViewById(R.id.payment_paypal_layout_en);
        payment_paypal_layout_zh=findViewById(R.id.payment_paypal_layout_zh);
        payment_wixin=findViewById(R.id.payment_wixin);
        payment_zhifubao=findViewById(R.id.payment_zhifubao);
        payment_paypal=findViewById(R.id.payment_paypal);
        tab_bg1=findViewById(R.id.tab_bg1);
        tab_bg2=findViewById(R.id.tab_bg2);
        tab_bg3=findViewById(R.id.tab_bg3);
        tab_1=findViewById(R.id.tab_1);
        tab_3=findViewById(R.id.tab_3);
        payment_pagel=findViewById(R.id.payment_pagel);
        payment_img=findViewById(R.id.payment_img);

    }

    /**
     * Called from both package callbacks, so it can run twice; setting a listener again only
     * replaces the previous one.
     */
    public void initListener(){
        tab_bg1.setOnFocusChangeListener( this);
        tab_bg2.setOnFocusChangeListener( this);
        tab_bg3.setOnFocusChangeListener( this);
        tab_bg3.setOnClickListener(this);
    }
    public void initData(){
        payment = (ChannelPaymentBean) getIntent().getSerializableExtra("payment");
        // The phone number comes from the stored user info, which the package callbacks below
        // overwrite with fresh data.
        payment_phone.setText(UserControl.getInstance().getUserInfo().getPhone());
        // DiskCacheStrategy.NONE skips Glide's disk cache, so this image is never read from a copy
        // stored on disk.
        Glide.with(this).load(payment.getPromotion_lang()).diskCacheStrategy(DiskCacheStrategy.NONE).into(promotion_lang);
        customer_service.setText(payment.getCustomer_service());
        //控制账号支付方式谁先出来
        if(payment.getHasWechat()==1&&payment.getHasAlipay()==1){
            // tab_bg1 serves the first payment group. Its label, chosen from denglu_35, 36 or 37,
            // and tabint record which of the two flags were set.
            tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
            tab_1.setText(R.string.denglu_35);
            isFocus=true;
            tabint="1";

            tab_bg1.setVisibility(View.VISIBLE);
            tab_bg1.requestFocus();
        }else if(payment.getHasWechat()==1){
            tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
            tab_1.setText(R.string.denglu_36);
            isFocus=true;
            tabint="2";

            tab_bg1.setVisibility(View.VISIBLE);
            tab_bg1.requestFocus();
        }else if(payment.getHasAlipay()==1){
            tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
            tab_1.setText(R.string.denglu_37);
            isFocus=true;
            tabint="3";
            tab_bg1.setVisibility(View.VISIBLE);
            tab_bg1.requestFocus();
        }
        if(isFocus){
            // Requested only when tab_bg1 was set up above, with priceUnit "0"; the international
            // request below differs mainly in priceUnit "1".
            CommonInterface.GETPACKAGES("通用套餐", new String[]{"appversion", OtherUtil.getversionName(),"page","1","version_new",OtherUtil.getversionName1(),"priceUnit","0"}, new ReqInterface() {
                @Override
                public void dispose(String groupNu, Object object, Object o1) {
                    PackageInformationBean dataJson2 = DataFactory.getInstanceByJson(object.toString(), PackageInformationBean.class);
                    // User status is copied into the BaseConfig statics, UserControl and
                    // StaticClassBean, and also posted on EventBus. Both callbacks do this, so
                    // whichever response is handled last decides the stored values.
                    BaseConfig.isvip =dataJson2.getUser().getIsvip();
                    BaseConfig.remain =dataJson2.getUser().getRemain();
                    BaseConfig.total=dataJson2.getUser().getTotal();
                    BaseConfig.used=dataJson2.getUser().getUsed();
                    BaseConfig.islog=dataJson2.getUser().getIslog();
                    //保存用户数据
                    UserControl.getInstance().setUserInfo(dataJson2.getUser());
                    StaticClassBean.packageInformationBean=dataJson2;
                    EventBus.getDefault().post(dataJson2);
                    generalPackages= dataJson2.getPackages().getData();
                    // Tab listeners are attached only here and in the other callback. Any
                    // requestFocus in initData therefore runs before onFocusChange is registered.
                    initListener();
                    // The general list always takes the display when it arrives, even if the
                    // international list is already showing.
                    this_ls_guoji=false;
                    inmAdapter();


                }

                @Override
                public void fail(String groupNu, Object o, Object o1) {

                }
            });

        }


        // The tab_bg2 tab is shown whenever getHasPaypal is 1, but takes first focus only if
        // tab_bg1 was not set up.
        if(payment.getHasPaypal()==1){
            tab_bg2.setVisibility(View.VISIBLE);
            if(!isFocus){
                tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                tab_bg2.requestFocus();
                isFocus=true;
                tabint="4";
            }
            CommonInterface.GETPACKAGES("国际套餐", new String[]{"appversion", OtherUtil.getversionName(),"page","1","priceUnit","1","version_new",OtherUtil.getversionName1()}, new ReqInterface() {
                @Override
                public void dispose(String groupNu, Object object, Object o1) {
                    PackageInformationBean dataJson2 = DataFactory.getInstanceByJson(object.toString(), PackageInformationBean.class);
                    BaseConfig.isvip =dataJson2.getUser().getIsvip();
                    BaseConfig.remain =dataJson2.getUser().getRemain();
                    BaseConfig.total=dataJson2.getUser().getTotal();
                    BaseConfig.used=dataJson2.getUser().getUsed();
                    BaseConfig.islog=dataJson2.getUser().getIslog();
                    //保存用户数据
                    UserControl.getInstance().setUserInfo(dataJson2.getUser());
                    StaticClassBean.packageInformationBean=dataJson2;
                    EventBus.getDefault().post(dataJson2);
                    internationalPackages= dataJson2.getPackages().getData();
                    initListener();
                    this_ls_guoji=true;
                    // The international list is displayed only if the general list has not arrived
                    // yet. If the general list arrives later, its callback swaps it in.
                    if (generalPackages == null) {
                        focus=1;
                        this_ls_guoji=true;
                        inmAdapter();
                        main_tab_rv.setVisibility(View.VISIBLE);
                        payment_pagel.setVisibility(View.VISIBLE);
                        payment_img.setVisibility(View.GONE);
                    }
                }

                @Override
                public void fail(String groupNu, Object o, Object o1) {

                }
            });

        }
        // The tab_bg3 tab takes first focus only when neither earlier tab exists.
        if(payment.getHasActioncode()==1){
            tab_3.setText(R.string.denglu_38);
            tab_bg3.setVisibility(View.VISIBLE);
            if(!isFocus){
                tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                tab_bg3.requestFocus();
                isFocus=true;
                tabint="5";
                // In this branch neither package request was issued, so both lists are still null.
                // The guide image replaces the list, and the click listener is set here because
                // initListener never runs.
                if (generalPackages == null&&internationalPackages == null) {
                    focus=2;
                    main_tab_rv.setVisibility(View.GONE);
                    payment_pagel.setVisibility(View.GONE);
                    payment_img.setVisibility(View.VISIBLE);
                    tab_bg3.setOnClickListener(this);
                }
            }
        }


        //切换中文/英文支付布局
        switch (PcApplication.getHelper().getInt("gugan0",0)){
            // Values 0 and 2 of the gugan0 setting show the _zh price layouts; 1 shows the _en
            // ones. Any other value leaves the layout visibility unchanged.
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

        //套餐列表控制
        FocusLinearLayoutManager instance = new FocusLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The layout manager and decoration are set once here; calling addItemDecoration again
        // would add another decoration.
        main_tab_rv.setLayoutManager(instance);
        main_tab_rv.addItemDecoration(new SpaceDecoration(3));


        //加载激活码引导图片
        Glide.with(this).load(HttpOKUrl.IMG_URL+"active_code_guide.png").diskCacheStrategy(DiskCacheStrategy.NONE).into(payment_img);

    }
   /**
    * Picks the international list when this_ls_guoji is true and the general list otherwise. The
    * first call with a non-null list builds the adapter and moves focus into the list; later calls
    * swap the adapter's data.
    */
   public void inmAdapter(){
       if (this_ls_guoji) {
           dataBeans1=internationalPackages;
       }else {
           dataBeans1=generalPackages;
       }
        if (!this_ls_guoji1) {
                 // With a null list no adapter is built and this_ls_guoji1 stays false, so a later
                 // call tries again.
                 if (dataBeans1 != null) {

                     mAdapter = new MainRecyclerViewAdapter(PaymentPageActivity.this,
                              dataBeans1, new MainRecyclerViewAdapter.OnItemClickListener() {
                          @Override
                          public void onItemClick(View v, int position) {

                          }
                      },this_ls_guoji) {
                          @Override
                          protected void onItemGetNormal(View v) {

                          }
                          @Override
                          protected void onItemFocus(View v, int num) {

                          }
                      };
                      main_tab_rv.setAdapter(mAdapter);
                      // Focus moves into the list only when the adapter is first built; later
                      // swaps leave focus where it is.
                      main_tab_rv.requestFocus();
                      this_ls_guoji1 = true;
                 }
        }else {
            // A Handler built with no arguments uses the calling thread's looper. The swap
            // therefore runs as a later message, after the current focus callback returns.
            Handler m = new Handler();
            m.post(new Runnable() {
                  @Override
                  public void run() {
                      // mAdapter exists here because this_ls_guoji1 is set only right after it is
                      // built.
                      mAdapter.swap(dataBeans1,  this_ls_guoji);
                  }
            });
        }
    }
    /**
     * Null until the general response arrives. The international callback and the tab_bg3 branch
     * check it as the "not loaded" signal.
     */
    List<PackageInformationBean.PackagesBean.DataBean> generalPackages ;
    List<PackageInformationBean.PackagesBean.DataBean> internationalPackages ;
    /**
     * The list most recently handed to the adapter, chosen by inmAdapter.
     */
    List<PackageInformationBean.PackagesBean.DataBean> dataBeans1=new ArrayList<>();
    /**
     * Becomes true once mAdapter has been created; after that inmAdapter swaps data instead of
     * building a new adapter.
     */
    boolean this_ls_guoji1=false;
    /**
     * Chooses which list inmAdapter shows (true for international, false for general) and is
     * passed to the adapter with it.
     */
    boolean this_ls_guoji=false;
    /**
     * The last focused tab: 0 for tab_bg1, 1 for tab_bg2, 2 for tab_bg3. It drives the highlight,
     * the visible payment panels and DPAD_UP.
     */
    int focus=0;
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.tab_bg1:
                if (hasFocus) {
                    focus=0;
                    this_ls_guoji=false;
                    inmAdapter();
                    main_tab_rv.setVisibility(View.VISIBLE);
                    payment_pagel.setVisibility(View.VISIBLE);
                    payment_img.setVisibility(View.GONE);
                }

                break;
            case R.id.tab_bg2:
                if (hasFocus) {
                    focus=1;
                    this_ls_guoji=true;
                    inmAdapter();
                    main_tab_rv.setVisibility(View.VISIBLE);
                    payment_pagel.setVisibility(View.VISIBLE);
                    payment_img.setVisibility(View.GONE);
                }

                break;
            case R.id.tab_bg3:
                if(hasFocus){
                    focus=2;
                    main_tab_rv.setVisibility(View.GONE);
                    payment_pagel.setVisibility(View.GONE);
                    payment_img.setVisibility(View.VISIBLE);
                }

                break;
        }
        // All three tabs are reset first, so exactly one tab ends up highlighted.
        tab_bg1.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
        tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape3));

        switch (focus) {
            case 0:
                // tabint "1" shows both panels of the first group, while "2" and "3" each show one
                // of them. Other values leave the panels as they were.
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
                break;
            case 1:
                // The tab_bg2 tab shows only the payment_paypal panel.
                payment_wixin.setVisibility(View.GONE);
                payment_zhifubao.setVisibility(View.GONE);
                payment_paypal.setVisibility(View.VISIBLE);
                tab_bg2.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                break;
            case 2:
                // For tab_bg3 the payment panels keep their previous visibility; payment_pagel,
                // set GONE above, hides them.
                tab_bg3.setBackground(getResources().getDrawable(R.drawable.activity_buttom_post_shape4));

                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab_bg3:
                // Only tab_bg3 has this click listener; clicking it opens MycenterJIHuoMaActivity
                // through its startMe helper.
                MycenterJIHuoMaActivity.startMe(this);
                break;
        }
    }
}

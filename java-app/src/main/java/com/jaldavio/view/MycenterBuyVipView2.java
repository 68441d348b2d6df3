/*
 * Shows the VIP purchase panel. initView looks up the views and sets which ones are visible based
 * on region and channel. initData fills in the current user's masked phone number and then calls
 * requestData. requestData shows a progress spinner and fetches the package list, parses it into
 * PackageInformationBean and passes it to setData. setData rebuilds the row of item views: one per
 * package plus one trailing item with no package data. It then focuses the first item. Each item
 * holds a reference back to this view so it can call showPayView, which opens the payment screen.
 */
package com.jaldavio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.PhoneStrUtil;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.PackageInformationBean;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.jaldavio.activity.MycenterPayVipActivity;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chui.support.custom.SDKSupport;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;
import com.utils.languageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MycenterBuyVipView2 extends BaseLinearLayout implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView phoneNum;
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * First item built by the latest setData call; it stays null until a response with at least
     * one package arrives, so requestFirstFocus does nothing before then.
     */
    private MycenterBuyVipItemView2 mFirstItemView;
    private LinearLayout mLayoutContainer;
    private View mClickView;
    /**
     * Context kept from the constructor and used for the spinner, the item views, Glide and
     * starting the payment activity.
     */
    private Context mContext;
    private ImageView buy_vip_img1;
    private ImageView background_vip;
    private ImageView close;
    private TextView tv_customer_service;
    private LinearLayout ly_customer_contact;
    private ImageView iv_buyvip_promotion_bg;
    private TextView tv_record_number;

    public MycenterBuyVipView2(Context context) {
        super(context);
        mContext = context;
    }

    public MycenterBuyVipView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mycenter_buy_vip;
    }

    @Override
    public void initView(Context context) {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        phoneNum = findViewById(R.id.phone_num_tv);
        buy_vip_img1 = findViewById(R.id.buy_vip_img1);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.layout_scrool);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        background_vip = findViewById(R.id.background_vip);
        close = findViewById(R.id.btn_close);
        tv_customer_service = findViewById(R.id.tv_customer_service);
        iv_buyvip_promotion_bg = findViewById(R.id.iv_buyvip_promotion_bg);
        // The close button is made visible only for the Taiwan locale; for any other locale the
        // visibility from the layout is kept.
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);
        ly_customer_contact = findViewById(R.id.ly_customer_contact);
        tv_record_number = findViewById(R.id.tv_record_number);
        // On channel singa_tv the customer contact row and the record number are hidden.
        if (MyUtil.getChannel().equals("singa_tv")) {
            ly_customer_contact.setVisibility(GONE);
            tv_record_number.setVisibility(GONE);
        }
        // This check runs after the singa_tv one and sets VISIBLE explicitly, so the record number
        // shows for these two channels whatever the layout default is.
        if ("DB_sx".equals(MyUtil.getChannel()) || "2626139001".equals(MyUtil.getChannel())) {
            tv_record_number.setText("视听备【2025】B6318");
            tv_record_number.setVisibility(VISIBLE);
        }


    }


    @Override
    public void initData(Context context) {
        // Any exception from the user lookup or the phone formatting is printed and swallowed, so
        // requestData below still runs; with no user, no text is filled.
        try {
            PackageInformationBean.UserBean user = UserControl.getInstance().getUserInfo();
            if (user != null) {
                String mName = user.getName();
                phoneNum.setText(PhoneStrUtil.getNumberString(user.getPhone()));
                long expTime = user.getExpired_at();
                // VIP users go to setReNewString with their expiry time; everyone else goes to
                // setBuyString.
                if (user.isVip()) {
                    setReNewString(mName, expTime);
                } else {
                    setBuyString(mName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The package request runs whether or not a user was found.
        requestData();
    }

    public void setBuyString(String mName) {

    }

    public void setReNewString(String mName, long expTime) {

    }

    @Override
    public void initListener() {
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one falls back to the
     * mycenter_Customer_service string resource.
     */
    public void setConsumerService(String conumerNumber) {
        if (!TextUtils.isEmpty(conumerNumber)) {
            tv_customer_service.setText("" + conumerNumber);
        } else {
            tv_customer_service.setText(getResources().getText(R.string.mycenter_Customer_service));
        }
    }

    /**
     * Only the close button registers this listener here; clicking it posts
     * EventCloseVideoFragment so the event bus subscriber can close the panel.
     */
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventCloseVideoFragment());
    }


    public void requestData() {
        // Both callbacks hide the spinner, so it never stays up after the request ends.
        SDKSupport.showProgress(mContext);
        LoginControl.getInstance().requestBuyVip(1000, new APICallback() {
            @Override
            public void onFailed(APIStatus status, long requestCode) {
                KtvLg.i("requestBuyVip: onFailed");
                super.onFailed(status);
                SDKSupport.hideProgress(mContext);

            }

            @Override
            public void onSuccess(Object obj, long requestCode) {
                super.onSuccess(obj, requestCode);
                KtvLg.i("requestBuyVip: onSuccess " + obj);
                // A null response skips setData, so the items already shown stay in place.
                if (obj != null) {
                    PackageInformationBean bean = DataFactory.getInstanceByJson(obj.toString(), PackageInformationBean.class);
                    setData(bean);
                }
                SDKSupport.hideProgress(mContext);
            }
        }, true);
    }


    public void requestFirstFocus() {
        if (mFirstItemView != null) {
            mFirstItemView.requestFocus();
        }
    }

    public void setClickView(View view) {
        this.mClickView = view;
    }

    /**
     * Copies the first getTotal() entries of the package list in order. With a total of 0 nothing
     * is rebuilt and the old items stay. Example: a total of 3 gives size 3, so the loop runs i =
     * 0..3 and builds four items: three with package data and the flag false, and one with null
     * and the flag true.
     */
    public void setData(PackageInformationBean bean) {
        List<PackageInformationBean.PackagesBean.DataBean> datas = new ArrayList<>();
        for (int i = 0; i < bean.getPackages().getTotal(); i++) {
            datas.add(bean.getPackages().getData().get(i));
        }
        if (datas.size() > 0) {

            // The old items are cleared only once new data exists, so a repeated response replaces
            // the row instead of adding to it.
            mLayoutContainer.removeAllViews();
            int size = datas.size();
            for (int i = 0; i <= size; i++) {
                MycenterBuyVipItemView2 itemView = new MycenterBuyVipItemView2(mContext);
                if (i == 0) {
                    mFirstItemView = itemView;
                }

                // one extra trailing item without package data
                if (i == datas.size()) {
                    itemView.setData(null, true);
                } else {
                    itemView.setData(datas.get(i), false);
                }
                // The back-reference lets each item call showPayView on this view.
                itemView.setBuyVipView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutContainer.addView(itemView, params);
            }

            // Focus moves only after every item has been added, so the first item is already
            // attached to the container.
            requestFirstFocus();
        }
    }

    /**
     * The image skips both the memory and disk caches, so it is fetched again on each call. It is
     * scaled to 541 by 115 dp, converted to pixels. A null or empty URL leaves the current image
     * unchanged.
     */
    public void setPromotion_lang_img(String promotion_lang_img) {
        if (!TextUtils.isEmpty(promotion_lang_img)) {
            Glide.with(mContext).load(promotion_lang_img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().centerCrop().fitCenter().override(FontDisplayUtil.dip2px(mContext,541),FontDisplayUtil.dip2px(mContext,115))).into(iv_buyvip_promotion_bg);
        }
    }

    /**
     * Hands the chosen package and its order data to MycenterPayVipActivity.startMe, using the
     * stored context.
     */
    public void showPayView(PackageInformationBean.PackagesBean.DataBean packageInfo, OrderDataBean orderData) {
        MycenterPayVipActivity.startMe(mContext, packageInfo, orderData);

    }

}

/*
 * Builds the VIP purchase panel. initView binds the header, the close button and two Glide images;
 * initData then shows the user's phone number and requests the package list. setData fills
 * mLayoutContainer with one MycenterBuyVipItemView per package plus a trailing activation-code
 * entry, hands each item this view, and focuses the first item. The close button posts
 * EventCloseVideoFragment on the default EventBus.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.PackageInformationBean;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.jaldavio.activity.MycenterPayVipActivity;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chui.support.custom.SDKSupport;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.languageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买VIP
 *
 */
public class MycenterBuyVipView extends BaseLinearLayout implements View.OnClickListener {
    TextView mTitleTv;
    private TextView phoneNum;
    LinearLayout mLayoutContainer;
    LinearLayout mLayoutBuy;
    MycenterBuyVipItemView mFirstItemView;
    View mClickView;
    ImageView background_vip;
    ImageView buy_vip_img1;
    private ImageView close;

    public MycenterBuyVipView(Context context) {
        super(context);
    }

    public MycenterBuyVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mycenter_buy_vip;
    }

    @Override
    public void initView(Context context) {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        phoneNum = (TextView) findViewById(R.id.phone_num_tv);
        buy_vip_img1 = (ImageView) findViewById(R.id.buy_vip_img1);
        mLayoutBuy = (LinearLayout) findViewById(R.id.layout_buy_view);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        background_vip = (ImageView) findViewById(R.id.background_vip);
        close = (ImageView) findViewById(R.id.btn_close);
        // The close button is forced visible only when languageUtil reports Taiwan; otherwise it
        // keeps the visibility set in the layout.
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(VISIBLE);
        }
        close.setOnClickListener(this);

        String res = "(DB_znds_pay)_payment.jpg";
        // Both images load with memory and disk caching disabled, so each initView fetches them
        // again while the placeholder shows.
        Glide.with(mContext)
                .load(res)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions().placeholder(R.drawable.bg_shape_default))
                .into(background_vip);

        Glide.with(mContext)
                .load("contact_big.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .fitCenter()
                        .override(FontDisplayUtil.dip2px(mContext, 330), FontDisplayUtil.dip2px(mContext, 20))
                        .placeholder(R.drawable.bg_shape_default))
                .into(buy_vip_img1);
    }

    @Override
    public void initData(Context context) {

        // Header text is filled only when UserControl has a user; the package request runs either
        // way.
        PackageInformationBean.UserBean userInfo = UserControl.getInstance().getUserInfo();
        if (userInfo != null) {
            String userName = userInfo.getName();
            phoneNum.setText(userInfo.getPhone() + "");
            long dueTime = userInfo.getExpired_at();

            // VIP users are passed with their expiry time to setReNewString, and other users to
            // setBuyString.
            if (userInfo.isVip()) {//已经是vip 了
                setReNewString(userName, dueTime);
            } else {
                setBuyString(userName);
            }
        }
        requestData();
    }

    @Override
    public void initListener() {

    }

    public void setReNewString(String name, final long dueTime) {
    }


    public void setBuyString(String name) {
    }


    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventCloseVideoFragment());
    }

    /**
     * 购买VIP信息
     */
    public void requestData() {

        // The progress indicator shown here is hidden in both callbacks; a null success payload
        // skips setData but still hides it.
        SDKSupport.showProgress(mContext);
        LoginControl.getInstance().requestBuyVip(1000L, new APICallback() {
            @Override
            public void onSuccess(Object object, long extra) {
                super.onSuccess(object, extra);
                KtvLg.i("requestBuyVip: onSuccess " + object);//PackageInformationBean
                if (object != null) {
                    PackageInformationBean bean = DataFactory.getInstanceByJson(object.toString(), PackageInformationBean.class);
                    setData(bean);
                }
                SDKSupport.hideProgress(mContext);
            }

            @Override
            public void onFailed(APIStatus status, long extra) {
                KtvLg.i("requestBuyVip: onFailed");
                super.onFailed(status);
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
        mClickView = view;
    }

    /**
     * 价格信息
     */
    public void setData(PackageInformationBean bean) {

        List<PackageInformationBean.PackagesBean.DataBean> list = new ArrayList<>();
        // Copies getTotal() entries from the package data list by index.
        for (int i = 0; i < bean.getPackages().getTotal(); i++) {
            list.add(bean.getPackages().getData().get(i));
        }

        // An empty list leaves the existing container contents and focus untouched.
        if (list.size() > 0) {

            mLayoutContainer.removeAllViews();
            // 最后多加一项作为激活码入口
            for (int i = 0; i <= list.size(); i++) {
                // Example: 3 packages create 4 items; indices 0 to 2 get packages with cod false,
                // index 3 gets null with cod true, and index 0 is remembered for focus.
                MycenterBuyVipItemView view = new MycenterBuyVipItemView(mContext);
                if (i == 0) {
                    mFirstItemView = view;
                }

                if (i == list.size()) {
                    view.setData(null, true);
                } else {
                    view.setData(list.get(i), false);
                }

                view.setBuyVipView(this);
                // Each item is added with MATCH_PARENT in both directions.
                LinearLayout.LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mLayoutContainer.addView(view, params);
            }

            requestFirstFocus();
        }
    }

    /**
     * Opens MycenterPayVipActivity with the chosen package and the created order.
     */
    public void showPayView(PackageInformationBean.PackagesBean.DataBean info, OrderDataBean indentInfo) {
        MycenterPayVipActivity.startMe(mContext, info, indentInfo);
    }
}

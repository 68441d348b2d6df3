/*
 * Lets the user choose one of four payment rows for an order and then either starts a payment or
 * opens a QR code dialog. The base constructor inflates the layout and runs initView and
 * setListener before this class stores the order and the QR list, so rows are only filled when
 * setDefaultType runs later. Taps pass through the base class's 200 ms click filter into
 * onWidgetClick, which keeps the chosen row in index and acts on it when mSelect is pressed. The
 * last QR dialog is kept in mPayQrCodeDialogView so a second one is not stacked on a visible one.
 */
package com.norverex.kcnew.wxapi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.dialog.PayQrCodeDialogView;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.ScaleContainer;
import com.norverex.kcnew.wxapi.WxLogin;
import com.norverex.kcnew.wxapi.event.EventMessage;
import com.alvilor.bean.OrderDataBean;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.ToastUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付方式选择
 */
public class PaySelectDialog extends IBaseDialog {

    /**
     * Every resource lookup in onWidgetClick and setDefaultType reads this instance field. It is
     * null until the constructor body runs, and setDefaultType does nothing while it is null.
     */
    private Context mContext;

    /**
     * Holds the most recent QR dialog. showQrCodeDialogView reads it to refuse a new one while
     * this one is showing, then replaces it.
     */
    public CustomDialog mPayQrCodeDialogView;
    /**
     * Order info. It supplies the product name for taocan and is passed on to the QR dialog. When
     * it is null, setDefaultType leaves the title unchanged.
     */
    private OrderDataBean.OrdersinfoBean mBuyInfo;
    /**
     * Payment entries keyed by codetype. Codetype 1 feeds rows 1 and 3, and codetype 2 feeds rows
     * 2 and 4.
     */
    private List<OrderDataBean.QrurlsBean> mQrurls;


    /**
     * These fields are assigned only after super() has already run initView and setListener. Call
     * setDefaultType after construction to fill the rows. This mContext shadows the static one in
     * the base class.
     */
    public PaySelectDialog(@NonNull Context context, OrderDataBean.OrdersinfoBean buyInfo, List<OrderDataBean.QrurlsBean> qrurls) {
        // When super returns, the views are already bound and their listeners set, but mBuyInfo
        // and mQrurls are still null.
        super(context, R.style.FullScreenDialog);
        this.mContext = context;
        this.mBuyInfo = buyInfo;
        this.mQrurls = qrurls;

    }

    /**
     * Tapping mBack closes the dialog without paying.
     */
    private ScaleContainer mBack;
    /**
     * Shows the product name from mBuyInfo.
     */
    private TextView taocan;

    /**
     * Confirms the row currently stored in index.
     */
    private ScaleContainer mSelect;

    /**
     * The rows are in index order: rlFirst is 1 and rlFourth is 4.
     */
    private RelativeLayout rlFirst;
    private RelativeLayout rlSecond;
    private RelativeLayout rlThird;
    private RelativeLayout rlFourth;


    /**
     * The selected row's label is set bold, and the others use the default typeface.
     */
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;
    private TextView tvFourth;
    /**
     * Selected row, 1 to 4, matching rlFirst to rlFourth. It starts at 1, matching setDefaultType.
     */
    private int index = 1;

    @Override
    public int getLayoutResId() {
        // The layout must contain every id looked up in initView, because setListener calls
        // methods on those views directly.
        return R.layout.dialog_pay_select;
    }

    /**
     * Called from the base constructor with null arguments, so both parameters go unused and the
     * views are found on the dialog's own content.
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Back or a touch outside closes the dialog without choosing a payment.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mBack = (ScaleContainer) findViewById(R.id.mBack);
        taocan = (TextView) findViewById(R.id.taocan);
        mSelect = (ScaleContainer) findViewById(R.id.mSelect);

        rlFirst = (RelativeLayout) findViewById(R.id.rlFirst);
        rlSecond = (RelativeLayout) findViewById(R.id.rlSecond);
        rlThird = (RelativeLayout) findViewById(R.id.rlThird);
        rlFourth = (RelativeLayout) findViewById(R.id.rlFourth);


        tvFirst = (TextView) findViewById(R.id.tvFirst);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        tvThird = (TextView) findViewById(R.id.tvThird);
        tvFourth = (TextView) findViewById(R.id.tvFourth);


        // When getWindow returns null, the full-screen size and transparent background are not
        // applied.
        Window window = getWindow();
        if (null != window) {
            // Fills the screen with a transparent window background, so only the layout is drawn.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }


    /**
     * Reached only through the base onClick, so a tap within 200 ms of the last accepted tap never
     * gets here. Views whose ids are not listed below fall through and do nothing.
     */
    @Override
    public void onWidgetClick(View v) {
        // Rows 1 and 2 pay with a payVoucher. Rows 3 and 4 show a QR code instead.
        switch (v.getId()) {

            case R.id.mBack:
                dismiss();
                break;

            case R.id.rlFirst:
                index = 1;
                // Every case resets all four rows, so exactly one is highlighted and bold.
                rlFirst.setBackground(mContext.getResources().getDrawable(R.drawable.pay_selected));
                rlSecond.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlThird.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlFourth.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvSecond.setTypeface(Typeface.DEFAULT);
                tvThird.setTypeface(Typeface.DEFAULT);
                tvFourth.setTypeface(Typeface.DEFAULT);
                break;

            case R.id.rlSecond:
                index = 2;
                rlFirst.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlSecond.setBackground(mContext.getResources().getDrawable(R.drawable.pay_selected));
                rlThird.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlFourth.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                tvFirst.setTypeface(Typeface.DEFAULT);
                tvSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvThird.setTypeface(Typeface.DEFAULT);
                tvFourth.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.rlThird:
                index = 3;
                rlFirst.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlSecond.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlThird.setBackground(mContext.getResources().getDrawable(R.drawable.pay_selected));
                rlFourth.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                tvFirst.setTypeface(Typeface.DEFAULT);
                tvSecond.setTypeface(Typeface.DEFAULT);
                tvThird.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvFourth.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.rlFourth:
                index = 4;
                rlFirst.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlSecond.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlThird.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
                rlFourth.setBackground(mContext.getResources().getDrawable(R.drawable.pay_selected));
                tvFirst.setTypeface(Typeface.DEFAULT);
                tvSecond.setTypeface(Typeface.DEFAULT);
                tvThird.setTypeface(Typeface.DEFAULT);
                tvFourth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;

            case R.id.mSelect:
                // The first entry with codetype 1 wins. A missing or empty voucher shows a toast
                // and leaves this dialog open.
                if (index == 1) {
                    String payVoucher = null;
                    if (mQrurls != null) {
                        for (int i = 0; i < mQrurls.size(); i++) {
                            if (mQrurls.get(i).getCodetype() == 1) {
                                payVoucher = mQrurls.get(i).getPayVoucher();
                                break;
                            }
                        }
                    }

                    if (payVoucher == null || payVoucher.isEmpty()) {
                        ToastUtils.showSHORT("支付参数为空");
                        return;
                    }
                    // The dialog closes only after wechatPayment returns.
                    WxLogin.wechatPayment(payVoucher);
                    dismiss();
                } else if (index == 2) {
                    String payVoucher = null;
                    if (mQrurls != null) {
                        for (int i = 0; i < mQrurls.size(); i++) {
                            if (mQrurls.get(i).getCodetype() == 2) {
                                payVoucher = mQrurls.get(i).getPayVoucher();
                                break;
                            }
                        }
                    }

                    if (payVoucher == null || payVoucher.isEmpty()) {
                        ToastUtils.showSHORT("支付参数为空");
                        return;
                    }
                    // The codetype 2 voucher is handed off as EventBus message 111 rather than a
                    // direct call.
                    EventBus.getDefault().post(new EventMessage<>(111, payVoucher));
                    dismiss();
                } else if (index == 3) {
                    String weixin = null;
                    // If no codetype 1 entry exists, weixin stays null and is still passed to the
                    // QR dialog.
                    for (OrderDataBean.QrurlsBean qrurlsBean : mQrurls) {
                        // Each entry is logged until the first codetype 1 match, so entries placed
                        // before that match are logged too.
                        KtvLg.i("二维码数据", "dispose 微信 -> " + JSON.toJSONString(qrurlsBean));
                        if (qrurlsBean.getCodetype() == 1) {
                            weixin = qrurlsBean.getCode_url();
                            break;
                        }
                    }
                    // The QR dialog is a separate dialog, so it stays up after this one is
                    // dismissed.
                    showQrCodeDialogView(mContext, mBuyInfo, weixin, 1);
                    dismiss();
                } else if (index == 4) {
                    // Row 4 uses the first codetype 2 entry. If none exists, wx stays null and is
                    // still passed on, as in row 3.
                    String wx = null;
                    for (OrderDataBean.QrurlsBean qrurlsBean : mQrurls) {
                        KtvLg.i("二维码数据", "dispose 支付宝 -> " + JSON.toJSONString(qrurlsBean));

                        if (qrurlsBean.getCodetype() == 2) {
                            // For codetype 2, the QR content comes from getCode_url2, not
                            // getCode_url.
                            wx = qrurlsBean.getCode_url2();
                            break;
                        }
                    }
                    showQrCodeDialogView(mContext, mBuyInfo, wx, 2);
                    dismiss();
                }
                // index is only ever set to a value from 1 to 4, so one of the four branches above
                // always runs.
                break;
        }
    }

    /**
     * Rows are shown only for the code types present. Codetype 1 reveals rows 1 and 3, and
     * codetype 2 reveals rows 2 and 4. With a null or empty list, all four rows stay hidden.
     */
    public void setDefaultType() {
        // With a null context, nothing is reset, shown or selected.
        if (mContext != null) {
            // Repeats the row 1 highlight, so calling this again after the user has picked a row
            // restores the default.
            index = 1;
            rlFirst.setBackground(mContext.getResources().getDrawable(R.drawable.pay_selected));
            rlSecond.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
            rlThird.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
            rlFourth.setBackground(mContext.getResources().getDrawable(R.drawable.pay_not_selected));
            tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvSecond.setTypeface(Typeface.DEFAULT);
            tvThird.setTypeface(Typeface.DEFAULT);
            tvFourth.setTypeface(Typeface.DEFAULT);


            if (mBuyInfo != null) {
                taocan.setText("" + mBuyInfo.getProductname());
            }
            // Hiding every row first means the visible rows reflect only the current list.
            rlFirst.setVisibility(View.GONE);
            rlSecond.setVisibility(View.GONE);
            rlThird.setVisibility(View.GONE);
            rlFourth.setVisibility(View.GONE);
            // Example: codetypes [1, 2] show all four rows. Codetypes [2] show only rows 2 and 4.
            // Duplicates change nothing.
            if (mQrurls != null) {
                for (int i = 0; i < mQrurls.size(); i++) {
                    if (mQrurls.get(i).getCodetype() == 1) {
                        rlFirst.setVisibility(View.VISIBLE);
                        rlThird.setVisibility(View.VISIBLE);
                    }
                    if (mQrurls.get(i).getCodetype() == 2) {
                        rlSecond.setVisibility(View.VISIBLE);
                        rlFourth.setVisibility(View.VISIBLE);
                    }
                }
            }
            // When only codetype 2 exists, row 1 is hidden while index is still 1. This call moves
            // the highlight and index to row 2, so mSelect pays with the codetype 2 voucher. It
            // calls onWidgetClick directly, so the 200 ms filter is not applied.
            if (rlFirst.getVisibility() != View.VISIBLE && rlSecond.getVisibility() == View.VISIBLE) {
                onWidgetClick(rlSecond);
            }
        }
    }

    /**
     * Empty, but still called once by the base constructor.
     */
    @Override
    public void doBusiness() {

    }

    /**
     * Empty, but still called once by the base constructor, always with a null bundle.
     */
    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    /**
     * Runs right after initView in the base constructor, so the views are already bound. All six
     * views send their taps to this dialog's onClick and its fast-click filter.
     */
    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mSelect.setOnClickListener(this);

        rlFirst.setOnClickListener(this);
        rlSecond.setOnClickListener(this);
        rlThird.setOnClickListener(this);
        rlFourth.setOnClickListener(this);

    }


    /**
     * Does nothing if the previous QR dialog is still showing. Otherwise a new one is built each
     * time. The type is 1 for codetype 1 and 2 for codetype 2.
     */
    public void showQrCodeDialogView(Context context, OrderDataBean.OrdersinfoBean buyInfo, String data, int type) {
        // A null context does nothing.
        if (context != null) {
            Dialog mPayQrCodeDialog = mPayQrCodeDialogView;
            // While the earlier QR dialog is visible, the new data and type are dropped rather
            // than queued.
            if (mPayQrCodeDialog != null && mPayQrCodeDialog.isShowing()) return;
            KtvLg.d("showQrCodeDialogView -> " + JSON.toJSONString(buyInfo));
            // The content view is filled with the order, code data and type before it is wrapped
            // in a dialog.
            PayQrCodeDialogView view = new PayQrCodeDialogView(context);
            view.initCodeImgWithData(buyInfo, data, type);
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setContentView(view);
            mPayQrCodeDialogView = builder.create();
            // The dialog exists only after create(), so the view receives it here.
            view.setDialog(mPayQrCodeDialogView);
            // The dialog is built on the context passed in, not on this dialog, so it stays
            // visible after this dialog is dismissed.
            mPayQrCodeDialogView.show();

        }
    }


}

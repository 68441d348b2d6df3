/*
 * A view that sits inside a CustomDialog and shows an announcement whose layout and buttons depend
 * on button1_type. Callers hand over the dialog with setDialog and the data with setAnnounceInfo
 * before calling showDialog. Type 1 shows text plus an image with a single focusable area; types 2
 * and 3 show an image with confirm and cancel buttons; any other type or null data dismisses the
 * dialog. Each button's focus listener queues message 123 for 300 ms later when it loses focus and
 * removes it when it gains focus, so the dialog closes once focus stays off every button. Confirm
 * on type 2 leads to VIP purchase and on type 3 to a product detail screen.
 */
package com.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.UserControl;
import com.github.dalveto.newFragment.ProDetailActivity;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.model.OkhttpInfo.AnnounceInfo;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.BaseApplication;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

public class AnnounceContentDialogView extends BaseLinearLayout implements View.OnClickListener {

    private RelativeLayout ly_dialog;
    private RelativeLayout ly_announce_content;
    private RelativeLayout ly_announce_no_content;
    private RelativeLayout ly_content_button;
    private ImageView iv_content_bagImg;
    private ImageView iv_no_content_bagImg;
    private TextView tv_announce_content;
    private TextView tv_btn_announce_confirm;
    private TextView tv_btn_announce_cancle;
    private Context mContext;
    private AnnounceInfo.DataBean mDataBean;
    DialogOnClickListener mListener;
    private CustomDialog mDialog;
    /**
     * Written by each focus listener with its button's latest focus state and read by the handler
     * when message 123 arrives.
     */
    private volatile boolean isDialogOnFocus = false;
    // Dismisses the dialog shortly after focus leaves all of its buttons
    private Handler dismissDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The focus check below keeps the dialog open if a button holds focus when the delayed
            // message is delivered.
            if (msg.what == 123) {
                Log.i("AnnounceContentDialog", "handleMessage " + isDialogOnFocus);
                if (!isDialogOnFocus) {
                    dismissDialog();
                }
            }
        }
    };

    /**
     * Stops showDialog from running twice; only dismissDialog clears it.
     */
    private boolean isShowingDialog = false;

    private AnnounceContentDialogView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AnnounceContentDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AnnounceContentDialogView(Context context, int defStyleAttr) {
        super(context);
        this.mContext = context;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.announce_content_dialog_view;
    }

    @Override
    public void initData(Context context) {

    }

    /**
     * Uses the views found in initView, so it must run after initView or these fields are null.
     */
    @Override
    public void initListener() {
        ly_content_button.setOnClickListener(this);
        iv_no_content_bagImg.setOnClickListener(this);
        tv_btn_announce_confirm.setOnClickListener(this);
        tv_btn_announce_cancle.setOnClickListener(this);
        // The single button for type 1 only drives the dismiss timer and has no focus styling.
        ly_content_button.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("AnnounceContentDialog", "content_button onFocusChange " + hasFocus);
                isDialogOnFocus = hasFocus;
                if (hasFocus) {
                    dismissDialogHandler.removeMessages(123);
                } else {
                    // Losing focus schedules a dismissal 300 ms later; any button that gains focus
                    // before then removes the message.
                    dismissDialogHandler.sendEmptyMessageDelayed(123, 300);
                }
            }
        });
        tv_btn_announce_confirm.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("AnnounceContentDialog", "announce_confirm onFocusChange " + hasFocus);
                isDialogOnFocus = hasFocus;
                if (hasFocus) {
                    dismissDialogHandler.removeMessages(123);
                    // Confirm and cancel swap text colour and background on focus, and restore
                    // white text and the plain background when focus leaves.
                    tv_btn_announce_confirm.setTextColor(getResources().getColor(R.color.dialog_btn_announce));
                    tv_btn_announce_confirm.setBackgroundResource(R.drawable.bg_announce_btn_focus);
                } else {
                    tv_btn_announce_confirm.setTextColor(getResources().getColor(R.color.white));
                    tv_btn_announce_confirm.setBackgroundResource(R.drawable.bg_announce_btn);
                    dismissDialogHandler.sendEmptyMessageDelayed(123, 300);
                }
            }
        });
        tv_btn_announce_cancle.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("AnnounceContentDialog", "announce_cancle onFocusChange " + hasFocus);
                isDialogOnFocus = hasFocus;
                if (hasFocus) {
                    dismissDialogHandler.removeMessages(123);
                    tv_btn_announce_cancle.setTextColor(getResources().getColor(R.color.dialog_btn_announce));
                    tv_btn_announce_cancle.setBackgroundResource(R.drawable.bg_announce_btn_focus);
                } else {
                    tv_btn_announce_cancle.setTextColor(getResources().getColor(R.color.white));
                    tv_btn_announce_cancle.setBackgroundResource(R.drawable.bg_announce_btn);
                    dismissDialogHandler.sendEmptyMessageDelayed(123, 300);
                }
            }
        });
    }

    /**
     * Without a dialog, showDialog does nothing and dismissDialog has nothing to close.
     */
    public void setDialog(CustomDialog dialog) {
        this.mDialog = dialog;

    }

    @Override
    public void initView(Context context) {
        ly_dialog = findViewById(R.id.ly_announce_content_dialog);
        ly_announce_content = findViewById(R.id.ly_announce_content);
        ly_announce_no_content = findViewById(R.id.ly_announce_no_content);
        iv_content_bagImg = findViewById(R.id.iv_content_bagImg);
        ly_content_button = findViewById(R.id.ly_content_button);
        tv_announce_content = findViewById(R.id.tv_announce_content);
        iv_no_content_bagImg = findViewById(R.id.iv_no_content_bagImg);
        tv_btn_announce_confirm = findViewById(R.id.tv_btn_announce_confirm);
        tv_btn_announce_cancle = findViewById(R.id.tv_btn_announce_cancle);

    }

    @Override
    public void onClick(View v) {
        Log.i("AnnounceContentDialog", "onClick " + v);
        // The type-1 area and the cancel button both just dismiss; what confirm does depends on
        // button1_type.
        switch (v.getId()) {
            case R.id.ly_content_button:
            case R.id.tv_btn_announce_cancle:
                dismissDialog();
                break;
            case R.id.tv_btn_announce_confirm:
                if (mDataBean != null) {
                    // Type 2 goes through goToBuyVip, which dismisses this dialog itself.
                    if (mDataBean.getButton1_type() == 2) {
                        goToBuyVip();
                    } else if (mDataBean.getButton1_type() == 3) {
                        //商品详情
                        if (!TextUtils.isEmpty(mDataBean.getJump_code())) {
                            Intent intent = new Intent(mContext, ProDetailActivity.class);
                            intent.putExtra("contentCode", mDataBean.getJump_code());
                            mContext.startActivity(intent);
                        } else {
                            //数据异常，商品ID不能为空
                            Toast.makeText(BaseApplication.getAppContext(), "数据异常，商品ID不能为空", Toast.LENGTH_SHORT).show();
                        }
                        dismissDialog();
                    } else {
                        dismissDialog();
                    }
                } else {
                    dismissDialog();
                }
                break;
            default:
                break;
        }
    }

    //前往购买vip
    private void goToBuyVip() {
        // A logged-out user gets the login dialog. A logged-in user on the "estar" channel gets an
        // activation-code dialog, and any other channel opens the purchase activity. This dialog
        // is dismissed in every case.
        if (UserControl.getInstance().getUserInfo() != null) {
            if ("estar".equals(MyUtil.getChannel())) {
                ActivationCodeDialogView viptypeView = new ActivationCodeDialogView(mContext);
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setContentView(viptypeView);
                CustomDialog dialog = builder.create();
                viptypeView.setDialog(dialog);
                dialog.show();
            } else {
                MycenterBuyVipActivity.startMe(mContext);
            }
        } else {
            MyUtil.showLoginDialogView(mContext, null);
        }
        dismissDialog();
    }

    /**
     * Does nothing when no dialog is set or when a show is already in progress; otherwise it sets
     * the backdrop and lets initContenTypeShow pick the layout and show the dialog.
     */
    public void showDialog() {
        if (mDialog != null && !isShowingDialog) {
            isShowingDialog = true;
            ly_dialog.setBackgroundResource(R.color.dialog_bg_announce);
            initContenTypeShow();
        }
    }

    /**
     * mDialog.show() is called only after the layout for a known type has been set up, so an
     * unknown type is never displayed.
     */
    private void initContenTypeShow() {
        if (mDataBean != null) {
            switch (mDataBean.getButton1_type()) {
                case 1:
                    ly_announce_content.setVisibility(View.VISIBLE);
                    ly_announce_no_content.setVisibility(View.GONE);
                    iv_no_content_bagImg.setVisibility(View.GONE);
                    iv_content_bagImg.setVisibility(View.VISIBLE);
                    // Confirm and cancel are made unfocusable, and every next-focus id of the area
                    // points back to itself, so D-pad moves cannot leave ly_content_button.
                    tv_btn_announce_confirm.setFocusable(false);
                    tv_btn_announce_cancle.setFocusable(false);
                    ly_content_button.requestFocus();
                    ly_content_button.setNextFocusUpId(R.id.ly_content_button);
                    ly_content_button.setNextFocusDownId(R.id.ly_content_button);
                    ly_content_button.setNextFocusLeftId(R.id.ly_content_button);
                    ly_content_button.setNextFocusRightId(R.id.ly_content_button);
                    // 如果此 target 目前已经在一个 有效，其之前的请求将会被取消，并被这一次新的请求所替代
                    Glide.with(mContext)
                            .load(mDataBean.getImg())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .apply(new RequestOptions().centerCrop().fitCenter().override(FontDisplayUtil.dip2px(mContext, 380), FontDisplayUtil.dip2px(mContext, 312)).placeholder(R.drawable.bg_shape_default))
                            .into(iv_content_bagImg);
                    // Concatenating with "" makes a null content display as the text "null"
                    // instead of failing.
                    tv_announce_content.setText("" + mDataBean.getContent());
                    mDialog.show();
                    break;
                case 2:
                case 3:
                    ly_announce_content.setVisibility(View.GONE);
                    ly_announce_no_content.setVisibility(View.VISIBLE);
                    iv_content_bagImg.setVisibility(View.GONE);
                    iv_no_content_bagImg.setVisibility(View.VISIBLE);
                    // Focus starts on confirm. Left and right move between confirm and cancel, and
                    // up and down keep focus where it is.
                    ly_content_button.setFocusable(false);
                    tv_btn_announce_confirm.requestFocus();
                    tv_btn_announce_confirm.setNextFocusUpId(R.id.tv_btn_announce_confirm);
                    tv_btn_announce_confirm.setNextFocusDownId(R.id.tv_btn_announce_confirm);
                    tv_btn_announce_confirm.setNextFocusLeftId(R.id.tv_btn_announce_confirm);
                    tv_btn_announce_confirm.setNextFocusRightId(R.id.tv_btn_announce_cancle);
                    tv_btn_announce_cancle.setNextFocusUpId(R.id.tv_btn_announce_cancle);
                    tv_btn_announce_cancle.setNextFocusDownId(R.id.tv_btn_announce_cancle);
                    tv_btn_announce_cancle.setNextFocusLeftId(R.id.tv_btn_announce_confirm);
                    tv_btn_announce_cancle.setNextFocusRightId(R.id.tv_btn_announce_cancle);
                    if (mDataBean.getButton1_type() == 3) {
                        // Memory and disk caching are both off, so the image is fetched again on
                        // every show. The size is capped at 355 by 320 dp, converted to pixels.
                        Glide.with(mContext)
                                .load(mDataBean.getImg())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(new RequestOptions().centerCrop().fitCenter().override(FontDisplayUtil.dip2px(mContext, 355), FontDisplayUtil.dip2px(mContext, 320)).placeholder(R.drawable.bg_shape_default))
                                .into(iv_no_content_bagImg);

                    } else {
                        Glide.with(mContext)
                                .load(mDataBean.getImg())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(new RequestOptions().centerCrop().fitCenter().override(FontDisplayUtil.dip2px(mContext, 355), FontDisplayUtil.dip2px(mContext, 320)).placeholder(R.drawable.bg_shape_default))
                                .into(iv_no_content_bagImg);
                    }
                    mDialog.show();
                    break;
                default:
                    // A button1_type other than 1, 2 or 3 closes the dialog without showing it.
                    dismissDialog();
                    break;
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * Clearing isShowingDialog lets a later showDialog run again; with no dialog set, the flag is
     * left unchanged.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            isShowingDialog = false;
            Log.i("AnnounceContentDialog", "dismissDialog");
            mDialog.dismiss();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnclickListener(DialogOnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Set this before showDialog: null data makes showDialog dismiss instead of showing anything.
     */
    public void setAnnounceInfo(AnnounceInfo.DataBean dataBean) {
        this.mDataBean = dataBean;
    }

    public interface DialogOnClickListener {
        void onOk();
    }

}

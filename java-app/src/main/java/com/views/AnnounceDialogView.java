/*
 * Builds the body of a promotion dialog from layout announce_dialog_view. setShowButton shows an
 * image and either one acknowledge button or an upgrade and decline pair. The owner creates the
 * CustomDialog and passes it in with setDialog, and the view dismisses that dialog itself when a
 * button is pressed. Acknowledge and decline both post EventUpdataVip on the default EventBus
 * after dismissing. Upgrade opens a purchase screen that depends on the channel, or the login
 * dialog if no user is logged in.
 */
package com.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.UserControl;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.jaldavio.EventBus.EventExitGongBo;
import com.jaldavio.EventBus.EventUpdataVip;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnnounceDialogView extends BaseLinearLayout implements
		View.OnClickListener {

	TextView okIKnow,goUpVip,noThank, anoText;
	ImageView bagImg;

	private static int timers = 5;

	/**
	 * Used only to show or dismiss the dialog. It stays null until setDialog is called, and until
	 * then showDialog and dismissDialog do nothing.
	 */
	CustomDialog mDialog;
	DialogOnClickListener mListener;

	public AnnounceDialogView(Context context) {
		super(context);
	}

	public AnnounceDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.announce_dialog_view;
	}

	@Override
	public void initData(Context context) {

	}

	@Override
	public void initListener() {
		okIKnow.setOnClickListener(this);
		goUpVip.setOnClickListener(this);
		noThank.setOnClickListener(this);
	}

	@Override
	public void initView(Context context) {
		// Registers when the views are looked up. The matching unregister is in
		// onDetachedFromWindow.
		EventBus.getDefault().register(this);
		okIKnow = (TextView) findViewById(R.id.ok_IKnow);
		goUpVip = (TextView) findViewById(R.id.go_vip);
		noThank = (TextView) findViewById(R.id.no_thank);
		anoText = (TextView) findViewById(R.id.ano_Text);
		bagImg = (ImageView) findViewById(R.id.bagImg);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok_IKnow) {//知道了
			dismissDialog();
			EventBus.getDefault().post(new EventUpdataVip());
		} else if (id == R.id.go_vip) {//高级会员
			goToPay();
		} else if (id == R.id.no_thank) {//不在有断闪
			dismissDialog();
			EventBus.getDefault().post(new EventUpdataVip());
		}
	}

	/**
	 * With a logged-in user, the "estar" channel gets an ActivationCodeDialogView inside a new
	 * CustomDialog, and any other channel starts MycenterBuyVipActivity. With no user, the login
	 * dialog is shown. In every branch this dialog is dismissed afterwards, and unlike the other
	 * two buttons no EventUpdataVip is posted.
	 */
	private void goToPay() {
		if (null != UserControl.getInstance().getUserInfo()) {

			if ("estar".equals(MyUtil.getChannel()))
			// 腾星渠道
			{
				// 激活码充值 界面
				ActivationCodeDialogView view = new ActivationCodeDialogView(
						mContext);
				CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
				builder.setContentView(view);
				CustomDialog dialog = builder.create();
				// The activation view is given its own dialog before that dialog is shown, just as
				// this view gets its dialog through setDialog.
				view.setDialog(dialog);
				dialog.show();
			} else {
				MycenterBuyVipActivity.startMe(mContext);
			}
		} else {
			MyUtil.showLoginDialogView(mContext);
		}
		dismissDialog();
	}



	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}




	@Subscribe
	public void onEvent(EventExitGongBo event) {

		if (mDialog != null && mDialog.isShowing()) {
			if(goUpVip.getVisibility() == View.VISIBLE){

			}
		}
	}

	public interface DialogOnClickListener {
		public void onOk();
	}

	public void setDialog(CustomDialog dialog) {
		mDialog = dialog;
	}

	public void showDialog() {
		if (mDialog != null)
			mDialog.show();
	}

	public void dismissDialog() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	/**
	 * Status 1 hides acknowledge and shows upgrade labelled essentialText and decline labelled
	 * cancleText. Any other status shows only acknowledge labelled essentialText and leaves
	 * cancleText unused. Must run after initView, since every view it touches is found there.
	 */
	public void setShowButton(int status,String iconUrl,String content,String essentialText,String cancleText){


		//购买会员好礼相送
		if(status == 1){
			ImageLoader.getInstance().displayImage(iconUrl, bagImg);
			okIKnow.setVisibility(View.GONE);
			goUpVip.setVisibility(View.VISIBLE);
			noThank.setVisibility(View.VISIBLE);
			goUpVip.setText(essentialText);
			noThank.setText(cancleText);
		}else{
			ImageLoader.getInstance().displayImage(iconUrl, bagImg);
			okIKnow.setVisibility(View.VISIBLE);
			okIKnow.setText(essentialText);

			goUpVip.setVisibility(View.GONE);
			noThank.setVisibility(View.GONE);
		}
	}

	public void setOnclickListener(DialogOnClickListener listener) {
		mListener = listener;
	}

	@SuppressLint("HandlerLeak")
	private void startCountDown() {
	}

}

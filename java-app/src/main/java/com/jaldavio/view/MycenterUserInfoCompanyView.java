/*
 * Shows the company account panel: a connect button and a logout button that each open a
 * CustomDialog, an expiry line, and three service-time tips that callers show one at a time.
 * EventBus delivers EventStartServer and EventStopServer to the two onEvent handlers, which switch
 * the tips. The start handler reads the stop time from ServerTimeControl. The view registers in
 * initView, registers again on attach only if it is not registered, and unregisters on detach, so
 * it gets no events while off the window.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.ServerTimeControl;
import com.jaldavio.EventBus.EventStartServer;
import com.jaldavio.EventBus.EventStopServer;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.TimeUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MycenterUserInfoCompanyView extends BaseLinearLayout implements View.OnClickListener{
	TextView mBtnConnect;
	TextView mBtnLoginOut;
	TextView mExpireTime;

	LinearLayout mTipStartTime;
	TextView mTipStopTime;
	TextView mTipNorTime;
	public MycenterUserInfoCompanyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MycenterUserInfoCompanyView(Context context) {
		super(context);
	}
	@Override
	public int getLayoutResId() {
		return  R.layout.mycenter_company_userinfo;
	}

	@Override
	public void initView(Context context) {
		mBtnConnect = (TextView)findViewById(R.id.btn_connect2);
		mBtnConnect.setOnClickListener(this);

		mBtnLoginOut = (TextView)findViewById(R.id.btn_login_out);
		mBtnLoginOut.setOnClickListener(this);

		mExpireTime = (TextView)findViewById(R.id.expire_time);

		mTipStartTime = (LinearLayout)findViewById(R.id.tip1);
		mTipStopTime = (TextView)findViewById(R.id.tip3);
		mTipNorTime = (TextView)findViewById(R.id.tip2);

		EventBus.getDefault().register(this);
	}

	@Override
	public void initData(Context context) {

	}

	@Override
	public void initListener() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The guard is needed because initView has already registered; after a detach and reattach
		// it registers again so events resume.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering before super.onDetachedFromWindow stops events from reaching a view that
		// is leaving the window.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	public void requestCurFocus() {
		if(mBtnLoginOut != null) {
			mBtnConnect.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		if(v == mBtnConnect) {
			connectPhone();
		} else if (v == mBtnLoginOut){
			showPwdDialog();
		}
	}
	public void connectPhone() {
		// The content view gets the dialog before show, so it can dismiss the dialog itself.
		MycenterConnectPhoneView view = new MycenterConnectPhoneView(mContext);
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setContentView(view);
		CustomDialog dialog = builder.create();
		view.setDialog(dialog);
		dialog.show();
	}
	public void showPwdDialog() {
		MycenterLoginOutPwdView view = new MycenterLoginOutPwdView(mContext);
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setContentView(view);
		CustomDialog dialog = builder.create();
		dialog.show();
		view.setDialog(dialog);
	}
	public void setData(String time) {
		mExpireTime.setText(time);
	}

	/**
	 * Arguments are View visibility constants in the order start tip, stop tip, normal tip; every
	 * caller here makes exactly one of them VISIBLE.
	 */
	public void setTimeVisable(int start, int stop, int norl) {
		mTipStartTime.setVisibility(start);
		mTipStopTime.setVisibility(stop);
		mTipNorTime.setVisibility(norl);
	}

	@Subscribe
	public void onEvent(EventStopServer stopServer) {
		setTimeVisable(View.GONE,View.VISIBLE,View.GONE);
	}
	@Subscribe
	public void onEvent(EventStartServer startServer) {

		updateServerTime();
	}
	public void updateServerTime() {
		// A stop time above zero shows the start tip and the formatted time; zero or a negative
		// value shows the normal tip and leaves the expiry text unchanged.
		long stopTime = ServerTimeControl.getInstance().getServerStopTime();
		if(stopTime > 0) {
			setTimeVisable(View.VISIBLE,View.GONE,View.GONE);
			setData(TimeUtils.formatTime2(stopTime));
		} else {
			setTimeVisable(View.GONE,View.GONE,View.VISIBLE);
		}

	}
}

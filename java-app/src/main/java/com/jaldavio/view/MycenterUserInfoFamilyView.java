/*
 * Shows the family user's name, phone, type, VIP status, expiry and remaining song count, filled
 * by setData from a PackageInformationBean.UserBean. The buy and renew buttons both lead to
 * gotoBuyView, which chooses by channel between an activation-code dialog and the buy-VIP
 * activity. The logout button opens a confirmation dialog. setData decides which of buy or renew,
 * the expiry line and the song count appear, based on the user's VIP flag and on state read from
 * BaseConfig and UserControl.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.UserControl;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.TimeUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

public class MycenterUserInfoFamilyView extends BaseLinearLayout implements View.OnClickListener {
	/**
	 * Holds the last user passed to setData; a null argument leaves it unchanged.
	 */
	PackageInformationBean.UserBean mUserInfo;
	TextView mNameTv;
	TextView mPhoneTv;
	TextView mTypeTv;
	TextView mVipTv;
	TextView mExpiredTimeTv;
	TextView mBtnBuy;
	TextView mBtnRenew;
	public TextView mBtnLoginOut;
	LinearLayout mLayoutUserInfo;
	TextView mBtnConnect;
	View playConnect, deleteData;
	TextView dataSize;
	/**
	 * Holds the expiry sentence built in setData.
	 */
	private String contentSting;
	private TextView remainSongs;
	public MycenterUserInfoFamilyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MycenterUserInfoFamilyView(Context context) {
		super(context);
	}
	@Override
	public int getLayoutResId() {
		return  R.layout.mycenter_family_userinfo;
	}

	@Override
	public void initView(Context context) {
		mNameTv = (TextView)findViewById(R.id.user_name);
		mPhoneTv = (TextView)findViewById(R.id.user_phone);
		mTypeTv = (TextView)findViewById(R.id.user_type);
		mVipTv = (TextView)findViewById(R.id.user_vip);
		mBtnBuy = (TextView)findViewById(R.id.btn_buy_vip);
		mBtnRenew = (TextView)findViewById(R.id.btn_renew_vip);
		mBtnLoginOut = (TextView)findViewById(R.id.tv_login_out);
		mBtnBuy.setOnClickListener(this);
		mBtnRenew.setOnClickListener(this);
		mBtnLoginOut.setOnClickListener(this);
		mLayoutUserInfo = (LinearLayout)findViewById(R.id.layout_userinfo);
		mExpiredTimeTv = (TextView)findViewById(R.id.expired_time);
		remainSongs = (TextView) findViewById(R.id.remain_song);
	}

	@Override
	public void initData(Context context) {

	}

	@Override
	public void initListener() {

	}

	public void requestCurFocus() {

	}

	/**
	 * Returning false leaves every key unhandled by this view, so the key passes on to other
	 * handlers.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		if(v == mBtnBuy) {
			gotoBuyView();
		} else if (v == mBtnRenew) {
			gotoBuyView();
		}else if (v == mBtnLoginOut) {
			showLoginOutDialog();
		}
	}
	public void gotoBuyView() {
		// Only the channel "estar" gets the activation-code dialog; any other value, including
		// null, opens the buy activity, because equals is called on the literal.
		if("estar".equals(MyUtil.getChannel())) {
			ActivationCodeDialogView view = new ActivationCodeDialogView(mContext);
			CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
			builder.setContentView(view);
			CustomDialog dialog = builder.create();
			view.setDialog(dialog);
			dialog.show();
		} else {
			MycenterBuyVipActivity.startMe(mContext);
		}
	}

	public void showLoginOutDialog() {
		MycenterLoginOutComfigView view = new MycenterLoginOutComfigView(mContext);
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setContentView(view);
		CustomDialog dialog = builder.create();
		view.setDialog(dialog);
		dialog.show();
	}
	//判断vip是否过期，过期绑定时间改变
	public void setData(PackageInformationBean.UserBean userinfoLp) {
		// A null user returns early and leaves every view showing its previous values.
		if(userinfoLp == null) return;
		mUserInfo = userinfoLp;
		mNameTv.setText(mUserInfo.getName());
		mPhoneTv.setText(mUserInfo.getPhone());
		mTypeTv.setText(mUserInfo.getTypeName());
		if(mUserInfo.isVip()) {
			// The VIP label comes from BaseConfig, not from the bean, so a user flagged as VIP can
			// still be shown as a past VIP.
			if(BaseConfig.isValidVip()) {
				mVipTv.setText(R.string.user_idendity_vip);
			}else {
				mVipTv.setText(R.string.user_idendity_past_vip);
			}
			mBtnBuy.setVisibility(View.GONE);
			mBtnRenew.setVisibility(View.VISIBLE);
			mExpiredTimeTv.setVisibility(View.VISIBLE);

			String expired_time = TimeUtils.format3(mUserInfo.getExpired_at());
			// An effective VIP gets the first expiry wording and no song count; otherwise the
			// second wording is used and the remaining songs are shown and refreshed.
			if(UserControl.getInstance().isVipeffectiveUser()) {
				contentSting = mContext.getString(R.string.mycenter_expired_time, expired_time);
				remainSongs.setVisibility(View.GONE);
			}else {
				contentSting = mContext.getString(R.string.mycenter_expired_time_2, expired_time);
				remainSongs.setVisibility(View.VISIBLE);
				flushRemainSong();
			}
			mExpiredTimeTv.setText(contentSting);
		} else {
			// Non-VIP users see buy instead of renew, no expiry line, and the remaining song
			// count.
			mVipTv.setText(R.string.user_idendity_no_vip);
			remainSongs.setVisibility(View.VISIBLE);
			mBtnRenew.setVisibility(View.GONE);
			mBtnBuy.setVisibility(View.VISIBLE);
			mExpiredTimeTv.setVisibility(View.GONE);
			flushRemainSong();
		}

	}

	public void flushRemainSong() {
		// The count is concatenated into a string for the format argument, so a remain of 5 gives
		// "5". It is read from BaseConfig at call time, so it must be called again when that value
		// changes.
		remainSongs.setText(mContext.getString(R.string.user_request_songs,""+BaseConfig.remain));
	}
}

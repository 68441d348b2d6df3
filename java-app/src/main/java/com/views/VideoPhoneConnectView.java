/*
 * Shows a QR code for pairing a phone, picking one of two codes by login state. With an empty
 * BaseConfig.TOKEN it fetches a login code from the server; otherwise it builds one locally from a
 * fixed URL plus user id, IP and control flag. EventBus PackageInformationBean events redraw it
 * when login state changes, listening stops once the logged-in code is shown, and the subscription
 * survives detach and reattach.
 */
package com.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.NorteNex.Is_RollThead;
import com.zalraren.ktv.R;
import com.control.Contants;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.google.zxing.WriterException;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.pc.chbase.BaseConfig;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.galtevik.GetIpAddress;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * video 手机连接
 */
public class VideoPhoneConnectView extends BaseLinearLayout {
	ImageView phoneCodeImag;
	TextView  tips_text;

	public VideoPhoneConnectView(Context context) {
		super(context);
	}
  
	public VideoPhoneConnectView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public int getLayoutResId() {
		return R.layout.video_phone_connect_view;
	}



	@Override
	public void initData(Context context) {

	}

	@Override
	public void initView(Context context) {
		// Guarded because EventBus rejects a second register of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		phoneCodeImag=findViewById(R.id.phone_code);
		tips_text=findViewById(R.id.tips_text);

		if (TextUtils.isEmpty(BaseConfig.TOKEN)){
			tips_text.setText(R.string.mycenter_no_login_tip2);
			newGetQR_code(phoneCodeImag);

		}else{
			tips_text.setText(R.string.mycenter_connent_phone);
			newGETQRCODE(phoneCodeImag);

		}
	}

	public void newGETQRCODE(ImageView view) {
		Bitmap qRcodeBitmap = null;
		try {
			
			// loginStatus is 1 when UserControl holds user info and 0 otherwise.
			String str = UserControl.getInstance().getUserInfo() == null ? "0" : "1";
			qRcodeBitmap = EncodingHandler.createCode22(Contants.URL_MINI_QRCODE
					+ "?uid=" + LoginControl.getInstance().getUidDate()
					+ "&loginStatus="+str+"&ip="+GetIpAddress.getIP()
					+ "&hasControl="+ BaseConfig.is_mobile_control,
					(int) getResources().getDimension(R.dimen.singer_item_img_w),
					(int) getResources().getDimension(R.dimen.singer_item_img_w), 0);
			phoneCodeImag.setImageBitmap(qRcodeBitmap);
			// Once the logged-in code is drawn, no further events arrive, so it stays until
			// initView runs again.
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	/*获取登录二维码*/
	public void newGetQR_code(ImageView phoneCod) {

		CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {

			@Override
			public void dispose(String key, Object data, Object message) {
				QrcodeBean qrcodeBean =QrcodeBean.objectFromData(data.toString());
				KtvLg.e(data);
				try {
					// Any exception while building or drawing the code is dropped, and fail is
					// empty, so a failed request leaves the image unchanged.
					if (!TextUtils.isEmpty(qrcodeBean.getQrcode())) {
						
						
						// lan is the stored int under key gugan0, 0 when absent.
						int num = PcApplication.getHelper().getInt("gugan0", 0);
						String str = UserControl.getInstance().getUserInfo() == null ? "0" : "1";
						Bitmap qRcodeBitmap =EncodingHandler.createCode22(qrcodeBean.getQrcode()+"&lan="+num+"&loginStatus="+str+"&ip="+GetIpAddress.getIP()
								+ "&hasControl="+ BaseConfig.is_mobile_control,
								(int) getResources().getDimension(R.dimen.player_phone_code),
								(int) getResources().getDimension(R.dimen.player_phone_code), 0);
						phoneCod.setImageBitmap(qRcodeBitmap);
						// Is_RollThead.StartME runs only when BaseConfig.Is_Need_roll is set,
						// after the login code is shown.
						if (BaseConfig.Is_Need_roll){
							Is_RollThead.StartME();
						}


					}
				} catch (Exception e) {
				}
			}

			@Override
			public void fail(String key, Object code, Object message) {

			}
		});
	}


	@Subscribe
	public void onEvent(PackageInformationBean payControl) {
		// A bean with a user switches to the locally built code, which also ends the subscription;
		// without one, a new login code is requested.
		if (payControl.getUser()!=null){
			tips_text.setText(R.string.mycenter_connent_phone);
			newGETQRCODE(phoneCodeImag);

		}else {
			tips_text.setText(R.string.mycenter_no_login_tip2);
			newGetQR_code(phoneCodeImag);

		}
	}


	private boolean registeredBeforeDetach;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (registeredBeforeDetach && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		registeredBeforeDetach = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Remembers whether the view was subscribed, so onAttachedToWindow restores exactly that
		// state; a view that had already unregistered stays unregistered.
		registeredBeforeDetach = EventBus.getDefault().isRegistered(this);
		if (registeredBeforeDetach) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void initListener() {

	}

}

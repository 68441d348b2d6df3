/*
 * Drives the personal-center screen, which shows either a login panel or the signed-in user's
 * membership details, along with a login QR code, a play-list count badge and a grid of tiles that
 * open dialogs, other screens or purchase flows. onCreate binds views through initView, attaches
 * most clickable views to the single onClick switch, lays the page out by whether BaseConfig.TOKEN
 * is empty, and requests the QR code asynchronously. Later changes arrive as EventBus events:
 * PackageInformationBean and EventLoginOut redo the logged-in/logged-out toggle, EventSongChange
 * refreshes the badge, and EventRestart rebuilds the app. onPause and onResume record foreground
 * state in BackstageUtil so playback can be paused and resumed around backgrounding.
 */
package com.alvilor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Call;

import com.NorteNex.Is_RollThead;
import com.SellaRia.PlayLIstController;
import com.activity.WelcomeActivity;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.control.Contants;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.activity.ClickedBroadcastCollectListActivity;
import com.github.dalveto.activity.SearchActivity;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.BackstageUtil;
import com.github.dalveto.utils.DeviceUtils;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.PhoneStrUtil;
import com.github.dalveto.widgets.ScaleContainer;
import com.norverex.kcnew.wxapi.WxLogin;
import com.norverex.kcnew.wxapi.event.EventMessage;
import com.alvilor.auxiliaryclass.CrashManager;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventPayFinish;
import com.jaldavio.EventBus.EventRestart;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventSongPlay;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.ConfirmView;
import com.jaldavio.view.MyCenterClearCacheView;
import com.jaldavio.view.MyCenterDetectionNetView;
import com.jaldavio.view.MycenterConnectPhoneView;
import com.jaldavio.view.MycenterUseHelpView;
import com.jaldavio.view.ProblemfeedbackView;
import com.jaldavio.view.SettingDialogView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.TimeUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.galtevik.GetIpAddress;
import com.service.WbsocketService;
import com.utils.ActivityUtils;
import com.utils.MyUtil;
import com.utils.OtherUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

	private TextView btn_personal_login, text2, personal_text_1, personal_text_2, personal_text_3,personal_text_4,
			tv_update_orders, user_agreement_text1, user_agreement_text2, user_agreement_text_show1, user_agreement_text_show2;
	private TextView personal_img1,denglu_text,btn_personal_login_wx;
	private ImageView logo_img, person_head_img2, person_head_img2_2, denglu_img;
	private LinearLayout linearlayout_1, linearlayout_3 ,linearlayout_4,ly_user_agreement_text;
	private RelativeLayout personal_relativelayout1, ly_personal_center, tab_relative,
			ly_personal_login_page, personal_relativelayout2, tab_relative1,linearlayout_2,ly_user_agreement_content;
	/**
	 * Mirrors the agreement radio button's checked state, because a RadioButton cannot uncheck
	 * itself on a click and onClick has to flip it by hand.
	 */
	private boolean isChecked;
	private RelativeLayout imglayout1,imglayout3,imglayout4,imglayout5,imglayout6,imglayout7,
			imglayout2;
	private Context mContent;
	CustomDialog dialog, logoutDialog;
	private final boolean isNewLoginPage = true;
	private RadioButton radiobutton_user_agreement;

	private boolean isFront = false;
	/**
	 * False only between onResume and onPause; onEvent(XiaoxiBean) ignores voice-search events
	 * while it is true, so a stopped page never launches a search screen.
	 */
	private boolean isActivityStop = true;

	private static long updateTimeMillis;

	/**
	 * One dispatcher for the tiles, login buttons, logout and agreement toggle; each case either
	 * opens a dialog, starts an activity or asks the user to log in when UserControl has no user
	 * info.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_relative:
				// Logged-in users get either an activation-code dialog (for one specific channel)
				// or the VIP purchase screen; logged-out users get a toast and then the login
				// dialog.
				if (UserControl.getInstance().getUserInfo() != null) {
					if (("estar").equals(MyUtil.getChannel())) {
						ActivationCodeDialogView view = new ActivationCodeDialogView(this);
						CustomDialog.Builder builder = new CustomDialog.Builder(this);
						builder.setContentView(view);
						CustomDialog dialog = builder.create();
						view.setDialog(dialog);
						dialog.show();
					} else {
						MycenterBuyVipActivity.startMe(PersonalCenterActivity.this);
					}
				} else {
					Toast.makeText(PersonalCenterActivity.this, R.string.buy_string, Toast.LENGTH_SHORT).show();
					MyUtil.showLoginDialogView(this);
				}
				break;
			case R.id.linearlayout_1:
				startActivity(new Intent(PersonalCenterActivity.this, SearchActivity.class));
				break;
			case R.id.linearlayout_2:
				Intent intent = new Intent();
				intent.setClass(PersonalCenterActivity.this, ClickedBroadcastCollectListActivity.class);
				startActivity(intent);
				break;
			case R.id.linearlayout_3:
				if (UserControl.getInstance().getUserInfo() != null) {
					connectPhone();
				} else {
					MyUtil.showLoginDialogView(this);
				}
				break;
			case R.id.personal_img1:
				// The confirm dialog is built once and kept in logoutDialog, so later clicks just
				// show the same instance with its listener already attached.
				if (logoutDialog == null) {
					ConfirmView view = new ConfirmView(this);
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setContentView(view);
					logoutDialog = builder.createDim();
					view.setDialog(logoutDialog);
					view.setMessage(R.string.mycenter_login_ok);
					view.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View clicked) {
							if (clicked.getId() == R.id.btn_ok) {
								// The sign-out request's callbacks are empty, so the local logout
								// below runs whether or not the server call succeeds.
								CommonInterface.USER_SIGNOUT("退出登录", new ReqInterface() {
									@Override
									public void dispose(String tag, Object data, Object msg) {

									}

									@Override
									public void fail(String tag, Object data, Object msg) {

									}
								});

								Toast.makeText(PersonalCenterActivity.this, R.string.mycenter_login_out,
										Toast.LENGTH_SHORT).show();
								// Local session teardown happens here; the page layout is then
								// switched back by onEvent(EventLoginOut) when that event is
								// posted.
								LoginControl.getInstance().loginOut();
								view.dismissDialog();
							}
						}
					});
				}
				logoutDialog.show();
				break;
			// Same purchase/activation routing as tab_relative, except a logged-out user only sees
			// the toast and no login dialog is opened.
			case R.id.imglayout1:
				if (UserControl.getInstance().getUserInfo() != null) {
					if (("estar").equals(MyUtil.getChannel())) {
						ActivationCodeDialogView view = new ActivationCodeDialogView(this);
						CustomDialog.Builder builder = new CustomDialog.Builder(this);
						builder.setContentView(view);
						CustomDialog dialog = builder.create();
						view.setDialog(dialog);
						dialog.show();
					} else {
						MycenterBuyVipActivity.startMe(PersonalCenterActivity.this);
					}
				} else {
					Toast.makeText(PersonalCenterActivity.this, R.string.buy_string, Toast.LENGTH_SHORT).show();
				}
				break;
			// Tile-to-dialog codes are not in view order: imglayout2 is 1 (settings), imglayout3
			// is 3 (clear cache), imglayout4 is 2 (use help), imglayout5 is 4 (feedback),
			// imglayout6 is 5 (network check), imglayout7 is 6 (language screen).
			case R.id.imglayout2:
				showMyCenterDialog(1);
				break;
			case R.id.imglayout3:
				showMyCenterDialog(3);
				break;
			case R.id.imglayout4:
				showMyCenterDialog(2);
				break;
			case R.id.imglayout5:
				showMyCenterDialog(4);
				break;
			case R.id.imglayout6:
				showMyCenterDialog(5);
				break;
			case R.id.imglayout7:
				showMyCenterDialog(6);
				break;
			// Despite the view name, this only asks LoginControl to redo the login request.
			case R.id.tv_update_orders:
				LoginControl.getInstance().requestLoginIn();
				break;
			case R.id.linearlayout_4:
			case R.id.btn_personal_login:
				// The agreement checkbox gates login only when its panel is shown; on channels
				// where initUserAgreementView hides it, the login screen opens directly.
				if (ly_user_agreement_content.getVisibility() == View.VISIBLE) {
					if (radiobutton_user_agreement.isChecked()) {
						startActivity(new Intent(PersonalCenterActivity.this, PersonalLoginTypeActivity.class));
					} else {
						Toast.makeText(PersonalCenterActivity.this, "请先同意用户协议和隐私协议", Toast.LENGTH_SHORT).show();
					}
				} else {
					startActivity(new Intent(PersonalCenterActivity.this, PersonalLoginTypeActivity.class));
				}
				break;
			case R.id.radiobutton_user_agreement:
				// isChecked, not the button, holds the truth: a checked button is set unchecked
				// here, and an unchecked one is checked again.
				if (isChecked) {
					radiobutton_user_agreement.setChecked(false);
					isChecked = false;
				} else {
					radiobutton_user_agreement.setChecked(true);
					isChecked = true;

					// Only checking writes is_privacy = 1; unchecking leaves the stored value as
					// it was.
					PreferencesManager.getInstance().putInt("is_privacy", 1);
				}

				break;
			case R.id.btn_personal_login_wx:
				WxLogin.longWx();

				break;
		}
	}

	/**
	 * Must run after btn_personal_login is bound, since it sets that button's focus targets;
	 * initView calls it last for that reason.
	 */
	private void initUserAgreementView() {
		ly_user_agreement_content = (RelativeLayout) findViewById(R.id.ly_user_agreement_content);

		user_agreement_text1 = (TextView) findViewById(R.id.user_agreement_text1);
		user_agreement_text2 = (TextView) findViewById(R.id.user_agreement_text2);

		radiobutton_user_agreement = (RadioButton) findViewById(R.id.radiobutton_user_agreement);
		radiobutton_user_agreement.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		radiobutton_user_agreement.setOnClickListener(this);
		// The agreement starts accepted, so a user who never touches the button can log in
		// straight away.
		radiobutton_user_agreement.setChecked(true);
		isChecked = true;

		ly_user_agreement_text = (LinearLayout) findViewById(R.id.ly_user_agreement_text);
		user_agreement_text_show1 = (TextView) findViewById(R.id.user_agreement_text_show1);
		user_agreement_text_show2 = (TextView) findViewById(R.id.user_agreement_text_show2);

		// Two channel values show the agreement checkbox and link row; focus moves down or left
		// from the login button onto the checkbox so a remote control can reach it.
		if (MyUtil.getChannel().equals("hisense_new") || MyUtil.getChannel().equals("2626101001")) {
			ly_user_agreement_content.setVisibility(View.VISIBLE);
			btn_personal_login.setNextFocusDownId(R.id.radiobutton_user_agreement);
			btn_personal_login.setNextFocusLeftId(R.id.radiobutton_user_agreement);

			ly_user_agreement_text.setVisibility(View.VISIBLE);
		} else {
			ly_user_agreement_content.setVisibility(View.GONE);
			ly_user_agreement_text.setVisibility(View.GONE);
		}

		// Each agreement label opens WebViewFActivity with BASE_URL plus a page path; the
		// text1/show1 pair opens xy.jsp and the text2/show2 pair opens sm.jsp.
		user_agreement_text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), WebViewFActivity.class)
						.putExtra("url_address", HttpOKUrl.BASE_URL + "/xy.jsp"));
			}
		});

		user_agreement_text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), WebViewFActivity.class)
						.putExtra("url_address", HttpOKUrl.BASE_URL + "/sm.jsp"));
			}
		});

		user_agreement_text_show1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), WebViewFActivity.class)
						.putExtra("url_address", HttpOKUrl.BASE_URL + "/xy.jsp"));
			}
		});

		user_agreement_text_show2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), WebViewFActivity.class)
						.putExtra("url_address", HttpOKUrl.BASE_URL + "/sm.jsp"));
			}
		});
	}

	/**
	 * 是否开启微信登录
	 */
	private boolean isOpenWxLogin() {

		int weixin_login = BaseConfig.weixin_login;

		if (weixin_login == 1) {
			return true;
		}

		return false;
	}

	/**
	 * Stops the websocket service first, then starts WelcomeActivity from the application context
	 * and finishes every tracked activity before exit().
	 */
	private void restartAppAfterSetting() {
		Intent intent = new Intent(this, WbsocketService.class);
		stopService(intent);
		Intent mIntent = new Intent(PcApplication.getContext(), WelcomeActivity.class);
		// NEW_TASK together with CLEAR_TASK throws away the existing back stack, so the welcome
		// screen starts in a fresh task.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PcApplication.getContext().startActivity(mIntent);
		ActivityUtils.finishActivity();
		exit();
	}

	/**
	 * One channel always gets a bundled logo; others read an int preference and load one of three
	 * server logos, with memory and disk caching off so every load goes to the server.
	 */
	private void setPlayerLogoImg() {
		if (MyUtil.getChannel().equals("singa_tv")) {
			logo_img.setImageResource(R.drawable.icon_logo_singa_tv);
			return;
		}

		// Only values 0, 1 and 2 load an image; any other stored value leaves logo_img as the
		// layout set it.
		int logoType = PcApplication.getHelper().getInt("gugan0", 0);
		switch (logoType) {
			case 0:
				Glide.with(this).load(HttpOKUrl.IMG_URL + "kaimai_logo1.png").apply(new RequestOptions().centerCrop()
						.fitCenter().placeholder(R.drawable.kaimai_newlogo)).skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE).into(logo_img);
				break;
			case 1:
				Glide.with(this).load(HttpOKUrl.IMG_URL + "play_kaimai_logo.png").apply(new RequestOptions().centerCrop()
						.fitCenter().placeholder(R.drawable.kaimai_newlogo)).skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE).into(logo_img);
				break;
			case 2:
				Glide.with(this).load(HttpOKUrl.IMG_URL + "km_play_kaimai_logo2.png").apply(new RequestOptions()
						.centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
						.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(logo_img);
				break;
		}
	}

	private void updateOrdersInfo(boolean isPaySuccess) {
		long timestamp = System.currentTimeMillis();

		if (timestamp - updateTimeMillis <= (5 * 1000)) {
			if (!isPaySuccess) {
				Toast.makeText(this, "请等3分钟之后再查询", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		updateTimeMillis = timestamp;

		Map<String, String> params = new HashMap<>();
		params.put("timestamp", "" + timestamp);
		params.put("uid", LoginControl.getInstance().getUidDate());
		params.put("umengchannel", "" + MyUtil.getChannel());
		params.put("version", "" + OtherUtil.getversionName());
		params.put("version_new", "" + OtherUtil.getversionName1());

		String url = Contants.URL_UPDATE_ORDERS_INFO;

		KtvLg.i("OkHttpUtils_TAG", "URL -> " + url);
		KtvLg.i("OkHttpUtils_TAG", "Authorization -> Bearer ***");
		KtvLg.i("OkHttpUtils_TAG", "params -> " + params);

		OkHttpUtils.post()
				.url(url)
				.addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
				.params(params).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						KtvLg.e("updateOrdersInfo", "onError: " + e.getMessage());
						Toast.makeText(PersonalCenterActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response, int id) {
						KtvLg.e("updateOrdersInfo", "onResponse: " + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							String status_code = jsonObject.getString("status_code");
							String msg = jsonObject.getString("msg");
							if (status_code.equals("200")) {
								if (!isPaySuccess) {
									Toast.makeText(PersonalCenterActivity.this, "正在更新用户信息，请稍等", Toast.LENGTH_SHORT).show();
								}
								UserControl.getInstance().updateUserInfo();
							} else {
								Toast.makeText(PersonalCenterActivity.this, "" + msg, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							Toast.makeText(PersonalCenterActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
							throw new RuntimeException(e);
						}
					}
				});
	}

	/**
	 * Returns early when the connect-phone dialog is already on screen; the dialog field is
	 * reused, so repeated clicks cannot stack copies.
	 */
	public void connectPhone() {
		if (dialog != null && dialog.isShowing())
			return;

		MycenterConnectPhoneView view = new MycenterConnectPhoneView(PersonalCenterActivity.this);
		CustomDialog.Builder builder = new CustomDialog.Builder(PersonalCenterActivity.this);
		builder.setContentView(view);
		dialog = builder.create();
		view.setDialog(dialog);
		dialog.show();
	}


	/**
	 * Binds views and applies channel- and config-dependent visibility; onCreate relies on every
	 * imglayout and button field being set here before it attaches listeners.
	 */
	public void initView() {
		ly_personal_center = (RelativeLayout) findViewById(R.id.ly_personal_center);
		imglayout1 = (RelativeLayout) findViewById(R.id.imglayout1);
		imglayout2 = (RelativeLayout) findViewById(R.id.imglayout2);
		imglayout3 = (RelativeLayout) findViewById(R.id.imglayout3);
		imglayout4 = (RelativeLayout) findViewById(R.id.imglayout4);
		imglayout5 = (RelativeLayout) findViewById(R.id.imglayout5);
		imglayout6 = (RelativeLayout) findViewById(R.id.imglayout6);
		imglayout7 = (RelativeLayout) findViewById(R.id.imglayout7);

		// On screens taller than 560dp, tiles 3 to 7 are enlarged to 134 x 124 dp; shorter screens
		// keep the layout's sizes.
		if(DeviceUtils.getScreenHeightDp(getBaseContext())>560){
			//功能布局重设宽高
			ViewGroup.LayoutParams layoutParams3 = imglayout3.getLayoutParams();
			layoutParams3.width = FontDisplayUtil.dpToPx(getBaseContext(), 134);
			layoutParams3.height = FontDisplayUtil.dpToPx(getBaseContext(), 124);
			imglayout3.setLayoutParams(layoutParams3);
			ViewGroup.LayoutParams layoutParams4 = imglayout4.getLayoutParams();
			layoutParams4.width = FontDisplayUtil.dpToPx(getBaseContext(), 134);
			layoutParams4.height = FontDisplayUtil.dpToPx(getBaseContext(), 124);
			imglayout4.setLayoutParams(layoutParams4);
			ViewGroup.LayoutParams layoutParams5 = imglayout5.getLayoutParams();
			layoutParams5.width = FontDisplayUtil.dpToPx(getBaseContext(), 134);
			layoutParams5.height = FontDisplayUtil.dpToPx(getBaseContext(), 124);
			imglayout5.setLayoutParams(layoutParams5);
			ViewGroup.LayoutParams layoutParams6 = imglayout6.getLayoutParams();
			layoutParams6.width = FontDisplayUtil.dpToPx(getBaseContext(), 134);
			layoutParams6.height = FontDisplayUtil.dpToPx(getBaseContext(), 124);
			imglayout6.setLayoutParams(layoutParams6);
			ViewGroup.LayoutParams layoutParams7 = imglayout7.getLayoutParams();
			layoutParams7.width = FontDisplayUtil.dpToPx(getBaseContext(), 134);
			layoutParams7.height = FontDisplayUtil.dpToPx(getBaseContext(), 124);
			imglayout7.setLayoutParams(layoutParams7);
		}

		personal_text_1 = (TextView) findViewById(R.id.personal_text_1);
		personal_text_2 = (TextView) findViewById(R.id.personal_text_2);
		personal_text_3 = (TextView) findViewById(R.id.personal_text_3);
		personal_text_4 = (TextView) findViewById(R.id.personal_text_4);

		personal_img1 = (TextView) findViewById(R.id.personal_img1);
		tv_update_orders = (TextView) findViewById(R.id.tv_update_orders);

		logo_img = (ImageView) findViewById(R.id.logo_img);

		btn_personal_login = (TextView) findViewById(R.id.btn_personal_login);
		btn_personal_login_wx = (TextView) findViewById(R.id.btn_personal_login_wx);
		// The second login button is hidden here but still given the click listener.
		btn_personal_login_wx.setVisibility(View.GONE);
		btn_personal_login_wx.setOnClickListener(this);

		personal_relativelayout1 = (RelativeLayout) findViewById(R.id.personal_relativelayout1);
		ly_personal_login_page = (RelativeLayout) findViewById(R.id.ly_personal_login_page);
		personal_relativelayout2 = (RelativeLayout) findViewById(R.id.personal_relativelayout2);

		person_head_img2 = (ImageView) findViewById(R.id.person_head_img2);

		linearlayout_1 = (LinearLayout) findViewById(R.id.linearlayout_1);
		linearlayout_2 = (RelativeLayout) findViewById(R.id.linearlayout_2);
		linearlayout_3 = (LinearLayout) findViewById(R.id.linearlayout_3);
		linearlayout_4 = (LinearLayout) findViewById(R.id.linearlayout_4);

		text2 = (TextView) findViewById(R.id.text2);


		denglu_text = (TextView) findViewById(R.id.denglu_text);
		denglu_img = (ImageView) findViewById(R.id.denglu_img);

		// The bundled logo is used only when both wlds flags are on and the channel is not
		// 2626105001; otherwise setPlayerLogoImg chooses.
		if (HttpOKUrl.wlds_verification && HttpOKUrl.isOpenWldsLogo && !MyUtil.getChannel().equals("2626105001")) {
			logo_img.setImageResource(R.mipmap.kaimai_logo_wlds);
		} else {
			setPlayerLogoImg();
		}

		// The update-orders entry shows only when BaseConfig.searchOrdersInfo is 1, and even then
		// stays hidden for the channel handled first in setPlayerLogoImg.
		if (BaseConfig.searchOrdersInfo == 1) {
			tv_update_orders.setVisibility(View.VISIBLE);

			if (MyUtil.getChannel().equals("singa_tv")) {
				tv_update_orders.setVisibility(View.GONE);
			}
		} else {
			tv_update_orders.setVisibility(View.GONE);
		}

		initUserAgreementView();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aatu_activity_personal_center);
		// 注册事件
		EventBus.getDefault().register(this);
		// Kept non-null until onDestroy; the QR callback checks it to avoid touching the screen
		// after the activity is gone.
		mContent = PersonalCenterActivity.this;
		// The back container is optional in the layout, so it is null-checked before being shown
		// and wired to finish().
		ScaleContainer scale_page_back = (ScaleContainer) findViewById(R.id.scale_page_back);
		if (scale_page_back != null) {
			scale_page_back.setVisibility(View.VISIBLE);
			scale_page_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}


		// initView has to come first because the listener calls that follow dereference the fields
		// it binds.
		initView();
		imglayout1.setOnClickListener(this);
		imglayout2.setOnClickListener(this);
		imglayout3.setOnClickListener(this);
		imglayout4.setOnClickListener(this);
		imglayout5.setOnClickListener(this);
		imglayout6.setOnClickListener(this);
		imglayout7.setOnClickListener(this);
		personal_img1.setOnClickListener(this);
		tv_update_orders.setOnClickListener(this);

		btn_personal_login.setOnClickListener(this);
		linearlayout_1.setOnClickListener(this);
		linearlayout_2.setOnClickListener(this);
		linearlayout_3.setOnClickListener(this);
		linearlayout_4.setOnClickListener(this);

		// An empty token means logged out: the login panel is shown and focusable, while the user
		// panel and the logout entry are hidden and made unfocusable.
		if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
			ly_personal_login_page.setVisibility(View.VISIBLE);
			btn_personal_login.setFocusable(true);
			btn_personal_login.setClickable(true);
			personal_relativelayout2.setVisibility(View.GONE);
			personal_img1.setFocusable(false);
			personal_img1.setClickable(false);

			// Hidden update-orders entries are also made unfocusable so remote-control focus
			// cannot land on an invisible view.
			if (tv_update_orders.getVisibility() != View.VISIBLE) {
				tv_update_orders.setFocusable(false);
				tv_update_orders.setClickable(false);
			}

			denglu_text.setText(R.string.denglu_1);
			// The logged-out icon is 16dp with a 4dp left gap before the label; the logged-in
			// branch uses 21dp instead.
			ViewGroup.LayoutParams layoutParams0 = denglu_img.getLayoutParams();
			layoutParams0.width = FontDisplayUtil.dip2px(this, 16);
			layoutParams0.height = FontDisplayUtil.dip2px(this, 16);
			denglu_img.setLayoutParams(layoutParams0);
			CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 4), 0, 0, 0);

			Glide.with(this).load(R.drawable.norverex_gerenzhongxing)
					.apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this, 16), FontDisplayUtil.dip2px(this, 16))
							.placeholder(R.drawable.bg_shape_default))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(denglu_img);
		} else {
			// A token is present, so the login panels are hidden, the user panel shown, and focus
			// moves from the login button to the logout entry.
			personal_relativelayout1.setVisibility(View.GONE);
			ly_personal_login_page.setVisibility(View.GONE);
			personal_relativelayout2.setVisibility(View.VISIBLE);
			personal_img1.setFocusable(true);
			personal_img1.setClickable(true);
			btn_personal_login.setFocusable(false);
			btn_personal_login.setClickable(false);

			if (tv_update_orders.getVisibility() == View.VISIBLE) {
				tv_update_orders.setFocusable(true);
				tv_update_orders.setClickable(true);
			}

			// May still be null right after login; the phone and type labels are filled only when
			// it is present.
			PackageInformationBean.UserBean userInfo = UserControl.getInstance().getUserInfo();
			if (userInfo != null) {
				personal_text_1.setText(PhoneStrUtil.getNumberString(userInfo.getPhone()));
				personal_text_2.setText(userInfo.getTypeName());
			}
			KtvLg.i("requestExperience", "个人中心 userInfo -> " + JSON.toJSONString(userInfo));
			// For the tiyan_code channel, the expiry shown is the later of a stored experience
			// time and the account's expired_at.
			if (MyUtil.getChannel().equals("tiyan_code")) {
				personal_text_3.setText(R.string.user_idendity_vip);
				String experience_vipTime = PreferencesManager.getInstance().getString("experience_vipTime", "");
				Date experience_vipTimeDate = TimeUtils.transferString2Date(experience_vipTime);
				// Converts the parsed date to seconds so it compares directly with expired_at.
				long experience_vipTimeLong = experience_vipTimeDate.getTime() / 1000;
				long expired_at = userInfo.getExpired_at();
				String expiredTimeString = TimeUtils.format3(expired_at);
				KtvLg.i("requestExperience", "个人中心 experience_vipTime -> " + experience_vipTime);
				KtvLg.i("requestExperience", "个人中心 expiredTimeString -> " + expiredTimeString);
				if (!TextUtils.isEmpty(experience_vipTime)) {
					// Example: a stored experience time of 1,700,100,000 s against expired_at of
					// 1,700,000,000 s shows the stored string; if expired_at were larger, the
					// formatted expired_at is shown.
					if (experience_vipTimeLong > expired_at) {
						personal_text_4.setText(getString(R.string.mycenter_expired_time, experience_vipTime));
					} else {
						personal_text_4.setText(getString(R.string.mycenter_expired_time, expiredTimeString));
					}
				} else {
					// With no stored experience time, a VIP sees active or lapsed wording chosen
					// by BaseConfig.isValidVip(), and a non-VIP's expiry line is hidden.
					if (userInfo.isVip()) {
						String timeString = TimeUtils.format3(userInfo.getExpired_at());
						if (BaseConfig.isValidVip()) {//会员生效中
							personal_text_3.setText(R.string.user_idendity_vip);
							personal_text_4.setText(getString(R.string.mycenter_expired_time, timeString));
						} else {
							personal_text_3.setText(R.string.user_idendity_past_vip);
							personal_text_4.setText(getString(R.string.mycenter_expired_time, timeString));
						}
					} else {
						personal_text_4.setVisibility(View.GONE);
					}
				}
			} else {
				// Other channels show VIP status with the expiry date, or "未激活" with the
				// remaining-song count from BaseConfig.remain.
				if (userInfo != null && userInfo.isVip()) {
					long expired_at = userInfo.getExpired_at();
					KtvLg.i("personal_text_4", "个人中心 getExpired_at -> " + expired_at);
					String timeString = TimeUtils.format3(expired_at);
					KtvLg.i("personal_text_4", "个人中心 timeString -> " + timeString);
					if (BaseConfig.isValidVip()) {//会员生效中
						personal_text_3.setText(R.string.user_idendity_vip);
						personal_text_4.setText(getString(R.string.mycenter_expired_time, timeString));
					} else {
						personal_text_3.setText(R.string.user_idendity_past_vip);
						personal_text_4.setText(getString(R.string.mycenter_expired_time, timeString));
					}
				} else {
					personal_text_3.setText("未激活");
					personal_text_4.setText(getString(R.string.user_request_songs, "" + BaseConfig.remain));
				}
			}

			if (userInfo != null) {
				denglu_text.setText(PhoneStrUtil.getNumberString(userInfo.getPhone()));
			}
			// The logged-in icon is 21dp with 2dp left and 5dp right margins around the label.
			ViewGroup.LayoutParams layoutParams0 = denglu_img.getLayoutParams();
			layoutParams0.width = FontDisplayUtil.dip2px(this, 21);
			layoutParams0.height = FontDisplayUtil.dip2px(this, 21);
			denglu_img.setLayoutParams(layoutParams0);
			Glide.with(this).load(R.drawable.norverex_gerenzhongxing_1)
					.apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this, 21), FontDisplayUtil.dip2px(this, 21))
							.placeholder(R.drawable.bg_shape_default))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(denglu_img);
			CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 2), 0, FontDisplayUtil.dip2px(this, 5), 0);
		}
		String uid = "";
		try {
			uid = LoginControl.getInstance().getUidDate();
			if (TextUtils.isEmpty(uid)) {
			}
			KtvLg.i("二维码", "uid " + uid + " mContent " + mContent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		isOpenWxLogin();

		// Requests the login QR code; the result arrives later in dispose, which can run after the
		// user has left the page.
		CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
			@Override
			public void dispose(String tag, Object data, Object msg) {
				QrcodeBean bean = QrcodeBean.objectFromData(data.toString());
				KtvLg.e(data);
				// mContent is cleared in onDestroy, so a late response stops here instead of
				// drawing into a destroyed activity.
				if (mContent == null) {
					return;
				}
				try {
					if (!TextUtils.isEmpty(bean.getQrcode())) {
						PackageInformationBean.UserBean info = UserControl.getInstance().getUserInfo();
						// loginStatus is "1" when UserControl has user info and "0" otherwise, so
						// the code scanned reflects the session at response time.
						String login_status = "0";
						if (info != null) {
							login_status = "1";
						}
						int lan = PcApplication.getHelper().getInt("gugan0", 0);
						// Appends the logo preference, login status, device IP and the
						// mobile-control flag as query parameters to the server's QR string.
						String url = bean.getQrcode() + "&lan=" + lan + "&loginStatus=" + login_status + "&ip=" + GetIpAddress.getIP() + "&hasControl=" + BaseConfig.is_mobile_control;
						// The bitmap is encoded at 155dp square and then shown through Glide with
						// centre-crop and 1dp rounded corners into person_head_img2.
						Bitmap qrCodeBitmap = EncodingHandler.createCode23(url,
								FontDisplayUtil.dip2px(mContent, 155), FontDisplayUtil.dip2px(mContent, 155), 0);
						Drawable d = new BitmapDrawable(qrCodeBitmap);
						Glide.with(mContent).load(d)
								.apply(new RequestOptions()
										.centerCrop()
										.override(FontDisplayUtil.dip2px(mContent, 155), FontDisplayUtil.dip2px(mContent, 155))
										.placeholder(R.drawable.bg_shape_default))
								.diskCacheStrategy(DiskCacheStrategy.NONE)
								.apply(new RequestOptions()
										.transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContent, 1))))
								.into(person_head_img2);
						// Only a non-empty QR string reaches this start call, and only when
						// BaseConfig.Is_Need_roll is set.
						if (BaseConfig.Is_Need_roll) {
							Is_RollThead.StartME();
						}
					}
					// The relayout is posted to the UI thread and then onto the root view's queue,
					// so it runs after the image request is queued.
					runOnUiThread(new Runnable() {
						public void run() {
							ly_personal_center.post(new Runnable() {
								@Override
								public void run() {
									ly_personal_center.requestLayout();
								}
							});
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				KtvLg.i(tag + "", "data " + data.toString() + " msg " + msg.toString());
			}

			@Override
			public void fail(String tag, Object data, Object msg) {
				KtvLg.i(tag + "", data + " msg " + msg.toString());
			}
		});
		// Fills the play-list badge once at start; later changes arrive through
		// onEvent(EventSongChange).
		update();
	}

	/**
	 * Unregisters from EventBus, drops this page's BackstageUtil entry, and clears mContent so
	 * pending QR callbacks return early.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		BackstageUtil.removeMap(getLocalClassName());
		mContent = null;
	}

	@Subscribe
	public void onEvent(EventLoginIn event) {

	}

	/**
	 * Marks the page as background (0) in BackstageUtil, then after 200ms pauses playback and sets
	 * hasPostBackstage if BackstageUtil.isAllBackstage() returns true.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isActivityStop = true;

		BackstageUtil.putMap(getLocalClassName(), 0);
		// The 200ms delay gives the next page time to record itself as foreground before the
		// check, so moving between pages does not pause playback.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (BackstageUtil.isAllBackstage()) {
					EventBus.getDefault().post(new EventSongPlay(false));
					BackstageUtil.hasPostBackstage = true;
				}
			}
		}, 200);
	}

	/**
	 * Marks the page as foreground (1) and resumes playback only when an earlier onPause had
	 * posted a pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isActivityStop = false;

		BackstageUtil.putMap(getLocalClassName(), 1);
		// Clearing the flag right after posting stops a second onResume from sending a duplicate
		// play event.
		if (BackstageUtil.hasPostBackstage) {
			EventBus.getDefault().post(new EventSongPlay(true));
			BackstageUtil.hasPostBackstage = false;
		}

		// Forces a relayout 300ms after resume; the null check guards against the view field being
		// gone when the delayed task runs.
		ly_personal_center.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ly_personal_center != null) {
					ly_personal_center.requestLayout();
				}
			}
		}, 300);
	}

	/**
	 * Maps the tile codes from onClick to content views, each wrapped in a CustomDialog; code 6
	 * starts an activity instead, and any other code does nothing.
	 */
	public void showMyCenterDialog(int type) {
		if (type == 1) {//系统设置
			SettingDialogView view = new SettingDialogView(this);
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setContentView(view);
			CustomDialog dialog = builder.create();
			view.setDialog(dialog);
			dialog.show();
		} else if (type == 2) {
			MycenterUseHelpView view = new MycenterUseHelpView(this);
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setContentView(view);
			CustomDialog dialog = builder.create();
			view.setDialog(dialog);
			dialog.show();
		} else if (type == 3) {
			MyCenterClearCacheView view = new MyCenterClearCacheView(this);
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setContentView(view);
			CustomDialog dialog = builder.create();
			view.setDialog(dialog);
			dialog.show();
		} else if (type == 4) {
			ProblemfeedbackView view = new ProblemfeedbackView(this);
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setContentView(view);
			// Feedback alone uses a full-screen dialog and reloads its data before being shown.
			CustomDialog dialog = builder.createFull();
			view.setDialog(dialog);
			view.reLoadData();
			dialog.show();
		} else if (type == 5) {
			MyCenterDetectionNetView view = new MyCenterDetectionNetView(this);
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setContentView(view);
			CustomDialog dialog = builder.create();
			view.setDialog(dialog);
			dialog.show();
		} else if (type == 6) {
			startActivity(new Intent(this, LanguageChangeActivity.class));
		}

	}
	/**
	 * Shows the play-list size, capped for display: 0 shows "0", 42 shows "42", 150 shows "99+".
	 */
	public void update() {
		// Returns early when text2 is not yet bound, because onCreate registers for events before
		// initView runs.
		if (text2 == null) return;
		try {
			int size = PlayLIstController.getPlaySongList().size();
			if (size == 0) {
				text2.setText(size + "");
			} else {
				if (size > 99) {
					text2.setText(99 + "+");
				} else {
					text2.setText(size + "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Repeats the logged-in/logged-out panel toggle from onCreate based on BaseConfig.TOKEN; the
	 * user text fields are left unchanged.
	 */
	@Subscribe
	public void onEvent(EventLoginOut out) {
		if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
			ly_personal_login_page.setVisibility(View.VISIBLE);
			btn_personal_login.setFocusable(true);
			btn_personal_login.setClickable(true);
			personal_relativelayout2.setVisibility(View.GONE);
			personal_img1.setFocusable(false);
			personal_img1.setClickable(false);

			if (tv_update_orders.getVisibility() != View.VISIBLE) {
				tv_update_orders.setFocusable(false);
				tv_update_orders.setClickable(false);
			}
		} else {
			personal_relativelayout1.setVisibility(View.GONE);
			ly_personal_login_page.setVisibility(View.GONE);
			personal_relativelayout2.setVisibility(View.VISIBLE);
			btn_personal_login.setFocusable(false);
			btn_personal_login.setClickable(false);
			personal_img1.setFocusable(true);
			personal_img1.setClickable(true);

			if (tv_update_orders.getVisibility() == View.VISIBLE) {
				tv_update_orders.setFocusable(true);
				tv_update_orders.setClickable(true);
			}
		}
	}

	@Subscribe
	public void onEvent(EventMessage event) {

		KtvLg.d("WxLoginTAG -> " + JSON.toJSONString(event));

		// Handles only code 2029; other EventMessage codes are ignored.
		if (event.getCode() == 2029) {
			Object object = event.getData();
			String data = object.toString();
			ToastUtils.showSHORT("获取微信信息成功 " + data);
			// The raw JSON string is saved under key_wechat_data before parsing, so it is stored
			// even if parsing then throws.
			SPUtils.getInstance().put("key_wechat_data", data);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(data);
				String nickname = jsonObject.getString("nickname");
				String unionid = jsonObject.getString("unionid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Refreshes the page from new package data: the panel toggle follows the token, and the user
	 * labels follow the bean's user.
	 */
	@Subscribe
	public void onEvent(PackageInformationBean packageInformationBean) {
		// A null user resets the header icon and label to the logged-out 16dp look, without
		// changing the panels.
		if(packageInformationBean.getUser()!=null){
			if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
				ly_personal_login_page.setVisibility(View.VISIBLE);
				btn_personal_login.setFocusable(true);
				btn_personal_login.setClickable(true);
				personal_relativelayout2.setVisibility(View.GONE);
				personal_img1.setFocusable(false);
				personal_img1.setClickable(false);

				if (tv_update_orders.getVisibility() != View.VISIBLE) {
					tv_update_orders.setFocusable(false);
					tv_update_orders.setClickable(false);
				}
			} else {
				personal_relativelayout1.setVisibility(View.GONE);
				ly_personal_login_page.setVisibility(View.GONE);
				personal_relativelayout2.setVisibility(View.VISIBLE);
				btn_personal_login.setFocusable(false);
				btn_personal_login.setClickable(false);
				personal_img1.setFocusable(true);
				personal_img1.setClickable(true);

				if (tv_update_orders.getVisibility() == View.VISIBLE) {
					tv_update_orders.setFocusable(true);
					tv_update_orders.setClickable(true);
				}
			}

			// Same label logic as onCreate, but it reads from the event's bean rather than
			// UserControl.
			PackageInformationBean.UserBean userInfo = packageInformationBean.getUser();
			personal_text_1.setText(PhoneStrUtil.getNumberString(userInfo.getPhone()));
			personal_text_2.setText(userInfo.getTypeName());
			KtvLg.i("requestExperience", "个人中心 userInfo -> " + JSON.toJSONString(userInfo));
			if (MyUtil.getChannel().equals("tiyan_code")) {
				personal_text_3.setText(R.string.user_idendity_vip);
				String experience_vipTime = PreferencesManager.getInstance().getString("experience_vipTime", "");
				Date experience_vipTimeDate = TimeUtils.transferString2Date(experience_vipTime);
				long experience_vipTimeLong = experience_vipTimeDate.getTime() / 1000;
				long expired_at = userInfo.getExpired_at();
				String expiredTimeString = TimeUtils.format3(expired_at);
				KtvLg.i("requestExperience", "个人中心 experience_vipTime -> " + experience_vipTime);
				KtvLg.i("requestExperience", "个人中心 expiredTimeString -> " + expiredTimeString);
				if (!TextUtils.isEmpty(experience_vipTime)) {
					if (experience_vipTimeLong > expired_at) {
						personal_text_4.setText(getString(R.string.mycenter_expired_time, experience_vipTime));
					} else {
						personal_text_4.setText(getString(R.string.mycenter_expired_time, expiredTimeString));
					}
				} else {
					if (userInfo.isVip()) {
						String timeString = TimeUtils.format3(userInfo.getExpired_at());
						// In this path a lapsed VIP on the tiyan_code channel sees the
						// remaining-song count, not the expiry date that onCreate shows.
						if (BaseConfig.isValidVip()) {//会员生效中
							personal_text_3.setText(R.string.user_idendity_vip);
							personal_text_4.setText(getString(R.string.mycenter_expired_time, timeString));
						} else {
							personal_text_3.setText(R.string.user_idendity_past_vip);
							personal_text_4.setText(getString(R.string.user_request_songs, ""+BaseConfig.remain));
						}
					} else {
						personal_text_4.setVisibility(View.GONE);
					}
				}
			}else {
				KtvLg.i("personal_text_4", "个人中心 onEvent isVip -> " + userInfo.isVip());
				if (userInfo.isVip()) {
					String timeString = TimeUtils.format3(userInfo.getExpired_at());
					KtvLg.i("personal_text_4", "个人中心 onEvent timeString -> " + timeString);
					if (BaseConfig.isValidVip()) {//会员生效中
						personal_text_3.setText(R.string.user_idendity_vip);
						personal_text_4.setText(getString(R.string.mycenter_expired_time, timeString));
					} else {
						personal_text_3.setText(R.string.user_idendity_past_vip);
						personal_text_4.setText(getString(R.string.mycenter_expired_time, timeString));
					}
				} else {
					personal_text_3.setText("未激活");
					personal_text_4.setText(getString(R.string.user_request_songs, ""+BaseConfig.remain));
				}
			}

			// After a successful refresh, the header always shows the masked phone number with the
			// 21dp icon.
			denglu_text.setText(PhoneStrUtil.getNumberString(userInfo.getPhone()));
			ViewGroup.LayoutParams layoutParams0 = denglu_img.getLayoutParams();
			layoutParams0.width = FontDisplayUtil.dip2px(this, 21);
			layoutParams0.height = FontDisplayUtil.dip2px(this, 21);
			denglu_img.setLayoutParams(layoutParams0);
			Glide.with(this).load(R.drawable.norverex_gerenzhongxing_1)
					.apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this, 21), FontDisplayUtil.dip2px(this, 21))
							.placeholder(R.drawable.bg_shape_default))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(denglu_img);
			CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 2), 0, 0, 0);

		}else{
			denglu_text.setText(R.string.denglu_1);
			ViewGroup.LayoutParams layoutParams0 = denglu_img.getLayoutParams();
			layoutParams0.width = FontDisplayUtil.dip2px(this, 16);
			layoutParams0.height = FontDisplayUtil.dip2px(this, 16);
			denglu_img.setLayoutParams(layoutParams0);
			CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this, 4),0,0,0);

			Glide.with(this).load(R.drawable.norverex_gerenzhongxing)
					.apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this, 16), FontDisplayUtil.dip2px(this, 16))
							.placeholder(R.drawable.bg_shape_default))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(denglu_img);
		}
	}

	/**
	 * After payment, refreshes the user info and repeats the login request so membership status on
	 * the page can update.
	 */
	@Subscribe
	public void onEvent(EventPayFinish event) {
		UserControl.getInstance().updateUserInfo();
		LoginControl.getInstance().requestLoginIn();
	}

	@Subscribe
	public void onEvent(EventSongChange event) {
		update();
	}

	/**
	 * Waits one second before restarting the app, giving the code that posted the event time to
	 * finish.
	 */
	@Subscribe
	public void onEvent(EventRestart event) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				restartAppAfterSetting();
			}
		}, 1000);
	}

	/**
	 * Turns a voice-search result into a song-list search, but only while the page is in the
	 * foreground and a user is logged in.
	 */
	@Subscribe
	public void onEvent(XiaoxiBean event) {
		if (!isActivityStop) {
			KtvLg.i("PersonalCenter_TAG", "语音搜索：" + event.getName() + "-" + event.getSongName());
			if (UserControl.getInstance().getUserInfo() != null) {
				String name = event.getName();
				String songName = event.getSongName();
				// A singer name with no song name runs a singer search; any other combination runs
				// a song search carrying both values.
				if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(songName)) {
					startActivity(new Intent(getBaseContext(), SongListviewActivity.class)
							.putExtra("contentCode", "语音歌星搜索").putExtra("name", "" + name));
				} else {
					startActivity(new Intent(getBaseContext(), SongListviewActivity.class)
							.putExtra("contentCode", "语音歌曲搜索").putExtra("songName", songName).putExtra("name", name));
				}
			} else {
				MyUtil.showLoginDialogView(this);
			}
		}
	}

}

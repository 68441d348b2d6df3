/*
 * Lets the user pay for membership through a QR-code dialog, and closes the screen when payment
 * succeeds, the user logs out or a video fragment is closed. The static launchers newTVshowDialog,
 * letvShowDialog and showDialog each store the caller's context in mContext. They then post a
 * Message to the shared static handler, with the URL in obj and the order bean in the data bundle.
 * The handler builds one CustomDialog around an ImageVipView. Because mContext, dialog and dia are
 * static, every instance and every launcher shares them. The channel code read in initView picks
 * the branch in onActivityResult and in onEvent(EventPaySuccess).
 */
package com.jaldavio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.bean.DialogBean;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.bean.XiaomiBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.sdk.ThirdPartySDK;
import com.alvilor.sdk.wldspaysdk.WldsPayActivity;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.ImageVipView;
import com.jaldavio.view.MycenterBuyVipView;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.entity.OrderInfoParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MycenterBuyVipActivity extends IdleBaseActivity {
	/**
	 * The context the handler uses to build the dialog; each launcher overwrites it, so the most
	 * recent caller's context is used.
	 */
	public static Context mContext;
	/**
	 * At most one of these dialogs is shown at a time, because the handler returns early while
	 * this one is showing.
	 */
	static CustomDialog dialog;
	/**
	 * Read once in initView; onActivityResult and onEvent(EventPaySuccess) switch on it, so it
	 * must be set before either runs.
	 */
	private String channelcode;
	/**
	 * onEvent(EventPaySuccess) dismisses and clears this dialog for the xiaomitv channel.
	 */
	public static Dialog dia;

	@Override
	public int provideLayoutResId() {
		return R.layout.mycenter_vipbuy_activity;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Registered so the application can finish this screen along with the others; onDestroy
		// removes it again.
		ActivityManagerApplication.addDestoryActivity(this);

		channelcode = MyUtil.getChannel();
		mBuyView = (MycenterBuyVipView) findViewById(R.id.layout_buy);
		// Required for the @Subscribe onEvent methods to be called; onDestroy pairs it with
		// unregister.
		EventBus.getDefault().register(this);
	}

	/**
	 * Calls CommonInterface.DEVICEPLAYTYPE only when NetBroadcastReceiver.Is_Internet is true;
	 * when offline it returns and nothing happens.
	 */
	static private void checkPayType(Context context) {
		long startTime = System.currentTimeMillis();
		if (NetBroadcastReceiver.Is_Internet) {
			CommonInterface.DEVICEPLAYTYPE(context);
		} else {
			return;
		}
	}

	/**
	 * Does not start this activity itself; it only runs the online pay-type check in checkPayType.
	 */
	public static void startMe(Context context) {
		checkPayType(context);
	}


	@Override
	public void initListener() {

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// huawei_zhihp does nothing, and channels not listed here fall through with no action.
		switch (channelcode) {
			case "huawei_zhihp":
				break;
			case "DB_sony_pay":// 索尼
			case "DB_znds_pay":
			case "DB_mangguo":// 芒果
			case "DB_jmgo":// 坚果
			case "DB_baidu":// 百度
				// Only request code 0 with RESULT_OK counts as a returned payment; any other
				// combination shows the "payment not successful" toast.
				if (requestCode == 0 && resultCode == RESULT_OK) {
					Bundle bundleErrorCode = data.getExtras();
					int backcode = bundleErrorCode.getInt("back");// 订单状态码
					String out_trade_no = bundleErrorCode
							.getString("Out_trade_no");
				} else {
					Toast.makeText(this, "支付未成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case "huanshitv":// 欢视
				// A missing "state" extra defaults to 0 and counts as failure, while any nonzero
				// state shows the success toast that asks the user to log in again; a cancelled
				// result shows nothing.
				if (requestCode == 0 && resultCode == RESULT_OK) {
					int intExtra = data.getIntExtra("state", 0);
					if (intExtra == 0) {
						Toast.makeText(this, "支付未成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, "支付成功,若会员状态未发生改变，请退出重新登录", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case "aliyunos":
				if (requestCode == 0 && resultCode == RESULT_OK) {
					Bundle bundleErrorCode = data.getExtras();
					int backcode = bundleErrorCode.getInt("back");// 订单状态码
					String out_trade_no = bundleErrorCode
							.getString("Out_trade_no");
				} else {
					Toast.makeText(this, "支付未成功", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	MycenterBuyVipView mBuyView;

	/**
	 * Posts what = 2 from a new background thread, so the handler builds the new-TV variant of the
	 * dialog.
	 */
	public static void newTVshowDialog(Context mContext, final String QRCode, final OrderDataBean.OrdersinfoBean ordersinfoBean) {
		MycenterBuyVipActivity.mContext = mContext;
		new Thread() {
			@Override
			public void run() {
				try {
					// The key "OrdersinfoBean" must match the one handleMessage reads back.
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putSerializable("OrdersinfoBean", ordersinfoBean);
					msg.setData(bundle);
					msg.obj = QRCode;
					msg.what = 2;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

	}

	/**
	 * Hands the pay URL and order to the handler with what = 3, so handleMessage builds the QR dialog.
	 */
	public static void letvShowDialog(Context mContext, final String QRCode, final OrderDataBean.OrdersinfoBean ordersinfoBean) {
		MycenterBuyVipActivity.mContext = mContext;
		Message msg = handler.obtainMessage(3, QRCode);
		// getData creates the message's bundle if it has none, so the order is stored on the
		// message itself before sending.
		msg.getData().putSerializable("OrdersinfoBean", ordersinfoBean);
		msg.sendToTarget();
	}

	/**
	 * Runs MitvClient.createShortkey on a new thread, parses the JSON into XiaomiBean and appends
	 * the short key to the fixed store URL. It then posts what = 1. Any exception is printed and
	 * no dialog appears.
	 */
	public static void showDialog(Context mContext, final OrderInfoParam orderInfoParam, final OrderDataBean.OrdersinfoBean ordersinfoBean) {
		MycenterBuyVipActivity.mContext = mContext;
		new Thread() {
			@Override
			public void run() {
				try {
					String  result = MitvClient.createShortkey(orderInfoParam, 0, 0, false);
					System.out.println("小米result：" + result);

					XiaomiBean xiaomiBean = (XiaomiBean) DataFactory.getInstanceByJson(result, XiaomiBean.class);
					String ShortkeyURL = "https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/"+xiaomiBean.getData().getShortKey();
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putSerializable("OrdersinfoBean", ordersinfoBean);
					msg.setData(bundle);
					msg.obj = ShortkeyURL;
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

	}

	/**
	 * Shared by the launchers: what 1 builds the short-key dialog, 2 the new-TV dialog, 3 the pay-URL dialog.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			OrderDataBean.OrdersinfoBean ordersinfoBean= (OrderDataBean.OrdersinfoBean) bundle.getSerializable("OrdersinfoBean");
			// A request that arrives while a dialog is already showing is dropped, so a second
			// launcher call has no effect until the first dialog closes.
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			// A new view and dialog are built on every accepted message, replacing the static
			// dialog reference.
			ImageVipView codeImageView = new ImageVipView(mContext);
			CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
			builder.setContentView(codeImageView);
			dialog = builder.create();
			// A what outside 1 to 3 still shows the dialog, but with the view left unconfigured.
			switch (msg.what){
				case 1:
					codeImageView.setDialog(dialog,ordersinfoBean, msg.obj.toString());
					break;
				case 2:
					codeImageView.setNewTvDialog(dialog,ordersinfoBean, msg.obj.toString());
					break;
				case 3:
					codeImageView.setLetvDialog(dialog,ordersinfoBean, msg.obj.toString());
					break;
			}
			dialog.show();
		}
	};


	private static ImageView exit_img;
	private static TextView namev;
	private static TextView orderspricev;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Posts a DialogBean to any subscribers before this screen unregisters itself.
		EventBus.getDefault().post(new DialogBean());
		EventBus.getDefault().unregister(this);
		ActivityManagerApplication.DestoryActivity(this);
	}

	@Override
	@Subscribe
	public void onEvent(EventPaySuccess event) {
		try {
			// The WldsPayActivity dialog is dismissed and cleared first, whatever the channel.
			if(WldsPayActivity.dia!=null){
				WldsPayActivity.dia.dismiss();
				WldsPayActivity.dia =null;
			}
			// The fxtv and fengx_tv channels report the completed order to the SDK helper, and
			// xiaomitv closes its dialog. Every other channel only closes the screen.
			switch (channelcode) {
				case "fxtv":
		        case "fengx_tv":// 风行
					ThirdPartySDK.getFunSdkHelper().funOnPayOrderCompleted(true);
					break;
				// 关闭小米支付弹窗
				case "xiaomitv":
					try {
						if (dia != null) {
							dia.dismiss();
						}
						dia = null;
					}catch (Exception e){
						e.printStackTrace();
					}
					break;
			}
			// Runs after the channel cleanup inside the same try, so an exception in that cleanup
			// skips the finish.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onEvent(EventLoginOut event) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onEvent(EventCloseVideoFragment event) {
		finish();
	}
}

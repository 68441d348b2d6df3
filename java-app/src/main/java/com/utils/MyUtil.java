/*
 * Opens the app's dialogs and player screens, resolves the distribution channel, and converts
 * text, numbers, MAC addresses and screen size. Each dialog is kept in a public static field. Most
 * show methods check that field first and return early while the earlier dialog is still visible;
 * the song-list and residue-songs methods replace it instead. The close and cancel methods reach
 * the dialog through the same field. getChannel is the shared source of the channel name, used by
 * channelName here and by the token, user-info and locale helpers in this package.
 */
package com.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import com.activity.ListPlayActivity;
import com.activity.NewListPlayActivity;
import com.dialog.BootTestSongView;
import com.dialog.HuanshiPayDialogView;
import com.dialog.LoginDialogView;
import com.dialog.ResidueSongsView;
import com.dialog.WelcomeVipDialogView;
import com.dialog.XiaomiPayDialogView;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.github.dalveto.utils.PadUtil;
import com.norverex.kcnew.wxapi.widget.PaySelectDialog;
import com.alvilor.activity.PersonalLoginTypeActivity;
import com.alvilor.adapter.SongItemAdapter;
import com.alvilor.auxiliaryclass.RSASignDecryptUtils;
import com.alvilor.bean.ChannelBean;
import com.alvilor.bean.OrderDataBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.view.dialogview.SongListDialogView;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.PcApplication;

import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MyUtil {
	/**
	 * These static references outlive any single call. Each is set by its show method, and
	 * songList and ReSongsDialog are also cleared again. A null or non-showing value means a new
	 * dialog may be created.
	 */
	public static CustomDialog BootTestDialog;
	public static CustomDialog ReSongsDialog;
	public static CustomDialog LoginDialog;
	public static CustomDialog welcomeVipDialog;
	public static CustomDialog XiaomiPayDialog;
	public static CustomDialog HuanshiPayDialog;
	public static PaySelectDialog mPaySelectDialog;
	public static CustomDialog songList;

	/**
	 * 根据播放类型设置打开对应的播放界面
	 * 
	 * @param name
	 * @param url
	 * @param context
	 */
	public static void ToLiveVideo(String name, String url, Context context) {
		// The preference defaults to 0 when absent, so a fresh install opens ListPlayActivity. A
		// non-zero playtype picks NewListPlayActivity, unless the device config is "load_three",
		// which stays on ListPlayActivity.
		if(PreferencesManager.getInstance().getInt("playtype", 0) == 0){
			ListPlayActivity.startMe(context, name, url);
		}else{
			if(BaseConfig.DEVICE.equals("load_three")) {
				ListPlayActivity.startMe(context, name, url);
			}else{
				NewListPlayActivity.startMe(context, name, url);
			}
		}
	}

	public static void showSongListDialogView(Context context,String search,String skw, SongItemAdapter.OnItemFocusChangeListener onItemFocusChangeListener){
		// An already visible song list is dismissed and replaced rather than kept, so the new
		// search terms take effect.
		if(songList!=null&&songList.isShowing()){
			songList.dismiss();
			songList=null;
		}
		SongListDialogView songListDialogView=new SongListDialogView(context);
		songListDialogView.setOnItemFocusChangeListener(onItemFocusChangeListener);
		// The close callback ignores isFinish and always goes through closeSongListDialogView, so
		// the static field is cleared along with the dismissal.
		songListDialogView.setOnCloseDialogView(new SongListDialogView.OnCloseDialogView() {
			@Override
			public void onCloseDialog(boolean isFinish) {
				closeSongListDialogView();
			}
		});
		// Loading is started on the view with the given search and skw before the view is placed
		// in the dialog.
		songListDialogView.SONGS(search,skw,1);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setContentView(songListDialogView);
		songList = builder.createFull();
		songList.show();
	}
	public static void closeSongListDialogView() {
		// Calling this with nothing open does nothing. Nulling the field lets the next show call
		// build a fresh dialog.
		if(songList!=null&&songList.isShowing()){
			songList.dismiss();
			songList=null;
		}
	}
	/**
	 * 显示开机体验dialogview
	 */
	public static void showBootTestSong(Context context, int second) {
		if (BootTestDialog != null && BootTestDialog.isShowing()) {
			return;
		}
		// With no seconds left (zero or negative), the trial view is skipped and the residue-songs
		// dialog is shown instead; for example, second = 0 goes straight to showResidueSongs.
		if (second <= 0) {
			showResidueSongs(context);
			return;
		}
		BootTestSongView bootTestSongView = new BootTestSongView(context, second);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setContentView(bootTestSongView);
		BootTestDialog = builder.create();
		// The dialog is not cancelable, so the back key cannot close it; cancelBootTestSong closes
		// it from code.
		BootTestDialog.setCancelable(false);
		BootTestDialog.show();
	}

	/**
	 * 显示登录dialogview
	 */
	public static void showLoginDialogView(Context context) {
	        // On pad channels, login happens in PersonalLoginTypeActivity instead of a dialog.
	        // This check runs before the visibility check, so the activity starts even while
	        // LoginDialog is showing.
	        if (PadUtil.isPadChannel()) {
	            Intent intent = new Intent(context, PersonalLoginTypeActivity.class);
	            context.startActivity(intent);
	            return;
	        }
		if (LoginDialog != null && LoginDialog.isShowing()) {
			return;
		}
		LoginDialogView loginDialogView = new LoginDialogView(context);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setContentView(loginDialogView);
		LoginDialog = builder.create();
		// The view is handed the dialog that hosts it, so the dialog has to be created before this
		// call.
		loginDialogView.setDialog(LoginDialog);
		LoginDialog.setCanceledOnTouchOutside(true);
		LoginDialog.show();
	}

	/**
	 * 显示登录dialogview，登录后跳转购买VIP
	 */
	public static void showLoginDialogView(Context context, final LoginDialogView.LoginToBuyVipListener loginToBuyVipListener) {
		if (LoginDialog != null && LoginDialog.isShowing()) {
			return;
		}
		LoginDialogView loginDialogView = new LoginDialogView(context);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setContentView(loginDialogView);
		LoginDialog = builder.create();
		loginDialogView.setDialog(LoginDialog);
		// Same flow as the one-argument overload but without the pad-channel redirect. It also
		// flags the view to continue to VIP purchase through the listener.
		loginDialogView.setJumpBuyVipStatus(true,loginToBuyVipListener);
		LoginDialog.setCanceledOnTouchOutside(true);
		LoginDialog.show();
	}
	/**
	 * 显示小米支付dialogview
	 */
	public static void showXiaomiPayDialogView(Context context, OrderDataBean.OrdersinfoBean ordersinfoBean) {
		if (XiaomiPayDialog != null && XiaomiPayDialog.isShowing()) {
			return;
		}
		XiaomiPayDialogView xiaomiPayDialogView = new XiaomiPayDialogView(context);
		// The order data is bound to the view before the view goes into the dialog. setDialog then
		// gives the view the created dialog.
		xiaomiPayDialogView.initCodeImgWithData(ordersinfoBean);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setContentView(xiaomiPayDialogView);
		XiaomiPayDialog = builder.create();
		xiaomiPayDialogView.setDialog(XiaomiPayDialog);
		XiaomiPayDialog.show();
	}

	/**
	 * Determine if the channel is a specific channel
	 * @param context
	 * @return
	 */
	public static boolean channelName(Context context) {
		// Returns true only when the resolved channel exactly equals one of six fixed names.
		String realChannelName = getChannel();
		if (realChannelName.equals("haixintv")) {
			return true;
		} else {
			if (realChannelName.equals("huanshitv")) {
				return true;
			} else {
				if (realChannelName.equals("dangbeitv")) {
					return true;
				} else {
					if (realChannelName.equals("dangbeitv_test")) {
						return true;
					} else {
						if (realChannelName.equals("xiaomitv")) {
							return true;
						} else {
							if (realChannelName.equals("aliyunos")) {
								return true;
							}else {
								return false;
							}
						}
					}
				}
			}
		}


	}

	/**
	 * 显示VIP欢迎弹出框
	 */
	public static void showWelcomeVipView(Context context) {
		if (welcomeVipDialog != null && welcomeVipDialog.isShowing()) {
			return;
		}
		// Shown only when isvip == 1. For any other value nothing happens, and the field keeps its
		// previous dialog.
		if (BaseConfig.isvip == 1) {
			WelcomeVipDialogView vipDialogView = new WelcomeVipDialogView(context);
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setContentView(vipDialogView);
			welcomeVipDialog = builder.create();
			welcomeVipDialog.show();
		}
	}

	/**
	 * 显示Huanshi支付dialog view
	 */
	public static void showHuanshiPayDialogView(Context context, OrderDataBean.OrdersinfoBean ordersinfoBean) {
		if (HuanshiPayDialog != null && HuanshiPayDialog.isShowing()) {
			return;
		}
		HuanshiPayDialogView huanshiPayDialogView = new HuanshiPayDialogView(context);
		// Built the same way as the other payment dialog: data is bound first, then the created
		// dialog is passed back to the view.
		huanshiPayDialogView.initCodeImgWithData(ordersinfoBean);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setContentView(huanshiPayDialogView);
		HuanshiPayDialog = builder.create();
		huanshiPayDialogView.setDialog(HuanshiPayDialog);
		HuanshiPayDialog.show();
	}

	/**
	 * 显示PaySelectDialog
	 * @param context
	 * @param ordersinfoBean
	 * @param codeList
	 */
	public static void showPaySelectDialog(Context context, OrderDataBean.OrdersinfoBean ordersinfoBean, List<OrderDataBean.QrurlsBean> codeList) {
		// PaySelectDialog is itself the dialog, so no builder is involved. setDefaultType runs
		// only after show.
		if (mPaySelectDialog != null && mPaySelectDialog.isShowing()) {
			return;
		}
		mPaySelectDialog = new PaySelectDialog(context, ordersinfoBean, codeList);
		mPaySelectDialog.show();
		mPaySelectDialog.setDefaultType();
	}

	public static void showResidueSongs(Context context) {
		// Any previous residue dialog is dismissed whether or not it is showing, then replaced.
		// The new one is not cancelable, so the back key cannot close it.
		if (ReSongsDialog != null) {
			ReSongsDialog.dismiss();
			ReSongsDialog = null;
		}
		ResidueSongsView residueSongsView = new ResidueSongsView(context);
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setContentView(residueSongsView);
		ReSongsDialog = builder.createDim();
		ReSongsDialog.setCancelable(false);
		ReSongsDialog.show();
	}
	
	public static void cancelBootTestSong() {
		if (BootTestDialog != null && BootTestDialog.isShowing()) {
			// Uses cancel rather than dismiss, so a cancel listener on the dialog also fires. The
			// field itself is not cleared.
			BootTestDialog.cancel();
		}
	}

	/**
	 * Turn full-width characters of a string into half-width (DBC)
	 * 
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic full-width space U+3000, which is mapped to an ASCII space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Full-width forms 65281..65374 sit exactly 65248 above ASCII 33..126; for example,
			// 'Ａ' 65313 - 65248 = 65 'A'. All other characters pass through unchanged, and null
			// input throws.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * Format the double
	 * 
	 * @return
	 */
	public static double formatDouble(double d, int n) {
		// new BigDecimal(double) keeps the exact binary value, and HALF_UP rounds that value.
		// formatDouble(1.25, 1) gives 1.3 because 1.25 is exact, but 2.675 is stored slightly
		// below itself, so formatDouble(2.675, 2) gives 2.67.
		BigDecimal b = new BigDecimal(d);
		return b.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Format the float
	 * 
	 * @return
	 */
	public static float formatFloat(float d, int n) {
		// Same rounding as formatDouble, applied to the float's exact binary value and narrowed
		// back with floatValue.
		BigDecimal b = new BigDecimal(d);
		return b.setScale(n, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 机顶盒获取MAC方法
	 * 
	 * @param interfaceName
	 * @return
	 */
	public static String getMac(String interfaceName) {
		// An exception while listing interfaces falls through to the same fallback string returned
		// for a missing address.
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : interfaces) {
				KtvLg.d("getMac", "nif==" + nif.getName());
				// Interface names match case-insensitively, and the first match ends the search.
				if (nif.getName().equalsIgnoreCase(interfaceName)) {
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {// 空的情况
						return "000023230000";
					}
					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						// Each byte becomes two upper-case hex digits plus a colon. Negative bytes
						// print as their unsigned value, so -1 gives "FF:".
						res1.append(String.format("%02X:", b));
					}
					if (res1.length() > 0) {
						// Drops the trailing colon, so six bytes give a 17-character
						// "00:1A:2B:3C:4D:5E" style result.
						res1.deleteCharAt(res1.length() - 1);
					}
					KtvLg.i("getMac", "MAC==" + res1.toString());
					return res1.toString();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "000023230000";
	}

	/**
	 * 0.0 means not yet measured. A failed measurement leaves it at 0.0, so the next call tries
	 * again.
	 */
	private static double mInch = 0.0;

	/**
	 * 获取屏幕尺寸（英寸），结果会被缓存
	 * 
	 * @param context
	 * @return
	 */
	public static double getScreenInch(Activity context) {
        // Once a non-zero size is cached, the activity passed in is no longer consulted.
        if (mInch != 0.0) {
            return mInch;
        }
		try {
			Display display = context.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			Point point = new Point();
			display.getRealSize(point);
			int screenWidth = point.x, screenHeight = point.y;
			// Real pixel size divided by dots per inch gives inches per side, computed in float.
			// For example, 1920 x 1080 at 160 dpi both ways gives 12 and 6.75 inches.
			float x = (screenWidth / dm.xdpi) * (screenWidth / dm.xdpi);
			float y = (screenHeight / dm.ydpi) * (screenHeight / dm.ydpi);
			// The diagonal comes from Pythagoras, rounded to one decimal: sqrt(144 + 45.5625) ≈
			// 13.77, cached as 13.8.
			mInch = formatDouble(Math.sqrt(x + y), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mInch;
	}

	/**
	 * 将Twpinyin转换为字母(大写)
	 * 
	 * @param str
	 *            台湾注音
	 * @return 字母A-Z 大写
	 */
	public static String pinyinTw(String str) {
		// Exact single-string comparison: I, U and V are matched as themselves, and any other
		// input returns null; a null argument throws.
		if (str.equals("ㄚ")) {
			return "A";
		} else if (str.equals("ㄅ")) {
			return "B";
		} else if (str.equals("ㄘ")) {
			return "C";
		} else if (str.equals("ㄉ")) {
			return "D";
		} else if (str.equals("ㄦ")) {
			return "E";
		} else if (str.equals("ㄈ")) {
			return "F";
		} else if (str.equals("ㄍ")) {
			return "G";
		} else if (str.equals("ㄏ")) {
			return "H";
		} else if (str.equals("I")) {
			return "I";
		} else if (str.equals("ㄐ")) {
			return "J";
		} else if (str.equals("ㄎ")) {
			return "K";
		} else if (str.equals("ㄌ")) {
			return "L";
		} else if (str.equals("ㄇ")) {
			return "M";
		} else if (str.equals("ㄋ")) {
			return "N";
		} else if (str.equals("ㄡ")) {
			return "O";
		} else if (str.equals("ㄆ")) {
			return "P";
		} else if (str.equals("ㄑ")) {
			return "Q";
		} else if (str.equals("ㄖ")) {
			return "R";
		} else if (str.equals("ㄕ")) {
			return "S";
		} else if (str.equals("ㄊ")) {
			return "T";
		} else if (str.equals("U")) {
			return "U";
		} else if (str.equals("V")) {
			return "V";
		} else if (str.equals("ㄨ")) {
			return "W";
		} else if (str.equals("ㄒ")) {
			return "X";
		} else if (str.equals("ㄩ")) {
			return "Y";
		} else if (str.equals("ㄓ")) {
			return "Z";
		}
		return null;
	}


	/**
	 * Returns the channel from HttpOKUrl, except the generic "tongyong" value, which is replaced
	 * by decrypting the channel field of the local channel.json. If decryption throws, the trace
	 * is printed and "tongyong" is returned unchanged.
	 */
	public static String getChannel() {
		String channel = HttpOKUrl.getChannel();
		// The constant comes first so a null channel does not throw here.
		if("tongyong".equals(channel)){
			// 通用渠道包从本地channel.json中解密出真实渠道
			ChannelBean channelBean = ChannelBean.objectFromData(LocalJsonResolutionUtil.getJson(PcApplication.getContext(), "channel.json"));
			try {
				channel = RSASignDecryptUtils.decrypt(channelBean.getChannel(),"YOUR_RSA_PRIVATE_KEY");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return channel;
	}

	/**
	 * 获取最新播放栈中的页面
	 *
	 * @param context
	 * @return
	 */
	public static String getTopActivity(Context context)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one running task and reads the first, which is the foreground task; an
		// empty list would throw on get(0).
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

		ComponentName cn = runningTaskInfos.get(0).topActivity;

		KtvLg.d("Chunna.zheng", "pkg:" + cn.getPackageName());
		KtvLg.d("Chunna.zheng", "cls:" + cn.getClassName());

		return cn.getClassName();
	}
}

/*
 * Shows one topic's song list next to a QR code. The list is searched with a T9 or stroke
 * keyboard, or a text introduction is shown instead of the keyboard. initData takes the topic id
 * from a deep-link URI or an intent extra and wires the keyboard to requestListData and
 * requestStrokeListData. It then loads the list with an empty keyword, draws the QR code and
 * registers for EventBus events. Every list result goes through doSuccess, which updates the
 * inherited count text and picks the layout from the description. Logout and flush events redraw
 * the QR code, and page events adjust button focus while the intro layout is in use.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.NorteNex.Is_RollThead;
import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.control.Contants;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.google.zxing.WriterException;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.SongSearchInfo;
import com.jaldavio.EventBus.EventFlushCode;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventrequestSongListSpecial2;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.PcApplication;
import com.pelvivex.view.KeyboardT9View;
import com.galtevik.EncodingHandler;
import com.service.WbsocketService;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SongListOfMusciMagazineActivity2 extends SongListOfSingerActivity implements View.OnClickListener {
	public static final String TOPICS_ID = "topicsid";
	/**
	 * Cleared on the first result or failure in requestData and set again by resetData; the
	 * success branch only reads the data size.
	 */
	boolean isFirstLoad = true;
	
	private ImageView codeImag;
	private TextView codeInfo;
	private LinearLayout ll_Qcore;
	TextView title_name;
	private LinearLayout IME;
	private LinearLayout noIME;
	private TextView songIntro;
	KeyboardT9View mT9View;
	String mTopicsid;
	private TextView tv_Sweep;
	private RelativeLayout rl_left_all;
	  /**
	   * Non-null only when the activity was opened through a deep link; onDestroy uses this to
	   * decide whether to stop WbsocketService.
	   */
	  Uri uri;
	  private  Intent wfserviceIntent; 
	
	/**
	 * Picks the QR code by login state. With no user, a login code is fetched from the server
	 * asynchronously. With a user, a code is built locally from Contants.URL_MINI_QRCODE plus
	 * "?uid=" and the uid, at the login_code_w dimension. If encoding throws WriterException, the
	 * bitmap stays null and the image view is cleared.
	 */
	private void flushCode(){
		if(UserControl.getInstance().getUserInfo() == null){
			newGetQR_code();
			codeInfo.setText("登录开唛点歌");
			tv_Sweep.setText("手机扫一扫");
		}else{
			tv_Sweep.setText("微信扫一扫");
			Bitmap bitmap = null;
			try {
				bitmap = EncodingHandler.createCode22(Contants.URL_MINI_QRCODE + "?uid=" + LoginControl.getInstance().getUidDate(), (int) getResources().getDimension(R.dimen.login_code_w),
						(int) getResources().getDimension(R.dimen.login_code_w), 0);
			} catch (WriterException e2) {
				e2.printStackTrace();
			}
			codeImag.setImageBitmap(bitmap);
			codeInfo.setText("点歌更方便");
		}
	}
	
	/**
	 * Posted from elsewhere to ask for a redraw; it is delivered only after initData has
	 * registered this activity.
	 */
	@Subscribe
	public void onEvent(EventFlushCode code) {
		flushCode();
	}

	
	/**
	 * Forwards to the inherited handler, which resets the song count text to 0.
	 */
	public void doFail(APIStatus status) {
		handerFail(status);
		
	}
	
	/**
	 * Does nothing without a connection, so the QR image keeps its old content. Server failures
	 * are ignored, and any exception while parsing or encoding is swallowed.
	 */
	private void newGetQR_code() {
		if (NetBroadcastReceiver.Is_Internet) {
	
		CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
	
			@Override
			public void fail(String resultCode, Object resultObj, Object orthers) {
	
			}
	
			@Override
			public void dispose(String requestUrl, Object resultObj, Object orthers) {
	
				QrcodeBean bean = QrcodeBean.objectFromData(resultObj.toString());
				KtvLg.e(resultObj);
				try {
					if (!TextUtils.isEmpty(bean.getQrcode())) {
						// The stored int (default 0) is appended as a query parameter. For
						// example, a code ending "?k=1" with value 0 becomes "?k=1&lan=0".
						int lan = PcApplication.getHelper().getInt("gugan0", 0);
						Bitmap bitmap = EncodingHandler.createCode22(bean.getQrcode()+"&lan="+lan, (int) getResources().getDimension(R.dimen.singer_item_img_w),
								(int) getResources().getDimension(R.dimen.singer_item_img_w), 0);
						codeImag.setImageBitmap(bitmap);
						// Runs only after a non-empty code has been drawn.
						if (BaseConfig.Is_Need_roll) {
							Is_RollThead.StartME();
						}
					}
				} catch (Exception e) {
				}
			}
		});
		}
	}
	/**
	 * A null result is ignored; any other must be a SongSearchInfo with a non-null description,
	 * or the cast or equals() throws. An empty description shows the keyboard layout; otherwise
	 * the intro layout is shown with the alternate header views.
	 */
	public void doSuccess(Object result) {
		
		handerSuccess(result);
		SongSearchInfo info = (SongSearchInfo) result;
		if (info == null) {
			return;
		}
		
		// The description decides the layout: the keyboard side when it is empty, the intro side
		// otherwise.
		if(info.description.equals("")){
			IME.setVisibility(View.VISIBLE);
			noIME.setVisibility(View.GONE);
	         ImageLoader.getInstance().displayImage(info.listimg, mHeadImg);
	        mSingerNameTv.setText(info.name);
	        title_name.setText(info.name);
		}else{
			// Only this branch sets the flag, and nothing shown clears it, so page focus fixes
			// stay active once an intro has been shown.
			Is_poin_reset = true;
			IME.setVisibility(View.GONE);
			noIME.setVisibility(View.VISIBLE);
			rl_left_all.setFocusable(false);
	         ImageLoader.getInstance().displayImage(info.listimg, mHeadImg1);
	        mSingerNameTv1.setText(info.name);
	        title_name.setText(info.name);
	        songIntro.setText(info.description);
		}
		
			
	}
	
	/**
	 * Read by the EventrequestSongListSpecial2 handler to decide whether page-button focus needs
	 * adjusting.
	 */
	private boolean Is_poin_reset = false;
	
	public static void startMe(Context context, String topicsId) {
		Intent intent = new Intent(context, SongListOfMusciMagazineActivity2.class);
		intent.putExtra(TOPICS_ID, topicsId);
		// An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android
		// rejects the start.
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	

	@Override
	public int provideLayoutResId() {
		return R.layout.singer_of_singlist_activity_music;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Does not call super.initData, so the base class's singer-name setup and requestData()
		// are skipped; loading starts with requestListData("") below.
		ActivityManagerApplication.addDestoryActivity(this);
		ImageView close_btn = (ImageView) findViewById(R.id.btn_close);
		// The close button becomes visible only for that language check; its click listener is set
		// either way.
		if(languageUtil.Is_Taiwan(mContext)){
			close_btn.setVisibility(View.VISIBLE);
		}
		
		close_btn.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		IME = (LinearLayout) findViewById(R.id.ime_layout);
		noIME = (LinearLayout) findViewById(R.id.no_ime_layout);
		songIntro = (TextView) findViewById(R.id.song_intro_tv);
		codeImag = (ImageView) findViewById(R.id.code_img_iv);
		codeInfo = (TextView) findViewById(R.id.code_info_tv);
		ll_Qcore = (LinearLayout) findViewById(R.id.ll_Qcore);
		
		  Intent i = getIntent();
	        uri = i.getData();
	        // A deep link carries the topic id as the "mTopicsid" query parameter and also
	        // restores the saved play type (default 2). A normal start uses the TOPICS_ID extra
	        // instead.
	        if (uri != null) {
				mTopicsid = uri.getQueryParameter("mTopicsid");
				PlayLIstController.getInstance().setPlayType(PreferencesManager.getInstance().getInt("playtype",2));
			}else{
				mTopicsid = getIntent().getStringExtra(TOPICS_ID);
			}
		
		KtvLg.e("mTopicsid", mTopicsid);
		tv_Sweep = (TextView) findViewById(R.id.tv_Sweep);
		mT9View = (KeyboardT9View) findViewById(R.id.keyboard_count_view1);
		// Plain keys search by keyword; stroke keys go through the glyph-to-digit conversion in
		// requestStrokeListData.
		mT9View.setmyOnGetSelectKeyInterface(new KeyboardT9View.myGetSelectKeyInterface() {
			@Override
			public void GetSelectKey(String keyword) {
				requestListData(keyword);
			}

			@Override
			public void GetStrokeSelectKey(String keyword) {
				requestStrokeListData(keyword);
			}

		});
		// An empty keyword loads the whole topic, and its result decides between the keyboard and
		// intro layouts.
		requestListData("");
		flushCode();
		mT9View.hideSample_text();
		
		rl_left_all = (RelativeLayout) findViewById(R.id.rl_left_all);
		// Registered last, so events posted earlier in this method are not delivered here.
		EventBus.getDefault().register(this);

	}
	
	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityManagerApplication.DestoryActivity(this);
		EventBus.getDefault().unregister(this);
		// The service is stopped only for deep-link launches, matching the check in initData.
		if(uri!=null){
		wfserviceIntent = new Intent(this, WbsocketService.class);
		stopService(wfserviceIntent);
	}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The T9 keyboard gets each key first; a consumed key stops here.
		if (mT9View.onKeyDown(keyCode, event)) {
			return true;
		}
		// HOME calls exit(true) but still falls through to the default key handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			exit(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void requestData(String keyword) {
		if (NetBroadcastReceiver.Is_Internet) {
		mSongNextListView.requestSongListSpecial2(false, 1, mTopicsid, keyword, "0", new APICallback() {

			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				handerSuccess(result);
				
				
				SongSearchInfo info = (SongSearchInfo) result;
				if (isFirstLoad) {
					isFirstLoad = false;
					if (info != null) {
						if (info.data != null) {
							info.data.size();
						}
					}
				}
			}

			@Override
			public void onFailed(APIStatus status) {
				super.onFailed(status);
				handerFail(status);
				isFirstLoad = false;
			}
		}, "null");
		}
	}
	@Subscribe
	public void onEvent(EventLoginOut out) {
		flushCode();
	}
	/**
	 * Main search path: the result goes to doSuccess, which can switch layouts. Focus then goes
	 * back to the T9 keyboard only if it is still on screen.
	 */
	public void requestListData(String keyword) {
		if (NetBroadcastReceiver.Is_Internet) {
	
			mSongNextListView.requestSongListSpecial2(false, 1, mTopicsid, keyword, "0", new APICallback() {
	
				@Override
				public void onSuccess(Object result) {
					super.onSuccess(result);
		
					doSuccess(result);
					// requestCurFocus
	                    
					if (mT9View.isShown()) {
						mT9View.requestCurFocus();
					}
				}
	
				@Override
				public void onFailed(APIStatus status) {
					super.onFailed(status);
					doFail(status);
				}
			}, "null");
		}
	}
	
	/**
	 * Same flow as requestListData, but the request is tagged "strokes" and the keyword is
	 * converted first. For example, "一丶" is sent as "14".
	 */
	public void requestStrokeListData(String keyword) {
		if (NetBroadcastReceiver.Is_Internet) {
	      
			// Map stroke glyphs to their digit codes
			String ss = keyword.replaceAll("一", "1").replaceAll("丨", "2").replaceAll("丿", "3").replaceAll("丶", "4")
					.replaceAll("乙", "5");
	
			mSongNextListView.requestSongListSpecial2(false, 1, mTopicsid, ss, "0", new APICallback() {
	
				@Override
				public void onSuccess(Object result) {
					super.onSuccess(result);
					doSuccess(result);
					// requestCurFocus
	                   
					if (mT9View.isShown()) {
						mT9View.requestCurFocus();
					}
				}
	
				@Override
				public void onFailed(APIStatus status) {
					super.onFailed(status);
					doFail(status);
				}
			}, "strokes");
		}
	}


	/**
	 * Clears the list, the keyboard input and the first-load flag together, so the next result is
	 * treated as a first load.
	 */
	public void resetData() {
		mSongNextListView.resetData();
		mT9View.retSetData();
		isFirstLoad = true;
	}
	
	
	/**
	 * Sent when the list pages, and acts only after the intro layout has been shown and the list
	 * has more than one page. For example, with last_page 3: on page 1 the next button's left
	 * focus is set to R.id.btn_next, on page 3 the up button's to R.id.btn_up, and on page 2 both
	 * point to R.id.btn_up.
	 */
	@Subscribe
	public void onEvent(EventrequestSongListSpecial2 eventBean) {
		if (Is_poin_reset == true) {
			int last_page = mSongNextListView.mydataSource.last_page;
			if (last_page > 1) {
				int curPage = mSongNextListView.mCurPage;
				if (curPage == 1) {
					mSongNextListView.mBtnNext.setNextFocusLeftId(R.id.btn_next);
				} else if (curPage == last_page) {
					mSongNextListView.mBtnUp.setNextFocusLeftId(R.id.btn_up);
				} else {
					mSongNextListView.mBtnUp.setNextFocusLeftId(R.id.btn_up);
					mSongNextListView.mBtnNext.setNextFocusLeftId(R.id.btn_up);
				}

			}
		}

	}
}

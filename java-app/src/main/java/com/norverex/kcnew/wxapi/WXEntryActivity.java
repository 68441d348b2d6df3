/*
 * Activity that WeChat opens to hand results back to the app. Each incoming intent goes to a newly
 * created IWXAPI, which calls onReq or onResp here. onResp branches on success and on the response
 * type (share, login or pay), showing toasts and posting EventBus events. A successful login
 * starts a two-step HTTP chain: the auth code is exchanged for an access token and openid, then
 * the user info is fetched and posted as EVENT_WEIXIN_DATA. handleIntent calls finish() right
 * after dispatch, so the activity is already closing while those asynchronous requests run.
 */
package com.norverex.kcnew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import okhttp3.Call;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.norverex.kcnew.wxapi.event.EventMessage;
import com.jaldavio.EventBus.EventPayFinish;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI mWeixinAPI;
	private Handler handler;
	/**
	 * These are compared with resp.getType(), so they must match the SDK's command type codes for
	 * auth and message-send responses.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏标题和状态栏，保持屏幕常亮
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature and flags are set before setContentView; requestWindowFeature in
		// particular must come before any content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.aatu_activity_wxentry);

		handleIntent(getIntent());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent() return the newest intent instead of the one that first
		// created the activity.
		setIntent(intent);
		handleIntent(intent);
	}
	
	/**
	 * 微信发给本应用的请求，只记录日志并关闭
	 */
	@Override
	public void onReq(BaseReq baseReq) {
		KtvLg.d("","onReq: "+baseReq);
		finish();
	}

	/**
	 * 处理微信返回的登录、分享、支付结果
	 */
	@Override
	public void onResp(BaseResp resp) {
		KtvLg.d("","errStr: " +resp.errStr);
		KtvLg.d("","openId: "+ resp.openId);
		KtvLg.d("","transaction: "+resp.transaction);
		KtvLg.d("", "errCode: "+ resp.errCode);

		KtvLg.d("", "getType: "+resp.getType());
		KtvLg.d("", "checkArgs: "+resp.checkArgs());

		// Response types not listed in either switch fall through without a finish() here;
		// handleIntent's own finish() still closes the activity.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK){
			switch (resp.getType()) {
				case RETURN_MSG_TYPE_SHARE:
					//分享失败
					UIUtils.runOnUIToast(""+resp.errCode);
					finish();
					break;
				case RETURN_MSG_TYPE_LOGIN:
					//登录失败
					UIUtils.runOnUIToast("");
					// A login failure posts EVENT_WEIXIN_GET_ERROR with the int errCode, while the
					// network failures below post the same code with a String, so subscribers
					// receive both payload types.
					EventBus.getDefault().post(new EventMessage<Object>(Constant.EVENT_WEIXIN_GET_ERROR, resp.errCode));
					finish();
					break;
				case ConstantsAPI.COMMAND_PAY_BY_WX://支付
					//支付失败
					UIUtils.runOnUIToast(""+resp.errCode);
					finish();
					break;
			}
		}else{
			switch (resp.getType()) {
				case RETURN_MSG_TYPE_SHARE:
					//分享成功
					UIUtils.runOnUIToast("\u5fae\u4fe1\u5206\u4eab\u6210\u529f");
					finish();
					break;
				case RETURN_MSG_TYPE_LOGIN:
					//登录成功
					SendAuth.Resp authResp = (SendAuth.Resp) resp;
					final String code = authResp.code;
					getAccess_token(code);
					break;
				case ConstantsAPI.COMMAND_PAY_BY_WX://支付
					KtvLg.d("","onPayFinish,errCode="+resp.errCode);
					UIUtils.runOnUIToast("\u5fae\u4fe1\u652f\u4ed8\u6210\u529f");
					EventBus.getDefault().post(new EventPayFinish());
					finish();
					break;
			}
		}
	}

	/**
	 * 用授权code换取access_token和openid，再获取用户信息
	 */
	private void getAccess_token (String codes) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+WxData.WEIXIN_APP_ID+"" +
				codes+"&grant_type=authorization_code";
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e,int i) {
				EventBus.getDefault().post(new EventMessage<Object>(Constant.EVENT_WEIXIN_GET_ERROR,e.getMessage()));
				finish();
			}

			@Override
			public void onResponse(String response,int i) {
				//返回内容含access_token，不写入日志
				KtvLg.d("","onResponse");
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response);
					// getString throws JSONException if either key is missing, for example in an
					// error reply. The catch then only finishes, and no error event is posted.
					final String openID = jsonObject.getString("openid").trim();
					final String accessToken = jsonObject.getString("access_token").trim();
					getUserMesg(accessToken,openID);
				} catch (JSONException e) {
					e.printStackTrace();
					finish();
				}
			}
		});
	}
	/**
	 * 获取微信用户信息，并通过EventBus发出
	 */
	private void getUserMesg (String accessToken,String openID) {
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+accessToken+"&openid="+openID;
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e,int i) {
				EventBus.getDefault().post(new EventMessage<Object>(Constant.EVENT_WEIXIN_GET_ERROR,e.getMessage()));
				finish();
			}

			@Override
			public void onResponse(String response,int mm) {

				Log.e("------",""+response);
				// The raw JSON text of the user info is posted unparsed; reading fields from it is
				// left to the subscriber.
				EventBus.getDefault().post(new EventMessage<Object>(Constant.EVENT_WEIXIN_DATA,response));
				finish();
			}
		});
	}

	private void handleIntent(Intent intent) {
		// A new API instance is created on every call instead of reusing WxLogin.api. Its app id
		// comes from WxData.WEIXIN_APP_ID, which the payment path in WxLogin may have set.
		WXAPIFactory.createWXAPI(this,WxData.WEIXIN_APP_ID,true).handleIntent(intent, this);
		finish();
	}
}

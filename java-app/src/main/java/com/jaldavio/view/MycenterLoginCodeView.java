/*
 * Shows the login QR panel for the my-center page. The layout and the prompt views are chosen by
 * channel: channel 2626105001 gets two buttons that open web pages, and other channels get a
 * tv_Prompt_one text. newGetQR_code requests a QR string, encodes it with a language value
 * appended and switches to the success state. After two failed attempts it switches to the failure
 * state instead, and that state offers a retry button. QR_failed_switch_successfully swaps which
 * views are visible and redirects the left D-pad focus of the my-center containers. Because of
 * that, the context must be a MainActivity whose fragment at index 3 is a MycenterFragment.
 */
package com.jaldavio.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.NorteNex.Is_RollThead;
import com.zalraren.ktv.R;
import com.quarevex.MycenterFragment;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.activity.WebViewFActivity;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.EventBus.EventInternet;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.PcApplication;
import com.pc.parentcalendar.activity.MainActivity;
import com.galtevik.EncodingHandler;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;

public class MycenterLoginCodeView extends BaseLinearLayout implements View.OnClickListener {
    ImageView mCodeImg;
    Context context;
    LinearLayout ll_kefu;
    private TextView tv_Prompt_one;
    private TextView tv_Prompt_two;
    private LinearLayout ll_Prompt_bottom;
    private TextView tv_Prompt_false_one;
    private TextView tv_Prompt_false_two;
    private Button btn_Prompt_false_bottom;
    /**
     * Looked up only for channel 2626105001; on other channels both stay null.
     */
    public Button tv_Prompt_one2,tv_Prompt_one4;
    public TextView tv_bottom1;
    private TextView tv_bottom2;
    private TextView residueSongs;
    /**
     * Counts failed QR attempts across newGetQR_code and its callbacks; it is reset to 0 only when
     * the limit of 2 is reached.
     */
    private int GetQR_codetime = 0;
    TextView mBtnConnect;
    View playConnect, deleteData;
    TextView dataSize;

    public MycenterLoginCodeView(Context context) {
        super(context);
    }

    public MycenterLoginCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        // initView uses the same channel test to decide which prompt views to look up in the
        // chosen layout.
        if ("2626105001".equals(MyUtil.getChannel())) {
            return R.layout.mycenter_login_code1;
        } else
            return R.layout.mycenter_login_code;
    }


    @Override
    public void initView(Context context) {
        mCodeImg = (ImageView) findViewById(R.id.code_img);
        ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
        residueSongs = findViewById(R.id.residue_songs_tv);
        this.context = context;
        // The customer service row is shown only on channel xiaomitv.
        if (MyUtil.getChannel().equals("xiaomitv")) {
            ll_kefu.setVisibility(VISIBLE);
        } else {
            ll_kefu.setVisibility(GONE);
        }
        if ("2626105001".equals(MyUtil.getChannel())) {
            tv_Prompt_one2 = (Button) findViewById(R.id.tv_Prompt_one2);
            tv_Prompt_one4 = (Button) findViewById(R.id.tv_Prompt_one4);
            tv_Prompt_one2.setEnabled(true);
            tv_Prompt_one4.setEnabled(true);
            tv_Prompt_one2.setOnClickListener(this);
            tv_Prompt_one4.setOnClickListener(this);
        }else {
            // Other channels look up tv_Prompt_one instead, which is why
            // QR_failed_switch_successfully null-checks it.
            tv_Prompt_one = (TextView) findViewById(R.id.tv_Prompt_one);
        }
        tv_Prompt_two = (TextView)findViewById(R.id.tv_Prompt_two);
        ll_Prompt_bottom = (LinearLayout) findViewById(R.id.ll_Prompt_bottom);
        tv_Prompt_false_one = (TextView)findViewById(R.id.tv_Prompt_false_one);
        tv_Prompt_false_two = (TextView)findViewById(R.id.tv_Prompt_false_two);
        btn_Prompt_false_bottom = (Button)findViewById(R.id.btn_Prompt_false_bottom);
        tv_bottom1 = (TextView)findViewById(R.id.tv_bottom1);
        tv_bottom2 = (TextView)findViewById(R.id.tv_bottom2);
    }

    @Override
    public void initData(Context context) {
        newGetQR_code();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConnect) {
            connectPhone();
        } else if (v == btn_Prompt_false_bottom ) {
                // The retry button gets its listener only in the failure state. The counter is
                // already back to 0 by then, so a retry gets a fresh two attempts.
                newGetQR_code();
        }else if (v==tv_Prompt_one2){
            // Both prompt buttons open WebViewFActivity and pass the page address, picked by
            // channel, in the url_address extra.
            Intent intent=new Intent(context, WebViewFActivity.class);
            if (("2626105001").equals(MyUtil.getChannel())){
                intent.putExtra("url_address","http://portal.example/xy_weil.jsp");
            }else {
                intent.putExtra("url_address","https://web.example/xy.jsp");
            }
            context.startActivity(intent);
        }else if (v==tv_Prompt_one4){
            Intent intent=new Intent(context, WebViewFActivity.class);
            if (("2626105001").equals(MyUtil.getChannel())){
                intent.putExtra("url_address","http://portal.example/sm_weil.jsp");
            }else {
                intent.putExtra("url_address","https://web.example/sm.jsp");
            }
            context.startActivity(intent);
        }
    }

    /**
     * Example trace: the counter is 0 and the request fails, so it becomes 1 and the method
     * recurses; the second request fails, so it becomes 2. The next call resets it to 0, shows the
     * failure state and posts EventInternet. That makes at most two requests per round. When
     * offline, the same three calls happen at once without any request.
     */
    public void newGetQR_code() {
        if (GetQR_codetime >= 2) {
            GetQR_codetime = 0;
            QR_failed_switch_successfully(false);
            EventBus.getDefault().post(new EventInternet());
        } else {
            // Without network no request is made and the attempt counts as failed.
            if (NetBroadcastReceiver.Is_Internet) {
                CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
                    @Override
                    public void dispose(String title, Object data, Object obj) {
                        QrcodeBean qrcodeBean = QrcodeBean.objectFromData(data.toString());
                        KtvLg.e(data);
                        try {
                            // An empty QR string counts as a failed attempt. Exceptions
                            // thrown while rendering or wiring focus are swallowed, so a failure
                            // here can leave the view partly switched.
                            if (!TextUtils.isEmpty(qrcodeBean.getQrcode())) {
                                // The stored gugan0 value, 0 by default, is appended to the QR
                                // string as the lan parameter.
                                int gugan = PcApplication.getHelper().getInt("gugan0", 0);
                                Bitmap bitmap;
                                // The singer_item_img_w dimension is used for both sides, so the
                                // bitmap is square.
                                bitmap = EncodingHandler.createCode22(qrcodeBean.getQrcode() + "&lan=" + gugan,
                                        (int) getResources().getDimension(R.dimen.singer_item_img_w), (int) getResources().getDimension(R.dimen.singer_item_img_w), 0);

                                mCodeImg.setImageBitmap(bitmap);
                                QR_failed_switch_successfully(true);
                                // The roll thread is started only after a successful render and
                                // only when BaseConfig.Is_Need_roll is set.
                                if (BaseConfig.Is_Need_roll) {
                                    Is_RollThead.StartME();
                                }
                            } else {
                                GetQR_codetime++;
                                newGetQR_code();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // A failed request counts as a failed attempt and is tried again.
                    @Override
                    public void fail(String title, Object data, Object obj) {
                        GetQR_codetime++;
                        newGetQR_code();
                    }
                });
            } else {
                GetQR_codetime++;
                newGetQR_code();
            }
        }
    }

    /**
     * true shows the QR code and its prompts; false hides them and shows the failure texts and the
     * retry button.
     */
    private void QR_failed_switch_successfully(boolean mBoolean) {
        if (mBoolean) {

            // tv_Prompt_one is not looked up for channel 2626105001
            if (tv_Prompt_one != null) {
                if ("2626105001".equals(MyUtil.getChannel())){
                    tv_Prompt_one.setVisibility(View.GONE);
                }else {
                    tv_Prompt_one.setVisibility(View.VISIBLE);
                }
            }
            tv_Prompt_two.setVisibility(View.VISIBLE);
            ll_Prompt_bottom.setVisibility(View.VISIBLE);
            mCodeImg.setVisibility(View.VISIBLE);
            tv_Prompt_false_one.setVisibility(View.GONE);
            tv_Prompt_false_two.setVisibility(View.GONE);
            btn_Prompt_false_bottom.setVisibility(View.GONE);
            tv_bottom1.setVisibility(View.GONE);
            tv_bottom2.setVisibility(View.GONE);
            residueSongs.setVisibility(View.VISIBLE);
            ((MycenterFragment)((MainActivity)context).mAllFragment[3]).homeItemContainerIndices[2].setNextFocusLeftId(((MycenterFragment)((MainActivity)context).mAllFragment[3]).myCenterViewList[2]);
            ((MycenterFragment)((MainActivity)context).mAllFragment[3]).homeItemContainerIndices[3].setNextFocusLeftId(((MycenterFragment)((MainActivity)context).mAllFragment[3]).myCenterViewList[3]);
            ((MycenterFragment)((MainActivity)context).mAllFragment[3]).homeItemContainerIndices[0].setNextFocusLeftId(((MycenterFragment)((MainActivity)context).mAllFragment[3]).myCenterViewList[0]);
        } else {
            if (tv_Prompt_one != null) {
                tv_Prompt_one.setVisibility(View.GONE);
            }
            tv_Prompt_two.setVisibility(View.GONE);
            ll_Prompt_bottom.setVisibility(View.GONE);
            mCodeImg.setVisibility(View.GONE);
            tv_Prompt_false_one.setVisibility(View.VISIBLE);
            tv_Prompt_false_two.setVisibility(View.VISIBLE);
            btn_Prompt_false_bottom.setVisibility(View.VISIBLE);
            tv_bottom1.setVisibility(View.VISIBLE);
            tv_bottom2.setVisibility(View.VISIBLE);
            // The listener is set again on every failure; setting the same listener again has no
            // extra effect.
            btn_Prompt_false_bottom.setOnClickListener(this);
            residueSongs.setVisibility(View.GONE);
            ((MycenterFragment)((MainActivity)context).mAllFragment[3]).homeItemContainerIndices[2].setNextFocusLeftId(R.id.btn_Prompt_false_bottom);
            ((MycenterFragment)((MainActivity)context).mAllFragment[3]).homeItemContainerIndices[3].setNextFocusLeftId(R.id.btn_Prompt_false_bottom);
            ((MycenterFragment)((MainActivity)context).mAllFragment[3]).homeItemContainerIndices[0].setNextFocusLeftId(R.id.btn_Prompt_false_bottom);
        }
    }

    /**
     * Message what 1 puts the Bitmap in msg.obj into the QR image; any other code is ignored.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mCodeImg.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    public void connectPhone() {
        // Shows a toast asking the user to log in from the main "my" screen before ordering songs
        // by phone.
        ToastUtils.show(" 请先前往主界面“我的”登录再使用手机点歌");
    }


    /**
     * load code img
     *
     * @param url
     */
    public void setCodeImg(String url) {
        // The inherited mContext is cast to FragmentActivity for GlideUtils, so this throws if the
        // view sits in any other kind of context.
        new GlideUtils((FragmentActivity) mContext).loadIntoImageViewAsyn(url, 0, true, mCodeImg);
    }

    public void flushRemainSong() {
        // Posts an empty PackageInformationBean on the event bus, then sets the remaining-songs
        // text to a fixed login prompt.
        EventBus.getDefault().post(new PackageInformationBean());
		residueSongs.setText("登录后尽享更多试唱歌曲");
    }
}

/*
 * Shows a QR code for logging in from a phone, fetched from a server and drawn into an image, and
 * switches to a retry panel when fetching keeps failing. initData starts the first request through
 * newGetQR_code. A successful response is encoded into a bitmap on a worker thread and handed to
 * the handler, which sets it on the image view. Each failed request raises a shared counter and
 * calls newGetQR_code again, so after the second failure the retry panel appears, a network event
 * is posted on EventBus and the counter resets. The retry button runs the same method again.
 */
package lptv.view.Mycenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NorteNex.Is_RollThead;
import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.control.QrCodeControl;
import com.quarevex.MycenterFragment;
import com.google.zxing.WriterException;
import com.model.OkhttpCallBack.QRCoreCallBack;
import com.model.OkhttpInfo.QRCoreInfo;
import com.jaldavio.EventBus.EventInternet;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.activity.MainActivity;
import com.galtevik.EncodingHandler;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.zhy.http.okhttp.OkHttpUtils;

import lptv.Bean.PackageInformationBean;
import lptv.fileOperation.LogUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Both display branches cast the context to MainActivity and its fourth fragment to
 * MycenterFragment, so hosting this view in any other activity makes them throw
 * ClassCastException.
 */
public class MycenterLoginView extends BaseLinearLayout implements View.OnClickListener {

    ImageView mCodeImg;

    TextView mBtnConnect;

    Context context;

    private TextView tv_Prompt_one;

    private TextView tv_Prompt_two;

    private LinearLayout ll_Prompt_bottom;

    private TextView tv_Prompt_false_one;

    private TextView tv_Prompt_false_two;

    private Button btn_Prompt_false_bottom;

    LinearLayout ll_kefu;

    public TextView tv_bottom1;

    private TextView tv_bottom2;

    private TextView residueSongs;






    public MycenterLoginView(Context context) {
        super(context);
    }

    public MycenterLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MycenterLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mycenter_login_code;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Context context) {
        mCodeImg = (ImageView) findViewById(R.id.code_img);
        ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
        residueSongs = (TextView) this.findViewById(R.id.residue_songs_tv);
        this.context = context;
        ll_kefu.setVisibility(View.GONE);
        tv_Prompt_one = (TextView) this.findViewById(R.id.tv_Prompt_one);

        tv_Prompt_two = (TextView) this.findViewById(R.id.tv_Prompt_two);
        ll_Prompt_bottom = (LinearLayout) this.findViewById(R.id.ll_Prompt_bottom);
        tv_Prompt_false_one = (TextView) this.findViewById(R.id.tv_Prompt_false_one);
        tv_Prompt_false_two = (TextView) this.findViewById(R.id.tv_Prompt_false_two);
        btn_Prompt_false_bottom = (Button) this.findViewById(R.id.btn_Prompt_false_bottom);

        tv_bottom1= (TextView) findViewById(R.id.tv_bottom1);
        tv_bottom2= (TextView) findViewById(R.id.tv_bottom2);




    }


    /**
     * Counts failed QR requests. newGetQR_code treats 2 as the limit and resets the count to 0
     * when it shows the retry panel; a successful response leaves it unchanged.
     */
    private int  GetQR_codetime=0;

    /**
     * With true, shows the QR code, its prompts and the remaining-songs text and hides the failure
     * views; with false, it does the reverse. Each branch also rewires the left-focus target of
     * the fragment's home items 0, 2 and 3: to the matching entries of myCenterViewList on
     * success, or to the retry button on failure so remote-control navigation can reach it.
     */
    private void QR_failed_switch_successfully(boolean Is) {
        if (Is) {
            tv_Prompt_one.setVisibility(View.VISIBLE);
            tv_Prompt_two.setVisibility(View.VISIBLE);
            ll_Prompt_bottom.setVisibility(View.VISIBLE);
            mCodeImg.setVisibility(View.VISIBLE);

            tv_Prompt_false_one.setVisibility(View.GONE);
            tv_Prompt_false_two.setVisibility(View.GONE);
            btn_Prompt_false_bottom.setVisibility(View.GONE);

            tv_bottom1.setVisibility(View.GONE);
            tv_bottom2.setVisibility(View.GONE);
            residueSongs.setVisibility(View.VISIBLE);


            ((MycenterFragment) ((MainActivity) context).mAllFragment[3]).homeItemContainerIndices[2].setNextFocusLeftId(((MycenterFragment) ((MainActivity) context).mAllFragment[3]).myCenterViewList[2]);
            ((MycenterFragment) ((MainActivity) context).mAllFragment[3]).homeItemContainerIndices[3].setNextFocusLeftId(((MycenterFragment) ((MainActivity) context).mAllFragment[3]).myCenterViewList[3]);
            ((MycenterFragment) ((MainActivity) context).mAllFragment[3]).homeItemContainerIndices[0].setNextFocusLeftId(((MycenterFragment) ((MainActivity) context).mAllFragment[3]).myCenterViewList[0]);

        } else {
            tv_Prompt_one.setVisibility(View.GONE);
            tv_Prompt_two.setVisibility(View.GONE);
            ll_Prompt_bottom.setVisibility(View.GONE);
            mCodeImg.setVisibility(View.GONE);

            tv_Prompt_false_one.setVisibility(View.VISIBLE);
            tv_Prompt_false_two.setVisibility(View.VISIBLE);
            btn_Prompt_false_bottom.setVisibility(View.VISIBLE);

            tv_bottom1.setVisibility(View.VISIBLE);
            tv_bottom2.setVisibility(View.VISIBLE);

            // Registered here rather than in initListener, so the retry button only reacts once
            // the failure panel has been shown.
            btn_Prompt_false_bottom.setOnClickListener(this);
            residueSongs.setVisibility(View.GONE);

            ((MycenterFragment) ((MainActivity) context).mAllFragment[3]).homeItemContainerIndices[2].setNextFocusLeftId(R.id.btn_Prompt_false_bottom);
            ((MycenterFragment) ((MainActivity) context).mAllFragment[3]).homeItemContainerIndices[3].setNextFocusLeftId(R.id.btn_Prompt_false_bottom);
            ((MycenterFragment) ((MainActivity) context).mAllFragment[3]).homeItemContainerIndices[0].setNextFocusLeftId(R.id.btn_Prompt_false_bottom);


        }
    }

    @Override
    protected void initData(Context context) {
        newGetQR_code();

    }


    /**
     * 刷新二维码
     */
    public void newGetQR_code() {


        // Example: the first request fails, the counter goes from 0 to 1 and the method reruns; a
        // second failure makes it 2, so the rerun lands here, shows the failure panel and resets
        // the counter to 0 for the next retry.
        if (GetQR_codetime>=2){
            GetQR_codetime=0;
            //新网络诊断提示
            QR_failed_switch_successfully(false);
            EventBus.getDefault().post(new EventInternet());

        }else {
            // When the receiver's flag reports no network, the call does nothing: no request, no
            // counter change and no view switch.
            if (NetBroadcastReceiver.Is_Internet) {

                // Sends the user id and the distribution channel as query parameters; the callback
                // parses the body into QRCoreInfo.
                OkHttpUtils.get().url(QrCodeControl.getQRCoreUrl()).addParams("uid", LoginControl.getInstance().getUidDate()).addParams("umengchannel", MyUtil.getChannel()).build().execute(new QRCoreCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Retries at once; the counter check at the top stops this recursion once
                        // it reaches 2.
                        GetQR_codetime++;
                        newGetQR_code();
                    }

                    @Override
                    public void onResponse(final QRCoreInfo response, int id) {
                        try {

                            // Encoding runs on a new thread and the bitmap comes back through
                            // handler; the view switch below runs without waiting for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null or empty qrcode string skips encoding, so the image
                                    // view keeps what it showed before.
                                    if (response.getData().getQrcode()!=null&&!response.getData().getQrcode().isEmpty()){
                                        try {
                                           // Produces a square bitmap whose two sides both come
                                           // from the login_code_w dimension, truncated to int.
                                           Bitmap bitmap = EncodingHandler.createCode22(response.getData().getQrcode(), (int) getResources().getDimension(R.dimen.login_code_w), (int) getResources().getDimension(R.dimen.login_code_w), 0);
                                            Message message = new Message();
                                            message.what = 1;
                                            message.obj = bitmap;
                                            handler.sendMessage(message);
                                        } catch (WriterException e) {
                                            // An encoding failure is only logged, so no message
                                            // reaches the handler and the image is not updated.
                                            LogUtils.e(e);
                                            e.printStackTrace();
                                        }
                                }
                                }
                            }).start();

                            // Runs on the callback's thread as soon as the response is parsed,
                            // before the bitmap is ready.
                            QR_failed_switch_successfully(true);
                            // Starts the roll thread only when the shared config flag asks for it.
                            if(BaseConfig.Is_Need_roll){
                                Is_RollThead.StartME();
                            }
                        } catch (Exception e) {
                            // Any exception thrown while switching views is logged and swallowed,
                            // and the failure counter stays as it was.
                            LogUtils.e(e);
                            Log.e("err", e.getMessage());
                        }

                    }


                });
            }

        }

    }


    /**
     * Loads the given qrCode source through Glide into the QR image view; the base class's
     * mContext must be a FragmentActivity or the cast throws.
     */
    public void setCodeImg(String qrCode) {
        GlideUtils glideUtils = new GlideUtils((FragmentActivity) mContext);
        glideUtils.loadIntoImageViewAsyn(qrCode, 0, true, mCodeImg);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConnect) {
            connectPhone();
        } else if (v == btn_Prompt_false_bottom) {
            // Starts a new request round; the counter was reset when the failure panel appeared,
            // so this round again gets up to two attempts.
            newGetQR_code();




        }

    }

    /**
     * Only shows a toast telling the user to log in from the main "My" screen before ordering
     * songs by phone.
     */
    public void connectPhone() {
        ToastUtils.show(" 请先前往主界面“我的”登录再使用手机点歌");
    }

    /**
     * Posts a new PackageInformationBean on EventBus for its subscribers and resets the
     * remaining-songs line to a prompt saying that logging in unlocks more trial songs.
     */
    public void flushRemainSong() {
        EventBus.getDefault().post(new PackageInformationBean());
        residueSongs.setText("登录后尽享更多试唱歌曲");
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the view; messages with what 1 carry the encoded Bitmap in obj.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bitmap qrcodeBitmap = (Bitmap) msg.obj;
                mCodeImg.setImageBitmap(qrcodeBitmap);
            }
        }
    };


}

/*
 * Dialog content for redeeming an activation code. On init it asks the server whether a picture
 * verification code is needed; if the reply's status_code is "1004", it shows the verification row
 * and loads the picture from a second endpoint. btn_cancle sends the activation code, the typed
 * verification text and the channel. A "200" reply dismisses the hosting CustomDialog given
 * through setDialog; any other reply shows the server message and checks again for a picture code.
 * btn_ok opens a package-purchase dialog on top, and onEvent(EventPaySuccess) runs updateDataView,
 * which posts close events for both dialogs.
 */
package lptv.view.dialogview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.ktv.R;
import com.control.Contants;
import com.control.UserControl;
import com.google.gson.Gson;
import com.jaldavio.EventBus.EventCloseAnouDialog;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.model.IsShowYanZhenMa;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;
import com.utils.languageUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import lptv.auxiliaryclass.LogUtil;
import lptv.fileoperation.LogUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivationCodeDialogView extends BaseLinearLayout implements View.OnClickListener {

    TextView mBtnOk;

    TextView mBtnCancle;

    /**
     * The hosting dialog, set by setDialog. While it is null, dismissDialog does nothing.
     */
    CustomDialog mDialog;

    private ImageView close;
    /**
     * The row holding the verification input and picture; it is visible only after a "1004" reply.
     */
    LinearLayout ll_yanzhenma;
    EditText et_jihuoma;
    EditText et_yanzhenma;
    ImageView iv_yanzhengma;

    public ActivationCodeDialogView(Context context) {
        super(context);
    }

    public ActivationCodeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activation_code_dialog;
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initView(Context context) {

        close = (ImageView) findViewById(R.id.btn_close);


        ll_yanzhenma = (LinearLayout) findViewById(R.id.ll_yanzhenma);
        et_jihuoma = (EditText) findViewById(R.id.et_jihuoma);
        et_jihuoma.setOnClickListener(this);
        et_yanzhenma = (EditText) findViewById(R.id.et_yanzhenma);
        et_yanzhenma.setOnClickListener(this);
        iv_yanzhengma = (ImageView) findViewById(R.id.iv_yanzhengma);

        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnCancle = (TextView) findViewById(R.id.btn_cancle);
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        // Only this branch changes the close button's visibility; otherwise it keeps whatever the
        // layout sets.
        if (languageUtil.Is_Taiwan(context)) {
            close.setVisibility(VISIBLE);
        }
        close.setOnClickListener(this);

        et_jihuoma.requestFocus();

        // The row is hidden before the asynchronous check, so it appears only once the server asks
        // for a picture code.
        ll_yanzhenma.setVisibility(GONE);
        getyanzhenma();
    }

    @Subscribe
    public void onEvent(EventPaySuccess eventPaySuccess) {
        updateDataView();
    }

    /**
     * Does nothing without user info. Both branches post the same two close events; the VIP branch
     * also shows a welcome toast once.
     */
    public void updateDataView() {
        if (UserControl.getInstance().getUserInfo() != null){
            if (BaseConfig.isvip != 1) {
                EventBus.getDefault().post(new EventCloseDialog());
                EventBus.getDefault().post(new EventCloseAnouDialog());
            } else {
                EventBus.getDefault().post(new EventCloseDialog());
                EventBus.getDefault().post(new EventCloseAnouDialog());

                if (!isShow){
                isShow = true;
                ToastUtils.show("欢迎回来开唛K歌您已经是VIP，尽享歌曲");}
            }
        }
    }
    /**
     * False until the first welcome toast, so repeated pay-success events on this view do not
     * repeat it.
     */
    private boolean isShow;

    @Override
    protected void initListener() {

    }

    /**
     * Sends a GET with the bearer token from BaseConfig.TOKEN and sets the row's visibility from
     * the reply.
     */
    private void getyanzhenma() {

        OkHttpUtils.get().url(Contants.URL_GET_YANZHENNMA_ISSHOW)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a failed request it only logs, and the row stays hidden.
                Log.e("sss5", e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("sss6", response);
                IsShowYanZhenMa yanZhenMa = new Gson().fromJson(response, IsShowYanZhenMa.class);
                // "1004" shows the row and fetches the picture; every other status hides it.
                if (yanZhenMa.getStatus_code().equals("1004")) {
                    ll_yanzhenma.setVisibility(VISIBLE);
                    OkHttpUtils.get().url(Contants.URL_GET_YANZHENNMA)
                            .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                            .build().execute(new BitmapCallback() {


                        @Override
                        public void onError(Call call, Exception e, int i) {
                            lptv.auxiliaryclass.LogUtil.e(e.toString());
                        }

                        @Override
                        public void onResponse(Bitmap response, int i) {
                            // The picture is set only when the image request succeeds; on failure
                            // the row shows with no picture.
                            iv_yanzhengma.setImageBitmap(response);

                        }
                    });
                } else {
                    ll_yanzhenma.setVisibility(GONE);
                }
            }
        });

    }

    /**
     * Sends the activation code, picture code and channel as query parameters on a GET with the
     * bearer token.
     */
    private void UserYanzhenma() {

        lptv.auxiliaryclass.LogUtil.e("code",et_jihuoma.getText().toString());
        lptv.auxiliaryclass.LogUtil.e("picturecode",et_yanzhenma.getText().toString());
        lptv.auxiliaryclass.LogUtil.e("umengchannel",MyUtil.getChannel());

        OkHttpUtils.get().url(Contants.URL_USE_YANZHENNMA)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("code",et_jihuoma.getText().toString())
                .addParams("picturecode",et_yanzhenma.getText().toString())
                .addParams("umengchannel",MyUtil.getChannel())
                .build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int i) {
                lptv.auxiliaryclass.LogUtil.e(e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                lptv.auxiliaryclass.LogUtil.e(response);
                IsShowYanZhenMa isShowYanZhenMa = new Gson().fromJson(response, IsShowYanZhenMa.class);
                // The server's msg is shown for every reply, success or not.
                Toast.makeText(mContext,isShowYanZhenMa.getMsg(),Toast.LENGTH_LONG).show();

                // Any status other than "200" re-runs getyanzhenma, which can show the row and
                // load a fresh picture for the next try.
                if (!isShowYanZhenMa.getStatus_code().equals("200")){
                    getyanzhenma();
                    LogUtils.e("CCCCC");
                }else{
                    dismissDialog();
                }


            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismissDialog();
                break;
            // btn_cancle is the submit action.
            case R.id.btn_cancle:
                //提交激活码和验证码

                UserYanzhenma();
                break;
            case R.id.btn_ok:
                // The purchase view gets its own CustomDialog and a reference to it so it can
                // close itself; this dialog stays open underneath.
                SetMealDialogView view1 = new SetMealDialogView(mContext);
                final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setContentView(view1);
                CustomDialog dialog =  builder.create();
                view1.setDialog(dialog);
                dialog.show();
                break;
            case R.id.et_jihuoma:
                // The field is switched to plain text input and focused before the soft keyboard
                // is asked for.
                et_jihuoma.setInputType(InputType.TYPE_CLASS_TEXT);
                et_jihuoma.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_jihuoma.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_jihuoma, 0);
                break;
            case R.id.et_yanzhenma:
                et_yanzhenma.setInputType(InputType.TYPE_CLASS_TEXT);
                et_yanzhenma.requestFocus();
                InputMethodManager imm1 = (InputMethodManager) et_yanzhenma.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.showSoftInput(et_yanzhenma, 0);
                break;
            default:
                break;
        }
    }

    public void setDialog(CustomDialog mDialog) {
        this.mDialog = mDialog;
    }

    /**
     * 取消dialog
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}

/*
 * Drives a phone-number account panel that switches between login, registration and
 * password-recovery modes inside one layout, using the text of btn_ok_text as the current mode.
 * Clicks go through onClick, which reads the inputs, checks them with ToastShou and sends a
 * request through CommonInterface tagged with the mode string. The shared reqInterface receives
 * the results by that same tag. A registration or recovery result chains into a login, and a login
 * token closes the dialog set through setDialog. A Handler-driven runnable runs a countdown on the
 * verification-code button after each code request.
 */
package lptv.view.logview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.control.LoginControl;
import com.control.SongControl;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

import lptv.activity.WebViewFActivity;
import lptv.fileOperation.LogUtils;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;

public class LogRegister extends BaseLinearLayout implements View.OnClickListener {
    RadioButton login_radiobutton;
    TextView btn_ok_text,login_back,login_login,login_registered1,log_to_obtain, login_text,log_prompt
            ,tv_Prompt_one2,tv_Prompt_one4;
    RelativeLayout btn_ok,login_relative1, login_relative2, login_relative3, login_relative4, login_relative5,
            login_relative6,login_relative7,login_relative8;
    EditText log_text_phon, log_verification_code, log_password1, log_password2;
    /**
     * Snapshot of the four inputs, taken on each btn_ok click; reqInterface reuses phon and pws to
     * log in after a registration or recovery result, so they must hold the values from the last
     * submit.
     */
    String  phon, code, pws, pws1;
    /**
     * Checked before starting the countdown; while true, each code request disables the button and
     * starts the countdown.
     */
    private Boolean seek_flag = true;
    /**
     * Seconds left on the countdown, reset to 60 whenever the countdown finishes.
     */
    private int timeing = 60;
    private Handler handler = new Handler();
    DialogOnClickListener mListener;
    CustomDialog mDialog;
    Context context;
    /**
     * Ticks once per second, rescheduling itself through handler until the countdown ends.
     */
    private Runnable runnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Starting from 60, the label shows 59s down to 1s; on the next tick timeing is 1, so
            // the else branch restores the label and re-enables clicking, roughly 60 seconds after
            // the request.
            if (timeing > 1) {
                timeing--;
                log_to_obtain.setText(timeing + "s");
                log_to_obtain.setTextColor(getResources().getColor(R.color.addredd_title_color));
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
                log_to_obtain.setText("获取验证码");
                log_to_obtain.setTextColor(getResources().getColor(com.zalraren.ktv.R.color.pc_bg_5));
                // Resetting here lets the next code request count down from 60 again.
                timeing = 60;
                log_to_obtain.setClickable(true);
            }
        }
    };

    public LogRegister(Context context) {
        super(context);
    }

    public LogRegister(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected int getLayoutResId() {
        return com.zalraren.ktv.R.layout.log_register;
    }
    @Override
    protected void initView(Context context) {
        // Kept so onClick can start the agreement and privacy WebViewFActivity screens.
        this.context=context;
        login_radiobutton = findViewById(com.zalraren.ktv.R.id.login_radiobutton);
        log_text_phon = findViewById(com.zalraren.ktv.R.id.log_text_phon);
        log_verification_code = findViewById(com.zalraren.ktv.R.id.log_verification_code);
        log_password1 = findViewById(com.zalraren.ktv.R.id.log_password1);
        log_password2 = findViewById(com.zalraren.ktv.R.id.log_password2);
        login_text = findViewById(com.zalraren.ktv.R.id.login_text);
        log_to_obtain = findViewById(com.zalraren.ktv.R.id.log_to_obtain);
        login_login = findViewById(com.zalraren.ktv.R.id.login_login);
        login_registered1 = findViewById(com.zalraren.ktv.R.id.login_registered1);
        log_prompt = findViewById(com.zalraren.ktv.R.id.log_prompt);
        btn_ok_text = findViewById(com.zalraren.ktv.R.id.btn_ok_text);
        tv_Prompt_one2 = findViewById(com.zalraren.ktv.R.id.tv_Prompt_one2);
        tv_Prompt_one4 = findViewById(com.zalraren.ktv.R.id.tv_Prompt_one4);
        login_back = findViewById(com.zalraren.ktv.R.id.login_back);
        login_relative1 = findViewById(com.zalraren.ktv.R.id.login_relative1);
        login_relative2 = findViewById(com.zalraren.ktv.R.id.login_relative2);
        login_relative3 = findViewById(com.zalraren.ktv.R.id.login_relative3);
        login_relative4 = findViewById(com.zalraren.ktv.R.id.login_relative4);
        login_relative5 = findViewById(com.zalraren.ktv.R.id.login_relative5);
        login_relative6 = findViewById(com.zalraren.ktv.R.id.login_relative6);
        login_relative7 = findViewById(com.zalraren.ktv.R.id.login_relative7);
        login_relative8 = findViewById(com.zalraren.ktv.R.id.login_relative8);
        btn_ok = findViewById(com.zalraren.ktv.R.id.btn_ok);
    }

    @Override
    protected void initListener() {
        btn_ok.setOnClickListener(this);
        log_to_obtain.setOnClickListener(this);
        login_login.setOnClickListener(this);
        login_registered1.setOnClickListener(this);
        log_prompt.setOnClickListener(this);
        tv_Prompt_one2.setOnClickListener(this);
        tv_Prompt_one4.setOnClickListener(this);
        login_back.setOnClickListener(this);
        login_radiobutton.setOnClickListener(this);
        // Removes spaces from the first password as they are typed or pasted.
        log_password1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Splitting on spaces and joining the pieces drops every space, for example "ab c"
                // becomes "abc". The setText call fires this watcher again, but the new text has
                // no spaces, so it stops after one pass.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    log_password1.setText(str1);
                    // Puts the cursor back at the start of the edit, so typing a space after "ab"
                    // leaves "ab" with the cursor at 2.
                    log_password1.setSelection(start);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same space removal for the confirmation password, so both fields compare equally in the
        // equals check.
        log_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    log_password2.setText(str1);
                    log_password2.setSelection(start);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Context context) {
        // Starts in login mode: the rows that only registration or recovery need are hidden, along
        // with the error prompt.
        login_relative2.setVisibility(GONE);
        login_relative4.setVisibility(GONE);
        login_relative6.setVisibility(GONE);
        login_relative8.setVisibility(GONE);
        log_prompt.setVisibility(GONE);
    }
    /**
     * Shows str2 in the inline prompt and returns true when str is empty, so callers can return at
     * once. Passing "" as str forces the message to show, which the mismatch and agreement checks
     * use.
     */
    public boolean ToastShou(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            log_prompt.setText(str2);
            log_prompt.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }
    /**
     * Tracks the agreement checkbox state, because a RadioButton click only ever checks it;
     * onClick flips this flag to allow unchecking.
     */
    boolean isselectall=false;
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zalraren.ktv.R.id.btn_ok:
                // Clears the previous error before validating, so only the first failed check is
                // shown.
                log_prompt.setVisibility(GONE);
                phon = log_text_phon.getText().toString();
                code = log_verification_code.getText().toString();
                pws = log_password1.getText().toString();
                pws1 = log_password2.getText().toString();
                // The button text is the mode; the cases must match the strings set by the
                // mode-switch branches exactly, or nothing is sent.
                switch (btn_ok_text.getText().toString()) {
                    case "登录":

                        if (ToastShou(phon, "请输入手机号")) {
                            return;
                        }
                        if (ToastShou(pws, "请输入密码")) {
                            return;
                        }

                        // The first argument is the tag that reqInterface.dispose switches on, so
                        // it must match a case there.
                        CommonInterface.USER_MOBILE_LOGIN("登录", phon, pws, reqInterface);
                        break;
                    case "注册":
                        if (ToastShou(phon, "请输入手机号")) {
                            return;
                        }
                        if (ToastShou(code, "请输入验证码")) {
                            return;
                        }
                        if (ToastShou(pws, "请输入密码")) {
                            return;
                        }
                        if (ToastShou(pws1, "请输入确认密码")) {
                            return;
                        }
                        // Empty fields were already rejected above, so this only catches two
                        // different non-empty passwords.
                        if (!pws.equals(pws1)) {
                            ToastShou("", "确认密码不一致");
                            return;
                        }
                        // Registration alone needs the agreement to be accepted; the recovery
                        // branch below skips this check.
                        if (!login_radiobutton.isChecked()) {
                            ToastShou("", "请同意用户协议和隐私声明");
                            return;
                        }

                        CommonInterface.USER_MOBILE_REGISTER("注册", phon, code, pws, pws1, reqInterface);

                        break;
                    case "找回密码":
                        if (ToastShou(phon, "请输入手机号")) {
                            return;
                        }
                        if (ToastShou(code, "请输入验证码")) {
                            return;
                        }
                        if (ToastShou(pws, "请输入密码")) {
                            return;
                        }
                        if (ToastShou(pws1, "请输入确认密码")) {
                            return;
                        }
                        if (!pws.equals(pws1)) {
                            ToastShou("", "确认密码不一致");
                            return;
                        }

                        CommonInterface.USER_MOBILE_RESETPWD("找回密码", phon, code, pws, pws1, reqInterface);

                        break;
                }
                break;
            case com.zalraren.ktv.R.id.log_to_obtain:
                // Disables the button first so it cannot be tapped again during the countdown; the
                // runnable re-enables it when the countdown ends.
                if (seek_flag) {
                    log_to_obtain.setClickable(false);
                    handler.postDelayed(runnable, 1000);
                }
                // This local phon hides the field, so requesting a code does not change the number
                // later used for the automatic login.
                String phon = log_text_phon.getText().toString();
                String btnText = btn_ok_text.getText().toString();
                // Code type sent to the server: "1" for registration and "2" for recovery; in
                // login mode it stays "".
                String phonetype="";
                switch (btnText){
                    case "注册":
                        phonetype="1";
                        break;
                    case "找回密码":
                        phonetype="2";
                        break;
                }
                // The request goes out even when the phone field is empty, since no ToastShou
                // check runs on this path.
                CommonInterface.USER_MOBILE_SMS("验证码", phon, phonetype, reqInterface);
                break;
            case com.zalraren.ktv.R.id.login_login:
                //去登录界面
                log_prompt.setVisibility(GONE);
                // Login mode shows rows 5 and 7 and hides the code, confirmation and agreement
                // rows.
                login_relative2.setVisibility(GONE);
                login_relative4.setVisibility(GONE);
                login_relative5.setVisibility(VISIBLE);
                login_relative6.setVisibility(GONE);
                login_relative7.setVisibility(VISIBLE);
                login_relative8.setVisibility(GONE);
                btn_ok_text.setText("登录");
                login_text.setText("登录");
                break;
            case com.zalraren.ktv.R.id.login_registered1:///去注册界面
                log_prompt.setVisibility(GONE);
                // Registration mode shows rows 2, 4, 6 and 8, including the agreement row, and
                // hides rows 5 and 7.
                login_relative2.setVisibility(VISIBLE);
                login_relative4.setVisibility(VISIBLE);
                login_relative5.setVisibility(GONE);
                login_relative6.setVisibility(VISIBLE);
                login_relative7.setVisibility(GONE);
                login_relative8.setVisibility(VISIBLE);
                login_login.setVisibility(VISIBLE);
                btn_ok_text.setText("注册");
                login_text.setText("注册");
                break;
            case com.zalraren.ktv.R.id.tv_Prompt_one2://用户协议
                Intent intent1 = new Intent(context, WebViewFActivity.class);
                intent1.putExtra("url_address", "https://terms.example/xy.jsp");
                context.startActivity(intent1);
                break;
            case com.zalraren.ktv.R.id.tv_Prompt_one4://隐私声明
                Intent intent2 = new Intent(context, WebViewFActivity.class);
                intent2.putExtra("url_address", "https://terms.example/sm.jsp");
                context.startActivity(intent2);
                break;
            case com.zalraren.ktv.R.id.login_back://找回密码
                log_prompt.setVisibility(GONE);
                // Recovery mode matches registration except that row 8 stays hidden, in line with
                // the btn_ok branch that does not require the agreement.
                login_relative2.setVisibility(VISIBLE);
                login_relative4.setVisibility(VISIBLE);
                login_relative5.setVisibility(GONE);
                login_relative6.setVisibility(VISIBLE);
                login_relative7.setVisibility(GONE);
                login_relative8.setVisibility(GONE);
                login_login.setVisibility(VISIBLE);
                btn_ok_text.setText("找回密码");
                login_text.setText("找回密码");
                break;
            case  com.zalraren.ktv.R.id.login_radiobutton://选择用户协议
                // Toggles by hand on the stored flag, so a second click unchecks the button, which
                // a plain RadioButton would not do.
                if(isselectall){
                    login_radiobutton.setChecked(false);
                    isselectall=false;
                }else{
                    login_radiobutton.setChecked(true);
                    isselectall=true;
                }
                break;
        }
    }

    /**
     * Receives results for every request this view sends; the first argument is the tag passed to
     * CommonInterface.
     */
    ReqInterface reqInterface = new ReqInterface() {
        @Override
        public void dispose(String mothed, Object object, Object timestamp) {
            switch (mothed) {
                case "验证码"://请求验证码
                   LogUtils.i("code:"+object.toString());
                    break;

                case "登录"://登录
                    String token=object.toString();
                    LogUtils.i("token:"+token);
                    // An empty token is ignored, so the dialog stays open and no login or
                    // song-list request is made.
                    if (!TextUtils.isEmpty(token)) {
                        LoginControl.getInstance().setToken(token);
                        //请求登录
                        LoginControl.getInstance().requestLoginIn();
                        // Loads the selected song list right after login; 0L and null are passed
                        // as they stand.
                        SongControl.getInstance().requestSelectedSongList(0L,null);
                        dismissDialog();
                    }
                    break;
                case "注册"://注册
                    // After registration, logs in with the phone and password captured at the last
                    // submit, and the result comes back to the "登录" case.
                    CommonInterface.USER_MOBILE_LOGIN("登录", phon, pws, reqInterface);
                    break;
                case "找回密码"://找回密码
                    CommonInterface.USER_MOBILE_LOGIN("登录", phon, pws, reqInterface);
                    break;
            }
        }

        @Override
        public void fail(String mothed, Object object, Object timestamp) {

        }
    };
    /**
     * Needed for dismissDialog to close anything; without it a successful login leaves the dialog
     * open.
     */
    public void setDialog(CustomDialog dialog){
        this.mDialog = dialog;
    }
    /**
     * Does nothing when no dialog was set.
     */
    public void dismissDialog(){
        if(mDialog != null){
            mDialog.dismiss();
        }
    }
    public void setOnclickListener(DialogOnClickListener listener) {
        mListener = listener;
    }
    public interface DialogOnClickListener {
        void onOk();
    }

}

/*
 * Lets the user sign in with a password for the phone number and country prefix passed in by the
 * launching intent. onCreate reads both extras, shows them in the header and wires the listeners.
 * The login button and the keyboard's Done action both call loginPhoneWithPassword, which checks
 * the input and may intercept the password for a logging toggle. Otherwise it sends the request,
 * and on a token it stores it, asks the login and song controllers to refresh, posts
 * LoginSuccessful and closes. The phone and prefix fields are set only in onCreate and read later
 * by the login path.
 */
package com.alvilor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.control.SongControl;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.PhoneStrUtil;
import com.github.dalveto.widgets.ScaleContainer;
import com.alvilor.bean.LoginSuccessful;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;

import fa.b_2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：密码登录界面
 */
public class PasswordLoginActivity extends BaseActivity {

    /**
     * Log tag for this screen; the login callbacks repeat the same literal instead of using this
     * field.
     */
    private final String TAG = "PasswordLoginTAG";
    private TextView tv_phone_number;
    private TextView tv_password_login_btn;
    private EditText edit_tx_input_content;

    /**
     * Both are filled from intent extras in onCreate and can be null if the caller left them out;
     * loginPhoneWithPassword rejects empty values before any request.
     */
    private String phoneNumber;
    private String prefixcode;

    /**
     * A null token does nothing. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED
     * on screen.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) PasswordLoginActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle in window coordinates. The comparisons are strict, so the edges count as outside:
     * a view at left 100 and width 200 gives right 300, and a touch at x=300 hides the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);

        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_password_login_btn = findViewById(R.id.tv_password_login_btn);
        edit_tx_input_content = findViewById(R.id.edit_tx_input_content);

        // The field starts as plain text; showSoftInputFromWindow switches it to masked password
        // input once the field is focused or clicked.
        edit_tx_input_content.setInputType(InputType.TYPE_CLASS_TEXT);

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        prefixcode = intent.getStringExtra("prefixcode");

        // Produces a header such as "(+86) " followed by the phone number as formatted by
        // PhoneStrUtil.
        tv_phone_number.setText("(+" + prefixcode + ")" + " " + PhoneStrUtil.getNumberString(phoneNumber));

        // Listeners go in before the requestFocus below, so that focus request reaches the focus
        // listener, which masks the input and opens the keyboard.
        initViewEvent();

        edit_tx_input_content.requestFocus();

        // 返回
        ScaleContainer scBack = findViewById(R.id.scale_page_back);
        // The back container is optional in the layout, so it is made visible and wired only when
        // it is found.
        if (scBack != null) {
            scBack.setVisibility(View.VISIBLE);
            scBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void initViewEvent() {

        tv_password_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPhoneWithPassword();
            }
        });

        // Handles taps while the field already has focus, when the focus listener would not fire
        // again.
        edit_tx_input_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KtvLg.e(TAG, "setOnClickListener done.");
                showSoftInputFromWindow(edit_tx_input_content);
            }
        });

        edit_tx_input_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KtvLg.e(TAG, "onFocusChange done.");
                    showSoftInputFromWindow(edit_tx_input_content);
                }
            }
        });

        edit_tx_input_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KtvLg.e(TAG, "onEditorAction -> " + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 右下角按钮显示“完成”，对应的action为EditorInfo.IME_ACTION_DONE
                    loginPhoneWithPassword();
                }
                // 返回true，保留软键盘。false，隐藏软键盘
                return false;
            }
        });
    }

    /**
     * Checks run in a fixed order: phone and prefix, then an empty password, then the two password
     * checks. Only after all of them does the network request go out.
     */
    private void loginPhoneWithPassword() {

        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(prefixcode)) {
            Toast.makeText(getBaseContext(), "手机号和区号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String pass_word = edit_tx_input_content.getText().toString();
        if (TextUtils.isEmpty(pass_word)) {
            Toast.makeText(getBaseContext(), "请先输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only applies when the prefix starts with "86", the number ends with "80" and b_2.a().c
        // accepts the password. Example: prefix "86", phone "13800000080". Each match flips
        // logging: if logs are shown it turns them off and stores 0 under "open_legal_msg",
        // otherwise it turns them on and stores 1. It then returns without logging in.
        if(prefixcode.startsWith("86")){
            if(phoneNumber.endsWith("80")){
                if(b_2.a().c(pass_word)){
                    if(KtvLg.isShowLog()){
                        Toast.makeText(getApplication(), "关闭", Toast.LENGTH_SHORT).show();
                        PreferencesManager.getInstance().putInt("open_legal_msg", 0);
                        KtvLg.setDebug(false);
                    }else{
                        Toast.makeText(getApplication(), "开启", Toast.LENGTH_SHORT).show();
                        PreferencesManager.getInstance().putInt("open_legal_msg", 1);
                        KtvLg.setDebug(true);
                    }
                    return;
                }
            }
        }

        // When b_2.a().b accepts the password, the method returns silently, with no toast and no
        // request.
        if(b_2.a().b(pass_word)) return;


        Toast.makeText(getBaseContext(), "正在登录，请稍等...", Toast.LENGTH_SHORT).show();

        CommonInterface.MOBILE_PASSWORD_LOGIN(phoneNumber, prefixcode, pass_word, new ReqInterface() {
            @Override
            public void dispose(String TAG, Object o, Object o2) {
                KtvLg.e("PasswordLoginTAG", "密码登录 dispose " + o.toString());
                try {
                    // The response is parsed from o.toString(). getString throws JSONException
                    // when "token" is missing, which the catch below reports with a toast.
                    JSONObject root = new JSONObject(o.toString());
                    String token = root.getString("token");
                    // The token is stored first, then the login and selected-song-list requests
                    // are issued. After that the success event is posted and the screen closes.
                    if (!TextUtils.isEmpty(token)) {
                        LoginControl.getInstance().setToken(token);
                        LoginControl.getInstance().requestLoginIn();
                        SongControl.getInstance().requestSelectedSongList(0, null);

                        // 发送登录成功的通知
                        EventBus.getDefault().post(new LoginSuccessful());
                        finish();
                    } else {
                        Toast.makeText(getApplication(), "登录数据返回异常，token为空", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplication(), "登录数据返回异常" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(String TAG, Object o, Object o2) {
                // A failure only logs o2; the user sees no message and the screen stays open for
                // another try.
                KtvLg.e("PasswordLoginTAG", "密码登录 fail " + o2.toString());
            }
        });

    }

    /**
     * 显示输入法键盘
     */
    private void showSoftInputFromWindow(EditText editText) {
        // Runs on every focus gain and click, reapplying password masking, requesting focus so
        // showSoftInput targets a focused view, then opening the keyboard with no flags.
        KtvLg.e(TAG, "showSoftInputFromWindow done.");
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // 主动获取焦点
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides as the press starts. The event still
        // goes to super, so the touched view handles it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);

    }
}

/*
 * Runs a TV-style login page with several login entries: codes shown on screen to be scanned, and
 * an on-screen numeric keypad for phone number plus SMS code. The page closes itself once a login
 * is reported. Focus or a click on an entry goes through showSelectItemQrCode, which clears every
 * entry's highlight, records the chosen entry and shows either the QR panel or the keypad. The
 * keypad keeps its text in fields that onClick edits. Requesting an SMS switches it to six-digit
 * code mode and starts a per-second countdown, and the sixth digit fires the login request. Login
 * results arrive as EventBus events, so the page registers in onCreate and unregisters in
 * onDestroy, while onPause and onResume report foreground state through BackstageUtil to pause or
 * resume song playback.
 */
package com.alvilor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.control.Contants;
import com.control.LoginControl;
import com.control.SongControl;
import com.control.UserControl;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.BackstageUtil;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.ScaleContainer;
import com.google.zxing.WriterException;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.CountryCodeInfo;
import com.alvilor.bean.LoginSuccessful;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventSelectPrefix;
import com.jaldavio.EventBus.EventSongPlay;
import com.pc.chbase.BaseConfig;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.galtevik.GetIpAddress;
import com.utils.MyUtil;
import com.utils.OtherUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the keypad's digit, clear, delete and verify keys share the
 * single onClick dispatcher further down.
 */
public class PersonalLoginTypeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout ly_login_keyboard;
    private RelativeLayout ly_keyboard_phone_content;
    private LinearLayout ly_keyboard_verify_content;
    private TextView keyboard_area_code;
    /**
     * Calling-code prefix sent with both SMS and password login; replaced whenever an
     * EventSelectPrefix arrives from the country picker.
     */
    private String selectedCountryCode = "86";//默认国家代码
    /**
     * Digits typed in phone mode; no length cap is applied, and the clear key or
     * resetPhoneKeyBoardData empties it.
     */
    private String textPhoneNumberContent = "";
    /**
     * Digits typed in code mode, held to at most six by onClick; reaching six is what triggers
     * requestVerifyCodeLogin.
     */
    private String textVerifyContent = "";
    /**
     * Selects which buffer the keypad edits: false edits the phone number, true edits the code.
     * Set by initShowVerifyView and by each countdown tick, cleared by reBackPhoneInputView and
     * resetPhoneKeyBoardData.
     */
    private boolean isVerifyView = false;
    /**
     * Countdown length in seconds. countTimeMax equal to this value means no countdown is running,
     * which both onClick and the verify button's focus listener test.
     */
    private final int TIMEOUT_MAX = 60;
    /**
     * Seconds left in the current countdown, decremented once per tick by countRunnable and
     * restored to TIMEOUT_MAX by both reset methods.
     */
    private volatile int countTimeMax = TIMEOUT_MAX;
    /**
     * Posts countRunnable with a one-second delay; removeCallbacks on it is how the countdown is
     * stopped early.
     */
    private Handler countTimeHandler = new Handler();
    /**
     * True from an SMS request until its countdown ends or the keypad is reset.
     */
    private boolean isSmsPending = false;
    /**
     * Ticks once per second after an SMS is sent. Trace: countTimeMax 60 becomes 59 on the first
     * tick. After the tick that reaches 0, the next run finds 0 and calls reBackPhoneInputView, so
     * the code window lasts about 61 seconds before the keypad returns to phone entry.
     */
    private Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            if (countTimeMax > 0) {
                // Setting it on every tick keeps digits routed to the code buffer for as long as
                // the countdown runs.
                isVerifyView = true;
                countTimeMax--;
                // The button label shows the seconds left, so after the first tick it reads 59.
                tv_login_verify_btn.setText("重新获取（" + countTimeMax + "）");
                // Reposts itself; the chain stops only when the count reaches zero or
                // removeCallbacks is called in resetPhoneKeyBoardData or the SMS failure path.
                countTimeHandler.postDelayed(this, 1000);
            } else {
                // Count exhausted: return to phone entry, which also restores countTimeMax so a
                // new SMS can be requested.
                reBackPhoneInputView();
            }
        }
    };

    private TextView tv_keyboard_input_content;
    private TextView tv_keyboard_verify_tips;
    /**
     * Six single-character cells for the code, filled position by position by
     * updateShowVerifyView.
     */
    private TextView tv_verify_code1, tv_verify_code2, tv_verify_code3, tv_verify_code4, tv_verify_code5, tv_verify_code6;
    private TextView tv_phone_keyboard_1,tv_phone_keyboard_2,tv_phone_keyboard_3,tv_phone_keyboard_4,tv_phone_keyboard_5,
            tv_phone_keyboard_6,tv_phone_keyboard_7,tv_phone_keyboard_8,tv_phone_keyboard_9,tv_phone_keyboard_0,
            tv_phone_keyboard_clean,tv_phone_keyboard_delete;
    /**
     * Shows the SMS button label and, during the countdown, the remaining seconds.
     */
    private TextView tv_login_verify_btn;
    private TextView tv_login_password;
    /**
     * Spacer shown together with the password button for entry 3 and hidden with it for entry 6.
     */
    private View view_login_btn_space;
    private ImageView iv_km_logo_title;//logo标题
    private ImageView iv_qrcode_content;
    private TextView tv_qrcode_content_title;
    private RelativeLayout ly_login_qrcode;

    private LinearLayout ly_item_weixin_tatal;
    private LinearLayout ly_login_item_weixin;
    private LinearLayout ly_login_item_phone;
    private RelativeLayout ly_login_item_phone2;
    private LinearLayout ly_login_item_number;
    private LinearLayout ly_login_item_app;
    private LinearLayout ly_customer_contact; //联系客服
    private RelativeLayout ly_login_item_contact;//联系客服
    private ImageView iv_item_weixin;
    private ImageView iv_item_phone;
    private ImageView iv_item_number;
    private ImageView iv_item_app;
    private ImageView iv_item_contact; //联系客服

    private LinearLayout ly_login_item_number_register;
    private ImageView iv_item_number_register;
    /**
     * Holds this activity from onCreate until onDestroy and is null afterwards, which QR replies
     * check before touching views.
     */
    private Context mContent;
    /**
     * Login QR built by requestUserQrCode; null until a reply succeeds, after which entry 2 reuses
     * it instead of requesting again.
     */
    private Drawable drawableUserQrCode = null;

    /**
     * Binds the entry list and wires each entry's focus and click to showSelectItemQrCode with its
     * entry number, then picks the starting entry by channel. The closing resetPhoneKeyBoardData
     * needs the keypad views that initKeyBoardView binds.
     */
    private void inintView(){
        ly_item_weixin_tatal = (LinearLayout) findViewById(R.id.ly_item_weixin_tatal);
        ly_login_item_weixin = (LinearLayout) findViewById(R.id.ly_login_item_weixin);
        ly_login_item_phone = (LinearLayout) findViewById(R.id.ly_login_item_phone);
        ly_login_item_phone2 = (RelativeLayout) findViewById(R.id.ly_login_item_phone2);
        ly_login_item_number = (LinearLayout) findViewById(R.id.ly_login_item_number);
        ly_login_item_app = (LinearLayout) findViewById(R.id.ly_login_item_app);
        ly_login_item_contact = (RelativeLayout) findViewById(R.id.ly_login_item_contact);
        iv_item_weixin = (ImageView) findViewById(R.id.iv_item_weixin);
        iv_item_phone = (ImageView) findViewById(R.id.iv_item_phone);
        iv_item_number = (ImageView) findViewById(R.id.iv_item_number);
        iv_item_app = (ImageView) findViewById(R.id.iv_item_app);
        iv_item_contact = (ImageView) findViewById(R.id.iv_item_contact);
        iv_qrcode_content = (ImageView) findViewById(R.id.iv_qrcode_content);
        tv_qrcode_content_title = (TextView) findViewById(R.id.tv_qrcode_content_title);
        ly_login_qrcode = (RelativeLayout) findViewById(R.id.ly_login_qrcode);

        ly_customer_contact = (LinearLayout) findViewById(R.id.ly_customer_contact);
        iv_km_logo_title = (ImageView) findViewById(R.id.iv_km_logo_title);
        // For this channel the customer-service entry and its container are removed, and the logo
        // is made invisible so it still holds its space in the layout.
        if (MyUtil.getChannel().equals("singa_tv")){
            ly_customer_contact.setVisibility(View.GONE);
            ly_login_item_contact.setVisibility(View.GONE);
            iv_km_logo_title.setVisibility(View.INVISIBLE);
        }

        // Must run before the keypad focus listener further down, because tv_phone_keyboard_1 is
        // only bound inside it.
        initKeyBoardView();
        //微信扫码登录注册
        ly_login_item_weixin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_item_weixin.setVisibility(View.VISIBLE);
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).translationZ(1.0f).start();
                    // Entry 1 is the mini-program code that showSelectItemQrCode builds on the
                    // device.
                    showSelectItemQrCode(1);
                } else {
                    iv_item_weixin.setVisibility(View.GONE);
                    ViewCompat.animate(v).scaleX(1).scaleY(1).translationZ(1).start();
                }
            }
        });
        ly_login_item_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_item_weixin.setVisibility(View.VISIBLE);
                showSelectItemQrCode(1);
            }
        });
        //手机扫码登录注册
        ly_login_item_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_item_phone.setVisibility(View.VISIBLE);
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).translationZ(1.0f).start();
                    // Entry 2 shows the login QR from requestUserQrCode, fetched on demand when
                    // nothing is cached yet.
                    showSelectItemQrCode(2);
                } else {
                    iv_item_phone.setVisibility(View.GONE);
                    ViewCompat.animate(v).scaleX(1).scaleY(1).translationZ(1).start();
                }
            }
        });
        ly_login_item_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_item_phone.setVisibility(View.VISIBLE);
                showSelectItemQrCode(2);
            }
        });
        //手机号码登录注册
        ly_login_item_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_item_number.setVisibility(View.VISIBLE);
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).translationZ(1.0f).start();
                    // Entry 3 builds no QR; it reveals the keypad and leaves the typed buffers as
                    // they are.
                    showSelectItemQrCode(3);
                } else {
                    iv_item_number.setVisibility(View.GONE);
                    ViewCompat.animate(v).scaleX(1).scaleY(1).translationZ(1).start();
                }
            }
        });
        ly_login_item_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_item_number.setVisibility(View.VISIBLE);
                showSelectItemQrCode(3);
            }
        });
        //软键盘1
        tv_phone_keyboard_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && currentSelectItem ==3) {
                    ly_login_item_number.setBackgroundResource(R.drawable.bg_person_login_item_select);
                    iv_item_number.setVisibility(View.VISIBLE);
                }
            }
        });
        //手机APP软件扫码注册
        ly_login_item_app.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_item_app.setVisibility(View.VISIBLE);
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).translationZ(1.0f).start();
                    // Entry 4 shows the QR panel titled for the mobile app.
                    showSelectItemQrCode(4);
                } else {
                    iv_item_app.setVisibility(View.GONE);
                    ViewCompat.animate(v).scaleX(1).scaleY(1).translationZ(1).start();
                }
            }
        });
        ly_login_item_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_item_app.setVisibility(View.VISIBLE);
                showSelectItemQrCode(4);
            }
        });

        //客服微信扫码入口
        ly_login_item_contact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_item_contact.setVisibility(View.VISIBLE);
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).translationZ(1.0f).start();
                    // Entry 5 loads a customer-service image from the server image path in
                    // HttpOKUrl.
                    showSelectItemQrCode(5);
                } else {
                    iv_item_contact.setVisibility(View.GONE);
                    ViewCompat.animate(v).scaleX(1).scaleY(1).translationZ(1).start();
                }
            }
        });
        ly_login_item_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_item_contact.setVisibility(View.VISIBLE);
                showSelectItemQrCode(5);
            }
        });


        // Entry 6, the phone-number registration entry, is bound before the starting entry is
        // chosen, because every showSelectItemQrCode call resets that entry's views.
        initPhoneRegisterView();
        //TV渠道：显示微信扫码或手机扫码登录注册；其他渠道：显示手机号码登录注册
        if (HttpOKUrl.isTvChannel()){
            ly_login_item_phone2.setVisibility(View.GONE);
            if (isOpenWxLogin()) {//打开微信登录
                ly_item_weixin_tatal.setVisibility(View.VISIBLE);
                iv_item_weixin.setVisibility(View.VISIBLE);
                showSelectItemQrCode(1);
            } else { //显示手机扫码登录注册
                ly_item_weixin_tatal.setVisibility(View.GONE);
                iv_item_phone.setVisibility(View.VISIBLE);
                showSelectItemQrCode(2);
            }
        }else {
            ly_login_item_phone2.setVisibility(View.VISIBLE);
            ly_item_weixin_tatal.setVisibility(View.GONE);
            ly_login_item_phone.setVisibility(View.GONE);
            showSelectItemQrCode(3);
        }

        // Starts from an empty keypad in phone mode whichever entry was picked, since entries 3
        // and 6 do not reset the keypad themselves.
        resetPhoneKeyBoardData();
    }

    /**
     * Prefetches the login QR into drawableUserQrCode without showing it, so a later switch to
     * entry 2 can display the cached drawable at once.
     */
    private void initData() {
        requestUserQrCode(false);
    }


    /**
     * Binds the keypad and sets remote-control focus. Moving left from the keypad's first column,
     * the area code or the verify button jumps back to entry 3, and moving right from entry 3
     * lands on key 1.
     */
    private void initKeyBoardView() {
        ly_login_keyboard = (RelativeLayout) findViewById(R.id.ly_login_keyboard);
        ly_keyboard_phone_content = (RelativeLayout) findViewById(R.id.ly_keyboard_phone_content);
        ly_keyboard_verify_content = (LinearLayout) findViewById(R.id.ly_keyboard_verify_content);

        keyboard_area_code = (TextView) findViewById(R.id.keyboard_area_code);
        tv_keyboard_input_content = (TextView) findViewById(R.id.tv_keyboard_input_content);
        tv_keyboard_verify_tips = (TextView) findViewById(R.id.tv_keyboard_verify_tips);
        tv_verify_code1 = (TextView) findViewById(R.id.tv_verify_code1);
        tv_verify_code2 = (TextView) findViewById(R.id.tv_verify_code2);
        tv_verify_code3 = (TextView) findViewById(R.id.tv_verify_code3);
        tv_verify_code4 = (TextView) findViewById(R.id.tv_verify_code4);
        tv_verify_code5 = (TextView) findViewById(R.id.tv_verify_code5);
        tv_verify_code6 = (TextView) findViewById(R.id.tv_verify_code6);

        tv_phone_keyboard_1 = (TextView) findViewById(R.id.tv_phone_keyboard_1);
        tv_phone_keyboard_2 = (TextView) findViewById(R.id.tv_phone_keyboard_2);
        tv_phone_keyboard_3 = (TextView) findViewById(R.id.tv_phone_keyboard_3);
        tv_phone_keyboard_4 = (TextView) findViewById(R.id.tv_phone_keyboard_4);
        tv_phone_keyboard_5 = (TextView) findViewById(R.id.tv_phone_keyboard_5);
        tv_phone_keyboard_6 = (TextView) findViewById(R.id.tv_phone_keyboard_6);
        tv_phone_keyboard_7 = (TextView) findViewById(R.id.tv_phone_keyboard_7);
        tv_phone_keyboard_8 = (TextView) findViewById(R.id.tv_phone_keyboard_8);
        tv_phone_keyboard_9 = (TextView) findViewById(R.id.tv_phone_keyboard_9);
        tv_phone_keyboard_0 = (TextView) findViewById(R.id.tv_phone_keyboard_0);
        tv_phone_keyboard_clean = (TextView) findViewById(R.id.tv_phone_keyboard_clean);
        tv_phone_keyboard_delete = (TextView) findViewById(R.id.tv_phone_keyboard_delete);
        tv_login_verify_btn = (TextView) findViewById(R.id.tv_login_verify);
        tv_login_password = (TextView) findViewById(R.id.tv_login_password);
        view_login_btn_space = findViewById(R.id.view_login_btn_space);


        //按钮移动焦点切换
        ly_login_item_number.setNextFocusRightId(R.id.tv_phone_keyboard_1);
        keyboard_area_code.setNextFocusLeftId(R.id.ly_login_item_number);
        tv_phone_keyboard_1.setNextFocusLeftId(R.id.ly_login_item_number);
        tv_phone_keyboard_4.setNextFocusLeftId(R.id.ly_login_item_number);
        tv_phone_keyboard_7.setNextFocusLeftId(R.id.ly_login_item_number);
        tv_phone_keyboard_clean.setNextFocusLeftId(R.id.ly_login_item_number);
        //向左焦点移动至手机号码登录注册
        tv_login_verify_btn.setNextFocusLeftId(R.id.ly_login_item_number);


        // The area-code and password registrations here are replaced below by dedicated listeners,
        // because a view keeps only its last OnClickListener; those two buttons therefore never
        // reach onClick(View).
        keyboard_area_code.setOnClickListener(this);
        tv_phone_keyboard_1.setOnClickListener(this);
        tv_phone_keyboard_2.setOnClickListener(this);
        tv_phone_keyboard_3.setOnClickListener(this);
        tv_phone_keyboard_4.setOnClickListener(this);
        tv_phone_keyboard_5.setOnClickListener(this);
        tv_phone_keyboard_6.setOnClickListener(this);
        tv_phone_keyboard_7.setOnClickListener(this);
        tv_phone_keyboard_8.setOnClickListener(this);
        tv_phone_keyboard_9.setOnClickListener(this);
        tv_phone_keyboard_0.setOnClickListener(this);
        tv_phone_keyboard_clean.setOnClickListener(this);
        tv_phone_keyboard_delete.setOnClickListener(this);
        tv_login_verify_btn.setOnClickListener(this);
        tv_login_password.setOnClickListener(this);
        // The keypad always starts in phone mode, so the visibility test below takes its first
        // branch here and points key 1's up-focus at the area code.
        ly_keyboard_phone_content.setVisibility(View.VISIBLE);
        ly_keyboard_verify_content.setVisibility(View.GONE);

        //按键操作方向焦点获取逻辑
        if (ly_keyboard_phone_content.getVisibility() == View.VISIBLE) {//电话号码软键盘
            tv_phone_keyboard_1.setNextFocusUpId(R.id.keyboard_area_code);
        } else if (ly_keyboard_verify_content.getVisibility() == View.VISIBLE) {//验证码软键盘
            tv_phone_keyboard_1.setNextFocusUpId(R.id.tv_phone_keyboard_1);
        }

        // The verify button turns white when focused. On blur it turns red only while a countdown
        // is running, otherwise it keeps whatever colour it had.
        tv_login_verify_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_login_verify_btn.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    if (countTimeMax != TIMEOUT_MAX) {
                        tv_login_verify_btn.setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });

        // Opens the picker; the choice comes back as an EventSelectPrefix handled at the end of
        // this class, not as an activity result.
        keyboard_area_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalLoginTypeActivity.this.startActivity(new Intent(PersonalLoginTypeActivity.this, CountryCodeSelectedActivity.class));
            }
        });

        // Hands the typed number and current prefix to the password screen; the only check made
        // here is that the number is not empty.
        tv_login_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(textPhoneNumberContent)) {
                    Intent intent = new Intent(PersonalLoginTypeActivity.this, PasswordLoginActivity.class);
                    intent.putExtra("phoneNumber", "" + textPhoneNumberContent);// 手机号
                    intent.putExtra("prefixcode", "" + selectedCountryCode);//国家代码
                    startActivity(intent);
                } else {
                    Toast.makeText(getBaseContext(), "请先输入手机号", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /*输入手机号或验证码点击事件*/
    @Override
    public void onClick(View view) {
        // Digit keys append to whichever buffer isVerifyView selects. In code mode a digit is
        // accepted only below six characters, and each accepted digit calls
        // requestVerifyCodeLogin, which acts only at exactly six. For example, typing 1 2 3 4 5 6
        // fires one login request on the sixth key, and a seventh key is ignored. Clear empties
        // the active buffer, and delete drops its last character and leaves an empty buffer empty.
        switch (view.getId()) {
            case R.id.tv_phone_keyboard_0:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "0";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "0";
                }
                break;
            case R.id.tv_phone_keyboard_1:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "1";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "1";
                }
                break;
            case R.id.tv_phone_keyboard_2:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "2";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "2";
                }
                break;
            case R.id.tv_phone_keyboard_3:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "3";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "3";
                }
                break;
            case R.id.tv_phone_keyboard_4:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "4";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "4";
                }
                break;
            case R.id.tv_phone_keyboard_5:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "5";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "5";
                }
                break;
            case R.id.tv_phone_keyboard_6:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "6";
                        requestVerifyCodeLogin();
                    }

                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "6";
                }
                break;
            case R.id.tv_phone_keyboard_7:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "7";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "7";
                }
                break;
            case R.id.tv_phone_keyboard_8:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "8";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "8";
                }
                break;
            case R.id.tv_phone_keyboard_9:
                if (isVerifyView) {
                    if (textVerifyContent.length() < 6) {
                        textVerifyContent = textVerifyContent + "9";
                        requestVerifyCodeLogin();
                    }
                } else {
                    textPhoneNumberContent = textPhoneNumberContent + "9";
                }
                break;
            case R.id.tv_phone_keyboard_clean:
                if (isVerifyView) {
                    textVerifyContent = "";
                } else {
                    textPhoneNumberContent = "";
                }
                break;
            case R.id.tv_phone_keyboard_delete:
                if (isVerifyView) {
                    if (textVerifyContent.length() > 0) {
                        textVerifyContent = textVerifyContent.substring(0, textVerifyContent.length() - 1);
                    } else {
                        textVerifyContent = "";
                    }
                } else {
                    if (textPhoneNumberContent.length() > 0) {
                        textPhoneNumberContent = textPhoneNumberContent.substring(0, textPhoneNumberContent.length() - 1);
                    } else {
                        textPhoneNumberContent = "";
                    }
                }
                break;
            // Requests an SMS for the typed number, and both guards must pass. countTimeMax at
            // TIMEOUT_MAX means no countdown is running, and isSmsPending covers the gap between
            // sending the request and its reply, so repeated presses in that gap send nothing.
            case R.id.tv_login_verify://获取验证码
                if (!TextUtils.isEmpty(textPhoneNumberContent)) {
                    if (countTimeMax == TIMEOUT_MAX && !isSmsPending) {
                        isSmsPending = true;
                        Toast.makeText(getApplication(), "(+" + selectedCountryCode + ") " + textPhoneNumberContent + "，正在获取验证码...", Toast.LENGTH_SHORT).show();
                        CommonInterface.sendMobileSMS(textPhoneNumberContent, selectedCountryCode, 1, new ReqInterface() {
                            @Override
                            public void dispose(String tag, Object data, Object msg) {
                                LogUtil.e("SEND_MOBILE_SMS dispose " + data.toString());
                                Toast.makeText(getApplication(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                                tv_keyboard_verify_tips.setText("已发送验证码至：" + textPhoneNumberContent);
                                // On success the countdown starts one second later and the keypad
                                // flips into code mode with an empty code buffer; the phone number
                                // is kept for the login request.
                                countTimeHandler.postDelayed(countRunnable, 1000);
                                initShowVerifyView();
                            }

                            @Override
                            public void fail(String tag, Object data, Object msg) {
                                LogUtil.e("SEND_MOBILE_SMS fail " + msg.toString());
                                Toast.makeText(getApplication(), "获取验证码失败：" + msg, Toast.LENGTH_SHORT).show();
                                // On failure any queued tick is cancelled and the keypad returns
                                // to phone mode, which also clears isSmsPending so the key can be
                                // pressed again.
                                countTimeHandler.removeCallbacks(countRunnable);
                                reBackPhoneInputView();
                            }
                        });
                    } else {
                        Toast.makeText(this, "验证码已发送，请勿重复获取", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先输入手机号", Toast.LENGTH_SHORT).show();
                }

                break;
        }

        //刷新输入内容显示
        if (isVerifyView) {
            if (textVerifyContent.length() <= 6) {
                updateShowVerifyView(textVerifyContent);
            }
        } else {
            tv_keyboard_input_content.setText("" + textPhoneNumberContent);
        }
    }

    /**
     * Blanks all six cells, then writes one character per filled position. For example, "123"
     * fills cells 1 to 3 and leaves 4 to 6 empty, and an empty string leaves all six blank.
     */
    private void updateShowVerifyView(String VerifyContent) {
        tv_verify_code1.setText("");
        tv_verify_code2.setText("");
        tv_verify_code3.setText("");
        tv_verify_code4.setText("");
        tv_verify_code5.setText("");
        tv_verify_code6.setText("");
        for (int i = 0; i < VerifyContent.length(); i++) {
            switch (i) {
                case 0:
                    tv_verify_code1.setText("" + VerifyContent.substring(0, 1));
                    break;
                case 1:
                    tv_verify_code2.setText("" + VerifyContent.substring(1, 2));
                    break;
                case 2:
                    tv_verify_code3.setText("" + VerifyContent.substring(2, 3));
                    break;
                case 3:
                    tv_verify_code4.setText("" + VerifyContent.substring(3, 4));
                    break;
                case 4:
                    tv_verify_code5.setText("" + VerifyContent.substring(4, 5));
                    break;
                case 5:
                    // Takes the rest of the string, which is a single character because callers
                    // keep the code at six or fewer.
                    tv_verify_code6.setText("" + VerifyContent.substring(5));
                    break;
            }
        }
    }

    /**
     * Submits the SMS login only when exactly six code digits are present; shorter input returns
     * without a request. The number, prefix and code are read into locals before the request is
     * made.
     */
    private void requestVerifyCodeLogin() {
        if (textVerifyContent.length() == 6) {
            String pnTemp = textPhoneNumberContent;
            String pcTemp = selectedCountryCode;
            String psTemp = textVerifyContent;
            Toast.makeText(this, "正在登录，请稍等...", Toast.LENGTH_SHORT).show();
            CommonInterface.MOBILE_SMS_LOGIN(pnTemp, pcTemp, psTemp, new ReqInterface() {
                @Override
                public void dispose(String tag, Object data, Object msg) {
                    LogUtil.e("MOBILE_SMS_LOGIN dispose");
                    try {
                        // The reply must be a JSON object with a token string. A missing key
                        // throws JSONException and is reported by toast in the same way as
                        // unparseable data.
                        JSONObject jsonObject = new JSONObject(data.toString());
                        String token = jsonObject.getString("token");
                        // A non-empty token is stored, then the login and selected-song requests
                        // are made and LoginSuccessful is broadcast. Closing the page is left to
                        // the event handlers at the end of this class.
                        if (!TextUtils.isEmpty(token)) {
                            LoginControl.getInstance().setToken(token);
                            LoginControl.getInstance().requestLoginIn();
                            SongControl.getInstance().requestSelectedSongList(0L, null);
                            EventBus.getDefault().post(new LoginSuccessful());
                        } else {
                            Toast.makeText(getApplication(), "登录数据返回异常，token为空", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getApplication(), "登录数据返回异常" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String tag, Object data, Object msg) {
                    // A failed login leaves the code buffer full, so a digit must be deleted and
                    // retyped to send the request again.
                    LogUtil.e("MOBILE_SMS_LOGIN fail " + msg.toString());
                    Toast.makeText(getApplication(), "登录失败：" + msg.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Switches the keypad to code mode by emptying the code buffer and its six cells and swapping
     * the visible panels. Because the code panel is now visible, the branch below sets key 1's
     * up-focus to itself, so pressing up there keeps focus inside the keypad while a code is
     * typed.
     */
    private void initShowVerifyView() {
        isVerifyView = true;
        textVerifyContent = "";
        ly_keyboard_phone_content.setVisibility(View.GONE);
        ly_keyboard_verify_content.setVisibility(View.VISIBLE);
        tv_verify_code1.setText("");
        tv_verify_code2.setText("");
        tv_verify_code3.setText("");
        tv_verify_code4.setText("");
        tv_verify_code5.setText("");
        tv_verify_code6.setText("");
        if (ly_keyboard_phone_content.getVisibility() == View.VISIBLE) {//电话号码软键盘
            tv_phone_keyboard_1.setNextFocusUpId(R.id.keyboard_area_code);
        } else if (ly_keyboard_verify_content.getVisibility() == View.VISIBLE) {//验证码软键盘
            tv_phone_keyboard_1.setNextFocusUpId(R.id.tv_phone_keyboard_1);
        }
    }

    /**
     * Returns to phone mode after the countdown ends or the SMS fails. Unlike
     * resetPhoneKeyBoardData, it keeps the typed phone number and does not remove queued ticks.
     * The runnable calls it only on a run that did not repost itself, and the failure path removes
     * callbacks before calling it.
     */
    private void reBackPhoneInputView() {
        isVerifyView = false;
        textVerifyContent = "";
        countTimeMax = TIMEOUT_MAX;
        isSmsPending = false;
        tv_login_verify_btn.setText("验证码登录");
        tv_login_verify_btn.setTextColor(getResources().getColor(R.color.colorWhite));
        tv_keyboard_verify_tips.setText("");
        ly_keyboard_phone_content.setVisibility(View.VISIBLE);
        ly_keyboard_verify_content.setVisibility(View.GONE);
        //按键操作方向焦点获取逻辑
        if (ly_keyboard_phone_content.getVisibility() == View.VISIBLE) {//电话号码软键盘
            tv_phone_keyboard_1.setNextFocusUpId(R.id.keyboard_area_code);
        } else if (ly_keyboard_verify_content.getVisibility() == View.VISIBLE) {//验证码软键盘
            tv_phone_keyboard_1.setNextFocusUpId(R.id.tv_phone_keyboard_1);
        }
    }

    /*
     * 申请通用登录二维码*/
    private void requestUserQrCode(final boolean initData) {
        // Fetches the general login QR content and renders it on the device as a 251 dp square
        // bitmap cached in drawableUserQrCode. The initData flag decides whether it is also shown
        // right away: initData passes false to only prefetch, and entry 2 passes true when nothing
        // is cached.
        CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
            @Override
            public void dispose(String tag, Object data, Object msg) {
                QrcodeBean qrcodeBean = QrcodeBean.objectFromData(data.toString());
                KtvLg.e(data);
                // mContent is cleared in onDestroy, so a reply arriving after the page closed
                // stops here before touching any view.
                if (mContent == null) return;//请求返回时页面已关闭
                try {
                    if (!TextUtils.isEmpty(qrcodeBean.getQrcode())) {
                        Bitmap bitmap;
                        // The encoded text adds query parameters to the server's code: the stored
                        // language value, whether user info is loaded ("1") or not ("0"), the
                        // device IP and the mobile-control flag.
                        String loginStatus = UserControl.getInstance().getUserInfo() == null ? "0" : "1";
                        int language = PcApplication.getHelper().getInt("gugan0", 0);
                        bitmap = EncodingHandler.createCode23(qrcodeBean.getQrcode() + "&lan=" + language
                                + "&loginStatus=" + loginStatus + "&ip=" + GetIpAddress.getIP() + "&hasControl=" + BaseConfig.is_mobile_control, FontDisplayUtil.dip2px(mContent, 251), FontDisplayUtil.dip2px(mContent, 251), 0);
                        drawableUserQrCode = new BitmapDrawable(bitmap);
                        if (initData) {
                            iv_qrcode_content.setVisibility(View.VISIBLE);
                            // Same 251 dp centre-cropped display with 1 dp rounded corners and no
                            // disk cache as the cached path used by entry 2.
                            Glide.with(mContent).load(drawableUserQrCode).apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(mContent, 251), FontDisplayUtil.dip2px(mContent, 251)).placeholder(R.drawable.bg_shape_default)).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContent, 1)))).into(iv_qrcode_content);
                        }
                        BaseConfig.Is_Need_roll.booleanValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KtvLg.i("" + tag, "data " + data.toString() + " msg " + msg.toString());
            }

            @Override
            public void fail(String tag, Object data, Object msg) {
                KtvLg.i("" + tag, data + " msg " + msg.toString());
            }
        });
    }

    /*手机号码注册*/
    private void initPhoneRegisterView(){
        // Binds entry 6 and gives it the same focus and click pattern as the other entries.
        ly_login_item_number_register = (LinearLayout)findViewById(R.id.ly_login_item_number_register);
        iv_item_number_register = (ImageView) findViewById(R.id.iv_item_number_register);
        ly_login_item_number_register.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_item_number_register.setVisibility(View.VISIBLE);
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).translationZ(1.0f).start();
                    showSelectItemQrCode(6);
                } else {
                    iv_item_number_register.setVisibility(View.GONE);
                    ViewCompat.animate(v).scaleX(1).scaleY(1).translationZ(1).start();
                }
            }
        });
        ly_login_item_number_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_item_number_register.setVisibility(View.VISIBLE);
                showSelectItemQrCode(6);
            }
        });
    }

    /*是否打开微信登录*/
    private boolean isOpenWxLogin() {
        // WeChat login counts as on only when the config value is exactly 1.
        return BaseConfig.weixin_login == 1;
    }



    /**
     * Entry number last passed to showSelectItemQrCode, 0 before any selection; read by key 1's
     * focus listener.
     */
    private int currentSelectItem = 0;

    /**
     * Central entry switch: it clears every entry's highlight and marker and hides the QR panel,
     * the keypad and the QR image, then shows only the parts for the requested entry. A number
     * outside 1 to 6 leaves everything hidden. Entries 1, 2, 4 and 5 also reset the keypad, which
     * cancels any countdown, while entries 3 and 6 keep the typed text.
     */
    private void showSelectItemQrCode(int selectItem) {
        KtvLg.d("showSelectItemQrCode -> " + selectItem);
        currentSelectItem = selectItem;
        ly_login_qrcode.setVisibility(View.GONE);
        ly_login_keyboard.setVisibility(View.GONE);
        iv_qrcode_content.setVisibility(View.GONE);
        ly_login_item_weixin.setBackgroundResource(R.drawable.bg_person_login_item_unselect);
        ly_login_item_phone.setBackgroundResource(R.drawable.bg_person_login_item_unselect);
        ly_login_item_number.setBackgroundResource(R.drawable.bg_person_login_item_unselect);
        ly_login_item_app.setBackgroundResource(R.drawable.bg_person_login_item_unselect);
        ly_login_item_contact.setBackgroundResource(R.drawable.bg_person_login_item_unselect);//客服微信扫码入口
        iv_item_weixin.setVisibility(View.GONE);
        iv_item_phone.setVisibility(View.GONE);
        iv_item_number.setVisibility(View.GONE);
        iv_item_app.setVisibility(View.GONE);
        iv_item_contact.setVisibility(View.GONE);
        ly_login_item_number_register.setBackgroundResource(R.drawable.bg_person_login_item_unselect);//手机号码注册
        iv_item_number_register.setVisibility(View.GONE);


        switch (selectItem) {
            case 1://微信扫码登录注册
                ly_login_item_weixin.setBackgroundResource(R.drawable.bg_person_login_item_select);
                iv_item_weixin.setVisibility(View.VISIBLE);
                tv_qrcode_content_title.setText("微信扫码登录注册");
                ly_login_qrcode.setVisibility(View.VISIBLE);
                try {
                    // Entry 1 builds its code on the device from a configured URL plus uid,
                    // channel, app version, a fixed loginStatus of 0, IP and control flag. A
                    // WriterException leaves the image hidden.
                    String ewmStr= Contants.URL_MINI_QRCODE+"?uid="+
                            LoginControl.getInstance().getUidDate()+"&umengchannel="+
                            MyUtil.getChannel()+"&version="+ OtherUtil.getversionName1()+
                            "&loginStatus=0&ip=" + GetIpAddress.getIP() +"&hasControl="+ BaseConfig.is_mobile_control;
                    Bitmap bitmap = EncodingHandler.createCode23(ewmStr, FontDisplayUtil.dip2px(this, 251), FontDisplayUtil.dip2px(this, 251), 0);
                    iv_qrcode_content.setImageBitmap(bitmap);
                    iv_qrcode_content.setVisibility(View.VISIBLE);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                resetPhoneKeyBoardData();
                break;
            case 2://手机扫码登录注册
                ly_login_item_phone.setBackgroundResource(R.drawable.bg_person_login_item_select);
                iv_item_phone.setVisibility(View.VISIBLE);
                tv_qrcode_content_title.setText("手机扫码登录注册");
                ly_login_qrcode.setVisibility(View.VISIBLE);
                // Uses the cached drawable when the prefetch or an earlier request has filled it.
                // Otherwise it requests a new one with initData true, so the reply shows it.
                if (drawableUserQrCode == null) {
                    requestUserQrCode(true);
                } else {
                    Glide.with(mContent).load(drawableUserQrCode).apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(mContent, 251), FontDisplayUtil.dip2px(mContent, 251)).placeholder(R.drawable.bg_shape_default)).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContent, 1)))).into(iv_qrcode_content);
                    iv_qrcode_content.setVisibility(View.VISIBLE);
                }
                resetPhoneKeyBoardData();
                break;
            case 3://手机号码登录注册
                ly_login_item_number.setBackgroundResource(R.drawable.bg_person_login_item_select);
                iv_item_number.setVisibility(View.VISIBLE);
                // Entries 3 and 6 share one keypad and the same SMS flow in onClick; only the
                // button label and the password-login button differ.
                tv_login_verify_btn.setText("验证码登录");
                view_login_btn_space.setVisibility(View.VISIBLE);
                tv_login_password.setVisibility(View.VISIBLE);
                ly_login_keyboard.setVisibility(View.VISIBLE);
                break;
            case 4://手机APP扫码登录注册
                ly_login_item_app.setBackgroundResource(R.drawable.bg_person_login_item_select);
                iv_item_app.setVisibility(View.VISIBLE);
                tv_qrcode_content_title.setText("手机APP扫码登录注册");
                ly_login_qrcode.setVisibility(View.VISIBLE);
                resetPhoneKeyBoardData();
                break;
            case 5://客服微信扫码入口
                ly_login_item_contact.setBackgroundResource(R.drawable.bg_person_login_item_select);
                iv_item_contact.setVisibility(View.VISIBLE);
                tv_qrcode_content_title.setText("微信扫码联系客服");
                ly_login_qrcode.setVisibility(View.VISIBLE);
                try {
                    // Skips both the memory and disk cache, so the image is fetched again each
                    // time entry 5 is shown.
                    Glide.with(this).load(HttpOKUrl.IMG_URL + "km_contact_qr.jpg").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(mContent, 251), FontDisplayUtil.dip2px(mContent, 251)).placeholder(R.drawable.bg_shape_default)).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContent, 1)))).into(iv_qrcode_content);
                    iv_qrcode_content.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resetPhoneKeyBoardData();
                break;
            case 6:
                ly_login_item_number_register.setBackgroundResource(R.drawable.bg_person_login_item_select);
                iv_item_number_register.setVisibility(View.VISIBLE);
                tv_login_verify_btn.setText("验证码注册");
                view_login_btn_space.setVisibility(View.GONE);
                tv_login_password.setVisibility(View.GONE);
                ly_login_keyboard.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Full keypad reset, used when the page opens and when switching to a QR entry. It clears both
     * buffers and the display, leaves code mode and restores the countdown and the button. It also
     * removes any queued tick so that tick cannot flip the keypad back into code mode later.
     */
    private void resetPhoneKeyBoardData() {
        isVerifyView = false;
        textVerifyContent = "";
        textPhoneNumberContent = "";
        countTimeMax = TIMEOUT_MAX;
        isSmsPending = false;
        tv_keyboard_input_content.setText("");
        tv_login_verify_btn.setText("验证码登录");
        tv_login_verify_btn.setTextColor(getResources().getColor(R.color.colorWhite));
        tv_keyboard_verify_tips.setText("");
        ly_keyboard_phone_content.setVisibility(View.VISIBLE);
        ly_keyboard_verify_content.setVisibility(View.GONE);
        //按键操作方向焦点获取逻辑
        if (ly_keyboard_phone_content.getVisibility() == View.VISIBLE) {//电话号码软键盘
            tv_phone_keyboard_1.setNextFocusUpId(R.id.keyboard_area_code);
        } else if (ly_keyboard_verify_content.getVisibility() == View.VISIBLE) {//验证码软键盘
            tv_phone_keyboard_1.setNextFocusUpId(R.id.tv_phone_keyboard_1);
        }
        countTimeHandler.removeCallbacks(countRunnable);
    }

    /**
     * Sets the layout, wires the back button when the layout has one, then registers for events
     * before building views. mContent must be set before inintView, since the starting entry may
     * pass it to Glide and dip2px.
     */
    @Override
    @SuppressLint({"MissingInflatedId"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aatu_activity_personal_login_type);

        ScaleContainer backScaleContainer =this.findViewById(R.id.scale_page_back);//返回按钮
        if (backScaleContainer!=null){
            backScaleContainer.setVisibility(View.VISIBLE);
            backScaleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        mContent = this;
        // Registered before the views are built so login and prefix events are received from the
        // start; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        inintView();
        initData();

    }


    /**
     * Unregisters from EventBus and drops this page from the BackstageUtil map; clearing mContent
     * makes any QR reply still in flight return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BackstageUtil.removeMap(getLocalClassName());
        mContent = null;
 }

    /**
     * Shows a message and closes the page 1.5 seconds after a login event arrives.
     */
    @Subscribe
    public void onEvent(EventLoginIn eventLoginIn) {
        Toast.makeText(this, R.string.dialog_title2, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    /**
     * Marks this page as backgrounded, then after 200 ms asks BackstageUtil whether every tracked
     * page is backgrounded. If so, playback is paused through EventSongPlay(false) and
     * hasPostBackstage records it. The delay gives another page of the app that is coming to the
     * front time to mark itself in onResume, so moving between pages does not count as leaving the
     * app.
     */
    @Override
    public void onPause() {
        super.onPause();
        BackstageUtil.putMap(getLocalClassName(), 0);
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
     * Marks this page as in the foreground. If a pause was posted while the app was in the
     * background, playback is resumed once and the flag is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        BackstageUtil.putMap(getLocalClassName(), 1);
        if (BackstageUtil.hasPostBackstage) {
            EventBus.getDefault().post(new EventSongPlay(true));
            BackstageUtil.hasPostBackstage = false;
        }

    }


    /**
     * 用户信息返回且已有token时关闭页面
     */
    @Subscribe
    public void onEvent(PackageInformationBean packageInformationBean) {
        // Requires a user in the bean and a non-empty BaseConfig.TOKEN; the page then closes after
        // 1.5 seconds, the same delay as the login event.
        if (packageInformationBean.getUser() != null
                && !TextUtils.isEmpty(BaseConfig.TOKEN)
                && !TextUtils.isEmpty(BaseConfig.TOKEN)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        }
    }
    /**
     * 接收手机号码选择返回的信息区号
     * */
    @Subscribe
    public void onEvent(EventSelectPrefix selectPrefix) {
        // Stores the picked prefix for later SMS and password requests and shows name plus prefix
        // on the area-code button; the typed number is kept.
        CountryCodeInfo countryCodeInfo = selectPrefix.getSelectedPrefix();
        String resultCountryName = countryCodeInfo.getChname();//返回选择结果的国家或地区名称
        selectedCountryCode = countryCodeInfo.getPrefixcode();//返回选择的国家或地区编码
        keyboard_area_code.setText(resultCountryName + "（+" + selectedCountryCode + "）");
        KtvLg.i("selectedCountryCode", "resultCountry " + resultCountryName + " selectedCountryCode " + selectedCountryCode);
    }

 }

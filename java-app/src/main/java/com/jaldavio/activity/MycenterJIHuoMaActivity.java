/*
 * Redeems an activation code and asks for an image captcha only when the server requires one.
 * initView binds the views and hides the captcha row, and initListener relies on those views to
 * wire the button and fields and then calls getyanzhenma. getyanzhenma asks the server whether a
 * captcha is needed; status "1004" shows the row and loads the captcha bitmap. UserYanzhenma sends
 * the code, captcha text and channel with the bearer token, toasts the server message and repeats
 * the captcha check on any status other than "200". Taps outside the focused EditText hide the
 * soft keyboard, and focus and click listeners show it again.
 */
package com.jaldavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Call;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.control.Contants;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.ScaleContainer;
import com.google.gson.Gson;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.model.IsShowYanZhenMa;
import com.pc.chbase.BaseConfig;
import com.utils.MyUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MycenterJIHuoMaActivity extends IdleBaseActivity {
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-Activity context, which Android requires
     * in that case.
     */
    public static void startMe(Context mContext) {
        Intent intent = new Intent(mContext, MycenterJIHuoMaActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.mycenter_jihuoma_activity;
    }

    /**
     * Checks only ACTION_DOWN and always passes the event on, so normal touch handling still runs
     * after the keyboard is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);
        EventBus.getDefault().register(this);
        ScaleContainer scaleContainer = (ScaleContainer) findViewById(R.id.scale_page_back);
        ll_yanzhenma = (LinearLayout) findViewById(R.id.ll_yanzhenma);
        et_jihuoma = (EditText) findViewById(R.id.et_jihuoma);
        et_yanzhenma = (EditText) findViewById(R.id.et_yanzhenma);
        iv_yanzhengma = (ImageView) findViewById(R.id.iv_yanzhengma);
        bt_exchange = (Button) findViewById(R.id.bt_exchange);
        // Starts hidden, and only a "1004" answer in getyanzhenma shows it.
        ll_yanzhenma.setVisibility(View.GONE);
        // The layout may lack this container; when it is present it acts as a back button that
        // finishes the screen.
        if (scaleContainer != null) {
            scaleContainer.setVisibility(View.VISIBLE);
            scaleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MycenterJIHuoMaActivity.this.finish();
                }
            });
        }
    }

    LinearLayout ll_yanzhenma;
    EditText et_jihuoma;
    EditText et_yanzhenma;
    ImageView iv_yanzhengma;
    Button bt_exchange;
    @Override
    public void initListener() {
        // The redeem request reads both fields at click time, so an empty field is sent as an
        // empty string.
        bt_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserYanzhenma();
            }
        });
        et_jihuoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSoftInputFromWindow(et_jihuoma);
            }
        });
        et_yanzhenma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSoftInputFromWindow(et_yanzhenma);
            }
        });
        // Showing the keyboard on focus as well as on click covers focus moves from a remote or
        // D-pad, which produce no click.
        et_jihuoma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSoftInputFromWindow(et_jihuoma);
                }
            }
        });
        // Logs the action id and returns false, so the default editor action still happens.
        et_jihuoma.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KtvLg.e("et_jihuoma", "onEditorAction -> " + actionId);
                return false;
            }
        });
        // Focuses the code field, starts the captcha check and then sets the window to keep the
        // keyboard visible.
        et_jihuoma.requestFocus();
        getyanzhenma();
        showSoftInputModeFromWindow(et_jihuoma);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManagerApplication.DestoryActivity(this);
    }


    @Override
    @Subscribe
    public void onEvent(EventPaySuccess event) {
        try {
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


    /**
     * Sends the code, captcha text and channel as query parameters with the bearer token; network
     * errors are only logged.
     */
    private void UserYanzhenma() {
        OkHttpUtils.get()
                .url(Contants.URL_USE_YANZHENNMA)
                .addHeader("Authorization","Bearer " + BaseConfig.TOKEN)
                .addParams("code", et_jihuoma.getText().toString())
                .addParams("picturecode", et_yanzhenma.getText().toString())
                .addParams("umengchannel", MyUtil.getChannel())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("sss", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("sss", response);
                        IsShowYanZhenMa fromJson = new Gson().fromJson(response, IsShowYanZhenMa.class);
                        // Shows the server's message whatever the status, so the user sees both
                        // success and failure text.
                        Toast.makeText(mContext, fromJson.getMsg(), Toast.LENGTH_LONG).show();
                        // The status is compared as a string. Any value other than "200" repeats
                        // the captcha check, which may show a new image or hide the row.
                        if (!fromJson.getStatus_code().equals("200")) {
                            getyanzhenma();
                        }
                    }
                });
    }

    private void getyanzhenma() {
        OkHttpUtils.get()
                .url(Contants.URL_GET_YANZHENNMA_ISSHOW)
                .addHeader("Authorization","Bearer " + BaseConfig.TOKEN)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("getyanzhenma", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getyanzhenma", response);
                        IsShowYanZhenMa fromJson = new Gson().fromJson(response, IsShowYanZhenMa.class);
                        // "1004" is the status that makes the captcha row visible and starts the
                        // download of its image.
                        if (fromJson.getStatus_code().equals("1004")) {
                            ll_yanzhenma.setVisibility(View.VISIBLE);
                            OkHttpUtils.get()
                                    .url(Contants.URL_GET_YANZHENNMA)
                                    .addHeader("Authorization","Bearer " + BaseConfig.TOKEN)
                                    .build()
                                    .execute(new BitmapCallback() {
                                        // On a failed image download only a log entry is written,
                                        // and the row stays visible with its previous image.
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.e("sss", e.toString());
                                        }

                                        @Override
                                        public void onResponse(Bitmap response, int id) {
                                            iv_yanzhengma.setImageBitmap(response);
                                        }
                                    });
                        } else {
                            // Any other status hides the row, so an earlier captcha is no longer
                            // shown.
                            ll_yanzhenma.setVisibility(View.GONE);
                        }

                    }
                });


    }

    /**
     * A null token means no window is attached, so nothing is hidden.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the tap falls outside its window
     * bounds. For example, a field at left 100, top 200, 300 wide and 50 high spans x 100 to 400
     * and y 200 to 250. A tap at (150, 220) returns false, while one at (50, 220) returns true.
     * Because the test is strict, a tap exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Schedules showSoftInput on a new Timer with zero delay, so the call runs on the timer's
     * thread rather than the caller's.
     */
    public void openInputMethod(final EditText et) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) et.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et, 0);
            }
        }, 0);
    }

    /**
     * 显示软键盘
     *
     * @param editText 显示软键盘的编辑框
     */
    private void showSoftInputFromWindow(EditText editText) {
        // Resets the field to plain text input each time before asking the input method to show
        // the keyboard.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    // 设置输入法始终可见
    private void showSoftInputModeFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Makes the keyboard show whenever this window gains focus, not only on taps.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}

/*
 * Screen where the user types an experience code and sends it to the server to activate
 * membership. A submit comes from the button click or the keyboard's Done action. If the reply has
 * status "200" and at least two data entries, the sign and VIP time are saved to preferences,
 * EventExperience(1) may be posted, and the screen closes. The isVipPage flag comes from the
 * intent extra that startMe sets. When it is true, the skip button is hidden, back works normally
 * and no success event is posted. When it is false, the skip dialog posts EventExperience(2), and
 * two back presses within 2 seconds post EventExperience(0).
 */
package com.github.dalveto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.Contants;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.HttpOKUrl;
import com.jaldavio.EventBus.EventExperience;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.ConfirmView;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.utils.MyUtil;
import com.utils.OtherUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExperienceActivity extends BaseActivity {
    private final String TAG = "ExperienceTAG";

    private TextView tv_password_login_btn, tv_tiyan_code_skip_btn;
    private EditText edit_tx_input_content;
    private ImageView iv_bg_img;
    /**
     * False unless the launch intent carries the isVipPage extra; it is read in onCreate.
     */
    private boolean isVipPage = false;

    private Context mContext;

    /**
     * Time of the last back press that only showed the warning toast. It starts at 0, so the first
     * press is always far more than 2 s after it and only warns.
     */
    private long lastCheckTimeMillis = 0;

    /**
     * Does nothing when the token is null, which happens if the focused view is not attached to a
     * window.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initViewEvent() {

        tv_password_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExperienceDevices();
            }
        });

        tv_tiyan_code_skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first skip click and reused after that, so its
                // listener is attached only once.
                if (skipCodeDialog == null) {
                    ConfirmView confirmView = new ConfirmView(mContext);
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setContentView(confirmView);
                    skipCodeDialog = builder.createDim();
                    confirmView.setDialog(skipCodeDialog);
                    confirmView.setMessage("后续可以在会员充值页面，重新录入");
                    confirmView.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Acts only when the clicked view is the OK button.
                            if (view.getId() == R.id.btn_ok) {
                                // Saves a flag recording that the user skipped, then notifies
                                // subscribers with code 2 and closes the screen.
                                PreferencesManager.getInstance().putInt("hasSkipExperience", 1);
                                EventBus.getDefault().post(new EventExperience(2));
                                finish();
                            }
                        }
                    });
                }
                skipCodeDialog.show();
            }
        });

        edit_tx_input_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KtvLg.e(TAG, "setOnClickListener done.");
                showSoftInputFromWindow(edit_tx_input_content);
            }
        });

        // Opens the keyboard whenever the field gains focus, including the focus requested in
        // onCreate.
        edit_tx_input_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    KtvLg.e(TAG, "onFocusChange done.");
                    showSoftInputFromWindow(edit_tx_input_content);
                }
            }
        });

        edit_tx_input_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                KtvLg.e(TAG, "onEditorAction -> " + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestExperienceDevices();
                }
                // Returning false leaves the action unconsumed, so default handling of the editor
                // action still runs after the request starts.
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN, and always passes the event on to super so normal touch
        // handling goes ahead.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds. For example, a field at (100, 200) sized 300×50 covers x 100–400 and y 200–250; a
     * touch at (50, 210) returns true. Because the comparisons are strict, a touch exactly on an
     * edge such as x = 100 also counts as outside. A null or non-EditText view returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Built on the first skip click and reused afterwards; it stays null until then.
     */
    CustomDialog skipCodeDialog;

    /**
     * An empty input shows a toast and sends nothing. Otherwise the code, channel, version name
     * and device id are posted as form fields, and the reply is handled asynchronously in the
     * callback.
     */
    private void requestExperienceDevices() {

        String input_content = edit_tx_input_content.getText().toString();
        if (TextUtils.isEmpty(input_content)) {
            Toast.makeText(getBaseContext(), "请先输入体验码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with an empty string turns each value into a String for the form map.
        params.put("umengchannel", "" + MyUtil.getChannel());
        params.put("experience_code", "" + input_content);
        params.put("version_new", "" + OtherUtil.getversionName1());
        params.put("uid", "" + DeviceUuidFactory.getDeviceId());

        String url = Contants.URL_EXPERIENCE_DEVICES;
        KtvLg.i("requestExperience", "URL -> " + url);
        KtvLg.i("requestExperience", "params -> " + params);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // Network failures show the exception message in a long toast; the screen stays
                // open so the user can try again.
                KtvLg.i("requestExperience", "onError ->  " + e.getMessage());
                ToastUtils.showLong("网络请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                KtvLg.i("requestExperience", "onResponse -> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String msg = jsonObject.getString("msg");
                    // Success is recognised by the string "200" in status_code; any other value
                    // shows the server's msg field.
                    if (status_code.equals("200")) {
                        JSONArray json_data = jsonObject.getJSONArray("data");
                        // The data array must hold the sign at index 0 and the VIP time at index
                        // 1. A shorter array shows a long toast and leaves the screen open.
                        if (json_data.length() >= 2) {
                            ToastUtils.showShort("会员码验证成功");
                            String experience_sign = json_data.getString(0);
                            String experience_vipTime = json_data.getString(1);
                            KtvLg.i("requestExperience", "experience_sign -> " + experience_sign);
                            KtvLg.i("requestExperience", "experience_vipTime -> " + experience_vipTime);

                            PreferencesManager.getInstance().putString("experience_vipTime", "" + experience_vipTime);
                            PreferencesManager.getInstance().putString("experience_sign", "" + experience_sign);

                            // On the VIP page no success event is posted; the saved preferences
                            // and finish() are the only effects.
                            if (!isVipPage) {
                                EventBus.getDefault().post(new EventExperience(1));
                            }
                            finish();
                        } else {
                            ToastUtils.showLong("数据结构错误");
                        }
                    } else {
                        ToastUtils.showLong("" + msg);
                    }
                } catch (Exception e) {
                    // A malformed body or a missing key shows a toast, then the error is logged.
                    ToastUtils.showLong("激活异常：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Resets the input type to plain text and takes focus before asking the input method manager
     * to show the keyboard, with no extra flags.
     */
    private void showSoftInputFromWindow(EditText editText) {
        KtvLg.e(TAG, "showSoftInputFromWindow done.");
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Always sets isVipPage to true. Launches that omit the extra get the default of false in
     * onCreate.
     */
    public static void startMe(Context mContext) {
        Intent Intent = new Intent(mContext, ExperienceActivity.class);
        if (!(mContext instanceof Activity)) {
            Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intent.putExtra("isVipPage", true);
        mContext.startActivity(Intent);
    }

    /**
     * Outside the VIP page, exiting needs two presses within 2000 ms. For example, with the last
     * time at 0, a press at t = 10000 stores 10000 and shows a toast. A second press at t = 11500
     * gives 1500, which is ≤ 2000, so EventExperience(0) is posted and the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (isVipPage) {
            super.onBackPressed();
        } else {
            long currentCheckTimeMillis = System.currentTimeMillis();
            long result_time = currentCheckTimeMillis - lastCheckTimeMillis;
            if (result_time > 2000) {
                lastCheckTimeMillis = currentCheckTimeMillis;
                ToastUtils.showSHORT("再按一次返回键退出应用");
            } else {
                EventBus.getDefault().post(new EventExperience(0));
                finish();
                super.onBackPressed();
            }
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        mContext = this;
        // Read before the views are set up, so the skip button can be hidden for the VIP page.
        isVipPage = getIntent().getBooleanExtra("isVipPage", false);
        tv_password_login_btn = findViewById(R.id.tv_password_login_btn);
        edit_tx_input_content = findViewById(R.id.edit_tx_input_content);
        edit_tx_input_content.setInputType(InputType.TYPE_CLASS_TEXT);
        iv_bg_img = findViewById(R.id.iv_bg_img);
        tv_tiyan_code_skip_btn = findViewById(R.id.tv_tiyan_code_skip_btn);
        if (isVipPage) {
            tv_tiyan_code_skip_btn.setVisibility(View.GONE);
        }
        // Listeners attach to the views found above, so this call must come after the findViewById
        // calls.
        initViewEvent();
        edit_tx_input_content.requestFocus();
        // The background comes from HttpOKUrl.IMG_URL plus a fixed file name. Memory and disk
        // caching are both off, so each opening fetches it again, with the bundled drawable shown
        // until it loads.
        String url = HttpOKUrl.IMG_URL + "km-test-hp.png";
        RequestOptions options = new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.bg_experience_info);
        Glide.with(this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options).into(iv_bg_img);
    }
}

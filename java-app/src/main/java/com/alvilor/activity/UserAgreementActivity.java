/*
 * Shows a consent screen with four text controls: two open agreement pages in WebViewFActivity,
 * one accepts and one declines. Accepting stores is_privacy=1, posts EventPrivate(1) and closes.
 * Declining, through the fourth control or the back key, goes through exitApp, which posts
 * EventPrivate(0) once and finishes. The logo shown depends on the build channel and a stored
 * integer setting.
 */
package com.alvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.base.BaseActivity;
import com.alvilor.http.HttpOKUrl;
import com.jaldavio.EventBus.EventPrivate;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.PcApplication;
import com.utils.MyUtil;

import org.greenrobot.eventbus.EventBus;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_agreement_logo_img;

    TextView user_agreement_text1;

    TextView user_agreement_text2;

    TextView user_agreement_text3;

    TextView user_agreement_text4;

    boolean isImg1 = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        iv_agreement_logo_img = findViewById(R.id.iv_agreement_logo_img);

        user_agreement_text1 = findViewById(R.id.user_agreement_text1);
        user_agreement_text2 = findViewById(R.id.user_agreement_text2);
        user_agreement_text3 = findViewById(R.id.user_agreement_text3);
        user_agreement_text4 = findViewById(R.id.user_agreement_text4);

        user_agreement_text1.setOnClickListener(this);
        user_agreement_text2.setOnClickListener(this);
        user_agreement_text3.setOnClickListener(this);
        user_agreement_text4.setOnClickListener(this);

        // The accept control gets initial focus, so key or remote navigation starts on it.
        user_agreement_text3.requestFocus();

        setPlayerLogoImg();
    }

    /**
     * 根据渠道设置logo图片
     */
    private void setPlayerLogoImg() {
        // The "singa_tv" channel always uses a bundled drawable; every other channel picks the
        // logo from the stored "gugan0" value.
        String channel = MyUtil.getChannel();

        if(channel.equals("singa_tv")){
            iv_agreement_logo_img.setImageResource(R.drawable.icon_logo_singa_tv);
        }else{
            // Default 0 loads kaimai_logo1.png, 1 and 2 load their own images, and any other
            // nonzero value leaves the layout's image as it is. Each remote load bypasses the
            // memory and disk caches, so a changed server image appears on the next open, and
            // shows the bundled placeholder until it arrives.
            int logoType = PcApplication.getHelper().getInt("gugan0", 0);
            if (logoType != 0) {
                if (logoType == 0x01) {
                    RequestOptions options = new RequestOptions().centerCrop().fitCenter();
                    Glide.with(this)
                            .load(HttpOKUrl.IMG_URL + "play_kaimai_logo.png")
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .apply(options.placeholder(R.drawable.kaimai_newlogo))
                            .into(iv_agreement_logo_img);
                } else if (logoType == 0x02) {
                    RequestOptions options = new RequestOptions().centerCrop().fitCenter();
                    Glide.with(this)
                            .load(HttpOKUrl.IMG_URL + "km_play_kaimai_logo2.png")
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .apply(options.placeholder(R.drawable.kaimai_newlogo))
                            .into(iv_agreement_logo_img);
                }

            } else {
                RequestOptions options = new RequestOptions().centerCrop().fitCenter();
                Glide.with(this)
                        .load(HttpOKUrl.IMG_URL + "kaimai_logo1.png")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(options.placeholder(R.drawable.kaimai_newlogo))
                        .into(iv_agreement_logo_img);

            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.user_agreement_text1:
                startActivity(new Intent(this, WebViewFActivity.class).putExtra("url_address", HttpOKUrl.BASE_URL + "/xy.jsp"));
                break;
            case R.id.user_agreement_text2:
                startActivity(new Intent(this, WebViewFActivity.class).putExtra("url_address", HttpOKUrl.BASE_URL + "/sm.jsp"));
                break;
            case R.id.user_agreement_text3:
                // The acceptance flag is written before the event is posted and the screen
                // finishes.
                PreferencesManager.getInstance().putInt("is_privacy", 1);
                EventBus.getDefault().post(new EventPrivate(1));
                finish();
                break;
            case R.id.user_agreement_text4:
                exitApp();
                break;
        }
    }

    /**
     * The first exitApp call posts EventPrivate(0) and finishes. Later calls while the activity is
     * still closing only show a toast, so the event is posted at most once per instance.
     */
    private boolean isExitDone = false;
    private void exitApp() {
        if (!isExitDone) {
            isExitDone = true;

            EventBus.getDefault().post(new EventPrivate(0));

            finish();

        } else {
            ToastUtils.showShort("正在退出应用...");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exitApp instead of the default, so leaving by back counts as
        // declining; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows an agreement screen with four clickable text entries and a logo, and sends the user on
 * according to which entry is clicked. onCreate binds the views, gives focus to the third entry
 * and loads the logo. onClick then does one of three things: it opens a web page in
 * WebViewFActivity; it records acceptance in preferences and moves to MainActivity; or it finishes
 * and calls exit(). The back key takes the same path as the fourth entry.
 */
package lptv.activity;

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
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.base.BaseActivity;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.PcApplication;

import lptv.http.HttpOKUrl;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_agreement_logo_img;
    TextView user_agreement_text1,user_agreement_text2,user_agreement_text3,user_agreement_text4;
    boolean isImg1 = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

        // The third entry starts with focus, so pressing confirm without moving focus first takes
        // the accept path rather than a web page or the exit path.
        user_agreement_text3.requestFocus();

        setPlayerLogoImg();
    }

    /**
     * Picks the logo file from the integer stored under "gugan0", which defaults to 0. The values
     * 0, 1 and 2 each map to a different image under HttpOKUrl.IMG_URL, and any other value makes
     * no Glide call at all, so the view keeps what the layout gave it. Memory and disk caching are
     * both turned off, so each call fetches the image again, and the placeholder drawable shows
     * until it arrives.
     */
    private void setPlayerLogoImg() {
        int gugan = PcApplication.getHelper().getInt("gugan0",0);
        if (gugan == 0) {
            Glide.with(this)
                    .load(HttpOKUrl.IMG_URL + "kaimai_logo1.png")
                    //缓存效果
                    .skipMemoryCache(true)
                    //硬盘空间
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    //占位图片
                    .apply((new RequestOptions().centerCrop().fitCenter()).placeholder(R.drawable.kaimai_newlogo))
                    .into(iv_agreement_logo_img);
        } else if (gugan == 1) {
            Glide.with(this)
                    .load(HttpOKUrl.IMG_URL + "play_kaimai_logo.png")
                    //缓存效果
                    .skipMemoryCache(true)
                    //硬盘空间
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    //占位图片
                    .apply((new RequestOptions().centerCrop().fitCenter()).placeholder(R.drawable.kaimai_newlogo))
                    .into(iv_agreement_logo_img);
        } else if (gugan == 2) {
            Glide.with(this)
                    .load(HttpOKUrl.IMG_URL + "km_play_kaimai_logo2.png")
                    //缓存效果
                    .skipMemoryCache(true)
                    //硬盘空间
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    //占位图片
                    .apply((new RequestOptions().centerCrop().fitCenter()).placeholder(R.drawable.kaimai_newlogo))
                    .into(iv_agreement_logo_img);
        }
    }


    @Override
    public void onClick(View v) {
        // The first two entries only open a page and leave this screen on the back stack. The
        // third writes is_privacy = 1 before starting MainActivity and finishing, so the flag is
        // already saved when this screen goes away. The fourth finishes before calling exit().
        switch (v.getId()){
            case R.id.user_agreement_text1:
                startActivity(new Intent(this,WebViewFActivity.class)
                        .putExtra("url_address",HttpOKUrl.BASE_URL+"/xy.jsp"));

                break;
            case R.id.user_agreement_text2:
                startActivity(new Intent(this,WebViewFActivity.class)
                        .putExtra("url_address",HttpOKUrl.BASE_URL+"/sm.jsp"));

                break;
            case R.id.user_agreement_text3:
                PreferencesManager.getInstance().putInt("is_privacy",1);
                startActivity(new Intent(this,MainActivity.class));
                finish();

                break;
            case R.id.user_agreement_text4:
                finish();
                exit();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Key code 4 is KeyEvent.KEYCODE_BACK. For this key super.onKeyDown is skipped and false
        // is returned after finish() and exit(), so the default back handling never starts.
        if (keyCode == 4) {
            finish();
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

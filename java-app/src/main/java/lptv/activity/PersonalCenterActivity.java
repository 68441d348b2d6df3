/*
 * Builds and keeps current the personal-center screen: a logged-out panel, or a logged-in panel
 * with phone, type name, membership state and remaining song count, a login indicator, a QR code
 * from the server and a badge with the play-list size. onCreate binds views through initView,
 * wires every tile to the single onClick, fills the panels from BaseConfig.TOKEN and UserControl,
 * then starts the asynchronous QR request. EventBus is registered in onCreate and unregistered in
 * onDestroy; between those calls the onEvent handlers re-apply the same panel and badge logic when
 * login or song state changes. mContent is set in onCreate and cleared in onDestroy so a late QR
 * response is dropped.
 */
package lptv.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.NorteNex.Is_RollThead;
import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.activity.ClickedBroadcastCollectListActivity;
import com.github.dalveto.activity.SearchActivity;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.FontDisplayUtil;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.ConfirmView;
import com.jaldavio.view.MyCenterClearCacheView;
import com.jaldavio.view.MyCenterDetectionNetView;
import com.jaldavio.view.MycenterConnectPhoneView;
import com.jaldavio.view.MycenterUseHelpView;
import com.jaldavio.view.ProblemfeedbackView;
import com.jaldavio.view.SettingDialogView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.TimeUtils;
import com.pc.parentcalendar.PcApplication;
import com.galtevik.EncodingHandler;
import com.utils.MyUtil;

import lptv.auxiliaryclass.CrashManager;
import lptv.bean.PackageInformationBean;
import lptv.bean.QrcodeBean;
import lptv.fileoperation.LogUtils;
import lptv.http.HttpOKUrl;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.view.dialogview.ActivationCodeDialogView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing View.OnClickListener lets one onClick method serve every registered tile, branching
 * on the clicked view's id.
 */
public class PersonalCenterActivity extends BaseActivity  implements View.OnClickListener {
    /**
     * Points at this activity from onCreate until onDestroy sets it to null; the QR callback tests
     * it to skip drawing after the screen is destroyed.
     */
    private Context mContent;
    /**
     * The seven settings tiles; each id maps to one onClick branch, most of them through
     * showMyCenterDialog.
     */
    private RelativeLayout imglayout1,imglayout2,imglayout3,imglayout4,imglayout5,imglayout6,imglayout7;
    /**
     * In the logged-in panel: 1 shows the phone, 2 the type name, 3 the membership label and 4
     * either the expiry date or the remaining song count.
     */
    private TextView personal_text_1, personal_text_2,personal_text_3,personal_text_4;
    private ImageView personal_img1,logo_img;
    /**
     * relativelayout1 is the logged-out panel and relativelayout2 the logged-in one; every branch
     * that sets them gives them opposite visibility.
     */
    private RelativeLayout personal_relativelayout1,personal_relativelayout2;
    private ImageView person_head_img2;
    private LinearLayout linearlayout_1;
    private RelativeLayout linearlayout_2;
    private LinearLayout linearlayout_3;
    private LinearLayout linearlayout_4;
    /**
     * Badge holding the play-list size, written only by update().
     */
    private TextView text2;
    private RelativeLayout tab_relative;
    private RelativeLayout tab_relative1;

    private boolean isFront=false;
    /**
     * With denglu_img this forms the login indicator: a 16dp icon and the denglu_1 string when
     * logged out, a 21dp icon and the phone number when logged in.
     */
    private TextView denglu_text;
    private ImageView denglu_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Registration here pairs with unregister in onDestroy, so the @Subscribe handlers receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        mContent=this;
        // Must run before the listeners below are attached, because the fields are null until
        // findViewById assigns them.
        initView();

        imglayout1.setOnClickListener(this);
        imglayout2.setOnClickListener(this);
        imglayout3.setOnClickListener(this);
        imglayout4.setOnClickListener(this);
        imglayout5.setOnClickListener(this);
        imglayout6.setOnClickListener(this);
        imglayout7.setOnClickListener(this);

        personal_img1.setOnClickListener(this);

        linearlayout_1.setOnClickListener(this);
        linearlayout_2.setOnClickListener(this);
        linearlayout_3.setOnClickListener(this);
        linearlayout_4.setOnClickListener(this);

        // An empty token means logged out; personal_img1 is then made unfocusable and unclickable
        // so the logout confirmation cannot be opened.
        if(TextUtils.isEmpty(BaseConfig.TOKEN)){
            personal_relativelayout1.setVisibility(View.VISIBLE);
            personal_relativelayout2.setVisibility(View.GONE);
            personal_img1.setFocusable(false);
            personal_img1.setClickable(false);
            personal_img1.setFocusableInTouchMode(false);
            denglu_text.setText(R.string.denglu_1);
            // The icon's layout size is changed to 16dp before loading, matching the override size
            // passed to Glide below.
            ViewGroup.LayoutParams denglu_layoutParams = denglu_img.getLayoutParams();
            denglu_layoutParams.width= FontDisplayUtil.dip2px(this,16);
            denglu_layoutParams.height=FontDisplayUtil.dip2px(this,16);
            denglu_img.setLayoutParams(denglu_layoutParams);
            CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this,4),0,0,0);

            // Loads a local drawable with the disk cache turned off; the placeholder shows until
            // the load finishes.
            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing)
                    .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this,16),FontDisplayUtil.dip2px(this,16)).placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(denglu_img);

        }else{
            personal_relativelayout1.setVisibility(View.GONE);
            personal_relativelayout2.setVisibility(View.VISIBLE);
            personal_img1.setFocusable(true);
            personal_img1.setClickable(true);
            personal_img1.setFocusableInTouchMode(true);
            // This branch expects UserControl to hold a user whenever TOKEN is non-empty, since
            // its fields are read with no null check.
            PackageInformationBean.UserBean userInfo = UserControl.getInstance().getUserInfo();
            personal_text_1.setText(userInfo.getPhone());
            personal_text_2.setText(userInfo.getTypeName());

            // Three outcomes: VIP and BaseConfig.isValidVip() true gives the VIP label and expiry
            // date; VIP but not valid gives the past-VIP label and the remaining count; not VIP
            // gives "未激活" and the remaining count. Example: isVip true, isValidVip false, remain 5
            // gives the past-VIP label with "5" formatted into user_request_songs.
            if(userInfo.isVip()){
                // The date is formatted before the validity check but is shown only in the
                // valid-VIP branch.
                String date = TimeUtils.format3(userInfo.getExpired_at());
                if(BaseConfig.isValidVip()){
                    personal_text_3.setText(R.string.user_idendity_vip);
                    personal_text_4.setText(getString(R.string.mycenter_expired_time,date));
                }else{
                    personal_text_3.setText(R.string.user_idendity_past_vip);
                    personal_text_4.setText(getString(R.string.user_request_songs,""+BaseConfig.remain));
                }
            }else{
                personal_text_3.setText("未激活");
                personal_text_4.setText(getString(R.string.user_request_songs, "" + BaseConfig.remain));
            }
            denglu_text.setText(userInfo.getPhone());
            ViewGroup.LayoutParams denglu_layoutParams = denglu_img.getLayoutParams();
            denglu_layoutParams.width= FontDisplayUtil.dip2px(this,21);
            denglu_layoutParams.height=FontDisplayUtil.dip2px(this,21);
            denglu_img.setLayoutParams(denglu_layoutParams);
            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing_1)
                    .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this,21),FontDisplayUtil.dip2px(this,21)).placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(denglu_img);
            // Logged-in margins are 2dp left and 5dp right, unlike the 4dp left margin used when
            // logged out.
            CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this,2),0,FontDisplayUtil.dip2px(this,5),0);
        }

        //显示二维码
        try{
            // The uid is read only to be logged; both branches are empty, and any exception is
            // caught so it cannot stop the rest of onCreate.
            String stringuid = LoginControl.getInstance().getUidDate();
            if(TextUtils.isEmpty(stringuid)){
                //未登录
            }else {
                //已经登录
            }
            Log.i("二维码","uid "+ stringuid+ " mContent "+ mContent);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Asynchronous request for the login QR code; its callback can arrive after the activity
        // is gone, which the mContent check handles.
        CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
            @Override
            public void dispose(String tag, Object data, Object msg) {
                // The response is parsed before the mContent check, so a late response is still
                // parsed and logged but not drawn.
                QrcodeBean objectFromData = QrcodeBean.objectFromData(data.toString());
                LogUtils.e(data);
                // A null mContent means onDestroy has run; returning here avoids calling
                // Glide.with on a destroyed context.
                if(mContent==null){
                    return;
                }
                try {
                    if(!TextUtils.isEmpty(objectFromData.getQrcode())){
                         // The same "gugan0" preference that picks the logo is appended to the QR
                         // content as "&lan=". Example: qrcode "X" with stored value 2 encodes
                         // "X&lan=2"; with no stored value the default 0 gives "X&lan=0".
                         int playerMode = PcApplication.getHelper().getInt("gugan0", 0);
                        // The QR bitmap is generated at 155dp square, the same size used for the
                        // Glide override below.
                        Bitmap qrCodeBitmap = EncodingHandler.createCode22(objectFromData.getQrcode()+"&lan="+playerMode, FontDisplayUtil.dip2px(mContent,155), FontDisplayUtil.dip2px(mContent,155), 0);
                        // Wrapping the bitmap in a drawable lets it go through Glide, so the
                        // rounded-corner transform can be applied.
                        BitmapDrawable bd = new BitmapDrawable(qrCodeBitmap);

                        // The second apply adds CenterCrop followed by 8dp RoundedCorners to the
                        // QR image.
                        Glide.with(mContent)
                                .load(bd)
                                .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(mContent,155),FontDisplayUtil.dip2px(mContent,155)).placeholder(R.drawable.bg_shape_default))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(mContent,8))))
                                .into(person_head_img2);
                        // Is_RollThead.StartME is called only when BaseConfig.Is_Need_roll is set
                        // and a non-empty QR code was handled.
                        if(BaseConfig.Is_Need_roll){
                            Is_RollThead.StartME();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the response is logged whether or not QR
                // rendering threw.
                Log.i("" + tag, "data " + data.toString() + " msg " + msg.toString());
            }

            @Override
            public void fail(String tag, Object data, Object msg) {
                // A failed request is only logged; person_head_img2 keeps whatever image it had,
                // and the request is not retried.
                Log.i("" + tag, data  + " msg " + msg.toString());
            }
        });
        // Sets the badge once at start; later changes arrive through the EventSongChange handler.
        update();
    }


    /**
     * Binds every view field; must run before any field is used. It then picks the logo: the local
     * wlds image when HttpOKUrl.wlds_verification is set, otherwise a remote image chosen by
     * setPlayerLogoImg.
     */
    public void initView(){
        imglayout1=findViewById(R.id.imglayout1);
        imglayout2=findViewById(R.id.imglayout2);
        imglayout3=findViewById(R.id.imglayout3);
        imglayout4=findViewById(R.id.imglayout4);
        imglayout5=findViewById(R.id.imglayout5);
        imglayout6=findViewById(R.id.imglayout6);
        imglayout7=findViewById(R.id.imglayout7);


        personal_text_1=findViewById(R.id.personal_text_1);
        personal_text_2=findViewById(R.id.personal_text_2);
        personal_text_3=findViewById(R.id.personal_text_3);
        personal_text_4=findViewById(R.id.personal_text_4);
        personal_img1=findViewById(R.id.personal_img1);
        logo_img= findViewById(R.id.logo_img);
        personal_relativelayout1=findViewById(R.id.personal_relativelayout1);
        personal_relativelayout2=findViewById(R.id.personal_relativelayout2);
        person_head_img2=findViewById(R.id.person_head_img2);
        linearlayout_1=findViewById(R.id.linearlayout_1);
        linearlayout_2=findViewById(R.id.linearlayout_2);
        linearlayout_3=findViewById(R.id.linearlayout_3);
        linearlayout_4=findViewById(R.id.linearlayout_4);
        text2=findViewById(R.id.text2);
        denglu_text=findViewById(R.id.denglu_text);
        denglu_img=findViewById(R.id.denglu_img);

        if (HttpOKUrl.wlds_verification){
            logo_img.setImageResource(R.mipmap.kaimai_logo_wlds);
        }else {
            setPlayerLogoImg();
        }


    }

    /**
     * Picks a remote logo from the "gugan0" preference (default 0): 0 loads kaimai_logo1.png, 1
     * play_kaimai_logo.png and 2 km_play_kaimai_logo2.png, each appended to HttpOKUrl.IMG_URL. Any
     * other value loads nothing, so logo_img keeps its layout image. Memory and disk caching are
     * both skipped, so each call fetches the image again while the placeholder shows.
     */
    private void setPlayerLogoImg() {
        int language_type = PcApplication.getHelper().getInt("gugan0", 0);
        switch (language_type){
            case 1:
                Glide.with(this)
                        .load(HttpOKUrl.IMG_URL+"play_kaimai_logo.png")
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(logo_img);
                break;
            case 2:
                Glide.with(this)
                        .load(HttpOKUrl.IMG_URL+"km_play_kaimai_logo2.png")
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(logo_img);
                break;
            case 0:
                Glide.with(this)
                        .load(HttpOKUrl.IMG_URL+"kaimai_logo1.png")
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(logo_img);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; an id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.imglayout1:
                // With user info, channel "estar" opens the activation-code dialog and every other
                // channel opens the VIP purchase screen. Without user info only a toast is shown,
                // while the tab_relative branch below also opens the login dialog.
                if (UserControl.getInstance().getUserInfo()!=null) {
                    if ("estar".equals(MyUtil.getChannel())) {
                        ActivationCodeDialogView activationCodeDialogView = new ActivationCodeDialogView(this);
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setContentView(activationCodeDialogView);
                        CustomDialog customDialog = builder.create();
                        activationCodeDialogView.setDialog(customDialog);
                        customDialog.show();
                    } else {
                        MycenterBuyVipActivity.startMe(this);
                    }

                } else {
                    Toast.makeText(this, R.string.buy_string, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imglayout2:
                // The dialog type numbers do not follow tile order: imglayout2→1, imglayout3→3,
                // imglayout4→2, imglayout5→4, imglayout6→5, imglayout7→6.
                showMyCenterDialog(1);
                break;

            case R.id.imglayout3:
                showMyCenterDialog(3);
                break;

            case R.id.imglayout4:
                showMyCenterDialog(2);
                break;
            case R.id.imglayout5:
                showMyCenterDialog(4);
                break;

            case R.id.imglayout6:
                //网络侦测
                showMyCenterDialog(5);
                break;

            case R.id.imglayout7:
                //选择语言
                showMyCenterDialog(6);
                break;

            case R.id.personal_img1:
                // The confirmation dialog is built on the first click only and kept in
                // logoutDialog, so later clicks reuse the same view and listener.
                if(logoutDialog==null) {
                    ConfirmView view=new ConfirmView(this);
                    CustomDialog.Builder builder=new CustomDialog.Builder(this);
                    builder.setContentView(view);
                    logoutDialog=builder.createDim();
                    view.setDialog(logoutDialog);
                    view.setMessage(R.string.mycenter_login_ok);
                    view.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.btn_ok:
                                    //退出登录
                                    CommonInterface.USER_SIGNOUT("退出登录", new ReqInterface() {
                                        @Override
                                        public void dispose(String tag, java.lang.Object data, java.lang.Object msg) {
                                            LoginControl.getInstance().loginOut();
                                        }

                                        @Override
                                        public void fail(String tag, java.lang.Object data, java.lang.Object msg) {

                                        }
                                    });

                                    // Local logout happens at once, without waiting for the
                                    // server, so the user is logged out here even if the request
                                    // fails.
                                    LoginControl.getInstance().loginOut();
                                    // Dismissed after both logout calls are issued; any other
                                    // button id in this listener does nothing.
                                    view.dismissDialog();
                                    break;
                            }
                        }
                    });
                }
                logoutDialog.show();

                break;

            case R.id.linearlayout_1:
                startActivity(new Intent(this, SearchActivity.class));
                break;

            case R.id.linearlayout_2:
                //已点歌曲
                startActivity(new Intent(this, ClickedBroadcastCollectListActivity.class));
                break;

            case R.id.linearlayout_3:
                // Connecting a phone needs user info; otherwise the shared login dialog from
                // MyUtil is shown instead.
                if (UserControl.getInstance().getUserInfo()!=null) {
                    connectPhone();
                } else {
                    MyUtil.showLoginDialogView(this);
                }
                break;

            case R.id.linearlayout_4:
                //个人中心
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;

            case R.id.tab_relative:
                if (UserControl.getInstance().getUserInfo()!=null) {
                    if ("estar".equals(MyUtil.getChannel())) {
                        ActivationCodeDialogView activationCodeDialogView = new ActivationCodeDialogView(this);
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setContentView(activationCodeDialogView);
                        CustomDialog customDialog = builder.create();
                        activationCodeDialogView.setDialog(customDialog);
                        customDialog.show();
                    } else {
                        MycenterBuyVipActivity.startMe(this);
                    }

                } else {
                    Toast.makeText(this, R.string.buy_string, Toast.LENGTH_SHORT).show();
                    MyUtil.showLoginDialogView(this);
                }
                break;
        }
    }

    /**
     * Kept only by connectPhone; while it is showing, further calls return at once, so repeated
     * clicks cannot stack phone-connect dialogs.
     */
    CustomDialog dialog;
    public void connectPhone() {
        if(dialog!=null && dialog.isShowing()){
            return;
        }
        MycenterConnectPhoneView view = new MycenterConnectPhoneView(this);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(view);
        dialog=builder.create();
        view.setDialog(dialog);
        dialog.show();
    }

    /**
     * Types 1 to 5 each build a view, wrap it in a CustomDialog and hand the dialog back to the
     * view before show(); type 4 uses createFull, the rest use create. Type 6 opens
     * LanguageChangeActivity, and any other value does nothing. Example: showMyCenterDialog(3)
     * shows MyCenterClearCacheView in a standard dialog.
     */
    public void showMyCenterDialog(int type){
        if(type==1){
            SettingDialogView view=new SettingDialogView(this);
            CustomDialog.Builder builder=new CustomDialog.Builder(this);
            builder.setContentView(view);
            CustomDialog customDialog=builder.create();
            view.setDialog(customDialog);
            customDialog.show();
        }
        //使用须知
        else if(type==2){
            MycenterUseHelpView view=new MycenterUseHelpView(this);
            CustomDialog.Builder builder=new CustomDialog.Builder(this);
            builder.setContentView(view);
            CustomDialog customDialog=builder.create();
            view.setDialog(customDialog);
            customDialog.show();
        }
        //我的缓存
        else if(type==3){
            MyCenterClearCacheView view=new MyCenterClearCacheView(this);
            CustomDialog.Builder builder=new CustomDialog.Builder(this);
            builder.setContentView(view);
            CustomDialog customDialog=builder.create();
            view.setDialog(customDialog);
            customDialog.show();
        }
        //问题反馈
        else if(type==4){
            ProblemfeedbackView view=new ProblemfeedbackView(this);
            CustomDialog.Builder builder=new CustomDialog.Builder(this);
            builder.setContentView(view);
            CustomDialog customDialog=builder.createFull();
            view.setDialog(customDialog);
            customDialog.show();
        }
        //网络检测
        else if(type==5){
            MyCenterDetectionNetView view=new MyCenterDetectionNetView(this);
            CustomDialog.Builder builder=new CustomDialog.Builder(this);
            builder.setContentView(view);
            CustomDialog customDialog=builder.create();
            view.setDialog(customDialog);
            customDialog.show();
        }else if (type==6){
            //语言修改
            startActivity(new Intent(this,LanguageChangeActivity.class));
        }

    }


    /**
     * Created lazily by the personal_img1 branch of onClick and reused afterwards.
     */
    CustomDialog logoutDialog;

    @Subscribe
    public void onEvent(EventLoginIn  beann){}




    /**
     * Toggles only the panels and personal_img1, based on TOKEN; the login indicator text and icon
     * are left as they were.
     */
    @Subscribe
    public void onEvent(EventLoginOut beann){
        if(TextUtils.isEmpty(BaseConfig.TOKEN)){
            personal_relativelayout1.setVisibility(View.VISIBLE);
            personal_relativelayout2.setVisibility(View.GONE);
            personal_img1.setFocusable(false);
            personal_img1.setClickable(false);
            personal_img1.setFocusableInTouchMode(false);
        }else{
            personal_relativelayout1.setVisibility(View.GONE);
            personal_relativelayout2.setVisibility(View.VISIBLE);
            personal_img1.setFocusable(true);
            personal_img1.setClickable(true);
            personal_img1.setFocusableInTouchMode(true);
        }
    }

    @Subscribe
    public void onEvent(PackageInformationBean bean){
        if(bean.getUser()==null){
            denglu_text.setText(R.string.denglu_1);
            ViewGroup.LayoutParams denglu_layoutParams = denglu_img.getLayoutParams();
            denglu_layoutParams.width= FontDisplayUtil.dip2px(this,16);
            denglu_layoutParams.height=FontDisplayUtil.dip2px(this,16);
            denglu_img.setLayoutParams(denglu_layoutParams);
            CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this,4),0,0,0);

            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing)
                    .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this,16),FontDisplayUtil.dip2px(this,16)).placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(denglu_img);

            return;
        }

        if(TextUtils.isEmpty(BaseConfig.TOKEN)){
            personal_relativelayout1.setVisibility(View.VISIBLE);
            personal_relativelayout2.setVisibility(View.GONE);
            personal_img1.setFocusable(false);
            personal_img1.setClickable(false);
            personal_img1.setFocusableInTouchMode(false);
        }else{
            personal_relativelayout1.setVisibility(View.GONE);
            personal_relativelayout2.setVisibility(View.VISIBLE);
            personal_img1.setFocusable(true);
            personal_img1.setClickable(true);
            personal_img1.setFocusableInTouchMode(true);
        }

        PackageInformationBean.UserBean user = bean.getUser();
        personal_text_1.setText(user.getPhone());
        personal_text_2.setText(user.getTypeName());

        if(user.isVip()){
            String date = TimeUtils.format3(user. getExpired_at());
            if(BaseConfig.isValidVip()){
                personal_text_3.setText(R.string.user_idendity_vip);
                personal_text_4.setText(getString(R.string.mycenter_expired_time,date));
            }else{
                personal_text_3.setText(R.string.user_idendity_past_vip);
                personal_text_4.setText(getString(R.string.user_request_songs,""+BaseConfig.remain));
            }
        }else{
            personal_text_3.setText("未激活");
            personal_text_4.setText(getString(R.string.user_request_songs, "" + BaseConfig.remain));
        }

        denglu_text.setText(user.getPhone());
        ViewGroup.LayoutParams denglu_layoutParams = denglu_img.getLayoutParams();
        denglu_layoutParams.width=FontDisplayUtil.dip2px(this,21);
        denglu_layoutParams.height=FontDisplayUtil.dip2px(this,21);
        denglu_img.setLayoutParams(denglu_layoutParams);

        Glide.with(this)
                .load(R.drawable.norverex_gerenzhongxing_1)
                .apply(new RequestOptions().centerCrop().override( FontDisplayUtil.dip2px(this,21),FontDisplayUtil.dip2px(this,21)).placeholder(R.drawable.bg_shape_default))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(denglu_img);
        // Unlike onCreate, the logged-in right margin here is 0 instead of 5dp, so the indicator
        // spacing depends on which path set it last.
        CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this,2),0,0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no handler runs against the destroyed views; clearing mContent then
        // makes a pending QR callback return early.
        EventBus.getDefault().unregister(this);
        mContent=null;
    }

    @Subscribe
    public void onEvent(EventSongChange server) {
        update();
    }
    /**
     * 更新数字角标
     */
    public void update() {
        // Returns when the badge view is not bound, so calling update() before initView is a
        // no-op.
        if (text2==null)
            return;
        try {
            // Any exception from reading the play list is caught and printed, leaving the badge
            // text unchanged.
            int size = PlayLIstController.getPlaySongList().size();
            // Sizes 0 to 99 are shown as the number and anything larger as "99+". Example: 42
            // shows "42", 150 shows "99+".
            if(size==0){
                text2.setText(""+size);
            }else if(size>99){
                text2.setText("99+");
            }else{
                text2.setText(""+size);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}

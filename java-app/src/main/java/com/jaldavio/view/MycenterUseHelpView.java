/*
 * Paged help viewer with up to four images, selected by four dot indicators and left/right arrows,
 * plus a version line and a close button. pointImg holds the current page index, and every path
 * that changes the display (click, focus or arrow) calls setShowHelpImg and updates pointImg
 * together. HttpOKUrl.wlds_verification decides whether page 0 and its dot exist; when the flag is
 * false, navigation starts at page 1 and the left arrow stops there. All four images are requested
 * from HttpOKUrl.IMG_URL when the view is built, with local drawables as placeholders.
 */
package com.jaldavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alvilor.http.HttpOKUrl;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.OtherUtil;
import com.utils.languageUtil;

public class MycenterUseHelpView extends BaseLinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private ImageView point0,point1,point2,point3;
    private ImageView use_help_img0,use_help_img,use_help_img1,use_help_img2;
    public TextView textView;
    private ImageView left_img,right_img;
    /**
     * Current page index from 0 to 3; the lowest reachable value is 1 when wlds_verification is
     * false.
     */
    private int pointImg;
    private ImageView close;
    CustomDialog mDialog;

    public MycenterUseHelpView(Context context) {
        super(context);
    }

    public MycenterUseHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.usehelp_layout;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {
        point0.setOnClickListener(this);
        point1.setOnClickListener(this);
        point2.setOnClickListener(this);
        point3.setOnClickListener(this);
        left_img.setOnClickListener(this);
        right_img.setOnClickListener(this);
        close.setOnClickListener(this);
        point0.setOnFocusChangeListener(this);
        point1.setOnFocusChangeListener(this);
        point2.setOnFocusChangeListener(this);
        point3.setOnFocusChangeListener(this);
    }

    @Override
    public void initView(Context context) {
        point0 = (ImageView)findViewById(R.id.point0);
        point1 = (ImageView)findViewById(R.id.point1);
        point2 = (ImageView)findViewById(R.id.point2);
        point3 = (ImageView)findViewById(R.id.point3);
        use_help_img0 = (ImageView)findViewById(R.id.use_help_img0);
        use_help_img = (ImageView)findViewById(R.id.use_help_img);
        use_help_img1 = (ImageView)findViewById(R.id.use_help_img1);
        use_help_img2 = (ImageView)findViewById(R.id.use_help_img2);
        textView = (TextView)findViewById(R.id.text1);
        left_img = (ImageView)findViewById(R.id.left_img);
        right_img = (ImageView)findViewById(R.id.right_img);
        // The version text belongs to page 0: setShowHelpImg shows it with that page and hides it
        // on every other page.
        textView.setText("版本号："+OtherUtil.getversionName1()) ;

        close = (ImageView) findViewById(R.id.btn_close);

        // With the flag set, page 0 is focused and shown; without it, page 0's image, dot and
        // version text are removed and page 1 is the start.
        if(HttpOKUrl.wlds_verification){
            use_help_img0.setVisibility(View.VISIBLE);
            point0.requestFocus();
            setShowHelpImg(0);
            pointImg=0;
        }else{
            use_help_img0.setVisibility(View.GONE);
            point0.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            point1.requestFocus();
            // Pointing left focus back at point1 itself keeps key navigation from moving onto the
            // hidden point0.
            point1.setNextFocusLeftId(R.id.point1);
            setShowHelpImg(1);
            pointImg=1;
        }
        // The close button becomes visible only when languageUtil.Is_Taiwan returns true for this
        // context.
        if(languageUtil.Is_Taiwan(context)) {
            close.setVisibility(View.VISIBLE);
        }

        RequestOptions options =new RequestOptions()
                .centerCrop()
                .fitCenter();

        // Each image skips both Glide's memory cache and its disk cache, so it is fetched from the
        // network every time the view is built. The placeholder drawable stays until the load
        // finishes.
        String urlStrr =HttpOKUrl.IMG_URL+"kmsy_01.png";
        Glide.with(this)
                .load(urlStrr).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options.placeholder(R.drawable.user_help00))
                .into(use_help_img0);
        String url =HttpOKUrl.IMG_URL+"kmsy_02.png";
        Glide.with(this)
                .load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options.placeholder(R.drawable.user_help3))
                .into(use_help_img);
        String urlStr =HttpOKUrl.IMG_URL+"kmsy_03.png";
        Glide.with(this)
                .load(urlStr).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options.placeholder(R.drawable.user_help2))
                .into(use_help_img1);
        String urlI =HttpOKUrl.IMG_URL+"kmsy_04.png";
        Glide.with(this)
                .load(urlI).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options.placeholder(R.drawable.user_help1))
                .into(use_help_img2);
    }

    /**
     * Resets every image to INVISIBLE and every dot to unselected, then shows exactly one page.
     * Any index other than 0, 1 or 2 shows the last page, so 3 and out-of-range values look the
     * same.
     */
    private void setShowHelpImg(int i){
        use_help_img2.setVisibility(View.INVISIBLE);
        use_help_img1.setVisibility(View.INVISIBLE);
        use_help_img.setVisibility(View.INVISIBLE);
        use_help_img0.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        point0.setImageResource(R.drawable.point_no_selc);
        point1.setImageResource(R.drawable.point_no_selc);
        point2.setImageResource(R.drawable.point_no_selc);
        point3.setImageResource(R.drawable.point_no_selc);
        if(i==0){
            textView.setVisibility(View.VISIBLE);
            use_help_img0.setVisibility(View.VISIBLE);
            point0.setImageResource(R.drawable.point_selc);
        }else if(i==1){
            use_help_img.setVisibility(View.VISIBLE);
            point1.setImageResource(R.drawable.point_selc);
        }else if(i==2){
            use_help_img1.setVisibility(View.VISIBLE);
            point2.setImageResource(R.drawable.point_selc);
        }else{
            use_help_img2.setVisibility(View.VISIBLE);
            point3.setImageResource(R.drawable.point_selc);
        }
    }


    @Override
    public void onClick(View view) {
        // Branches on view ids; each dot case updates the display and pointImg together, so the
        // arrows continue from the page that was clicked.
        switch (view.getId()){
            case R.id.point0:
                setShowHelpImg(0);
                pointImg=0;
                break ;
            case R.id.point1:
                setShowHelpImg(1);
                pointImg=1;
                break ;
            case R.id.point2:
                setShowHelpImg(2);
                pointImg=2;
                break ;
            case R.id.point3:
                setShowHelpImg(3);
                pointImg=3;
                break ;
            case R.id.left_img:
                // The left arrow's lower bound follows the flag: from page 1 it moves to 0 only
                // when wlds_verification is set.
                if(HttpOKUrl.wlds_verification){
                    if(pointImg>0){
                        pointImg--;
                        setShowHelpImg(pointImg);
                    }
                }else{
                    if(pointImg>1){
                        pointImg--;
                        setShowHelpImg(pointImg);
                    }
                }

                break ;
            case R.id.right_img:
                // The right arrow stops at page 3: from 2 it moves to 3, and from 3 nothing
                // happens.
                if(pointImg<3){
                    pointImg++;
                    setShowHelpImg(pointImg);
                }
                break ;
            case R.id.btn_close:
                  dismissDialog();
                break ;
        }

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus mirrors the dot clicks, so moving focus across the dots with keys pages
        // through the help; losing focus changes nothing.
        switch (view.getId()){
            case R.id.point0:
                if(b){
                    setShowHelpImg(0);
                    pointImg=0;
                }
                break ;
            case R.id.point1:
                if(b){
                    setShowHelpImg(1);
                    pointImg=1;
                }
                break ;
            case R.id.point2:
                if(b){
                    setShowHelpImg(2);
                    pointImg=2;
                }
                break ;
            case R.id.point3:
                if(b){
                    setShowHelpImg(3);
                    pointImg=3;
                }
                break ;
        }

    }
    /**
     * Without a prior setDialog call, the close button does nothing.
     */
    public void dismissDialog(){
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setDialog(CustomDialog dialog) {
        mDialog = dialog;
    }
}

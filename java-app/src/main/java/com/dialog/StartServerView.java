/*
 * Shows a service-start dialog whose title embeds a code from ServerTimeControl and whose first
 * image can be loaded from a given source. initView must run before initData and setCodeImg, since
 * both use the views it looks up.
 */
package com.dialog;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalraren.ktv.R;
import com.control.ServerTimeControl;
import com.github.dalveto.utils.KtvLg;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class StartServerView extends BaseLinearLayout {

    ImageView mCodeImg1;
    ImageView mCodeImg2;
    TextView mTitle2;

    public StartServerView(Context context) {
        super(context);
    }

    public StartServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context mContext) {
    //获取code码，并显示在标题中
        String code = ServerTimeControl.getInstance().getCode();
        KtvLg.i("server","开始服务code："+code);

        // The code fills the placeholder in the string resource, and the result is rendered as
        // HTML so markup in the resource shows as formatting.
        String serverTitle = getResources().getString(R.string.mycenter_connect_title7,code);
        mTitle2.setText(Html.fromHtml(serverTitle));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ktv_public_number_dialog;
    }

    @Override
    public void initView(Context mContext) {
        mCodeImg1 =  (ImageView) findViewById(R.id.code_img1);
        mCodeImg2 = (ImageView) findViewById(R.id.code_img2);
        mTitle2 = (TextView) findViewById(R.id.title2);
    }
    /**
     * 设置二维码
     * @param code
     */
    public void setCodeImg(String code){
        // Requires the context to be a FragmentActivity; the image loads asynchronously into the
        // first code image.
        GlideUtils glideUtils = new GlideUtils((FragmentActivity) mContext);
        glideUtils.loadIntoImageViewAsyn(code,0,true,mCodeImg1);
    }
}

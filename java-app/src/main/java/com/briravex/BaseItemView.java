/*
 * Defines a home-screen item view that supplies its layout id and view wiring to BaseLinearLayout.
 * It shows an image loaded from a URL and passes clicks on its inner container to a listener the
 * caller provides. setData and setOnItemClickListener use fields that initView fills in, so
 * initView has to have run before they are called.
 */
package com.briravex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalraren.ktv.R;
import com.fouse.HomeItemContainer;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class BaseItemView extends BaseLinearLayout implements View.OnClickListener{

    public BaseItemView(Context context) {
        super(context);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeItemContainer mLayoutAll;
    public ImageView mMoreImg;

    @Override
    public int getLayoutResId() {
        return R.layout.base_item_view;
    }

    @Override
    public void initView(Context context) {
        // The container and image are looked up once here and kept for setData and
        // setOnItemClickListener.
        mLayoutAll = (HomeItemContainer) findViewById(R.id.layout_all_base);
        mMoreImg = (ImageView) findViewById(R.id.img);
        // Two animation resources are passed to HomeItemContainer as a pair, big then small.
        mLayoutAll.setAnim(R.anim.anim_scale_big3, R.anim.anim_scale_small3);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    public void setData(String url) {
            // A null URL leaves whatever image is already shown.
            if(url == null){
                return;
            }else{
                // Loading goes through the shared ImageLoader instance, which puts the result into
                // mMoreImg.
                ImageLoader.getInstance().displayImage(url,mMoreImg);
            }

    }

    /**
     * The listener goes on the inner container, not on this view, which keeps itself as its own
     * click listener.
     */
    public void setOnItemClickListener(View.OnClickListener listener){
        mLayoutAll.setOnClickListener(listener);
    }

}

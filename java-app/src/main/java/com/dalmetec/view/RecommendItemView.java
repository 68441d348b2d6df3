/*
 * An image tile for the recommendation row whose layout and view lookups are supplied through the
 * BaseLinearLayout hooks. setData loads a picture by address through GlideUtils, and
 * setOnItemClickListener attaches clicks to the whole-tile frame.
 */
package com.dalmetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.zalraren.ktv.R;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class RecommendItemView extends BaseLinearLayout {


    /**
     * Public so that RecommendView can set this frame's id and its focus neighbours directly.
     */
    public RelativeLayout mLayoutAll;
    public ImageView mMoreImg;

    public RecommendItemView(Context context) {
        super(context);
    }

    public RecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.recommend_item_view;
    }

    @Override
    public void initData(Context context) {

    }


    @Override
    public void initListener() {

    }

    @Override
    public void initView(Context context) {
        mLayoutAll = (RelativeLayout) findViewById(R.id.layout_all);
        mMoreImg = (ImageView) findViewById(R.id.img);

    }

    public void setData(String url) {
        // A null address leaves the image as it is.
        if (url == null) {
            return;
        }
        // The cast requires the context this view was built with to be a FragmentActivity; any
        // other context throws ClassCastException here.
        GlideUtils glideUtils = new GlideUtils((FragmentActivity) mContext);
        glideUtils.loadIntoImageViewAsyn(url, 0, true, mMoreImg);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mLayoutAll.setOnClickListener(listener);
    }

}

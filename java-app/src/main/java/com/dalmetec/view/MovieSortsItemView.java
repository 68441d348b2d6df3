/*
 * A standalone image tile that inflates moviesorts_item_view into itself in every constructor and
 * exposes its image view. Callers can load a picture by address and resize the image. Clicks are
 * attached to the whole-tile frame through setOnItemClickListener.
 */
package com.dalmetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;

public class MovieSortsItemView extends LinearLayout {

    public ImageView mMoreImg;
    public MovieSortsItemView(Context context) {
        super(context);
        initView(context);
    }

    public MovieSortsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    RelativeLayout mLayoutAll;
    public int getLayoutResId() {
        return R.layout.moviesorts_item_view;
    }

    public MovieSortsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Passing this as the root attaches the inflated views as children, which lets the
        // findViewById calls that follow find them.
        inflate(context, getLayoutResId(), this);
        mLayoutAll = (RelativeLayout) findViewById(R.id.layout_all);
        mMoreImg = (ImageView) findViewById(R.id.img);

    }

    public void setData(String url){
        // A null address leaves whatever image the tile already shows.
        if (url == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, mMoreImg);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mLayoutAll.setOnClickListener(listener);
    }
    /**
     * The image's existing layout params are changed in place and set again so the new size takes
     * effect; this needs the params that the inflated layout already gave the image.
     */
    public void setwidth(int w,int h) {
        ViewGroup.LayoutParams lp = mMoreImg.getLayoutParams();
        lp.width = w;
        lp.height = h;
        mMoreImg.setLayoutParams(lp);
    }

}

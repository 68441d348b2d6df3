/*
 * An image tile for the sorts row whose layout and view lookups come through the BaseLinearLayout
 * hooks. setData loads a picture by address through the shared image loader, setwidth resizes the
 * image, and setOnItemClickListener attaches clicks to the whole-tile frame.
 */
package com.dalmetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class SortsItemView extends BaseLinearLayout {

    /**
     * Package-visible so that SortsView can set this frame's id and its focus neighbours directly.
     */
    RelativeLayout mLayoutAll;
    public ImageView mMoreImg;

    public SortsItemView(Context context) {
        super(context);
    }

    public SortsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.sorts_item_view;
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
        // A null address leaves the current image in place.
        if (url == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, mMoreImg);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mLayoutAll.setOnClickListener(listener);
    }

    /**
     * Overwrites the image's existing layout params in place with w and h and sets them again so
     * the new size applies.
     */
    public void setwidth(int w, int h) {
        ViewGroup.LayoutParams lp = mMoreImg.getLayoutParams();
        lp.width = w;
        lp.height = h;
        mMoreImg.setLayoutParams(lp);
    }
}

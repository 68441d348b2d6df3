/*
 * A focusable list cell that shows one singer's name and a circular cover image, with its views
 * set up through the BaseLinearLayout hooks (layout id, initView, initData, initListener). setData
 * picks a fallback image resource from SingerSortView.mImageList using the singer type set by
 * setSingerType, then loads either the singer's cover URL or the bundled default picture through
 * GlideUtils. Clicks are taken by the outer HomeItemContainer rather than the cell itself.
 * Subclasses reuse the three view fields and can swap the layout and the loading logic.
 */
package com.prineVex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalraren.ktv.R;
import com.fouse.HomeItemContainer;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.prineVex.model.SingerInfo;
import com.quabera.SingerSortView;

public class SingerItemView extends BaseLinearLayout
{
    /**
     * Outer container found in initView; it carries the scale animations, the click listener and,
     * in SingerNextListView, the view id used for focus links.
     */
    public HomeItemContainer mLayoutAll;

    public ImageView mIcon;

    TextView mName;

    /**
     * -1 means no singer type; in that case setData passes 0 as the fallback image.
     */
    int mSingerType = -1;

    public SingerItemView(Context context)
    {
        super(context);
    }

    public SingerItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SingerItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.singer_select_item_view;
    }

    @Override
    public void initView(Context context)
    {
        mLayoutAll = (HomeItemContainer) findViewById(R.id.layout_all_singer);
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);

        // Gives the container a pair of scale animation resources.
        mLayoutAll.setAnim(R.anim.anim_scale_big2, R.anim.anim_scale_small2);
    }

    @Override
    public void initData(Context context)
    {

    }

    @Override
    public void initListener()
    {

    }

    public void setData(SingerInfo info)
    {
        if (info == null)
        {
            return;
        }
        try
        {
            int img = 0;
            // With type -1, or before a SingerSortView has filled SingerSortView.mImageList (the
            // singer sort page), the placeholder stays 0. Any other type must index that list.
            if (mSingerType != -1 && SingerSortView.mImageList != null)
            {
                // The type must be a valid index into mImageList; otherwise the exception is
                // caught below and neither the name nor the image is set.
                img = SingerSortView.mImageList[mSingerType];
            }

            mName.setText(info.name);
            // An empty front_cover loads the bundled default picture. A null front_cover throws
            // here, and the catch below leaves the icon unchanged.
            if (info.front_cover.equals(""))
            {
                // mContext must be a FragmentActivity. Otherwise the cast throws, the catch skips
                // loading, and only the name is shown.
                new GlideUtils((FragmentActivity) mContext).loadIntoImageViewAsynCircle(mContext,
                        R.mipmap.sing_default_img,
                        0, img, false, mIcon);
            } else
            {
                new GlideUtils((FragmentActivity) mContext).loadIntoImageViewAsynCircle(mContext,
                        info.front_cover, 0,
                        img, false, mIcon);
            }
        } catch (Exception e)
        {
        }

    }

    public void setOnItemClickListener(View.OnClickListener listener)
    {
        // Needs initView to have run first, because mLayoutAll is null until then.
        mLayoutAll.setOnClickListener(listener);
    }

    public void setSingerType(int singerType)
    {
        // Call this before setData, since setData reads the type to choose the fallback image.
        mSingerType = singerType;
    }
}

/*
 * A focusable cell for a special item, showing its name and an image loaded through ImageLoader
 * from the item's spreadimg URL. On one screen setup (4.1 inch, 1280 px wide) initView changes the
 * icon width, choosing between two dimensions based on is2Variety. setData attaches a focus
 * listener that sets the name's selected state to match the container's focus. Clicks go to the
 * mLayoutAll container inherited from SpecialItemViewBase.
 */
package com.prineVex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.fouse.HomeItemContainer;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.prineVex.model.SpecialItemInfo;
import com.utils.MyUtil;
import com.utils.OtherUtil;

public class SpecialItemView1 extends SpecialItemViewBase
{
    ImageView mIcon;
    TextView mName;
    /**
     * Only written by setSingerType; nothing in this class reads it.
     */
    int mSingerType = -1;
    private boolean is2Variety = false;

    public SpecialItemView1(Context context)
    {
        super(context);
    }

    public SpecialItemView1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SpecialItemView1(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.special_item_view1;
    }

    @Override
    public void initView(Context context)
    {
        mLayoutAll = (HomeItemContainer) findViewById(R.id.layout_all_singer);
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);

        // The inch value is compared exactly with 4.1, so the width changes only when
        // getScreenInch returns that exact double.
        if (MyUtil.getScreenInch((Activity) context) == 4.1 && OtherUtil.getwidth() == 1280)
        {
            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams)mIcon.getLayoutParams();
            // is2Variety is read only here, so setIs2Variety changes the width only if it is
            // called before initView runs.
            if (is2Variety)
            {
                pp.width = (int)getResources().getDimension(R.dimen.sorts_recylview_h);
            }
            else
            {
                pp.width = (int)getResources().getDimension(R.dimen.bug_top_w);
            }

            mIcon.setLayoutParams(pp);
        }
    }

    @Override
    public void initData(Context context)
    {

    }

    @Override
    public void initListener()
    {

    }

    public void setData(SpecialItemInfo info)
    {
        if (info == null)
        {
            return;
        }

        mName.setText(info.name);
        // A null or empty spreadimg leaves the icon with whatever the layout supplies.
        if (info.spreadimg != null && !info.spreadimg.equals(""))
        {
            ImageLoader.getInstance().displayImage(info.spreadimg, mIcon);
        }

        // Called on every setData; this replaces the same focus listener, it does not add another.
        setListener();
    }

    public void setIs2Variety(boolean is2Variety)
    {
        this.is2Variety = is2Variety;
    }

    public void setListener()
    {
        mLayoutAll.setOnFocusChangeListener(onFocusChangeListener);
    }

    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (hasFocus)
            {
                // mName is null until initView has run, so the check avoids a crash on an early
                // focus change.
                if ( mName != null ) {
                    mName.setSelected(true);
                }

            } else
            {
                if ( mName != null ) {
                    mName.setSelected(false);
                }

            }
        }
    };

    public void setOnItemClickListener(View.OnClickListener listener)
    {
        mLayoutAll.setOnClickListener(listener);
    }

    public void setSingerType(int singerType)
    {
        mSingerType = singerType;
    }
}

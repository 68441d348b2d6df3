/*
 * A SingerItemView with its own layout (singer_select_item_view1) that handles singers, sort
 * entries and type entries. Its SingerInfo setData loads the default picture through GlideUtils,
 * loads a cover URL through Picasso with a CircleTransform, and also installs its own click
 * listener. That listener posts EventSingerSortOpenSong on EventBus with the singer's cover and
 * name.
 */
package com.prineVex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.Piacasso.CircleTransform;
import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventSingerSortOpenSong;
import com.pc.chbase.utils.glide.GlideUtils;
import com.prineVex.model.SingerInfo;
import com.prineVex.model.SingerSortInfo;
import com.prineVex.model.SingerTypeInfo;
import com.squareup.picasso.Picasso;
import com.quabera.SingerSortView;

import org.greenrobot.eventbus.EventBus;

public class SingerSortItemView1 extends SingerItemView
{

    public SingerSortItemView1(Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.singer_select_item_view1;
    }

    public SingerSortItemView1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setData(SingerSortInfo info)
    {
        if (info == null)
        {
            return;
        }

        mName.setText(info.name);

        mIcon.setImageResource(info.img);
        Picasso.with(mContext).load(info.img).into(mIcon);
    }

    @Override
    public void setData(SingerInfo info)
    {
        if (info == null)
        {
            return;
        }

        try
        {
            int img = 0;
            // If this lookup throws, the catch below skips both the name and the image.
            if (mSingerType != -1)
            {
                img = SingerSortView.mImageList[mSingerType];
            }

            mName.setText(info.name);
            if (info.front_cover.equals(""))
            {
                new GlideUtils((FragmentActivity) mContext).loadIntoImageViewAsynCircle(mContext,
                        R.mipmap.sing_default_img, 0, img, false, mIcon);
            } else
            {
                // The CircleTransform crops the cover to a circle, matching the round default
                // image.
                Picasso.with(mContext).load(info.front_cover)
                        .transform(new CircleTransform())
                        .into(mIcon);
            }
        } catch (Exception e)
        {
        }

        // Each call replaces the listener set by any earlier call; the event always carries 0 as
        // its image, whatever the singer type.
        setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventSingerSortOpenSong(info.front_cover, info.name, 0));
            }
        });

    }


    public void setData(SingerTypeInfo info)
    {
        if (info == null)
        {
            return;
        }

        mName.setText(info.name);
        Picasso.with(mContext).load(info.img).into(mIcon);
    }

}

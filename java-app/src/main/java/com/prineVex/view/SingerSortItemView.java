/*
 * A SingerItemView with the same layout, for sort and type entries instead of singers. Its two
 * setData overloads take SingerSortInfo and SingerTypeInfo and overload rather than override, so
 * the inherited SingerInfo version is still available. Each overload sets the name and loads
 * info.img into the icon with Picasso.
 */
package com.prineVex.view;

import android.content.Context;

import com.zalraren.ktv.R;
import com.prineVex.model.SingerSortInfo;
import com.prineVex.model.SingerTypeInfo;
import com.squareup.picasso.Picasso;

public class SingerSortItemView extends SingerItemView {

    public SingerSortItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.singer_select_item_view;
    }

    public void setData(SingerSortInfo info)
    {
        if (info == null)
        {
            return;
        }

        mName.setText(info.name);

        // Sets the resource at once, then Picasso loads the same resource id into the icon again.
        mIcon.setImageResource(info.img);
        Picasso.with(mContext).load(info.img).into(mIcon);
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

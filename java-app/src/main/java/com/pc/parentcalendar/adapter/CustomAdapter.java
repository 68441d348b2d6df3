/*
 * Binds each ListViewInfo to a row inflated from the layout returned by provideLayoutResId, with
 * newHolder wrapping the row view in a ViewHolder and bindView filling it. The title goes straight
 * into a TextView, and the url is handed to GlideUtils to load into the ImageView asynchronously.
 */
package com.pc.parentcalendar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalraren.ktv.R;
import com.pc.chbase.adapter.AbsResLayoutAdapter;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.parentcalendar.model.entity.ListViewInfo;

public class CustomAdapter extends AbsResLayoutAdapter<ListViewInfo, CustomAdapter.ViewHolder> {
    GlideUtils mGlideUtils;

    /**
     * The context must be a FragmentActivity, because it is cast to one to build the GlideUtils
     * instance; any other Context type throws ClassCastException here.
     */
    public CustomAdapter(Context context) {
        super(context);
        mGlideUtils = new GlideUtils((FragmentActivity) context);
    }

    @Override
    public void bindView(ViewHolder holder, ListViewInfo data, int index,
                         View view) {
        // A null entry is skipped, so a recycled row keeps whatever title and image it showed
        // before.
        if (data != null) {
            holder.mTitle.setText(data.title);
            mGlideUtils.loadIntoImageViewAsyn(data.url, 0, true, holder.mIcon);
        }
    }

    @Override
    public ViewHolder newHolder(int position, View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.listview_item;
    }

    public class ViewHolder {
        public ImageView mIcon;
        public TextView mTitle;

        /**
         * The icon and title views are looked up by ids from com.alipay.sdk.R rather than the
         * app's own R, so the listview_item layout has to use those id names.
         */
        public ViewHolder(View root) {
            mIcon = (ImageView) root.findViewById(com.alipay.sdk.R.id.icon);
            mTitle = (TextView) root.findViewById(com.alipay.sdk.R.id.title);
        }
    }
}

/*
 * Supplies the cover-flow carousel with one image tile per recommendation record, showing each
 * record's ktv_front_cover address. setImageList swaps in a new list and calls
 * notifyDataSetChanged, so the carousel asks again for getCount and its tiles. getCoverFlowItem
 * reuses a recycled tile when one is passed and has the shared image loader fill its image.
 */
package com.dalmetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.RecommendInfo;
import com.pc.chui.widget.ImageCoverFlow.FancyCoverFlow;
import com.pc.chui.widget.ImageCoverFlow.FancyCoverFlowAdapter;

import java.util.ArrayList;

public class CoverFlowAdapter extends FancyCoverFlowAdapter {
    private Context mContext;
    int mWith;
    int mHeight;

    public CoverFlowAdapter(Context context) {
        this.mContext = context;
        // Tile width and height come from FontDisplayUtil.getDpValue for 322 and 148, computed
        // once here and given to every tile inflated later.
        mWith = FontDisplayUtil.getDpValue(mContext, 322);
        mHeight = FontDisplayUtil.getDpValue(mContext, 148);


    }

    ArrayList<RecommendInfo> mDataSource;

    @Override
    public int getCount() {
        // Before setImageList has run, the list is null and the carousel is told there are no
        // tiles.
        if (mDataSource == null) {
            return 0;
        } else {
            return mDataSource.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // Records are not handed out through getItem; callers read addresses through getItemUrl.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A tile is inflated and sized only when no recycled view is passed in; a recycled
            // tile keeps its layout params and only gets a new image.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coverflow_item_view, null);
            FancyCoverFlow.LayoutParams lp = new FancyCoverFlow.LayoutParams(mWith, mHeight);
            convertView.setLayoutParams(lp);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        ImageLoader.getInstance().displayImage(getItemUrl(position), img);
        return convertView;
    }

    public String getItemUrl(int position) {
        // A position past the end yields an empty address rather than an index error.
        if (position < mDataSource.size()) {
            return mDataSource.get(position).ktv_front_cover;
        }
        return "";
    }

    public void setImageList(ArrayList<RecommendInfo> dataSource) {
        mDataSource = dataSource;
        notifyDataSetChanged();
    }

}

/*
 * Binds singer entries into a recycler list. initAdapterItem builds a SingerItemView wrapped in a
 * SongerSelectViewHolder for view type 0 and returns null for any other type. The holder's setData
 * then takes the model's payload as a SingerInfo and passes it to that view.
 */
package com.prineVex.adapter;

import android.content.Context;
import android.view.View;

import com.pc.parentcalendar.utils.AdapterItemType;
import com.pc.recyclerview.base.BaseAdapterModel;
import com.pc.recyclerview.base.CommonRecyclerViewAdapter;
import com.pc.recyclerview.base.RecyclerViewAdapterItem;
import com.prineVex.model.SingerInfo;
import com.prineVex.view.SingerItemView;

public class FavBrandAdapter extends CommonRecyclerViewAdapter<BaseAdapterModel> implements AdapterItemType {
    public FavBrandAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewAdapterItem initAdapterItem(int viewType) {
        switch (viewType) {
            // View type 0 is the only type this adapter can build.
            case 0:
                SingerItemView itemView = new SingerItemView(mContext);
                SongerSelectViewHolder songerSelectViewHolder = new SongerSelectViewHolder(itemView);
                return songerSelectViewHolder;

            default:
                break;
        }
        return null;
    }

    public class SongerSelectViewHolder extends RecyclerViewAdapterItem {

        public SongerSelectViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(BaseAdapterModel mData, int position) {
            // The instanceof check keeps the cast below from failing if a holder ever wraps
            // another view.
            if (itemView instanceof SingerItemView) {
                SingerItemView item = (SingerItemView) itemView;
                // Every model given to this adapter must carry a SingerInfo or null; any other
                // payload throws ClassCastException here, and null leaves the view unchanged.
                SingerInfo o = (SingerInfo) mData.getData();
                if (o != null) {
                    item.setData(o);
                }
            }
        }
    }
}

/*
 * Shows singer search results and loads further pages as the user reaches the end. Binding the
 * last item sends a next-page request through SongControl with the stored type, pinyin key and
 * match mode. A non-empty reply goes through AddDate, which extends the same SingerSearchInfo list
 * and notifies only the inserted range. Binding also toggles the more-arrow of the
 * FederatedSearchFragment held at index 2 of the activity's mAllFragment array, so the Context
 * passed in must be a SongSelectActivity.
 */
package com.pelvivex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanovo.SongSelectActivity;
import com.zalraren.ktv.R;
import com.control.SongControl;
import com.fouse.HomeItemContainer;
import com.model.entity.SingerSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pelvivex.fragment.FederatedSearchFragment;
import com.prineVex.view.SingerSortItemView1;

import java.util.ArrayList;
import java.util.List;

public class Singer_item_Adapter extends RecyclerView.Adapter<Singer_item_Adapter.ViewHolder> {

    /**
     * Last page requested. It starts at 1 because the fragment fetches page 1 before creating the
     * adapter, and it is pre-incremented before each load-more request, so the first such request
     * asks for page 2.
     */
    int page = 1;
    SingerSearchInfo searchInfo = null;

    /**
     * Appends the new page after the current items; for example, with 6 items held and 6 received,
     * it notifies an insertion of 6 items starting at position 6.
     */
    public void AddDate(SingerSearchInfo searchInfo_add) {
        int size = searchInfo.data.size();
        for (int i = 0; i < searchInfo_add.data.size(); i++) {
            searchInfo.data.add(searchInfo_add.data.get(i));
        }
        notifyItemRangeInserted(size, searchInfo_add.data.size());
    }


    @Override
    public int getItemCount() {
            return searchInfo.data.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ((SingerSortItemView1) holder.singerSortItemView1).setData(searchInfo.data.get(position));
        ((SingerSortItemView1) holder.singerSortItemView1).mLayoutAll.setNextFocusDownId(R.id.song_list_view);
        ((SingerSortItemView1) holder.singerSortItemView1).mLayoutAll.setNextFocusForwardId(R.id.song_list_view);
        // The bound item's layout is added to this list on every bind, including rebinds of
        // recycled holders.
        listsingerSortItemView1.add(((SingerSortItemView1) holder.singerSortItemView1).mLayoutAll);
        // Hides the more-arrow once the layout manager reports the last adapter item as visible,
        // and shows it otherwise.
        if (((LinearLayoutManager) ((FederatedSearchFragment) ((SongSelectActivity) context).mAllFragment[2]).rv_Singer_item.getLayoutManager()).findLastVisibleItemPosition() == getItemCount() - 1) {
            ((FederatedSearchFragment) ((SongSelectActivity) context).mAllFragment[2]).iv_more.setVisibility(View.INVISIBLE);
        } else {
            ((FederatedSearchFragment) ((SongSelectActivity) context).mAllFragment[2]).iv_more.setVisibility(View.VISIBLE);

        }
        // Binding the last position triggers the next-page request, using a page size of 6, the
        // same size as the first request.
        if (position == getItemCount() - 1) {
            Log.e("onBindViewHolder", "开始请求");
             SongControl.getInstance().requestSingerList(0, ++page, 6, ((SongSelectActivity) context).type, pinyin, new APICallback() {
                @Override
                public void onSuccess(Object data, long requestId) {
                    SingerSearchInfo newinfo = (SingerSearchInfo) data;

                    // An empty page hides the arrow and adds nothing to the list.
                    if(newinfo.data.size() <= 0){
                        ((FederatedSearchFragment) ((SongSelectActivity) context).mAllFragment[2]).iv_more.setVisibility(View.INVISIBLE);
                    }else {
                        ((FederatedSearchFragment) ((SongSelectActivity) context).mAllFragment[2]).iv_more.setVisibility(View.VISIBLE);

                        AddDate(newinfo);
                        Log.e("onBindViewHolder", "结束请求");
                    }

                }

                // A failed request leaves the list and the arrow unchanged.
                @Override
                public void onFailed(APIStatus status, long requestId) {

                }
            }, matchName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item is a SingerSortItemView1 built in code; the holder keeps it as a plain View,
        // which is why onBindViewHolder casts it back.
        SingerSortItemView1 singerSortItemView1 = new SingerSortItemView1(context);
        ViewHolder viewHolder = new ViewHolder(singerSortItemView1);
        return viewHolder;
    }

    String matchName;//判断读音还是笔画
    String pinyin;
    Context context = null;
     List<HomeItemContainer> listsingerSortItemView1 = new ArrayList<>();
    public Singer_item_Adapter(SingerSearchInfo searchInfo, Context context,String matchName,String pinyin) {
        this.searchInfo = searchInfo;
        this.context = context;
        this.matchName = matchName;
        this.pinyin = pinyin;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View singerSortItemView1;

        public ViewHolder(View itemView) {
            super(itemView);
            singerSortItemView1 = itemView;
        }
    }
}

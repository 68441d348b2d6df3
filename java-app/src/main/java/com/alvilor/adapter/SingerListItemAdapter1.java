/*
 * A fixed list of singer categories on LoadMoreAdapter that never pages. Each row shows the
 * category name and a round image. Tapping a row posts a SearchSingerContentBean on EventBus with
 * an empty first field and the row index as text.
 */
package com.alvilor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alvilor.bean.SearchSingerContentBean;
import com.alvilor.bean.SingerAreaBean;
import com.alvilor.view.listview.CommonRcViewHolder;
import com.alvilor.view.listview.LoadMoreAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingerListItemAdapter1 extends LoadMoreAdapter {
    Activity mContext;
    /**
     * Read only, so getCount stays equal to the size the list had when this adapter was given it,
     * and a null list means zero rows.
     */
    List<SingerAreaBean> mData;

    public SingerListItemAdapter1(Activity mContext, List<SingerAreaBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        // Empty footer text, since this list has no further pages.
        setLoadMoreText("");
    }

    @Override
    public int getCount() {
        if(mData!=null){
            return mData.size();
        }else{
            return 0;
        }

    }

    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType) {
        final View view = mContext.getLayoutInflater().inflate(R.layout.singer_listview_item, parent, false);
        return new CommonRcViewHolder(view);
    }

    @Override
    public void loadData(CommonRcViewHolder holeder, final int position) {
        final TextView title = holeder.getView(R.id.singer_list_text);
        final ImageView singer_list_img = holeder.getView(R.id.singer_list_img);
        final RelativeLayout relativeLayout = holeder.getView(R.id.singer_relativelayout);
        title.setText(mData.get(position).getSingetypename());
        // No caching, the same as the singer list: every bind loads the image again, cropped to a
        // circle.
        Glide.with(mContext).load(mData.get(position).getSingtypeimgurl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().centerInside().placeholder(R.drawable.norverex_touxiang_1)).apply(new RequestOptions().circleCrop()).into(singer_list_img);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bind-time index as a string, so row 3 posts "3".
                EventBus.getDefault().post(new SearchSingerContentBean("",position+""));
            }
        });

        // Rows 0 to 4 send D-pad up focus to linearlayout_2.
        if(position<5){
            relativeLayout.setNextFocusUpId(R.id.linearlayout_2);
        }

    }

    @Override
    public void loadMore() {

    }


    @Override
    public int getFooterViewResId() {
        return R.layout.song_listview_item_end;
    }

    @Override
    public int getFooterTextViewResId() {
        return R.layout.song_listview_item_end;
    }

}

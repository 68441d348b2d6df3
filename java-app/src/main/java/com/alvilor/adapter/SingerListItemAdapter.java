/*
 * A paging list of singers built on LoadMoreAdapter. Each row shows a name and a round avatar, and
 * tapping it opens SongListviewActivity with the cover URL, the name and a fixed content code.
 * loadMore asks CommonInterface.SINGERS for the next page only while fewer singers are held than
 * the reported total. It appends the results to the same list and notifies only the inserted
 * range. A failed request rolls the page counter back.
 */
package com.alvilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.activity.SongListviewActivity;
import com.alvilor.bean.SingersBean;
import com.alvilor.bean.SingersBeanBuilder;
import com.alvilor.fragment.SearchSingersFragment;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.CommonRcViewHolder;
import com.alvilor.view.listview.LoadMoreAdapter;

public class SingerListItemAdapter extends LoadMoreAdapter {
    Activity mContext;
    /**
     * Its data list grows in place as pages arrive, and getCount reads its size.
     */
    SingersBean mData;

    public SingerListItemAdapter(Activity mContext, SingersBean mData,String name) {
        this.mContext = mContext;
        this.mData = mData;
        this.mname = name;
        // An empty first result changes the footer text to ask the user to reset the search
        // filters. mData must not be null here.
        if(mData.getData().size()==0){
            setLoadMoreText("空空如也~!请重置搜索条件");
        }
    }

    @Override
    public int getCount() {
        if(mData!=null){
            return mData.getData().size();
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
        title.setText(mData.getData().get(position).getName());
        // Both the memory and disk caches are skipped, so each bind loads the image again. The
        // placeholder shows until it arrives, and the result is cropped to a circle.
        Glide.with(mContext).load(mData.getData().get(position).getFront_cover()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().centerInside().placeholder(R.drawable.norverex_touxiang_1)).apply(new RequestOptions().circleCrop()).into(singer_list_img);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,SongListviewActivity.class).putExtra("url1",mData.getData().get(position).getFront_cover()).putExtra("contentCode","歌星搜索").putExtra("name",mData.getData().get(position).getName()));
            }
        });

        // Rows 0 to 4 send D-pad up focus to linearlayout_2.
        if(position<5){
            relativeLayout.setNextFocusUpId(R.id.linearlayout_2);
        }

    }

    /**
     * Starts at 1, so the first loadMore requests page 2.
     */
    int last_page = 1;//搜索页码
    String mname;
    @Override
    public void loadMore() {
        // Read before the request so the inserted range starts at the old end. For example, with
        // 20 held and a total of 45, page 2 is fetched, 20 are appended, and
        // notifyItemRangeInserted(20, 20) is called.
        int startPosition =getCount();
        if(mData.getData().size()<mData.getTotal()){
            last_page += 1;
            CommonInterface.SINGERS("歌星点歌", mname, last_page + "", SearchSingersFragment.type, new ReqInterface() {
                @Override
                public void dispose(String url, Object jsData, Object tag) {
                    /*网络请求成功*/
                        SingersBean mSingersBean = SingersBeanBuilder.objectFromData(jsData.toString());
                        mData.getData().addAll(mSingersBean.getData());
                        notifyItemRangeInserted(startPosition, mSingersBean.getData().size());

                }
                @Override
                public void fail(String url, Object jsData, Object tag) {
                    /*网络请求失败*/
                    last_page -= 1;
                }
            });

        }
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

/*
 * Feeds singer search results into a load-more list that shows each singer's name and round cover
 * image, and opens SongListviewActivity for a clicked singer. Rows come from mData, which starts
 * as the first page. loadMore asks CommonInterface.SINGERS for the next page using the stored name
 * and SearchSongTitleFragment.type, appends the result to mData and inserts the new rows.
 * last_page tracks the last page requested and is rolled back when a request fails.
 */
package lptv.adapter;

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

import lptv.bean.SingersBean;
import lptv.bean.SingersBeanBuilder;
import lptv.fragment.SearchSongTitleFragment;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.view.listview.CommonRcViewHolder;
import lptv.view.listview.LoadMoreAdapter;

public class SingerListItemAdapter extends LoadMoreAdapter {
    Activity mContext;
    SingersBean mData;
    String mname;

    /**
     * data and its inner list must be non-null, because the size is read here. An empty first page
     * swaps the footer text for the empty-result message.
     */
    public SingerListItemAdapter(Activity context, SingersBean data, String name) {
        mContext = context;
        mData = data;
        mname = name;

        if (mData.getData().size() == 0) {
            setLoadMoreText("空空如也~!请重置搜索条件");
        }
    }

    @Override
    public int getCount() {
        if(mData != null){
            return mData.getData().size();
        }else{
            return 0;
        }

    }

    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.singer_listview_item, parent, false);
        CommonRcViewHolder holder = new CommonRcViewHolder(view);
        return holder;
    }

    @Override
    public void loadData(CommonRcViewHolder holder, final int position) {
        TextView top_textView;
        ImageView top_imageView;
        RelativeLayout re;
        top_textView = (TextView) holder.getView(R.id.singer_list_text);
        top_imageView = (ImageView) holder.getView(R.id.singer_list_img);
        re = (RelativeLayout) holder.getView(R.id.singer_relativelayout);
        top_textView.setText((mData.getData().get(position)).getName());
        

        // Caching is off, so each bind fetches the cover again. The placeholder shows until it
        // arrives, and circleCrop makes the image round.
        Glide.with(mContext)
                .load(mData.getData().get(position).getFront_cover())
                //缓存效果
                .skipMemoryCache(true)
                //硬盘空间
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                //占位图片
                .apply((new RequestOptions().centerInside()).placeholder(R.drawable.norverex_touxiang_1))
                .apply(new RequestOptions().circleCrop())
                .into(top_imageView);
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the cover URL, the singer name and a fixed contentCode to the song list
                // screen. These are read at click time using the bound position.
                mContext.startActivity(new Intent(mContext, SongListviewActivity.class)
                        .putExtra("url1", mData.getData().get(position).getFront_cover())
                        .putExtra("contentCode", "歌星搜索")
                        .putExtra("name", mData.getData().get(position).getName())


                );

            }
        });
        // Rows at positions 0 to 4 move focus up to the view with id linearlayout_2.
        if(position<5){
            re.setNextFocusUpId(R.id.linearlayout_2);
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

    /**
     * Starts at 1 because the first page comes through the constructor; loadMore pre-increments
     * it, so the first call asks for page 2.
     */
    int last_page = 1;

    @Override
    public void loadMore() {
        // startPosition is read before the request, so new rows are inserted after the existing
        // ones. For example, with 20 loaded and a total of 45, page 2 is requested, and n returned
        // rows are announced as inserted at 20..20+n-1. Once the size reaches the total, no more
        // requests are made.
        final int startPosition = getCount();
        if (mData.getData().size() < mData.getTotal()) {


            CommonInterface.SINGERS("歌星点歌", mname, ++last_page + "", SearchSongTitleFragment.type, new ReqInterface() {
                @Override
                public void dispose(String url, Object obj1, Object obj2) {
                    // The response is turned into a SingersBean by parsing obj1's toString() with
                    // SingersBeanBuilder.
                    SingersBean singerlist = SingersBeanBuilder.objectFromData(obj1.toString());
                    mData.getData().addAll(singerlist.getData());
                    notifyItemRangeInserted(startPosition, singerlist.getData().size());


                }

                @Override
                public void fail(String url, Object obj1, Object obj2) {
                    // The page was not loaded, so the next call asks for it again.
                    last_page--;
                }
            });


        }

    }
}

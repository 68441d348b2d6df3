/*
 * Shows a fixed list of singer categories in a load-more list that never loads more, each row with
 * a name and a round image. A click does not navigate. It posts a SearchSingerContentBean on the
 * default EventBus with an empty first value and the row position as a string, and the subscribers
 * decide what happens.
 */
package lptv.adapter;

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

import java.util.List;

import lptv.bean.SearchSingerContentBean;
import lptv.bean.SingerAreaBean;
import lptv.view.listview.CommonRcViewHolder;
import lptv.view.listview.LoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;

public class SingerListItemAdapter1 extends LoadMoreAdapter {
    Activity mContext;
    List<SingerAreaBean> mData;

    public SingerListItemAdapter1(Activity context, List<SingerAreaBean> data) {
        mContext = context;
        mData = data;
        // The footer text is cleared because this list never loads further pages.
        setLoadMoreText("");

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list renders empty instead of throwing.
        if(mData != null){
            return mData.size();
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
        top_textView.setText(mData.get(position).getSingetypename());
        // Caching is off and circleCrop makes the image round; the placeholder shows until the
        // image loads.
        Glide.with(mContext)
                .load(mData.get(position).getSingtypeimgurl())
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
                // Only the position is sent, for example "3" for the fourth row, so subscribers
                // must read it against the same category order used here.
                EventBus.getDefault().post(new SearchSingerContentBean("",position+""));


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
     * Left empty because every category is supplied up front.
     */
    @Override
    public void loadMore() {


    }
}

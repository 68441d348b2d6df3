/*
 * Presents a TypeSeven1 item as a horizontal grid of widget beans drawn by
 * TypeSevenContentPresenter1, where the first bean spans both rows. The ViewHolder sets up a
 * two-span horizontal GridLayoutManager whose span lookup widens position 0, a decoration that
 * gives every item zero offsets, and item-wise focus scrolling. On each bind updatePresenter
 * builds a new ArrayObjectAdapter inside a MyItemBridgeAdapter, attaches it and fills it; clicks
 * launch SongListviewActivity with the bean's id, content code and image url.
 */
package com.github.dalveto.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.bean.Content;
import com.github.dalveto.bean.TypeSeven1;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.focus.MyItemBridgeAdapter;
import com.alvilor.http.HttpOKUrl;

import androidx.annotation.NonNull;

import java.util.List;

public class TypeSevenPresenter1 extends Presenter {
    /**
     * Taken from the first parent this presenter sees and reused for every later holder and for
     * starting activities from clicks.
     */
    private Context mContext;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View mView = LayoutInflater.from(mContext).inflate(R.layout.type_seven_layout, parent, false);
        return new ViewHolder(mView);
    }
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Only TypeSeven1 items are bound; anything else leaves the grid untouched.
        if (item instanceof TypeSeven1) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.updatePresenter(((TypeSeven1) item).getWidgetsBeanList(), mContext);
        }
    }
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {

        private final HorizontalGridView mHorizontalGridView;
        private GridLayoutManager mGridLayoutManager;

        @SuppressLint("RestrictedApi")
        public ViewHolder(View view) {
            super(view);
            mHorizontalGridView = view.findViewById(R.id.hg_seven);
            mHorizontalGridView.setNumRows(3);
            // In horizontal orientation the span count is the number of rows, so two spans give
            // two rows filled column by column.
            mGridLayoutManager = new GridLayoutManager(view.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            //第一项占两格
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 takes both spans and so fills a whole column: 0 sits alone in the
                    // first column, 1 and 2 share the second, 3 and 4 the third, and so on.
                    if (position == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            mHorizontalGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // With no adapter attached there is no count to test positions against, so the
                    // superclass offsets are kept.
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    int itemCount = adapter.getItemCount();//总数
                    // Positions are tested as first, last, second-to-last, even, then odd, but
                    // every branch sets all four sides to 0, so no item gets extra spacing
                    // whatever its position.
                    int adapterPosition = parent.getChildAdapterPosition(view);
                    if (adapterPosition == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else if (adapterPosition == itemCount - 1) {
                        outRect.set(0, 0, 0, 0);
                    } else if (adapterPosition == itemCount - 2) {
                        outRect.set(0, 0, 0, 0);
                    } else if (adapterPosition % 2 == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
            //焦点移动时按项滚动
            mHorizontalGridView.setFocusScrollStrategy(1);
            mHorizontalGridView.setLayoutManager(mGridLayoutManager);
        }

        /**
         * Called on every bind; it discards the previous adapter by attaching a new one, so the
         * grid shows exactly the list passed in.
         */
        private void updatePresenter(List<Content.DataBean.WidgetsBean> widgetsBeanList, Context mContext) {
            final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new TypeSevenContentPresenter1());
            MyItemBridgeAdapter myItemBridgeAdapter = new MyItemBridgeAdapter(listRowAdapter) {
                @Override
                public OnItemViewClickedListener getOnItemViewClickedListener() {
                    // A fresh listener is returned on each call; the cast to WidgetsBean holds
                    // because the adapter is filled only from widgetsBeanList.
                    return new OnItemViewClickedListener() {
                        @Override
                        public void onItemClicked(View view, Presenter.ViewHolder viewHolder, Object item) {
                            // Sends the bean's id, content code and url1 prefixed with
                            // HttpOKUrl.IMG_URL to SongListviewActivity, using the context
                            // captured when the holder was created.
                            mContext.startActivity(new Intent(mContext, SongListviewActivity.class).putExtra("id", ((Content.DataBean.WidgetsBean) item).getId())
                                    .putExtra("contentCode", ((Content.DataBean.WidgetsBean) item).getContentCode())
                                    .putExtra("url1", HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl1()));
                            KtvLg.e("点击TypeSevenPresenter1", item.toString());
                        }
                    };
                }
            };
            // Attached empty first; the single addAll at index 0 then inserts the whole list and
            // notifies the bridge adapter in one step.
            mHorizontalGridView.setAdapter(myItemBridgeAdapter);
            //设置数据
            listRowAdapter.addAll(0, widgetsBeanList);
        }
    }
}

/*
 * Shows a TypeSeven2 row as a horizontal Leanback grid of widget cards and opens
 * SongListviewActivity when a card is clicked. onCreateViewHolder inflates the row and caches the
 * first parent's Context. The ViewHolder constructor sets up the grid, its layout manager and its
 * spacing once. onBindViewHolder passes the row's widget list and that cached Context to
 * updatePresenter, which builds a new TypeSevenContentPresenter2 adapter chain on every bind.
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
import com.github.dalveto.bean.TypeSeven2;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.focus.MyItemBridgeAdapter;
import com.alvilor.http.HttpOKUrl;

import androidx.annotation.NonNull;

import java.util.List;

public class TypeSevenPresenter2 extends Presenter {
    /**
     * Taken from the first parent seen in onCreateViewHolder and never replaced, so every row this
     * presenter binds uses it, including to start the activity on click.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Items of any other type are ignored, and the row keeps whatever it was last bound to.
        if (item instanceof TypeSeven2) {
            ((ViewHolder) holder).updatePresenter(((TypeSeven2) item).getWidgetsBeanList(),mContext);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (null == mContext) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.type_seven_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Nothing is released here; the grid keeps its adapter and items until the next bind replaces
     * them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
        private  GridLayoutManager mGridLayoutManager;
        private final HorizontalGridView mHorizontalGridView;

        @SuppressLint("RestrictedApi")
        public ViewHolder(View view) {
            super(view);
            mHorizontalGridView = view.findViewById(R.id.hg_seven);
            mHorizontalGridView.setNumRows(3);
            // 0: horizontal orientation
            mGridLayoutManager = new GridLayoutManager(view.getContext(), 1, 0, false);
            // Spacing depends on adapter position, and the checks run in order, so the first match
            // wins. Position 0 gets 15dp on the right, the last item 15dp on the left and right,
            // the second-to-last 15dp at the bottom, and every other item 0dp on all sides. With 5
            // items, position 3 gets the bottom gap and 4 the side gaps. With 2 items, position 0
            // is also itemCount - 2 but gets only the right gap.
            mHorizontalGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    // Before an adapter is attached there is no item count to compare against, so
                    // the offsets stay at zero.
                    if (null == adapter) {
                        return;
                    }
                    int itemCount = adapter.getItemCount();
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (childAdapterPosition == 0) {
                        outRect.set(0, 0, FontDisplayUtil.dip2px(view.getContext(), 15), 0);
                    } else if (childAdapterPosition == (itemCount - 1)) {
                        outRect.set(FontDisplayUtil.dip2px(view.getContext(), 15), 0, FontDisplayUtil.dip2px(view.getContext(), 15), 0);
                    } else if (childAdapterPosition == (itemCount - 2)) {
                        outRect.set(0, 0, 0, FontDisplayUtil.dip2px(view.getContext(), 15));
                    } else if (childAdapterPosition % 2 == 0) {
                        outRect.set(0, FontDisplayUtil.dip2px(view.getContext(), 0), FontDisplayUtil.dip2px(view.getContext(), 0), 0);
                    } else {
                        outRect.set(0, 0, FontDisplayUtil.dip2px(view.getContext(), 0), FontDisplayUtil.dip2px(view.getContext(), 0));
                    }
                }
            });
            mHorizontalGridView.setFocusScrollStrategy(1);
            mHorizontalGridView.setLayoutManager(mGridLayoutManager);
        }

        /**
         * Each call replaces the grid's adapter with a new one instead of updating the old one.
         * The Context argument is the one the click handler later uses to start the activity.
         */
        private void updatePresenter(List<Content.DataBean.WidgetsBean> widgetsBeans, Context mContext) {

            TypeSevenContentPresenter2 typeSevenContentPresenter = new TypeSevenContentPresenter2();
            ArrayObjectAdapter mCardRowAdapter = new ArrayObjectAdapter(typeSevenContentPresenter);
            MyItemBridgeAdapter mItemBridgeAdapter = new MyItemBridgeAdapter(mCardRowAdapter) {
                @Override
                public OnItemViewClickedListener getOnItemViewClickedListener() {
                    //子项点击事件
                    return new OnItemViewClickedListener() {
                        @Override
                        public void onItemClicked(View itemView, Presenter.ViewHolder itemViewHolder, Object item) {
                            KtvLg.e("点击TypeSevenPresenter2",item.toString());
                            // Passes on the widget's id and content code, and url1 joined to
                            // HttpOKUrl.IMG_URL.
                            mContext.startActivity(new Intent(mContext, SongListviewActivity.class)
                                    .putExtra("id",((Content.DataBean.WidgetsBean)item).getId())
                                    .putExtra("contentCode",((Content.DataBean.WidgetsBean)item).getContentCode())
                                    .putExtra("url1", HttpOKUrl.IMG_URL+((Content.DataBean.WidgetsBean)item).getUrl1())
                            );
                        }
                    };
                }
            };
            mHorizontalGridView.setAdapter(mItemBridgeAdapter);

            // The items are added after the adapter is attached, so the grid is told about the
            // insertion at index 0.
            mCardRowAdapter.addAll(0, widgetsBeans);
        }
    }
}

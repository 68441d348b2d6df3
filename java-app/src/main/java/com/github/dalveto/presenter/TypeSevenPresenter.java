/*
 * Presents a TypeSeven item as a horizontal grid of widget beans, each drawn by
 * TypeSevenContentPresenter and opening SongListviewActivity when clicked. The ViewHolder
 * configures the grid once: an item-spacing decoration, item-wise focus scrolling and a horizontal
 * GridLayoutManager. Each bind hands the item's widget list to updatePresenter, which builds a
 * fresh ArrayObjectAdapter wrapped in a MyItemBridgeAdapter, attaches it and then fills it. The
 * context stored at view holder creation is the one later used to start activities.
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
import com.github.dalveto.bean.TypeSeven;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.focus.MyItemBridgeAdapter;
import com.alvilor.http.HttpOKUrl;

import androidx.annotation.NonNull;

import java.util.List;

public class TypeSevenPresenter extends Presenter {
    /**
     * Captured from the first parent and shared by all holders this presenter creates; it is
     * handed to updatePresenter so clicks can launch activities.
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
        // Other item types leave the grid's previous adapter and contents in place.
        if (item instanceof TypeSeven) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.updatePresenter(((TypeSeven) item).getWidgetsBeanList(), mContext);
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
            // One span in horizontal orientation, so items are laid out as a single row that
            // scrolls sideways.
            mGridLayoutManager = new GridLayoutManager(view.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
            mHorizontalGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Without an adapter there is no item count to compare positions against, so
                    // the offsets stay as the superclass set them.
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    int itemCount = adapter.getItemCount();//总数
                    // Branches are tested in order and a position takes the first that matches:
                    // with 5 items, 0 gets a 15 dp right gap, 4 gets 15 dp left and right, 3 gets
                    // 15 dp bottom, and 1 and 2 fall to the even and odd branches. With a single
                    // item, position 0 is also the last but gets only the right gap.
                    int adapterPosition = parent.getChildAdapterPosition(view);
                    if (adapterPosition == 0) {
                        outRect.set(0, 0, FontDisplayUtil.dip2px(view.getContext(), 15), 0);
                    } else if (adapterPosition == itemCount - 1) {
                        outRect.set(FontDisplayUtil.dip2px(view.getContext(), 15), 0, FontDisplayUtil.dip2px(view.getContext(), 15), 0);
                    } else if (adapterPosition == itemCount - 2) {
                        outRect.set(0, 0, 0, FontDisplayUtil.dip2px(view.getContext(), 15));
                    } else if (adapterPosition % 2 == 0) {
                        outRect.set(0, FontDisplayUtil.dip2px(view.getContext(), 0), FontDisplayUtil.dip2px(view.getContext(), 0), 0);
                    } else {
                        outRect.set(0, 0, FontDisplayUtil.dip2px(view.getContext(), 0), FontDisplayUtil.dip2px(view.getContext(), 0));
                    }
                }
            });
            //焦点移动时按项滚动
            mHorizontalGridView.setFocusScrollStrategy(1);
            mHorizontalGridView.setLayoutManager(mGridLayoutManager);
        }

        /**
         * Runs on every bind and creates a new adapter pair instead of reusing the old one, so the
         * grid's contents are replaced wholesale by the list passed in.
         */
        private void updatePresenter(List<Content.DataBean.WidgetsBean> widgetsBeanList, Context mContext) {
            final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new TypeSevenContentPresenter());
            MyItemBridgeAdapter myItemBridgeAdapter = new MyItemBridgeAdapter(listRowAdapter) {
                @Override
                public OnItemViewClickedListener getOnItemViewClickedListener() {
                    return new OnItemViewClickedListener() {
                        @Override
                        public void onItemClicked(View view, Presenter.ViewHolder viewHolder, Object item) {
                            // Passes the bean's id, content code and url1 prefixed with
                            // HttpOKUrl.IMG_URL as extras, starting the activity from the
                            // presenter's stored context.
                            mContext.startActivity(new Intent(mContext, SongListviewActivity.class).putExtra("id", ((Content.DataBean.WidgetsBean) item).getId())
                                    .putExtra("contentCode", ((Content.DataBean.WidgetsBean) item).getContentCode())
                                    .putExtra("url1", HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl1()));
                            KtvLg.e("点击TypeSevenPresenter", "点击" + item.toString());
                        }
                    };
                }
            };
            // The adapter is attached while still empty; addAll then inserts the whole list at
            // index 0 in one step, which notifies the bridge adapter of all the new items.
            mHorizontalGridView.setAdapter(myItemBridgeAdapter);
            //设置数据
            listRowAdapter.addAll(0, widgetsBeanList);
        }
    }
}

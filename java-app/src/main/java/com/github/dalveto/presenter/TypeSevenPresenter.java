package com.github.dalveto.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.f_2;
import androidx.leanback.widget.z1_2;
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

import g.j0_2;

import java.util.List;

/**
 * Presenter for a row of widgets shown in a horizontal grid of TypeSevenContentPresenter cards.
 * Clicking a card opens SongListviewActivity.
 */
public class TypeSevenPresenter extends z1_2 {
    private Context mContext;

    @Override
    public a_2 onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View mView = LayoutInflater.from(mContext).inflate(R.layout.type_seven_layout, parent, false);
        return new ViewHolder(mView);
    }
    @Override
    public void onBindViewHolder(a_2 viewHolder, Object item) {
        if (item instanceof TypeSeven) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each bind builds a new adapter for the grid, so the old row data is replaced, not
            // merged.
            holder.updatePresenter(((TypeSeven) item).getWidgetsBeanList(), mContext);
        }
    }
    @Override
    public void onUnbindViewHolder(a_2 viewHolder) {

    }

    public static class ViewHolder extends z1_2.a_2 {

        private final HorizontalGridView mHorizontalGridView;
        private GridLayoutManager mGridLayoutManager;

        @SuppressLint("RestrictedApi")
        public ViewHolder(View view) {
            super(view);
            mHorizontalGridView = view.findViewById(R.id.hg_seven);
            // The row count is set before the layout manager below is installed.
            mHorizontalGridView.setNumRows(3);
            mGridLayoutManager = new GridLayoutManager(view.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
            mHorizontalGridView.addItemDecoration(new RecyclerView.n_2() {
                @Override
                public void getItemOffsets(@j0_2 Rect outRect, @j0_2 View view, @j0_2 RecyclerView parent, @j0_2 RecyclerView.a0_2 state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // No offsets are applied until an adapter is attached.
                    RecyclerView.g_2 adapter = parent.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    int itemCount = adapter.getItemCount();//总数
                    // The first match wins. With one item, position 0 takes the first-item gap,
                    // not the last-item gap. With two items, position 0 also counts as
                    // second-to-last, yet only the first-item gap applies.
                    int adapterPosition = parent.getChildAdapterPosition(view);
                    if (adapterPosition == 0) {
                        // The first card gets a 15 dp gap on its right.
                        outRect.set(0, 0, FontDisplayUtil.dip2px(view.getContext(), 15), 0);
                    } else if (adapterPosition == itemCount - 1) {
                        // The last card gets 15 dp on both sides.
                        outRect.set(FontDisplayUtil.dip2px(view.getContext(), 15), 0, FontDisplayUtil.dip2px(view.getContext(), 15), 0);
                    } else if (adapterPosition == itemCount - 2) {
                        // The second-to-last card gets 15 dp below it.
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
            // This replaces the grid's current layout manager with the one-span horizontal manager
            // built above.
            mHorizontalGridView.setLayoutManager(mGridLayoutManager);
        }

        private void updatePresenter(List<Content.DataBean.WidgetsBean> widgetsBeanList, Context mContext) {
            // A new content presenter and adapter are made on every bind.
            final f_2 listRowAdapter = new f_2(new TypeSevenContentPresenter());
            MyItemBridgeAdapter myItemBridgeAdapter = new MyItemBridgeAdapter(listRowAdapter) {
                @Override
                public OnItemViewClickedListener getOnItemViewClickedListener() {
                    return new OnItemViewClickedListener() {
                        @Override
                        public void onItemClicked(View view, a_2 viewHolder, Object item) {
                            // The casts rely on the list holding only WidgetsBean items. The
                            // activity receives the keys "id", "contentCode" and "url1", with url1
                            // prefixed by IMG_URL.
                            mContext.startActivity(new Intent(mContext, SongListviewActivity.class).putExtra("id", ((Content.DataBean.WidgetsBean) item).getId())
                                    .putExtra("contentCode", ((Content.DataBean.WidgetsBean) item).getContentCode())
                                    .putExtra("url1", HttpOKUrl.IMG_URL + ((Content.DataBean.WidgetsBean) item).getUrl1()));
                            KtvLg.e("点击TypeSevenPresenter", "点击" + item.toString());
                        }
                    };
                }
            };
            mHorizontalGridView.setAdapter(myItemBridgeAdapter);
            //设置数据
            listRowAdapter.y(0, widgetsBeanList);
        }
    }
}

/*
 * Builds a clickable grid of singer categories. When initData runs, requestListData combines the
 * resource name and type arrays with the drawable list into SingerSortInfo entries and passes them
 * to setData. setData lays the entries out row by row, two horizontal rows of five cells, inside
 * mLayoutContainer. Each cell is a SingerSortItemView whose click opens SingerSortActivity for
 * that cell's entry.
 */
package com.quarevex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.activity.SingerSortActivity;
import com.zalraren.ktv.R;
import com.pc.chui.ui.fragment.BaseFragment;
import com.prineVex.model.SingerSortInfo;
import com.prineVex.view.SingerSortItemView;

import java.util.ArrayList;

public class SingerFragment extends BaseFragment {
    public LinearLayout mLayoutContainer;

    /**
     * Two rows of five columns give ten cells, matching the ten drawables in mImageList; any
     * entries beyond ten are not shown.
     */
    private static final int ROW_SIZE = 2;//行数
    private static final int COL_SIZE = 5;//列数
    /**
     * Read by position alongside the name and type arrays, so entry i pairs the i-th image with
     * the i-th name and type.
     */
    int[] mImageList = {R.drawable.singer_sort_0, R.drawable.singer_sort_1, R.drawable.singer_sort_2, R.drawable.singer_sort_3, R.drawable.singer_sort_4, R.drawable.singer_sort_5, R.drawable.singer_sort_6, R.drawable.singer_sort_7, R.drawable.singer_sort_8, R.drawable.singer_sort_9};

    @Override
    public void onCreateView(View rootView) {
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_singer;
    }

    @Override
    public void initView(View rootView) {
        mLayoutContainer = (LinearLayout) rootView.findViewById(R.id.layout_container);
        mLoadView = findViewById(com.pc.umeng.R.id.load_view);
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData(View rootView, Bundle savedInstanceState) {
        requestListData();
    }

    /**
     * 加载菜单
     */
    public void requestListData() {
        ArrayList<SingerSortInfo> dataSource = new ArrayList<>();
        String[] nameList = getResources().getStringArray(R.array.singer_sort_name);
        int[] typeList = getResources().getIntArray(R.array.singer_sort_type);
        // The loop runs over the names, so the type array and mImageList must be at least as long
        // as the name array.
        for (int i = 0, size = nameList.length; i < size; i++) {
            SingerSortInfo info = new SingerSortInfo();
            info.name = nameList[i];
            info.img = mImageList[i];
            info.type = typeList[i];
            dataSource.add(info);
        }
        setData(dataSource);
    }

    public void setData(ArrayList<SingerSortInfo> dataSource) {
        if(dataSource != null && dataSource.size() > 0) {
            // Clearing first means a repeated call replaces the grid instead of appending a second
            // copy.
            mLayoutContainer.removeAllViews();
            int dataSize = dataSource.size();
            for (int i = 0; i < ROW_SIZE; i++) {
                //创建一个水平LinearLayout
                LinearLayout layoutItem = new LinearLayout(mContext);
                layoutItem.setOrientation(LinearLayout.HORIZONTAL);
                layoutItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                for (int j = 0; j < COL_SIZE; j++) {
                    // Row-major position; for example, row 1 and column 2 give index 7.
                    int index = i * COL_SIZE + j;
                    // With fewer than ten entries the remaining cells are skipped. With seven
                    // entries, the second row gets two cells, and it is still added.
                    if (index >= dataSize) {
                        break;
                    }
                    final SingerSortInfo info = dataSource.get(index);
                    SingerSortItemView itemView = getSingerSortItemView(info);
                    layoutItem.addView(itemView);
                    // Both edges of the grid send focus to the same all-singers view, up from the
                    // top row and down from the bottom row.
                    if (i == 0) {
                        itemView.mLayoutAll.setNextFocusUpId(R.id.layout_all_singer);
                    }
                    if (i == 1) {
                        itemView.mLayoutAll.setNextFocusDownId(R.id.layout_all_singer);
                    }
                }
                mLayoutContainer.addView(layoutItem);
            }
        }
    }

    public SingerSortItemView getSingerSortItemView(final SingerSortInfo info) {
        SingerSortItemView songerItemView = new SingerSortItemView(mContext);

        songerItemView.setData(info);
        songerItemView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own info, so every cell opens its own category.
                SingerSortActivity.startMe(mContext, info);
            }
        });
        return songerItemView;
    }
}

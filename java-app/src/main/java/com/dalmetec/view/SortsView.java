/*
 * Rebuilds a horizontal row of SortsItemView tiles on every non-empty setData, skipping records
 * that have no cover address. The first tile's frame takes mId and links left to menu0, the last
 * links right to layout_all, and every tile links up to RecommendView.mId. A click opens the
 * recommend song list with that record's cover, name and id.
 */
package com.dalmetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.activity.SongListOfRecommendActivity;
import com.zalraren.ktv.R;
import com.model.entity.RecommendInfo;
import com.pc.chui.ui.layout.BaseLinearLayout;

import java.util.ArrayList;

public class SortsView extends BaseLinearLayout {

    /**
     * Holds the same string resource id as MovieSortsView.mId; RecommendView's tiles send
     * down-focus to it.
     */
    static int mId = R.string.sorts_item_id_1;

    public SortsView(Context context) {
        super(context);
    }

    public SortsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.sorts_view;
    }

    @Override
    public void initData(Context context) {

    }


    @Override
    public void initListener() {

    }

    private LinearLayout mLayoutContainer;

    @Override
    public void initView(Context context) {
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
    }

    public void setData(ArrayList<RecommendInfo> data) {
        if (data != null && data.size() > 0) {
            // The row is cleared only when the new list has entries; null or empty data leaves it
            // unchanged.
            mLayoutContainer.removeAllViews();
            final int size = data.size();
            for (int index = 0; index < size; index++) {
                final RecommendInfo recommendInfo = data.get(index);
                final String url = recommendInfo.ktv_front_cover;
                if (url == null) {
                    continue;
                }
                SortsItemView sortsItemView = new SortsItemView(mContext);
                sortsItemView.setData(url);
                mLayoutContainer.addView(sortsItemView);
                // The first-tile check uses the list position, so if record 0 has no cover, no
                // tile gets mId or these links.
                if (index == 0) {
                    sortsItemView.mLayoutAll.setNextFocusLeftId(R.id.menu0);
                    sortsItemView.mLayoutAll.setId(mId);
                    // Down from the first tile targets mId, which is that tile's own frame.
                    sortsItemView.mLayoutAll.setNextFocusDownId(mId);
                }
                if (index == size - 1) {
                    sortsItemView.mLayoutAll.setNextFocusRightId(R.id.layout_all);
                }
                // Up from every tile goes to the first frame of the recommend row.
                sortsItemView.mLayoutAll.setNextFocusUpId(RecommendView.mId);
                sortsItemView.setOnItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SongListOfRecommendActivity.startMe(mContext, url, recommendInfo.name, recommendInfo.id);
                    }
                });
            }
        }
    }
}

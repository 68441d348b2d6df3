/*
 * Rebuilds a horizontal row of RecommendItemView tiles on every non-empty setData, skipping
 * records that have no cover address. Focus links tie the row to its neighbours: the first tile
 * goes left to menu0, the last goes right to layout_all, and each goes down to SortsView.mId. The
 * first tile's frame takes mId, which BannerView and SortsView point at. A click opens the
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

public class RecommendView extends BaseLinearLayout {

    /**
     * Shared focus target: BannerView's down-focus and SortsView's up-focus both point at this id.
     */
    static int mId = R.string.recommend_item_id_1;

    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.recommend_view;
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
            // Old tiles are removed only when the new data is non-empty; null or empty data keeps
            // the current row.
            mLayoutContainer.removeAllViews();
            final int size = data.size();
            for (int index = 0; index < size; index++) {
                final RecommendInfo recommendInfo = data.get(index);
                final String url = recommendInfo.ktv_front_cover;
                if (url == null) {
                    continue;
                }
                RecommendItemView recommendItemView = new RecommendItemView(mContext);
                recommendItemView.setData(url);
                mLayoutContainer.addView(recommendItemView);
                // The index 0 check uses the list position, so if the first record has no cover,
                // no tile gets mId or the left link.
                if (index == 0) {
                    recommendItemView.mLayoutAll.setNextFocusLeftId(R.id.menu0);
                    recommendItemView.mLayoutAll.setId(mId);
                }
                // In the same way, when the final record has no cover, no tile gets the right link
                // to layout_all.
                if (index == size - 1) {
                    recommendItemView.mLayoutAll.setNextFocusRightId(R.id.layout_all);
                }
                recommendItemView.mLayoutAll.setNextFocusDownId(SortsView.mId);
                recommendItemView.setOnItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cover address and record are captured when the tile is built, so
                        // each click uses its own record.
                        SongListOfRecommendActivity.startMe(mContext, url, recommendInfo.name, recommendInfo.id);
                    }
                });
            }
        }
    }
}

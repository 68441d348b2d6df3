/*
 * Shows recommendation records as a cover-flow carousel with a dot indicator that follows the
 * selected tile. setData stores the list in mDataSource, passes it to the adapter and the
 * indicator, and moves the selection to the second tile when there is more than one. Selection
 * events update the indicator, highlight the selected tile and send down-focus to the first tile
 * of the recommend row. Clicks open the song list for the clicked record. initView must run before
 * setData, because it finds the indicator and creates the adapter.
 */
package com.dalmetec.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.activity.SongListOfRecommendActivity;
import com.zalraren.ktv.R;
import com.github.dalveto.utils.FontDisplayUtil;
import com.model.entity.RecommendInfo;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.chui.widget.ImageCoverFlow.FancyCoverFlow;
import com.pc.chui.widget.indicator.Circleindicator;
import com.dalmetec.adapter.CoverFlowAdapter;

import java.util.ArrayList;

public class BannerView extends BaseLinearLayout {

    private FancyCoverFlow mCoverFlow;

    private Circleindicator mLinePageIndicator;
    /**
     * Position of the most recently selected tile, written by the selection listener.
     */
    int mPosition;

    private CoverFlowAdapter mAdapter;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.banner_view;
    }

    @Override
    public void initData(Context context) {
    }


    @Override
    public void initListener() {

    }
    int mBgPadding;
    @Override
    public void initView(Context context) {
        // Padding added on all four sides of a tile's frame while it is highlighted; it is zero
        // otherwise.
        mBgPadding = (int) getResources().getDimension(R.dimen.coverflow_item_view_margin);
        mLinePageIndicator = (Circleindicator) findViewById(R.id.indicator_view);
        mCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
        mCoverFlow.setReflectionEnabled(false);
        mCoverFlow.setUnselectedAlpha(0.5f);
        mCoverFlow.setUnselectedSaturation(0.5f);
        mCoverFlow.setUnselectedScale(0.8f);
        int DpValue = FontDisplayUtil.getDpValue(mContext, 148);
        // The negative spacing makes neighbouring tiles overlap by a third of the 148 value; for
        // example, if getDpValue returns 444, the spacing is -148.
        mCoverFlow.setSpacing(-(DpValue / 3));
        mCoverFlow.setMaxRotation(0);
        mCoverFlow.setScaleDownGravity(0.5f);
        mCoverFlow.setActionDistance(Integer.MAX_VALUE);
        mAdapter = new CoverFlowAdapter(mContext);
        mCoverFlow.setAdapter(mAdapter);

        mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mLinePageIndicator.setCurrentPage(position);
                // Down from the selected tile goes to RecommendView.mId, the id that RecommendView
                // gives to the frame of its first tile.
                mSelectView = view;
                mPosition = position;

                mSelectView.setNextFocusDownId(RecommendView.mId);
                // Only the selected child can be highlighted, and every other visible child is
                // cleared. The first selection event after construction leaves all children plain,
                // and later ones highlight the selected child.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child == view) {
                        if (mIsFirstLoad) {
                            mIsFirstLoad = false;
                            setSelectItemBackground(child,false);
                        } else {
                            setSelectItemBackground(child,true);
                        }
                    } else {
                        setSelectItemBackground(child,false);
                    }
                }
                // isLast is true only when the final record is selected; with 5 records, that is
                // position 4.
                if (mDataSource != null && position == mDataSource.size() - 1) {
                    isLast = true;
                } else {
                    isLast = false;
                }

                // The focus listener is set again on each selection, so the current tile gains the
                // highlight when it takes focus and loses it when focus leaves.
                mSelectView.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        setSelectItemBackground(v, hasFocus);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter count matches mDataSource's size unless setData last received null
                // or empty data, so the position indexes it directly when in range.
                if (mDataSource == null || position >= mDataSource.size()) {
                    return;
                }
                RecommendInfo recommendInfo = mDataSource.get(position);
                if (recommendInfo != null) {
                    SongListOfRecommendActivity.startMe(mContext, recommendInfo.ktv_front_cover, recommendInfo.name, recommendInfo.id);
                }
            }
        });
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Set by the selection listener when the selected position is the last record.
     */
    boolean isLast;
    /**
     * Cleared by the first selection event, so that event alone skips the highlight.
     */
    boolean mIsFirstLoad = true;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    public void setData(ArrayList<RecommendInfo> data) {

        mDataSource = data;
        // Null or empty data still replaces mDataSource, but the adapter and the indicator keep
        // their earlier list and count.
        if (data != null && data.size() > 0) {
            mAdapter.setImageList(data);
            mLinePageIndicator.setPageTotalCount(data.size());
            if (data.size() > 1) {
                // With two or more records, the carousel starts on index 1 instead of index 0.
                mCoverFlow.setSelection(1);
            }
        }
    }
    ArrayList<RecommendInfo> mDataSource;

    View mSelectView;

    /**
     * When bg is true, the tile's frame is padded by mBgPadding and coloured banner blue; when
     * false, the padding is removed and the frame turns transparent. The item must contain a
     * layout_all_coverflow view.
     */
    public void setSelectItemBackground(View item, boolean bg) {
        View layoutBg = item.findViewById(R.id.layout_all_coverflow);
        if (bg) {
            layoutBg.setPadding(mBgPadding, mBgPadding,mBgPadding,mBgPadding);
            layoutBg.setBackgroundColor(getResources().getColor(R.color.banner_bg_color_blue));
        } else {
            layoutBg.setPadding(0, 0,0,0);
            layoutBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }
 
}

/*
 * Shows one page of singers as a grid of ROW_SIZE rows by COL_SIZE columns, and asks SongControl
 * for each page by singer type and search name. requestSingerListData stamps every request with
 * the current time in mRequestTag, and handerSuccess applies only the reply whose tag matches, so
 * an older reply is dropped. setData rebuilds the rows from SingerItemView cells and wires D-pad
 * focus between neighbouring cells, the key_1 view on the left, the paging buttons and an optional
 * view below (mItemDwonId). A click either posts an EventSingerSortOpenSong on EventBus or opens
 * SongListOfSingerActivity, depending on setPostEventBus.
 */
package com.prineVex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelsaVio.BaseNextListview;
import com.activity.SongListOfSingerActivity;
import com.zalraren.ktv.R;
import com.control.SongControl;
import com.github.dalveto.utils.FontDisplayUtil;
import com.model.entity.SingerSearchInfo;
import com.jaldavio.EventBus.EventSingerSortOpenSong;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.prineVex.model.SingerInfo;
import com.quabera.SingerSortView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SingerNextListView extends BaseNextListview
{
    private int mSingerType;
    private String mSearchSingerName;
    View mCurClickView;

    /**
     * 5 columns by 2 rows gives 10 cells, which equals PAGE_SIZE; if one changes without the
     * others, items are left out or rows stay empty.
     */
    private final static int COL_SIZE = 5;
    private final static int ROW_SIZE = 2;

    /**
     * Id of the view that focus moves to below the grid; only values above 0 are used.
     */
    int mItemDwonId;

    /**
     * Base for the cell ids: the cell at index n gets mId + n, so index 0 has exactly mId.
     */
    int mId = R.string.singer_item_id;

    boolean mIsPostEventBus;
    boolean isHasFirst;
    public final static int PAGE_SIZE = 10;

    public SingerNextListView(Context context)
    {
        super(context);
    }

    public SingerNextListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void initView(Context context)
    {
        super.initView(context);
        setPageSize(PAGE_SIZE);
    }

    @Override
    public int getBtnLeftId()
    {
        return R.id.key_1;
    }

    @Override
    public void requestNextPageData(int page)
    {
        // Later pages repeat the last search name, with no outside callback and the literal string
        // "null" as the request argument.
        requestSingerListData(true, page, mSearchSingerName, null, "null");
    }

    public void requestSingerListData(final boolean isNext, final int page, String singerName, final APICallback callback, String request)
    {
        showLoadingView();
        if (!isNext)
        {
            // For a first-page request the next button is made unfocusable while the new list
            // loads.
            mBtnNext.setFocusable(false);
        }
        // The timestamp also serves as the request tag that is checked in handerSuccess.
        mRequestTag = System.currentTimeMillis();
        // Stored so that requestNextPageData repeats the same search.
        mSearchSingerName = singerName;

        SongControl.getInstance().requestSingerList(mRequestTag, page, mPageSize, mSingerType, singerName, new APICallback()
        {

            @Override
            public void onSuccess(Object result, long TAG)
            {
                handerSuccess(isNext, TAG, page, result, callback);
            }

            @Override
            public void onFailed(APIStatus statusCode, long TAG)
            {
                handerFail(isNext, TAG, statusCode, callback);
            }
        }, request);
    }

    @Override
    public void resetData()
    {
        super.resetData();
        // After a reset, next-page requests search with an empty name.
        mSearchSingerName = "";
        isHasFirst = false;
    }

    public void reuquestCurFocus()
    {
        if (mCurClickView != null)
        {
            mCurClickView.requestFocus();
        }
    }

    public void handerSuccess(boolean isNext, long TAG, final int page, Object result, final APICallback callback)
    {
        // A tag mismatch means a newer request has been sent, so the whole reply, including
        // handerSuccessBase, is ignored.
        if (mRequestTag == TAG)
        {
            SingerSearchInfo info = (SingerSearchInfo) result;
            if (info != null)
            {
                ArrayList<SingerInfo> listData = info.data;
                if (listData != null && listData.size() > 0)
                {
                    updateBtnState(page, info.last_page);

                    setData(info);

                    showDataView();

                } else
                {
                    // An empty reply for a later page keeps the grid already shown; only page 1
                    // switches to the empty view.
                    if (page == 1)
                    {
                        showEmptyView();
                    }
                }
            }
            // Runs for every reply with a matching tag, even when info is null or empty.
            handerSuccessBase(isNext, info, callback);
        }
    }

    public void setData(SingerSearchInfo info)
    {
        ArrayList<SingerInfo> listData = info.data;
        if (listData == null || listData.size() <= 0)
        {
            return;
        }

        // Clears the previous page before adding new rows; the top padding of 62 dp is converted
        // to pixels.
        mLayoutContainer.removeAllViews();
        mLayoutContainer.setPadding(0, FontDisplayUtil.getDpValue(getContext(), 62), 0, 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutPage.getLayoutParams();
        params.bottomMargin = (int) getResources().getDimension(R.dimen.video_songlist_item_btn_w);
        mLayoutPage.setLayoutParams(params);

        int size = listData.size();
        LinearLayout linearLayoutRow = null;
        SingerItemView singerItemView = null;
        for (int j = 0; j < ROW_SIZE; j++)
        {
            linearLayoutRow = new LinearLayout(mContext);
            linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < COL_SIZE; i++)
            {
                // Row-major order: row 1, column 2 gives index 7. With 7 items, row 0 holds
                // indices 0–4 and row 1 holds 5–6. With 5 items or fewer, an empty second row is
                // still added.
                int index = j * COL_SIZE + i;
                if (index >= size)
                {
                    break;
                }

                singerItemView = getSingerItemView(listData.get(index));

                singerItemView.mLayoutAll.setId(mId + index);
                // 第2行第一个
                if (j == 1 && i == 0)
                {
                    // mId is the id of cell 0, the cell directly above this one.
                    singerItemView.mLayoutAll.setNextFocusUpId(mId);
                }
                // 左, 第一个
                if (i == 0)
                {
                    // Matches getBtnLeftId, so every first-column cell moves left to the same
                    // view.
                    singerItemView.mLayoutAll.setNextFocusLeftId(R.id.key_1);
                }

                // 右
                if (index == 4 || index == size - 1)
                {
                    singerItemView.mLayoutAll.setNextFocusRightId(singerItemView.mLayoutAll.getId());
                }

                // 下
                if (j == 0 && size <= COL_SIZE && mTotalPage != 1 && mCurPage == mTotalPage)
                {
                    singerItemView.mLayoutAll.setNextFocusDownId(R.id.btn_up);
                }

                // Second-row cells go down to btn_next, or to btn_up on the last page; a
                // single-page list leaves down unset here.
                if (j == 1)
                {
                    if (mTotalPage != 1)
                    {
                        if (mCurPage != mTotalPage)
                        {
                            singerItemView.mLayoutAll.setNextFocusDownId(R.id.btn_next);
                        } else
                        {
                            singerItemView.mLayoutAll.setNextFocusDownId(R.id.btn_up);
                        }
                    }

                }

                // Single-page list only: down goes to mItemDwonId for every cell when there is one
                // row, otherwise only for the second row (index ≥ 5). It runs after the rules
                // above, so it wins.
                if (mItemDwonId > 0 && mCurPage == info.last_page && info.last_page == 1)
                {
                    if (size <= COL_SIZE)
                    {
                        singerItemView.mLayoutAll.setNextFocusDownId(mItemDwonId);
                    } else
                    {
                        if (index >= COL_SIZE)
                        {
                            singerItemView.mLayoutAll.setNextFocusDownId(mItemDwonId);
                        }
                    }
                }
                linearLayoutRow.addView(singerItemView);
            }
            mLayoutContainer.addView(linearLayoutRow);
        }

        // The exact opposite of the single-page case above: the paging buttons send down focus to
        // mItemDwonId instead.
        if (mCurPage != info.last_page || info.last_page != 1)
        {
            if (mItemDwonId > 0)
            {
                mBtnUp.setNextFocusDownId(mItemDwonId);
                mBtnNext.setNextFocusDownId(mItemDwonId);
            }
        }
    }

    public SingerItemView getSingerItemView(final SingerInfo info)
    {
        SingerItemView singerItemView = new SingerItemView(mContext);
        // The type is set before setData, which reads it to pick the fallback image.
        singerItemView.setSingerType(mSingerType);
        singerItemView.setData(info);
        singerItemView.setOnItemClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Remembered so that reuquestCurFocus can put focus back on the clicked cell.
                mCurClickView = v;
                if (mIsPostEventBus)
                {
                    // The event carries the image resource for the current type from
                    // SingerSortView.mImageList.
                    EventBus.getDefault().post(new EventSingerSortOpenSong(info.front_cover, info.name, SingerSortView.mImageList[mSingerType]));
                } else
                {
                    SongListOfSingerActivity.startMe(mContext, info.front_cover, info.name);
                }
            }
        });
        return singerItemView;
    }

    public void setItemDownId(int id)
    {
        mItemDwonId = id;
    }

    public void setSingerType(int singerType)
    {
        mSingerType = singerType;
    }

    public void setPostEventBus(boolean mIsPostEventBus)
    {
        // The parameter has the same name as the field, hence the this qualifier.
        this.mIsPostEventBus = mIsPostEventBus;
    }
}

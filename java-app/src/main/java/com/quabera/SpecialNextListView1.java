/*
 * Shows a paged grid of special items and wires D-pad focus between the items, the page buttons
 * and one outside view. requestListData stamps each request with the current time, and
 * handerSuccess ignores any answer whose tag is not the latest one. Accepted data is laid out by
 * setData into ROW_SIZE rows of COL_SIZE items. Clicking an item remembers its view for
 * reuquestCurFocus and posts an EventSpecialInfo1 on the default EventBus. Subclasses change the
 * item view, the grid size and the per-item setId hook.
 */
package com.quabera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelsaVio.BaseNextListview;
import com.zalraren.ktv.R;
import com.control.SortControl;
import com.model.entity.SpecialSearchInfo;
import com.jaldavio.EventBus.EventSpecialInfo1;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.prineVex.model.SpecialItemInfo;
import com.prineVex.view.SpecialItemView1;
import com.prineVex.view.SpecialItemViewBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SpecialNextListView1 extends BaseNextListview {
    /**
     * The grid size is each list's own: a subclass sets it in its initView before super.initView,
     * else initView gives 1 row of 4. It has no initializers, as those would run after initView,
     * which the constructor calls. PAGE_SIZE is static and shared: SpecialNextListView2 sets it
     * to 8, and callers set each list's page size after building it.
     */
    public int COL_SIZE;
    public int ROW_SIZE;
    public static int PAGE_SIZE = 4;

    public SpecialNextListView1(Context context) {
        super(context);
    }

    public SpecialNextListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, setData pads each row on the left by the singer_head_img_w dimension.
     */
    private boolean isSpecial2;
    /**
     * Makes sure only the first build of page 1 moves focus to the first item; resetData clears
     * it.
     */
    public boolean isHasFirst;

    public SpecialItemViewBase getSingerItemView(final SpecialItemInfo info) {
        SpecialItemView1 singerItemView = new SpecialItemView1(mContext);
        singerItemView.setData(info);
        singerItemView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurClickView = v;
                EventBus.getDefault().post(new EventSpecialInfo1(info));
            }
        });
        return singerItemView;
    }

    /**
     * Base view id: the item at index k gets mId + k. For example, with 4 columns the first item
     * of the second row is mId + 4.
     */
    int mId = R.string.singer_item_id;

    /**
     * Id of an outside view for down focus; 0 means no such view, since every use checks it is
     * above 0.
     */
    int mItemDwonId;

    /**
     * Hook called for each item after the built-in focus rules, so anything it sets overrides
     * them; it does nothing here.
     */
    public void setId(int i, int j, SpecialItemViewBase itemView) {

    }

    /**
     * An answer with a stale tag is dropped entirely, callback included. With data, the buttons,
     * grid and data view are updated. An empty page 1 shows the empty view, while an empty later
     * page keeps the old grid. handerSuccessBase then runs even when info is null.
     */
    public void handerSuccess(boolean isNext, long tag, int page, Object obj, APICallback callback) {
        if (mRequestTag == tag) {

            SpecialSearchInfo info = (SpecialSearchInfo) obj;


            if (info != null) {
                if (info.childrens != null && info.childrens.size() > 0) {
                    updateBtnState(page, info.last_page);
                    setData(info);

                    showDataView();
                } else {
                    if (page == 1) {
                        showEmptyView();
                    }

                }
            }
            handerSuccessBase(isNext, info, callback);

        }
    }

    View mCurClickView;


    @Override
    public void initView(Context context) {
        // A 1x4 grid is used only if a subclass has not set ROW_SIZE first. setPageSize runs after
        // super.initView and reads the static PAGE_SIZE at that moment.
        if (ROW_SIZE == 0) {
            ROW_SIZE = 1;
            COL_SIZE = 4;
        }
        super.initView(context);
        setPageSize(PAGE_SIZE);
    }

    public void isSpecial2Layout(boolean isTwo) {
        isSpecial2 = isTwo;
    }

    private String mTopicsid;


    /**
     * For a fresh (not next-page) request the next button is made unfocusable. The topic id is
     * kept so requestNextPageData can repeat it.
     */
    public void requestListData(final boolean isNext, final int page, String topicsId, final APICallback callback) {
        showLoadingView();
        if (!isNext) {
            mBtnNext.setFocusable(false);
        }
        mRequestTag = System.currentTimeMillis();
        mTopicsid = topicsId;
        SortControl.getInstance().requestSpecialList(mRequestTag, page, mPageSize, topicsId, new APICallback() {
            @Override
            public void onSuccess(Object obj, long tag) {
                handerSuccess(isNext, tag, page, obj, callback);


            }

            @Override
            public void onFailed(APIStatus errCode, long tag) {
                handerFail(isNext, tag, errCode, callback);
            }

        });

    }

    @Override
    public void requestNextPageData(int page) {
        // Paging uses the stored topic and no callback.
        requestListData(true, page, mTopicsid, null);
    }


    @Override
    public void resetData() {
        // Clears the topic and allows page 1 to take focus again.
        super.resetData();
        mTopicsid = "";
        isHasFirst = false;
    }


    public void setItemDownId(int id) {
        mItemDwonId = id;
    }


    public void reuquestCurFocus() {
        // Does nothing until an item has been clicked.
        if (mCurClickView != null) {
            mCurClickView.requestFocus();
        }
    }

    public void setData(SpecialSearchInfo info) {
        ArrayList<SpecialItemInfo> array = info.childrens;
        if (array != null && array.size() > 0) {
            // Only a non-empty list replaces the grid. All ROW_SIZE rows are still added, even
            // when fewer items leave some rows empty.
            mLayoutContainer.removeAllViews();
            int size = array.size();
            int currentSize = 0;

            for (int row = 0; row < ROW_SIZE; row++) {
                LinearLayout rowView = new LinearLayout(mContext);
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (isSpecial2) {
                    rowView.setPadding(((int) mContext.getResources().getDimension(R.dimen.singer_head_img_w)), 0, 0, 0);

                }
                for (int col = 0; col < COL_SIZE; col++) {
                    // Flat index of the cell; for example, row 1, col 2 with 4 columns gives 6.
                    currentSize = row * COL_SIZE + col;
                    if (currentSize >= size) {
                        break;
                    }
                    SpecialItemViewBase itemView = getSingerItemView(array.get(currentSize));
                    itemView.mLayoutAll.setId(mId + currentSize);
                    if (row == 0 && col == 0) {
                        // Points down to the first item of the second row; the rules below for the
                        // last row and for single-page lists can overwrite this, since the last
                        // setNextFocusDownId call wins.
                        itemView.mLayoutAll.setNextFocusDownId(mId + COL_SIZE);
                        if (mCurPage == 1 && !isHasFirst) {
                            isHasFirst = true;
                            itemView.mLayoutAll.requestFocus();
                        }

                    }
                    if (row == 1 && col == 0) {
                        itemView.mLayoutAll.setNextFocusUpId(mId);

                    }

                    if (col == 0) {

                        // Left from the first column goes to key_1.
                        itemView.mLayoutAll.setNextFocusLeftId(R.id.key_1);

                    }

                    // The last item of the first row, or the last item overall, points right to
                    // itself so focus stops there; for example, with 6 items and 4 columns these
                    // are indices 3 and 5.
                    if (currentSize == COL_SIZE - 1 || currentSize == size - 1) {
                        itemView.mLayoutAll.setNextFocusRightId(itemView.mLayoutAll.getId());
                    }

                    // When the data fits in one row and this is the last of several pages, down
                    // leads to the up button.
                    if (row == 0 && size <= COL_SIZE) {
                        if (mTotalPage != 1 && mCurPage == mTotalPage) {
                            itemView.mLayoutAll.setNextFocusDownId(R.id.btn_up);
                        }

                    }

                    // On the last row of a list with several pages, down leads to the next button,
                    // or to the up button on the last page. With ROW_SIZE 1, row 0 is also the
                    // last row.
                    if (row == ROW_SIZE - 1) {
                        if (mTotalPage != 1) {
                            if (mCurPage != mTotalPage) {
                                itemView.mLayoutAll.setNextFocusDownId(R.id.btn_next);
                            } else {
                                itemView.mLayoutAll.setNextFocusDownId(R.id.btn_up);
                            }
                        }
                    }

                    // With a single page, down leads to the outside view: from every item when the
                    // data fits in one row, otherwise only from items at index COL_SIZE and
                    // beyond.
                    if (mItemDwonId > 0 && (mCurPage == info.last_page && info.last_page == 1)) { // 只有一页大于0跳转
                        if (size <= COL_SIZE) {
                            itemView.mLayoutAll.setNextFocusDownId(mItemDwonId);

                        } else {
                            if (currentSize >= COL_SIZE) { // 第一页超过范围
                                itemView.mLayoutAll.setNextFocusDownId(mItemDwonId);
                            }
                        }
                    }


                    setId(row, col, itemView);


                    rowView.addView(itemView);

                }

                mLayoutContainer.addView(rowView);

            }


            // Unless there is exactly one page and it is the current one, the page buttons also
            // lead down to the outside view.
            if ((mCurPage != info.last_page || info.last_page != 1) && mItemDwonId > 0) {
                mBtnUp.setNextFocusDownId(mItemDwonId);
                mBtnNext.setNextFocusDownId(mItemDwonId);
            }


        }
    }


}

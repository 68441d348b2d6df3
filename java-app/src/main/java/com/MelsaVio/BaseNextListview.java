/*
 * A paged list panel with previous and next image buttons and an "n/total" label. A subclass
 * fetches a page in requestNextPageData, then calls updateBtnState to set the page number, show or
 * hide the buttons and steer D-pad focus. Results can be posted to mHandler as MSG_SUCCESS or
 * MSG_FAIL, which hand them to the overridable handerSuccess or handerFail hooks. mRequestTag lets
 * handerFail drop failures from superseded requests. showEmptyView and showDataView switch between
 * the empty layout and the rows plus pager, and also redirect down-focus of two buttons in the
 * hosting fragment.
 */
package com.MelsaVio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovo.SelectedFragmentActivity;
import com.zalraren.ktv.R;
import com.quarevex.SelectedFragment;
import com.jaldavio.EventBus.EventUpdateTime;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装的基础的下一页上一页翻页ListView 实现没侧滑的listview
 *
 */
public abstract class BaseNextListview extends BaseLinearLayout implements
        View.OnClickListener {

    public LinearLayout mLayoutContainer;
    public LinearLayout mLayoutEmpty; // 空白页面
    private LinearLayout songNull;
    public RelativeLayout mLayoutPage;
    public ImageView mBtnUp;
    public ImageView mBtnNext;
    public TextView mCurPageTv; // 当前页数
    /**
     * Compared in handerFail with the tag of the failing request; a different value makes the
     * failure be ignored, and resetData sets it back to 0.
     */
    public long mRequestTag;
    /**
     * Page numbers start at 1; only updateBtnState changes this, and the click handlers request
     * one page above or below it.
     */
    public int mCurPage = 1;
    public int mTotalPage = 0;
    public int mPageSize = 5; // 接口请求记录数
    /**
     * Focus target to the left of the previous button; 0 means setBtnId falls back to
     * getBtnLeftId().
     */
    public int mLeftId = 0;// 向向左移动边缘ID;
    public boolean isSelectSong;
    public View mLoadView;
    private LinearLayout ll_load_view;
    /**
     * When false, updateBtnState skips one automatic focus move on the first or last page and then
     * sets it back to true.
     */
    public boolean isNextCanFouse = true;// 点击翻页按钮，翻页后按钮是否有焦点

    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAIL = 2;
    /**
     * Runs on the looper of the thread that creates the view; the result travels in message.obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_SUCCESS:
                    handerSuccess(message.obj);
                    break;
                case MSG_FAIL:
                    handerFail(message.obj);
                    break;
            }
            super.handleMessage(message);
        };
    };

    /**
     * Empty by default; subclasses override it to consume a successful result posted to mHandler.
     */
    public void handerSuccess(Object obj) {
    }

    public void handerFail(Object obj) {
    }

    public BaseNextListview(Context context) {
        super(context);
    }

    public BaseNextListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the request tag, left id, page count, label and rows and hides both buttons, but
     * keeps mCurPage and mPageSize; the label and buttons are used without null checks, so
     * initView must have run first.
     */
    public void resetData() {
        mRequestTag = 0;
        mLeftId = 0;
        mTotalPage = 0;
        mCurPageTv.setText("");
        if (mLayoutContainer != null) {
            mLayoutContainer.removeAllViews();
        }
        mBtnUp.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
    }

    @Override
    public void initView(Context context) {
        // These ids come from the layout returned by getLayoutResId; the buttons and label are
        // used unchecked later, while load_view may be absent.
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        songNull = (LinearLayout) findViewById(R.id.song_null_layout);
        mLayoutPage = (RelativeLayout) findViewById(R.id.layout_page);
        mLayoutEmpty = (LinearLayout) findViewById(R.id.layout_empty_view);
        ll_load_view = (LinearLayout) findViewById(R.id.ll_load_view);
        mBtnUp = (ImageView) findViewById(R.id.btn_up);
        mBtnNext = (ImageView) findViewById(R.id.btn_next);
        mCurPageTv = (TextView) findViewById(R.id.cur_page);

        mBtnUp.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        mLoadView = findViewById(R.id.load_view);
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
        isNextCanFouse = true;
    }

    public View getEmptyView()
    {
        return mLayoutEmpty;
    }

    public void setLeftId(int id) {
        mLeftId = id;
    }

    /**
     * Drops results still queued on mHandler so they never reach handerSuccess or handerFail.
     */
    public void removeHanderMsg() {
        mHandler.removeMessages(MSG_SUCCESS);
        mHandler.removeMessages(MSG_FAIL);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.singer_next_list_view;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {
    }

    public void showLoadingView() {
        if (mLoadView != null) {
            mLoadView.setVisibility(View.VISIBLE);
        }

    }

    public void hideLoadingView() {
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike handerFail, this path does not check mRequestTag; with no further page the next
     * button is only made focusable, and the loading view is hidden after the callback returns.
     */
    public void handerSuccessBase(boolean isHasMore, Object obj,
                                  APICallback callback) {
        if (!isHasMore) {
            mBtnNext.setFocusable(true);
        }
        if (callback != null) {
            callback.onSuccess(obj);
        }
        hideLoadingView();
    }

    public void handerFail(boolean isHasMore, long requestTag,
                           APIStatus status, APICallback callback) {

        if (mRequestTag != requestTag) {
            return;
        }
        if (callback != null) {
            callback.onFailed(status);
        }
        // If more pages exist, focus goes back to the next button; otherwise that button is only
        // made focusable.
        if (!isHasMore) {
            mBtnNext.setFocusable(true);
        } else {
            mBtnNext.requestFocus();
        }
        hideLoadingView();
    }

    @Override
    public void onClick(View v) {
        // For one channel value, each button click also posts an EventUpdateTime on the default
        // EventBus before paging.
        if (MyUtil.getChannel().equals("baiyunlu"))
        {
            EventBus.getDefault().post(new EventUpdateTime());
        }
        if (v == mBtnNext) {
            clickNextBtn();
        } else if (v == mBtnUp) {
            clickUpBtn();
        }
    }

    public abstract void requestNextPageData(int pageNow);

    /**
     * No bounds check here; for example, with mCurPage 3 this requests page 4, and the button is
     * expected to be hidden on the last page.
     */
    public void clickNextBtn() {
        requestNextPageData(mCurPage + 1);
    }

    public void clickUpBtn() {
        requestNextPageData(mCurPage - 1);
    }

    public void setTotalPage(int totalPage) {
        mTotalPage = totalPage;
    }

    /**
     * Left focus of the previous button goes to mLeftId, else getBtnLeftId(), else to itself. For
     * example, with both ids 0 on page 1, each button points left to itself; on page 2 the next
     * button points left to the previous button.
     */
    public void setBtnId(int pageNow)
    {
        int leftId = mLeftId;
        if(leftId == 0)
        {
            leftId = getBtnLeftId();
        }
        if (leftId > 0) {
            mBtnUp.setNextFocusLeftId(leftId);
        }else{
            mBtnUp.setNextFocusLeftId(R.id.btn_up);
        }

        if(pageNow == 1) {
            if(leftId <= 0)
            {
                mBtnNext.setNextFocusLeftId(R.id.btn_next);
            }
        }
        else{
            mBtnNext.setNextFocusLeftId(R.id.btn_up);
        }
    }

    /**
     * Trace with total 3: page 1 gives "1/3", next shown, up hidden, and focus moves to next if up
     * held it; page 3 shows and focuses up and hides next; page 2 shows both.
     */
    public void updateBtnState(int pageNow, int totalPage) {

        setTotalPage(totalPage);

        mCurPageTv.setText(pageNow + "/" + mTotalPage);
        mCurPage = pageNow;

        if (pageNow == 1) {
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setNextFocusLeftId(R.id.btn_next);
            if (isNextCanFouse) {
                if (mBtnUp.hasFocus()) {
                    mBtnNext.requestFocus();
                }
            } else {
                isNextCanFouse = true;
            }
            mBtnUp.setVisibility(View.GONE);
        } else if (pageNow >= mTotalPage) {
            mBtnUp.setVisibility(View.VISIBLE);
            if (isNextCanFouse) {
                mBtnUp.requestFocus();
            } else {
                isNextCanFouse = true;
            }
            mBtnNext.setVisibility(View.GONE);
        } else {
            mBtnUp.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setNextFocusLeftId(R.id.btn_up);
        }

        // With a single page both buttons are hidden, whichever branch ran above.
        if (mTotalPage == 1) {
            mBtnUp.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
        }

        // Runs last, so its left-focus links take effect over those set above.
        setBtnId(pageNow);
    }

    public void setIsSelectedFragment(boolean isSelect) {
        isSelectSong = isSelect;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Takes a View visibility constant and has no effect while isSelectSong is true.
     */
    public void setNoShow(int visable) {
        if (songNull != null) {
            if (!isSelectSong) {
                songNull.setVisibility(visable);
            }
        }
    }

    /**
     * Default 0 means no left target; subclasses override it to supply one.
     */
    public int getBtnLeftId() {
        return 0;
    }

    /**
     * The casts reach the hosting SelectedFragment so that pressing down from btn1 or btn2 lands
     * on the empty layout; any exception, such as another host type, is swallowed and that step is
     * skipped.
     */
    public void showEmptyView() {
        if (mLayoutEmpty != null) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            try{
                ((SelectedFragment)((SelectedFragmentActivity)mContext).mCurFragment).btn1.setNextFocusDownId(R.id.layout_empty_view);
                ((SelectedFragment)((SelectedFragmentActivity)mContext).mCurFragment).btn2.setNextFocusDownId(R.id.layout_empty_view);
            }catch (Exception e)
            {

            }
        }
        if (mLayoutContainer != null) {
            mLayoutContainer.setVisibility(View.GONE);
        }
        if (mLayoutPage != null) {
            mLayoutPage.setVisibility(View.GONE);
            setNoShow(View.VISIBLE);
        }
    }

    /**
     * Mirror of showEmptyView: sets the down-focus id of btn1 and btn2 to 0 in place of the empty
     * layout, again ignoring any exception.
     */
    public void showDataView() {
        if (mLayoutEmpty != null) {
            mLayoutEmpty.setVisibility(View.GONE);
            try{
                ((SelectedFragment)((SelectedFragmentActivity)mContext).mCurFragment).btn1.setNextFocusDownId(0);
                ((SelectedFragment)((SelectedFragmentActivity)mContext).mCurFragment).btn2.setNextFocusDownId(0);
            }catch (Exception e)
            {

            }
        }
        if (mLayoutContainer != null) {
            mLayoutContainer.setVisibility(View.VISIBLE);
        }
        if (mLayoutPage != null) {
            mLayoutPage.setVisibility(View.VISIBLE);
            setNoShow(View.GONE);
        }
    }

    /**
     * Checks only this view's own visibility flag, not its ancestors'.
     */
    public boolean isVisable() {
        return (getVisibility() == View.VISIBLE);
    }
}

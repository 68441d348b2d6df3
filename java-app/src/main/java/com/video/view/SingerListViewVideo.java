/*
 * Singer list for picking songs by video, searched through an on-screen T9 or 26-key keyboard.
 * initView uses the build channel to choose which keyboard is visible and registers this view to
 * receive input from both. Each input starts a new search from page 1, and the results arrive in
 * setData, which rebuilds the rows. Choosing a singer posts an EventShowSongListPinyin with the
 * current type. Back goes to the keyboard first, and the list hides once the keyboard's canBack
 * returns false.
 */
package com.video.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.model.entity.SingerSearchInfo;
import com.jaldavio.EventBus.EventClearT9;
import com.pelvivex.view.KeyboardT26View;
import com.pelvivex.view.KeyboardT9View;
import com.prineVex.model.SingerInfo;
import com.prineVex.view.SingerNextListView;
import com.utils.MyUtil;
import com.video.EventBus.EventShowSongListPinyin;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频点歌中歌手列表视图
 *
 */
public class SingerListViewVideo extends SingerNextListView implements KeyboardT9View.myGetSelectKeyInterface {

    public static final int PAGE_SIZE = 5;
    /**
     * String resource id reused as the first row's view id, so the keyboard's right focus target
     * and that row's up focus both point at it.
     */
    public static int mId = R.string.singerlist_id;
    TextView mTitleTv;

    KeyboardT9View mT9View;
    /**
     * Row clicked most recently, kept so requestLastFocus can put focus back on it.
     */
    View mClickView;
    int mType;

    private RelativeLayout t9_layout;
    private TextView tv_search;
    KeyboardT26View mT26View;

    private LinearLayout input_view;
    private LinearLayout rl_Sample;

    public SingerListViewVideo(Context context) {
        super(context);
    }

    public SingerListViewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_singerlist_view;
    }


    @Override
    public void initData(Context context) {
        // Needs mT9View already bound by initView; pressing right on the keyboard then lands on
        // the first singer row.
        setPageSize(PAGE_SIZE);
        mT9View.setRightFocusId(mId);
    }


    @Override
    public void initView(Context context) {
        super.initView(context);

        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mT9View = (KeyboardT9View) findViewById(R.id.t9_view);

        mT26View = (KeyboardT26View) findViewById(R.id.t26_view);
        // Only one keyboard is visible, chosen by comparing the build channel with a fixed value;
        // the other is set to GONE.
        if (MyUtil.getChannel().equals("baiyunlu")) {
            mT26View.setVisibility(View.VISIBLE);
            mT9View.setVisibility(View.GONE);
        } else {
            mT26View.setVisibility(View.GONE);
            mT9View.setVisibility(View.VISIBLE);
        }

        rl_Sample = (LinearLayout) mT9View.findViewById(R.id.rl_Sample);
        t9_layout = (RelativeLayout) mT9View.findViewById(R.id.t9_layout);
        input_view = (LinearLayout) mT9View.findViewById(R.id.input_view);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) input_view.getLayoutParams();
        llp.topMargin = (int) getResources().getDimension(R.dimen.bottom_fav_size_t_s);
        input_view.setLayoutParams(llp);

        LinearLayout.LayoutParams tl = (LinearLayout.LayoutParams) t9_layout.getLayoutParams();
        tl.topMargin = (int) getResources().getDimension(R.dimen.bottom_fav_size_t_s);
        input_view.setLayoutParams(tl);

        tv_search = (TextView) mT9View.findViewById(R.id.tv_search);
        tv_search.setVisibility(View.GONE);
        rl_Sample.setVisibility(View.GONE);

        mT9View.setmyOnGetSelectKeyInterface(this);
        mT26View.setmyOnGetSelectKeyInterface(this);
    }

    @Override
    public void initListener() {

    }

    public void setTitleTv(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void GetSelectKey(String AllSelectString) {
        // Input is ignored while neither keyboard is on screen; otherwise the search restarts at
        // page 1 so old paging is not carried over.
        if (mT9View.isShown() || mT26View.isShown())
            requestSingerListData(false, 1, AllSelectString, null, "null");
    }

    @Override
    public void GetStrokeSelectKey(String AllStrokes) {
        // Each of the five stroke characters becomes a digit from 1 to 5 in the order listed, so
        // strokes 一丨丶 are sent as 124 with the strokes search type.
        if (mT9View.isShown() || mT26View.isShown())
            requestSingerListData(false, 1, AllStrokes.replaceAll("一", "1").replaceAll("丨", "2").replaceAll("丿", "3")
                    .replaceAll("丶", "4").replaceAll("乙", "5"), null, "strokes");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the T9 keyboard is offered the key first; keys it does not handle reach the base
        // list handler.
        if (mT9View.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void requestCurFocus() {
        if (mT9View != null) {
            mT9View.requestCurFocus();
        }
    }

    public void setType(int type) {
        mType = type;
    }

    public void goToSongList(SingerInfo singerInfo) {
        EventShowSongListPinyin event = new EventShowSongListPinyin();
        event.setFormType(mType);
        event.setSinerInfo(singerInfo);
        EventBus.getDefault().post(event);
    }

    public void requestLastFocus() {
        if (mClickView != null) {
            mClickView.requestFocus();
        }
    }

    public boolean canBackKeyboard() {
        return mT9View.canBack();
    }

    /**
     * 设置点击返回的显示
     */
    @Override
    public boolean canBack() {
        // Returns true whenever this view is visible, so the back press is consumed; a hidden view
        // returns false and leaves back to the caller. The list stays up while the keyboard
        // accepts the back, and otherwise it hides and resets.
        boolean flag = false;

        if (getVisibility() == View.VISIBLE) {
            flag = true;
            if (mT9View.canBack()) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
                resetData();
            }
        }
        return flag;
    }

    @Override
    public void resetData() {
        super.resetData();
        mT9View.retSetData();

    }


    /**
     * 设置数据
     */
    @Override
    public void setData(SingerSearchInfo info) {
        setTotalPage(info.last_page);
        ArrayList<SingerInfo> data = info.data;
        // An empty or null result leaves the earlier rows on screen, because the container is only
        // cleared inside this branch.
        if (data != null && data.size() > 0) {
            mLayoutContainer.removeAllViews();
            final int size = data.size();
            for (int i = 0; i < size; i++) {
                final SingerInfo singerInfo = data.get(i);
                if (singerInfo != null) {
                    VideoSingerListItemView itemView = new VideoSingerListItemView(mContext);
                    itemView.setData(singerInfo);
                    // A click records the row for requestLastFocus, opens that singer's songs by
                    // event and posts an EventClearT9.
                    itemView.setItemClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickView = itemView;
                            goToSongList(singerInfo);
                            EventBus.getDefault().post(new EventClearT9());
                        }
                    });
                    mLayoutContainer.addView(itemView);
                    itemView.mLayoutAll.setNextFocusLeftId(R.id.key_1);
                    // Only the first row takes mId and focus, and it is not refocused if it
                    // already has focus. Its up focus points to itself. If the first entry is
                    // null, no row gets mId.
                    if (i == 0 && !itemView.mLayoutAll.hasFocus()) {
                        itemView.mLayoutAll.setId(mId);
                        itemView.mLayoutAll.requestFocus();
                        itemView.mLayoutAll.setNextFocusUpId(mId);
                    }
                }
            }
        }
    }

    public void setTextChangedListener() {

        mT9View.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches only while this view is visible, the text is non-empty, the T9 keyboard
                // is visible and KeyboardT9View's static mClickView is set.
                if (isVisable()) {
                    //搜索
                    if (s.toString().equals(""))
                        return;
                    if (mT9View.getVisibility() == View.VISIBLE && KeyboardT9View.mClickView != null) {
                        requestSingerListData(false, 1, s.toString(), null, "null");
                    }
                }
            }
        });
    }
}

/*
 * Shows a stack of nested album-category lists inside one container, with a breadcrumb title above
 * it. initData pushes the root list, and EventBus events drive the navigation from there.
 * EventSpecialInfo1 and EventSpecialInfo2 trigger requestListData, which posts EventSpecialInfoGo
 * to choose between a sub-list (goToSpecial2) and a song list (goToSongList). mViewList and
 * mNameList are parallel stacks kept in step by addTitleAndView and removeTitleAndView, and only
 * the top view is shown. The back key and EventCloseVideoFragment pop the top entry while more
 * than one level remains.
 */
package com.bralerix;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.SongListOfMusciMagazineActivity1;
import com.activity.SongListOfMusciMagazineActivity2;
import com.quanovo.SpecialActivity;
import com.zalraren.ktv.R;
import com.control.SortControl;
import com.model.entity.SpecialSearchInfo;
import com.jaldavio.EventBus.EventBg;
import com.jaldavio.EventBus.EventCloseVideoFragment;
import com.jaldavio.EventBus.EventSpecialInfo1;
import com.jaldavio.EventBus.EventSpecialInfo2;
import com.jaldavio.EventBus.EventSpecialInfoGo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.fragment.BaseFragment;
import com.prineVex.model.SpecialItemInfo;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.quabera.SpecialNextListView1;
import com.quabera.SpecialNextListView2;
import com.quabera.SpecialSongListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专辑分类  新增子界面
 */
public class SpecialSortFragment extends BaseFragment {

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_special_sort;
    }

    TextView mTitlePosionTv;
    RelativeLayout mLayoutContainer;
    String mTopicsid;

    @Override
    public void initView(View mContentView) {
        mTitlePosionTv = mContentView.findViewById(R.id.title_position);
        mLayoutContainer = mContentView.findViewById(R.id.layout_container);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the default bus would keep
        // delivering events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(final EventSpecialInfo1 event){
        SpecialItemInfo info = event.mInfo;
        requestListData(info);
    }
    @Subscribe
    public void onEvent(EventSpecialInfo2 event){
        SpecialItemInfo info = event.mInfo;
        // An item built from link query parameters can lack an id (getQueryParameter returns null
        // and TextUtils.isEmpty accepts null), so no request is made for it.
        if(!TextUtils.isEmpty(info.id)){
            requestListData(info);
        }
    }
    @Subscribe
    public void onEvent(EventSpecialInfoGo event){
        SpecialItemInfo info = event.mInfo;
        // mIsSongList is true when requestListData found a song list and false when it found child
        // categories.
        if(event.mIsSongList){
            goToSongList(info);
        }else{
            goToSpecial2(info);
        }
    }
    @Subscribe
    public void onEvent(EventCloseVideoFragment event){
        // The root level is never popped, so at least one view always stays on the stack.
        if(mViewList.size() > 1){
            removeTitleAndView();
        }
    }

    //去添加 list2类型
    public void goToSpecial2(SpecialItemInfo info) {
        // Builds a second-type list for info.id, asks it for page 1 with
        // SpecialNextListView1.PAGE_SIZE, and pushes it with info.name as its breadcrumb.
        SpecialNextListView2 view2 = new SpecialNextListView2(mContext);
        view2.isSpecial2Layout(true);
        view2.resetData();
        view2.setPageSize(SpecialNextListView1.PAGE_SIZE);
        view2.requestListData(false,1,info.id,null);
        view2.setItemDownId(R.id.select_song);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        addTitleAndView(info.name,view2,params);

    }

    //去添加 歌曲列表
    public void goToSongList(SpecialItemInfo info) {
        // sedmodule picks the destination: "1" and "2" open separate activities and "3" opens the
        // live video preview. Any other value, including the "" set for link items, pushes an
        // in-fragment song list with equal left and right margins.
        if(info.sedmodule.equals("1")){
            SongListOfMusciMagazineActivity1.startMe(mContext,info.id);
        }else if(info.sedmodule.equals("2")){
            SongListOfMusciMagazineActivity2.startMe(mContext,info.id);
        }else if (info.sedmodule.equals("3")){ //直播视频
            MyUtil.ToLiveVideo("专辑进来视频预览界面",info.id,mContext);
        }
        else {
            SpecialSongListView listView = new SpecialSongListView(mContext);
            listView.resetData();
            listView.setData(info.id);

            int left1 = (int) mContext.getResources().getDimension(R.dimen.special_song_list_m);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(left1, 0, left1, 0);
            addTitleAndView(info.name,listView,params);
        }
    }

    /**
     * Parallel stacks: mNameList holds the breadcrumb name of the view at the same index, and the
     * last element is the visible top.
     */
    public ArrayList<View> mViewList = new ArrayList<>();
    ArrayList<String> mNameList = new ArrayList<>();

    public void addTitleAndView(String name,View view, ViewGroup.LayoutParams params){
        // The view goes into the container before the stacks and display are refreshed, so
        // updateViewVisableAdd finds it as the last entry and makes it the only visible one.
        mLayoutContainer.addView(view,params);
        mViewList.add(view);
        mNameList.add(name);
        updateTitle();
        updateViewVisableAdd();
    }

    public void removeTitleAndView(){
        // Requires a non-empty stack; both callers only call this when the size is above 1.
        View view = mViewList.get(mViewList.size() - 1);
        mLayoutContainer.removeView(view);
        mViewList.remove(view);
        mNameList.remove(mNameList.size() - 1);
        updateTitle();
        updateViewVisableAdd();

    }


    public void updateTitle(){

        // Names are joined with "<" in stack order, e.g. ["Pop", "Love"] becomes "Pop<Love", and
        // the result is then placed into the your_position format string.
        String showAllTitle = ""; //形如 分类<子分类
        for (String name : mNameList) {
            if(TextUtils.isEmpty(showAllTitle)){
                showAllTitle = name;
            }else{
                showAllTitle = showAllTitle + "<" + name;
            }
        }
        showAllTitle = mContext.getResources().getString(R.string.your_position,showAllTitle);
        mTitlePosionTv.setText(showAllTitle);
    }

    public void updateViewVisableAdd(){

        // Lower views become INVISIBLE rather than removed, so they stay in the container with
        // their state and reappear when the top is popped. Only the top view gets focus.
        for (int i = 0; i < mViewList.size(); i++) {
            View view = mViewList.get(i);
            if(i == mViewList.size() -1){
                view.setVisibility(View.VISIBLE);
                if(view instanceof SpecialNextListView2 ){
                    ((SpecialNextListView2) view).reuquestCurFocus();
                }
                if(view instanceof SpecialNextListView1){
                    ((SpecialNextListView1 )view).reuquestCurFocus();
                }

            }else{
                view.setVisibility(View.INVISIBLE);
            }

        }
    }


    public void requestListData(final SpecialItemInfo info) {
        // When offline nothing happens: no loading view and no message.
        if(NetBroadcastReceiver.Is_Internet) {
            showLoadingView();
            // Navigation is not done here. The response shape decides which EventSpecialInfoGo is
            // posted, and onEvent(EventSpecialInfoGo) handles it. If neither childrens nor
            // songlist is set, only the loading view is hidden.
            SortControl.getInstance().requestSpecialList(0L, 1, 10, info.id, new APICallback() {
                @Override
                public void onSuccess(Object mData, long mIndex) {
                    SpecialSearchInfo searchInfo = (SpecialSearchInfo) mData;
                    if (searchInfo.childrens != null) { // 如果又有新的集合list1
                        EventBus.getDefault().post(new EventSpecialInfoGo(info,false));
                    } else if (searchInfo.songlist != null) { //歌曲列表
                        EventBus.getDefault().post(new EventSpecialInfoGo(info,true));

                    }
                    hideLoadingView();
                }


                @Override
                public void onFailed(APIStatus status, long mIndex) {
                    ToastUtils.show("请求失败");
                    hideLoadingView();
                }
            });
        }
    }

    @Override
    public void initData(View mContentView, Bundle savedInstanceState) {

        mTopicsid = getArguments().getString("topicsid");
        String name = getArguments().getString("title");

        SpecialNextListView1 listView1 = new SpecialNextListView1(mContext);
        // The root list uses a page size of 4, unlike the deeper lists, which use
        // SpecialNextListView1.PAGE_SIZE.
        listView1.setPageSize(4);
        if(NetBroadcastReceiver.Is_Internet) {
            listView1.requestListData(false, 1, mTopicsid,new APICallback(){
                @Override
                public void onSuccess(Object inputData) {
                    SpecialSearchInfo searchInfo= (SpecialSearchInfo) inputData;
                    // With exactly one child the root level is skipped. goToSpecial2 makes the
                    // stack [root, child], and remove(0) leaves [child] of size 1, so the back key
                    // and close events cannot return to the root list.
                    if(searchInfo.totalcount == 1 ){ // 只有一个子项时直接进入下一级，并移除当前界面
                        goToSpecial2(searchInfo.childrens.get(0));
                        mViewList.remove(0);
                        // The background image is posted on both paths, so the host can update it
                        // whether or not the root level was skipped.
                        EventBus.getDefault().post(new EventBg(searchInfo.backgroundimg));
                        return;
                    }
                    EventBus.getDefault().post(new EventBg(searchInfo.backgroundimg));

                    // 由链接打开时，按链接中的子专题继续跳转
                    if(((SpecialActivity) mContext).uri != null){
                        SpecialItemInfo item = new SpecialItemInfo();
                        item.id = ((SpecialActivity) mContext).uri.getQueryParameter("Subtopicsid");
                        item.name = ((SpecialActivity) mContext).uri.getQueryParameter("Subname");
                        item.sedmodule = "";
                        // Posted as EventSpecialInfo2, so a link without Subtopicsid is ignored by
                        // the empty-id check.
                        EventBus.getDefault().post(new EventSpecialInfo2(item));
                    }

                }

            });
        }

        listView1.setItemDownId(R.id.select_song);
        listView1.isHasFirst = false;

        // The root list gets its own horizontal margin, applied equally on both sides.
        int mL = (int) mContext.getResources().getDimension(R.dimen.special_view1_m_l);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(mL,0,mL,0 );
        addTitleAndView(name,listView1,params);
    }


    @Override
    public void onCreateView(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of back is consumed, and only while a sub-level is open; otherwise
        // the base fragment handles the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mViewList.size() > 1) {
            removeTitleAndView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

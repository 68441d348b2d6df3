/*
 * A layout that shows one topic's songs in a paged SongNextListView, plus two buttons that act on
 * the loaded song list as a whole. setData stores the topic id and asks the list view for page 1.
 * The list is filled only by the next-page callback set in initView, because the first-page
 * callback passes its data to handerSuccess, which does not store it. The favourite-all button
 * needs a logged-in user, and the add-all button does not. Both buttons do nothing until mSongList
 * holds at least one song.
 */
package com.quabera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.UserControl;
import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.zensaTra.model.SongInfo;
import com.zensaTra.view.SongNextListView;

import java.util.List;

public class SpecialSongListView extends BaseLinearLayout implements View.OnClickListener {
    String mSingerName;
    String mTopicsid;
    public SongNextListView mSongNextListView;
    List<SongInfo> mSongList;
    /**
     * Item id handed to the list view through setItemDownId in initView.
     */
    int mSongSelectId ;

    public SpecialSongListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpecialSongListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialSongListView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.special_song_list_view;
    }

    TextView mBtnFavAll,mBtnAddAll;
    /**
     * Static and public, so a value written here is seen by every instance; initView passes it to
     * the list view as the page size, which is 6 on both branches below.
     */
    public static int PAGE_SIZE=6;
    @Override
    public void initView(Context context) {
        mSongSelectId= R.id.select_song;
        mSongNextListView = findViewById(R.id.song_list_view);
        mSongNextListView.setSpecialType(true);
        if (AndroidUtils.is1920x1080x240()){
            PAGE_SIZE = 6;
        }
        mSongNextListView.setPageSize(PAGE_SIZE);

        mSongNextListView.setItemDownId(mSongSelectId);
        mSongNextListView.setNextCallBack(new APICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                SongSearchInfo songSearchInfo = (SongSearchInfo)data;
                // A null response, a null list or an empty page leaves mSongList as it was, so the
                // buttons keep acting on the last non-empty page.
                if (songSearchInfo!=null&&songSearchInfo.data!=null&&songSearchInfo.data.size()>0){
                    mSongList = songSearchInfo.data;

                }
            }
        });
        mBtnFavAll = findViewById(R.id.btn_fav_all);
        mBtnAddAll = findViewById(R.id.btn_add_all);
        mBtnFavAll.setOnClickListener(this);
        mBtnAddAll.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {

    }

    public void handerFail(APIStatus status) {

    }

    public void handerSuccess(Object data) {
        SongSearchInfo songInfo = (SongSearchInfo) data;

    }

    @Override
    public void onClick(View v) {
        if (v==mBtnFavAll){
            // Favouriting needs a logged-in user; without one, a toast is shown and nothing is
            // added.
            if (UserControl.getInstance().getUserInfo()!=null){
                if (mSongList!=null&&mSongList.size()>0){
                    FavoriteController.getInstance().addSongList(mSongList);
                }
            }else{
                ToastUtils.show("登录后才能收藏");
            }

        }
        if (v==mBtnAddAll){
            // Adding to the play list has no login check and only needs a non-empty list.
            if (mSongList!=null&&mSongList.size()>0){
                PlayLIstController.getInstance().addSongList(mSongList);
            }
        }

    }



    /**
     * Reloads the topic stored by setData; call setData first so mTopicsid is set.
     */
    public void requestData() {

        requestData(mTopicsid);
    }

    public void resetData(){
        mSongNextListView.resetData();
    }

    /**
     * Stores the topic and then requests it; the request goes through requestData, which a
     * subclass may override.
     */
    public void setData(String topicsid) {
        mTopicsid = topicsid;
        requestData();
    }

    /**
     * Always asks for page 1 with the flag false; success goes to handerSuccess and failure to
     * handerFail.
     */
    public void requestData(String topicsid) {
        Log.e("topicsid",topicsid);
        mSongNextListView.requestSongListSpecial(false, 1, topicsid, new APICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                handerSuccess(data);
                SongSearchInfo songSearchInfo = (SongSearchInfo)data;
            }

            @Override
            public void onFailed(APIStatus apiStatus) {
                super.onFailed(apiStatus);
                handerFail(apiStatus);
            }
        });
    }

}

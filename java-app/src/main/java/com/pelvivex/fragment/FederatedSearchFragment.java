/*
 * Runs a combined search screen that, for each key reported by the activity's keyboard, requests
 * matching songs and singers and shows how many were found. initView finds the views, sets up the
 * horizontal singer list and the song list, and registers a key callback on SongSelectActivity;
 * each callback calls requestSongData and requestSingerDate with the same key and match mode.
 * Singer results replace the adapter on every search, while the adapter fetches later pages
 * itself. Song results go to SongNextListView, whose success callback updates the song count. Both
 * requests are skipped while NetBroadcastReceiver.Is_Internet is false.
 */
package com.pelvivex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanovo.SongSelectActivity;
import com.zalraren.ktv.R;
import com.control.SongControl;
import com.model.entity.SingerSearchInfo;
import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pelvivex.adapter.Singer_item_Adapter;
import com.pelvivex.view.KeyboardT9View;
import com.zensaTra.view.SongNextListView;
import com.utils.Net.NetBroadcastReceiver;

public class FederatedSearchFragment extends BaseFragment {

    TextView tv_Singer_size = null;
    TextView tv_mSongSizeTv = null;
    public RecyclerView rv_Singer_item = null;
    int mSongSelectId;
    public ImageView iv_more = null;
    SongNextListView song_list_view = null;
    Context context;
    SingerSearchInfo searchInfo = null;
    Singer_item_Adapter singer_item_adapter = null;
    /**
     * Public and static, so the value is shared by every instance and by any code that reads the
     * field.
     */
    public static int SONG_PAGE_SIZE = 6;

    @Override
    public void onCreateView(View rootView) {

    }

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_federated_search;
    }

    private LinearLayout singerNull;
    @Override
    public void initView(View rootView) {
        // The activity must be a SongSelectActivity, because both this method and the key
        // callbacks cast it to that type.
        context = getActivity();
        tv_Singer_size = (TextView) rootView.findViewById(R.id.tv_Singer_size);
        rv_Singer_item = (RecyclerView) rootView.findViewById(R.id.rv_Singer_item);
        singerNull = (LinearLayout) rootView.findViewById(R.id.singer_null_layout);
        iv_more = (ImageView) rootView.findViewById(R.id.iv_more);
        // The singer list scrolls horizontally; the adapter reads this LinearLayoutManager to
        // decide whether its last item is visible.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_Singer_item.setLayoutManager(layoutManager);

        mSongSelectId = R.id.select_song;
        song_list_view = (SongNextListView) rootView.findViewById(R.id.song_list_view);
        song_list_view.Is_need_first_requestFocus = false;
        tv_mSongSizeTv = (TextView) rootView.findViewById(R.id.tv_mSongSizeTv);
        if (AndroidUtils.is1920x1080x240()) {
            SONG_PAGE_SIZE = 6;
        }
        song_list_view.setPageSize(SONG_PAGE_SIZE);
        // The key_1 and select_song view ids are handed to the song list as its left and down item
        // ids.
        song_list_view.setItemLeftId(R.id.key_1);
        song_list_view.setItemDownId(mSongSelectId);

        ((SongSelectActivity) getActivity()).setmyOnGetSelectKeyInterface(new KeyboardT9View.myGetSelectKeyInterface() {
            @Override
            public void GetStrokeSelectKey(String key) {
                // Stroke keys set the mode to "strokes", which makes both request methods convert
                // stroke characters to digits before sending.
                matchName = "strokes";
                requestSongData(key, "strokes");
                requestSingerDate(key, ((SongSelectActivity) getActivity()).type, "strokes");
            }

            @Override
            public void GetSelectKey(String key) {
                // The plain mode is the string "null", not a null reference, so the equals checks
                // in the request methods work on it.
                matchName = "null";
                requestSongData(key, "null");
                requestSingerDate(key, ((SongSelectActivity) getActivity()).type, "null");
            }
        });
    }

    @Override
    public void initData(View rootView, Bundle savedInstanceState) {

    }

    String pinyin;
    /**
     * Last match mode chosen by a key callback; the request methods receive the mode as a
     * parameter that shadows this field.
     */
    String matchName = "null";

    private void requestSingerDate(String key, int type, final String matchName) {
        if (NetBroadcastReceiver.Is_Internet) {
            // Kept in the field so the adapter created on success gets the converted key for its
            // own later page requests.
            pinyin = key;
            if (matchName.equals("strokes")) {
                // Each of the five stroke characters is replaced by a digit from 1 to 5, so a key
                // of "一丶" is sent as "14".
                pinyin = pinyin.replaceAll("一", "1");
                pinyin = pinyin.replaceAll("丨", "2");
                pinyin = pinyin.replaceAll("丿", "3");
                pinyin = pinyin.replaceAll("丶", "4");
                pinyin = pinyin.replaceAll("乙", "5");
            }

            // Requests page 1 with 6 singers per page, the same page size the adapter uses when
            // loading more.
            SongControl.getInstance().requestSingerList(0, 1, 6, type, pinyin, new APICallback() {
                        @Override
                        public void onSuccess(Object data, long requestId) {
                            searchInfo = (SingerSearchInfo) data;
                            // The arrow shows only when the total exceeds one page of 6; a total
                            // of 6 hides it and a total of 7 shows it.
                            if (searchInfo.total <= 6) {
                                ((FederatedSearchFragment) (((SongSelectActivity) context).mAllFragment[2])).iv_more.setVisibility(View.INVISIBLE);
                            } else {
                                ((FederatedSearchFragment) (((SongSelectActivity) context).mAllFragment[2])).iv_more.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is created for every search, so its page counter
                            // restarts at 1 and the previous results are dropped.
                            singer_item_adapter = new Singer_item_Adapter(searchInfo, context, matchName, pinyin);
                            rv_Singer_item.setAdapter(singer_item_adapter);
                            // A total of 0 also reveals the empty-singer layout.
                            setSongerSizeTx(searchInfo.total);

                        }

                        @Override
                        public void onFailed(APIStatus status, long requestId) {

                        }
                    },
                    matchName);
        }
    }

    public void requestSongData(String key, final String matchName) {
        // Unlike in requestSingerDate, the converted key stays local and is not stored in the
        // pinyin field.
        String pinyin = key;
        if (NetBroadcastReceiver.Is_Internet) {
            if (matchName.equals("strokes")) {
                pinyin = pinyin.replaceAll("一", "1");
                pinyin = pinyin.replaceAll("丨", "2");
                pinyin = pinyin.replaceAll("丿", "3");
                pinyin = pinyin.replaceAll("丶", "4");
                pinyin = pinyin.replaceAll("乙", "5");
            }
            // Asks for index 1 with only the pinyin key set: singer and title are empty, and no
            // voice keyword is passed.
            song_list_view.requestSongList(
                    false,  //是否是最新
                    1,      //索引
                    "",     //演唱者
                    "",     //歌名
                    pinyin,    //拼音
                    null,   //语音关键字
                    new APICallback() {
                        @Override
                        public void onFailed(APIStatus status) {
                            super.onFailed(status);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            // After the list's own handling in super, the song count label is
                            // updated from the result.
                            handerSuccess(data);
                        }
                    }, matchName,
                    0);
        }
    }

    public void handerSuccess(Object data) {
        SongSearchInfo songSearchInfo = (SongSearchInfo) data;
        // A null result is shown as a count of 0.
        if (songSearchInfo != null) {
            setSizeTx(songSearchInfo.total);
        } else {
            setSizeTx(0);
        }
    }

    public void setSizeTx(int total) {
        String sizeTxFormat = mContext.getResources().getString(R.string.song_size_federated);
        // The total is turned into text first, so the resource's placeholder receives a string
        // such as "12".
        tv_mSongSizeTv.setText(String.format(sizeTxFormat, total + ""));
    }


    public void setSongerSizeTx(int total) {
        // The empty-singer layout is visible exactly when the total is 0, and removed from layout
        // otherwise.
        if (total == 0) {
            singerNull.setVisibility(View.VISIBLE);
        } else {
            singerNull.setVisibility(View.GONE);
        }
        String sizeTxFormat = mContext.getResources().getString(R.string.singer_size_federate);
        tv_Singer_size.setText(String.format(sizeTxFormat, total + ""));
    }

    @Override
    public void initListener() {

    }
}

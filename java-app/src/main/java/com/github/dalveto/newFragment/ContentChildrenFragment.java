/*
 * Shows a scrolling page of four grids: three are filled from a bundled JSON file and one from a
 * song list fetched over HTTP. onCreateView inflates once, wires the grids, registers on EventBus
 * and starts requestSongList on a new thread. Its response goes through dealWithChild, which
 * appends songs to the fourth grid on the UI thread. fetchData starts the thread field after 200
 * ms, and that thread parses Children.json into a Content and hands it to MyHandler. The handler
 * then routes each DataBean through addItem by content code. Taps in the first three grids open
 * SongListviewActivity, and taps in the fourth play a song at once.
 */
package com.github.dalveto.newFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.Call;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.control.Contants;
import com.control.LoginControl;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.view.scrollview.ObservableScrollView;
import com.model.OkhttpCallBack.SongListInfoCallBack;
import com.model.OkhttpInfo.SongListInfo;
import com.jaldavio.EventBus.EventViewTop;
import com.pc.chbase.BaseConfig;
import com.zensaTra.model.SongInfo;
import com.utils.InterfaceStitchingutil;
import com.utils.MyUtil;
import com.utils.OtherUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ContentChildrenFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */

public class ContentChildrenFragment extends BaseLazyLoadFragment {
    private static final String TAG = "ContentFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";
    /**
     * What codes for messages sent to MyHandler.
     */
    private static final int MSG_ADD_ITEM = 100;
    private static final int MSG_REMOVE_LOADING = 101;
    private static final String MSG_BUNDLE_KEY_ADD_ITEM = "msgBundleKeyItem";

    /**
     * Created in onAttach on the main thread, so messages from the loading thread are handled on
     * the main looper.
     */
    private Handler mHandler;
    private ObservableScrollView scrollview_fragment;
    private OnFragmentInteractionListener mListener;
    private View mRootView;
    private int mCurrentTabPosition;
    private String mCurrentTabCode;
    /**
     * Backing lists for grids one to four. They are final and shared by reference with the
     * adapters, so items are appended in place and the adapter is then notified.
     */
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList1 = new ArrayList<>();
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList2 = new ArrayList<>();
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList3 = new ArrayList<>();
    private final List<SongListInfo.SongBean> mWidgetsBeanList4 = new ArrayList<>();
    // 子布局adapter
    private ChildrenListAdapter1 mChildrenListAdapter1;
    private ChildrenListAdapter2 mChildrenListAdapter2;
    private ChildrenListAdapter3 mChildrenListAdapter3;
    private ChildrenListAdapter4 mChildrenListAdapter4;


    public ContentChildrenFragment() {

    }

    /**
     * Arguments go into a Bundle instead of constructor fields, so the position and tab code can
     * be read back in onCreate when the system recreates the fragment with the empty constructor.
     */
    public static ContentChildrenFragment newInstance(int position, String tabCode) {
        ContentChildrenFragment fragment = new ContentChildrenFragment();
        KtvLg.e(TAG + " pos:" + position, "new Instance status: " + position + " tab:" + tabCode);
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_POSITION, position);
        args.putString(BUNDLE_KEY_TAB_CODE, tabCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the interaction interface; any other Context throws here and
        // stops the attach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mHandler = new MyHandler();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void addItem(Content.DataBean dataBean) {
        switch (dataBean.getContentCode()) {
            case 301:
                mWidgetsBeanList1.addAll(dataBean.getWidgets());
                if (mChildrenListAdapter1 != null) {
                    mChildrenListAdapter1.notifyDataSetChanged();
                }
                break;
            case 302:
                mWidgetsBeanList2.addAll(dataBean.getWidgets());
                if (mChildrenListAdapter2 != null) {
                    mChildrenListAdapter2.notifyDataSetChanged();
                }
                break;
            case 303:
                mWidgetsBeanList3.addAll(dataBean.getWidgets());
                if (mChildrenListAdapter3 != null) {
                    mChildrenListAdapter3.notifyDataSetChanged();
                }
            default:
                break;
        }

    }

    // region MSG
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KtvLg.e("ContentFragment pos:", "onCreate: ");
        // Without arguments, the position stays 0 and the tab code stays null; the loading thread
        // then sends MSG_REMOVE_LOADING and loads nothing.
        if (getArguments() == null) {
            return;
        }
        mCurrentTabPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
        mCurrentTabCode = getArguments().getString(BUNDLE_KEY_TAB_CODE);
        KtvLg.e(TAG + " pos:" + mCurrentTabPosition, " tabCode: " + mCurrentTabCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so views, EventBus registration and the
        // song request happen only on the first call; later calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.aatu_fragment_children_content, container, false);
            initView();
            initListener();
            // The signature and URL are built off the main thread. dealWithChild later moves the
            // result back onto the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestSongList("3");
                }
            }).start();
        }
        return mRootView;
    }

    private void initView() {
        scrollview_fragment = mRootView.findViewById(R.id.scrollview_fragment);
        // region 布局1
        RecyclerView rv_fragment_list1 = mRootView.findViewById(R.id.rv_fragment_list1);
        // Grid 1 has 3 columns, grid 2 has 6, grid 3 has 3 and grid 4 has 4. Each decoration adds
        // 10dp, rounded to whole pixels, on the left, right and bottom of every cell.
        rv_fragment_list1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_fragment_list1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float dpValue = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(dpValue);
                outRect.right = Math.round(dpValue);
                outRect.bottom = Math.round(dpValue);
            }
        });
        mChildrenListAdapter1 = new ChildrenListAdapter1(mWidgetsBeanList1);
        mChildrenListAdapter1.setOnTvClickListener(new ChildrenListAdapter1.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean itemBean) {
                // Opens the song list for the tapped widget. url1 is passed as a full image URL by
                // prefixing IMG_URL.
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", itemBean.getId())
                        .putExtra("contentCode", itemBean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + itemBean.getUrl1())
                );
            }
        });
        rv_fragment_list1.setAdapter(mChildrenListAdapter1);
        // endregion
        // region 布局2
        RecyclerView rv_fragment_list2 = mRootView.findViewById(R.id.rv_fragment_list2);
        rv_fragment_list2.setLayoutManager(new GridLayoutManager(getContext(), 6));
        rv_fragment_list2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float dpValue = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(dpValue);
                outRect.right = Math.round(dpValue);
                outRect.bottom = Math.round(dpValue);
            }
        });
        mChildrenListAdapter2 = new ChildrenListAdapter2(mWidgetsBeanList2);
        mChildrenListAdapter2.setOnTvClickListener(new ChildrenListAdapter2.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean itemBean) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", itemBean.getId())
                        .putExtra("contentCode", itemBean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + itemBean.getUrl1())
                );
            }
        });
        rv_fragment_list2.setAdapter(mChildrenListAdapter2);

        // endregion
        // region 布局3
        RecyclerView rv_fragment_list3 = mRootView.findViewById(R.id.rv_fragment_list3);
        rv_fragment_list3.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_fragment_list3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float dpValue = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(dpValue);
                outRect.right = Math.round(dpValue);
                outRect.bottom = Math.round(dpValue);
            }
        });
        mChildrenListAdapter3 = new ChildrenListAdapter3(mWidgetsBeanList3);
        mChildrenListAdapter3.setOnTvClickListener(new ChildrenListAdapter3.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean itemBean) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", itemBean.getId())
                        .putExtra("contentCode", itemBean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + itemBean.getUrl1())
                );
            }
        });
        rv_fragment_list3.setAdapter(mChildrenListAdapter3);
        // endregion
        // region 布局4
        RecyclerView rv_fragment_list4 = mRootView.findViewById(R.id.rv_fragment_list4);
        rv_fragment_list4.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_fragment_list4.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float dpValue = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(dpValue);
                outRect.right = Math.round(dpValue);
                outRect.bottom = Math.round(dpValue);
            }
        });
        mChildrenListAdapter4 = new ChildrenListAdapter4(mWidgetsBeanList4);
        mChildrenListAdapter4.setOnTvClickListener(new ChildrenListAdapter4.OnTvClickListener() {
            @Override
            public void onTvClick(int position, SongListInfo.SongBean itemBean) {
                // Maps the server song fields onto a SongInfo: file_name becomes the code and
                // weilai_code the second code, then playback starts at once.
                if (itemBean != null) {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setCode(itemBean.getFile_name());
                    songInfo.setName(itemBean.getName());
                    songInfo.setSinger(itemBean.getSinger());
                    songInfo.setSecondcode(itemBean.getWeilai_code());
                    PlayLIstController.getInstance().playSongAtOnceForCode(songInfo, getContext());
                }
            }
        });
        rv_fragment_list4.setAdapter(mChildrenListAdapter4);
        // endregion
        LinearLayout sc_back_to_top = mRootView.findViewById(R.id.sc_back_to_top);
        sc_back_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    private void initListener() {
        // The check keeps EventBus from throwing on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the UI thread, so it does not matter which thread delivers the HTTP response. An
     * empty or null song list adds nothing, but the page still scrolls to the top. Nothing is done
     * if the fragment has no activity.
     */
    private void dealWithChild(SongListInfo songListInfo){
        if (getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<SongListInfo.SongBean> songList = songListInfo.getData();
                    if (songList != null && !songList.isEmpty()){
                        mWidgetsBeanList4.addAll(songList);
                        if (mChildrenListAdapter4 != null){
                            mChildrenListAdapter4.notifyDataSetChanged();
                        }
                    }
                    scrollToTop();
                }
            });
        }

    }

    private void scrollToTop() {
        if (scrollview_fragment != null) {
            // The scroll is posted, so it runs after any pending layout from a just-notified
            // adapter.
            scrollview_fragment.post(new Runnable() {
                public void run() {
                    scrollview_fragment.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Parses local JSON off the main thread and sends it to MyHandler. Only the one tab code
     * compared below loads Children.json; every other code, a missing activity or an unreadable
     * file ends the thread with no message.
     */
    private final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            if (mCurrentTabCode == null) {
                mHandler.sendEmptyMessage(MSG_REMOVE_LOADING);
                return;
            }
            String dataJson = null;
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (mCurrentTabCode.equals("5f6874e8106e41a680e05fe49fe4a198")) { //儿童
               dataJson = LocalJsonResolutionUtil.getJson(activity, "Children.json");
            }  else {
                return;
            }
            if (dataJson == null) {
                return;
            }
            // 解析JSON
            Content objectJson = LocalJsonResolutionUtil.JsonToObject(dataJson, Content.class);
            Message msg = Message.obtain();
            msg.what = MSG_ADD_ITEM;
            Bundle bundle = new Bundle();
            // Content goes through the message as a Parcelable in a Bundle, so MyHandler gets it
            // on the main thread before any adapter list is touched.
            bundle.putParcelable(MSG_BUNDLE_KEY_ADD_ITEM, objectJson);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    });

    @Override
    public void fetchData() {
        // Starts the loading thread 200 ms after the lazy-load trigger, on a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                thread.start();
            }
        }, 200);
    }

    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {

        private MyHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_ITEM:
                    final Content content = msg.getData().getParcelable(MSG_BUNDLE_KEY_ADD_ITEM);
                    if (content != null) {
                        List<Content.DataBean> dataList = content.getData();
                        for (int i = 0; i < dataList.size(); i++) {
                            Content.DataBean dataBean = dataList.get(i);
                            addItem(dataBean);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // endregion

    @Subscribe
    public void onEvent(EventViewTop eventViewTop) {
        KtvLg.e("ContentFragment", "onEvent -> EventViewTop " + eventViewTop);
        scrollToTop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KtvLg.e(TAG, "setUserVisibleHint mCurrentTabPosition: " + mCurrentTabPosition + " isVisibleToUser:" + isVisibleToUser);
        // Every visibility change scrolls to the top. Hiding the page also pauses Glide loads and
        // clears Glide's memory cache, and showing it resumes them.
        scrollToTop();
        if (getActivity() != null) {
            if (isVisibleToUser) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                Glide.with(getActivity()).pauseRequests();
                Glide.get(getActivity()).clearMemory();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting the loader thread and removing all queued messages stops parsed data from
        // reaching the adapters after destruction. Unregistering from EventBus releases the
        // fragment from the bus.
        thread.interrupt();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    // 歌单接口获取
    /**
     * 获取topic list中的歌曲列表
     *
     * @param topics_code
     */
    public void requestSongList(String topics_code) {
        long timestamp = System.currentTimeMillis();
        String uid = LoginControl.getInstance().getUidDate();
        String umeng_channel = MyUtil.getChannel();
        String version_new = OtherUtil.getversionName1();

        String signature = InterfaceStitchingutil.signature(topics_code, uid, version_new, umeng_channel, timestamp);

        String url = Contants.URL_TOP_SONG_LIST;
        KtvLg.e("requestSongList", "URL_TOP_SONG_LIST：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("timestamp", "" + timestamp)
                .addParams("signature", signature)
                .addParams("topics_code", topics_code)
                .addParams("version", OtherUtil.getversionName())
                .addParams("version_new", version_new)
                .addParams("uid", uid)
                .addParams("umengchannel", umeng_channel)
                .build()
                .execute(new SongListInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KtvLg.e("requestSongList", "onError:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(SongListInfo response, int id) {
                        KtvLg.e("requestSongList", topics_code + " onResponse：" + JSON.toJSONString(response));
                        dealWithChild(response);
                    }
                });
    }
}

/*
 * Shows four image grids in a scroll view. Two grids are filled from a bundled JSON asset, and two
 * are filled from network song-list requests. onAttach creates the main-thread handler and
 * onCreate reads the tab arguments. onCreateView builds the grids once and requests topics "4" and
 * "5". fetchData later starts the worker thread, which parses the asset and posts MSG_ADD_ITEM so
 * that addItem fills the first two lists. Taps open a song-list screen or play a song at once.
 * EventBus events and visibility changes scroll back to the top, and visibility also pauses or
 * resumes Glide.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContentOlderFragment extends BaseLazyLoadFragment {
    private static final String TAG = "ContentFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate, so the position and tab code
     * survive the framework re-creating the fragment.
     */
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";
    private OnFragmentInteractionListener mListener;
    /**
     * What values for MyHandler: MSG_ADD_ITEM carries a parsed Content in its data bundle, while
     * MSG_REMOVE_LOADING carries nothing and is handled as a no-op.
     */
    private static final int MSG_ADD_ITEM = 100;
    private static final int MSG_REMOVE_LOADING = 101;
    private static final String MSG_BUNDLE_KEY_ADD_ITEM = "msgBundleKeyItem";
    private int mCurrentTabPosition;
    /**
     * Stays null when the fragment has no arguments, which makes the worker thread send
     * MSG_REMOVE_LOADING instead of loading anything.
     */
    private String mCurrentTabCode;
    private Handler mHandler;
    private OlderListAdapter1 mOlderListAdapter1;
    private OlderListAdapter2 mOlderListAdapter2;
    private OlderListAdapter3 mOlderListAdapter3;
    private OlderListAdapter4 mOlderListAdapter4;
    /**
     * Backing lists handed to the four adapters in initView; lists 1 and 2 take asset widgets, 3
     * and 4 take network songs, and every update appends to them and then notifies the matching
     * adapter.
     */
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList1 = new ArrayList<>();
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList2 = new ArrayList<>();
    private final List<SongListInfo.SongBean> mWidgetsBeanList3 = new ArrayList<>();
    private final List<SongListInfo.SongBean> mWidgetsBeanList4 = new ArrayList<>();
    /**
     * Cached so onCreateView inflates, wires the grids and fires the network requests only once
     * per fragment instance; later calls return the same view unchanged.
     */
    private View mRootView;
    private ObservableScrollView scrollview_fragment;

    /**
     * 更新设置数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addItem(Content.DataBean dataBean) {
        // Routes a block by its content code: 301 feeds the first grid, 304 the second, and any
        // other code is dropped. If the adapter does not exist yet, the widgets still land in the
        // list the adapter is later built on.
        int contentCode = dataBean.getContentCode();
        switch (contentCode) {
            case 301:
                mWidgetsBeanList1.addAll(dataBean.getWidgets());
                if (mOlderListAdapter1 != null) {
                    mOlderListAdapter1.notifyDataSetChanged();
                }
                break;
            case 304:
                mWidgetsBeanList2.addAll(dataBean.getWidgets());
                if (mOlderListAdapter2 != null) {
                    mOlderListAdapter2.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Runs from the OkHttp callback, so the list change and notify are moved onto the UI thread;
     * if the fragment has no activity the response is dropped.
     */
    private void dealWithOlder(SongListInfo songListInfo, String topicsCode) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void run() {
                    List<SongListInfo.SongBean> data = songListInfo.getData();
                    // A null or empty data list changes nothing, and a topic code other than "4"
                    // or "5" is ignored, yet the view still scrolls to the top afterwards.
                    if(data !=null && !data.isEmpty()) {
                        if (topicsCode.equals("4")) {
                            mWidgetsBeanList3.addAll(data);
                            if (mOlderListAdapter3 != null) {
                                mOlderListAdapter3.notifyDataSetChanged();
                            }
                        } else if (topicsCode.equals("5")) {
                            mWidgetsBeanList4.addAll(data);
                            if (mOlderListAdapter4 != null) {
                                mOlderListAdapter4.notifyDataSetChanged();
                            }
                        }
                    }
                    scrollToTop();
                }
            });
        }
    }

    private void initListener() {
        // The isRegistered check keeps a second call from registering the same subscriber twice
        // with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        scrollview_fragment = mRootView.findViewById(R.id.scrollview_fragment);
        RecyclerView listView2 = mRootView.findViewById(R.id.rv_fragment_list1);
        // First grid has 3 columns and the other three have 4. Each grid gets left, right and
        // bottom offsets from FontDisplayUtil.getDpValue for 10, rounded to whole pixels.
        listView2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        listView2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float dpValue = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(dpValue);
                outRect.right = Math.round(dpValue);
                outRect.bottom = Math.round(dpValue);
            }
        });
        mOlderListAdapter1 = new OlderListAdapter1(mWidgetsBeanList1);

        mOlderListAdapter1.setOnTvClickListener(new OlderListAdapter1.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean bean) {
                // Opens the song-list screen for the tapped widget, passing its id, its content
                // code and an image address built by prefixing HttpOKUrl.IMG_URL to url1.
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", bean.getId()).putExtra("contentCode", bean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + bean.getUrl1()));
            }
        });


        listView2.setAdapter(mOlderListAdapter1);

        RecyclerView listView3 = mRootView.findViewById(R.id.rv_fragment_list2);

        listView3.setLayoutManager(new GridLayoutManager(getContext(), 4));
        listView3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float dpValue = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(dpValue);
                outRect.right = Math.round(dpValue);
                outRect.bottom = Math.round(dpValue);
            }
        });
        mOlderListAdapter2 = new OlderListAdapter2(mWidgetsBeanList2);
        mOlderListAdapter2.setOnTvClickListener(new OlderListAdapter2.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean bean) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", bean.getId()).putExtra("contentCode", bean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + bean.getUrl1()));
            }
        });

        listView3.setAdapter(mOlderListAdapter2);


        RecyclerView listView4 = mRootView.findViewById(R.id.rv_fragment_list3);
        listView4.setLayoutManager(new GridLayoutManager(getContext(), 4));
        listView4.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float dpValue = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(dpValue);
                outRect.right = Math.round(dpValue);
                outRect.bottom = Math.round(dpValue);
            }
        });
        mOlderListAdapter3 = new OlderListAdapter3(mWidgetsBeanList3);
        mOlderListAdapter3.setOnTvClickListener(new OlderListAdapter3.OnTvClickListener() {
            @Override
            public void onTvClick(int position, SongListInfo.SongBean songBean) {
                if (null != songBean) {
                    // Maps the network song onto the player's model: file_name becomes the code
                    // and weilai_code the second code, then the song is played at once through the
                    // shared PlayLIstController.
                    SongInfo songInfo = new SongInfo();
                    songInfo.setCode(songBean.getFile_name());
                    songInfo.setName(songBean.getName());
                    songInfo.setSinger(songBean.getSinger());
                    songInfo.setSecondcode(songBean.getWeilai_code());
                    PlayLIstController.getInstance().playSongAtOnceForCode(songInfo, getContext());
                }
            }
        });

        // Adapter 3 (topic "4" songs) goes into rv_fragment_list3, so each view id number sits one
        // below its local variable name.
        listView4.setAdapter(mOlderListAdapter3);


        RecyclerView listView5 = mRootView.findViewById(R.id.rv_fragment_list4);
        listView5.setLayoutManager(new GridLayoutManager(getContext(), 4));
        listView5.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float dpValue = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(dpValue);
                outRect.right = Math.round(dpValue);
                outRect.bottom = Math.round(dpValue);
            }
        });
        mOlderListAdapter4 = new OlderListAdapter4(mWidgetsBeanList4);
        mOlderListAdapter4.setOnTvClickListener(new OlderListAdapter4.OnTvClickListener() {
            @Override
            public void onTvClick(int position, SongListInfo.SongBean songBean) {
                if (null != songBean) {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setCode(songBean.getFile_name());
                    songInfo.setName(songBean.getName());
                    songInfo.setSinger(songBean.getSinger());
                    songInfo.setSecondcode(songBean.getWeilai_code());
                    PlayLIstController.getInstance().playSongAtOnceForCode(songInfo, getContext());
                }
            }
        });
        listView5.setAdapter(mOlderListAdapter4);


        //点击回到顶部
        LinearLayout sc_back_to_top = mRootView.findViewById(R.id.sc_back_to_top);
        // The back-to-top button reuses the same posted smooth scroll as events and visibility
        // changes.
        sc_back_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    public ContentOlderFragment() {
    }

    /**
     * Factory that stores the tab position and tab code in the arguments bundle rather than in
     * fields, since only arguments are restored on re-creation.
     */
    public static ContentOlderFragment newInstance(int position, String navTabCode) {
        KtvLg.e("ContentFragment pos:" + position, "new Instance status: " + position + " tab:" + navTabCode);
        ContentOlderFragment fragment = new ContentOlderFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_POSITION, position);
        args.putString(BUNDLE_KEY_TAB_CODE, navTabCode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Posted to the scroll view so the scroll runs after pending layout, such as rows added by a
     * notify, and then lands at the true top. The null check covers calls made before initView,
     * for example from setUserVisibleHint.
     */
    private void scrollToTop() {
        if (scrollview_fragment != null) {
            scrollview_fragment.post(new Runnable() {
                @Override
                public void run() {
                    scrollview_fragment.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * A single Thread object, which Java allows to be started only once, so fetchData must run at
     * most once per fragment instance.
     */
    private final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            if (mCurrentTabCode == null) {
                mHandler.sendEmptyMessage(MSG_REMOVE_LOADING);
                return;
            }

            // Host activity is needed to read the asset. Without it the thread returns without
            // sending any message.
            FragmentActivity hostAct = getActivity();

            if (hostAct == null) {
                return;
            }

            String mJson = null;
            // Only this one tab code loads Elder.json; for any other code mJson stays null and the
            // thread ends without posting.
            if (mCurrentTabCode. equals("5f6874e8106e41a680e05fe49fe4a199")) {
                mJson = LocalJsonResolutionUtil.getJson(hostAct, "Elder.json");
            }


            if (mJson == null) {
                return;
            }

            Content content = LocalJsonResolutionUtil.JsonToObject(mJson, Content.class);

            // Parsed content is wrapped as a Parcelable in the message bundle and handed to
            // mHandler, which processes it on the thread that created it in onAttach.
            Message msg = Message.obtain();
            msg.what = MSG_ADD_ITEM;
            Bundle data = new Bundle();
            data.putParcelable(MSG_BUNDLE_KEY_ADD_ITEM, content);
            msg.setData(data);
            mHandler.sendMessage(msg);
        }
    });

    @Override
    public void fetchData() {
        // The no-argument Handler binds to the calling thread's looper and starts the worker
        // thread 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                thread.start();
            }
        }, 200);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // Created here, on the main thread, so MSG_ADD_ITEM is handled where adapter notifies are
        // allowed.
        mHandler = new MyHandler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KtvLg.e("ContentFragment pos:", "onCreate: ");
        // Without arguments both fields keep their defaults: position 0 and a null tab code.
        if (getArguments() == null) return;

        mCurrentTabPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
        mCurrentTabCode = getArguments().getString(BUNDLE_KEY_TAB_CODE);
        KtvLg.e("ContentFragment pos:" + mCurrentTabPosition, " tabCode: " + mCurrentTabCode);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.aatu_fragment_older_content, container, false);
            initView();
            initListener();
            // Both song-list requests start from a background thread, one after the other; each
            // response updates only its own list, so the order in which they return does not
            // matter.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestSongList("4");
                    requestSongList("5");
                }
            }).start();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending callback and message stops a queued MSG_ADD_ITEM from touching
        // the lists after destroy; unregistering stops further scroll events.
        thread.interrupt();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Subscribe
    public void onEvent(EventViewTop eventISTop) {
        KtvLg.e("ContentFragment", "onEvent -> EventViewTop " + eventISTop);
        scrollToTop();
    }

    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_ITEM:
                    Content content = msg.getData().getParcelable(MSG_BUNDLE_KEY_ADD_ITEM);
                    if (content != null) {
                        List<Content.DataBean> listData = content.getData();
                        // Each data block is passed to addItem in list order, so blocks with the
                        // same content code append to the same grid in sequence.
                        for (int i = 0; i < listData.size(); i++) {
                            Content.DataBean dataBean = listData.get(i);
                            addItem(dataBean);
                        }

                    }
                    break;
                // Loading removal currently triggers no view change.
                case MSG_REMOVE_LOADING:
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    //获取排行榜列表信息
    public void requestSongList(String topicsCode) {
        // datetime
        long datetime = System.currentTimeMillis();
        //uid
        String uid = LoginControl.getInstance().getUidDate();
        //渠道号
        String umnegchannel = MyUtil.getChannel();
        //版本号
        String version = OtherUtil.getversionName();
        // Second version string, used both in the signature and as its own query parameter.
        String version_new = OtherUtil.getversionName1();


        // The signature covers the topic code, uid, version_new, channel and the very timestamp
        // sent as "timestamp", so those parameters must match the signed values.
        String signature = InterfaceStitchingutil.signature(topicsCode, uid,
                version_new, umnegchannel, datetime);

        String myurl = Contants.URL_TOP_SONG_LIST;
        KtvLg.e("requestSongList", "URL_TOP_SONG_LIST：" + myurl);
        // GET request carrying the bearer token from BaseConfig plus the signed query parameters;
        // SongListInfoCallBack turns the body into a SongListInfo.
        OkHttpUtils.get().
                url(myurl)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)

                .addParams("timestamp", "" + datetime)
                .addParams("signature", signature)
                .addParams("topics_code", topicsCode)
                .addParams("version", version)
                .addParams("version_new", version_new)
                .addParams("uid", uid)
                .addParams("umengchannel", umnegchannel)
                .build().execute(new SongListInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, so the matching grid simply stays empty.
                KtvLg.e("requestSongList", "onError:" + e.getMessage());
            }

            @Override
            public void onResponse(SongListInfo response, int id) {
                // The topic code captured from the request chooses the grid the response fills.
                KtvLg.e("requestSongList", topicsCode+" onResponse：" + JSON.toJSONString(response));
                dealWithOlder(response,topicsCode);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change scrolls to the top first, even when no activity is attached.
        KtvLg.e(TAG, "setUserVisibleHint mCurrentTabPosition: " + mCurrentTabPosition +
                " isVisibleToUser:" + isVisibleToUser);
        scrollToTop();
        if (getActivity() == null) return;

        if (isVisibleToUser) {
            // Glide image loading resumes while the tab is visible. When hidden, pending requests
            // are paused and Glide's memory cache is cleared.
            Glide.with(getActivity()).resumeRequests();
        } else {
            Glide.with(getActivity()).pauseRequests();
            Glide.get(getActivity()).clearMemory();
        }
    }
}

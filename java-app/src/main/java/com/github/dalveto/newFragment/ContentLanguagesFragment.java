/*
 * Shows a four-column grid of tiles read from a bundled JSON file, inside a scroll view that can
 * jump back to the top. newInstance puts a tab position and tab code into the arguments, and
 * onCreate restores them. onCreateView inflates the layout once and sets up the grid, its tile
 * clicks and the event bus subscription. fetchData starts a worker thread after a short delay; the
 * worker chooses a JSON file by tab code, parses it into Content and passes it to MyHandler on the
 * main thread. MyHandler adds the blocks with content code 103 to the list behind
 * LaunguagesListAdapter, and onDestroy interrupts the worker, clears queued messages and leaves
 * the bus.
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

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.view.scrollview.ObservableScrollView;
import com.jaldavio.EventBus.EventViewTop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContentLanguagesFragment extends BaseLazyLoadFragment {

    private static final String TAG = "ContentFragment";
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";

    /**
     * MyHandler codes: MSG_ADD_ITEM brings the parsed Content under MSG_BUNDLE_KEY_ADD_ITEM, and
     * MSG_REMOVE_LOADING is what the worker sends when there is no tab code.
     */
    private static final int MSG_ADD_ITEM = 100;
    private static final int MSG_REMOVE_LOADING = 101;
    private static final String MSG_BUNDLE_KEY_ADD_ITEM = "msgBundleKeyItem";

    /**
     * Read from the arguments in onCreate; it stays null if there were no arguments, and the
     * worker then loads nothing.
     */
    private String mCurrentTabCode;
    private int mCurrentTabPosition;

    /**
     * Held so that repeated onCreateView calls return the same view instead of inflating and
     * wiring it again.
     */
    private View mRootView;


    /**
     * Set in onAttach; the worker sends to it, so the worker depends on the fragment being
     * attached first.
     */
    private Handler mHandler;

    private OnFragmentInteractionListener mListener;
    private LaunguagesListAdapter mLaunguagesListAdapter;

    private ObservableScrollView scrollview_fragment;
    /**
     * Passed to LaunguagesListAdapter in initView; addItem appends here and then tells the adapter
     * to redraw.
     */
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList = new ArrayList<>();

    /**
     * Built once with the fragment; run() reads and parses the file off the main thread and
     * reaches the views only through mHandler.
     */
    private final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // A missing tab code means there is nothing to load, so it sends MSG_REMOVE_LOADING
            // and returns.
            if (mCurrentTabCode == null) {
                mHandler.sendEmptyMessage(MSG_REMOVE_LOADING);
                return;
            }
            FragmentActivity activity = getActivity();
            // The fragment may be detached by now; getJson needs the activity as its Context.
            if (activity == null) return;
                String json = null;
                //根据tabCode选择本地json
                if (mCurrentTabCode.equals("50e4dfe685a84f929ba08952d6081877")) {
                    // This is the only tab code with a file; for any other code json stays null,
                    // and the next check ends the thread without a message.
                    json = LocalJsonResolutionUtil.getJson(activity, "Featured.json");
                }
                if (json == null) return;
                //将json转为实体类
                Content content = LocalJsonResolutionUtil.JsonToObject(json, Content.class);

                // The result travels in a Bundle under MSG_BUNDLE_KEY_ADD_ITEM because
                // handleMessage reads it back with that key on the main thread.
                Message msg = Message.obtain();
                msg.what = MSG_ADD_ITEM;
                Bundle b = new Bundle();
                b.putParcelable(MSG_BUNDLE_KEY_ADD_ITEM, content);
                msg.setData(b);
                mHandler.sendMessage(msg);

        }
    });


    /*********************************************新建fragment工厂************************************************/

    public static ContentLanguagesFragment newInstance(int position, String code) {
        // The arguments Bundle survives the framework recreating the fragment; onCreate reads
        // position and code back with these keys.
        KtvLg.e(TAG + " pos:" + position, "new Instance status: " + position + " tab:" + code);
        ContentLanguagesFragment fragment = new ContentLanguagesFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_POSITION, position);
        args.putString(BUNDLE_KEY_TAB_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework rebuilds fragments through this no-argument constructor, so setup values must
     * come through the arguments from newInstance.
     */
    public ContentLanguagesFragment() {
        // Required empty public constructor
    }

    /********************************************item布局************************************************/

    /**
     * 只加入contentCode为103的数据块
     * @param dataBean
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addItem(Content.DataBean dataBean) {
        // Each matching block is appended, never replacing earlier tiles; if the adapter is still
        // null, the list fills anyway and the adapter created in initView starts from it.
        if (dataBean.getContentCode() == 103) {
            mWidgetsBeanList.addAll(dataBean.getWidgets());
            if (mLaunguagesListAdapter != null) {
                mLaunguagesListAdapter.notifyDataSetChanged();//整体刷新
            }
        }
    }

    private void initListener() {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard stops a second registration, which EventBus would refuse with
            // an exception.
            EventBus.getDefault().register(this);//注册事件总线
        }
    }

    /**
     * 初始化成员变量，设定RecyclerView
     */
    private void initView() {
        scrollview_fragment = mRootView.findViewById(R.id.scrollview_fragment);
        RecyclerView rv_fragment_list = mRootView.findViewById(R.id.rv_fragment_list);
        // 给RecyclerView添加布局管理器
        rv_fragment_list.setLayoutManager(new GridLayoutManager(getContext(), 4));//每行四个
        //设置item间隔
        rv_fragment_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Recomputed for every item; Math.round gives the int a Rect takes, so 27.5
                // becomes 28 on the left, right and bottom, neighbouring tiles sit 56 px apart,
                // and the top stays 0.
                float px = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(px);
                outRect.right = Math.round(px);
                outRect.bottom = Math.round(px);
            }
        });

        mLaunguagesListAdapter = new LaunguagesListAdapter(mWidgetsBeanList);
        mLaunguagesListAdapter.setOnTvClickListener(new LaunguagesListAdapter.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean bean) {
                // Opens the song list with the tapped tile's id, its content code and the full
                // image URL, made by putting HttpOKUrl.IMG_URL in front of url1.
                Intent intent = new Intent(getContext(), SongListviewActivity.class).
                        putExtra("id", bean.getId()).
                        putExtra("contentCode", bean.getContentCode()).
                        putExtra("url1", HttpOKUrl.IMG_URL+ bean.getUrl1());
                startActivity(intent);
            }
        });
        rv_fragment_list.setAdapter(mLaunguagesListAdapter);
        //返回顶部
        LinearLayout sc_back_to_top = mRootView.findViewById(R.id.sc_back_to_top);
        // The back-to-top button shares one scroll path with the event bus and the visibility
        // changes.
        sc_back_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });




    }

    @Override
    public void fetchData() {
        // new Handler() uses the calling thread's Looper; the worker is started 200 ms later and
        // then runs on its own thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                thread.start();
            }
        }, 200);
    }

    /**************快速滚动到顶部的功能********************************************/

    /**
     * 回到顶部
     */
    private void scrollToTop() {
        if (scrollview_fragment != null) {
            // Posting queues the scroll on the view's UI thread after work already queued, such as
            // a layout pass that notifyDataSetChanged caused.
            scrollview_fragment.post(new Runnable() {
                @Override
                public void run() {
                    scrollview_fragment.smoothScrollTo(0, 0);
                }
            });
        }
    }


    /**
     * 收到EventViewTop事件时回到顶部
     */
    @Subscribe
    public void onEvent(EventViewTop eventViewTop) {
        // An EventViewTop posted on the default bus from any screen part scrolls this page up; the
        // scroll itself still runs on the UI thread because scrollToTop posts it to the view.
        KtvLg.e(TAG, "onEvent -> EventViewTop " + eventViewTop);
        scrollToTop();
    }

    /*******************************其他*************************************************/

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentInteractionListener makes attach fail with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // Made during onAttach on the main thread, so it binds to the main Looper and its
        // handleMessage can safely work with the views.
        mHandler = new MyHandler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KtvLg.e(TAG + " pos:", "onCreate: ");
        // With no arguments, the position stays 0 and the tab code stays null.
        if (getArguments() == null) return;
        mCurrentTabPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
        mCurrentTabCode = getArguments().getString(BUNDLE_KEY_TAB_CODE);
        KtvLg.e(TAG + " pos:" + mCurrentTabPosition, " tabCode: " + mCurrentTabCode);
    }

    /**
     * Inner, non-static class so that handleMessage can reach addItem and scrollToTop of this
     * fragment.
     */
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        private MyHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_ITEM:
                    Bundle b = msg.getData();
                    // getParcelable gives null when the worker stored null, and then nothing is
                    // added.
                    Content bean = b.getParcelable(MSG_BUNDLE_KEY_ADD_ITEM);
                    if (bean != null) {
                        //遍历data集合
                        for (int i = 0; i < bean.getData().size(); i++) {
                            Content.DataBean dataBean = bean.getData().get(i);
                            addItem(dataBean);
                        }
                        // Once the tiles are appended, the page returns to its first row.
                        scrollToTop();
                    }
                    break;
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A repeated onCreateView on the same instance returns the cached root, so the grid, the
        // listeners and the bus are set up only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.aatu_fragment_languages_content, container, false);
            initView();
            initListener();
        }
        return mRootView;
    }

    /*********************生命周期*****************************/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KtvLg.e(TAG, "setUserVisibleHint mCurrentTabPosition: " + mCurrentTabPosition + " isVisibleToUser:" + isVisibleToUser);
        // Any change of visibility, shown or hidden, puts the scroll back at the top.
        scrollToTop();
        if (getActivity() != null) {
            if (isVisibleToUser) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                // A hidden page pauses its Glide requests and empties Glide's memory cache; the
                // requests resume once the page is visible again.
                Glide.with(getActivity()).pauseRequests();
                Glide.get(getActivity()).clearMemory();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        thread.interrupt();
        if (mHandler != null) {
            // A null token clears every queued message and callback, including an unhandled
            // MSG_ADD_ITEM, so handleMessage does not run after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            // Matches the registration made in initListener.
            EventBus.getDefault().unregister(this);//取消事件总线注册
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity reference stored in onAttach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

/*
 * Shows a four-column grid of tiles read from a bundled JSON file, inside a scroll view that can
 * jump back to the top. newInstance stores a tab position and tab code as arguments, and onCreate
 * reads them back. onCreateView inflates the layout once and wires up the grid, its click handling
 * and the event bus. fetchData starts a worker thread after a short delay; the worker picks a JSON
 * file by tab code, parses it into Content and hands it to MyHandler on the main thread. MyHandler
 * appends the blocks with content code 106 to the list behind the adapter, and onDestroy
 * interrupts the worker, drops queued messages and unregisters from the bus.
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

public class ContentConcertFragment extends BaseLazyLoadFragment {

    private static final String TAG = "ContentFragment";
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";

    /**
     * Message codes for MyHandler: MSG_ADD_ITEM carries the parsed Content under
     * MSG_BUNDLE_KEY_ADD_ITEM, and the worker sends MSG_REMOVE_LOADING when there is no tab code.
     */
    private static final int MSG_ADD_ITEM = 100;
    private static final int MSG_REMOVE_LOADING = 101;
    private static final String MSG_BUNDLE_KEY_ADD_ITEM = "msgBundleKeyItem";

    /**
     * Filled in onCreate from the arguments; it stays null when the fragment has no arguments, and
     * the worker then loads nothing.
     */
    private String mCurrentTabCode;
    private int mCurrentTabPosition;

    /**
     * Kept across onCreateView calls, so the layout is inflated and wired only once for each
     * fragment instance.
     */
    private View mRootView;

    /**
     * Created in onAttach; the worker posts its results here, so the worker must not run before
     * the fragment is attached.
     */
    private Handler mHandler;

    private OnFragmentInteractionListener mListener;

    private ConcertListAdapter mConcertListAdapter;

    private ObservableScrollView scrollview_fragment;
    /**
     * Handed to the adapter in initView; addItem appends to this list and then notifies the
     * adapter to redraw.
     */
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList = new ArrayList<>();

    /**
     * Created once with the fragment; run() does the file read and the parse off the main thread
     * and reaches the UI only through mHandler.
     */
    private final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Without a tab code there is nothing to load, so it posts MSG_REMOVE_LOADING and
            // ends.
            if (mCurrentTabCode == null) {
                mHandler.sendEmptyMessage(MSG_REMOVE_LOADING);
                return;
            }
            FragmentActivity activity = getActivity();
            // The fragment may already be detached; the activity is needed as the Context for
            // getJson.
            if (activity == null) return;
            String json = null;
            // Only this one tab code maps to a JSON file; any other code leaves json null, and the
            // thread ends at the next check without posting anything.
            if (mCurrentTabCode.equals("dae28835ebac4f629cc610b4d5a8df25")) {
                json = LocalJsonResolutionUtil.getJson(activity, "Years70.json");
            }
            if (json == null) return;
            // Parsing runs here on the worker so the main thread does not wait on it; the result
            // travels in a Bundle because handleMessage reads it back under the same key.
            Content content = LocalJsonResolutionUtil.JsonToObject(json, Content.class);

            Message msg = Message.obtain();
            msg.what = MSG_ADD_ITEM;
            Bundle b = new Bundle();
            b.putParcelable(MSG_BUNDLE_KEY_ADD_ITEM, content);
            msg.setData(b);
            mHandler.sendMessage(msg);

        }
    });


    /*********************************************新建fragment工厂************************************************/

    public static ContentConcertFragment newInstance(int position, String code) {
        // Position and code go into the arguments Bundle, which the framework keeps when it
        // recreates the fragment; onCreate reads them back with the same keys.
        KtvLg.e(TAG + " pos:" + position, "new Instance status: " + position + " tab:" + code);
        ContentConcertFragment fragment = new ContentConcertFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_POSITION, position);
        args.putString(BUNDLE_KEY_TAB_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments that the framework recreates are built through this no-argument constructor, so
     * every setup value has to come through the arguments set in newInstance.
     */
    public ContentConcertFragment() {
        // Required empty public constructor
    }


    /********************************************item布局************************************************/

    @SuppressLint("NotifyDataSetChanged")
    private void addItem(Content.DataBean dataBean) {
        // Widgets are appended, not replaced, so each delivery adds to what is already there; if
        // the adapter does not exist yet, the list still fills and the adapter built in initView
        // starts from it.
        if (dataBean.getContentCode() == 106) {  // 只加入contentCode为106的数据块
            mWidgetsBeanList.addAll(dataBean.getWidgets());
            if (mConcertListAdapter != null) {
                mConcertListAdapter.notifyDataSetChanged();//整体刷新
            }
        }
    }

    private void initListener() {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a second call from registering twice, which EventBus
            // rejects with an exception.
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
                // The offset is recomputed for every item; Math.round turns the float into the int
                // a Rect needs, so a value of 27.5 becomes 28 on the left, right and bottom, and
                // neighbouring tiles end up 56 px apart, while the top stays 0.
                float px = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(px);
                outRect.right = Math.round(px);
                outRect.bottom = Math.round(px);
            }
        });
        // 给RecyclerView添加相关适配器
        mConcertListAdapter = new ConcertListAdapter(mWidgetsBeanList);
        mConcertListAdapter.setOnTvClickListener(new ConcertListAdapter.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean bean) {
                // The song list screen gets the tapped tile's id, its content code and the full
                // image URL, made by putting HttpOKUrl.IMG_URL in front of url1.
                Intent intent = new Intent(getContext(), SongListviewActivity.class).
                        putExtra("id", bean.getId()).
                        putExtra("contentCode", bean.getContentCode()).
                        putExtra("url1", HttpOKUrl.IMG_URL+ bean.getUrl1());
                startActivity(intent);
            }
        });
        rv_fragment_list.setAdapter(mConcertListAdapter);
        //返回顶部
        LinearLayout sc_back_to_top = mRootView.findViewById(R.id.sc_back_to_top);
        // The back-to-top button uses the same scroll path as the event bus and the visibility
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
        // new Handler() binds to the calling thread's Looper; the 200 ms delay holds back the
        // start of the worker, and run() then executes on the worker's own thread.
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
            // post puts the scroll in the view's message queue, so it runs on the UI thread after
            // work already queued there, such as a layout pass after notifyDataSetChanged.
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
        // Any EventViewTop posted on the default bus scrolls this page to the top; because
        // scrollToTop posts to the view, the scroll runs on the UI thread whichever thread posted
        // the event.
        KtvLg.e(TAG, "onEvent -> EventViewTop " + eventViewTop);
        scrollToTop();
    }

    /*******************************其他*************************************************/

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity has to implement OnFragmentInteractionListener; any other host makes
        // attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // onAttach runs on the main thread, so this Handler binds to the main Looper and
        // handleMessage can touch views.
        mHandler = new MyHandler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KtvLg.e(TAG + " pos:", "onCreate: ");
        // Without arguments, the position stays 0 and the tab code stays null.
        if (getArguments() == null) return;
        mCurrentTabPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
        mCurrentTabCode = getArguments().getString(BUNDLE_KEY_TAB_CODE);
        KtvLg.e(TAG + " pos:" + mCurrentTabPosition, " tabCode: " + mCurrentTabCode);
    }

    /**
     * Non-static inner class so that handleMessage can call addItem and scrollToTop on this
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
                    // If the worker stored null, getParcelable returns null and nothing is added.
                    Content bean = b.getParcelable(MSG_BUNDLE_KEY_ADD_ITEM);
                    if (bean != null) {
                        //遍历data集合
                        for (int i = 0; i < bean.getData().size(); i++) {
                            Content.DataBean dataBean = bean.getData().get(i);
                            addItem(dataBean);
                        }
                        // After new tiles are appended, the page goes back to its first row.
                        scrollToTop();
                    }
                    break;
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is created again for the same instance, the existing root is returned, so
        // initView and initListener do not run a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.aatu_fragment_concert_content, container, false);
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
        // Every visibility change, shown or hidden, resets the scroll to the top.
        scrollToTop();
        if (getActivity() != null) {
            if (isVisibleToUser) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                // A hidden page pauses its Glide requests and clears Glide's memory cache; the
                // requests resume when the page becomes visible again.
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
            // Passing null removes every queued message and callback, including an MSG_ADD_ITEM
            // not yet handled, so handleMessage does not run after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            // Undoes the registration made in initListener.
            EventBus.getDefault().unregister(this);//取消事件总线注册
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity taken in onAttach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

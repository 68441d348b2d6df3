/*
 * Loads a bundled JSON asset on a worker thread and spreads its widgets over three grids of two,
 * four and four columns inside one scroll view; tapping any cell opens SongListviewActivity.
 * onAttach makes MyHandler, onCreate reads the tab code, onCreateView builds the three grids once,
 * and fetchData later starts the worker, which parses the asset into a Content and posts it back.
 * MyHandler sorts each data block into one of the three shared widget lists by content code and
 * then scrolls to the top. The back-to-top button, EventViewTop events and visibility changes
 * trigger the same scroll.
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

/**
 * 描述：内容
 */
@SuppressWarnings("ALL")
public class ContentSubjectFragment extends BaseLazyLoadFragment  {

    private static final String TAG = "ContentFragment";
    private OnFragmentInteractionListener mListener;
    //当前tab位置，用于区分是哪个tab栏目下的内容
    private int mCurrentTabPosition;
    //当前tab的栏目Code
    private String mCurrentTabCode;

    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";

    /**
     * The worker posts MSG_ADD_ITEM with the parsed Content under MSG_BUNDLE_KEY_ADD_ITEM in the
     * message data, which is where MyHandler looks for it.
     */
    private static final int MSG_ADD_ITEM = 100;
    private static final String MSG_BUNDLE_KEY_ADD_ITEM = "msgBundleKeyItem";

    private static final int MSG_REMOVE_LOADING = 101;

    /**
     * Kept after the first inflate, so coming back to the fragment reuses the same views, adapters
     * and listeners.
     */
    private View mRootView;
    private ObservableScrollView scrollview_fragment;

    /**
     * Adapter for the two-column grid. It pairs with mWidgetsBeanList1, just as the 2 and 3 fields
     * below pair with each other, and each adapter holds its list by reference.
     */
    private SubjectListAdapter1 mSubjectListAdapter1;

    /**
     * Filled from data blocks with content code 104.
     */
    @NonNull
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList1 = new ArrayList<>();

    private SubjectListAdapter2 mSubjectListAdapter2;

    /**
     * Filled from data blocks with content code 107.
     */
    @NonNull
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList2 = new ArrayList<>();

    private SubjectListAdapter3 mSubjectListAdapter3;

    /**
     * Filled from data blocks with content code 102.
     */
    @NonNull
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList3 = new ArrayList<>();

    /**
     * Set in onAttach and read by the worker thread, so the fragment must be attached before the
     * thread runs.
     */
    private Handler mHandler;


    /**
     * Routes a block by its content code: 102 goes to the third grid, 104 to the first and 107 to
     * the second. For example, a Content holding blocks 104, 107 and 102 fills grids one, two and
     * three in that order. Other codes are dropped. The lists only grow, so a block delivered
     * twice appears twice, and the null checks allow calls before initView has made the adapters.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addItem(Content.DataBean item) {
        switch (item.getContentCode()) {
            case 102:
                mWidgetsBeanList3.addAll(item.getWidgets());
                if (mSubjectListAdapter3 != null) {
                    mSubjectListAdapter3.notifyDataSetChanged();
                }
                break;
            case 104:
                mWidgetsBeanList1.addAll(item.getWidgets());
                if (mSubjectListAdapter1 != null) {
                    mSubjectListAdapter1.notifyDataSetChanged();
                }
                break;
            case 107:
                mWidgetsBeanList2.addAll(item.getWidgets());
                if (mSubjectListAdapter2 != null) {
                    mSubjectListAdapter2.notifyDataSetChanged();
                }
                break;
        }
    }


    private void initListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 内容初始化
     */
    private void initView() {
        scrollview_fragment = (ObservableScrollView) mRootView.findViewById(R.id.scrollview_fragment);
        RecyclerView rvList1 = (RecyclerView) mRootView.findViewById(R.id.rv_fragment_list1);
        // Two columns for the first list; the second and third lists use four.
        rvList1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets the rounded result of getDpValue for 10 as its left, right and
                // bottom inset, e.g. 27.5 rounds to 28; the top keeps whatever super set.
                float offset = FontDisplayUtil.getDpValue(ContentSubjectFragment.this.getContext(), 10);
                outRect.left = Math.round(offset);
                outRect.right = Math.round(offset);
                outRect.bottom = Math.round(offset);
            }
        });
        mSubjectListAdapter1 = new SubjectListAdapter1(mWidgetsBeanList1);
        mSubjectListAdapter1.setOnTvClickListener(new SubjectListAdapter1.OnTvClickListener() {
            @Override
            public void onTvClick(int index, Content.DataBean.WidgetsBean bean) {
                // All three click handlers send the same extras: the id, the content code, and
                // url1 with HttpOKUrl.IMG_URL in front, so a url1 of "b.png" arrives as IMG_URL +
                // "b.png".
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", bean.getId())
                        .putExtra("contentCode", bean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + bean.getUrl1()));
            }
        });
        rvList1.setAdapter(mSubjectListAdapter1);

        RecyclerView rvList2 = (RecyclerView) mRootView.findViewById(R.id.rv_fragment_list2);
        // Same inset decoration as the first grid, but with four columns.
        rvList2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float offset = FontDisplayUtil.getDpValue(ContentSubjectFragment.this.getContext(), 10);
                outRect.left = Math.round(offset);
                outRect.right = Math.round(offset);
                outRect.bottom = Math.round(offset);
            }
        });
        mSubjectListAdapter2 = new SubjectListAdapter2(mWidgetsBeanList2);
        mSubjectListAdapter2.setOnTvClickListener(new SubjectListAdapter2.OnTvClickListener() {
            @Override
            public void onTvClick(int index, Content.DataBean.WidgetsBean bean) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", bean.getId())
                        .putExtra("contentCode", bean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + bean.getUrl1()));
            }
        });
        rvList2.setAdapter(mSubjectListAdapter2);

        RecyclerView rvList3 = (RecyclerView) mRootView.findViewById(R.id.rv_fragment_list3);
        // Third grid, four columns, filled by blocks with code 102.
        rvList3.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float offset = FontDisplayUtil.getDpValue(ContentSubjectFragment.this.getContext(), 10);
                outRect.left = Math.round(offset);
                outRect.right = Math.round(offset);
                outRect.bottom = Math.round(offset);
            }
        });
        mSubjectListAdapter3 = new SubjectListAdapter3(mWidgetsBeanList3);
        mSubjectListAdapter3.setOnTvClickListener(new SubjectListAdapter3.OnTvClickListener() {
            @Override
            public void onTvClick(int index, Content.DataBean.WidgetsBean bean) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", bean.getId())
                        .putExtra("contentCode", bean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + bean.getUrl1()));
            }
        });
        rvList3.setAdapter(mSubjectListAdapter3);

        // The back-to-top control uses the same posted scroll as the data load and the EventBus
        // event.
        final LinearLayout sc_back_to_top = mRootView.findViewById(R.id.sc_back_to_top);
        sc_back_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
            }
        });
    }

    /**
     * Unlike constructor fields, arguments survive recreation, so the position and tab code are
     * stored there and read back in onCreate.
     */
    public static ContentSubjectFragment newInstance(int position, String tabCode) {
        KtvLg.e("ContentFragment pos:" + position, "new Instance status: " + position + " tab:" + tabCode);
        ContentSubjectFragment fragment = new ContentSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_POSITION, position);
        bundle.putString(BUNDLE_KEY_TAB_CODE, tabCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 自定义Handler
     */
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {

        private MyHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Handled on the main looper, because MyHandler is built in onAttach with the default
            // constructor, so the adapters are touched on the UI thread here. A null Content
            // returns early; otherwise blocks are routed in list order and one scroll follows.
            switch (msg.what) {
                case MSG_ADD_ITEM:
                    Content content = msg.getData().getParcelable(MSG_BUNDLE_KEY_ADD_ITEM);
                    if (content == null) {
                        return;
                    }
                    List<Content.DataBean> dataBeans = content.getData();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        Content.DataBean item = dataBeans.get(i);
                        addItem(item);
                    }
                    scrollToTop();
                    break;
            }
        }
    }

    private void scrollToTop() {
        if (scrollview_fragment != null) {
            // post defers the smooth scroll to the view's queue, so it works when called from any
            // thread and runs after the notify calls already issued.
            scrollview_fragment.post(new Runnable() {
                @Override
                public void run() {
                    scrollview_fragment.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * fetch data
     */
    @SuppressLint("StaticFieldLeak")
    private final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Worker body. A null tab code means no arguments were given, so it sends
            // MSG_REMOVE_LOADING and ends; if the fragment is detached and has no activity, it
            // ends without sending a message.
            if (mCurrentTabCode == null) {
                mHandler.sendEmptyMessage(MSG_REMOVE_LOADING);
                return;
            }
            FragmentActivity context = getActivity();
            if (context == null) {
                return;
            }
            String jsonStr = null;
            // Only this tab code has an asset here; any other code leaves jsonStr null, and all
            // three grids stay empty.
            if (mCurrentTabCode.equals("1b14cb1608d3449c83585b48d47b53c1")) {
                jsonStr = LocalJsonResolutionUtil.getJson(context, "Clear4k.json");
            }
            if (jsonStr == null) {
                return;
            }
            // The parsed Content is wrapped as a Parcelable in a pooled Message and handed to
            // mHandler, which carries it from the worker to the main thread.
            Content content = LocalJsonResolutionUtil.JsonToObject(jsonStr, Content.class);
            Message message = Message.obtain();
            message.what = MSG_ADD_ITEM;
            final Bundle bundle = new Bundle();
            bundle.putParcelable(MSG_BUNDLE_KEY_ADD_ITEM, content);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    });

    /**
     * Starts the worker 200 ms later through a Handler on the calling thread's looper. thread is a
     * single Thread, and a Thread may be started only once, so a repeated start throws
     * IllegalThreadStateException.
     */
    @Override
    public void fetchData() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                thread.start();
            }
        }, 200);
    }

    public ContentSubjectFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement OnFragmentInteractionListener throws,
        // before mHandler is created.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        this.mHandler = new MyHandler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KtvLg.e("ContentFragment pos:", "onCreate: ");
        // Missing arguments leave mCurrentTabCode null, which the worker treats as nothing to
        // load.
        if (getArguments() == null) {
            return;
        }
        mCurrentTabPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
        mCurrentTabCode = getArguments().getString(BUNDLE_KEY_TAB_CODE);

        KtvLg.e("ContentFragment pos:" + mCurrentTabPosition, " tabCode: " + mCurrentTabCode);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the views only on the first call; later calls return the cached tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.aatu_fragment_subject_content, container, false);
            initView();
            initListener();
        }
        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Interrupts the worker, clears every queued message and callback on mHandler so a late
        // MSG_ADD_ITEM is not handled, and unregisters from EventBus.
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


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * EventBus calls this for each EventViewTop while the fragment is registered, by default on
     * the thread that posted it; scrollToTop posts to the view, so that thread does not matter.
     */
    @Subscribe
    public void onEvent(EventViewTop event) {
        KtvLg.e(TAG, "onEvent -> EventViewTop " + event);
        scrollToTop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        KtvLg.e(TAG, "setUserVisibleHint mCurrentTabPosition: " + mCurrentTabPosition + " isVisibleToUser:" + isVisibleToUser);
        // Resets the scroll on every visibility change. Glide requests resume when the fragment is
        // shown; when it is hidden they are paused and Glide's memory cache is cleared.
        // getActivity is null before attach, so Glide is skipped then.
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


}

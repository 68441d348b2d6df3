/*
 * Shows a tab page with six fixed header posters and two four-column grids filled from a bundled
 * JSON asset, where each tile opens SongListviewActivity with an id, a content code and an image
 * URL. newInstance stores the tab position and code as arguments, onCreate reads them back, and
 * onCreateView inflates the layout once and wires the grids, images and click handlers. When the
 * lazy-load base calls fetchData, a background thread reads and parses the asset, then sends the
 * parsed Content to MyHandler on the main thread. The handler routes each data block into one of
 * two lists by its content code and refreshes the matching adapter. EventViewTop events and the
 * back-to-top button scroll the page up, and onDestroy interrupts the thread, drops pending
 * messages and unregisters from EventBus.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.github.dalveto.widgets.ImgConstraintLayout;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.view.scrollview.ObservableScrollView;
import com.jaldavio.EventBus.EventViewTop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContentVariety2Fragment extends BaseLazyLoadFragment {
    private static final String TAG = "ContentFragment";

    /**
     * Scroll container used by scrollToTop; it stays null until initView runs, which is why
     * scrollToTop checks it.
     */
    private ObservableScrollView scrollview_fragment;
    private View mRootView;
    private OnFragmentInteractionListener mListener;
    private int mCurrentTabPosition;
    private String mCurrentTabCode;
    /**
     * Created in onAttach with the no-argument Handler constructor on the main thread, so messages
     * sent from the loader thread are handled on the main thread, where adapters and views may be
     * touched.
     */
    private Handler mHandler;
    private VarietyListAdapter1 mVarietyListAdapter1;
    private VarietyListAdapter2 mVarietyListAdapter2;

    /**
     * These two lists are the very instances handed to the adapters in initView, so addItem
     * appends in place and then notifies; the fields are final so that link can't be broken by
     * reassignment.
     */
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList1 = new ArrayList<>();
    private final List<Content.DataBean.WidgetsBean> mWidgetsBeanList2 = new ArrayList<>();

    private ImgConstraintLayout header_ImgLayout1, header_ImgLayout2, header_ImgLayout3, header_ImgLayout4,
        header_ImgLayout5, header_ImgLayout6;


    /**
     * Bundle key under which the parsed Content travels from the loader thread to MyHandler.
     */
    private final static String MSG_BUNDLE_KEY_ADD_ITEM = "msgBundleKeyItem";

    /**
     * Message codes: MSG_ADD_ITEM carries parsed data, and MSG_REMOVE_LOADING is sent when there
     * is no tab code; MyHandler acts only on MSG_ADD_ITEM.
     */
    private final static int MSG_ADD_ITEM = 100;
    private final static int MSG_REMOVE_LOADING = 101;

    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";

    public ContentVariety2Fragment() {
    }


    /**
     * Factory that packs the position and tab code into the argument bundle so onCreate can read
     * them back, including after the system recreates the fragment.
     */
    public static ContentVariety2Fragment newInstance(int position, String tabCode) {
        KtvLg.e(TAG + " pos:" + position, "new Instance status: " + position + " tab:" + tabCode);
        ContentVariety2Fragment fragment = new ContentVariety2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_POSITION, position);
        bundle.putString(BUNDLE_KEY_TAB_CODE, tabCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mHandler = new MyHandler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KtvLg.e(TAG + " pos:", "onCreate: ");
        // Without arguments the fields keep their defaults, position 0 and a null code, and the
        // loader thread then only sends MSG_REMOVE_LOADING.
        if (getArguments() != null) {
            mCurrentTabPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
            mCurrentTabCode = getArguments().getString(BUNDLE_KEY_TAB_CODE);
        } else {
            return;
        }
        KtvLg.e(TAG + " pos:" + mCurrentTabPosition, " tabCode: " + mCurrentTabCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // if's  to avoid container views get re-initialized while coming back from other fragments
        if (null == mRootView) {
            // Inflated only on the first call; later calls return the same view, so the init steps
            // below run once per fragment instance and the adapters and listeners keep their
            // state.
            mRootView = inflater.inflate(R.layout.aatu_fragment_variety_content, container, false);

            initView();
            initHeaderViewImage(mRootView);
            initHeaderViewEvent(mRootView);
            initListener();
        }
        return mRootView;
    }

    /**
     * Waits 200 ms on the calling thread's looper, then starts the single loader thread; the
     * parsed data reaches the UI only through mHandler.
     */
    @Override
    public void fetchData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                thread.start();
            }
        },200);
    }

    /**
     * Loader thread: it does the asset read and JSON parse off the main thread and hands the
     * result over as a Message, never touching views directly.
     */
    private final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            if (mCurrentTabCode == null) {
                mHandler.sendEmptyMessage(MSG_REMOVE_LOADING);
                return;
            }

            String jsonData = null;
            // getActivity is null once the fragment is detached; the thread then exits without
            // sending any message.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // Only this one tab code has a bundled asset; any other code leaves jsonData null, so
            // the thread exits below without a message.
            if ("7359d189a049468d9d4e280fd1ec15c5".equals(mCurrentTabCode)) {

                jsonData = LocalJsonResolutionUtil.getJson(activity, "WatchTvNew.json");
            }

            if (jsonData == null) {
                return;
            }
            // Content is passed through a Bundle with putParcelable, so it must implement
            // Parcelable.
            Content content = LocalJsonResolutionUtil.JsonToObject(jsonData, Content.class);

            // Message.obtain takes a message from the system pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = MSG_ADD_ITEM;
            Bundle bundle = new Bundle();
            bundle.putParcelable(MSG_BUNDLE_KEY_ADD_ITEM, content);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    });


    /**
     * 添加数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addItem(Content.DataBean dataBean) {
        // Routes a data block by its content code: 101 fills the first grid and 102 the second; a
        // block with any other code, such as 103, is silently ignored.
        switch (dataBean.getContentCode()) {

            case 101:
                // Appends to whatever the list already holds; nothing in this class clears these
                // lists.
                mWidgetsBeanList1.addAll(dataBean.getWidgets());
                if (mVarietyListAdapter1 != null) {
                    mVarietyListAdapter1.notifyDataSetChanged();
                }
                break;
            case 102:
                mWidgetsBeanList2.addAll(dataBean.getWidgets());
                if (mVarietyListAdapter2 != null) {
                    mVarietyListAdapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Loads six poster images into the header: posters 1 and 4 are requested at 198x287 dp and the
     * other four at 199x136 dp, converted to pixels by FontDisplayUtil.dip2px. Memory and disk
     * caching are both turned off, so each call loads the image again, showing bg_shape_default
     * until it arrives.
     */
    private void initHeaderViewImage(View headerView) {
        ImageView imgtype_header_poster_01 = headerView.findViewById(R.id.iv_type_header_poster_01);
        ImageView imgtype_header_poster_02 = headerView.findViewById(R.id.iv_type_header_poster_02);
        ImageView imgtype_header_poster_03 = headerView.findViewById(R.id.iv_type_header_poster_03);
        ImageView imgtype_header_poster_04 = headerView.findViewById(R.id.iv_type_header_poster_04);
        ImageView imgtype_header_poster_05 = headerView.findViewById(R.id.iv_type_header_poster_05);
        ImageView imgtype_header_poster_06 = headerView.findViewById(R.id.iv_type_header_poster_06);

        // Poster URL is HttpOKUrl.IMG_URL followed by a file name, so g_01.png becomes IMG_URL +
        // "g_01.png".
        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_01.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不设置缓存
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 198f), FontDisplayUtil.dip2px(getContext(), 287f))
                        .placeholder(R.drawable.bg_shape_default))
                .into(imgtype_header_poster_01);


        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_02.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不设置缓存
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 199f), FontDisplayUtil.dip2px(getContext(), 136f))
                        .placeholder(R.drawable.bg_shape_default))
                .into(imgtype_header_poster_02);

        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_03.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不设置缓存
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 199f), FontDisplayUtil.dip2px(getContext(), 136f))
                        .placeholder(R.drawable.bg_shape_default))
                .into(imgtype_header_poster_03);


        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_04.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不设置缓存
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 198f), FontDisplayUtil.dip2px(getContext(), 287f))
                        .placeholder(R.drawable.bg_shape_default))
                .into(imgtype_header_poster_04);


        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_05.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不设置缓存
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 199f), FontDisplayUtil.dip2px(getContext(), 136f))
                        .placeholder(R.drawable.bg_shape_default))
                .into(imgtype_header_poster_05);


        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_06.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不设置缓存
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 199f), FontDisplayUtil.dip2px(getContext(), 136f))
                        .placeholder(R.drawable.bg_shape_default))
                .into(imgtype_header_poster_06);
    }

    /**
     * Binds the six header tiles to their layout ids and gives each a click handler that opens
     * SongListviewActivity with fixed extras.
     */
    private void initHeaderViewEvent(View headerView) {
        header_ImgLayout1 = headerView.findViewById(R.id.img_constain_layout_01);
        header_ImgLayout2 = headerView.findViewById(R.id.img_constain_layout_02);
        header_ImgLayout3 = headerView.findViewById(R.id.img_constain_layout_03);
        header_ImgLayout4 = headerView.findViewById(R.id.img_constain_layout_04);
        header_ImgLayout5 = headerView.findViewById(R.id.img_constain_layout_05);
        header_ImgLayout6 = headerView.findViewById(R.id.img_constain_layout_06);


        Context mContext = getContext();
        // If FeHelper.json can't be read, the method returns here, before any click listener is
        // set, and the six header tiles stay unclickable.
        String jsonData = LocalJsonResolutionUtil.getJson(mContext, "FeHelper.json");
        if (jsonData == null) {
            return;
        }
        ContentNew contentNew = LocalJsonResolutionUtil.JsonToObject(jsonData, ContentNew.class);

        if (contentNew != null && contentNew.getCode() == 200) {
            contentNew.getData();
        }

        // Each tile passes a fixed id, the content code "综艺" and a "_2" variant of its poster's
        // file name; tile 1, for example, sends id 1358 and IMG_URL + "g_01_2.png".
        header_ImgLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1358)
                        .putExtra("contentCode", "综艺")
                        .putExtra("url1", HttpOKUrl.IMG_URL + "g_01_2.png"));
            }
        });
        header_ImgLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1319)
                        .putExtra("contentCode", "综艺")
                        .putExtra("url1", HttpOKUrl.IMG_URL + "g_02_2.png"));
            }
        });
        header_ImgLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1360)
                        .putExtra("contentCode", "综艺")
                        .putExtra("url1", HttpOKUrl.IMG_URL + "g_03_2.png"));
            }
        });
        header_ImgLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1361)
                        .putExtra("contentCode", "综艺")
                        .putExtra("url1", HttpOKUrl.IMG_URL + "g_04_2.png"));
            }
        });
        header_ImgLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1362)
                        .putExtra("contentCode", "综艺")
                        .putExtra("url1", HttpOKUrl.IMG_URL + "g_05_2.png"));
            }
        });
        header_ImgLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", 1363)
                        .putExtra("contentCode", "综艺")
                        .putExtra("url1", HttpOKUrl.IMG_URL + "g_06_2.png"));
            }
        });
    }

    /**
     * The isRegistered check avoids registering the same subscriber twice, which EventBus rejects
     * with an exception.
     */
    private void initListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        scrollview_fragment = mRootView.findViewById(R.id.scrollview_fragment);
        RecyclerView itemRecyclerView = mRootView.findViewById(R.id.rv_fragment_list1);

        // Four columns per row; the same setup is repeated for the second grid below.
        itemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        //Item 之间的间隔
        itemRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets the same gap on its left, right and bottom, taken from getDpValue
                // for 10 and rounded to whole pixels; no top gap is set.
                float width = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(width);
                outRect.right = Math.round(width);
                outRect.bottom = Math.round(width);
            }
        });
        mVarietyListAdapter1 = new VarietyListAdapter1(mWidgetsBeanList1);
        // Grid clicks build the intent from the clicked widget's own id and content code; its url1
        // is relative and gets HttpOKUrl.IMG_URL in front.
        mVarietyListAdapter1.setOnTvClickListener(new VarietyListAdapter1.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean widgetsBean) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", widgetsBean.getId())
                        .putExtra("contentCode", widgetsBean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + widgetsBean.getUrl1()));
            }
        });
        itemRecyclerView.setAdapter(mVarietyListAdapter1);


        RecyclerView itemRecyclerView2 = mRootView.findViewById(R.id.rv_fragment_list2);

        itemRecyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        //Item 之间的间隔
        itemRecyclerView2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                float width = FontDisplayUtil.getDpValue(getContext(), 10);
                outRect.left = Math.round(width);
                outRect.right = Math.round(width);
                outRect.bottom = Math.round(width);
            }
        });
        mVarietyListAdapter2 = new VarietyListAdapter2(mWidgetsBeanList2);
        mVarietyListAdapter2.setOnTvClickListener(new VarietyListAdapter2.OnTvClickListener() {
            @Override
            public void onTvClick(int position, Content.DataBean.WidgetsBean widgetsBean) {
                startActivity(new Intent(getContext(), SongListviewActivity.class)
                        .putExtra("id", widgetsBean.getId())
                        .putExtra("contentCode", widgetsBean.getContentCode())
                        .putExtra("url1", HttpOKUrl.IMG_URL + widgetsBean.getUrl1()));
            }
        });
        itemRecyclerView2.setAdapter(mVarietyListAdapter2);


        // Back-to-top button: it scrolls smoothly to the top of the whole page.
        LinearLayout scTopLayout = mRootView.findViewById(R.id.sc_back_to_top);
        //回到顶部
        scTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop(true);
            }
        });
    }

    /**
     * The scroll is posted to the scroll view's queue so it runs after any pending layout, such as
     * grids that have just grown; the null check covers calls made before onCreateView, for
     * example from setUserVisibleHint.
     */
    private void scrollToTop(final boolean isSmoothScroll) {
        if (null == scrollview_fragment) {
            return;
        }
        scrollview_fragment.post(new Runnable() {
            @Override
            public void run() {
                if (isSmoothScroll) {
                    scrollview_fragment.smoothScrollTo(0, 0);
                } else {
                    scrollview_fragment.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * EventBus subscriber that scrolls the page to the top on each EventViewTop; because
     * scrollToTop posts to the view, the event may arrive on any thread.
     */
    @Subscribe
    public void onEvent(EventViewTop eventObject) {
        KtvLg.e(TAG, "onEvent -> EventViewTop " + eventObject);
        scrollToTop(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Every visibility change jumps instantly to the top. When the tab becomes visible, Glide
     * requests resume; when it is hidden, they pause and Glide's memory cache is cleared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KtvLg.e(TAG, "setUserVisibleHint mCurrentTabPosition: " + mCurrentTabPosition + " isVisibleToUser:" + isVisibleToUser);
        scrollToTop(false);
        if (getActivity() != null) {
            if (isVisibleToUser) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                Glide.with(getActivity()).pauseRequests();
                Glide.get(getActivity()).clearMemory();
            }
        }
    }

    /**
     * 此接口用于在此Fragment中的事件通知Activity更新,Fragment与Activity通信的桥梁
     */
    public interface OnFragmentInteractionListener {
        //定义要实现的操作
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Teardown order: interrupt the loader, then remove every queued callback and message so
     * handleMessage can't touch views afterwards, then unregister from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        thread.interrupt();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {

        /**
         * Private constructor: only the enclosing fragment creates the handler, in onAttach.
         */
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_ADD_ITEM is handled; MSG_REMOVE_LOADING arrives here and has no effect.
            if (msg.what == MSG_ADD_ITEM) {
                Bundle bundle = msg.getData();
                // 取出对象，如果出错，说明没有序列化，请检查实体类
                Content content = bundle.getParcelable(MSG_BUNDLE_KEY_ADD_ITEM);
                if (content != null) {
                    List<Content.DataBean> dataList = content.getData();
                    // Blocks are applied in list order, each going to its grid through addItem;
                    // after all of them, the page scrolls smoothly to the top once.
                    for (int i = 0; i < dataList.size(); i++) {
                        Content.DataBean data = dataList.get(i);
                        addItem(data);
                    }
                    scrollToTop(true);
                }
            }
        }
    }
}

/*
 * Shows a shop's pictures as a vertically scrolling grid wrapped in an outer scroll view, with an
 * optional four-tile header. When fetchData runs, the grid is hidden and, after 200 ms, page 1 is
 * requested on a worker thread. Each parsed page reaches MyHandler as a MSG_ADD_ITEM message. On
 * page 1 with at least four pictures, the handler peels off the first four for the header, splits
 * the rest into rows of three and shows the grid. It then requests the next page, or adds a Footer
 * once the current page equals the last page. The scroll and selection listeners send
 * "uriShowTitle"/"uriHideTitle" to the host activity and pause Glide while the grid scrolls.
 */
package com.github.dalveto.newFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.bean.Footer;
import com.github.dalveto.content.ContentPresenterSelector;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.ImgConstraintLayout;
import com.github.dalveto.widgets.TabVerticalGridView;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.scrollview.ObservableScrollView;
import com.jaldavio.EventBus.EventViewTop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContentMallFragment extends BaseLazyLoadFragment {
    private static final String TAG = "ContentMallFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";
    /**
     * Bundle key under which a parsed page travels from the request callback to MyHandler inside
     * the Message.
     */
    private static final String MSG_BUNDLE_KEY_ADD_ITEM = "msgBundleKeyItem";
    /**
     * The only message code that MyHandler.handleMessage acts on.
     */
    private static final int MSG_ADD_ITEM = 100;
    private static final int MSG_REMOVE_LOADING = 101;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Host activity that receives the title show/hide URIs; set in onAttach and cleared in
     * onDetach.
     */
    private OnFragmentInteractionListener mListener;

    private View mRootView;
    private TabVerticalGridView mVerticalGridView;
    private ArrayObjectAdapter mAdapter;

    private ObservableScrollView observablescrollview;

    /**
     * Filled from the arguments in onCreate; they keep their defaults (0 and null) when no
     * arguments were set.
     */
    private int mCurrentTabPosition;
    private String mCurrentTabCode;


    /**
     * Set to true once initHeaderView has run; scrollToTop then targets grid position 1 instead of
     * 0.
     */
    private boolean isShowingHeader = false;

    /**
     * Created in onAttach, so it is bound to the main looper; request callbacks post pages through
     * it, and onDestroy clears it.
     */
    private Handler mHandler;
    private MainActivity mActivity;

    /**
     * Arguments go through a Bundle, so position and tab code survive the framework recreating the
     * fragment with the empty constructor.
     */
    public static ContentMallFragment newInstance(int position, String tag) {
        ContentMallFragment fragment = new ContentMallFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_POSITION, position);
        args.putString(BUNDLE_KEY_TAB_CODE, tag);
        fragment.setArguments(args);
        return fragment;
    }

    public ContentMallFragment() {
        // Required empty public constructor
    }

    /**
     * Precondition: the context must implement OnFragmentInteractionListener, and must also be a
     * MainActivity, because the same object is cast to both types.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            // Kept for the tab row, the group view and Glide calls used throughout the fragment.
            mActivity = (MainActivity) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The handler exists before any page request can post to it.
        mHandler = new MyHandler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KtvLg.e(TAG, "onCreate: ");
        // Without arguments the position and tab code stay unset, but the fragment still works.
        if (getArguments() == null) return;
        mCurrentTabPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
        mCurrentTabCode = getArguments().getString(BUNDLE_KEY_TAB_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
        KtvLg.e(TAG, "onCreateView: ");
        // The root view is cached, so when the framework asks for the view again, the same tree is
        // returned and initialisation, listener registration and the first scrollToTop run only
        // once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mall_content, container, false);
            initView();
            initListener();
            // Runs before any data arrives, so isShowingHeader is still false here and the grid
            // goes to position 0.
            scrollToTop();
        }
        return mRootView;
    }

    private void initView() {
        mVerticalGridView = mRootView.findViewById(R.id.hg_content);
        mVerticalGridView.setTabView( mActivity.getHorizontalGridView());

        observablescrollview = mRootView.findViewById(R.id.observablescrollview);

        // The grid is handed the activity's tab row and group views; scrollToTop later makes that
        // group visible again.
        mVerticalGridView.setGroup(mActivity.getGroup());


        ContentPresenterSelector presenterSelector = new ContentPresenterSelector();
        // Every row and the Footer are added to this one adapter; the presenter selector picks how
        // each item is drawn, and ItemBridgeAdapter connects it to the grid.
        mAdapter = new ArrayObjectAdapter(presenterSelector);
        ItemBridgeAdapter presenter = new ItemBridgeAdapter(mAdapter);
        mVerticalGridView.setAdapter(presenter);


        observablescrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

                KtvLg.e("scrollView:", "X: " + x + "  Y: " + y + "  oldx: " + oldX + "  oldy: " + oldY);
                // Any offset of 0 or less counts as "at the top" and shows the title; every other
                // offset hides it, so the title follows the outer scroll view position.
                if (y <= 0) {
                    mListener.onFragmentInteraction(Uri.parse("uriShowTitle"));
                } else {
                    mListener.onFragmentInteraction(Uri.parse("uriHideTitle"));
                }

            }
        });
    }


    private void initListener() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mVerticalGridView.addOnScrollListener(onScrollListener);
        mVerticalGridView.addOnChildViewHolderSelectedListener(onSelectedListener);

    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // RecyclerView scroll states: 0 is idle, 1 is dragging, 2 is settling. Case 1 has no
            // break and falls through to 2, so both moving states pause image loading.
            switch (newState) {
                case 0:
                    // 当屏幕停止滚动，加载图片
                    Glide.with(mActivity).resumeRequests();
                    break;
                case 1:
                    // 由于用户的操作，屏幕产生滚动状态，停止加载图片
                case 2:
                    // 由于惯性，继续滚动，停止加载图片
                    Glide.with(mActivity).pauseRequests();
                    break;
            }
        }
    };

    private final OnChildViewHolderSelectedListener onSelectedListener = new OnChildViewHolderSelectedListener() {

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);
            KtvLg.e(TAG, "onChildViewHolderSelected: position " + position + " subposition " + subposition);
            // Selection events can arrive while the grid field is still unset; they are ignored
            // then.
            if(null == mVerticalGridView){
                return;
            }

            KtvLg.e(TAG, "onChildViewHolderSelected: 　isPressUp:" + mVerticalGridView.isPressUp() + " isPressDown:" + mVerticalGridView.isPressDown());

            boolean pressUp = mVerticalGridView.isPressUp();
            // Pressing up onto row 0 or 1 brings the outer scroll view back to the top. Pressing
            // down onto any row past 1 hides the title. Example: up onto row 1 scrolls to the top,
            // down onto row 3 hides the title, and up onto row 3 does neither.
            if (pressUp && position <= 1) {
                observablescrollview.smoothScrollTo(0, 0);
            } else if (mVerticalGridView.isPressDown() && position > 1) {
                mListener.onFragmentInteraction(Uri.parse("uriHideTitle"));
            }

            // With position 0, the "position > 1" part is always false, so this fires only when
            // the first item of the first row is selected without an up press, for example on
            // initial focus. It scrolls to the top and moves focus to the first header tile if the
            // header was built.
            if (position == 0 && subposition == 0 && (!pressUp || position > 1)) {

                observablescrollview.smoothScrollTo(0, 0);
                if (null != header_ImgLayout1) {
                    header_ImgLayout1.requestFocus();
                }

            }
        }
    };



    /**
     * The grid stays invisible until MyHandler shows it after a non-empty page. The 200 ms delay
     * runs on the thread that calls this method, and then the page chain starts at page 1.
     */
    private void loadData() {

        mVerticalGridView.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                getShopPicList(1);
            }
        }, 200);


    }

    /**
     * Each call restarts the page chain at page 1; the adapter is not cleared here.
     */
    @Override
    public void fetchData() {
        KtvLg.e(TAG, "fetchData +++++");
        loadData();
    }

    /**
     * Both the list position and the group's visibility are reset. With the header built, position
     * 1 is the target instead of 0.
     */
    private void scrollToTop() {
        if (mVerticalGridView != null) {

            if (isShowingHeader) {
                mVerticalGridView.scrollToPosition(1);
            } else {
                mVerticalGridView.scrollToPosition(0);
            }
            // The group may have been hidden elsewhere; it is made visible again whenever the list
            // is reset.
            if (mActivity.getGroup()!= null && mActivity.getGroup().getVisibility() != View.VISIBLE) {
                mActivity.getGroup().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Can be called before the view exists, which is why every view access here is null-checked or
     * guarded inside scrollToTop.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        KtvLg.e(TAG, "setUserVisibleHint mCurrentTabPosition: " + mCurrentTabPosition + " isVisibleToUser:" + isVisibleToUser);

        // When hidden, the tab is returned to its top state so it opens there next time: the outer
        // scroll goes to 0, the list goes to its top row, and focus moves to the first header
        // tile.
        if (!isVisibleToUser) {

            if (observablescrollview != null) {
                observablescrollview.smoothScrollTo(0, 0);
            }
            scrollToTop();

            if (null != header_ImgLayout1) {
                header_ImgLayout1.requestFocus();
            }

        }
        if (getActivity() != null) {
            if (isVisibleToUser) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                // A hidden tab also stops pending image loads and drops Glide's memory cache; the
                // images are reloaded when the tab is visible again.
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

    /**
     * Clearing the handler drops any page messages that are still queued, so none is applied after
     * destruction. The listeners and the EventBus registration from initListener are removed here
     * too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }


        if (mVerticalGridView != null) {
            mVerticalGridView.removeOnScrollListener(onScrollListener);
            mVerticalGridView.removeOnChildViewHolderSelectedListener(onSelectedListener);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Any EventViewTop posted on the default bus resets the outer scroll view to the top; the
     * event's contents are only logged.
     */
    @Subscribe
    public void onEvent(EventViewTop event) {
        KtvLg.e(TAG, "onEvent -> EventViewTop " + event);
        if (observablescrollview != null) {
            observablescrollview.smoothScrollTo(0, 0);
        }
    }

    /**
     * An inner class, so it can reach the fragment's grid, adapter and header state directly; it
     * runs on the main looper because it is constructed in onAttach.
     */
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ADD_ITEM) {
                Bundle data = msg.getData();
                ShopPictureListBean shopPictureListBean = data.getParcelable(MSG_BUNDLE_KEY_ADD_ITEM);
                // A missing or empty page stops the chain: no rows, no footer, no next request,
                // and the grid is not made visible.
                if (shopPictureListBean == null || shopPictureListBean.getPictureList() == null || shopPictureListBean.getPictureList().size() == 0) {
                    return;
                }

                try {
                    KtvLg.i("shopPictureListBean", "shopPictureListBean size:" + shopPictureListBean.getPictureList().size());
                    List<ShopPictureListBean.PictureMode> shopPictureListTem = shopPictureListBean.getPictureList();

                    // Only page 1 with at least 4 pictures gets a header. Page 1 with 3 or fewer
                    // puts all of them into rows, and later pages never build a header.
                    if (shopPictureListBean.getCurrent_page() == 1 && shopPictureListTem.size() >= 4) {
                        // subList returns views over the page's list; the header keeps indices 0
                        // to 3 and the rows use the rest.
                        List<ShopPictureListBean.PictureMode> reNewData = shopPictureListTem.subList(0, 4);
                        shopPictureListTem = shopPictureListTem.subList(4, shopPictureListTem.size());
                        initHeaderView(reNewData);
                    }

                    int rowSize = 3;// 行尺寸
                    int size = shopPictureListTem.size();
                    // 自动换行
                    for (int i = 0; i < size; i += rowSize) {
                        List<ShopPictureListBean.PictureMode> contentlist;
                        ArrayObjectAdapter rowAdapter;
                        // 判断每一行的最后
                        if ((i + rowSize) < size) {
                            // 没有达到最后一行
                            contentlist = shopPictureListTem.subList(i, i + rowSize);
                        } else {
                            // 达到或者经过最后一行
                            contentlist = shopPictureListTem.subList(i, size);
                        }
                        // Each row gets its own adapter and presenter instance; the row header is
                        // null, so rows have no title.
                        TypeShopContentPresenter shopContentPresenter = new TypeShopContentPresenter();
                        rowAdapter = new ArrayObjectAdapter(shopContentPresenter);
                        rowAdapter.addAll(0, contentlist);
                        ListRow listRow = new ListRow(null, rowAdapter);
                        addWithTryCatch(listRow);
                        // The 15 dp row spacing is converted to pixels for the current screen; it
                        // is set again on every row.
                        mVerticalGridView.setVerticalSpacing(FontDisplayUtil.dip2px(mActivity, 15));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Pages load one after another: the next request goes out only after this page is
                // handled, and the footer is added only when the current page equals the last
                // page.
                if (shopPictureListBean.getCurrent_page() == shopPictureListBean.getLast_page()) {
                    // 不再加载页面
                    addFooter();

                } else {
                    // 继续加载
                    getShopPicList(shopPictureListBean.getCurrent_page() + 1);
                }
                // Reached for every non-empty page, so the first such page makes the grid visible.
                mVerticalGridView.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * The request runs on a new thread. The response is parsed from its string form, and the
     * result is handed to the main thread through mHandler.
     */
    private void getShopPicList(final int page) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ReqInterface reqInterface = new ReqInterface() {
                    @Override
                    public void dispose(String apiUri, Object response, Object responseHead) {
                        KtvLg.e(TAG, "getShopPictureList dispose: " + response.toString());
                        ShopPictureListBean shopPictureListTem = DataFactory.getInstanceByJson(response.toString(), ShopPictureListBean.class);
                        // If the JSON can't be parsed, this page is dropped and nothing further is
                        // requested, so the chain ends here.
                        if (shopPictureListTem == null) {

                            return;
                        }
                        // The bean is put into the Bundle as a Parcelable, so handleMessage reads
                        // it back with getParcelable under the same key.
                        Message message = Message.obtain();
                        message.what = MSG_ADD_ITEM;
                        Bundle data = new Bundle();
                        data.putParcelable(MSG_BUNDLE_KEY_ADD_ITEM, shopPictureListTem);
                        message.setData(data);
                        mHandler.sendMessage(message);


                    }

                    @Override
                    public void fail(String apiUri, Object response, Object responseHead) {
                        KtvLg.e(TAG, "getShopPictureList fail: " + response.toString() + responseHead.toString());
                    }
                };
                CommonInterface.getShopPictureList(page, reqInterface);
            }
        }).start();


    }

    /**
     * Items offered while the grid is computing its layout are not added and are not retried;
     * other exceptions are printed and swallowed.
     */
    private void addWithTryCatch(Object item) {
        try {
            // 根据是否在计算中布局
            if (!mVerticalGridView.isComputingLayout()) {
                mAdapter.add(item);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The Footer is added as the last item after the final page, in the same adapter as the rows.
     */
    private void addFooter() {
        Footer footer = new Footer();
        addWithTryCatch(footer);
    }

    /**
     * 添加header
     */
    private void initHeaderView(final List<ShopPictureListBean.PictureMode> shopPictureListTem) {
        // Called only for page 1 with at least four pictures, and expects the list to hold at
        // least four entries, since indices 0 to 3 are read below. Two header views are added in
        // order: a placeholder layout first, then the poster block.
        isShowingHeader = true;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // 添加占位
        View fragmentInsertPlace = layoutInflater.inflate(R.layout.fragment_insert_place, null);
        mVerticalGridView.addHeaderView(fragmentInsertPlace);



        //1. 设置header
        View fragmentBigPoster = layoutInflater.inflate(R.layout.fragment_insert_shop_header, null);
        mVerticalGridView.addHeaderView(fragmentBigPoster);
        mVerticalGridView.setShowHeaderStatus(true);

        //2. 设置图片
        initHeaderViewImage(fragmentBigPoster, shopPictureListTem);
        //3. 设置点击和焦点事件
        initHeaderViewEvent(fragmentBigPoster, shopPictureListTem);

    }

    /**
     * The four header tiles stay null until a header is built; the selection listener and
     * setUserVisibleHint check tile 1 for null before focusing it.
     */
    ImgConstraintLayout header_ImgLayout1;
    ImgConstraintLayout header_ImgLayout2;
    ImgConstraintLayout header_ImgLayout3;
    ImgConstraintLayout header_ImgLayout4;
    private void initHeaderViewEvent(View view, final List<ShopPictureListBean.PictureMode> shopPictureListTem) {


        header_ImgLayout1 = view.findViewById(R.id.img_constain_layout_01);
        header_ImgLayout2 = view.findViewById(R.id.img_constain_layout_02);
        header_ImgLayout3 = view.findViewById(R.id.img_constain_layout_03);
        header_ImgLayout4 = view.findViewById(R.id.img_constain_layout_04);

        // Pressing up from any tile moves focus to the activity's horizontal tab grid.
        header_ImgLayout1.setNextFocusUpId(mActivity.getHorizontalGridView().getId());
        header_ImgLayout2.setNextFocusUpId(mActivity.getHorizontalGridView().getId());
        header_ImgLayout3.setNextFocusUpId(mActivity.getHorizontalGridView().getId());
        header_ImgLayout4.setNextFocusUpId(mActivity.getHorizontalGridView().getId());

        // Each tile opens ProDetailActivity with the "contentCode" extra taken from its own
        // picture (tile 1 uses index 0, and so on); the list was captured when the header was
        // built.
        header_ImgLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentCode = shopPictureListTem.get(0).getProCode();
                Intent intent = new Intent(getContext(), ProDetailActivity.class).putExtra("contentCode", contentCode);
                startActivity(intent);
            }
        });
        // The focused tile grows by 4 percent (scale 1.04) and returns to 1 when it loses focus;
        // alpha is kept at 1 in both cases.
        header_ImgLayout1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1f).start();
                }else{
                    ViewCompat.animate(v).scaleX(1f).scaleY(1f).alpha(1f).start();
                }
            }
        });

        header_ImgLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentCode = shopPictureListTem.get(1).getProCode();
                Intent intent = new Intent(getContext(), ProDetailActivity.class).putExtra("contentCode", contentCode);
                startActivity(intent);
            }
        });
        header_ImgLayout2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1f).start();
                }else{
                    ViewCompat.animate(v).scaleX(1f).scaleY(1f).alpha(1f).start();
                }
            }
        });

        header_ImgLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentCode = shopPictureListTem.get(2).getProCode();
                Intent intent = new Intent(getContext(), ProDetailActivity.class).putExtra("contentCode", contentCode);
                startActivity(intent);
            }
        });
        header_ImgLayout3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1f).start();
                }else{
                    ViewCompat.animate(v).scaleX(1f).scaleY(1f).alpha(1f).start();
                }
            }
        });


        header_ImgLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentCode = shopPictureListTem.get(3).getProCode();
                Intent intent = new Intent(getContext(), ProDetailActivity.class).putExtra("contentCode", contentCode);
                startActivity(intent);
            }
        });
        header_ImgLayout4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1f).start();
                }else{
                    ViewCompat.animate(v).scaleX(1f).scaleY(1f).alpha(1f).start();
                }
            }

        });

    }

    /**
     * Loads the four header pictures into their image views, in index order 0 to 3.
     */
    private void initHeaderViewImage(View view, List<ShopPictureListBean.PictureMode> shopPictureListTem) {

        ImageView mHeaderBigImg1 = view.findViewById(R.id.iv_type_header_poster_01);
        ImageView mHeaderBigImg2 = view.findViewById(R.id.iv_type_header_poster_02);
        ImageView mHeaderBigImg3 = view.findViewById(R.id.iv_type_header_poster_03);
        ImageView mHeaderBigImg4 = view.findViewById(R.id.iv_type_header_poster_04);

        // 设置背景圆角
        String contentUrl = shopPictureListTem.get(0).getPictureUrl();

        // Memory and disk caches are both skipped, so each load fetches the picture again. The
        // target size is 356×356 dp converted to pixels, and the last transform option gives a
        // CenterCrop with 10 dp rounded corners.
        Glide.with(getContext())
                .load(contentUrl)
                .skipMemoryCache(true)//是否跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//是否禁用磁盘缓存
                .apply(new RequestOptions()
                        .override(FontDisplayUtil.dip2px(getContext(),356), FontDisplayUtil.dip2px(getContext(),356))
                        .centerCrop()
                        .placeholder(R.drawable.bg_shape_default))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(getContext(),10))))


                .into(mHeaderBigImg1);


        contentUrl = shopPictureListTem.get(1).getPictureUrl();

        // Second tile: target size 239×356 dp, with the same caching, placeholder and
        // rounded-corner options as the first.
        Glide.with(getContext())
                .load(contentUrl)
                .skipMemoryCache(true)//是否跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//是否禁用磁盘缓存
                .apply(new RequestOptions()
                        .override(FontDisplayUtil.dip2px(getContext(),239), FontDisplayUtil.dip2px(getContext(),356))
                        .centerCrop()
                        .placeholder(R.drawable.bg_shape_default))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(getContext(),10))))


                .into(mHeaderBigImg2);


        contentUrl = shopPictureListTem.get(2).getPictureUrl();

        // The third and fourth tiles share a 241×169 dp target size; otherwise they use the same
        // options as the first two.
        Glide.with(getContext())
                .load(contentUrl)
                .skipMemoryCache(true)//是否跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//是否禁用磁盘缓存
                .apply(new RequestOptions()
                        .override(FontDisplayUtil.dip2px(getContext(),241), FontDisplayUtil.dip2px(getContext(),169))
                        .centerCrop()
                        .fitCenter()
                        .placeholder(R.drawable.bg_shape_default))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(getContext(),10))))

                .into(mHeaderBigImg3);


        contentUrl = shopPictureListTem.get(3).getPictureUrl();

        Glide.with(getContext())
                .load(contentUrl)
                .skipMemoryCache(true)//是否跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//是否禁用磁盘缓存
                .apply(new RequestOptions()
                        .override(FontDisplayUtil.dip2px(getContext(),241), FontDisplayUtil.dip2px(getContext(),169))
                        .centerCrop()
                        .fitCenter()
                        .placeholder(R.drawable.bg_shape_default))
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(FontDisplayUtil.dip2px(getContext(),10))))

                .into(mHeaderBigImg4);


    }


}

/*
 * Builds a TV content page as a vertically scrolling leanback grid inside an ObservableScrollView,
 * topped by a six-tile image header whose tiles open SongListviewActivity. onAttach captures the
 * host as MainActivity and listener and creates the MyHandler, onCreate reads the tab position and
 * code from the arguments, and onCreateView inflates the layout once and defers header and adapter
 * setup by 100 ms. fetchData starts a background thread that parses a bundled JSON file into a
 * Content object and posts it to MyHandler, which turns each data entry into a ListRow on the
 * shared ArrayObjectAdapter and ends with a footer. Scroll, selection and visibility callbacks
 * keep the outer scroll view, the title bar and Glide loading in step with where the user is.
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

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.bean.Content;
import com.github.dalveto.bean.Footer;
import com.github.dalveto.content.ContentPresenterSelector;
import com.github.dalveto.presenter.TypeFilmFourContentPresenter;
import com.github.dalveto.presenter.TypeSevenContentPresenter3;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.github.dalveto.widgets.ImgConstraintLayout;
import com.github.dalveto.widgets.TabVerticalGridView;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.view.scrollview.ObservableScrollView;
import com.jaldavio.EventBus.EventViewTop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 综艺
 */

public class ContentVarietyFragment extends BaseLazyLoadFragment {
    /**
     * Set to true by initHeaderView; scrollToTop reads it to choose index 1 instead of 0 as the
     * top position.
     */
    private boolean isShowingHeader = false;
    private static final String TAG = "ContentNewFragment";
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";
    private TabVerticalGridView mVerticalGridView;
    private int mCurrentTabPosition;
    private String mCurrentTabCode;
    private View mRootView;
    private MainActivity mActivity;
    private ArrayObjectAdapter mAdapter;
    private OnFragmentInteractionListener mListener;
    private ObservableScrollView observablescrollview;
    /**
     * Message codes and the Bundle key shared by the loader thread and MyHandler; MSG_ADD_ITEM
     * carries a parcelled Content under MSG_BUNDLE_KEY_ADD_ITEM.
     */
    private static final int MSG_ADD_ITEM = 100;
    private static final int MSG_REMOVE_LOADING = 101;
    private static final String MSG_BUNDLE_KEY_ADD_ITEM = "msgBundleKeyItem";
    /**
     * Assigned a MyHandler in onAttach, so it exists before the loader thread posts to it and
     * before onDestroy clears it.
     */
    private Handler mHandler;

    /**
     * Stores the tab position and tab code in the argument Bundle so onCreate can restore them
     * when the fragment is recreated.
     */
    public static ContentVarietyFragment newInstance(int position, String tabCode) {
        KtvLg.e(TAG + " pos:" + position, "new Instance status: " + position + " tab:" + tabCode);
        ContentVarietyFragment fragment = new ContentVarietyFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_POSITION, position);
        args.putString(BUNDLE_KEY_TAB_CODE, tabCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KtvLg.e(TAG + " pos:", "onCreate: ");
        // Without arguments, the position stays 0 and the tab code stays null, which makes the
        // loader thread send MSG_REMOVE_LOADING and stop without parsing any file.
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
        KtvLg.e(TAG + " pos:", "onCreateView: ");
        // The root view is inflated only once and cached, so a later onCreateView returns the same
        // view tree and skips initView, keeping the adapter, headers and listeners built the first
        // time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mall_content, container, false);
            initView();
        }
        return mRootView;
    }

    /**
     * Adds a row to mAdapter, but only while the grid is not computing a layout; in that case the
     * object is dropped, not queued. Any exception from the adapter is printed and swallowed, so a
     * failed row never aborts the loop in MyHandler.
     */
    private void addWithTryCatch(Object object) {
        try {
            //避免在 RecyclerView 计算布局时修改数据源
            if (!mVerticalGridView.isComputingLayout()) {
                mAdapter.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs mActivity, so it must run after onAttach; the grid is linked to the activity's tab
     * strip and group view before any rows exist.
     */
    private void initView() {
        mVerticalGridView = (TabVerticalGridView) mRootView.findViewById(R.id.hg_content);
        mVerticalGridView.setTabView(mActivity.getHorizontalGridView());
        observablescrollview = (ObservableScrollView) mRootView.findViewById(R.id.observablescrollview);
        mVerticalGridView.setGroup(mActivity.getGroup());
        ContentPresenterSelector typeTwoPresenter = new ContentPresenterSelector();
        // The adapter is created at once so MyHandler can add rows to it, but it is attached to
        // the grid only inside the delayed runnable below.
        mAdapter = new ArrayObjectAdapter(typeTwoPresenter);
        // The no-argument Handler is bound to the looper of the calling thread, which is the UI
        // thread here, so the runnable also runs there.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Headers are inserted before the ItemBridgeAdapter is set, then the scroll
                // listener, the grid listeners and the initial scroll follow in that order.
                initHeaderView();
                ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter(mAdapter);
                mVerticalGridView.setAdapter(bridgeAdapter);
                observablescrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView,
                                                int x, int y, int oldx, int oldy) {
                        KtvLg.e("scrollView:", "X: " + x
                                + "  Y: " + y + "  oldx: " + oldx + "  oldy: " + oldy);
                        // At y 0 or above the top, the host is told to show the title; any
                        // downward offset, e.g. y = 40, tells it to hide it.
                        if (y <= 0) {
                            mListener.onFragmentInteraction(Uri.parse("uriShowTitle"));
                        } else {
                            mListener.onFragmentInteraction(Uri.parse("uriHideTitle"));
                        }
                    }
                });
                initListener();
                scrollToTop();
            }
        }, 100);
    }

    /**
     * Jumps without animation to index 1 when headers were inserted and to index 0 otherwise, then
     * makes the activity's group view visible again if it was hidden. It returns early when called
     * before initView has found the grid.
     */
    private void scrollToTop() {
        if (mVerticalGridView == null) {
            return;
        }
        if (isShowingHeader) {
            mVerticalGridView.scrollToPosition(1);
        } else {
            mVerticalGridView.scrollToPosition(0);
        }
        if (mActivity.getGroup() != null) {
            if (mActivity.getGroup().getVisibility() != View.VISIBLE) {
                mActivity.getGroup().setVisibility(View.VISIBLE);
            }
        }
    }

    //插入占位头和六宫格头部
    private void initHeaderView() {
        mCurrentTabCode.equals("50e4dfe685a84f929ba08952d6081877");
        isShowingHeader = true;
        // Headers are inflated with a null parent, so their own root layout parameters are not
        // applied from a container here.
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View headerPlace = inflater.inflate(R.layout.fragment_insert_place, null);
        mVerticalGridView.addHeaderView(headerPlace);

        View header = inflater.inflate(R.layout.fragment_insert_header, null);
        mVerticalGridView.addHeaderView(header);

        // Tells the grid that header views are present, in addition to setting isShowingHeader
        // here.
        mVerticalGridView.setShowHeaderStatus(true);

        initHeaderViewImage(header);
        initHeaderViewEvent(header);
    }

    /**
     * The six header tiles are kept as fields so setUserVisibleHint and onSelectedListener can
     * send focus back to the first tile.
     */
    ImgConstraintLayout header_ImgLayout1, header_ImgLayout2, header_ImgLayout3, header_ImgLayout4, header_ImgLayout5, header_ImgLayout6;

    private void initHeaderViewEvent(View view) {
        header_ImgLayout1 = view.findViewById(R.id.img_constain_layout_01);
        header_ImgLayout2 = view.findViewById(R.id.img_constain_layout_02);
        header_ImgLayout3 = view.findViewById(R.id.img_constain_layout_03);
        header_ImgLayout4 = view.findViewById(R.id.img_constain_layout_04);
        header_ImgLayout5 = view.findViewById(R.id.img_constain_layout_05);
        header_ImgLayout6 = view.findViewById(R.id.img_constain_layout_06);
        // Only the first four tiles have their up-focus pointed at the activity's horizontal tab
        // grid, so pressing up on them moves to the tabs; tiles five and six keep the default
        // focus search.
        header_ImgLayout1.setNextFocusUpId(mActivity.getHorizontalGridView().getId());
        header_ImgLayout2.setNextFocusUpId(mActivity.getHorizontalGridView().getId());
        header_ImgLayout3.setNextFocusUpId(mActivity.getHorizontalGridView().getId());
        header_ImgLayout4.setNextFocusUpId(mActivity.getHorizontalGridView().getId());
        String content2 = LocalJsonResolutionUtil.getJson(getContext(), "FeHelper.json");
        if (content2 == null) {
            return;
        }
        ContentNew comic = LocalJsonResolutionUtil.JsonToObject(content2, ContentNew.class);
        if (comic != null && comic.getCode() == 200) {
            comic.getData();
        }

        // Each tile click opens SongListviewActivity with a fixed numeric id, the content code
        // "综艺" and url1 set to the "_2" variant of that tile's image under HttpOKUrl.IMG_URL; tile
        // 1 sends id 1358 and g_01_2.png.
        header_ImgLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", 1358).putExtra("contentCode", "综艺").putExtra("url1", HttpOKUrl.IMG_URL + "g_01_2.png"));
            }
        });
        // Focus grows the tile to 1.04 times its size and losing focus restores 1.0; alpha is set
        // to 1.0 in both cases, so only the scale changes.
        header_ImgLayout1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start();
                }
            }
        });
        // Same pattern as tile 1, with id 1319 and image g_02_2.png.
        header_ImgLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", 1319).putExtra("contentCode", "综艺").putExtra("url1", HttpOKUrl.IMG_URL + "g_02_2.png"));
            }
        });
        header_ImgLayout2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start();
                }
            }
        });
        // Same pattern, with id 1360 and image g_03_2.png.
        header_ImgLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", 1360).putExtra("contentCode", "综艺").putExtra("url1", HttpOKUrl.IMG_URL + "g_03_2.png"));
            }
        });
        header_ImgLayout3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start();
                }
            }
        });
        // Same pattern, with id 1361 and image g_04_2.png.
        header_ImgLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", 1361).putExtra("contentCode", "综艺").putExtra("url1", HttpOKUrl.IMG_URL + "g_04_2.png"));
            }
        });
        header_ImgLayout4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start();
                }
            }
        });
        // Same pattern, with id 1362 and image g_05_2.png.
        header_ImgLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", 1362).putExtra("contentCode", "综艺").putExtra("url1", HttpOKUrl.IMG_URL + "g_05_2.png"));
            }
        });
        header_ImgLayout5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start();
                }
            }
        });
        // Same pattern, with id 1363 and image g_06_2.png.
        header_ImgLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", 1363).putExtra("contentCode", "综艺").putExtra("url1", HttpOKUrl.IMG_URL + "g_06_2.png"));
            }
        });
        header_ImgLayout6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).alpha(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start();
                }
            }
        });
    }

    /**
     * Loads the six header posters from HttpOKUrl.IMG_URL with both the memory and disk caches
     * turned off, so every call fetches the images again. Each image is center-cropped to a fixed
     * size passed through FontDisplayUtil.dip2px, with bg_shape_default shown until it arrives.
     */
    private void initHeaderViewImage(View view) {
        ImageView iv_header_poster1 = view.findViewById(R.id.iv_type_header_poster_01);
        ImageView iv_header_poster2 = view.findViewById(R.id.iv_type_header_poster_02);
        ImageView iv_header_poster3 = view.findViewById(R.id.iv_type_header_poster_03);
        ImageView iv_header_poster4 = view.findViewById(R.id.iv_type_header_poster_04);
        ImageView iv_header_poster5 = view.findViewById(R.id.iv_type_header_poster_05);
        ImageView iv_header_poster6 = view.findViewById(R.id.iv_type_header_poster_06);

        // Tiles 1 and 4 use the tall 198 by 287 size; tiles 2, 3, 5 and 6 use the short 199 by 136
        // size.
        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_01.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 198), FontDisplayUtil.dip2px(getContext(), 287))
                        .placeholder(R.drawable.bg_shape_default)/*this is normal place holder image*/)
                .into(iv_header_poster1);

        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_02.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 199), FontDisplayUtil.dip2px(getContext(), 136))
                        .placeholder(R.drawable.bg_shape_default)/*this is normal place holder image*/)
                .into(iv_header_poster2);
        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_03.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 199), FontDisplayUtil.dip2px(getContext(), 136))
                        .placeholder(R.drawable.bg_shape_default)/*this is normal place holder image*/)
                .into(iv_header_poster3);
        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_04.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 198), FontDisplayUtil.dip2px(getContext(), 287))
                        .placeholder(R.drawable.bg_shape_default)/*this is normal place holder image*/)
                .into(iv_header_poster4);
        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_05.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 199), FontDisplayUtil.dip2px(getContext(), 136))
                        .placeholder(R.drawable.bg_shape_default)/*this is normal place holder image*/)
                .into(iv_header_poster5);
        Glide.with(getContext())
                .load(HttpOKUrl.IMG_URL + "g_06.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(FontDisplayUtil.dip2px(getContext(), 199), FontDisplayUtil.dip2px(getContext(), 136))
                        .placeholder(R.drawable.bg_shape_default)/*this is normal place holder image*/)
                .into(iv_header_poster6);
    }

    /**
     * Interrupts the loader thread, drops every pending message and callback queued on mHandler,
     * detaches both grid listeners and unregisters from EventBus when still registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        thread.interrupt();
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; scroll and selection callbacks call mListener without a null check.
        mListener = null;
    }

    /**
     * EventBus subscriber, registered in initListener; an EventViewTop event smoothly scrolls the
     * outer scroll view back to the top. With the default thread mode it runs on the thread that
     * posts the event.
     */
    @Subscribe
    public void onEvent(EventViewTop eventViewTop) {
        KtvLg.e(TAG, "onEvent -> EventViewTop " + eventViewTop);
        if (observablescrollview != null) {
            observablescrollview.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KtvLg.e(TAG, "setUserVisibleHint mCurrentTabPosition: " + mCurrentTabPosition
                + " isVisibleToUser:" + isVisibleToUser);
        // When the tab is hidden, the scroll view and grid go back to the top and focus moves to
        // the first header tile, so the tab opens at its top when shown again. Each view is
        // null-checked because this can be called before the view exists.
        if (!isVisibleToUser) {
            if (observablescrollview != null) {
                observablescrollview.smoothScrollTo(0, 0);
            }
            scrollToTop();
            if (header_ImgLayout1 != null) {
                header_ImgLayout1.requestFocus();
            }
        }
        // While hidden, Glide requests for the activity are paused and Glide's memory cache is
        // cleared; they resume when the tab becomes visible.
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
     * The host must implement OnFragmentInteractionListener, or a RuntimeException is thrown, and
     * it must also be a MainActivity, since the cast otherwise throws ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mActivity = (MainActivity) context;
        // MyHandler uses the no-argument Handler constructor, so it is bound to the looper of the
        // thread running onAttach, and handleMessage runs there.
        mHandler = new MyHandler();
    }


    //获得包含数据的几行单元
    private void addItem(Content.DataBean dataBean) {
        switch (dataBean.getContentCode()) {
            case 101: {
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new TypeSevenContentPresenter3());
                List<Content.DataBean.WidgetsBean> widgetsBeans = dataBean.getWidgets();
                if (widgetsBeans == null) {
                    return;
                }
                listRowAdapter.addAll(0, widgetsBeans);
                HeaderItem itemHeader = null;
                // The row gets a header only when the entry asks for a title, and the title goes
                // through getDataTitle to swap known names for string resources; otherwise the
                // header is null.
                if (dataBean.getShowTitle()) {
                    itemHeader = new HeaderItem(getDataTitle(dataBean.getTitle()));
                }
                addWithTryCatch(new ListRow(itemHeader, listRowAdapter));
                // Vertical spacing is reset to 15 dp after each row of these two kinds is added.
                mVerticalGridView.setVerticalSpacing(FontDisplayUtil.dip2px(mActivity, 15));
            }
            break;
            case 102: {
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new TypeFilmFourContentPresenter());
                List<Content.DataBean.WidgetsBean> widgetsBeans = dataBean.getWidgets();
                if (widgetsBeans == null) {
                    return;
                }
                listRowAdapter.addAll(0, widgetsBeans);
                HeaderItem itemHeader = null;
                if (dataBean.getShowTitle()) {
                    itemHeader = new HeaderItem(getDataTitle(dataBean.getTitle()));
                }
                addWithTryCatch(new ListRow(itemHeader, listRowAdapter));
                mVerticalGridView.setVerticalSpacing(FontDisplayUtil.dip2px(mActivity, 15));
            }
            break;
        }
    }

    private void addItem(ContentNew.DataBean dataBean) {
        switch (dataBean.getTopicsList_code()) {
            case 12:
            case 14: {
                List<ContentNew.DataBean.TopicsBean> listTopicsBeans = dataBean.getTopics_list();
                if (listTopicsBeans != null && listTopicsBeans.size() > 0) {
                    for (int i = 0; i < listTopicsBeans.size(); i++) {
                        List<ContentNew.DataBean.TopicsBean.DetailsBean> listDetailsBeans = listTopicsBeans
                                .get(i).getTopics_list_details();
                        if (listDetailsBeans != null && listDetailsBeans.size() == 4) {
                            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new TypeFourNewPresenter());
                            listRowAdapter.addAll(0, listDetailsBeans);
                            HeaderItem itemHeader = null;
                            if (i == 0) {
                                itemHeader = new HeaderItem(dataBean.getTitle());
                            }
                            addWithTryCatch(new ListRow(itemHeader, listRowAdapter));
                        }
                    }
                }
            }
            break;
            case 13: {
                List<ContentNew.DataBean.TopicsBean> listTopicsBeans2 = dataBean.getTopics_list();
                if (listTopicsBeans2 != null && listTopicsBeans2.size() > 0) {
                    for (int i = 0; i < listTopicsBeans2.size(); i++) {
                        List<ContentNew.DataBean.TopicsBean.DetailsBean> listDetailsBeans2 = listTopicsBeans2
                                .get(i).getTopics_list_details();
                        if (listDetailsBeans2 != null && listDetailsBeans2.size() == 6) {
                            ArrayObjectAdapter listRowAdapter2 = new ArrayObjectAdapter(new TypeSixNewContentPresenter());
                            listRowAdapter2.addAll(0, listDetailsBeans2);
                            HeaderItem itemHeader2 = null;
                            if (i == 0) {
                                itemHeader2 = new HeaderItem(dataBean.getTitle());
                            }
                            addWithTryCatch(new ListRow(itemHeader2, listRowAdapter2));
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Appends a Footer as the last item of mAdapter; ContentPresenterSelector decides how it is
     * shown.
     */
    private void addFooter() {
        Footer footer = new Footer();
        addWithTryCatch(footer);
    }

    /**
     * Background loader, started by loadData; a Java Thread can be started only once, so loadData
     * must run at most once per fragment instance. It reaches the UI only through mHandler.
     */
    private final Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // A null tab code stops the load, sending MSG_REMOVE_LOADING in place of any row data.
            if (mCurrentTabCode == null) {
                mHandler.sendEmptyMessage(MSG_REMOVE_LOADING);
                return;
            }
            // Stops without posting anything if the fragment is no longer attached to an activity.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            switch (mCurrentTabCode) {
                case "b9c9229ef6534682919d7af67438e4d6":
                    LocalJsonResolutionUtil.getJson(activity, "Funny.json");
                    break;
                case "634e89b44aeb4b2a99e9a1bb449daf8b":
                    LocalJsonResolutionUtil.getJson(activity, "Life.json");
                    break;
                case "c40248cac1f44c278f8bd23a0bba8b4f":
                    LocalJsonResolutionUtil.getJson(activity, "My.json");
                    break;
                case "1b14cb1608d3449c83585b48d47b53c1":
                    LocalJsonResolutionUtil.getJson(activity, "Clear4k.json");
                    break;
                case "7359d189a049468d9d4e280fd1ec15c5":
                    LocalJsonResolutionUtil.getJson(activity, "WatchTv.json");
                    break;
                case "d179143bacc948d28748338562a94648":
                    LocalJsonResolutionUtil.getJson(activity, "Variety.json");
                    break;
                case "c33db6793aba48bea06b075c35c8be5a":
                    LocalJsonResolutionUtil.getJson(activity, "Anime.json");
                    break;
                case "8146c5ff88a245b9af2ce7d2bf301b27":
                    LocalJsonResolutionUtil.getJson(activity, "TVSeries.json");
                    break;
                case "7412804a6aa24ca9be25fd8cd26f1995":
                    LocalJsonResolutionUtil.getJson(activity, "Movie.json");
                    break;
                case "9c58bbdacc1449a4bb84ad6af16ba20d":
                    LocalJsonResolutionUtil.getJson(activity, "Classroom.json");
                    break;
                case "5e1958d0cf9341589db884d83aca79e3":
                    LocalJsonResolutionUtil.getJson(activity, "Everything.json");
                    break;
                case "dae28835ebac4f629cc610b4d5a8df25":
                    LocalJsonResolutionUtil.getJson(activity, "Years70.json");
                    break;
                case "695ed6a510934a93a9593b034a99fc01":
                    LocalJsonResolutionUtil.getJson(activity, "Car.json");
                    break;
                case "a4c28944cb0448579007c6c20c037127":
                    LocalJsonResolutionUtil.getJson(activity, "Physical.json");
                    break;
                case "9a5fd09ddfa64c4b95b3dc02b27c7576":
                    LocalJsonResolutionUtil.getJson(activity, "OrientalTheatre.json");
                    break;
                case "50e4dfe685a84f929ba08952d6081877":
                    LocalJsonResolutionUtil.getJson(activity, "FeHelper.json");
                    break;
                case "a868db298ef84dcbb22d919d02f473cb":
                    LocalJsonResolutionUtil.getJson(activity, "Documentary.json");
                    break;
                case "d971d4585bd14e6fadab1aa2d27b71d6":
                    LocalJsonResolutionUtil.getJson(activity, "Game.json");
                    break;
                case "c4a72503d2374b188cf74767f2276220":
                    LocalJsonResolutionUtil.getJson(activity, "VIP.json");
                    break;
                case "65504aa451fb4b159bbfeb7161750411":
                    LocalJsonResolutionUtil.getJson(activity, "Basketball.json");
                    break;
                case "5f6874e8106e41a680e05fe49fe4a198":
                    LocalJsonResolutionUtil.getJson(activity, "Children.json");
                    break;
                default:
                    break;
            }

            // The rows always come from WatchTvNew.json, whatever the tab code; a null read ends
            // the thread without posting a message.
            String content = LocalJsonResolutionUtil.getJson(activity, "WatchTvNew.json");
            if (content == null) {
                return;
            }
            // The parsed Content goes into the message Bundle as a Parcelable, so MyHandler can
            // rebuild it on its own thread; a null parse result is posted too, and the handler
            // skips it.
            Content comic = LocalJsonResolutionUtil.JsonToObject(content, Content.class);
            Message message = Message.obtain();
            message.what = MSG_ADD_ITEM;
            Bundle bundle = new Bundle();
            bundle.putParcelable(MSG_BUNDLE_KEY_ADD_ITEM, comic);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    });

    /**
     * Pauses Glide requests while the grid is dragging (1) or settling (2) and resumes them once
     * it is idle (0), so images load only when scrolling stops; these are the RecyclerView
     * scroll-state values.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case 0: // idle
                    Glide.with(mActivity).resumeRequests();
                    break;
                case 1: // dragging
                case 2: // settling
                    Glide.with(mActivity).pauseRequests();
                    break;
            }
        }
    };

    /**
     * Keeps the outer scroll view and the title in step with grid selection. Pressing up onto
     * position 0 or 1 scrolls the outer view to the top and marks isSliding, and pressing down
     * onto position 1 tells the host to hide the title.
     */
    private final OnChildViewHolderSelectedListener onSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);
            KtvLg.e(TAG, "onChildViewHolderSelected: position " + position + " subposition " + subposition);
            if (mVerticalGridView == null) return;

            boolean isSliding = false;
            KtvLg.e(TAG, "onChildViewHolderSelected: " + "\u3000isPressUp:" + mVerticalGridView.isPressUp()
                    + " isPressDown:" + mVerticalGridView.isPressDown());
            if (mVerticalGridView.isPressUp() && position <= 1) {
                observablescrollview.smoothScrollTo(0, 0);
                isSliding = true;
            } else if (mVerticalGridView.isPressDown() && position == 1) {
                mListener.onFragmentInteraction(Uri.parse("uriHideTitle"));
            }

            // Runs only when the up-key branch did not already scroll, e.g. a plain selection at
            // position 0, subposition 0; it scrolls to the top and puts focus on the first header
            // tile.
            if (position == 0 && subposition == 0 && isSliding == false) {
                observablescrollview.smoothScrollTo(0, 0);
                if (header_ImgLayout1 != null) {
                    header_ImgLayout1.requestFocus();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {

        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_ADD_ITEM changes the page; rows are added in the order the data list holds
            // them.
            if (msg.what == MSG_ADD_ITEM) {
                Content content = msg.getData().getParcelable(MSG_BUNDLE_KEY_ADD_ITEM);
                if (content != null) {
                    List<Content.DataBean> contentBeans = content.getData();

                    for (int i = 0; i < contentBeans.size(); i++) {
                        Content.DataBean dataBean = contentBeans.get(i);
                        addItem(dataBean);
                    }

                    /**
                     * K歌栏目不加底部
                     */
                    if (!"K歌".equals(contentBeans.get(0).getTitle())) {
                        addFooter();
                    }

                    // The grid is made visible only after all rows for this message are added.
                    mVerticalGridView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Swaps a set of known Chinese row titles for string resources, e.g. "戏曲" becomes
     * R.string.denglu_27; any other title is returned unchanged. The title must be non-null, since
     * a switch on a null String throws NullPointerException.
     */
    public String getDataTitle(String title) {
        switch (title) {
            case "经典重温":
                title = getResources().getString(R.string.denglu_45);
                break;
            case "精品回顾":
                title = getResources().getString(R.string.denglu_46);
                break;
            case "童年记忆":
                title = getResources().getString(R.string.denglu_47);
                break;
            case "国粹流芳":
                title = getResources().getString(R.string.denglu_48);
                break;
            case "经典红歌汇":
                title = getResources().getString(R.string.denglu_49);
                break;
            case "广场热舞":
                title = getResources().getString(R.string.denglu_50);
                break;
            case "戏曲":
                title = getResources().getString(R.string.denglu_27);
                break;
            case "绵绵情歌":
                title = getResources().getString(R.string.denglu_24);
                break;
            case "影视金曲":
                title = getResources().getString(R.string.denglu_25);
                break;
            case "火爆专辑":
                title = getResources().getString(R.string.denglu_26);
                break;
        }
        return title;
    }

    /**
     * Registration is guarded, so this class is never registered twice on the default EventBus.
     * The scroll and selection listeners added here are the same instances that onDestroy removes.
     */
    private void initListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mVerticalGridView.addOnScrollListener(onScrollListener);
        mVerticalGridView.addOnChildViewHolderSelectedListener(onSelectedListener);
    }

    private void updateTabViewStatus() {
        boolean isShow = false;
        if (isShowingHeader) {
            if (mVerticalGridView.getSelectedPosition() > 1) {
                isShow = false;
            } else {
                isShow = true;
            }
        } else {
            if (mVerticalGridView.getSelectedPosition() > 0) {
                isShow = false;
            } else {
                isShow = true;
            }
        }
        mVerticalGridView.setTabViewVisibility(isShow);
    }

    /**
     * Starts the one-time background load; the rows appear later, when MyHandler receives the
     * result.
     */
    @Override
    public void fetchData() {
        KtvLg.e(TAG, "fetchData +++++");
        loadData();
    }

    private void loadData() {
        thread.start();
    }

    /**
     * Implemented by the host activity, as onAttach requires; it receives the literal Uris
     * "uriShowTitle" and "uriHideTitle" as show and hide signals for the title.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

/*
 * Shows, in one LoadMoreRecyclerView, either singers matching a search or singer category images.
 * On view creation, a non-empty "name" argument loads singers through CommonInterface.SINGERS;
 * otherwise categories load through TOPICS_SINGTYPEIMG. EventBus events switch between the two:
 * SearchSingerContentBean loads singers for its content and type, and SearchSingerContentBean2
 * goes back to categories. The static fields type and isSingersView are shared by every instance
 * and record which list is current. showSingTypeImg clears both, while showSingersImg sets the
 * flag and clears it again on empty input or a failed request.
 */
package com.alvilor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalraren.ktv.R;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.alvilor.adapter.SingerListItemAdapter;
import com.alvilor.adapter.SingerListItemAdapter1;
import com.alvilor.bean.SearchSingerContentBean;
import com.alvilor.bean.SearchSingerContentBean2;
import com.alvilor.bean.SingerAreaBean;
import com.alvilor.bean.SingerAreaBeanBuilder;
import com.alvilor.bean.SingersBean;
import com.alvilor.bean.SingersBeanBuilder;
import com.alvilor.fileoperation.LogUtils;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.LoadMoreRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述: 类型搜索--歌星列表
 * @包名：com.alvilor.fragment
 */
public class SearchSongTitleFragment extends BaseLazyLoadFragment {
    /**
     * 判断是否在选择的是（类型）搜索
     **/
    public static boolean isSingersView = false;

    LoadMoreRecyclerView song_list_recylerview;

    /**
     * Holds the singer-result adapter, while adapter1 holds the category adapter. Whichever was
     * set last is the one shown.
     */
    SingerListItemAdapter adapter;
    SingerListItemAdapter1 adapter1;
    View view;
    /**
     * Set true when onHiddenChanged reports the fragment shown and false when it is hidden.
     */
    boolean isHidden = false;
    /**
     * The singer type from the last SearchSingerContentBean. It is emptied by showSingTypeImg, so
     * an empty value marks the category view.
     */
    public static String type = "";

    @Override
    public void fetchData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchsinger_new, container,
                false);
        song_list_recylerview = (LoadMoreRecyclerView) view.findViewById(R.id.song_list_recylerview);
        song_list_recylerview.setManager(true);
        // Adds spacing between items, sized by px2dp(10.0F).
        song_list_recylerview.addItemDecoration(new SpacesItemDecoration(SpacesItemDecoration.px2dp(10.0F)));
        EventBus.getDefault().register(this);

        // Declared final so the callback below can pass it to the adapter.
        final String name = getArguments().getString("name");
        // TextUtils.isEmpty treats null and "" alike, so a missing name also falls through to the
        // category images.
        if (!TextUtils.isEmpty(name)) {
            CommonInterface.SINGERS("歌星点歌", name, "1", "", new ReqInterface() {
                @Override
                public void dispose(String code, Object messg, Object obj) {
                    SingersBean singersBean = SingersBeanBuilder.objectFromData(messg.toString());
                    adapter = new SingerListItemAdapter(getActivity(), singersBean, name);
                    song_list_recylerview.setLoadMoreAdapter(adapter);
                }

                @Override
                public void fail(String code, Object messg, Object obj) {

                }

            });
        } else {
            showSingTypeImg();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, so no event arrives for a view being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isHidden = true;
            // The flag is rederived from the static type. For example, after an event with type
            // "a" it becomes true on show, and after showSingTypeImg has emptied type it becomes
            // false.
            if (TextUtils.isEmpty(type)) {
                isSingersView = false;
            } else {
                isSingersView = true;
            }
            LogUtils.e("searchSongTitleFragment");
        } else {
            isHidden = false;
        }
    }

    @Subscribe
    public void onEvent(SearchSingerContentBean obj) {
        // Stored before the request starts, so onHiddenChanged sees the new type even while the
        // response is pending.
        type = obj.getType();
        showSingersImg(obj.getContent(), type);
    }

    @Subscribe
    public void onEvent(SearchSingerContentBean2 squareTypeBean) {
        showSingTypeImg();
    }

    private void showSingersImg(String content, String type) {
        // Set before the asynchronous request, so it reads true while singers load. dispose leaves
        // it true, and only fail resets it.
        isSingersView = true;
        // The request is skipped only when both values are empty. Content "" with type "a" still
        // queries singers by type.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(type)) {
            isSingersView = false;
        } else {
            final String name = content;
            CommonInterface.SINGERS("歌星点歌", content, "1", type, new ReqInterface() {
                @Override
                public void dispose(String code, Object messg, Object obj) {
                    SingersBean singersBean = SingersBeanBuilder.objectFromData(messg.toString());
                    //设置歌星列表的adapter
                    adapter = new SingerListItemAdapter(getActivity(), singersBean, name);
                    song_list_recylerview.setLoadMoreAdapter(adapter);
                }

                @Override
                public void fail(String code, Object messg, Object obj) {
                    isSingersView = false;
                }

            });
        }
    }

    /**************************
     * 歌星分类图片
     ***********************/
    private void showSingTypeImg() {
        // Cleared at once rather than in the callback, so type reads empty even before the
        // categories arrive.
        type = "";
        CommonInterface.TOPICS_SINGTYPEIMG("歌星接口", new ReqInterface() {
            @Override
            public void dispose(String code, Object messg, Object obj) {
                try {
                    List<SingerAreaBean> singerAreaBeenList = SingerAreaBeanBuilder.arraySingerAreaBeanFromData(messg.toString());
                    // A null list leaves adapter1 as it was, which is null if categories never
                    // loaded. That value is still handed to setLoadMoreAdapter below.
                    if (singerAreaBeenList != null) {
                        adapter1 = new SingerListItemAdapter1(getActivity(), singerAreaBeenList);
                    }
                    song_list_recylerview.setLoadMoreAdapter(adapter1);
                    isSingersView = false;
                } catch (Exception e) {
                    isSingersView = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String code, Object messg, Object obj) {
                isSingersView = false;
            }

        });
    }
}

/*
 * Shows the songs found for a search text. On view creation it requests songs for the "name"
 * argument through CommonInterface.SONGS and puts the parsed result into a SongListItemAdapter1 on
 * the LoadMoreRecyclerView. The fragment stays registered with EventBus while its view exists. A
 * SearchSingerContentBean event reruns the same request with the event's content and replaces the
 * adapter, and a ListSongBean event redraws the rows already shown. Each time the fragment is
 * shown again it posts SearchSingerContentBean1(true).
 */
package com.alvilor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalraren.ktv.R;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.alvilor.adapter.SongListItemAdapter1;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.SearchSinger;
import com.alvilor.bean.SearchSingerBuilder;
import com.alvilor.bean.SearchSingerContentBean;
import com.alvilor.bean.SearchSingerContentBean1;
import com.alvilor.fileoperation.LogUtils;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.LoadMoreRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述: 歌名点歌-歌曲列表
 * @包名：com.alvilor.fragment
 */

public class SearchSingerFragment extends BaseLazyLoadFragment {

    View view;
    LoadMoreRecyclerView song_list_recylerview;
    SongListItemAdapter1 adapter;

    boolean isHidden = true;


    @Override
    public void fetchData() {

    }
    /*************************** 查询歌曲结果之后的页面******歌曲点单*************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false, so the container attaches the inflated view itself.
        view = inflater.inflate(R.layout.fragment_searchsinger_new, container,
                false);
        song_list_recylerview = (LoadMoreRecyclerView) view.findViewById(R.id.song_list_recylerview);
        song_list_recylerview.setManager();

        // getArguments() is read without a null check, so the fragment must be created with an
        // arguments Bundle.
        String name = getArguments().getString("name");
        // This register is paired with the unregister in onDestroyView. EventBus throws if the
        // same subscriber is registered twice while still registered.
        EventBus.getDefault().register(this);
        // The request is asynchronous: the list stays empty until dispose runs, and a failure
        // leaves it empty.
        CommonInterface.SONGS("歌名点歌", name, "1", new ReqInterface() {
            @Override
            public void dispose(String code, Object messg, Object obj) {
                // Each response builds a new adapter and replaces any earlier one, so the last
                // response to arrive decides what is shown.
                SearchSinger singersBean = SearchSingerBuilder.objectFromData(messg.toString());
                adapter = new SongListItemAdapter1(getActivity(), singersBean, name,3);
                song_list_recylerview.setLoadMoreAdapter(adapter);
            }

            @Override
            public void fail(String code, Object messg, Object obj) {
            }

        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view, and with it song_list_recylerview, is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
       public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden =false;
        if (!hidden) {
            LogUtils.e("SearchSingerFragment");
            // This is posted on every change to visible, including repeated ones. This class has
            // no subscriber for SearchSingerContentBean1.
            EventBus.getDefault().post(new SearchSingerContentBean1(true));
       }
    }

    @Subscribe
    public void onEvent(final SearchSingerContentBean event) {
        // Repeats the onCreateView request with the event's content as the search text. The event
        // is final so the callback can reuse that content as the adapter's name.
        CommonInterface.SONGS("歌名点歌", event.getContent(), "1", new ReqInterface() {
            @Override
            public void dispose(String code, Object messg, Object obj) {
                SearchSinger singersBean = SearchSingerBuilder.objectFromData(messg.toString());
                adapter = new SongListItemAdapter1(getActivity(), singersBean, event.getContent(),3);
                song_list_recylerview.setLoadMoreAdapter(adapter);
            }

            @Override
            public void fail(String code, Object messg, Object obj) {
            }

        });
    }


    @Subscribe
    public void onEvent(ListSongBean singers1ContentBean) {
        // Redraws all rows in place. adapter is assigned only in the SONGS callbacks, so until one
        // response has arrived there is nothing to redraw.
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getCount());
        }
    }



}

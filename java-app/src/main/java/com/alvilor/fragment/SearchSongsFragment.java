/*
 * Shows song search results for a name in a load-more list and reruns the search when a
 * SearchSingerContentBean is posted. SearchSingersFragment listens for the same event, so one post
 * drives both searches. The "estar" channel queries zhuyinSONGS and other channels query SONGS,
 * always for page "1". Every reply that parses builds a new SongListItemAdapter1 and replaces the
 * current one. A ListSongBean event makes the current adapter rebind its rows.
 */
package com.alvilor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalraren.ktv.R;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.adapter.SongListItemAdapter1;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.SearchSinger;
import com.alvilor.bean.SearchSingerBuilder;
import com.alvilor.bean.SearchSingerContentBean;
import com.alvilor.bean.SearchSingerContentBean1;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.LoadMoreRecyclerView;
import com.utils.MyUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchSongsFragment extends BaseLazyLoadFragment {


    LoadMoreRecyclerView song_list_recylerview;
    View view;
    SongListItemAdapter1 adapter;
    boolean isHidden = true;


    @Override
    public void fetchData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchsinger_new, container, false);
        song_list_recylerview = view.findViewById(R.id.song_list_recylerview);
        song_list_recylerview.setManager();
        Bundle bundle = getArguments();
        // This name is sent to the search without an emptiness check, unlike in
        // SearchSingersFragment.
        final String name = bundle.getString("name");
        // EventBus throws on duplicate registration, so the check covers a view that is created
        // again. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if ("estar".equals(MyUtil.getChannel())){
            CommonInterface.zhuyinSONGS("歌名点歌",name,"1", new ReqInterface() {
                @Override
                public void dispose(String code, Object object, Object object1) {
                    try{
                        SearchSinger singer = SearchSingerBuilder.objectFromData(object.toString());
                        if(singer!=null){
                            // The adapter gets the query text and the constant 3, which every
                            // adapter in this class receives.
                            adapter = new SongListItemAdapter1(getActivity(),singer,name,3);
                            song_list_recylerview.setLoadMoreAdapter(adapter);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String code, Object object, Object object1) {

                }
            });
        }else {
            CommonInterface.SONGS("歌名点歌",name,"1", new ReqInterface() {
                @Override
                public void dispose(String code, Object object, Object object1) {
                    try{
                        SearchSinger singer = SearchSingerBuilder.objectFromData(object.toString());
                        if(singer!=null){
                            adapter = new SongListItemAdapter1(getActivity(),singer,name,3);
                            song_list_recylerview.setLoadMoreAdapter(adapter);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String code, Object object, Object object1) {

                }
            });
        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reruns the song search for the event's content. The event's type is ignored here. Replies
     * are not checked against newer searches, so when searches overlap, the reply that arrives
     * last fills the list.
     */
    @Subscribe
    public void onEvent(SearchSingerContentBean singerContentBean) {
        KtvLg.i("showSingersImg", "SearchSingerContentBean SongsF");
        if ("estar".equals(MyUtil.getChannel())) {
            // Kept as a final local so the callback can give the adapter the same query text that
            // was sent.
            final SearchSingerContentBean event = singerContentBean;
            CommonInterface.zhuyinSONGS("歌名点歌", singerContentBean.getContent(),"1", new ReqInterface() {
                @Override
                public void dispose(String code, Object object, Object object1) {
                    try{
                        SearchSinger singer = SearchSingerBuilder.objectFromData(object.toString());
                        if(singer!=null){
                            adapter = new SongListItemAdapter1(getActivity(),singer,event.getContent(),3);
                            song_list_recylerview.setLoadMoreAdapter(adapter);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String code, Object object, Object object1) {

                }
            });
        } else {
            final SearchSingerContentBean event = singerContentBean;
            CommonInterface.SONGS("歌名点歌", singerContentBean.getContent(), "1", new ReqInterface() {
                @Override
                public void dispose(String code, Object object, Object object1) {
                    KtvLg.i("showSingersImg", "SearchSingerContentBean SongsF SONGS -> " + object);
                    try {
                        SearchSinger singer = SearchSingerBuilder.objectFromData(object.toString());
                        if (singer != null) {
                            adapter = new SongListItemAdapter1(getActivity(), singer,event.getContent(), 3);
                            song_list_recylerview.setLoadMoreAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String code, Object object, Object object1) {

                }
            });
        }
    }

    /**
     * isHidden is set to false on every visibility change, whether the fragment is shown or
     * hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = false;
        if (!hidden) {
            KtvLg.e("SearchSingerFragment");
            // Posts SearchSingerContentBean1(true) each time this fragment becomes visible.
            EventBus.getDefault().post(new SearchSingerContentBean1(true));
        }
    }

    /**
     * Rebinds every row of the current adapter when a ListSongBean is posted. Before the first
     * search reply there is no adapter, so the event is ignored.
     */
    @Subscribe
    public void onEvent(ListSongBean bean) {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getCount());
        }
    }
}

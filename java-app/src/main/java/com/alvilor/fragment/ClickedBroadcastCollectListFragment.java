/*
 * Shows one of three song lists in a recycler view, chosen by the "name" argument: "已点歌曲" is built
 * from PlayLIstController's local play list, while "已唱歌曲" and "收藏歌曲" are fetched through
 * CommonInterface. Each load wraps its songs in a SearchSinger, stores it in
 * ClickedBroadcastCollectList, binds a new SongListItemAdapter1 with mode 0, 1 or 2, and posts
 * ListSongBean, TextTotalBean and EventEmptySongs with the list's count. The fragment registers on
 * the default EventBus in onCreateView and unregisters in onDestroy. While registered,
 * ListSongBean events act as commands that redraw, reload or clear a list, and only while the
 * fragment is not hidden; onHiddenChanged reloads the list each time the fragment is shown again.
 */
package com.alvilor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.control.SongControl;
import com.control.UserControl;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.adapter.SongListItemAdapter1;
import com.alvilor.auxiliaryclass.ClickedBroadcastCollectList;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.SearchSinger;
import com.alvilor.bean.SearchSingerBuilder;
import com.alvilor.bean.TextTotalBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.LoadMoreRecyclerView;
import com.jaldavio.EventBus.EventEmptySongs;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventSongChange;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClickedBroadcastCollectListFragment extends BaseLazyLoadFragment {
    LoadMoreRecyclerView song_list_recylerview;
    View view;
    String name;
    /**
     * searchSinger is assigned only by the "已点歌曲" reset (code 4) in onEvent(ListSongBean);
     * searchSinger1 keeps the last "已唱歌曲" result or reset.
     */
    SearchSinger searchSinger, searchSinger1;
    SongListItemAdapter1 adapter;
    /**
     * Cached counts, indexed like the first argument of EventEmptySongs (0, 1, 2). PLAYSONGS
     * reuses gettotal1 when a fetch gives nothing or fails. FAVORITES sets gettotal2 to 0 on
     * failure.
     */
    int gettotal0 = 0, gettotal1 = 0, gettotal2 = 0;
    /**
     * Mirrors onHiddenChanged; ListSongBean commands are ignored while this is true.
     */
    boolean ishidden = false;

    /**
     * Left empty; loading is done in onCreateView and onHiddenChanged instead.
     */
    @Override
    public void fetchData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchsinger, container, false);
        song_list_recylerview = view.findViewById(R.id.song_list_recylerview);
        song_list_recylerview.setManager();
        song_list_recylerview.setFocusable(false);
        // getArguments() must be non-null here. A missing "name" key falls back to "已点歌曲"; a name
        // matching no case below loads nothing.
        name = getArguments().getString("name", "已点歌曲");
        KtvLg.e("listView1","onCreateView " + name);
        // The view can be recreated while this instance is still registered, and EventBus throws
        // if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // After a code-4 reset has set searchSinger, a recreated view first gets an adapter over
        // that list, before the name-specific load below replaces it.
        if (searchSinger != null) {
            adapter = new SongListItemAdapter1(getActivity(), searchSinger, name, 1);
            song_list_recylerview.setLoadMoreAdapter(adapter);
        }
        switch (name) {
            case "已点歌曲":
                // With a logged-in user the list is requested through SongControl rather than
                // built here; without one it is built at once from the local play list.
                if (UserControl.getInstance().getUserInfo() != null) {
                    SongControl.getInstance().requestSelectedSongList(0L, null);
                }else {
                    refreshAlreadySong();
                }
                break;
            case "已唱歌曲":
                PLAYSONGS();
                break;
            case "收藏歌曲":
                FAVORITES();
                break;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the "已点歌曲" list from the local play list. Its count is the list size, not
     * getTotal(): with 3 queued songs, gettotal0 = 3 and EventEmptySongs(0, 3) is posted. The
     * ListSongBean posted here also reaches this fragment's own handler, which redraws the adapter
     * and posts the count again when the fragment is not hidden.
     */
    private void refreshAlreadySong() {
        SearchSinger singer = new SearchSinger();
        singer.setData(PlayLIstController.getPlaySongList());
        ClickedBroadcastCollectList.setClicked(singer);
        //定义适配器
        adapter = new SongListItemAdapter1(getActivity(), singer, name, 0);
        //给listView列表绑定对应的适配器
        song_list_recylerview.setLoadMoreAdapter(adapter);
        gettotal0 = singer.getData().size();
        EventBus.getDefault().post(new ListSongBean("已点歌曲", 0));
        EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + gettotal0 + getResources().getString(R.string.denglu_12)));
        EventBus.getDefault().post(new EventEmptySongs(0, gettotal0));
    }

    /**
     * Loads the "收藏歌曲" list from the server for a logged-in user, or binds an empty list
     * otherwise, so the adapter and stored collect list are always replaced on the logged-out
     * path.
     */
    public void FAVORITES() {
        if (UserControl.getInstance().getUserInfo() != null) {
            CommonInterface.FAVORITES("收藏歌曲", 1, new ReqInterface() {
                @Override
                public void dispose(String type, Object list, Object httpdata) {
                    // The raw response is parsed from its string form. A null result leaves the
                    // current adapter in place.
                    SearchSinger searchSinger = SearchSingerBuilder.objectFromData(list.toString());
                    if (searchSinger != null) {
                        ClickedBroadcastCollectList.setCollect(searchSinger);
                        adapter = new SongListItemAdapter1(getActivity(), searchSinger, name, 2);
                        song_list_recylerview.setLoadMoreAdapter(adapter);
                        // The count comes from the server's total, not from the size of the parsed
                        // page.
                        gettotal2 = searchSinger.getTotal();
                        EventBus.getDefault().post(new ListSongBean("收藏歌曲", 0));
                        EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + searchSinger.getTotal() + getResources().getString(R.string.denglu_12)));
                        EventBus.getDefault().post(new EventEmptySongs(2, searchSinger.getTotal()));
                    } else {
                        // The text shows 0, while EventEmptySongs carries whatever gettotal2 held
                        // before.
                        EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + "0" + getResources().getString(R.string.denglu_12)));
                        EventBus.getDefault().post(new EventEmptySongs(2, gettotal2));
                    }
                }

                @Override
                public void fail(String type, Object list, Object httpdata) {
                    // Failure clears the cached count, so both posts below report 0.
                    gettotal2 = 0;
                    EventBus.getDefault().post(new ListSongBean("收藏歌曲", 0));
                    EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + "0" + getResources().getString(R.string.denglu_12)));

                    EventBus.getDefault().post(new EventEmptySongs(2, gettotal2));
                }
            });
        }else {
            // Logged out: an empty SearchSinger is still stored and bound, so getCollect() is
            // non-null for the trailing count in onEvent(ListSongBean).
            SearchSinger searchSinger = new SearchSinger();
            ClickedBroadcastCollectList.setCollect(searchSinger);
            adapter = new SongListItemAdapter1(getActivity(), searchSinger, name, 2);
            song_list_recylerview.setLoadMoreAdapter(adapter);
            EventBus.getDefault().post(new ListSongBean("收藏歌曲", 0));
            EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + "0" + getResources().getString(R.string.denglu_12)));
            EventBus.getDefault().post(new EventEmptySongs(2, 0));
        }
    }

    /**
     * Fetches "已唱歌曲" with no login check. Only a successful parse updates the adapter and
     * searchSinger1; a null parse or failure repeats the last gettotal1.
     */
    public void PLAYSONGS() {
        CommonInterface.PLAYSONGS("已唱歌曲", 1, new ReqInterface() {
            @Override
            public void dispose(String type, Object list, Object httpdata) {
                searchSinger1 = SearchSingerBuilder.objectFromData(list.toString());
                if (searchSinger1 != null) {
                    ClickedBroadcastCollectList.setBroadcast(searchSinger1);
                    adapter = new SongListItemAdapter1(getActivity(), searchSinger1, name, 1);
                    song_list_recylerview.setLoadMoreAdapter(adapter);
                    gettotal1 = searchSinger1.getTotal();
                    EventBus.getDefault().post(new ListSongBean("已唱歌曲", 0));
                    EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + searchSinger1.getTotal() + getResources().getString(R.string.denglu_12)));
                    EventBus.getDefault().post(new EventEmptySongs(1, searchSinger1.getTotal()));
                } else {
                    EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + gettotal1 + getResources().getString(R.string.denglu_12)));
                    EventBus.getDefault().post(new EventEmptySongs(1, gettotal1));
                }
            }

            @Override
            public void fail(String type, Object list, Object httpdata) {
                // Unlike FAVORITES, failure keeps the previous gettotal1 rather than resetting it.
                EventBus.getDefault().post(new ListSongBean("已唱歌曲", 0));
                EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + gettotal1 + getResources().getString(R.string.denglu_12)));
                EventBus.getDefault().post(new EventEmptySongs(1, gettotal1));
            }
        });
    }

    /**
     * Any played-song change redraws the current adapter, whichever list this fragment shows.
     */
    @Subscribe
    public void onEvent(EventPlayedSongChange bean) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the "已点歌曲" instance rebuilds; the other lists ignore this event.
     */
    @Subscribe
    public void onEvent(EventSongChange bean) {
        if (name.equals("已点歌曲")) {
            refreshAlreadySong();
        }
    }

    /**
     * bean.getTotal() is used as a command code per list name: 0 and 1 redraw, 2 calls
     * adapter.sss() (only for "已点歌曲"), 3 reloads, 4 replaces the list with an empty one. Other
     * codes do nothing beyond reposting the count. Each branch then posts a TextTotalBean.
     */
    @Subscribe
    public void onEvent(ListSongBean bean) {
        KtvLg.i("ListSongBean", bean.getName() + " " + bean.getTotal() + " ishidden " + ishidden);
        switch (bean.getName()) {
            case "已点歌曲":
                if (!ishidden) {
                    // Read before the switch, so the trailing count reflects the play list at
                    // event time and is posted after any count the chosen case posts itself.
                    int size = PlayLIstController.getPlaySongList().size();
                    switch (bean.getTotal()) {
                        case 0:
                        case 1:
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            if (adapter != null) {
                                adapter.sss();
                            }
                            break;
                        case 3:
                            // Unlike onCreateView, this reload asks SongControl without checking
                            // for a logged-in user.
                            SongControl.getInstance().requestSelectedSongList(0L, null);
                            break;
                        case 4:
                            searchSinger = new SearchSinger();
                            ClickedBroadcastCollectList.setClicked(searchSinger);
                            //定义适配器
                            adapter = new SongListItemAdapter1(getActivity(), searchSinger, name, 0);
                            //给listView列表绑定对应的适配器
                            song_list_recylerview.setLoadMoreAdapter(adapter);
                            gettotal0 = searchSinger.getTotal();
                            // Posting code 0 for the same name re-enters this handler, which only
                            // redraws the new empty adapter.
                            EventBus.getDefault().post(new ListSongBean("已点歌曲", 0));
                            EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + searchSinger.getTotal() + getResources().getString(R.string.denglu_12)));
                            EventBus.getDefault().post(new EventEmptySongs(0, searchSinger.getTotal()));
                            break;
                        default:
                            break;
                    }
                    EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + size + getResources().getString(R.string.denglu_12)));
                }
                break;
            case "已唱歌曲":
                if (!ishidden) {
                    switch (bean.getTotal()) {
                        case 0:
                        case 1:
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(0, adapter.getCount());
                            }
                            break;
                        case 3:
                            PLAYSONGS();
                            break;
                        case 4:
                            // Unlike the "已点歌曲" reset, no ListSongBean is posted here, so the
                            // handler is not re-entered.
                            searchSinger1 = new SearchSinger();
                            ClickedBroadcastCollectList.setBroadcast(searchSinger1);
                            adapter = new SongListItemAdapter1(getActivity(), searchSinger1, name, 1);
                            song_list_recylerview.setLoadMoreAdapter(adapter);
                            gettotal1 = searchSinger1.getTotal();
                            EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + searchSinger1.getTotal() + getResources().getString(R.string.denglu_12)));
                            EventBus.getDefault().post(new EventEmptySongs(1, searchSinger1.getTotal()));
                            break;
                        default:
                            break;
                    }
                    // Relies on getBroadcast() having been set by a successful PLAYSONGS or a
                    // code-4 reset.
                    EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + ClickedBroadcastCollectList.getBroadcast().getTotal() + getResources().getString(R.string.denglu_12)));
                }
                break;
            case "收藏歌曲":
                if (!ishidden) {
                    switch (bean.getTotal()) {
                        case 0:
                        case 1:
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(0, adapter.getCount());
                            }
                            break;
                        case 3:
                            FAVORITES();
                            break;
                        case 4:
                            SearchSinger singer = new SearchSinger();
                            ClickedBroadcastCollectList.setCollect(singer);
                            adapter = new SongListItemAdapter1(getActivity(), singer, name, 2);
                            song_list_recylerview.setLoadMoreAdapter(adapter);
                            gettotal2 = singer.getTotal();
                            EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + singer.getTotal() + getResources().getString(R.string.denglu_12)));
                            EventBus.getDefault().post(new EventEmptySongs(2, singer.getTotal()));
                            break;
                        default:
                            break;
                    }
                    // Relies on getCollect() having been set by FAVORITES or a code-4 reset;
                    // FAVORITES sets it on the logged-out path and after a successful parse.
                    EventBus.getDefault().post(new TextTotalBean(getResources().getString(R.string.denglu_11) + ClickedBroadcastCollectList.getCollect().getTotal() + getResources().getString(R.string.denglu_12)));
                }
                break;
        }
    }

    /**
     * Redraws so favourite markers shown by the adapter follow the change.
     */
    @Subscribe
    public void onEvent(EventFavSongChange bean) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the framework when the fragment is hidden or shown; ishidden gates the
     * ListSongBean handling above.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ishidden = hidden;
        // Only showing reloads; hiding just records the state. Each show refetches "已唱歌曲" and
        // "收藏歌曲" from the server, while "已点歌曲" is rebuilt from the local play list.
        if (!ishidden)
            switch (name) {
                case "已唱歌曲":
                    PLAYSONGS();
                    break;
                case "收藏歌曲":
                    FAVORITES();
                    break;
                case "已点歌曲":
                    refreshAlreadySong();
                    break;
            }
    }
}

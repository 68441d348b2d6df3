/*
 * Shows either singer search results or a grid of singer categories in one load-more list,
 * switching between the two as search events arrive. onCreateView chooses the first mode from the
 * "name" argument, and EventBus events later switch modes: SearchSingerContentBean searches
 * singers and SearchSingerContentBean2 returns to categories. Every request is asynchronous, and
 * the static isSingersView flag records which mode was asked for last. Each reply checks that flag
 * before installing its adapter, so a late reply meant for the other mode is dropped. The "estar"
 * channel calls zhuyinSINGERS with the current type, and other channels call SINGERS.
 */
package com.alvilor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalraren.ktv.R;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.adapter.SingerListItemAdapter;
import com.alvilor.adapter.SingerListItemAdapter1;
import com.alvilor.bean.SearchSingerContentBean;
import com.alvilor.bean.SearchSingerContentBean2;
import com.alvilor.bean.SingerAreaBean;
import com.alvilor.bean.SingerAreaBeanBuilder;
import com.alvilor.bean.SingersBean;
import com.alvilor.bean.SingersBeanBuilder;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.LoadMoreRecyclerView;
import com.utils.MyUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchSingersFragment extends BaseLazyLoadFragment {


    LoadMoreRecyclerView song_list_recylerview;
    View view;
    SingerListItemAdapter adapter;
    SingerListItemAdapter1 adapter1;
    /**
     * Static, so it is shared by every instance. It is set from each SearchSingerContentBean,
     * cleared when categories are shown, and its emptiness decides the mode restored in
     * onHiddenChanged.
     */
    public static String type = "";
    boolean isHidden = false;
    /**
     * True when the latest request was a singer search and false when it was the category list.
     * Replies compare against it: singer replies need true and category replies need false.
     */
    public static boolean isSingersView = false;

    /**
     * Does nothing; loading starts in onCreateView and in the event handlers instead.
     */
    @Override
    public void fetchData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchsinger_new, container, false);
        song_list_recylerview = view.findViewById(R.id.song_list_recylerview);
        song_list_recylerview.setManager(true);
        // Despite its name, px2dp scales by screen density, so the 10 becomes 20 px at density
        // 2.0.
        song_list_recylerview.addItemDecoration(new SpacesItemDecoration(SpacesItemDecoration.px2dp(10.0F)));
        // EventBus throws if a subscriber registers twice, so a recreated view must not register
        // again. The registration is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        // A non-empty name opens with a page-1 singer search for that name, and an empty one opens
        // the category list.
        final String name = bundle.getString("name");
        if (!TextUtils.isEmpty(name)) {
            // Only the "estar" channel passes the stored type. The other branch always sends an
            // empty type.
            if ("estar".equals(MyUtil.getChannel())) {
                CommonInterface.zhuyinSINGERS("歌星点歌", name, "1", type, new ReqInterface() {
                    @Override
                    public void dispose(String code, Object object, Object object1) {
                        KtvLg.i("showSingersImg", "zhuyinSINGERS -> " + object);
                        try {
                            SingersBean bean = SingersBeanBuilder.objectFromData(object.toString());
                            if (bean != null) {
                                adapter = new SingerListItemAdapter(getActivity(), bean, name);
                                song_list_recylerview.setLoadMoreAdapter(adapter);
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse clears the singer-mode flag, just as a
                            // failed request does in fail().
                            isSingersView = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String code, Object object, Object object1) {
                        isSingersView = false;
                    }
                });
            } else {
                CommonInterface.SINGERS("歌星点歌", name, "1", "", new ReqInterface() {
                    @Override
                    public void dispose(String code, Object object, Object object1) {
                        KtvLg.i("showSingersImg", "SINGERS -> " + object);
                        try {
                            SingersBean bean = SingersBeanBuilder.objectFromData(object.toString());
                            if (bean != null) {
                                adapter = new SingerListItemAdapter(getActivity(), bean, name);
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
        } else {
            // With no name to search, the fragment starts in category mode, which also clears type
            // and the flag.
            showSingTypeImg();
        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreateView, and after it no events reach this
        // fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Stores the event's type before searching, so onHiddenChanged can later tell that a singer
     * search was the last thing shown.
     */
    @Subscribe
    public void onEvent(SearchSingerContentBean bean) {
        KtvLg.i("showSingersImg", "SearchSingerContentBean ");
        type = bean.getType();
        showSingersImg(bean.getContent(), type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the mode is rebuilt from type. A non-empty type means
        // the fragment was last showing singer results, so it returns to singer mode, while an
        // empty type means categories.
        if (!hidden) {
            isHidden = true;
            if (TextUtils.isEmpty(type)) {
                isSingersView = false;
            } else {
                isSingersView = true;
            }
            KtvLg.e("searchSongTitleFragment");
        } else {
            isHidden = false;
        }
    }

    /**
     * Sets the flag to true before the request, so a category reply still in flight is discarded.
     * When both content and type are empty, nothing is requested and the flag drops back to false.
     */
    private void showSingersImg(String contnet, String type) {
        isSingersView = true;
        if (TextUtils.isEmpty(contnet) && TextUtils.isEmpty(type)) {
            isSingersView = false;
        } else {
            if ("estar".equals(MyUtil.getChannel())) {
                final String name = contnet;
                CommonInterface.zhuyinSINGERS("歌星点歌", contnet, "1", type, new ReqInterface() {
                    @Override
                    public void dispose(String code, Object object, Object object1) {
                        try {
                            SingersBean bean = SingersBeanBuilder.objectFromData(object.toString());
                            // If showSingTypeImg ran after this request but before its reply, the
                            // flag is false and the stale singer list is not installed.
                            if (bean != null && isSingersView) {
                                adapter = new SingerListItemAdapter(getActivity(), bean, name);
                                song_list_recylerview.setLoadMoreAdapter(adapter);
                            } else {
                                // A dropped reply or a null bean leaves the fragment in category
                                // mode.
                                isSingersView = false;
                            }
                        } catch (Exception e) {
                            isSingersView = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String code, Object object, Object object1) {
                        isSingersView = false;
                    }
                });
            } else {
                final String name = contnet;
                CommonInterface.SINGERS("歌星点歌", contnet, "1", type, new ReqInterface() {
                    @Override
                    public void dispose(String code, Object object, Object object1) {
                        try {
                            SingersBean bean = SingersBeanBuilder.objectFromData(object.toString());
                            if (bean != null && isSingersView) {
                                adapter = new SingerListItemAdapter(getActivity(), bean, name);
                                song_list_recylerview.setLoadMoreAdapter(adapter);
                            } else {
                                isSingersView = false;
                            }
                        } catch (Exception e) {
                            isSingersView = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String code, Object object, Object object1) {
                        isSingersView = false;
                    }
                });
            }
        }
    }

    /**
     * Any SearchSingerContentBean2 resets the list to the category view.
     */
    @Subscribe
    public void onEvent(SearchSingerContentBean2 bean) {
        KtvLg.i("showSingersImg", "SearchSingerContentBean2 ");
        showSingTypeImg();
    }

    /**
     * Clears type and the flag first, so that this request's own reply will be accepted.
     */
    private void showSingTypeImg() {
        type = "";
        isSingersView = false;
        //歌星分类
        CommonInterface.TOPICS_SINGTYPEIMG("歌星接口", new ReqInterface() {
            @Override
            public void dispose(String code, Object object, Object object1) {
                try {
                    List<SingerAreaBean> list;
                    list = SingerAreaBeanBuilder.arraySingerAreaBeanFromData(object.toString());
                    // A singer search started after this call sets the flag to true, and the
                    // category reply is then skipped.
                    if (list != null && !isSingersView) {
                        adapter1 = new SingerListItemAdapter1(getActivity(), list);
                        song_list_recylerview.setLoadMoreAdapter(adapter1);
                    } else {
                        // A skipped reply or a null list sets the flag to true, as do the parse
                        // failure and request failure below.
                        isSingersView = true;
                    }
                } catch (Exception e) {
                    isSingersView = true;
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String code, Object object, Object object1) {
                isSingersView = true;
            }
        });
    }


}

/*
 * Simulates paged network loading for a list screen built on BaseListViewFragment. Each
 * requestListData call posts message 0 with a three-second delay. The Handler turns that message
 * into a call to rSuccess, which uses the count field to pick which fake page to deliver or
 * whether to report a failure through onRequestFailed. The adapter is seeded from the base class's
 * mDataSource, and mLayoutAll, found in initView, is what provideDataView returns.
 */
package com.pc.parentcalendar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.pc.chui.ui.fragment.BaseListViewFragment;
import com.pc.parentcalendar.adapter.ListViewAdapter;
import com.pc.parentcalendar.model.entity.ListViewInfo;

import java.util.ArrayList;

/**
 * 监听listview fragment
 */
public class ListViewFragment extends BaseListViewFragment<ListViewInfo> {

    protected RelativeLayout mLayoutAll;

    @Override
    public int provideLayoutResId() {
        return R.layout.listview_fragment;
    }

    @Override
    public void onCreateView(View view) {

    }

    @Override
    public int provideListView() {
        return R.id.list_view;
    }

    @Override
    public BaseAdapter initAdapter(){
        ListViewAdapter adapter = new ListViewAdapter(mContext);
        adapter.updateData(mDataSource);
        return adapter;
    }

    /**
     * Number of rSuccess calls so far; it selects the simulated page and is never reset, so
     * repeated loads keep moving through the sequence in rSuccess.
     */
    int count = 0;

    @Override
    public void requestListData() {
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment; message 0 is the only value it acts on.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                rSuccess();
            }
        }
    };

    /**
     * Trace: the first call delivers rows 0 to 9, the second 10 to 19, the third fails, the fourth
     * delivers rows 20 to 24 (five rows), and the fifth and every later call each deliver ten rows
     * numbered 0 to 9.
     */
    public void rSuccess() {

        KtvLg.i("lch", "count======:"+count);
        ArrayList<ListViewInfo> list = new ArrayList<>();
        if (count == 0) {
            for (int i = 0; i < 10; i++) {
                ListViewInfo info = new ListViewInfo();
                info.title = "旁人来静静地看我到底哀伤等什么"+i;
                info.url = "http://img2.3lian.com/2014/f2/37/d/40.jpg";
                list.add(info);
            }
        }
        else if (count == 1) {
            for (int i=10; i<20; i++) {
                ListViewInfo info = new ListViewInfo();
                info.title = "旁人来回关心中安慰爱已没结果"+i;
                info.url = "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg";
                list.add(info);
            }
        }
        else if (count == 2) {
            // count is bumped before the early return so that the next request moves on to case 3
            // instead of failing again.
            count++;
            onRequestFailed("加载失败！");
            return;
        }
        else if (count == 3) {
            for (int i=20; i<25; i++) {
                ListViewInfo info = new ListViewInfo();
                info.title = "热烈的开解一生等你也是奈何"+i;
                info.url = "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg";
                list.add(info);
            }
        }
        else {
            for (int i = 0; i < 10; i++) {
                ListViewInfo info = new ListViewInfo();
                info.title = "标题" + i;
                info.url = "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg";
                list.add(info);
            }
        }
        count++;
        onRequestSuccess(list);
    }


    @Override
    public void initView(@NonNull View view) {
        mLayoutAll = (RelativeLayout) view.findViewById(R.id.all_layout);
    }

    /**
     * Returns null until initView has run.
     */
    @Override
    public View provideDataView() {
        return mLayoutAll;
    }

    @Override
    public boolean initMultiPageState() {
        return true;
    }

    @Override
    public View initEmptyView() {
        return null;
    }
}

/*
 * Demo list fragment that fakes paged loading. Each requestListData waits 300 ms on a worker
 * thread, then posts to the application handler, builds a page of type-0 items there and passes it
 * to onRequestSuccess. It also supplies a TestRecyclerAdapter with a text header, a two-column
 * grid where type-0 items take one column and all others span both, and an empty-state layout
 * resource.
 */
package test.demo.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pc.BaseApplication;
import com.pc.chbase.utils.log.LogUtils;
import com.pc.recyclerview.base.BaseAdapterModel;
import com.pc.recyclerview.base.CommonRecyclerViewAdapter;

import in.srain.cube.views.ptr.R;

import java.util.ArrayList;
import java.util.List;

public class TestRecyclerViewFrament extends TestCustomRecyclerViewFrament {
    /**
     * Counts delivered fake responses, and the fourth one returns 19 items instead of 11.
     */
    int mRequestSize = 0;
    /**
     * Running label number across all requests, so item text keeps increasing from page to page.
     */
    int count = 0;

    @Override
    public void initConfig() {
        // The parent defaults run first, and the calls below then add a no-more size and a
        // divider.
        super.initConfig();

        //每页条数
        setPageSize(10);

        //没有更多时显示的条数
        setShowNoMoreSize(10);

        //设置是否是分页请求模式
        setIsMultiPageState(true);

        //添加item分割符
        addItemDecoration(new DividerGridItemDecoration(getActivity()));

    }

    @Override
    public void onCreateView(View rootView) {

    }

    /**
     * 初始化EmptyView
     */
    @Override
    public View initEmptyView() {
        return null;
    }

    @Override
    public int initEmptyViewResId() {
        return R.layout.empty_layout;
    }


    @Override
    public void requestListData() {

        Thread thread = new Thread() {
            public void run() {
                try {
                    // 暂停300毫秒
                    sleep(300);

                    // Posting moves the counter updates and the onRequestSuccess call off the
                    // worker thread and onto the handler's thread.
                    BaseApplication.getHandler().post(new Runnable() {
                        public void run() {

                            //模拟请求数据
                            mRequestSize++;
                            List<BaseAdapterModel> productList = new ArrayList<BaseAdapterModel>();
                            // With a page size of 10, responses hold 11 items. For example,
                            // requests 1 to 3 give 11 each and request 4 gives 19, so count is 52
                            // after four requests.
                            int size = 11;
                            if (mRequestSize == 4) {
                                //第4次请求时返回19条
                                size = 19;
                            }
                            for (int i = 0; i < size; i++) {
                                TestViewModel testViewModel = new TestViewModel();
                                testViewModel.setData("测试数据" + count);
                                testViewModel.setType(0);
                                productList.add(testViewModel);
                                count++;
                            }
                            //数据请求成功调用onRequestSuccess通知任务请求完成
                            onRequestSuccess(productList);

                        }
                    });

        } catch (InterruptedException e) {
            // An interrupt during the sleep skips the post, so that request never delivers a
            // result.
            LogUtils.e(e);
            e.printStackTrace();
        }

        }
        };
        thread.start();

    }


    @Override
    public CommonRecyclerViewAdapter getAdapter() {
        // Each call builds a new adapter with its own header view.
        TestRecyclerAdapter adapter = new TestRecyclerAdapter(getActivity());
        TextView headView = new TextView(getActivity());
        headView.setBackgroundResource(R.color.background_floating_material_dark);
        headView.setText("我是头部！！");
        headView.setPadding(0, 10, 10, 10);
        adapter.addHeaderView(headView);
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A span count of 2 matches the two columns that TestListItemDecoration lays out.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //类型0占1列，其余占满2列
                if (mAdapter.getItemViewType(position) == 0) {
                    // One span is half the row, which gives two type-0 items side by side.
                    return 1;
                } else if (mAdapter.isFooterPostion(position)) {

                }
                // Every position that is not type 0 fills both columns.
                return 2;
            }
        });

        return gridLayoutManager;
    }




}

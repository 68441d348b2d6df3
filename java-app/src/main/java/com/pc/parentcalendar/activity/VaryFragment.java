/*
 * Exercises the loading, empty, error and data states of BaseVaryFragment. initData starts on the
 * error view, whose click listener fires a test request through NetUtil. The request callbacks
 * only log, so the view stays as it was. A separate Handler chain moves from loading to empty and,
 * after a click, from loading to data, with a two-second delay between steps.
 */
package com.pc.parentcalendar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.api.NetUtil;
import com.pc.chui.ui.fragment.BaseVaryFragment;
import com.pc.parentcalendar.model.request.TableInitRequest;
import com.pc.parentcalendar.model.results.TableInitResult;

/**
 * 切换fragment
 */
public class VaryFragment extends BaseVaryFragment {

    @Override
    public int provideLayoutResId() {
        return R.layout.activity_notedescription;
    }

    @Override
    public void onCreateView(View view) {

    }

    View mView;


    @Override
    public void initView(@NonNull View view) {

        // This scroll view is the view shown for the data state, through provideDataView.
        mView = findViewById(R.id.scroll_view);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(@NonNull View view, @Nullable Bundle savedInstanceState) {

        showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTestNet();
            }
        });

    }

    @Override
    public View provideDataView() {
        return mView;
    }

    /**
     * Message 0 shows loading and schedules 1; message 1 shows the empty view, whose click shows
     * loading and schedules 2; message 2 shows the data view. The checks are independent ifs, and
     * any other message value is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showLoadingView();
                mHandler.sendEmptyMessageDelayed(1, 2000);   //去空白页
            }
            if (msg.what == 1) {
                showEmptyView("空白页", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingView();
                        mHandler.sendEmptyMessageDelayed(2, 2000);    //去正常页
                    }
                });
            }
            if (msg.what == 2) {
                showDataView();
            }
        }
    };

    public void requestTestNet() {
        KtvLg.i("onClick==========");
        // Fills the request with fixed values and passes it to NetUtil.get with TableInitResult as
        // the expected result type.
        TableInitRequest request = new TableInitRequest();
        request.gid = "67355902";
        request.warehouse = "VIP_NH";
        request.needBrandInfo = true;
        request.timestamp = "1448356270";
        request.apiKey = "YOUR_API_KEY";
        NetUtil.get("http://lefeng-api.synerel.com/neptune/goods/detail_with_stock/v1", request, TableInitResult.class, new APICallback() {

            @Override
            public void onFailed(APIStatus status) {
                // Both callbacks call the APICallback base first and then only log, leaving the
                // state views untouched.
                super.onFailed(status);
                KtvLg.i("fail==========");
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                KtvLg.i("onSuccess==========");
            }
        });
    }
}

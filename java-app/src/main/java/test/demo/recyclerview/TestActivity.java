/*
 * Hosts the demo list screen: it supplies the layout and, in initView, adds one
 * TestRecyclerViewFrament to the alllayout container in a single committed transaction.
 */
package test.demo.recyclerview;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.pc.chui.ui.activity.BaseActivity;

import in.srain.cube.views.ptr.R;

public class TestActivity extends BaseActivity {
    @Override
    public int provideLayoutResId() {
        return R.layout.activity_recycler_demo;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        TestRecyclerViewFrament http = new TestRecyclerViewFrament();
        // alllayout must exist in activity_recycler_demo, or the transaction fails when it is
        // executed.
        ft.add(R.id.alllayout, http);
        ft.commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


}

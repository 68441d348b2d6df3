/*
 * Adapter over TestViewModel items that creates one holder for each view type. Type 0 is an
 * 800-pixel-tall TextView that shows the model's string data, and a tap on it removes that model
 * from the adapter. Type 1 inflates a layout resource. Each holder gets its model and position
 * through setData.
 */
package test.demo.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pc.recyclerview.base.BaseAdapterModel;
import com.pc.recyclerview.base.CommonRecyclerViewAdapter;
import com.pc.recyclerview.base.RecyclerViewAdapterItem;

import in.srain.cube.views.ptr.R;

import java.util.List;

public class TestRecyclerAdapter extends CommonRecyclerViewAdapter<TestViewModel> {


    public TestRecyclerAdapter(Context context) {
        super(context);
    }

    public TestRecyclerAdapter(Context context, List<TestViewModel> data) {
        super(context, data);

    }


    @Override
    public RecyclerViewAdapterItem initAdapterItem(int type) {
        // A type other than 0 or 1 leaves this null, and null is what gets returned.
        RecyclerViewAdapterItem itemHolder = null;
        if (type == 0) {
            //如果是普通的情况
            TextView divider = new TextView(mContext);
            //设置高度
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 800);
            // 800 is a pixel value, not dp, so the row's physical height changes with screen
            // density.
            divider.setLayoutParams(params);
            itemHolder = new TestRecyclerViewHolder(divider);
        } else if (type == 1) {
            itemHolder = new TestRecyclerViewHolder2(mContext, R.layout.lefeng_recent_view_item) ;
        }

        return itemHolder;
    }


    /**
     * Inner class, so its click handler can call the adapter's removeItem directly.
     */
    public class TestRecyclerViewHolder extends RecyclerViewAdapterItem {
        public TextView productName;
        public TestRecyclerViewHolder(Context context, int resLayoutId) {
            super(context, resLayoutId);
        }
        public TestRecyclerViewHolder(View itemView ) {
            super(itemView);
        }

        @Override
        public void setData(final BaseAdapterModel data, int position) {
            // The cast requires type-0 models to carry a String as their data, and any other
            // payload throws ClassCastException here.
            String testString =  (String)data.getData();
            ((TextView)itemView).setText(testString);
            ((TextView)itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind installs a new listener, so a tap removes the model that was most
                    // recently bound to this holder.
                    removeItem(data);
                }
            });

        }
    }

    public class TestRecyclerViewHolder2 extends RecyclerViewAdapterItem{

        public TextView productName;
        public TestRecyclerViewHolder2(Context context, int resLayoutId) {
            super(context, resLayoutId);
        }
        public TestRecyclerViewHolder2(View itemView) {
            super(itemView);
        }


        @Override
        public void setData(BaseAdapterModel data, int position) {

        }
    }


}

/*
 * A load-more footer that inflates its own layout and shows the LoadMoreUIHandler states through a
 * progress bar and a hint text. The loading state shows both. The finished and error states hide
 * the progress bar and swap the hint string. onLoadVisable shows or hides the whole footer.
 * onWaitToLoadMore changes nothing.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.R;

public class PtrFooterView extends LinearLayout implements LoadMoreUIHandler{
    private RelativeLayout mLayoutAll;
    private View mProgressBar;
    private TextView mHintView;


    public PtrFooterView(Context context) {
        super(context);
        initView();
    }

    public PtrFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public PtrFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView(){
        // Inflating with this as the root attaches the layout as children, so the findViewById
        // calls below find the views. Every constructor calls this method, and each callback would
        // throw NullPointerException if the fields were left unset.
        LayoutInflater.from(getContext()).inflate(R.layout.ptrfooter_layout,this);
        mLayoutAll = (RelativeLayout) findViewById(R.id.layout_all);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    @Override
    public void onLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.cube_views_load_more_loading);
    }

    @Override
    public void onLoadFinish() {
        // Finishing always shows the "no more" hint, whatever was loaded before.
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.cube_views_load_more_loaded_no_more);
    }

    @Override
    public void onWaitToLoadMore() {

    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.cube_views_load_more_error);
    }

    @Override
    public void onLoadVisable(boolean visable) {
        // GONE, not INVISIBLE, so a hidden footer also gives up its layout space.
        if(visable){
            mLayoutAll.setVisibility(View.VISIBLE);
        }else{
            mLayoutAll.setVisibility(View.GONE);

        }
    }

}

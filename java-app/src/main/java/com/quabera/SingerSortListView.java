/*
 * Shows one singer category: a head image, a name and a singer count above a paged singer list,
 * with a T9 keyboard as the search input. rquest sets the category type and the header, then loads
 * page 1 with an empty keyword. After that, each text change in the T9 view reloads page 1,
 * filtered by the typed text. Results from either path update the count label through setSizeTx,
 * and a failed or null result shows 0.
 */
package com.quabera;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.model.entity.BasePageInfo;
import com.model.entity.SingerSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pelvivex.view.KeyboardT9View;
import com.prineVex.model.SingerSortInfo;
import com.prineVex.view.SingerNextListView;

public class SingerSortListView extends BaseLinearLayout {

    TextView mSingerName;
    TextView mSingerSize;
    KeyboardT9View mT9View;
    TextWatcher mWatcher;
    SingerNextListView mSingerNextListView;
    ImageView mHeadImg;

    public SingerSortListView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.singer_sort_list_view;
    }

    @Override
    public void initView(Context context) {
        mHeadImg = (ImageView)findViewById(R.id.head_img);
        mSingerName = (TextView)findViewById(R.id.singer_name);
        mSingerSize = (TextView)findViewById(R.id.singer_size);
        // The count label starts at 0, so it shows a value before the first request returns.
        mSingerSize.setText(mContext.getResources().getString(R.string.singer_size_tx, 0));
        mT9View = (KeyboardT9View)findViewById(R.id.t9_view);
        mSingerNextListView = (SingerNextListView)findViewById(R.id.singer_next_list_view);
        // Each page request asks the list view for ten singers.
        mSingerNextListView.setPageSize(10);
        // initWathcer has to run first, so that mWatcher is set when it is registered on the
        // keyboard.
        initWathcer();
        mT9View.addTextChangedListener(mWatcher);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    public void initWathcer()
    {
        mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including one that clears the text, requests page 1 again with the
                // whole current text as the keyword.
                requestData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the T9 keyboard first; if it consumes a key, the event stops here, otherwise
        // normal handling applies.
        if (mSingerNextListView != null)
        {
            if (mT9View.onKeyDown(keyCode, event))
            {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void requestData(String keyword){
        // Always asks for page 1 of the current singer type; the other arguments are passed
        // through unchanged.
        mSingerNextListView.requestSingerListData(false, 1, keyword, new APICallback() {
            @Override
            public void onFailed(APIStatus status) {
                super.onFailed(status);
                setSizeTx(0);
            }

            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // Only the total of the SingerSearchInfo result is read, and a null result shows
                // 0.
                BasePageInfo list = (SingerSearchInfo)object;
                if (list != null)
                {
                    setSizeTx(list.total);
                }
                else{
                    setSizeTx(0);
                }
            }
        }, "null");
    }

    public void setSizeTx(int size){
        // Formats the count into the singer_size_tx string resource.
        mSingerSize.setText(mContext.getResources().getString(R.string.singer_size_tx, size));
    }

    /**
     * Sets the type filter first so that the following request uses it, then fills the header,
     * then loads the category with no keyword.
     */
    public void rquest(SingerSortInfo info){
        mSingerNextListView.setSingerType(info.type);
        mHeadImg.setImageResource(info.img);
        mSingerName.setText(info.name);
        requestData("");
    }
    public SingerSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingerSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Inflates one hot-word row from its layout resource and exposes two calls: setData writes the
 * word into the text view and setOnItemClickListener attaches a handler to the whole row. Both use
 * the views looked up in initView, so they must come after it.
 */
package com.quabera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class HotItemView extends BaseLinearLayout {

    public RelativeLayout mLayoutAll;
    TextView mHotWordTx;
    public HotItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hotword_item_view;
    }

    @Override
    public void initView(Context context) {
        mLayoutAll = (RelativeLayout) findViewById(R.id.hot_layout_all);
        mHotWordTx = (TextView) findViewById(R.id.hot_word_tx);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    public void setData(String hotWord){
        mHotWordTx.setText(hotWord);
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        // The listener sits on the outer RelativeLayout, so a tap anywhere in the row fires it,
        // not only a tap on the text.
        mLayoutAll.setOnClickListener(listener);
    }
    public HotItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Shows one list row with a title text and an image that Glide loads from a URL, both filled from
 * a ListViewInfo through setData.
 */
package com.pc.parentcalendar.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.model.entity.ListViewInfo;
import com.zalraren.ktv.R;

/**
 * 列表行: 标题与图片
 */
public class ListViewItem extends BaseLinearLayout {
    private TextView mTitle;
    private ImageView mIcon;

    public ListViewItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listview_item;
    }

    @Override
    protected void initView(Context context) {
        mTitle = findViewById(R.id.title);
        mIcon = findViewById(R.id.icon);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Context context) {
    }

    /**
     * Needs initView to have run first, since it writes into mTitle and mIcon; Glide loads
     * info.url asynchronously into the icon, tied to this view's context.
     */
    public void setData(ListViewInfo info) {
        mTitle.setText(info.title);
        Glide.with(getContext()).load(info.url).into(mIcon);
    }
}

/*
 * Shows a fixed list of ten sample rows in an XListView through a CustomAdapter. initView looks up
 * the list, and initData then builds the adapter, attaches it and hands it the rows from getData,
 * so initData depends on initView having already set mListView.
 */
package com.pc.parentcalendar.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.ktv.R;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pc.chui.widget.listView.XListView;
import com.pc.parentcalendar.adapter.CustomAdapter;
import com.pc.parentcalendar.model.entity.ListViewInfo;

import java.util.ArrayList;

/**
 * 通用ListView类
 */
public class CustomAdapterFragment extends BaseFragment {

    protected XListView mListView;
    protected CustomAdapter mAdapter;
    ArrayList<ListViewInfo> mDataSource;

    @Override
    public void onCreateView(@NonNull View view) {

    }

    @Override
    public int provideLayoutResId() {
        return R.layout.custom_adapter_fragment;
    }

    @Override
    public void initView(@NonNull View view) {

        mListView = (XListView) view.findViewById(R.id.list_view);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(@NonNull View view, @Nullable Bundle savedInstanceState) {

        mAdapter = new CustomAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mDataSource = getData();
        mAdapter.setData(mDataSource);
    }

    /**
     * Builds ten ListViewInfo entries numbered 0 to 9 by appending i to the same title, all
     * sharing one image URL; a new list is built on every call.
     */
    public ArrayList<ListViewInfo> getData() {
        ArrayList<ListViewInfo> dataSource = new ArrayList<>();
        for (int i = 0; i< 10; i++) {
            ListViewInfo listViewInfo = new ListViewInfo();
            listViewInfo.title = "每人人都在问我到底等什么"+i;
            listViewInfo.url = "http://img4.imgtn.bdimg.com/it/u=1626899249,1252480733&fm=load_eleven&gp=0.jpg";
            dataSource.add(listViewInfo);
        }
        return dataSource;
    }

}

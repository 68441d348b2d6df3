/*
 * Shows a two-level image grid. Tapping an item in the first grid hides it and fills the second
 * grid with a new adapter. Through setOnKeyDown, the back key returns from the second grid to the
 * first, or from the first closes the activity. One GlideUtils created in initData serves both
 * adapters, so initData must run before any item click.
 */
package com.quarevex;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.SpecialClass2Adapter;
import com.zalraren.ktv.R;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chui.ui.fragment.BaseFragment;

public class SongClassFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
  @BindView(R.id.up_page_tv)
  TextView up_page;
  @BindView(R.id.down_page_tv)
  TextView down_page;
  @BindView(R.id.special_class_gv)
  GridView mSpecialGridView;
  @BindView(R.id.special_class2_gv)
  GridView mSpecialGridView2;
  @BindView(R.id.now_page)
  TextView now_page;
  @BindView(R.id.all_page)
  TextView all_page;
  private GlideUtils glide;

  @Override
  public void onCreateView(View rootView) {
  }

  @Override
  public int provideLayoutResId() {
    return R.layout.song_class_fragment;
  }

  @Override
  public void initView(View rootView) {
    // initListener and initData read the bound fields, so they depend on this binding having run.
    ButterKnife.bind(this, rootView);
  }

  @Override
  public void initListener() {
    up_page.setOnClickListener(this);
    down_page.setOnClickListener(this);
    mSpecialGridView.setOnItemClickListener(this);
    mSpecialGridView2.setOnItemClickListener(this);
  }

  @Override
  public void initData(View rootView, Bundle savedInstanceState) {
    // The loader is tied to this fragment and kept in a field so the adapter built on item click
    // can reuse it.
    glide = new GlideUtils(this);
    SpecialClass2Adapter adapter = new SpecialClass2Adapter(glide);
    mSpecialGridView.setAdapter(adapter);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.up_page_tv:
        break;
      case R.id.down_page_tv:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (parent.getId()) {
      case R.id.special_class_gv:
          mSpecialGridView2.setVisibility(View.VISIBLE);
          mSpecialGridView.setVisibility(View.GONE);
          // The new adapter holds the same fixed list as the first, so the second level shows the
          // same images whichever position was tapped.
          SpecialClass2Adapter adapter2 = new SpecialClass2Adapter(glide);
          mSpecialGridView2.setAdapter(adapter2);
          System.out.println("一级gridview显示");
        break;

      case R.id.special_class2_gv:
          System.out.println("二级显示view");
        break;
    }
  }

  /**
   * Back moves from the second grid to the first, and from the first closes the host activity. If
   * neither grid is visible, nothing happens.
   */
  public void setOnKeyDown() {
    if (mSpecialGridView2.getVisibility() == View.VISIBLE) {
      mSpecialGridView2.setVisibility(View.GONE);
      mSpecialGridView.setVisibility(View.VISIBLE);
    } else if (mSpecialGridView.getVisibility() == View.VISIBLE) {
      getActivity().finish();
    }
  }
}

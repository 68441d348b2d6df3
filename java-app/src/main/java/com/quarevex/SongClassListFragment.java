/*
 * Fragment that inflates song_class_list_fragment, finds its grid in initView and gives it an
 * adapter in initData. initData relies on initView having already set mSongGridView. The
 * create-view and listener hooks do nothing.
 */
package com.quarevex;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.adapter.SpecialClass2Adapter;
import com.zalraren.ktv.R;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chui.ui.fragment.BaseFragment;

/** All-songs tab of SpecialClassActivity: the class's items in a grid, as SongClassFragment shows its own. */
public class SongClassListFragment extends BaseFragment {
  GridView mSongGridView;

  @Override
  public void onCreateView(View rootView) {
  }

  @Override
  public int provideLayoutResId() {
    return R.layout.song_class_list_fragment;
  }

  @Override
  public void initView(View rootView) {
    mSongGridView = (GridView) rootView.findViewById(R.id.song_class_list_gv);
  }

  @Override
  public void initListener() {
  }

  @Override
  public void initData(View rootView, Bundle savedInstanceState) {
    // The adapter gets a GlideUtils built from this fragment and no data list, so the grid shows
    // whatever SpecialClass2Adapter supplies itself.
    mSongGridView.setAdapter(new SpecialClass2Adapter(new GlideUtils(this)));
  }
}

/*
 * Gives typed access to the fragment_home_song_stand layout through its ll_content LinearLayout
 * and a SongStandFragment variable. The static inflate methods build the view tree from that
 * layout, and the bind methods wrap a view already inflated from it. The short overloads forward
 * DataBindingUtil's default component to the longer ones, which call into ViewDataBinding. A
 * concrete subclass supplies setHolder.
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.zalraren.ktv.ui.fragment.home.SongStandFragment;

public abstract class FragmentHomeSongStandBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  /**
   * Filled by the subclass's setHolder and returned by getHolder; null until a holder has been
   * set.
   */
  @Bindable
  protected SongStandFragment mHolder;

  protected FragmentHomeSongStandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
  }

  public abstract void setHolder(@Nullable SongStandFragment holder);

  @Nullable
  public SongStandFragment getHolder() {
    return mHolder;
  }

  @NonNull
  public static FragmentHomeSongStandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeSongStandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is not given the new view, so the caller adds it.
    return ViewDataBinding.<FragmentHomeSongStandBinding>inflateInternal(inflater, R.layout.fragment_home_song_stand, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeSongStandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeSongStandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from fragment_home_song_stand, because that layout id picks the
    // binding class.
    return (FragmentHomeSongStandBinding)bind(component, view, R.layout.fragment_home_song_stand);
  }
}

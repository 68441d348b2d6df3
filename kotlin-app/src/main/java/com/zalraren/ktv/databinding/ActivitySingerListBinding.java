/*
 * Exposes the six named views of activity_singer_list, among them a label list, a loading view and
 * several song and singer panels, and holds a bindable click listener in mOnClick. Static inflate
 * and bind factories route through the data binding library with the layout id. The library
 * constructs the concrete subclass, which resolves the views and passes them to the protected
 * constructor in declaration order. Overloads without a component argument use the library's
 * default component.
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.dorrenor.interfaces.OnClickListener;

public abstract class ActivitySingerListBinding extends ViewDataBinding {
  @NonNull
  public final com.dorrenor.view.PxLinearLayout llSongTop;

  @NonNull
  public final com.zalraren.ktv.view.TVFocusRecyclerView recyclerViewLabel;

  @NonNull
  public final com.zalraren.ktv.view.LoadingView viewLoading;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListTopView viewSingerListTop;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.singer.CatalogueSingerListView viewSongList;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.SongTopView viewSongTop;

  /**
   * Protected so the subclass can write it in setOnClick. Callers read it only through getOnClick.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * The argument order must match the subclass call, llSongTop first through viewSongTop last,
   * each already cast to its declared type.
   */
  protected ActivitySingerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.dorrenor.view.PxLinearLayout llSongTop,
      com.zalraren.ktv.view.TVFocusRecyclerView recyclerViewLabel,
      com.zalraren.ktv.view.LoadingView viewLoading,
      com.zalraren.ktv.ui.view.song.list.SongListTopView viewSingerListTop,
      com.zalraren.ktv.ui.view.song.singer.CatalogueSingerListView viewSongList,
      com.zalraren.ktv.ui.view.song.SongTopView viewSongTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSongTop = llSongTop;
    this.recyclerViewLabel = recyclerViewLabel;
    this.viewLoading = viewLoading;
    this.viewSingerListTop = viewSingerListTop;
    this.viewSongList = viewSongList;
    this.viewSongTop = viewSongTop;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivitySingerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated layout is added to root. Otherwise root only supplies
    // layout params and the root view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySingerListBinding>inflateInternal(inflater, R.layout.activity_singer_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySingerListBinding>inflateInternal(inflater, R.layout.activity_singer_list, null, false, component);
  }

  public static ActivitySingerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's result. The view should be one inflated from activity_singer_list.
    return (ActivitySingerListBinding)bind(component, view, R.layout.activity_singer_list);
  }
}

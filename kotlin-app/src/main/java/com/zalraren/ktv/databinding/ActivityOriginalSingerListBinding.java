/*
 * Declares the binding type for activity_original_singer_list, with six non-null views and a
 * bindable click listener. Callers get an instance from an inflate overload, which inflates that
 * layout through ViewDataBinding.inflateInternal, or from bind, which wraps a view tree already
 * inflated. The deprecated overloads take an explicit component, and the others pass
 * DataBindingUtil.getDefaultComponent(). The view fields are final, so they keep pointing at the
 * same views for the life of the binding.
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

public abstract class ActivityOriginalSingerListBinding extends ViewDataBinding {
  /**
   * Public view references are assigned once in the constructor and never reassigned, so callers
   * may cache them.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivGround;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListTopView songListTop;

  @NonNull
  public final com.zalraren.ktv.view.LoadingView viewLoading;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.singer.SingerMessageView viewSingerMessage;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListView viewSongList;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.SongTopView viewSongTop;

  /**
   * Written by the subclass's setOnClick and read back by getOnClick. The same stored reference is
   * returned, including null.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Parameters are alphabetical by field name, not in layout order. The subclass must pass each
   * cast slot in this order, for example slot 4 as songListTop in the second position.
   */
  protected ActivityOriginalSingerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivGround,
      com.zalraren.ktv.ui.view.song.list.SongListTopView songListTop,
      com.zalraren.ktv.view.LoadingView viewLoading,
      com.zalraren.ktv.ui.view.song.singer.SingerMessageView viewSingerMessage,
      com.zalraren.ktv.ui.view.song.list.SongListView viewSongList,
      com.zalraren.ktv.ui.view.song.SongTopView viewSongTop) {
    // The local field count is passed through to ViewDataBinding, which sizes its observable-field
    // tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGround = ivGround;
    this.songListTop = songListTop;
    this.viewLoading = viewLoading;
    this.viewSingerMessage = viewSingerMessage;
    this.viewSongList = viewSongList;
    this.viewSongTop = viewSongTop;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityOriginalSingerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOriginalSingerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given parent and attach flag. When attachToRoot is true, the view is added
    // to root during inflation.
    return ViewDataBinding.<ActivityOriginalSingerListBinding>inflateInternal(inflater, R.layout.activity_original_singer_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOriginalSingerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, delegating to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOriginalSingerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root has no parent and no parent-derived
    // layout params.
    return ViewDataBinding.<ActivityOriginalSingerListBinding>inflateInternal(inflater, R.layout.activity_original_singer_list, null, false, component);
  }

  public static ActivityOriginalSingerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOriginalSingerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when view is the root of an activity_original_singer_list inflation.
    return (ActivityOriginalSingerListBinding)bind(component, view, R.layout.activity_original_singer_list);
  }
}

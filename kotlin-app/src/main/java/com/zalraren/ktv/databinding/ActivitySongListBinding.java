/*
 * Gives typed access to the nine views of activity_song_list and holds a bindable click listener
 * in mOnClick. The views include two image views, a plain View named viewLine, and list, sort,
 * play, top and loading views. Every static factory ends in the data binding library's
 * inflateInternal or bind with this layout id, and the library builds the concrete subclass that
 * resolves these views. getOnClick reads the stored listener, and setOnClick is left for that
 * subclass.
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

public abstract class ActivitySongListBinding extends ViewDataBinding {
  @NonNull
  public final com.dorrenor.rclayout.RCImageView bivImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivGround;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListTopView songListTop;

  /**
   * Typed as a plain View, so only generic View methods are available on it.
   */
  @NonNull
  public final android.view.View viewLine;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListView viewList;

  @NonNull
  public final com.zalraren.ktv.view.LoadingView viewLoading;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListSortView viewSongListSort;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListPlayView viewSongPlay;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.SongTopView viewSongTop;

  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Stores the nine views exactly as given, so the subclass must pass them in this order: bivImage
   * first and viewSongTop last.
   */
  protected ActivitySongListBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.dorrenor.rclayout.RCImageView bivImage,
      androidx.appcompat.widget.AppCompatImageView ivGround,
      com.zalraren.ktv.ui.view.song.list.SongListTopView songListTop,
      android.view.View viewLine,
      com.zalraren.ktv.ui.view.song.list.SongListView viewList,
      com.zalraren.ktv.view.LoadingView viewLoading,
      com.zalraren.ktv.ui.view.song.list.SongListSortView viewSongListSort,
      com.zalraren.ktv.ui.view.song.list.SongListPlayView viewSongPlay,
      com.zalraren.ktv.ui.view.song.SongTopView viewSongTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bivImage = bivImage;
    this.ivGround = ivGround;
    this.songListTop = songListTop;
    this.viewLine = viewLine;
    this.viewList = viewList;
    this.viewLoading = viewLoading;
    this.viewSongListSort = viewSongListSort;
    this.viewSongPlay = viewSongPlay;
    this.viewSongTop = viewSongTop;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component. root and attachToRoot are passed through to the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySongListBinding>inflateInternal(inflater, R.layout.activity_song_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached for the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySongListBinding>inflateInternal(inflater, R.layout.activity_song_list, null, false, component);
  }

  public static ActivitySongListBinding bind(@NonNull View view) {
    // Binds an already inflated activity_song_list root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySongListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding by layout id, and the cast narrows its result to this type.
    return (ActivitySongListBinding)bind(component, view, R.layout.activity_song_list);
  }
}

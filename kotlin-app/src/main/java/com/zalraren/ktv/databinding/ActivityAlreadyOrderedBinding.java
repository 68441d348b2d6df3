/*
 * Declares the views of the activity_already_ordered layout as public final fields, plus a
 * bindable click listener whose setter is left to a subclass. Each inflate overload without a
 * component adds DataBindingUtil's default component and delegates to its deprecated twin. That
 * twin calls inflateInternal with the layout id, and bind does the same for a view that is already
 * inflated. The protected constructor only stores the views it receives, so a subclass must pass
 * them in parameter order.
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

public abstract class ActivityAlreadyOrderedBinding extends ViewDataBinding {
  @NonNull
  public final com.zalraren.ktv.ui.view.already.AlreadyMemoryView viewAlreadyMemory;

  @NonNull
  public final android.widget.LinearLayout viewEmpty;

  @NonNull
  public final com.zalraren.ktv.view.ImageAndTextRadioView viewSongClear;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.list.SongListView viewSongList;

  @NonNull
  public final com.zalraren.ktv.ui.view.already.DownloadInstructionsTopRightView viewTopRight;

  /**
   * Written by the subclass setOnClick and returned by getOnClick; it is null until a listener is
   * set.
   */
  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityAlreadyOrderedBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.zalraren.ktv.ui.view.already.AlreadyMemoryView viewAlreadyMemory,
      android.widget.LinearLayout viewEmpty,
      com.zalraren.ktv.view.ImageAndTextRadioView viewSongClear,
      com.zalraren.ktv.ui.view.song.list.SongListView viewSongList,
      com.zalraren.ktv.ui.view.already.DownloadInstructionsTopRightView viewTopRight) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAlreadyMemory = viewAlreadyMemory;
    this.viewEmpty = viewEmpty;
    this.viewSongClear = viewSongClear;
    this.viewSongList = viewSongList;
    this.viewTopRight = viewTopRight;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityAlreadyOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlreadyOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root; when it is false, root, if given,
    // still supplies the layout parameters.
    return ViewDataBinding.<ActivityAlreadyOrderedBinding>inflateInternal(inflater, R.layout.activity_already_ordered, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlreadyOrderedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlreadyOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityAlreadyOrderedBinding>inflateInternal(inflater, R.layout.activity_already_ordered, null, false, component);
  }

  public static ActivityAlreadyOrderedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlreadyOrderedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view by this layout id and casts it to this type.
    return (ActivityAlreadyOrderedBinding)bind(component, view, R.layout.activity_already_ordered);
  }
}

/*
 * Holds the views of R.layout.activity_variety_singer_more: a background image, a top bar inside a
 * linear layout, a label list, a content list and a loading view. It also holds a bindable click
 * listener. Inflation goes through inflateInternal with this layout id, and bind wraps an existing
 * view. Both default to DataBindingUtil's component when none is given. The Impl subclass supplies
 * the six views and setOnClick, and getOnClick reads mOnClick here.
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

public abstract class ActivityVarietySingerMoreBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivGround;

  @NonNull
  public final com.dorrenor.view.PxLinearLayout llSongTop;

  @NonNull
  public final com.zalraren.ktv.view.TVDownRecyclerView recyclerViewContent;

  @NonNull
  public final com.zalraren.ktv.view.TVFocusRecyclerView recyclerViewLabel;

  @NonNull
  public final com.zalraren.ktv.view.LoadingView viewLoading;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.SongTopView viewSongTop;

  /**
   * The last listener given to setOnClick, or null before any call.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Takes the six views in the parent's field order, which differs from the slot order used by the
   * subclass. The base class gets the component, root and observable-field count.
   */
  protected ActivityVarietySingerMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivGround,
      com.dorrenor.view.PxLinearLayout llSongTop,
      com.zalraren.ktv.view.TVDownRecyclerView recyclerViewContent,
      com.zalraren.ktv.view.TVFocusRecyclerView recyclerViewLabel,
      com.zalraren.ktv.view.LoadingView viewLoading,
      com.zalraren.ktv.ui.view.song.SongTopView viewSongTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGround = ivGround;
    this.llSongTop = llSongTop;
    this.recyclerViewContent = recyclerViewContent;
    this.recyclerViewLabel = recyclerViewLabel;
    this.viewLoading = viewLoading;
    this.viewSongTop = viewSongTop;
  }

  /**
   * Implemented in the subclass, which writes mOnClick.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * With a non-null root, its layout params apply. attachToRoot true also adds the inflated tree
   * to root.
   */
  @NonNull
  public static ActivityVarietySingerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form. The non-deprecated overloads call this with the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityVarietySingerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVarietySingerMoreBinding>inflateInternal(inflater, R.layout.activity_variety_singer_more, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must attach the returned root view.
   */
  @NonNull
  public static ActivityVarietySingerMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVarietySingerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVarietySingerMoreBinding>inflateInternal(inflater, R.layout.activity_variety_singer_more, null, false, component);
  }

  /**
   * For a view already inflated from this layout. A binding stored on its tag is returned instead
   * of a new one.
   */
  public static ActivityVarietySingerMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVarietySingerMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityVarietySingerMoreBinding)bind(component, view, R.layout.activity_variety_singer_more);
  }
}

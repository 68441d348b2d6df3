/*
 * Gives typed access to the views of the variety-detail screen and holds one bindable click
 * listener. An instance comes from an inflate overload, which inflates
 * R.layout.activity_variety_detail, or from bind, which wraps a view already inflated from that
 * layout. Both paths use the default DataBindingComponent unless a component is passed in. The
 * Impl subclass fills the five view fields and implements setOnClick, and getOnClick reads the
 * shared mOnClick field.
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

public abstract class ActivityVarietyDetailBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivGround;

  @NonNull
  public final com.zalraren.ktv.view.LoadingView viewLoading;

  @NonNull
  public final com.zalraren.ktv.ui.view.variety.VarietyDetailLeftView viewVarietyLeft;

  @NonNull
  public final com.zalraren.ktv.ui.view.variety.VarietyDetailRightView viewVarietyRight;

  @NonNull
  public final com.zalraren.ktv.ui.view.song.SongTopView viewVarietyTop;

  /**
   * Holds the listener that setOnClick last stored. It is null until something is set, and
   * getOnClick returns it unchanged.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Receives views that the subclass has already looked up and keeps them in final fields.
   * _localFieldCount tells the base class how many observable fields it must watch.
   */
  protected ActivityVarietyDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivGround,
      com.zalraren.ktv.view.LoadingView viewLoading,
      com.zalraren.ktv.ui.view.variety.VarietyDetailLeftView viewVarietyLeft,
      com.zalraren.ktv.ui.view.variety.VarietyDetailRightView viewVarietyRight,
      com.zalraren.ktv.ui.view.song.SongTopView viewVarietyTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGround = ivGround;
    this.viewLoading = viewLoading;
    this.viewVarietyLeft = viewVarietyLeft;
    this.viewVarietyRight = viewVarietyRight;
    this.viewVarietyTop = viewVarietyTop;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * Inflates the layout with root as the prospective parent. root supplies layout params, and
   * attachToRoot decides whether the new tree is also added to it.
   */
  @NonNull
  public static ActivityVarietyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVarietyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVarietyDetailBinding>inflateInternal(inflater, R.layout.activity_variety_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and gets no layout params from
   * a container.
   */
  @NonNull
  public static ActivityVarietyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVarietyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVarietyDetailBinding>inflateInternal(inflater, R.layout.activity_variety_detail, null, false, component);
  }

  /**
   * Wraps an existing view. The cast in the overload below holds only when that view was inflated
   * from R.layout.activity_variety_detail.
   */
  public static ActivityVarietyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVarietyDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityVarietyDetailBinding)bind(component, view, R.layout.activity_variety_detail);
  }
}

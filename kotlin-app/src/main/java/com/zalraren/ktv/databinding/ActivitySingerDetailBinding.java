/*
 * Gives typed access to the view pager of activity_singer_detail and holds a bindable click
 * listener in mOnClick. The static factories inflate that layout, or bind an existing view to it,
 * through the data binding library, which creates the concrete subclass and passes the pager into
 * the protected constructor. The component-taking overloads are deprecated, and the others use the
 * library's default component.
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

public abstract class ActivitySingerDetailBinding extends ViewDataBinding {
  /**
   * The subclass casts the view found under view_pager to this class, so the layout must use this
   * type at that id.
   */
  @NonNull
  public final com.zalraren.ktv.view.viewpager2.ViewPager2 viewPager;

  @Bindable
  protected OnClickListener mOnClick;

  protected ActivitySingerDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.zalraren.ktv.view.viewpager2.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  /**
   * Returns null until a listener has been set.
   */
  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivitySingerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySingerDetailBinding>inflateInternal(inflater, R.layout.activity_singer_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySingerDetailBinding>inflateInternal(inflater, R.layout.activity_singer_detail, null, false, component);
  }

  public static ActivitySingerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingerDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's result. The view should be one inflated from activity_singer_detail.
    return (ActivitySingerDetailBinding)bind(component, view, R.layout.activity_singer_detail);
  }
}

/*
 * Declares the binding type for the activity_original_singer layout, with three non-null views
 * fixed at construction, a bindable click listener and static factories. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in the
 * inherited bind. That means the data binding library, not this class, picks the concrete subclass
 * that is returned. The non-deprecated overloads only add DataBindingUtil.getDefaultComponent() as
 * the component.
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

public abstract class ActivityOriginalSingerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final com.zalraren.ktv.ui.view.original.OriginalSingerCenterImageView viewOriginalCenter;

  @NonNull
  public final com.dorrenor.view.PxLinearLayout viewRoot;

  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Views arrive already cast by the subclass from the mapBindings array, so a wrong slot fails
   * there with ClassCastException rather than here.
   */
  protected ActivityOriginalSingerBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.core.widget.NestedScrollView scrollView,
      com.zalraren.ktv.ui.view.original.OriginalSingerCenterImageView viewOriginalCenter,
      com.dorrenor.view.PxLinearLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.viewOriginalCenter = viewOriginalCenter;
    this.viewRoot = viewRoot;
  }

  /**
   * Abstract so that each concrete binding decides whether setting the listener also schedules a
   * rebind.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityOriginalSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOriginalSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is only used to build layout params for the inflated view,
    // and the view is returned unattached.
    return ViewDataBinding.<ActivityOriginalSingerBinding>inflateInternal(inflater, R.layout.activity_original_singer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOriginalSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOriginalSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout root gets no parent-derived layout
    // params.
    return ViewDataBinding.<ActivityOriginalSingerBinding>inflateInternal(inflater, R.layout.activity_original_singer, null, false, component);
  }

  public static ActivityOriginalSingerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOriginalSingerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an activity_original_singer inflation. A view from
    // another layout does not resolve to this type.
    return (ActivityOriginalSingerBinding)bind(component, view, R.layout.activity_original_singer);
  }
}

/*
 * Binding for the activity_handler_camera_sing layout. It exposes its PxRelativeLayout as rlLayout
 * and holds a bindable OnClickListener. Static inflate and bind overloads create the binding. The
 * overloads without a component argument pass DataBindingUtil's default to the deprecated
 * versions, which call ViewDataBinding with this layout's id. A subclass provides setOnClick and
 * decides which inflated view becomes rlLayout.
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
import com.dorrenor.view.PxRelativeLayout;
public abstract class ActivityHandlerCameraSingBinding extends ViewDataBinding {
  @NonNull
  public final PxRelativeLayout rlLayout;

  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityHandlerCameraSingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PxRelativeLayout rlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlLayout = rlLayout;
  }
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityHandlerCameraSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which may be null, to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHandlerCameraSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHandlerCameraSingBinding>inflateInternal(inflater, R.layout.activity_handler_camera_sing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHandlerCameraSingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHandlerCameraSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to add the root, for
    // example through setContentView.
    return ViewDataBinding.<ActivityHandlerCameraSingBinding>inflateInternal(inflater, R.layout.activity_handler_camera_sing, null, false, component);
  }

  public static ActivityHandlerCameraSingBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHandlerCameraSingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_handler_camera_sing.
    return (ActivityHandlerCameraSingBinding)bind(component, view, R.layout.activity_handler_camera_sing);
  }
}

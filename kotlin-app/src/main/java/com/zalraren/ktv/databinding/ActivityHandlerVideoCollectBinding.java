/*
 * Exposes the activity_handler_video_collect layout as a binding object whose only named view is
 * its root PxRelativeLayout, plus one bindable click-listener variable. Every static factory ends
 * in ViewDataBinding with this layout's id. ActivityHandlerVideoCollectBindingImpl supplies the
 * setter and the dirty-flag bookkeeping.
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

public abstract class ActivityHandlerVideoCollectBinding extends ViewDataBinding {
  /**
   * Filled by the subclass from slot 0 of the bindings array that mapBindings builds for the root.
   */
  @NonNull
  public final PxRelativeLayout rlLayout;

  /**
   * Written only through the subclass's setOnClick, so it stays null until that is called;
   * getOnClick returns whatever was stored last.
   */
  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityHandlerVideoCollectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PxRelativeLayout rlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlLayout = rlLayout;
  }

  /**
   * The subclass implements this as a plain field store, so setting a listener schedules no
   * rebind.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityHandlerVideoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With a non-null root and attachToRoot true, the new view is
    // added to root, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHandlerVideoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHandlerVideoCollectBinding>inflateInternal(inflater, R.layout.activity_handler_video_collect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHandlerVideoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view comes back detached and its layout params are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHandlerVideoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHandlerVideoCollectBinding>inflateInternal(inflater, R.layout.activity_handler_video_collect, null, false, component);
  }

  public static ActivityHandlerVideoCollectBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_handler_video_collect layout, and the
    // generic result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHandlerVideoCollectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHandlerVideoCollectBinding)bind(component, view, R.layout.activity_handler_video_collect);
  }
}

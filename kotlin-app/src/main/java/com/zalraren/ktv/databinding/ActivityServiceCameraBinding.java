/*
 * Exposes the image and two text views of the activity_service_camera layout and holds a bindable
 * click listener. Static factories inflate that layout or bind a view already inflated from it.
 * Every factory passes the layout id to the data binding library, which returns the concrete
 * subclass built with the views in constructor order. The listener lives in mOnClick: subclasses
 * implement setOnClick, and getOnClick reads the field back.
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

public abstract class ActivityServiceCameraBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView tvCameraDesc;

  @NonNull
  public final android.widget.TextView tvServiceCamera;

  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Only stores the views, in the order ivImage, tvCameraDesc, tvServiceCamera. The subclass must
   * pass its resolved views in exactly this order.
   */
  protected ActivityServiceCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImage, android.widget.TextView tvCameraDesc, android.widget.TextView tvServiceCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvCameraDesc = tvCameraDesc;
    this.tvServiceCamera = tvServiceCamera;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityServiceCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceCameraBinding>inflateInternal(inflater, R.layout.activity_service_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is inflated unattached and returned for the caller to
    // place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false means LayoutInflater has no parent to take layout params from.
    return ViewDataBinding.<ActivityServiceCameraBinding>inflateInternal(inflater, R.layout.activity_service_camera, null, false, component);
  }

  public static ActivityServiceCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's result to this type. The view must be the root of an
    // activity_service_camera inflation.
    return (ActivityServiceCameraBinding)bind(component, view, R.layout.activity_service_camera);
  }
}

/*
 * Exposes the views of R.layout.activity_vip_agent: an avatar image, a phone text, two plain
 * images and two bordered text buttons. It also holds one bindable click listener. Static inflate
 * overloads create the binding from a LayoutInflater, and bind wraps an existing view. Overloads
 * without a component forward to the deprecated explicit-component forms using DataBindingUtil's
 * default. The Impl subclass fills the six fields and implements setOnClick, while getOnClick
 * reads mOnClick.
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

public abstract class ActivityVipAgentBinding extends ViewDataBinding {
  @NonNull
  public final com.dorrenor.rclayout.RCImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.ImageView ivVipAccountOne;

  @NonNull
  public final com.zalraren.ktv.view.BorderTextView tvButton;

  @NonNull
  public final com.zalraren.ktv.view.BorderTextView tvContactService;

  @NonNull
  public final android.widget.TextView tvUserPhone;

  /**
   * Null until setOnClick stores a listener. getOnClick returns whatever value is held.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Assigns the six views from the subclass in parameter order. _localFieldCount is handed to the
   * base class.
   */
  protected ActivityVipAgentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.dorrenor.rclayout.RCImageView ivAvatar, android.widget.ImageView ivImage, android.widget.ImageView ivVipAccountOne, com.zalraren.ktv.view.BorderTextView tvButton, com.zalraren.ktv.view.BorderTextView tvContactService, android.widget.TextView tvUserPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivImage = ivImage;
    this.ivVipAccountOne = ivVipAccountOne;
    this.tvButton = tvButton;
    this.tvContactService = tvContactService;
    this.tvUserPhone = tvUserPhone;
  }

  /**
   * The subclass writes the listener into mOnClick.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * root supplies layout params. When attachToRoot is true, the new tree also becomes a child of
   * root.
   */
  @NonNull
  public static ActivityVipAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVipAgentBinding>inflateInternal(inflater, R.layout.activity_vip_agent, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment; the caller places the returned root view.
   */
  @NonNull
  public static ActivityVipAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityVipAgentBinding>inflateInternal(inflater, R.layout.activity_vip_agent, null, false, component);
  }

  /**
   * Returns the binding already tagged on the view, or creates one for a view inflated from this
   * layout.
   */
  public static ActivityVipAgentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipAgentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVipAgentBinding)bind(component, view, R.layout.activity_vip_agent);
  }
}

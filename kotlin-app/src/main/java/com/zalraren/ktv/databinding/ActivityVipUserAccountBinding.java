/*
 * Declares the typed handle for the activity_vip_user_account layout: five public view fields, a
 * bindable click-listener field, and static factories that either inflate the layout or attach to
 * an already inflated view. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_vip_user_account, which produce the concrete subclass that fills the fields.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityVipUserAccountBinding extends ViewDataBinding {
  @NonNull
  public final com.dorrenor.rclayout.RCImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivVipAccountOne;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvUserPhone;

  @NonNull
  public final com.zalraren.ktv.ui.view.vip.VipSetMealListView viewVipSetMealList;

  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Receives the child views already cast by the subclass, in the order ivAvatar, ivVipAccountOne,
   * tvDesc, tvUserPhone, viewVipSetMealList. The fields are final, so they stay fixed for the
   * binding's lifetime.
   */
  protected ActivityVipUserAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, com.dorrenor.rclayout.RCImageView ivAvatar, android.widget.ImageView ivVipAccountOne, android.widget.TextView tvDesc, android.widget.TextView tvUserPhone, com.zalraren.ktv.ui.view.vip.VipSetMealListView viewVipSetMealList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivVipAccountOne = ivVipAccountOne;
    this.tvDesc = tvDesc;
    this.tvUserPhone = tvUserPhone;
    this.viewVipSetMealList = viewVipSetMealList;
  }

  /**
   * Implemented by the subclass, which writes mOnClick; getOnClick returns whatever was last
   * stored, or null before any call.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityVipUserAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipUserAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVipUserAccountBinding>inflateInternal(inflater, R.layout.activity_vip_user_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipUserAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and no
    // parent layout params are applied to it.
    return ViewDataBinding.<ActivityVipUserAccountBinding>inflateInternal(inflater, R.layout.activity_vip_user_account, null, false, component);
  }

  public static ActivityVipUserAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipUserAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up for the given view under this layout id through the component passed
    // in, and casts the result to this type.
    return (ActivityVipUserAccountBinding)bind(component, view, R.layout.activity_vip_user_account);
  }
}

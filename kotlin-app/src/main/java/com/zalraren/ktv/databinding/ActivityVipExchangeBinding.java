/*
 * Gives typed access to the VIP exchange screen's bordered exchange button, on-screen keyboard,
 * number text and error view, with one bindable click listener. inflate overloads inflate
 * R.layout.activity_vip_exchange, either under an optional parent or detached. bind wraps a view
 * already inflated from that layout. The forms without a component pass DataBindingUtil's default
 * component to the deprecated explicit-component forms. setOnClick is abstract here, and
 * getOnClick reads mOnClick.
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

public abstract class ActivityVipExchangeBinding extends ViewDataBinding {
  @NonNull
  public final com.zalraren.ktv.view.BorderTextView btvVipExchange;

  @NonNull
  public final com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView tvKeyBoard;

  @NonNull
  public final android.widget.TextView tvNumber;

  @NonNull
  public final com.zalraren.ktv.ui.view.login.LoginErrorView viewError;

  /**
   * The listener last passed to setOnClick, or null if none has been set.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Keeps the four views in final fields. The component, root and observable-field count go to the
   * base class.
   */
  protected ActivityVipExchangeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zalraren.ktv.view.BorderTextView btvVipExchange, com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView tvKeyBoard, android.widget.TextView tvNumber, com.zalraren.ktv.ui.view.login.LoginErrorView viewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btvVipExchange = btvVipExchange;
    this.tvKeyBoard = tvKeyBoard;
    this.tvNumber = tvNumber;
    this.viewError = viewError;
  }

  /**
   * Left to a subclass, which is expected to store the listener in mOnClick.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * root supplies layout params. attachToRoot true also adds the inflated tree as a child of root.
   */
  @NonNull
  public static ActivityVipExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component variant; the overload above calls it with the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityVipExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVipExchangeBinding>inflateInternal(inflater, R.layout.activity_vip_exchange, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root.
   */
  @NonNull
  public static ActivityVipExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityVipExchangeBinding>inflateInternal(inflater, R.layout.activity_vip_exchange, null, false, component);
  }

  /**
   * Uses the default component to wrap an existing view from this layout.
   */
  public static ActivityVipExchangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from R.layout.activity_vip_exchange.
   */
  @Deprecated
  public static ActivityVipExchangeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVipExchangeBinding)bind(component, view, R.layout.activity_vip_exchange);
  }
}

/*
 * Declares the binding type for activity_password_login, with seven non-null views and a bindable
 * click listener. Its static factories cover two routes. inflate builds a new tree from the layout
 * through ViewDataBinding.inflateInternal. bind wraps a tree already inflated from that layout
 * through the inherited bind. In both routes the concrete subclass is produced by the data binding
 * library, and the default-component overloads delegate to the deprecated ones that take a
 * component.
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

public abstract class ActivityPasswordLoginBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null and is set once from the subclass constructor.
   */
  @NonNull
  public final com.zalraren.ktv.view.BorderTextView btvLogin;

  @NonNull
  public final com.dorrenor.view.PxLinearLayout llPhone;

  @NonNull
  public final android.widget.TextView tvPassword;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final com.zalraren.ktv.ui.view.login.LoginErrorView viewError;

  /**
   * Typed as plain View, so only base View methods are reachable without a cast.
   */
  @NonNull
  public final android.view.View viewLine;

  @NonNull
  public final com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView viewTvKeyBoard;

  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Parameter order follows field names alphabetically. A subclass that passes its cast slots must
   * keep this order, since five of the seven types are distinct but tvPassword and tvPhone are
   * both TextView and could be swapped without a compile error.
   */
  protected ActivityPasswordLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zalraren.ktv.view.BorderTextView btvLogin, com.dorrenor.view.PxLinearLayout llPhone, android.widget.TextView tvPassword, android.widget.TextView tvPhone, com.zalraren.ktv.ui.view.login.LoginErrorView viewError, android.view.View viewLine, com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView viewTvKeyBoard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btvLogin = btvLogin;
    this.llPhone = llPhone;
    this.tvPassword = tvPassword;
    this.tvPhone = tvPhone;
    this.viewError = viewError;
    this.viewLine = viewLine;
    this.viewTvKeyBoard = viewTvKeyBoard;
  }

  /**
   * Abstract, so whether storing the listener also triggers a rebind is up to the concrete
   * binding.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds DataBindingUtil.getDefaultComponent() and forwards to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is returned
    // detached.
    return ViewDataBinding.<ActivityPasswordLoginBinding>inflateInternal(inflater, R.layout.activity_password_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the layout root gets no parent-derived layout params.
    return ViewDataBinding.<ActivityPasswordLoginBinding>inflateInternal(inflater, R.layout.activity_password_login, null, false, component);
  }

  public static ActivityPasswordLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of an activity_password_login inflation; the result is cast
    // to this type.
    return (ActivityPasswordLoginBinding)bind(component, view, R.layout.activity_password_login);
  }
}

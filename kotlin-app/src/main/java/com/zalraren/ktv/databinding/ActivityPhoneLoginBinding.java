/*
 * Declares the phone-login binding: nine view fields for the layout's buttons, phone text,
 * divider, error view, keyboard and top view, plus a bindable click listener. Four static
 * factories inflate R.layout.activity_phone_login with or without a parent. Two bind methods wrap
 * a view tree that already exists. The overloads without a component argument delegate to the
 * deprecated ones, adding the default component.
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView;
import com.zalraren.ktv.ui.view.login.LoginErrorView;
import com.zalraren.ktv.ui.view.login.LoginTopView;
import com.zalraren.ktv.view.BorderTextView;
import com.dorrenor.interfaces.OnClickListener;
import com.dorrenor.view.PxLinearLayout;

public abstract class ActivityPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final BorderTextView btvAreaName;

  @NonNull
  public final BorderTextView btvCode;

  @NonNull
  public final BorderTextView btvPassword;

  @NonNull
  public final PxLinearLayout llPhone;

  @NonNull
  public final TVSwitchKeyBordView tvKeyBoard;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final LoginErrorView viewError;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LoginTopView viewPhoneLogin;

  /**
   * Starts out null. The abstract setOnClick fills it, and getOnClick returns whatever was last
   * stored.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Each view argument is stored in a final field, so a binding keeps the same views for its whole
   * life. _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BorderTextView btvAreaName, BorderTextView btvCode, BorderTextView btvPassword,
      PxLinearLayout llPhone, TVSwitchKeyBordView tvKeyBoard, TextView tvPhone,
      LoginErrorView viewError, View viewLine, LoginTopView viewPhoneLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btvAreaName = btvAreaName;
    this.btvCode = btvCode;
    this.btvPassword = btvPassword;
    this.llPhone = llPhone;
    this.tvKeyBoard = tvKeyBoard;
    this.tvPhone = tvPhone;
    this.viewError = viewError;
    this.viewLine = viewLine;
    this.viewPhoneLogin = viewPhoneLogin;
  }

  /**
   * Abstract so that the generated implementation controls how the listener is kept. Callers see
   * only this signature.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers pass only inflater, parent and
    // attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root as a child. When it is false,
    // root only shapes the layout parameters.
    return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the result stands alone. Its layout parameters are not
    // taken from any container.
    return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, null, false, component);
  }

  public static ActivityPhoneLoginBinding bind(@NonNull View view) {
    // Use this when the activity set its content view already; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Unchecked cast: it works only if the view was inflated from activity_phone_login.
    return (ActivityPhoneLoginBinding)bind(component, view, R.layout.activity_phone_login);
  }
}

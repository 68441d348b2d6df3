/*
 * Declares the public face of the phone-code login binding: six view fields set once by the
 * constructor, a bindable click listener, and static factories. The factories either inflate the
 * layout or attach to views that were already inflated. Every factory ends in the data binding
 * library with R.layout.activity_phone_code_login. The concrete subclass decides how the listener
 * is stored.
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
import com.zalraren.ktv.ui.view.keyboard.TVSwitchKeyBordView;
import com.zalraren.ktv.ui.view.login.LoginCodeView;
import com.zalraren.ktv.ui.view.login.LoginErrorView;
import com.zalraren.ktv.ui.view.login.LoginTopView;
import com.zalraren.ktv.view.BorderTextView;
import com.dorrenor.interfaces.OnClickListener;

public abstract class ActivityPhoneCodeLoginBinding extends ViewDataBinding {
  @NonNull
  public final BorderTextView btvCode;

  @NonNull
  public final BorderTextView btvPassword;

  @NonNull
  public final TVSwitchKeyBordView tvKeyBoard;

  @NonNull
  public final LoginCodeView viewCode;

  @NonNull
  public final LoginErrorView viewError;

  @NonNull
  public final LoginTopView viewPhoneLogin;

  /**
   * Null until the subclass's setOnClick stores a listener. getOnClick reads it back.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * The subclass resolves and casts each view before calling this. _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  protected ActivityPhoneCodeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BorderTextView btvCode, BorderTextView btvPassword, TVSwitchKeyBordView tvKeyBoard,
      LoginCodeView viewCode, LoginErrorView viewError, LoginTopView viewPhoneLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btvCode = btvCode;
    this.btvPassword = btvPassword;
    this.tvKeyBoard = tvKeyBoard;
    this.viewCode = viewCode;
    this.viewError = viewError;
    this.viewPhoneLogin = viewPhoneLogin;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityPhoneCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhoneCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned root view is
    // not added to it.
    return ViewDataBinding.<ActivityPhoneCodeLoginBinding>inflateInternal(inflater, R.layout.activity_phone_code_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhoneCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no parent layout parameters, so the caller must add it to
    // a view tree.
    return ViewDataBinding.<ActivityPhoneCodeLoginBinding>inflateInternal(inflater, R.layout.activity_phone_code_login, null, false, component);
  }

  public static ActivityPhoneCodeLoginBinding bind(@NonNull View view) {
    // Binds views that already exist from this layout instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneCodeLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library matches the view against the layout id. The cast relies on it returning a
    // binding made for this layout.
    return (ActivityPhoneCodeLoginBinding)bind(component, view, R.layout.activity_phone_code_login);
  }
}

/*
 * Binding for the agreement layout. It keeps the layout's two text views and its web view as final
 * fields, plus a bindable click listener. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_agreement; the overloads without a
 * component pass DataBindingUtil's default component. The bind overloads work the same way for a
 * view that has already been inflated. setOnClick is abstract, so a concrete subclass provides the
 * way the listener is stored.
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

public abstract class ActivityAgreementBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvPrivacy;

  @NonNull
  public final android.widget.TextView tvUser;

  @NonNull
  public final android.webkit.WebView viewWeb;

  /**
   * Null until a setOnClick implementation sets it; getOnClick returns it unchanged.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Each view reference is set once here and never changes, so the fields can't hold views from
   * another inflation.
   */
  protected ActivityAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvPrivacy, android.widget.TextView tvUser, android.webkit.WebView viewWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrivacy = tvPrivacy;
    this.tvUser = tvUser;
    this.viewWeb = viewWeb;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null. When attachToRoot is true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAgreementBinding>inflateInternal(inflater, R.layout.activity_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and doesn't attach the result, so the caller has to add the root
    // view itself.
    return ViewDataBinding.<ActivityAgreementBinding>inflateInternal(inflater, R.layout.activity_agreement, null, false, component);
  }

  public static ActivityAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that has already been inflated, under activity_agreement's layout id, instead
    // of inflating a new one.
    return (ActivityAgreementBinding)bind(component, view, R.layout.activity_agreement);
  }
}

/*
 * Declares the typed handle for the fragment_advert_two layout: two final view fields, a
 * NestedScrollView and a BackTopView, plus bindable holder and click-listener variables. The
 * concrete subclass fills the view fields through the constructor and implements both setters, and
 * the getters simply return the stored fields. Static inflate and bind factories obtain that
 * subclass through ViewDataBinding with R.layout.fragment_advert_two, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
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
import com.zalraren.ktv.ui.fragment.advert.AdvertTwoFragment;

public abstract class FragmentAdvertTwoBinding extends ViewDataBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final com.zalraren.ktv.view.BackTopView viewBackTop;

  @Bindable
  protected AdvertTwoFragment mHolder;

  @Bindable
  protected OnClickListener mOnClick;

  /**
   * The two views arrive already cast and are assigned once. Being final and marked NonNull, they
   * are expected in every inflated copy of the layout.
   */
  protected FragmentAdvertTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.core.widget.NestedScrollView scrollView, com.zalraren.ktv.view.BackTopView viewBackTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.viewBackTop = viewBackTop;
  }

  public abstract void setHolder(@Nullable AdvertTwoFragment holder);

  @Nullable
  public AdvertTwoFragment getHolder() {
    return mHolder;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static FragmentAdvertTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdvertTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertTwoBinding>inflateInternal(inflater, R.layout.fragment_advert_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvertTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdvertTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root is detached and has no parent layout params.
    return ViewDataBinding.<FragmentAdvertTwoBinding>inflateInternal(inflater, R.layout.fragment_advert_two, null, false, component);
  }

  public static FragmentAdvertTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvertTwoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAdvertTwoBinding)bind(component, view, R.layout.fragment_advert_two);
  }
}

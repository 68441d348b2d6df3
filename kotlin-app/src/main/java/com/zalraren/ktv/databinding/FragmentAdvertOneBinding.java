/*
 * Declares the typed handle for the fragment_advert_one layout, holding two bindable variables, a
 * holder of type AdvertOneFragment and a click listener, and no view fields. Subclasses implement
 * the two setters. The getters return the protected fields directly, so they return null until a
 * setter runs. The static inflate and bind factories resolve R.layout.fragment_advert_one through
 * ViewDataBinding, and the shorter overloads supply DataBindingUtil.getDefaultComponent().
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
import com.zalraren.ktv.ui.fragment.advert.AdvertOneFragment;

public abstract class FragmentAdvertOneBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setHolder and read back through getHolder.
   */
  @Bindable
  protected AdvertOneFragment mHolder;

  @Bindable
  protected OnClickListener mOnClick;

  protected FragmentAdvertOneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHolder(@Nullable AdvertOneFragment holder);

  @Nullable
  public AdvertOneFragment getHolder() {
    return mHolder;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static FragmentAdvertOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdvertOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertOneBinding>inflateInternal(inflater, R.layout.fragment_advert_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvertOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdvertOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root view comes back detached with no
    // parent layout params.
    return ViewDataBinding.<FragmentAdvertOneBinding>inflateInternal(inflater, R.layout.fragment_advert_one, null, false, component);
  }

  public static FragmentAdvertOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvertOneBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up for the given view under this layout id and casts it to this type.
    return (FragmentAdvertOneBinding)bind(component, view, R.layout.fragment_advert_one);
  }
}

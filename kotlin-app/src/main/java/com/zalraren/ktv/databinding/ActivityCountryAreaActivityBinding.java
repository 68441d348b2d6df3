/*
 * Binding for the activity_country_area_activity layout. It exposes the CountryAreaView child as
 * viewCountryArea and holds a bindable OnClickListener. The static inflate and bind methods create
 * or attach a binding. The overloads without a component pass DataBindingUtil's default component
 * to the deprecated ones, which call ViewDataBinding's inflateInternal or bind with this layout
 * id. The concrete subclass supplies setOnClick and decides which mapped view becomes
 * viewCountryArea.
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

public abstract class ActivityCountryAreaActivityBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view array built during binding, and final, so it keeps
   * pointing at the view found when the layout was inflated.
   */
  @NonNull
  public final com.zalraren.ktv.ui.view.country.CountryAreaView viewCountryArea;

  /**
   * Backing field for getOnClick; the subclass setter is what writes it, and it stays null until
   * then.
   */
  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityCountryAreaActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zalraren.ktv.ui.view.country.CountryAreaView viewCountryArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCountryArea = viewCountryArea;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityCountryAreaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing root lets the inflater take layout parameters from it even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCountryAreaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCountryAreaActivityBinding>inflateInternal(inflater, R.layout.activity_country_area_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCountryAreaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCountryAreaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root is not added to any
    // ViewGroup.
    return ViewDataBinding.<ActivityCountryAreaActivityBinding>inflateInternal(inflater, R.layout.activity_country_area_activity, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, such as an activity's content view.
   */
  public static ActivityCountryAreaActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCountryAreaActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view has to come from
    // activity_country_area_activity.
    return (ActivityCountryAreaActivityBinding)bind(component, view, R.layout.activity_country_area_activity);
  }
}

/*
 * Declares the four views of the activity_app_upgrade_check layout as public final fields and a
 * bindable click listener, with setOnClick left to a subclass. Static inflate and bind factories
 * create or wrap the layout. Those without a component add DataBindingUtil's default component and
 * call the deprecated overloads, which pass the layout id through. The constructor stores the
 * views it receives.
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

public abstract class ActivityAppUpgradeCheckBinding extends ViewDataBinding {
  @NonNull
  public final com.zalraren.ktv.view.BorderTextView btvExitUpgrade;

  @NonNull
  public final com.zalraren.ktv.view.BorderTextView btvUpgrade;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final com.zalraren.ktv.view.DiscolorationTextView tvTitle;

  /**
   * Written only through the subclass setOnClick and read back by getOnClick; it is null by
   * default.
   */
  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityAppUpgradeCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zalraren.ktv.view.BorderTextView btvExitUpgrade, com.zalraren.ktv.view.BorderTextView btvUpgrade, android.widget.TextView tvContent, com.zalraren.ktv.view.DiscolorationTextView tvTitle) {
    // _localFieldCount is the count of observable fields the subclass registers with the base
    // class.
    super(_bindingComponent, _root, _localFieldCount);
    this.btvExitUpgrade = btvExitUpgrade;
    this.btvUpgrade = btvUpgrade;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityAppUpgradeCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppUpgradeCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root, when non-null, only supplies layout parameters and the view
    // stays detached.
    return ViewDataBinding.<ActivityAppUpgradeCheckBinding>inflateInternal(inflater, R.layout.activity_app_upgrade_check, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppUpgradeCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppUpgradeCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityAppUpgradeCheckBinding>inflateInternal(inflater, R.layout.activity_app_upgrade_check, null, false, component);
  }

  public static ActivityAppUpgradeCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppUpgradeCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for this layout id on view and casts it to this type.
    return (ActivityAppUpgradeCheckBinding)bind(component, view, R.layout.activity_app_upgrade_check);
  }
}

/*
 * Holds the views of the activity_app_upgrade layout as public final fields and a bindable click
 * listener, with setOnClick left abstract for a subclass. A caller gets an instance from inflate,
 * which creates new views, or from bind, which wraps existing ones. The overloads without a
 * component fill in DataBindingUtil's default component and defer to the deprecated overloads,
 * which pass the layout id to the library. The constructor stores the eight views in the order its
 * parameters list them.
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

public abstract class ActivityAppUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final com.zalraren.ktv.view.BorderTextView btvExit;

  @NonNull
  public final com.zalraren.ktv.view.BorderTextView btvReset;

  @NonNull
  public final android.widget.ImageView ivTop;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvProgress;

  @NonNull
  public final android.widget.TextView tvUpgrade;

  @NonNull
  public final android.widget.TextView tvUpgradeDesc;

  /**
   * Set by the subclass setOnClick and returned by getOnClick; it stays null until a listener is
   * set.
   */
  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityAppUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zalraren.ktv.view.BorderTextView btvExit, com.zalraren.ktv.view.BorderTextView btvReset, android.widget.ImageView ivTop, android.widget.ProgressBar progressBar, android.widget.TextView tvDesc, android.widget.TextView tvProgress, android.widget.TextView tvUpgrade, android.widget.TextView tvUpgradeDesc) {
    // _localFieldCount is how many observable fields the base class must watch for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btvExit = btvExit;
    this.btvReset = btvReset;
    this.ivTop = ivTop;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
    this.tvProgress = tvProgress;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeDesc = tvUpgradeDesc;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view becomes a child of root; otherwise root only
    // provides layout parameters.
    return ViewDataBinding.<ActivityAppUpgradeBinding>inflateInternal(inflater, R.layout.activity_app_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, leaving placement of the returned root to the caller.
    return ViewDataBinding.<ActivityAppUpgradeBinding>inflateInternal(inflater, R.layout.activity_app_upgrade, null, false, component);
  }

  public static ActivityAppUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id on the given view and casts it to this type.
    return (ActivityAppUpgradeBinding)bind(component, view, R.layout.activity_app_upgrade);
  }
}

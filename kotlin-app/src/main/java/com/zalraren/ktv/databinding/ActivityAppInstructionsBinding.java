/*
 * Exposes the views of the activity_app_instructions layout as public final fields, together with
 * a bindable click listener that a subclass sets. Inflation and binding go through static
 * factories. The short overloads add DataBindingUtil's default component, and the component-taking
 * overloads pass the layout id to inflateInternal or bind. The constructor only records the views
 * handed to it by a subclass.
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

public abstract class ActivityAppInstructionsBinding extends ViewDataBinding {
  @NonNull
  public final com.zalraren.ktv.view.RoundView rvOne;

  @NonNull
  public final com.zalraren.ktv.view.RoundView rvThree;

  @NonNull
  public final com.zalraren.ktv.view.RoundView rvTwo;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final com.zalraren.ktv.view.viewpager2.ViewPager2 viewPager;

  /**
   * Filled by the subclass setOnClick and read by getOnClick; it is null until a listener is set.
   */
  @Bindable
  protected OnClickListener mOnClick;

  protected ActivityAppInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zalraren.ktv.view.RoundView rvOne, com.zalraren.ktv.view.RoundView rvThree, com.zalraren.ktv.view.RoundView rvTwo, android.widget.TextView tvTitle, com.zalraren.ktv.view.viewpager2.ViewPager2 viewPager) {
    // _localFieldCount is the number of observable fields the subclass will register with the base
    // class.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOne = rvOne;
    this.rvThree = rvThree;
    this.rvTwo = rvTwo;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityAppInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root is still used for layout parameters but the view is not added
    // to it.
    return ViewDataBinding.<ActivityAppInstructionsBinding>inflateInternal(inflater, R.layout.activity_app_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller places the returned root view.
    return ViewDataBinding.<ActivityAppInstructionsBinding>inflateInternal(inflater, R.layout.activity_app_instructions, null, false, component);
  }

  public static ActivityAppInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppInstructionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for this layout id on view and casts it to this type.
    return (ActivityAppInstructionsBinding)bind(component, view, R.layout.activity_app_instructions);
  }
}

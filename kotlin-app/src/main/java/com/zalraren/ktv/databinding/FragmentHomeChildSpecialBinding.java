/*
 * Declares the typed handle for the fragment_home_child_special layout: one final LinearLayout
 * field filled by the subclass, a bindable ChildSpecialFragment holder, and factories that inflate
 * the layout with a parent and attach flag or bind an existing view. Each factory reaches
 * ViewDataBinding with R.layout.fragment_home_child_special, and those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;
import com.zalraren.ktv.ui.fragment.home.ChildSpecialFragment;

public abstract class FragmentHomeChildSpecialBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @Bindable
  protected ChildSpecialFragment mHolder;

  protected FragmentHomeChildSpecialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
  }

  /**
   * The subclass stores the argument in mHolder, which getHolder returns; null is accepted and
   * clears it.
   */
  public abstract void setHolder(@Nullable ChildSpecialFragment holder);

  @Nullable
  public ChildSpecialFragment getHolder() {
    return mHolder;
  }

  @NonNull
  public static FragmentHomeChildSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeChildSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentHomeChildSpecialBinding>inflateInternal(inflater, R.layout.fragment_home_child_special, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeChildSpecialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeChildSpecialBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeChildSpecialBinding)bind(component, view, R.layout.fragment_home_child_special);
  }
}

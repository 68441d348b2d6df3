/*
 * Binding type for the fragment_instruction_three layout, holding one bindable value, an
 * OnClickListener. Its static factories either inflate the layout or attach to a view that is
 * already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id, and both bind overloads end in ViewDataBinding's bind. Callers type against this
 * abstract class, and the instance they receive is a subclass that implements the setter.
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

public abstract class FragmentInstructionThreeBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setter can assign it. getOnClick returns whatever was stored last,
   * or null before any set.
   */
  @Bindable
  protected OnClickListener mOnClick;

  protected FragmentInstructionThreeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static FragmentInstructionThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has installed one.
    // The deprecated four-argument form does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInstructionThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInstructionThreeBinding>inflateInternal(inflater, R.layout.fragment_instruction_three, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInstructionThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInstructionThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned unattached, and the
    // caller must add it to a container.
    return ViewDataBinding.<FragmentInstructionThreeBinding>inflateInternal(inflater, R.layout.fragment_instruction_three, null, false, component);
  }

  public static FragmentInstructionThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInstructionThreeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding belongs to fragment_instruction_three.
    return (FragmentInstructionThreeBinding)bind(component, view, R.layout.fragment_instruction_three);
  }
}

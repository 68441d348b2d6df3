/*
 * Gives typed access to the fragment_home_elder_special layout through its ll_content LinearLayout
 * and an ElderSpecialFragment variable. The static inflate methods build the view tree from that
 * layout, and the bind methods wrap a view already inflated from it. The short overloads pass
 * DataBindingUtil's default component to the longer ones, which call into ViewDataBinding. A
 * concrete subclass supplies setHolder.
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
import com.zalraren.ktv.ui.fragment.home.ElderSpecialFragment;

public abstract class FragmentHomeElderSpecialBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  /**
   * Filled by the subclass's setHolder and returned by getHolder; null until a holder has been
   * set.
   */
  @Bindable
  protected ElderSpecialFragment mHolder;

  protected FragmentHomeElderSpecialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
  }

  public abstract void setHolder(@Nullable ElderSpecialFragment holder);

  @Nullable
  public ElderSpecialFragment getHolder() {
    return mHolder;
  }

  @NonNull
  public static FragmentHomeElderSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeElderSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root as a child.
    return ViewDataBinding.<FragmentHomeElderSpecialBinding>inflateInternal(inflater, R.layout.fragment_home_elder_special, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeElderSpecialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeElderSpecialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from fragment_home_elder_special, because the library picks the
    // binding class by that layout id.
    return (FragmentHomeElderSpecialBinding)bind(component, view, R.layout.fragment_home_elder_special);
  }
}

/*
 * Declares the binding type for activity_question_feed_back, with a submit view, six
 * LeftRightRadioButtonView fields and a bindable click listener. Each inflate overload passes
 * R.layout.activity_question_feed_back to ViewDataBinding.inflateInternal, and bind passes the
 * same id to the inherited bind. The subclass that fills the view fields is chosen by the data
 * binding library. Overloads without a component parameter pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityQuestionFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final com.zalraren.ktv.view.BorderTextView tvSubmit;

  /**
   * All six radio-button fields share one type, so only the slot passed for each one decides which
   * view a field refers to.
   */
  @NonNull
  public final com.zalraren.ktv.view.LeftRightRadioButtonView viewRbFive;

  @NonNull
  public final com.zalraren.ktv.view.LeftRightRadioButtonView viewRbFour;

  @NonNull
  public final com.zalraren.ktv.view.LeftRightRadioButtonView viewRbOne;

  @NonNull
  public final com.zalraren.ktv.view.LeftRightRadioButtonView viewRbSix;

  @NonNull
  public final com.zalraren.ktv.view.LeftRightRadioButtonView viewRbThree;

  @NonNull
  public final com.zalraren.ktv.view.LeftRightRadioButtonView viewRbTwo;

  /**
   * Stored here so that getOnClick works for every subclass. Subclasses write it from setOnClick.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Parameters come in alphabetical field order (Five, Four, One, Six, Three, Two), not in visual
   * order. The subclass must pass slots to match, and because the types are identical, a mismatch
   * would not be caught at compile time.
   */
  protected ActivityQuestionFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zalraren.ktv.view.BorderTextView tvSubmit, com.zalraren.ktv.view.LeftRightRadioButtonView viewRbFive, com.zalraren.ktv.view.LeftRightRadioButtonView viewRbFour, com.zalraren.ktv.view.LeftRightRadioButtonView viewRbOne, com.zalraren.ktv.view.LeftRightRadioButtonView viewRbSix, com.zalraren.ktv.view.LeftRightRadioButtonView viewRbThree, com.zalraren.ktv.view.LeftRightRadioButtonView viewRbTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubmit = tvSubmit;
    this.viewRbFive = viewRbFive;
    this.viewRbFour = viewRbFour;
    this.viewRbOne = viewRbOne;
    this.viewRbSix = viewRbSix;
    this.viewRbThree = viewRbThree;
    this.viewRbTwo = viewRbTwo;
  }

  /**
   * Left abstract, so the concrete binding decides whether setting the listener has any other
   * effect.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static ActivityQuestionFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuestionFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false gives layout params from root without adding the view
    // to it.
    return ViewDataBinding.<ActivityQuestionFeedBackBinding>inflateInternal(inflater, R.layout.activity_question_feed_back, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuestionFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuestionFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the returned root detached, with no parent-derived layout
    // params.
    return ViewDataBinding.<ActivityQuestionFeedBackBinding>inflateInternal(inflater, R.layout.activity_question_feed_back, null, false, component);
  }

  public static ActivityQuestionFeedBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuestionFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_question_feed_back inflation.
    return (ActivityQuestionFeedBackBinding)bind(component, view, R.layout.activity_question_feed_back);
  }
}

/*
 * Gives typed access to the video-detail screen's root layout, exit hint text, video view and
 * loading overlay. Unlike the other screens, it has no bindable variables and no listener
 * accessor. The inflate overloads inflate R.layout.activity_video_detail, and bind wraps an
 * existing view. The parameterless-component forms pass DataBindingUtil's default component on to
 * the deprecated ones.
 */
package com.zalraren.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.ktv.R;

public abstract class ActivityVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final com.dorrenor.view.PxRelativeLayout rlRootVideo;

  @NonNull
  public final android.widget.TextView tvExitDesc;

  @NonNull
  public final com.zalraren.ktv.widget.video.TVVideoView videoView;

  @NonNull
  public final com.zalraren.ktv.view.VideoLoadingView viewVideoLoading;

  /**
   * Stores the four views passed by the subclass. The base class tracks _localFieldCount
   * observable fields.
   */
  protected ActivityVideoDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.dorrenor.view.PxRelativeLayout rlRootVideo,
      android.widget.TextView tvExitDesc,
      com.zalraren.ktv.widget.video.TVVideoView videoView,
      com.zalraren.ktv.view.VideoLoadingView viewVideoLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRootVideo = rlRootVideo;
    this.tvExitDesc = tvExitDesc;
    this.videoView = videoView;
    this.viewVideoLoading = viewVideoLoading;
  }

  /**
   * Uses root for layout params, and adds the tree to root only if attachToRoot is true.
   */
  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoDetailBinding>inflateInternal(inflater, R.layout.activity_video_detail, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with null root and attachToRoot false.
   */
  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoDetailBinding>inflateInternal(inflater, R.layout.activity_video_detail, null, false, component);
  }

  /**
   * Wraps a view inflated from this layout, using the default component.
   */
  public static ActivityVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoDetailBinding)bind(component, view, R.layout.activity_video_detail);
  }
}

/*
 * Binds the splash_screen layout: a FrameLayout root containing a VideoView. The inflate overloads
 * create the views and pass the root to bind, which fetches the VideoView by ID or throws a
 * NullPointerException naming the missing ID.
 */
package com.sydalix.sagame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.sagame.R;

/**
 * 视图绑定类
 * 用于访问布局中的视图
 */
public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 对象splashVideo
   */
  @NonNull
  public final VideoView splashVideo;

  private SplashScreenBinding(@NonNull FrameLayout rootView, @NonNull VideoView splashVideo) {
    this.rootView = rootView;
    this.splashVideo = splashVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false to the inflater; attaching, if requested, is done
    // explicitly with addView.
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.splash_video;
      // A null result means the layout has no view with this ID; break skips the constructor.
      VideoView splashVideo = ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout.
      return new SplashScreenBinding((FrameLayout) rootView, splashVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message includes the resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

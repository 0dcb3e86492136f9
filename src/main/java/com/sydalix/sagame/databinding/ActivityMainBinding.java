/*
 * Binds the activity_main layout, whose root is a FrameLayout holding one more FrameLayout used as
 * a container. inflate creates the views, and bind resolves the container by ID, throwing a
 * NullPointerException that names the ID when it is absent.
 */
package com.sydalix.sagame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.sagame.R;

/**
 * 视图绑定类
 * 用于访问布局中的视图
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 对象flutterContainerMain
   */
  @NonNull
  public final FrameLayout flutterContainerMain;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flutterContainerMain) {
    this.rootView = rootView;
    this.flutterContainerMain = flutterContainerMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is attached by addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flutter_container_main;
      // findChildViewById searches the root's descendants; a null result jumps out of the labelled
      // block to the error path.
      FrameLayout flutterContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (flutterContainerMain == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws.
      return new ActivityMainBinding((FrameLayout) rootView, flutterContainerMain);
    }
    // Reached only through break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_dialog_example layout: a root FrameLayout, a
 * fragment container and a show-dialog button. The inflate overloads build the layout and hand the
 * root to bind. bind looks up each child by ID and fails with a NullPointerException naming the
 * first ID it cannot find.
 */
package com.sydalix.sagame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
public final class ActivityDialogExampleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 对象fragmentContainer
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * 对象按钮ShowDialog
   */
  @NonNull
  public final Button showDialogButton;

  private ActivityDialogExampleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull Button showDialogButton) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.showDialogButton = showDialogButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent's layout params apply without attaching;
    // addView then attaches the view only when asked.
    View root = inflater.inflate(R.layout.activity_dialog_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogExampleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so after a break the id variable names exactly
    // the view that was missing.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.show_dialog_button;
      Button showDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (showDialogButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityDialogExampleBinding((FrameLayout) rootView, fragmentContainer,
          showDialogButton);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

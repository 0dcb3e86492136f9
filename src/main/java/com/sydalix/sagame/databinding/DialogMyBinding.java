/*
 * Gives typed access to the dialog_my layout: a FrameLayout root and a nested FrameLayout used as
 * the dialog container. Callers either inflate through one of the overloads or wrap an existing
 * view with bind, which throws when the container ID is missing.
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
public final class DialogMyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 对象对话容器
   */
  @NonNull
  public final FrameLayout dialogContainer;

  private DialogMyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dialogContainer) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is not attached here; attachToParent controls the addView call that follows.
    View root = inflater.inflate(R.layout.dialog_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      // A missing container leaves the labelled block, so the error below can name its ID.
      if (dialogContainer == null) {
        break missingId;
      }

      return new DialogMyBinding((FrameLayout) rootView, dialogContainer);
    }
    // A resource name such as <package>:id/dialog_container makes the failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

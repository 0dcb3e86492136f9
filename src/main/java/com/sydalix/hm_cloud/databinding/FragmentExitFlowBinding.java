/*
 * Binds the fragment_exit_flow layout to typed fields: inflate builds the view tree and passes it
 * to bind, which finds the one required child, dialog_container, and wraps it with the root
 * FrameLayout in an immutable holder; a missing child makes bind throw instead of returning.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.hm_cloud.R;

public final class FragmentExitFlowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout dialogContainer;

  public FragmentExitFlowBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout dialogContainer) {
    this.root = root;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentExitFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params resolve against it; attaching is left
    // to the flag, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_exit_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitFlowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Breaking out of the labeled block leaves id on the absent view, which the lines after it
    // turn into a resource name for the exception.
    missingId: {
      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // Casts the root, so a layout whose root is not a FrameLayout fails here with
      // ClassCastException.
      return new FragmentExitFlowBinding((FrameLayout) rootView, dialogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View-binding holder for dialog_party_teammate that keeps the root FrameLayout and its
 * dialog_container child. bind looks the child up by id and fails at once if it is absent. Both
 * inflate overloads create the layout and then go through bind.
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

public final class DialogPartyTeammateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout dialogContainer;

    public DialogPartyTeammateBinding(@NonNull FrameLayout root, @NonNull FrameLayout dialogContainer) {
        this.root = root;
        this.dialogContainer = dialogContainer;
    }

    @NonNull
    public static DialogPartyTeammateBinding bind(@NonNull View view) {
        // The child must exist. Otherwise the thrown NullPointerException names the missing id's
        // resource name.
        int id = R.id.dialog_container;
        FrameLayout dialogContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (dialogContainer == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The passed view itself is cast to FrameLayout, so a root of another type throws
        // ClassCastException.
        return new DialogPartyTeammateBinding((FrameLayout) view, dialogContainer);
    }

    @NonNull
    public static DialogPartyTeammateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPartyTeammateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only provides layout
        // params and the returned view is the layout's own root. When attachToParent is true,
        // parent must be non-null for the addView call.
        View view = inflater.inflate(R.layout.dialog_party_teammate, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}

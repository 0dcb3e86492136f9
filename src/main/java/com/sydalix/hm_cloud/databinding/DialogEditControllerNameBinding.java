/*
 * Holds the close icon, save button, name field and title of the controller-name edit dialog, and
 * offers static factories for that layout. The inflate overloads reach inflateInternal with
 * R.layout.dialog_edit_controller_name, and the bindView overloads reach bind; those without a
 * component pass DataBindingUtil's default. Unlike the other dialog bindings here, it declares no
 * root view field; its subclass keeps that one itself.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

public abstract class DialogEditControllerNameBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnClose;
    @NonNull
    public final AppCompatTextView btnSave;
    /**
     * Typed as AppCompatEditText, so callers can read and set the entered name directly.
     */
    @NonNull
    public final AppCompatEditText etName;
    @NonNull
    public final AppCompatTextView title;
    /**
     * btnSave and title share a type, so the subclass must pass them in exactly this order or they
     * swap without error.
     */
    public DialogEditControllerNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView btnClose
        , androidx.appcompat.widget.AppCompatTextView btnSave
        , androidx.appcompat.widget.AppCompatEditText etName
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnSave = btnSave;
        this.etName = etName;
        this.title = title;
    }

    @NonNull
    public static DialogEditControllerNameBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static DialogEditControllerNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogEditControllerNameBinding)inflateInternal(inflater, R.layout.dialog_edit_controller_name, null, false, component);
    }


	@NonNull
    public static DialogEditControllerNameBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot) {
        // Parent and attach flag pass through with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogEditControllerNameBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path uses this one layout id.
        return (DialogEditControllerNameBinding)inflateInternal(inflater, R.layout.dialog_edit_controller_name, root, attachToRoot, component);
    }


    public static DialogEditControllerNameBinding bindView(@NonNull View view)  {
        // For an existing view from this layout.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static DialogEditControllerNameBinding bindView(@NonNull View view, @Nullable Object component)  {
        // The cast assumes the view came from dialog_edit_controller_name.
        return (DialogEditControllerNameBinding)bind(component, view, R.layout.dialog_edit_controller_name);
    }
}

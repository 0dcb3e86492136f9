/*
 * Exposes the seven views of the error help dialog (title, subtitle, content text, content
 * container, two buttons and the outer FrameLayout) and supplies static factories for that layout.
 * The inflate overloads reach inflateInternal with R.layout.dialog_error_helper, and the bindView
 * overloads reach bind on an existing view. Overloads without a component use DataBindingUtil's
 * default. The constructor only stores views that a subclass has resolved and passed in order.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

/**
 *报错帮助弹层
 */
public abstract class DialogErrorHelperBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnLeft;
    @NonNull
    public final AppCompatTextView btnRight;
    @NonNull
    public final FrameLayout rootLayout;
    /**
     * The only ConstraintLayout among the fields; its cast in the subclass fails if the layout
     * changes that container's type.
     */
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Four parameters share AppCompatTextView and two more are text buttons of the same type, so
     * the subclass must keep this exact order to avoid silent mix-ups.
     */
    public DialogErrorHelperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView btnLeft
        , androidx.appcompat.widget.AppCompatTextView btnRight
        , android.widget.FrameLayout rootLayout
        , androidx.constraintlayout.widget.ConstraintLayout layoutContent
        , androidx.appcompat.widget.AppCompatTextView tvContent
        , androidx.appcompat.widget.AppCompatTextView tvSubtitle
        , androidx.appcompat.widget.AppCompatTextView tvTitle
    ) {
        // The count of observable fields tracked; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.rootLayout = rootLayout;
        this.layoutContent = layoutContent;
        this.tvContent = tvContent;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogErrorHelperBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static DialogErrorHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogErrorHelperBinding)inflateInternal(inflater, R.layout.dialog_error_helper, null, false, component);
    }


	@NonNull
    public static DialogErrorHelperBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot) {
        // Parent and attach flag pass through, with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogErrorHelperBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads use this single layout id.
        return (DialogErrorHelperBinding)inflateInternal(inflater, R.layout.dialog_error_helper, root, attachToRoot, component);
    }


    public static DialogErrorHelperBinding bindView(@NonNull View view)  {
        // Wraps an already existing view from this layout.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static DialogErrorHelperBinding bindView(@NonNull View view, @Nullable Object component)  {
        // The cast assumes the view was inflated from dialog_error_helper.
        return (DialogErrorHelperBinding)bind(component, view, R.layout.dialog_error_helper);
    }
}

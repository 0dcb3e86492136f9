/*
 * Gives typed access to the five views of the common confirmation dialog (two buttons, two texts
 * and the outer FrameLayout) and provides static factories for it. The inflate overloads end in
 * inflateInternal with R.layout.dialog_common_app, and the bindView overloads end in bind on an
 * existing view. Overloads without a component use DataBindingUtil's default. The views themselves
 * are supplied by a subclass that resolves them.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

/**
 *通用二次确认弹窗
 */
public abstract class DialogCommonAppBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnLeft;
    @NonNull
    public final AppCompatTextView btnRight;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * btnLeft and btnRight share a type, so swapping them here or in the subclass call would still
     * compile but bind the wrong buttons.
     */
    public DialogCommonAppBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView btnLeft
        , androidx.appcompat.widget.AppCompatTextView btnRight
        , android.widget.FrameLayout rootLayout
        , androidx.appcompat.widget.AppCompatTextView tvSubtitle
        , androidx.appcompat.widget.AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.rootLayout = rootLayout;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogCommonAppBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the returned root gets no layout parameters from a
        // parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static DialogCommonAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogCommonAppBinding)inflateInternal(inflater, R.layout.dialog_common_app, null, false, component);
    }


	@NonNull
    public static DialogCommonAppBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the parent and attach flag through, with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogCommonAppBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Each inflate path reaches this same layout id.
        return (DialogCommonAppBinding)inflateInternal(inflater, R.layout.dialog_common_app, root, attachToRoot, component);
    }


    public static DialogCommonAppBinding bindView(@NonNull View view)  {
        // Wraps a view that already exists from this layout, using the default component.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static DialogCommonAppBinding bindView(@NonNull View view, @Nullable Object component)  {
        // The cast assumes the view was inflated from dialog_common_app.
        return (DialogCommonAppBinding)bind(component, view, R.layout.dialog_common_app);
    }
}

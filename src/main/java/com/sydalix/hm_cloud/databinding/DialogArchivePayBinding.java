/*
 * Holds typed references to the fifteen views of the archive top-up dialog layout and offers
 * static factories that build or attach it. Each inflate overload ends in inflateInternal with
 * R.layout.dialog_archive_pay, and each bindView overload ends in bind on an existing view. The
 * overloads without a component supply DataBindingUtil's default one. The constructor only stores
 * the views it is given, so a subclass must resolve them from the layout and pass them in the
 * declared order.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.R;

/**
 *归档充值
 */
public abstract class DialogArchivePayBinding extends ViewDataBinding {
    /**
     * Every view field is final and marked non-null; each is assigned once in the constructor and
     * never reassigned.
     */
    @NonNull
    public final AppCompatTextView btnCenter;
    @NonNull
    public final ImageView ivGame;
    @NonNull
    public final ImageView ivPayChannel;
    @NonNull
    public final ImageView ivSwitchChannel;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout layoutAgreement;
    @NonNull
    public final RelativeLayout layoutClose;
    @NonNull
    public final LinearLayout layoutPayChannel;
    @NonNull
    public final LinearLayout layoutPic;
    @NonNull
    public final AppCompatTextView tvAgreementContent;
    @NonNull
    public final AppCompatTextView tvAgreementDescribe;
    @NonNull
    public final AppCompatTextView tvDescribe;
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final AppCompatTextView tvPayChannel;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * The subclass must pass its casts in exactly this order. Views of the same type, such as
     * ivGame and ivPayChannel or any two of the text views, would be swapped silently if
     * reordered, because the compiler cannot tell them apart.
     */
    public DialogArchivePayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView btnCenter
        , android.widget.ImageView ivGame
        , android.widget.ImageView ivPayChannel
        , android.widget.ImageView ivSwitchChannel
        , android.widget.FrameLayout rootLayout
        , android.widget.LinearLayout layoutAgreement
        , android.widget.RelativeLayout layoutClose
        , android.widget.LinearLayout layoutPayChannel
        , android.widget.LinearLayout layoutPic
        , androidx.appcompat.widget.AppCompatTextView tvAgreementContent
        , androidx.appcompat.widget.AppCompatTextView tvAgreementDescribe
        , androidx.appcompat.widget.AppCompatTextView tvDescribe
        , androidx.appcompat.widget.AppCompatTextView tvName
        , androidx.appcompat.widget.AppCompatTextView tvPayChannel
        , androidx.appcompat.widget.AppCompatTextView tvTitle
    ) {
        // _localFieldCount is the number of observable fields the binding tracks; the subclass
        // shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCenter = btnCenter;
        this.ivGame = ivGame;
        this.ivPayChannel = ivPayChannel;
        this.ivSwitchChannel = ivSwitchChannel;
        this.rootLayout = rootLayout;
        this.layoutAgreement = layoutAgreement;
        this.layoutClose = layoutClose;
        this.layoutPayChannel = layoutPayChannel;
        this.layoutPic = layoutPic;
        this.tvAgreementContent = tvAgreementContent;
        this.tvAgreementDescribe = tvAgreementDescribe;
        this.tvDescribe = tvDescribe;
        this.tvName = tvName;
        this.tvPayChannel = tvPayChannel;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogArchivePayBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component with no parent and no attaching, so layout attributes that
        // need a parent are not applied to the returned root.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static DialogArchivePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast assumes inflateInternal returns a DialogArchivePayBinding for this layout id.
        return (DialogArchivePayBinding)inflateInternal(inflater, R.layout.dialog_archive_pay, null, false, component);
    }


	@NonNull
    public static DialogArchivePayBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot) {
        // Same default-component delegation, but root and attachToRoot are passed through. The
        // root gets layout parameters from the parent and is added to it only when attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogArchivePayBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Shares one layout id with the other overloads, so every factory path builds the same
        // view set.
        return (DialogArchivePayBinding)inflateInternal(inflater, R.layout.dialog_archive_pay, root, attachToRoot, component);
    }


    public static DialogArchivePayBinding bindView(@NonNull View view)  {
        // For a view that already exists from this layout; the default component is supplied.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static DialogArchivePayBinding bindView(@NonNull View view, @Nullable Object component)  {
        // bind resolves the binding for the view against the dialog_archive_pay layout id, and the
        // cast assumes the view came from that layout.
        return (DialogArchivePayBinding)bind(component, view, R.layout.dialog_archive_pay);
    }
}

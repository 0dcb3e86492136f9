package com.elvazo.ltsdk.core.fs.api.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the FeiSuo (Fission) ad SDK: a native ad, shown as the SDK's express view or bound
 * to the app's own views.
 */
public interface IFissionNative extends IFission {
    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    View getExpressView(Context context);

    void setNativeExpressListener(NativeExpressInteractionListener listener);

    void setNativeInteractionListener(ViewGroup root, List<View> clickViews, List<View> creativeViews,
                                      List<View> otherViews, View closeView, NativeInteractionListener listener);

    interface NativeInteractionListener {
        void onClick(View view);

        void onCreativeClick(View view);

        void onShow();

        void onShowFailed(int code, String msg);
    }

    interface NativeExpressInteractionListener extends NativeInteractionListener {
        void onClose();
    }
}
